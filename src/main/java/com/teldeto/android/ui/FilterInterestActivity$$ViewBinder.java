/*
 * Fills and clears FilterInterestActivity's three view fields. bind finds each required id in
 * source, casts it to the field's type and assigns it to target; unbind nulls the same three
 * fields. A missing id or a mismatched type makes the Finder fail with a message naming the field.
 */
package com.teldeto.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class FilterInterestActivity$$ViewBinder<T extends com.teldeto.android.ui.FilterInterestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'simpleViewPagerIndicator'");
    target.simpleViewPagerIndicator = finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'simpleViewPagerIndicator'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'pager'");
    target.pager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.bt_come_in, "field 'comeInBbutton'");
    target.comeInBbutton = finder.castView(view, R.id.bt_come_in, "field 'comeInBbutton'");
  }

  @Override public void unbind(T target) {
    target.simpleViewPagerIndicator = null;
    target.pager = null;
    target.comeInBbutton = null;
  }
}
