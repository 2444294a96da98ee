/*
 * Copies the views of StudentHomeFragment's layout into the fragment's fields, looking each one up
 * by resource id and casting it to the field's type, then clears those fields again on unbind.
 * bind must run before the fragment touches any of these fields, and after unbind they are all
 * null.
 */
package com.teldeto.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class StudentHomeFragment$$ViewBinder<T extends StudentHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a required view in source and casts it to the field's declared type;
   * the quoted label names the field so that a missing or wrongly typed view can be reported
   * against it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'location'");
    target.location = finder.castView(view, R.id.tv_location, "field 'location'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'search'");
    target.search = finder.castView(view, R.id.iv_search, "field 'search'");
    view = finder.findRequiredView(source, R.id.ll_search_local_teacher, "field 'searchLocalTeacher'");
    target.searchLocalTeacher = finder.castView(view, R.id.ll_search_local_teacher, "field 'searchLocalTeacher'");
    view = finder.findRequiredView(source, R.id.ll_search_local_course, "field 'searchLocalCourse'");
    target.searchLocalCourse = finder.castView(view, R.id.ll_search_local_course, "field 'searchLocalCourse'");
    view = finder.findRequiredView(source, R.id.ll_local_organization, "field 'localOrganization'");
    target.localOrganization = finder.castView(view, R.id.ll_local_organization, "field 'localOrganization'");
    view = finder.findRequiredView(source, R.id.tv_teacher_total, "field 'tvTeacherTotal'");
    target.tvTeacherTotal = finder.castView(view, R.id.tv_teacher_total, "field 'tvTeacherTotal'");
    view = finder.findRequiredView(source, R.id.tv_course_total, "field 'tvCourseTotal'");
    target.tvCourseTotal = finder.castView(view, R.id.tv_course_total, "field 'tvCourseTotal'");
    view = finder.findRequiredView(source, R.id.tv_org_total, "field 'tvOrgTotal'");
    target.tvOrgTotal = finder.castView(view, R.id.tv_org_total, "field 'tvOrgTotal'");
    view = finder.findRequiredView(source, R.id.gv_course, "field 'gvCourse'");
    target.gvCourse = finder.castView(view, R.id.gv_course, "field 'gvCourse'");
  }

  /**
   * Sets every field filled by bind back to null so that the fragment no longer holds the views;
   * the fields stay null until bind runs again.
   */
  @Override public void unbind(final T target) {
    target.location = null;
    target.search = null;
    target.searchLocalTeacher = null;
    target.searchLocalCourse = null;
    target.localOrganization = null;
    target.tvTeacherTotal = null;
    target.tvCourseTotal = null;
    target.tvOrgTotal = null;
    target.gvCourse = null;
  }
}
