/*
 * Connects the password and real-name inputs, their clear and show-password icons and the register
 * button to the fields of a RegisterStepTwoFragment, and later drops those references. bind must
 * run after the fragment's view exists and before any code reads these fields; after unbind they
 * are null again, so a later read of them throws.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class RegisterStepTwoFragment$$ViewBinder<T extends RegisterStepTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found by id and then cast to its field's type; the quoted text only names the
    // field in the error ButterKnife raises when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.iv_clear_password, "field 'ivClearPassword'");
    target.ivClearPassword = finder.castView(view, R.id.iv_clear_password, "field 'ivClearPassword'");
    view = finder.findRequiredView(source, R.id.iv_clear_real_name, "field 'ivClearRealName'");
    target.ivClearRealName = finder.castView(view, R.id.iv_clear_real_name, "field 'ivClearRealName'");
    view = finder.findRequiredView(source, R.id.iv_show_password, "field 'ivShowPassword'");
    target.ivShowPassword = finder.castView(view, R.id.iv_show_password, "field 'ivShowPassword'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
  }

  @Override public void unbind(T target) {
    target.etPassword = null;
    target.etRealName = null;
    target.ivClearPassword = null;
    target.ivClearRealName = null;
    target.ivShowPassword = null;
    target.btnRegister = null;
  }
}
