/*
 * Connects each view field of a TeacherDetailCourseFragment to the view with the matching id
 * inside source, and clears those fields again. bind fetches ten views in a fixed order with
 * findRequiredView, then casts each to its field's type with castView. The quoted field text is
 * what ButterKnife puts in the error it raises when a view is missing or has the wrong type.
 * unbind sets the same ten fields to null, so the fragment no longer holds views from the layout
 * it was bound to.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.DetailScrollView;

public class TeacherDetailCourseFragment$$ViewBinder<T extends com.teldeto.android.fragment.TeacherDetailCourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_online_course, "field 'onlineCourseLayout'");
    target.onlineCourseLayout = finder.castView(view, R.id.ll_online_course, "field 'onlineCourseLayout'");
    view = finder.findRequiredView(source, R.id.lv_online_course, "field 'onlineCourse'");
    target.onlineCourse = finder.castView(view, R.id.lv_online_course, "field 'onlineCourse'");
    view = finder.findRequiredView(source, R.id.ll_offline_course, "field 'offlineCourseLayout'");
    target.offlineCourseLayout = finder.castView(view, R.id.ll_offline_course, "field 'offlineCourseLayout'");
    view = finder.findRequiredView(source, R.id.lv_offline_course, "field 'offlineCourse'");
    target.offlineCourse = finder.castView(view, R.id.lv_offline_course, "field 'offlineCourse'");
    view = finder.findRequiredView(source, R.id.ll_oneforone_course, "field 'oneforoneCourseLayout'");
    target.oneforoneCourseLayout = finder.castView(view, R.id.ll_oneforone_course, "field 'oneforoneCourseLayout'");
    view = finder.findRequiredView(source, R.id.lv_oneforone_course, "field 'oneforoneCourse'");
    target.oneforoneCourse = finder.castView(view, R.id.lv_oneforone_course, "field 'oneforoneCourse'");
    view = finder.findRequiredView(source, R.id.ll_teacher_course_group, "field 'teacherCourseGroup'");
    target.teacherCourseGroup = finder.castView(view, R.id.ll_teacher_course_group, "field 'teacherCourseGroup'");
    view = finder.findRequiredView(source, R.id.ll_teacher_course_empty_hint, "field 'teacherCourseEmptyHint'");
    target.teacherCourseEmptyHint = finder.castView(view, R.id.ll_teacher_course_empty_hint, "field 'teacherCourseEmptyHint'");
    // The two separators are plain View fields, so they are assigned without castView.
    view = finder.findRequiredView(source, R.id.v_online_separator, "field 'onlineSeparator'");
    target.onlineSeparator = view;
    view = finder.findRequiredView(source, R.id.v_offline_separator, "field 'offlineSeparator'");
    target.offlineSeparator = view;
  }

  /**
   * This must mirror bind: any field added there needs a matching null assignment here.
   */
  @Override public void unbind(T target) {
    target.onlineCourseLayout = null;
    target.onlineCourse = null;
    target.offlineCourseLayout = null;
    target.offlineCourse = null;
    target.oneforoneCourseLayout = null;
    target.oneforoneCourse = null;
    target.teacherCourseGroup = null;
    target.teacherCourseEmptyHint = null;
    target.onlineSeparator = null;
    target.offlineSeparator = null;
  }
}
