/*
 * ButterKnife binding that fills the four annotated view fields of EditPhoneNumberActivity from a
 * view tree and clears them again in unbind. The one-argument constructor searches the window's
 * decor view, so it must be created after the activity's content view is set.
 */
package com.teldeto.android.ui.mode_personal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class EditPhoneNumberActivity_ViewBinding implements Unbinder {
  private EditPhoneNumberActivity target;

  public EditPhoneNumberActivity_ViewBinding(EditPhoneNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field if the id is missing or the view is not
   * of the expected type.
   */
  public EditPhoneNumberActivity_ViewBinding(EditPhoneNumberActivity target, View source) {
    this.target = target;

    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", ViewGroup.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", AutoCompleteTextView.class);
    target.ivClearPhoneNumber = Utils.findRequiredViewAsType(source, R.id.iv_clear_phone_number, "field 'ivClearPhoneNumber'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditPhoneNumberActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.tvRight = null;
    target.etPhoneNumber = null;
    target.ivClearPhoneNumber = null;
  }
}
