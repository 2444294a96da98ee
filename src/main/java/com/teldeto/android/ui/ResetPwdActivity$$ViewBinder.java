/*
 * Binds ResetPwdActivity's view fields. bind looks up each required view by its resource id in the
 * source and casts it to the field's declared type. unbind nulls the same eight fields. The quoted
 * field name passed with each lookup is used in the error raised when the view is missing or has
 * the wrong type. The listeners wired in ResetPwdActivity.initView dereference these fields, so
 * bind must have run before them.
 */
package com.teldeto.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView returns the field's declared type, here ImageView, so the layout's go_back view has
    // to be one.
    view = finder.findRequiredView(source, R.id.go_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.go_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'");
    target.etOldPassword = finder.castView(view, R.id.et_old_password, "field 'etOldPassword'");
    view = finder.findRequiredView(source, R.id.iv_clear_old_password, "field 'ivClearOldPassword'");
    target.ivClearOldPassword = finder.castView(view, R.id.iv_clear_old_password, "field 'ivClearOldPassword'");
    view = finder.findRequiredView(source, R.id.iv_show_old_password, "field 'ivShowOldPassword'");
    target.ivShowOldPassword = finder.castView(view, R.id.iv_show_old_password, "field 'ivShowOldPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.iv_clear_new_password, "field 'ivClearNewPassword'");
    target.ivClearNewPassword = finder.castView(view, R.id.iv_clear_new_password, "field 'ivClearNewPassword'");
    view = finder.findRequiredView(source, R.id.iv_show_password, "field 'ivShowPassword'");
    target.ivShowPassword = finder.castView(view, R.id.iv_show_password, "field 'ivShowPassword'");
    view = finder.findRequiredView(source, R.id.btn_reset_pwd, "field 'btnResetPwd'");
    target.btnResetPwd = finder.castView(view, R.id.btn_reset_pwd, "field 'btnResetPwd'");
  }

  /**
   * After this, the watchers and handlers that still call into the activity would hit null view
   * fields.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.etOldPassword = null;
    target.ivClearOldPassword = null;
    target.ivShowOldPassword = null;
    target.etNewPassword = null;
    target.ivClearNewPassword = null;
    target.ivShowPassword = null;
    target.btnResetPwd = null;
  }
}
