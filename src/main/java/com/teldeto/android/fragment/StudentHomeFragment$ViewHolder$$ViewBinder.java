/*
 * Fills the fields of a single grid cell's ViewHolder from an inflated course item, and empties
 * them again on unbind. The fragment's adapter gets these fields through the ButterKnife.bind call
 * in the ViewHolder constructor.
 */
package com.teldeto.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class StudentHomeFragment$ViewHolder$$ViewBinder<T extends StudentHomeFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_course_icon, "field 'ivCourseIcon'");
    target.ivCourseIcon = finder.castView(view, R.id.iv_course_icon, "field 'ivCourseIcon'");
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName'");
    target.tvCourseName = finder.castView(view, R.id.tv_course_name, "field 'tvCourseName'");
    // The two divider lines go into fields typed as plain View, so the found view is stored
    // without a castView step.
    view = finder.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");
    target.vBottomLine = view;
    view = finder.findRequiredView(source, R.id.ll_course_layout, "field 'llCourseLayout'");
    target.llCourseLayout = finder.castView(view, R.id.ll_course_layout, "field 'llCourseLayout'");
    view = finder.findRequiredView(source, R.id.v_right_line, "field 'vRightLine'");
    target.vRightLine = view;
  }

  /**
   * Releases all five cell views that bind set.
   */
  @Override public void unbind(final T target) {
    target.ivCourseIcon = null;
    target.tvCourseName = null;
    target.vBottomLine = null;
    target.llCourseLayout = null;
    target.vRightLine = null;
  }
}
