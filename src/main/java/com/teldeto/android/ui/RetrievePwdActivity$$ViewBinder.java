/*
 * Fills RetrievePwdActivity's back button and pager from the layout by id, failing with the quoted
 * field name when a view is missing or has the wrong type. unbind clears both fields.
 */
package com.teldeto.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class RetrievePwdActivity$$ViewBinder<T extends RetrievePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.goBack = null;
    target.viewpager = null;
  }
}
