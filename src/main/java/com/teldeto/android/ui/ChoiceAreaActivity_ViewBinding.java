/*
 * Connects ChoiceAreaActivity's annotated view fields to the views with matching ids, and later
 * clears them. The one-argument constructor searches the activity's decor view; the two-argument
 * one looks each id up under source and fails if a view is missing or has the wrong type. unbind
 * nulls the fields and throws if called a second time.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class ChoiceAreaActivity_ViewBinding implements Unbinder {
    private ChoiceAreaActivity target;

    public ChoiceAreaActivity_ViewBinding(ChoiceAreaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChoiceAreaActivity_ViewBinding(ChoiceAreaActivity target, View source) {
        this.target = target;
        target.go_back = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", RelativeLayout.class);
        target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.tv_not_district = Utils.findRequiredViewAsType(source, R.id.tv_not_district, "field 'tv_not_district'", TextView.class);
        target.lv_city = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lv_city'", ListView.class);
    }

    @Override
    public void unbind() {
        ChoiceAreaActivity target = this.target;
        // target is set to null on the first unbind, which is how a repeated call is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.go_back = null;
        target.tv_province = null;
        target.tv_city = null;
        target.tv_not_district = null;
        target.lv_city = null;
    }
}
