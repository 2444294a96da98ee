/*
 * Binds the play-list screen's pager, tab indicator and back control to PlayListActivity fields
 * with ButterKnife, and clears them in unbind.
 */
package com.teldeto.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class PlayListActivity$$ViewBinder<T extends com.teldeto.android.ui.PlayListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_play_list_viewpager, "field 'pager'");
    target.pager = finder.castView(view, R.id.id_play_list_viewpager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.id_play_list_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.id_play_list_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'");
  }

  /**
   * Clears the three fields bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.pager = null;
    target.mIndicator = null;
    target.goBack = null;
  }
}
