/*
 * Fills TeacherCourseListActivity's view fields from its layout and clears them again through
 * ButterKnife. bind looks up each view by id in source, casts it to the field's type and stores it
 * in target. unbind sets each of the 20 fields back to null. Views must be bound before the
 * activity touches these fields, and after unbind any callback that still runs sees null fields.
 * The quoted text in every call names the field for the failure message.
 */
package com.teldeto.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

/**
 * T is the activity or a subclass of it, so the binder writes its package-visible fields directly.
 */
public class TeacherCourseListActivity$$ViewBinder<T extends TeacherCourseListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with a message naming the field when the id isn't found in source. A
   * layout missing any of these ids therefore stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_back, "field 'back'");
    target.back = finder.castView(view, R.id.go_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.ll_teacher_course_selector, "field 'teacherCourseSelector'");
    target.teacherCourseSelector = finder.castView(view, R.id.ll_teacher_course_selector, "field 'teacherCourseSelector'");
    view = finder.findRequiredView(source, R.id.ll_teacher_course_selector_search, "field 'teacherCourseSelectorSearch'");
    target.teacherCourseSelectorSearch = finder.castView(view, R.id.ll_teacher_course_selector_search, "field 'teacherCourseSelectorSearch'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'teacher'");
    target.teacher = finder.castView(view, R.id.tv_teacher, "field 'teacher'");
    view = finder.findRequiredView(source, R.id.tv_course, "field 'course'");
    target.course = finder.castView(view, R.id.tv_course, "field 'course'");
    view = finder.findRequiredView(source, R.id.bt_grade, "field 'grade'");
    target.grade = finder.castView(view, R.id.bt_grade, "field 'grade'");
    // The id spelled bt_subjet is bound to the subject field, and it must match the layout's id
    // exactly.
    view = finder.findRequiredView(source, R.id.bt_subjet, "field 'subject'");
    target.subject = finder.castView(view, R.id.bt_subjet, "field 'subject'");
    view = finder.findRequiredView(source, R.id.bt_more, "field 'more'");
    target.more = finder.castView(view, R.id.bt_more, "field 'more'");
    view = finder.findRequiredView(source, R.id.ll_filter_tools, "field 'filterTools'");
    target.filterTools = finder.castView(view, R.id.ll_filter_tools, "field 'filterTools'");
    view = finder.findRequiredView(source, R.id.bt_course_online, "field 'courseOnlineTab'");
    target.courseOnlineTab = finder.castView(view, R.id.bt_course_online, "field 'courseOnlineTab'");
    view = finder.findRequiredView(source, R.id.bt_course_offline, "field 'courseOfflineTab'");
    target.courseOfflineTab = finder.castView(view, R.id.bt_course_offline, "field 'courseOfflineTab'");
    view = finder.findRequiredView(source, R.id.bt_course_heat, "field 'courseHeatTab'");
    target.courseHeatTab = finder.castView(view, R.id.bt_course_heat, "field 'courseHeatTab'");
    view = finder.findRequiredView(source, R.id.bt_course_score, "field 'courseScoreTab'");
    target.courseScoreTab = finder.castView(view, R.id.bt_course_score, "field 'courseScoreTab'");
    view = finder.findRequiredView(source, R.id.ll_search_type_container, "field 'searchTypeContainer'");
    target.searchTypeContainer = finder.castView(view, R.id.ll_search_type_container, "field 'searchTypeContainer'");
    view = finder.findRequiredView(source, R.id.bt_search_type, "field 'searchType'");
    target.searchType = finder.castView(view, R.id.bt_search_type, "field 'searchType'");
    view = finder.findRequiredView(source, R.id.tv_search_key, "field 'searchKey'");
    target.searchKey = finder.castView(view, R.id.tv_search_key, "field 'searchKey'");
    view = finder.findRequiredView(source, R.id.iv_search_clean, "field 'searchClean'");
    target.searchClean = finder.castView(view, R.id.iv_search_clean, "field 'searchClean'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'search'");
    target.search = finder.castView(view, R.id.tv_search, "field 'search'");
    view = finder.findRequiredView(source, R.id.bt_teacher_select, "field 'teacherSelect'");
    target.teacherSelect = finder.castView(view, R.id.bt_teacher_select, "field 'teacherSelect'");
    view = finder.findRequiredView(source, R.id.bt_course_select, "field 'courseSelect'");
    target.courseSelect = finder.castView(view, R.id.bt_course_select, "field 'courseSelect'");
  }

  /**
   * Nulls the same fields that bind set, which releases the references to the view hierarchy. Code
   * that runs after this, such as the search focus listener, has to check these fields for null.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.teacherCourseSelector = null;
    target.teacherCourseSelectorSearch = null;
    target.teacher = null;
    target.course = null;
    target.grade = null;
    target.subject = null;
    target.more = null;
    target.filterTools = null;
    target.courseOnlineTab = null;
    target.courseOfflineTab = null;
    target.courseHeatTab = null;
    target.courseScoreTab = null;
    target.searchTypeContainer = null;
    target.searchType = null;
    target.searchKey = null;
    target.searchClean = null;
    target.search = null;
    target.teacherSelect = null;
    target.courseSelect = null;
  }
}
