/*
 * Connects the widgets of the student course-and-class screen to the activity's fields, and
 * disconnects them later. bind looks up each id in the source through the finder, casts the view
 * to the field's widget type and stores it on the target. unbind nulls the same six fields. bind
 * must run before the activity reads any of these fields.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.PullToRefreshLayout;
import com.teldeto.android.widget.PullableListView;

public class StudentCourseAndClassActivity$$ViewBinder<T extends StudentCourseAndClassActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If the layout lacks any of the six ids, binding fails at that id
   * instead of leaving the field null. The quoted field name is used in that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = (PullToRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'mPullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_student_course_class, "field 'listViewCourseClass'");
    target.listViewCourseClass = (PullableListView) finder.castView(view, R.id.lv_student_course_class, "field 'listViewCourseClass'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty'");
    target.empty = (EmptyLayout) finder.castView(view, R.id.empty_layout, "field 'empty'");
    view = finder.findRequiredView(source, R.id.student_coure_type, "field 'student_coure_type'");
    target.student_coure_type = (TextView) finder.castView(view, R.id.student_coure_type, "field 'student_coure_type'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'toMessageList'");
    target.toMessageList = (ImageView) finder.castView(view, R.id.tv_left, "field 'toMessageList'");
    view = finder.findRequiredView(source, R.id.onlode, "field 'onlode'");
    target.onlode = (RelativeLayout) finder.castView(view, R.id.onlode, "field 'onlode'");
  }

  /**
   * Clears exactly the six fields that bind set. After this the activity must not use them until
   * they are bound again.
   */
  @Override public void unbind(T target) {
    target.mPullToRefreshLayout = null;
    target.listViewCourseClass = null;
    target.empty = null;
    target.student_coure_type = null;
    target.toMessageList = null;
    target.onlode = null;
  }
}
