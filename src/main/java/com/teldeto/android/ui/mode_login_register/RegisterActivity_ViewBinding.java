/*
 * Binds each of RegisterActivity's annotated view fields to its layout view by id and clears them
 * again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails if the id is
 * absent or the view has another type.
 */
package com.teldeto.android.ui.mode_login_register;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the activity window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view can be given here, e.g. an inflated layout.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", AutoCompleteTextView.class);
    target.ivClearUsername = Utils.findRequiredViewAsType(source, R.id.iv_clear_username, "field 'ivClearUsername'", ImageView.class);
    target.etSmsCodeOrPassword = Utils.findRequiredViewAsType(source, R.id.et_sms_code_or_password, "field 'etSmsCodeOrPassword'", AutoCompleteTextView.class);
    target.ivClearPassword = Utils.findRequiredViewAsType(source, R.id.iv_clear_password, "field 'ivClearPassword'", ImageView.class);
    target.tvObtainSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_obtain_sms_code, "field 'tvObtainSmsCode'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.checkbox_label = Utils.findRequiredViewAsType(source, R.id.checkbox_label, "field 'checkbox_label'", CheckBox.class);
    target.proxy_text = Utils.findRequiredViewAsType(source, R.id.proxy_text, "field 'proxy_text'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this object no longer holds the
    // activity.
    this.target = null;

    target.ivBack = null;
    target.etUsername = null;
    target.ivClearUsername = null;
    target.etSmsCodeOrPassword = null;
    target.ivClearPassword = null;
    target.tvObtainSmsCode = null;
    target.btnNext = null;
    target.checkbox_label = null;
    target.proxy_text = null;
  }
}
