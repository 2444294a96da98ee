/*
 * Collects a new password on the second retrieval page, checks it, and submits it together with
 * the account and verification code held by the step-one page. The text watcher keeps the clear
 * icon and submit view in step with the field and copies the text into mNewPassword, which the
 * checks and request read. On an OK reply the phone number is broadcast within the app and the
 * activity finishes.
 */
package com.teldeto.android.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.Result;
import com.teldeto.android.ui.mode_login_register.RetrievePwdActivity;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;

import org.apache.http.Header;

public class RetrievePwdStepTwoFragment extends CommonFragment {
  @BindView(R.id.iv_back) ImageView ivBack;
  @BindView(R.id.et_new_password) AutoCompleteTextView etNewPassword;
  @BindView(R.id.iv_clear_new_password) ImageView ivClearNewPassword;
  @BindView(R.id.tv_retrieve) TextView tvRetrieve;

  private String mNewPassword;

  /**
   * Hides the clear icon as INVISIBLE, keeping its layout space, whenever the field is empty.
   */
  private final TextWatcher mNewPasswordTextWatcher = new SimpleTextWatcher() {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      super.onTextChanged(s, start, before, count);
      ivClearNewPassword.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
      handleRequestBtnStatus();
    }
  };

  /**
   * Both branches hide the wait dialog shown in handleRetrieve, so it does not stay up whatever
   * the outcome. Only result.OK() leads to the broadcast and finish; otherwise the server's errMsg
   * is shown.
   */
  private TextHttpCallback mHandler = new TextHttpCallback() {
    @Override
    public void onSuccess(int statusCode, Header[] headers, String res) {
      DialogUtil.hideWaitDialog();
      Result result = new Gson().fromJson(res.toString(), Result.class);
      if (result.OK()) {
        ToastUtil.showSuccessInfoTip("设置成功");
        handleRegisterSuccess();
      } else {
        ToastUtil.showErrorInfoTip(result.errMsg);
      }
    }

    @Override
    public void onFailure(int statusCode, String res, Throwable throwable) {
      DialogUtil.hideWaitDialog();
    }
  };

  @Override protected int getLayoutId() {
    return R.layout.fragment_retrieve_pwd_step_two;
  }

  @Override public void initView(View view) {
    super.initView(view);
    etNewPassword.addTextChangedListener(mNewPasswordTextWatcher);
    etNewPassword.setLongClickable(false);
    ivClearNewPassword.setOnClickListener(this);
    tvRetrieve.setOnClickListener(this);
    // The submit view starts disabled and is enabled only by the watcher once the field has text.
    tvRetrieve.setEnabled(false);
    ivBack.setOnClickListener(this);
    // 设置为密码框
    etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
  }

  @Override public void initData() {
    super.initData();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_clear_new_password:
        mNewPassword = "";
        // Clearing the text also fires the watcher, which disables the submit view again.
        etNewPassword.getText().clear();
        break;
      case R.id.iv_back:
        ((RetrievePwdActivity)getActivity()).upSetp();
        break;
      case R.id.tv_retrieve:
        handleRetrieve();
        break;
    }
  }

  private void handleRequestBtnStatus() {
    mNewPassword = etNewPassword.getText().toString();
    if (!TextUtils.isEmpty(mNewPassword)) {
      tvRetrieve.setEnabled(true);
    } else {
      tvRetrieve.setEnabled(false);
    }
  }

  private void handleRetrieve() {
    if (prepareForRegister()) {
      DialogUtil.showWaitDialog(getActivity(), R.string.tip_setting, false);
      // Step-one input is read from the step-one page actually attached, which after a restore
      // is not the activity's mFragments[0].
      RetrievePwdStepOneFragment retrievePwdStepOneFragment = stepOne();
      // The country prefix and username are joined with no separator: "86" and "1380000" give
      // "861380000".
      String account = retrievePwdStepOneFragment.mCountryNumber + retrievePwdStepOneFragment.mUsername;
      String code = retrievePwdStepOneFragment.mVerify;
      String password = mNewPassword;
      // The same value goes out as both password and confirmation, since this page has one field.
      String confirmPwd = mNewPassword;
      String role = "2";
      GN100Api.register2(account, code, password, confirmPwd, role, mHandler);
    }
  }

  /**
   * Checks stop at the first failure with a toast, in this order: no network, any space, empty,
   * then length outside 6 to 20 inclusive. So "abc 12" fails on the space check, not length.
   */
  private boolean prepareForRegister() {
    if (TDevice.getNetworkType() == 0) {
      ToastUtil.showErrorInfoTip(getContext().getResources().getString(R.string.net_lost));
      return false;
    } else if (mNewPassword.contains(" ")) {
      ToastUtil.showErrorInfoTip(getContext().getResources().getString(R.string.input_pass_error2));
      return false;
    } else if (TextUtils.isEmpty(mNewPassword)) {
      ToastUtil.showErrorInfoTip(
          getContext().getResources().getString(R.string.tip_error_for_password_is_empty));
      return false;
    } else if (mNewPassword.length() < 6 || mNewPassword.length() > 20) {
      ToastUtil.showErrorInfoTip(getContext().getResources().getString(R.string.tip_error_for_password));
      return false;
    }
    return true;
  }

  private RetrievePwdStepOneFragment stepOne() {
    for (Fragment f : getFragmentManager().getFragments()) {
      if (f instanceof RetrievePwdStepOneFragment) {
        return (RetrievePwdStepOneFragment) f;
      }
    }
    // Fallback used only when no step-one page is attached; it throws if that slot holds another
    // type.
    return (RetrievePwdStepOneFragment) ((RetrievePwdActivity) getActivity()).mFragments[0];
  }

  private void handleRegisterSuccess() {
    // Any exception, such as getActivity() returning null after detaching, is caught and printed.
    // A failure therefore skips the broadcast and finish without crashing. setPackage keeps
    // delivery inside this app.
    try {
      Intent intent = new Intent("com.gn100.action.RETRIEVE_PWD_SUCCESS");
      String phoneNumber = stepOne().mUsername;
      intent.setPackage(getActivity().getPackageName());
      intent.putExtra("EXTRA_KEY_PHONE_NUMBER", phoneNumber);
      getActivity().sendBroadcast(intent);
      getActivity().finish();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
