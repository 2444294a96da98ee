/*
 * Binds the thirty-one view fields of the main list's row holder. Six sections share one row
 * layout: tag header, today's live course, history-live placeholder, hot-course strip, hot-teacher
 * container and recommended course. getItemView switches these sections on and off per row, so
 * every id must resolve even for sections a given row never shows. bind resolves and casts in
 * field order, and unbind nulls the same thirty-one fields.
 */
package com.teldeto.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class StudentHomeFragment2$ViewHolder$$ViewBinder<T extends StudentHomeFragment2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if the row layout lacks the id.
   * castView fails if the view's class differs from the field type, for example if hlv_hot_course
   * were not a HorizontalListView. So a layout change surfaces when the first row is inflated, not
   * on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The tag header section is shown only for rows with listType -1. tvTag receives the row's
    // listTag, and tvTagMore visibility depends on tagType.
    view = finder.findRequiredView(source, R.id.rl_tag, "field 'rlTag'");
    target.rlTag = finder.castView(view, R.id.rl_tag, "field 'rlTag'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_tag_more, "field 'tvTagMore'");
    target.tvTagMore = finder.castView(view, R.id.tv_tag_more, "field 'tvTagMore'");
    // This is today's live course section, used by listType 1 rows. bindLiveItem fills everything
    // from here down to rlTodayLiveBroadcastCourseStatus, which is the tap target for opening the
    // session.
    view = finder.findRequiredView(source, R.id.ll_today_live_broadcast, "field 'llTodayLiveBroadcast'");
    target.llTodayLiveBroadcast = finder.castView(view, R.id.ll_today_live_broadcast, "field 'llTodayLiveBroadcast'");
    // This field is typed as plain View, so the found view is assigned directly without a castView
    // check.
    view = finder.findRequiredView(source, R.id.v_today_live_broadcast_bottom_empty, "field 'vTodayLiveBroadcastBottomEmpty'");
    target.vTodayLiveBroadcastBottomEmpty = view;
    view = finder.findRequiredView(source, R.id.iv_today_live_broadcast_course_icon, "field 'ivTodayLiveBroadcastCourseIcon'");
    target.ivTodayLiveBroadcastCourseIcon = finder.castView(view, R.id.iv_today_live_broadcast_course_icon, "field 'ivTodayLiveBroadcastCourseIcon'");
    view = finder.findRequiredView(source, R.id.tv_today_live_broadcast_course_name, "field 'tvTodayLiveBroadcastCourseName'");
    target.tvTodayLiveBroadcastCourseName = finder.castView(view, R.id.tv_today_live_broadcast_course_name, "field 'tvTodayLiveBroadcastCourseName'");
    view = finder.findRequiredView(source, R.id.tv_today_live_broadcast_section_name, "field 'tvTodayLiveBroadcastSectionName'");
    target.tvTodayLiveBroadcastSectionName = finder.castView(view, R.id.tv_today_live_broadcast_section_name, "field 'tvTodayLiveBroadcastSectionName'");
    // The field name differs from its id, which carries a "today" prefix. The description string
    // uses the field name, so a binding error here names tvLiveBroadcastMoneyTag rather than the
    // id.
    view = finder.findRequiredView(source, R.id.tv_today_live_broadcast_money_tag, "field 'tvLiveBroadcastMoneyTag'");
    target.tvLiveBroadcastMoneyTag = finder.castView(view, R.id.tv_today_live_broadcast_money_tag, "field 'tvLiveBroadcastMoneyTag'");
    view = finder.findRequiredView(source, R.id.tv_today_live_broadcast_course_price, "field 'tvTodayLiveBroadcastCoursePrice'");
    target.tvTodayLiveBroadcastCoursePrice = finder.castView(view, R.id.tv_today_live_broadcast_course_price, "field 'tvTodayLiveBroadcastCoursePrice'");
    view = finder.findRequiredView(source, R.id.tv_today_live_broadcast_course_free, "field 'tvTodayLiveBroadcastCourseFree'");
    target.tvTodayLiveBroadcastCourseFree = finder.castView(view, R.id.tv_today_live_broadcast_course_free, "field 'tvTodayLiveBroadcastCourseFree'");
    view = finder.findRequiredView(source, R.id.tv_today_live_broadcast_teacher_name, "field 'tvTodayLiveBroadcastTeacherName'");
    target.tvTodayLiveBroadcastTeacherName = finder.castView(view, R.id.tv_today_live_broadcast_teacher_name, "field 'tvTodayLiveBroadcastTeacherName'");
    // The status icon, status text and their container are filled together by bindLiveItem's
    // status switch. Only the container receives the click listener.
    view = finder.findRequiredView(source, R.id.iv_today_live_broadcast_course_status, "field 'ivTodayLiveBroadcastCourseStatus'");
    target.ivTodayLiveBroadcastCourseStatus = finder.castView(view, R.id.iv_today_live_broadcast_course_status, "field 'ivTodayLiveBroadcastCourseStatus'");
    view = finder.findRequiredView(source, R.id.tv_today_live_broadcast_course_status, "field 'tvTodayLiveBroadcastCourseStatus'");
    target.tvTodayLiveBroadcastCourseStatus = finder.castView(view, R.id.tv_today_live_broadcast_course_status, "field 'tvTodayLiveBroadcastCourseStatus'");
    view = finder.findRequiredView(source, R.id.rl_today_live_broadcast_course_status, "field 'rlTodayLiveBroadcastCourseStatus'");
    target.rlTodayLiveBroadcastCourseStatus = finder.castView(view, R.id.rl_today_live_broadcast_course_status, "field 'rlTodayLiveBroadcastCourseStatus'");
    // This is the placeholder shown by listType 0 rows, which parseList creates when the live
    // section has no courses. Tapping it is wired in getItemView.
    view = finder.findRequiredView(source, R.id.rl_history_live_broadcast, "field 'rlHistoryLiveBroadcast'");
    target.rlHistoryLiveBroadcast = finder.castView(view, R.id.rl_history_live_broadcast, "field 'rlHistoryLiveBroadcast'");
    // This is the hot-course section for the listType 2 row. hlvHotCourse is the horizontal strip
    // that receives the fragment's single MyHotCourseAdapter2.
    view = finder.findRequiredView(source, R.id.ll_hot_course, "field 'llHotCourse'");
    target.llHotCourse = finder.castView(view, R.id.ll_hot_course, "field 'llHotCourse'");
    view = finder.findRequiredView(source, R.id.tv_hot_course, "field 'tvHotCourse'");
    target.tvHotCourse = finder.castView(view, R.id.tv_hot_course, "field 'tvHotCourse'");
    view = finder.findRequiredView(source, R.id.tv_hot_course_more, "field 'tvHotCourseMore'");
    target.tvHotCourseMore = finder.castView(view, R.id.tv_hot_course_more, "field 'tvHotCourseMore'");
    view = finder.findRequiredView(source, R.id.hlv_hot_course, "field 'hlvHotCourse'");
    target.hlvHotCourse = finder.castView(view, R.id.hlv_hot_course, "field 'hlvHotCourse'");
    // This is an empty container for the listType 3 row. The adapter moves its one shared
    // hot-teacher view into it rather than inflating one per row.
    view = finder.findRequiredView(source, R.id.ll_hot_teacher_container, "field 'llHotTeacherContainer'");
    target.llHotTeacherContainer = finder.castView(view, R.id.ll_hot_teacher_container, "field 'llHotTeacherContainer'");
    // This is the recommended-course section for listType 4 rows, filled by bindCourseItem.
    // feeType 0 shows tvCourseFree, and every other feeType shows tvMoneyTag and tvCoursePrice
    // instead.
    view = finder.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend'");
    target.llRecommend = finder.castView(view, R.id.ll_recommend, "field 'llRecommend'");
    view = finder.findRequiredView(source, R.id.iv_course_icon, "field 'ivCourseIcon'");
    target.ivCourseIcon = finder.castView(view, R.id.iv_course_icon, "field 'ivCourseIcon'");
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName'");
    target.tvCourseName = finder.castView(view, R.id.tv_course_name, "field 'tvCourseName'");
    view = finder.findRequiredView(source, R.id.tv_student_number, "field 'tvStudentNumber'");
    target.tvStudentNumber = finder.castView(view, R.id.tv_student_number, "field 'tvStudentNumber'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.tv_money_tag, "field 'tvMoneyTag'");
    target.tvMoneyTag = finder.castView(view, R.id.tv_money_tag, "field 'tvMoneyTag'");
    view = finder.findRequiredView(source, R.id.tv_course_price, "field 'tvCoursePrice'");
    target.tvCoursePrice = finder.castView(view, R.id.tv_course_price, "field 'tvCoursePrice'");
    view = finder.findRequiredView(source, R.id.tv_course_free, "field 'tvCourseFree'");
    target.tvCourseFree = finder.castView(view, R.id.tv_course_free, "field 'tvCourseFree'");
    view = finder.findRequiredView(source, R.id.tv_course_status, "field 'tvCourseStatus'");
    target.tvCourseStatus = finder.castView(view, R.id.tv_course_status, "field 'tvCourseStatus'");
  }

  /**
   * unbind clears fields in the same order as bind. Afterwards the holder no longer references any
   * row view.
   */
  @Override public void unbind(T target) {
    target.rlTag = null;
    target.tvTag = null;
    target.tvTagMore = null;
    target.llTodayLiveBroadcast = null;
    target.vTodayLiveBroadcastBottomEmpty = null;
    target.ivTodayLiveBroadcastCourseIcon = null;
    target.tvTodayLiveBroadcastCourseName = null;
    target.tvTodayLiveBroadcastSectionName = null;
    target.tvLiveBroadcastMoneyTag = null;
    target.tvTodayLiveBroadcastCoursePrice = null;
    target.tvTodayLiveBroadcastCourseFree = null;
    target.tvTodayLiveBroadcastTeacherName = null;
    target.ivTodayLiveBroadcastCourseStatus = null;
    target.tvTodayLiveBroadcastCourseStatus = null;
    target.rlTodayLiveBroadcastCourseStatus = null;
    target.rlHistoryLiveBroadcast = null;
    target.llHotCourse = null;
    target.tvHotCourse = null;
    target.tvHotCourseMore = null;
    target.hlvHotCourse = null;
    target.llHotTeacherContainer = null;
    target.llRecommend = null;
    target.ivCourseIcon = null;
    target.tvCourseName = null;
    target.tvStudentNumber = null;
    target.tvSubject = null;
    target.tvGrade = null;
    target.tvMoneyTag = null;
    target.tvCoursePrice = null;
    target.tvCourseFree = null;
    target.tvCourseStatus = null;
  }
}
