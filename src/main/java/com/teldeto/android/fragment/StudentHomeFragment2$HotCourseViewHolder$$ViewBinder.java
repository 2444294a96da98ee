/*
 * Fills a HotCourseViewHolder's four view fields from one hot-course item view, and clears them
 * again in unbind. In bind, findRequiredView fails with the quoted field description when an id is
 * absent. The two spacers are stored as plain View, so only the image and the name text go through
 * castView to reach their declared types.
 */
package com.teldeto.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class StudentHomeFragment2$HotCourseViewHolder$$ViewBinder<T extends StudentHomeFragment2.HotCourseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_left_empty, "field 'vLeftEmpty'");
    target.vLeftEmpty = view;
    view = finder.findRequiredView(source, R.id.v_right_empty, "field 'vRightEmpty'");
    target.vRightEmpty = view;
    view = finder.findRequiredView(source, R.id.iv_hot_course, "field 'ivHotCourse'");
    target.ivHotCourse = finder.castView(view, R.id.iv_hot_course, "field 'ivHotCourse'");
    view = finder.findRequiredView(source, R.id.tv_hot_course_name, "field 'tvHotCourseName'");
    target.tvHotCourseName = finder.castView(view, R.id.tv_hot_course_name, "field 'tvHotCourseName'");
  }

  @Override public void unbind(T target) {
    target.vLeftEmpty = null;
    target.vRightEmpty = null;
    target.ivHotCourse = null;
    target.tvHotCourseName = null;
  }
}
