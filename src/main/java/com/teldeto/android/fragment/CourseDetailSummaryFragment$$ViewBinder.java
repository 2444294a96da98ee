/*
 * Looks up the three views that CourseDetailSummaryFragment marks with @Bind and stores them in
 * its fields, then clears those fields on unbind. bind has to run before the fragment touches
 * courseClasses, teacherMore or courseSummaryBottom. The quoted field name passed with each lookup
 * labels the failure if a view is missing.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.DetailListView;

public class CourseDetailSummaryFragment$$ViewBinder<T extends CourseDetailSummaryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_course_classes, "field 'courseClasses'");
    target.courseClasses = finder.castView(view, R.id.lv_course_classes, "field 'courseClasses'");
    view = finder.findRequiredView(source, R.id.iv_teacher_more, "field 'teacherMore'");
    target.teacherMore = finder.castView(view, R.id.iv_teacher_more, "field 'teacherMore'");
    view = finder.findRequiredView(source, R.id.ll_course_summary_bottom, "field 'courseSummaryBottom'");
    target.courseSummaryBottom = finder.castView(view, R.id.ll_course_summary_bottom, "field 'courseSummaryBottom'");
  }

  /**
   * Nulls each bound field so the fragment keeps no reference to the old views after unbind.
   */
  @Override public void unbind(T target) {
    target.courseClasses = null;
    target.teacherMore = null;
    target.courseSummaryBottom = null;
  }
}
