/*
 * Binds the city screen's back button, area list, current-area row, current-area text and
 * empty-state layout into the activity's fields. Each is looked up as a required view and cast to
 * the field's type, and unbind nulls the same five fields.
 */
package com.teldeto.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class ChoiceCityActivity$$ViewBinder<T extends ChoiceCityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing or wrongly typed view fails binding, with the quoted field name in the error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.ll_current_area, "field 'llCurrentArea'");
    target.llCurrentArea = finder.castView(view, R.id.ll_current_area, "field 'llCurrentArea'");
    view = finder.findRequiredView(source, R.id.tv_current_area, "field 'tvCurrentArea'");
    target.tvCurrentArea = finder.castView(view, R.id.tv_current_area, "field 'tvCurrentArea'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override public void unbind(T target) {
    target.goBack = null;
    target.listview = null;
    target.llCurrentArea = null;
    target.tvCurrentArea = null;
    target.emptyLayout = null;
  }
}
