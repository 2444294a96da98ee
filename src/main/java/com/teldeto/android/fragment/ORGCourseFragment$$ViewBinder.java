/*
 * Binds ORGCourseFragment's empty layout and course list view through ButterKnife's finder with
 * typed casts, and nulls both on unbind.
 */
package com.teldeto.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.MyListView;

public class ORGCourseFragment$$ViewBinder<T extends ORGCourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'empty'");
    target.empty = finder.<EmptyLayout>castView(view, R.id.error_layout, "field 'empty'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'courseListView'");
    target.courseListView = finder.<MyListView>castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'courseListView'");
  }

  /**
   * ORGCourseFragment's handler checks empty for null, so responses arriving after unbind skip the
   * layout updates.
   */
  @Override public void unbind(T target) {
    target.empty = null;
    target.courseListView = null;
  }
}
