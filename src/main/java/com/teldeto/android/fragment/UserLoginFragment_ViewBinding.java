/*
 * Binds the login fragment's views for ButterKnife. The constructor looks up each required view by
 * id under the source view, casts it to the expected widget type and stores it in the matching
 * fragment field. unbind later clears the same eight fields and drops the fragment reference, so
 * it can run once only.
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

public class UserLoginFragment_ViewBinding implements Unbinder {
  private UserLoginFragment target;

  /**
   * The string argument names the field, so a missing or wrongly typed view fails with a message
   * that identifies it.
   */
  public UserLoginFragment_ViewBinding(UserLoginFragment target, View source) {
    this.target = target;

    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", AutoCompleteTextView.class);
    target.ivClearUsername = Utils.findRequiredViewAsType(source, R.id.iv_clear_username, "field 'ivClearUsername'", ImageView.class);
    target.etSmsCodeOrPassword = Utils.findRequiredViewAsType(source, R.id.et_sms_code_or_password, "field 'etSmsCodeOrPassword'", AutoCompleteTextView.class);
    target.ivClearPassword = Utils.findRequiredViewAsType(source, R.id.iv_clear_password, "field 'ivClearPassword'", ImageView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvRetrievePassWord = Utils.findRequiredViewAsType(source, R.id.tv_retrieve_pass_word, "field 'tvRetrievePassWord'", TextView.class);
    target.et_user_indicator = Utils.findRequiredViewAsType(source, R.id.et_user_indicator, "field 'et_user_indicator'", ImageView.class);
    target.et_pass_indicator = Utils.findRequiredViewAsType(source, R.id.et_pass_indicator, "field 'et_pass_indicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserLoginFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.ivClearUsername = null;
    target.etSmsCodeOrPassword = null;
    target.ivClearPassword = null;
    target.btnLogin = null;
    target.tvRetrievePassWord = null;
    target.et_user_indicator = null;
    target.et_pass_indicator = null;
  }
}
