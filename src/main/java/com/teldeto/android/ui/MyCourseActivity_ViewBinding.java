/*
 * Connects MyCourseActivity's annotated view fields to views in its layout, and clears them again.
 * The one-argument constructor searches the window's decor view, while the other accepts any root
 * view. Each field is assigned through Utils.findRequiredViewAsType, which looks up the id and
 * checks the view's type. unbind drops the target reference before nulling all six fields, so a
 * second call throws IllegalStateException.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class MyCourseActivity_ViewBinding implements Unbinder {
  private MyCourseActivity target;

  public MyCourseActivity_ViewBinding(MyCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCourseActivity_ViewBinding(MyCourseActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or has another
    // view type.
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvCourseStatus = Utils.findRequiredViewAsType(source, R.id.tv_course_status, "field 'tvCourseStatus'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.flGrade = Utils.findRequiredViewAsType(source, R.id.fl_grade, "field 'flGrade'", FrameLayout.class);
    target.flCourseStatus = Utils.findRequiredViewAsType(source, R.id.fl_course_status, "field 'flCourseStatus'", FrameLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'rlBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGrade = null;
    target.tvCourseStatus = null;
    target.tvSearch = null;
    target.flGrade = null;
    target.flCourseStatus = null;
    target.rlBack = null;
  }
}
