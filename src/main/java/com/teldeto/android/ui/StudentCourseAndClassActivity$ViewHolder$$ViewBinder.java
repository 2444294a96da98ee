/*
 * Binds the widgets of one course list row onto a ViewHolder. Each of the eight ids is looked up
 * as optional and then cast to the field's widget type; unbind resets the same fields to null. The
 * holder's constructor calls ButterKnife.bind with the inflated row. The fields are therefore
 * filled once per new row and reused when that row is recycled.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class StudentCourseAndClassActivity$ViewHolder$$ViewBinder<T extends StudentCourseAndClassActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Optional lookups let a row layout omit an id, in which case the field may be left null instead
   * of binding failing. getView sets text or visibility on all eight fields, so the row layout it
   * inflates must contain every one of these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.te_course_name, null);
    target.courseName = (TextView) finder.castView(view, R.id.te_course_name, "field 'courseName'");
    view = finder.findOptionalView(source, R.id.tv_class_name, null);
    target.className = (TextView) finder.castView(view, R.id.tv_class_name, "field 'className'");
    view = finder.findOptionalView(source, R.id.tv_adress, null);
    target.adress = (TextView) finder.castView(view, R.id.tv_adress, "field 'adress'");
    view = finder.findOptionalView(source, R.id.tv_time, null);
    target.time = (TextView) finder.castView(view, R.id.tv_time, "field 'time'");
    view = finder.findOptionalView(source, R.id.tv_will_class, null);
    target.willClass = (TextView) finder.castView(view, R.id.tv_will_class, "field 'willClass'");
    view = finder.findOptionalView(source, R.id.course_type, null);
    target.courseType = (TextView) finder.castView(view, R.id.course_type, "field 'courseType'");
    view = finder.findOptionalView(source, R.id.course_status, null);
    target.course_status = (ImageView) finder.castView(view, R.id.course_status, "field 'course_status'");
    view = finder.findOptionalView(source, R.id.course_image, null);
    target.courseImage = (ImageView) finder.castView(view, R.id.course_image, "field 'courseImage'");
  }

  /**
   * Nulls the same eight fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.courseName = null;
    target.className = null;
    target.adress = null;
    target.time = null;
    target.willClass = null;
    target.courseType = null;
    target.course_status = null;
    target.courseImage = null;
  }
}
