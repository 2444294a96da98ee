/*
 * Connects ClassScheduleInfoActivity to the six views it uses from its inflated layout. bind finds
 * each id in source with findRequiredView, then casts the view to the declared type of the
 * matching field with castView. unbind sets every one of those fields back to null. The quoted
 * field names only label the field in any lookup or cast error.
 */
package com.teldeto.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class ClassScheduleInfoActivity$$ViewBinder<T extends com.teldeto.android.ui.ClassScheduleInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.ll_points, "field 'llPoints'");
    target.llPoints = finder.castView(view, R.id.ll_points, "field 'llPoints'");
    view = finder.findRequiredView(source, R.id.finish, "field 'finish'");
    target.finish = finder.castView(view, R.id.finish, "field 'finish'");
    view = finder.findRequiredView(source, R.id.view_loading, "field 'viewLoading'");
    target.viewLoading = finder.castView(view, R.id.view_loading, "field 'viewLoading'");
    view = finder.findRequiredView(source, R.id.view_loading_failed, "field 'viewLoadingFailed'");
    target.viewLoadingFailed = finder.castView(view, R.id.view_loading_failed, "field 'viewLoadingFailed'");
    view = finder.findRequiredView(source, R.id.btn_loading_failed_reload, "field 'btnLoadingFailedReload'");
    target.btnLoadingFailedReload = finder.castView(view, R.id.btn_loading_failed_reload, "field 'btnLoadingFailedReload'");
  }

  /**
   * Once this runs the activity no longer holds its views, and any later use of these fields sees
   * null.
   */
  @Override public void unbind(T target) {
    target.viewpager = null;
    target.llPoints = null;
    target.finish = null;
    target.viewLoading = null;
    target.viewLoadingFailed = null;
    target.btnLoadingFailedReload = null;
  }
}
