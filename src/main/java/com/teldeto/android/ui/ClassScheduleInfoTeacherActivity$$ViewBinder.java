/*
 * Connects ClassScheduleInfoTeacherActivity to the five views it uses. bind finds each id in
 * source with findRequiredView and casts it to the field's declared type with castView. unbind
 * nulls the same five fields. Unlike the binder for ClassScheduleInfoActivity, it has no reload
 * button field.
 */
package com.teldeto.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class ClassScheduleInfoTeacherActivity$$ViewBinder<T extends com.teldeto.android.ui.ClassScheduleInfoTeacherActivity> implements ButterKnife.ViewBinder<T> {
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
  }

  /**
   * After this, every view field of the activity is null.
   */
  @Override public void unbind(T target) {
    target.viewpager = null;
    target.llPoints = null;
    target.finish = null;
    target.viewLoading = null;
    target.viewLoadingFailed = null;
  }
}
