/*
 * Wires the step-one retrieval page's views into its fields and releases them again. The
 * constructor fills each field from the given root view, and unbind nulls the same fields so the
 * fragment stops holding those views after teardown.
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

public class RetrievePwdStepOneFragment_ViewBinding implements Unbinder {
  private RetrievePwdStepOneFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type, and the
   * quoted field name goes into that error. All nine lookups must succeed before target is usable.
   */
  public RetrievePwdStepOneFragment_ViewBinding(RetrievePwdStepOneFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", AutoCompleteTextView.class);
    target.ivClearUsername = Utils.findRequiredViewAsType(source, R.id.iv_clear_username, "field 'ivClearUsername'", ImageView.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", AutoCompleteTextView.class);
    target.ivClearVerify = Utils.findRequiredViewAsType(source, R.id.iv_clear_verify, "field 'ivClearVerify'", ImageView.class);
    target.tvPhoneNumberPrefix = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_prefix, "field 'tvPhoneNumberPrefix'", TextView.class);
    target.tvRequestVerify = Utils.findRequiredViewAsType(source, R.id.tv_request_verify, "field 'tvRequestVerify'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
  }

  @Override
  public void unbind() {
    RetrievePwdStepOneFragment target = this.target;
    // Clearing this.target before the fields makes a second unbind call throw here instead of
    // passing silently, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etUsername = null;
    target.ivClearUsername = null;
    target.etVerify = null;
    target.ivClearVerify = null;
    target.tvPhoneNumberPrefix = null;
    target.tvRequestVerify = null;
    target.btnNext = null;
    target.tvCenter = null;
  }
}
