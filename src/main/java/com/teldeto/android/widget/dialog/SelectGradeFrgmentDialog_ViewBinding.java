/*
 * Connects SelectGradeFrgmentDialog's five view fields to the inflated layout. The constructor
 * looks up each required view by id and assigns it to the target. unbind sets the same fields back
 * to null and forgets the target, so a second call throws. The dialog's null checks on these
 * fields depend on this clearing.
 */
package com.teldeto.android.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.GradeRelativeLayout;

public class SelectGradeFrgmentDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this null is how a repeated unbind is detected.
   */
  private SelectGradeFrgmentDialog target;

  public SelectGradeFrgmentDialog_ViewBinding(SelectGradeFrgmentDialog target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not of the given type; the quoted
    // field name goes into that error message.
    target.mPrimarySchool1 = Utils.findRequiredViewAsType(source, R.id.primary_school_1, "field 'mPrimarySchool1'", GradeRelativeLayout.class);
    target.mPrimarySchool2 = Utils.findRequiredViewAsType(source, R.id.primary_school_2, "field 'mPrimarySchool2'", GradeRelativeLayout.class);
    target.mMiddleSchool = Utils.findRequiredViewAsType(source, R.id.middle_school, "field 'mMiddleSchool'", GradeRelativeLayout.class);
    target.mHighSchool = Utils.findRequiredViewAsType(source, R.id.high_school, "field 'mHighSchool'", GradeRelativeLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmpty'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    SelectGradeFrgmentDialog target = this.target;
    // A second unbind fails here instead of silently clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrimarySchool1 = null;
    target.mPrimarySchool2 = null;
    target.mMiddleSchool = null;
    target.mHighSchool = null;
    target.mEmpty = null;
  }
}
