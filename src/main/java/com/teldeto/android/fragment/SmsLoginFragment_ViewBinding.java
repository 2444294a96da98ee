/*
 * Binds the fragment's eight view fields to views in its inflated layout and clears them again.
 * The constructor looks up each id with findRequiredViewAsType, which fails with the quoted field
 * name in its message when a view is missing or has the wrong type. unbind nulls the same eight
 * fields and may run only once per binding.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class SmsLoginFragment_ViewBinding implements Unbinder {
  private SmsLoginFragment target;

  /**
   * Must run after the layout is inflated; the fragment reads these fields directly, so each id
   * here must match its field's annotation.
   */
  public SmsLoginFragment_ViewBinding(SmsLoginFragment target, View source) {
    this.target = target;

    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", AutoCompleteTextView.class);
    target.ivClearUsername = Utils.findRequiredViewAsType(source, R.id.iv_clear_username, "field 'ivClearUsername'", ImageView.class);
    target.etSmsCodeOrPass = Utils.findRequiredViewAsType(source, R.id.et_sms_code_or_password, "field 'etSmsCodeOrPass'", AutoCompleteTextView.class);
    target.ivClearPassword = Utils.findRequiredViewAsType(source, R.id.iv_clear_password, "field 'ivClearPassword'", ImageView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvObtainSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_obtain_sms_code, "field 'tvObtainSmsCode'", TextView.class);
    target.et_pass_indicator = Utils.findRequiredViewAsType(source, R.id.et_pass_indicator, "field 'et_pass_indicator'", ImageView.class);
    target.et_user_indicator = Utils.findRequiredViewAsType(source, R.id.et_user_indicator, "field 'et_user_indicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    SmsLoginFragment target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.ivClearUsername = null;
    target.etSmsCodeOrPass = null;
    target.ivClearPassword = null;
    target.btnLogin = null;
    target.tvObtainSmsCode = null;
    target.et_pass_indicator = null;
    target.et_user_indicator = null;
  }
}
