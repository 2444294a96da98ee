/*
 * Copies three views from the inflated layout into the activity's fields, and clears those fields
 * again on unbind. For each view, bind looks it up by id as a required view and casts it to the
 * field's type. Unbind sets the same three fields to null, so the activity stops holding the
 * views.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.MyListView;

public class LocalOrganizationActivity$$ViewBinder<T extends LocalOrganizationActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_organization_list, "field 'organizationList'");
        target.organizationList = finder.castView(view, R.id.lv_organization_list, "field 'organizationList'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty_layout, "field 'empty'");
        view = finder.findRequiredView(source, R.id.go_back, "field 'goBack'");
        target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'");
    }

    @Override public void unbind(T target) {
        target.organizationList = null;
        target.empty = null;
        target.goBack = null;
    }
}
