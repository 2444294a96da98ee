/*
 * Binds the hot-teacher block: a title row with title, "more" and update-time texts, then four
 * identical teacher slots numbered 0 to 3. Each slot has a clickable layout, an avatar, a
 * student-count text, a name and a subjects text, giving 23 fields in all. The fragment inflates
 * this block once and moves it between list rows, so bind normally runs once per adapter. unbind
 * nulls the same 23 fields.
 */
package com.teldeto.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class StudentHomeFragment2$ViewHotTeachersHolder$$ViewBinder<T extends StudentHomeFragment2.ViewHotTeachersHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The findRequiredView and castView rules hold here as well. A missing or mistyped id fails here
   * with the field named, before showEmptyFooter ever writes to the slots.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hot_teacher, "field 'tvHotTeacher'");
    target.tvHotTeacher = finder.castView(view, R.id.tv_hot_teacher, "field 'tvHotTeacher'");
    // tvHotTeacherMore receives the fragment's "more" click listener. tvHotTeacher receives the
    // block's listTag when that tag is not empty.
    view = finder.findRequiredView(source, R.id.tv_hot_teacher_more, "field 'tvHotTeacherMore'");
    target.tvHotTeacherMore = finder.castView(view, R.id.tv_hot_teacher_more, "field 'tvHotTeacherMore'");
    view = finder.findRequiredView(source, R.id.tv_hot_teacher_update_time, "field 'tvHotTeacherUpdateTime'");
    target.tvHotTeacherUpdateTime = finder.castView(view, R.id.tv_hot_teacher_update_time, "field 'tvHotTeacherUpdateTime'");
    // Slot n uses ids ending in _n. showEmptyFooter writes entity i into slot i % 4, so with a
    // page start of 4, entity 5 lands in slot 1. The slot's tvHotTeacherN also carries the teacher
    // id in its content description, which the llHotTeacherN click parses back to an int.
    view = finder.findRequiredView(source, R.id.ll_hot_teacher_0, "field 'llHotTeacher0'");
    target.llHotTeacher0 = finder.castView(view, R.id.ll_hot_teacher_0, "field 'llHotTeacher0'");
    view = finder.findRequiredView(source, R.id.iv_hot_teacher_0, "field 'ivHotTeacher0'");
    target.ivHotTeacher0 = finder.castView(view, R.id.iv_hot_teacher_0, "field 'ivHotTeacher0'");
    view = finder.findRequiredView(source, R.id.tv_hot_teacher_0, "field 'tvHotTeacher0'");
    target.tvHotTeacher0 = finder.castView(view, R.id.tv_hot_teacher_0, "field 'tvHotTeacher0'");
    view = finder.findRequiredView(source, R.id.tv_hot_teacher_name_0, "field 'tvHotTeacherName0'");
    target.tvHotTeacherName0 = finder.castView(view, R.id.tv_hot_teacher_name_0, "field 'tvHotTeacherName0'");
    view = finder.findRequiredView(source, R.id.tv_hot_teacher_subjects_0, "field 'tvHotTeacherSubjects0'");
    target.tvHotTeacherSubjects0 = finder.castView(view, R.id.tv_hot_teacher_subjects_0, "field 'tvHotTeacherSubjects0'");
    // Slot 1 receives the second teacher of the current group of four.
    view = finder.findRequiredView(source, R.id.ll_hot_teacher_1, "field 'llHotTeacher1'");
    target.llHotTeacher1 = finder.castView(view, R.id.ll_hot_teacher_1, "field 'llHotTeacher1'");
    view = finder.findRequiredView(source, R.id.iv_hot_teacher_1, "field 'ivHotTeacher1'");
    target.ivHotTeacher1 = finder.castView(view, R.id.iv_hot_teacher_1, "field 'ivHotTeacher1'");
    view = finder.findRequiredView(source, R.id.tv_hot_teacher_1, "field 'tvHotTeacher1'");
    target.tvHotTeacher1 = finder.castView(view, R.id.tv_hot_teacher_1, "field 'tvHotTeacher1'");
    view = finder.findRequiredView(source, R.id.tv_hot_teacher_name_1, "field 'tvHotTeacherName1'");
    target.tvHotTeacherName1 = finder.castView(view, R.id.tv_hot_teacher_name_1, "field 'tvHotTeacherName1'");
    view = finder.findRequiredView(source, R.id.tv_hot_teacher_subjects_1, "field 'tvHotTeacherSubjects1'");
    target.tvHotTeacherSubjects1 = finder.castView(view, R.id.tv_hot_teacher_subjects_1, "field 'tvHotTeacherSubjects1'");
    // Slot 2 receives the third teacher of the current group of four.
    view = finder.findRequiredView(source, R.id.ll_hot_teacher_2, "field 'llHotTeacher2'");
    target.llHotTeacher2 = finder.castView(view, R.id.ll_hot_teacher_2, "field 'llHotTeacher2'");
    view = finder.findRequiredView(source, R.id.iv_hot_teacher_2, "field 'ivHotTeacher2'");
    target.ivHotTeacher2 = finder.castView(view, R.id.iv_hot_teacher_2, "field 'ivHotTeacher2'");
    view = finder.findRequiredView(source, R.id.tv_hot_teacher_2, "field 'tvHotTeacher2'");
    target.tvHotTeacher2 = finder.castView(view, R.id.tv_hot_teacher_2, "field 'tvHotTeacher2'");
    view = finder.findRequiredView(source, R.id.tv_hot_teacher_name_2, "field 'tvHotTeacherName2'");
    target.tvHotTeacherName2 = finder.castView(view, R.id.tv_hot_teacher_name_2, "field 'tvHotTeacherName2'");
    view = finder.findRequiredView(source, R.id.tv_hot_teacher_subjects_2, "field 'tvHotTeacherSubjects2'");
    target.tvHotTeacherSubjects2 = finder.castView(view, R.id.tv_hot_teacher_subjects_2, "field 'tvHotTeacherSubjects2'");
    // Slot 3 receives the fourth teacher, which is why showEmptyFooter needs at least four entries
    // before it fills any slot.
    view = finder.findRequiredView(source, R.id.ll_hot_teacher_3, "field 'llHotTeacher3'");
    target.llHotTeacher3 = finder.castView(view, R.id.ll_hot_teacher_3, "field 'llHotTeacher3'");
    view = finder.findRequiredView(source, R.id.iv_hot_teacher_3, "field 'ivHotTeacher3'");
    target.ivHotTeacher3 = finder.castView(view, R.id.iv_hot_teacher_3, "field 'ivHotTeacher3'");
    view = finder.findRequiredView(source, R.id.tv_hot_teacher_3, "field 'tvHotTeacher3'");
    target.tvHotTeacher3 = finder.castView(view, R.id.tv_hot_teacher_3, "field 'tvHotTeacher3'");
    view = finder.findRequiredView(source, R.id.tv_hot_teacher_name_3, "field 'tvHotTeacherName3'");
    target.tvHotTeacherName3 = finder.castView(view, R.id.tv_hot_teacher_name_3, "field 'tvHotTeacherName3'");
    view = finder.findRequiredView(source, R.id.tv_hot_teacher_subjects_3, "field 'tvHotTeacherSubjects3'");
    target.tvHotTeacherSubjects3 = finder.castView(view, R.id.tv_hot_teacher_subjects_3, "field 'tvHotTeacherSubjects3'");
  }

  /**
   * After unbind, a timer-driven showEmptyFooter call would find null slot fields, so it must only
   * happen while the block is bound.
   */
  @Override public void unbind(T target) {
    target.tvHotTeacher = null;
    target.tvHotTeacherMore = null;
    target.tvHotTeacherUpdateTime = null;
    target.llHotTeacher0 = null;
    target.ivHotTeacher0 = null;
    target.tvHotTeacher0 = null;
    target.tvHotTeacherName0 = null;
    target.tvHotTeacherSubjects0 = null;
    target.llHotTeacher1 = null;
    target.ivHotTeacher1 = null;
    target.tvHotTeacher1 = null;
    target.tvHotTeacherName1 = null;
    target.tvHotTeacherSubjects1 = null;
    target.llHotTeacher2 = null;
    target.ivHotTeacher2 = null;
    target.tvHotTeacher2 = null;
    target.tvHotTeacherName2 = null;
    target.tvHotTeacherSubjects2 = null;
    target.llHotTeacher3 = null;
    target.ivHotTeacher3 = null;
    target.tvHotTeacher3 = null;
    target.tvHotTeacherName3 = null;
    target.tvHotTeacherSubjects3 = null;
  }
}
