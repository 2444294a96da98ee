/*
 * Binds the login screen's views for Butter Knife. bind looks up each required view in source by
 * resource ID through the Finder, casts it to the field's declared type and stores it in the
 * matching LoginActivity field. The quoted field name goes with each lookup so that a missing or
 * wrongly typed view is reported by field. unbind sets the same fields back to null. bind has to
 * run before any LoginActivity code touches these fields, and they are null again after unbind.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;

/**
 * The type parameter is bounded by LoginActivity, so the binder accepts LoginActivity or any
 * subclass of it as the target.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements
    ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    //noinspection ConstantConditions
    target.goBack = (ViewGroup) finder.castView((View) finder.findRequiredView(
        source, R.id.go_back, "field \'goBack\'"), R.id.go_back, "field \'goBack\'");
    //noinspection ConstantConditions
    target.tvCenter = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.tv_center, "field \'tvCenter\'"), R.id.tv_center, "field \'tvCenter\'");
    //noinspection ConstantConditions
    target.rlTopbar = (RelativeLayout) finder.castView((View) finder.findRequiredView(
        source, R.id.rl_topbar, "field \'rlTopbar\'"), R.id.rl_topbar, "field \'rlTopbar\'");
    //noinspection ConstantConditions
    target.etUsername = (AutoCompleteTextView) finder.castView((View) finder.findRequiredView(
        source, R.id.et_username, "field \'etUsername\'"), R.id.et_username, "field \'etUsername\'");
    //noinspection ConstantConditions
    target.ivClearUsername = (ImageView) finder.castView((View) finder.findRequiredView(
        source, R.id.iv_clear_username, "field \'ivClearUsername\'"), R.id.iv_clear_username, "field \'ivClearUsername\'");
    //noinspection ConstantConditions
    target.etPassword = (AutoCompleteTextView) finder.castView((View) finder.findRequiredView(
        source, R.id.et_password, "field \'etPassword\'"), R.id.et_password, "field \'etPassword\'");
    //noinspection ConstantConditions
    target.ivClearPassword = (ImageView) finder.castView((View) finder.findRequiredView(
        source, R.id.iv_clear_password, "field \'ivClearPassword\'"), R.id.iv_clear_password, "field \'ivClearPassword\'");
    //noinspection ConstantConditions
    target.btnLogin = (Button) finder.castView((View) finder.findRequiredView(
        source, R.id.btn_login, "field \'btnLogin\'"), R.id.btn_login, "field \'btnLogin\'");
    //noinspection ConstantConditions
    target.tvToRegister = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.tv_to_register, "field \'tvToRegister\'"), R.id.tv_to_register, "field \'tvToRegister\'");
    //noinspection ConstantConditions
    target.tvToRetrieve = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.tv_to_retrieve, "field \'tvToRetrieve\'"), R.id.tv_to_retrieve, "field \'tvToRetrieve\'");
    //noinspection ConstantConditions
    target.ivShowPassword = (ImageView) finder.castView((View) finder.findRequiredView(
        source, R.id.iv_show_password, "field \'ivShowPassword\'"), R.id.iv_show_password, "field \'ivShowPassword\'");
    //noinspection ConstantConditions
    target.ivQQLogin = (ImageView) finder.castView((View) finder.findRequiredView(
        source, R.id.iv_qq_longin, "field \'ivQQLogin\'"), R.id.iv_qq_longin, "field \'ivQQLogin\'");
    //noinspection ConstantConditions
    target.ivWXLogin = (ImageView) finder.castView((View) finder.findRequiredView(
        source, R.id.iv_wx_longin, "field \'ivWXLogin\'"), R.id.iv_wx_longin, "field \'ivWXLogin\'");
  }

  /**
   * Clears every field that bind assigned, so the target keeps no view references. Any field added
   * to bind needs a matching null assignment here.
   */
  @Override
  public void unbind(T target) {
    target.goBack = null;
    target.tvCenter = null;
    target.rlTopbar = null;
    target.etUsername = null;
    target.ivClearUsername = null;
    target.etPassword = null;
    target.ivClearPassword = null;
    target.btnLogin = null;
    target.tvToRegister = null;
    target.tvToRetrieve = null;
    target.ivShowPassword = null;
    target.ivQQLogin = null;
    target.ivWXLogin = null;
  }
}
