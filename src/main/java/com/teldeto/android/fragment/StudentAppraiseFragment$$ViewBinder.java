/*
 * Binds the eleven annotated view fields of a StudentAppraiseFragment to views found under the
 * given source, and clears them again. bind looks up each id, casts the view to the field's
 * declared type and assigns it; unbind sets the same fields to null so the fragment stops holding
 * views after teardown. The two methods must name the same set of fields.
 */
package com.teldeto.android.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.teldeto.android.R;

public class StudentAppraiseFragment$$ViewBinder<T extends StudentAppraiseFragment> implements ViewBinder<T> {
  /**
   * Each id must exist under source. The quoted field description is what ButterKnife puts in the
   * error it raises when a view is missing or cannot be cast, so binding stops at the first bad
   * view and the fields after it stay unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_et_comment_content, "field 'evContent'");
    target.evContent = finder.castView(view, R.id.view_et_comment_content, "field 'evContent'");
    view = finder.findRequiredView(source, R.id.view_bt_comment, "field 'btComment'");
    target.btComment = finder.castView(view, R.id.view_bt_comment, "field 'btComment'");
    view = finder.findRequiredView(source, R.id.tv_comment_content, "field 'tvCommentContent'");
    target.tvCommentContent = finder.castView(view, R.id.tv_comment_content, "field 'tvCommentContent'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty_layout, "field 'empty'");
    view = finder.findRequiredView(source, R.id.ll_not_comment, "field 'llNotComment'");
    target.llNotComment = finder.castView(view, R.id.ll_not_comment, "field 'llNotComment'");
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'");
    target.rlComment = finder.castView(view, R.id.rl_comment, "field 'rlComment'");
    view = finder.findRequiredView(source, R.id.tv_course_chapter, "field 'tcCourseChapter'");
    target.tcCourseChapter = finder.castView(view, R.id.tv_course_chapter, "field 'tcCourseChapter'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tvCommentTime'");
    target.tvCommentTime = finder.castView(view, R.id.tv_comment_time, "field 'tvCommentTime'");
    view = finder.findRequiredView(source, R.id.ll_student_satisfaction_degree, "field 'll_student_satisfaction_degree'");
    target.ll_student_satisfaction_degree = finder.castView(view, R.id.ll_student_satisfaction_degree, "field 'll_student_satisfaction_degree'");
    view = finder.findRequiredView(source, R.id.ll_course_and_description, "field 'll_course_and_description'");
    target.ll_course_and_description = finder.castView(view, R.id.ll_course_and_description, "field 'll_course_and_description'");
    view = finder.findRequiredView(source, R.id.ll_teacher_explain_expression, "field 'll_teacher_explain_expression'");
    target.ll_teacher_explain_expression = finder.castView(view, R.id.ll_teacher_explain_expression, "field 'll_teacher_explain_expression'");
  }

  /**
   * After this runs, empty is null, and the fragment's helpers check for that before using it.
   */
  @Override public void unbind(T target) {
    target.evContent = null;
    target.btComment = null;
    target.tvCommentContent = null;
    target.empty = null;
    target.llNotComment = null;
    target.rlComment = null;
    target.tcCourseChapter = null;
    target.tvCommentTime = null;
    target.ll_student_satisfaction_degree = null;
    target.ll_course_and_description = null;
    target.ll_teacher_explain_expression = null;
  }
}
