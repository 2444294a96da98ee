/*
 * Finds the go_back view in a source view and stores it in the activity's rlBack field, and clears
 * that field again on unbind.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class StudentClassScheduleActivity_ViewBinding implements Unbinder {
  private StudentClassScheduleActivity target;

  public StudentClassScheduleActivity_ViewBinding(StudentClassScheduleActivity target) {
    // The one-argument form searches the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StudentClassScheduleActivity_ViewBinding(StudentClassScheduleActivity target,
      View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'rlBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StudentClassScheduleActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
  }
}
