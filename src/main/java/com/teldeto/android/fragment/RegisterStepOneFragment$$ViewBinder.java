/*
 * Binds the registration fragment's seven views by resource id into its fields, and clears those
 * fields again on unbind. Butter Knife calls bind with a Finder that knows how to look views up in
 * the source. Each view is looked up as required, so a missing view fails bind, and is then cast
 * to the field's widget type.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class RegisterStepOneFragment$$ViewBinder<T extends RegisterStepOneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the target field, so a missing id or wrong view type reports
   * which field failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = (AutoCompleteTextView) finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.iv_clear_username, "field 'ivClearUsername'");
    target.ivClearUsername = (ImageView) finder.castView(view, R.id.iv_clear_username, "field 'ivClearUsername'");
    view = finder.findRequiredView(source, R.id.et_verify, "field 'etVerify'");
    target.etVerify = (AutoCompleteTextView) finder.castView(view, R.id.et_verify, "field 'etVerify'");
    view = finder.findRequiredView(source, R.id.iv_clear_verify, "field 'ivClearVerify'");
    target.ivClearVerify = (ImageView) finder.castView(view, R.id.iv_clear_verify, "field 'ivClearVerify'");
    view = finder.findRequiredView(source, R.id.tv_request_verify, "field 'tvRequestVerify'");
    target.tvRequestVerify = (TextView) finder.castView(view, R.id.tv_request_verify, "field 'tvRequestVerify'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
    target.tvAgreement = (TextView) finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = (Button) finder.castView(view, R.id.btn_register, "field 'btnRegister'");
  }

  /**
   * Sets every bound field back to null so the fragment holds no views after its view is gone. The
   * fragment's focus listeners check for this null.
   */
  @Override public void unbind(T target) {
    target.etUsername = null;
    target.ivClearUsername = null;
    target.etVerify = null;
    target.ivClearVerify = null;
    target.tvRequestVerify = null;
    target.tvAgreement = null;
    target.btnRegister = null;
  }
}
