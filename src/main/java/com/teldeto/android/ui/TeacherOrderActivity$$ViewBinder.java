/*
 * Binds the three view fields of TeacherOrderActivity from the inflated layout by resource id and
 * casts each to its field type, then sets them back to null on unbind so the activity stops
 * holding those views.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class TeacherOrderActivity$$ViewBinder<T extends TeacherOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The quoted field name only labels the error ButterKnife raises when a required id is
        // missing or its view cannot be cast.
        view = (View) finder.findRequiredView(source, R.id.go_back, "field 'goBack'");
        target.goBack = (ViewGroup) finder.castView(view, R.id.go_back, "field 'goBack'");

        view = (View) finder.findRequiredView(source, R.id.lv_teacher_order, "field 'lv_teacher_order'");
        target.lv_teacher_order = finder.castView(view, R.id.lv_teacher_order, "field 'lv_teacher_order'");

        view = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty_layout, "field 'empty'");

    }

    @Override
    public void unbind(T target) {

        target.goBack = null;
        target.lv_teacher_order = null;
        target.empty = null;

    }
}
