/*
 * Connects the activity's five view fields to their layout views and clears them again. bind looks
 * up each id in source through the finder, casts the view to the field's widget type and stores it
 * on target. unbind sets the same five fields to null. bind must run before any activity code
 * touches these fields.
 */
package com.teldeto.android.ui.mode_personal;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class ChoiceAreaActivity$$ViewBinder<T extends ChoiceAreaActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder findr, final T target, Object source) {
        View view;
        // Each required lookup fails with an error naming the field if the id is absent from
        // source, so the layout and the fields must stay in step.
        view = (View) findr.findRequiredView(source, R.id.go_back, "field 'go_back'");
        target.go_back = (android.widget.RelativeLayout) findr.castView(view, R.id.go_back, "field 'go_back'");
        view = (View) findr.findRequiredView(source, R.id.tv_province, "field 'tv_province'");
        target.tv_province = (android.widget.TextView) findr.castView(view, R.id.tv_province, "field 'tv_province'");
        view = (View) findr.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
        target.tv_city = (android.widget.TextView) findr.castView(view, R.id.tv_city, "field 'tv_city'");
        view = (View) findr.findRequiredView(source, R.id.tv_not_district, "field 'tv_not_district'");
        target.tv_not_district = (android.widget.TextView) findr.castView(view, R.id.tv_not_district, "field 'tv_not_district'");
        view = (View) findr.findRequiredView(source, R.id.lv_city, "field 'lv_city'");
        target.lv_city = (android.widget.ListView) findr.castView(view, R.id.lv_city, "field 'lv_city'");
    }

    @Override
    public void unbind(T target) {
        target.go_back = null;
        target.tv_province = null;
        target.tv_city = null;
        target.tv_not_district = null;
        target.lv_city = null;
    }
}
