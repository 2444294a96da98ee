/*
 * Binds go_back of ChoiceGradeActivity to its layout view with a required lookup that fails if the
 * id is missing. unbind sets the field back to null.
 */
package com.teldeto.android.ui.mode_personal;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class ChoiceGradeActivity$$ViewBinder<T extends ChoiceGradeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder findr, final T target, Object source) {
        View view;
        view = (View) findr.findRequiredView(source, R.id.go_back, "field 'go_back'");
        target.go_back = (android.widget.RelativeLayout) findr.castView(view, R.id.go_back, "field 'go_back'");
    }

    @Override
    public void unbind(T target) {
        target.go_back = null;
    }
}
