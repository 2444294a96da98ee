/*
 * First step of password retrieval: the user enters a phone number, which is sent after a country
 * prefix, requests an SMS code and submits it for checking. Text watchers keep mUsername and
 * mVerify in step with the fields and toggle the clear icons, the code button and the next button.
 * Tapping the code button validates the number, starts a 60-second countdown and calls
 * GN100Api.getVerificationCode. Tapping next runs prepareForRegister, then GN100Api.checkVerify,
 * and on an OK reply calls nextStep on the hosting RetrievePwdActivity. The one countdown timer is
 * shared state: recoverSmsCodeBtn cancels it and resets the button, and onDestroyView cancels it.
 */
package com.teldeto.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.Result;
import com.teldeto.android.ui.mode_login_register.RetrievePwdActivity;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;

import org.apache.http.Header;

public class RetrievePwdStepOneFragment extends CommonFragment {

    public boolean isFrist = true;
    private String TAG = RetrievePwdStepOneFragment.class.getSimpleName();

    /**
     * 用户名文本框响应监听
     */
    private final TextWatcher mUsernameTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            super.onTextChanged(s, start, before, count);
            ivClearUsername.setVisibility((TextUtils.isEmpty(s)) ? View.INVISIBLE : View.VISIBLE);
            handleVerificationCodeStatus(); // 控制验证码按钮的状态
        }
    };

    /**
     * 用户名输入框焦点监听
     */
    private final View.OnFocusChangeListener mUsernameOnFocusChangeListener = new View.OnFocusChangeListener() {

        // The clear icon shows only while the field has focus and holds text, so it hides again
        // when focus leaves.
        public void onFocusChange(View view, boolean hasFocus) {
            if (ivClearUsername != null) {
                boolean isVisibility = hasFocus && !TextUtils.isEmpty(etUsername.getText().toString());
                ivClearUsername.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };

    /**
     * 验证码文本框响应监听
     */
    private final TextWatcher mVerifyTextWatcher = new SimpleTextWatcher() {
        // Only the next button depends on the code field; handleRequestBtnStatus re-reads both
        // fields on each edit.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            ivClearVerify.setVisibility((TextUtils.isEmpty(s)) ? View.INVISIBLE : View.VISIBLE);
            handleRequestBtnStatus();
        }
    };

    /**
     * 验证码输入框焦点监听
     */
    private final View.OnFocusChangeListener mVerifyOnFocusChangeListener = new View.OnFocusChangeListener() {
        public void onFocusChange(View view, boolean hasFocus) {
            if (ivClearVerify != null) {
                boolean isVisibility = hasFocus && !TextUtils.isEmpty(etVerify.getText().toString());
                ivClearVerify.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };

    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_clear_username)
    ImageView ivClearUsername;
    @BindView(R.id.iv_clear_verify)
    ImageView ivClearVerify;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_username)
    AutoCompleteTextView etUsername;
    @BindView(R.id.et_verify)
    AutoCompleteTextView etVerify;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * 获取验证码按钮
     */
    @BindView(R.id.tv_request_verify)
    TextView tvRequestVerify;
    @BindView(R.id.tv_phone_number_prefix)
    TextView tvPhoneNumberPrefix;

    /**
     * Cleared on the first valid code request and never set back in this class, so next is refused
     * until a code has been requested at least once.
     */
    private boolean isFirstRequestVerifyCode = true; // 是否尚未请求过验证码
    /**
     * Both values must stay declared above mVerifyTimer, whose initializer reads them: Java runs
     * field initializers in textual order, so moving them below would pass 0. Here the total is
     * 60,000 ms with a tick every 1,000 ms.
     */
    private long mMillisInFuture = 60 * 1000;
    private long mCountDownInterval = 1000;

    /**
     * 用户名
     */
    public String mUsername;
    /**
     * 验证码
     */
    public String mVerify;
    /**
     * 国家区号
     */
    public String mCountryNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_retrieve_pwd_step_one;
    }

    /**
     * 验证码倒计时
     */
    private final CountDownTimer mVerifyTimer = new CountDownTimer(mMillisInFuture, mCountDownInterval) {

        @Override
        public void onTick(long millisUntilFinished) {
            tvRequestVerify.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            recoverSmsCodeBtn(true);
        }
    };

    /**
     * 恢复短信获取状态（recover sms code button state)
     *
     * @param isEnable
     *            is true can get 验证码.
     */
    private void recoverSmsCodeBtn(boolean isEnable) {
        try {
            mVerifyTimer.cancel();
            tvRequestVerify.setText("获取验证码");
            tvRequestVerify.setSelected(false);
            tvRequestVerify.setEnabled(isEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证返回的验证码
     *
     */
    private final TextHttpCallback mCheckVerficationCodeHandler = new TextHttpCallback() {
        // On an OK reply it moves to the next step, then stops the countdown. Calling onFinish
        // directly runs recoverSmsCodeBtn(true), so the button is back to its label and enabled.
        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            DialogUtil.hideWaitDialog();
            Result verifyResp = new Gson().fromJson(response, Result.class);
            if (verifyResp.OK()) {
                // 下一步
                ((RetrievePwdActivity) getActivity()).nextStep();

                // 取消倒计时
                mVerifyTimer.cancel();
                mVerifyTimer.onFinish();
            } else {
                ToastUtil.showErrorInfoTip(verifyResp.errMsg);
            }
        }

        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showLoadFailed();
        }
    };

    /**
     * 获取验证码的回调
     */
    private final TextHttpCallback mVerficationCodeHandler = new TextHttpCallback() {
        // An OK reply only shows a toast, and the countdown keeps running. A non-OK reply restores
        // the button at once so the user can retry without waiting out the 60 seconds.
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            TLog.log(TAG, responseString + " 获得验证码");
            Result resultResp = new Gson().fromJson(responseString, Result.class);
            if (resultResp.OK()) {
                ToastUtil
                        .showSuccessInfoTip(getApplication().getString(R.string.tip_send_verification_code_success));
            } else {
                ToastUtil.showErrorInfoTip(resultResp.errMsg);
                recoverSmsCodeBtn(true);
            }
        }

        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            // A transport failure also ends the countdown early and re-enables the button.
            mVerifyTimer.cancel();
            mVerifyTimer.onFinish();

            ToastUtil.showLoadFailed();
        }
    };

    @Override
    public void initView(View view) {
        super.initView(view);

        ivBack.setOnClickListener(this);

        // A prefilled number enables the code button only if it passes the same number checks as
        // prepareHandleUsername.
        mUsername = getActivity().getIntent().getStringExtra("EXTRA_KEY_PHONE_NUMBER");
        // The prefix starts as the logged-in user's country number and can be replaced through
        // onActivityResult.
        mCountryNumber = UserManager.getInstance().getLoginUserCountryNumber();
        if (StringUtil.isCountryMobile(mUsername)
                && (!"+86".equals(mCountryNumber) || StringUtil.isMobile(mUsername))) {
            etUsername.setText(mUsername);
            recoverSmsCodeBtn(true);
        } else {
            recoverSmsCodeBtn(false);
        }
        tvPhoneNumberPrefix.setText(mCountryNumber);

        etUsername.addTextChangedListener(mUsernameTextWatcher);
        etUsername.setOnFocusChangeListener(mUsernameOnFocusChangeListener);
        etUsername.setLongClickable(false); // 禁止长按

        etVerify.addTextChangedListener(mVerifyTextWatcher);
        etVerify.setOnFocusChangeListener(mVerifyOnFocusChangeListener);
        etVerify.setLongClickable(false); // 禁止长按

        tvPhoneNumberPrefix.setOnClickListener(this);
        ivClearUsername.setOnClickListener(this);
        tvRequestVerify.setOnClickListener(this);
        ivClearVerify.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // next starts disabled and is enabled only by handleRequestBtnStatus once both fields have
        // text.
        btnNext.setEnabled(false);

    }

    @Override
    public void initData() {
        super.initData();

        String title = getActivity().getIntent().getStringExtra("SETTING_PASS_WORD_TITLE");
        tvCenter.setText(title);

        // When the title is the reset-password one (compared ignoring case), the number is locked:
        // the field and its clear icon are disabled and focus moves to the code field.
        if (title.equalsIgnoreCase("重置密码")) {
            etUsername.setTextColor(getResources().getColor(R.color.text_gray));
            etUsername.setEnabled(false);
            ivClearUsername.setEnabled(false);
            etVerify.requestFocus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1 is handled. The new prefix re-runs the number check
        // because the +86 rule differs from the others.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            mCountryNumber = data.getStringExtra("EXTRA_KEY_PHONE_PREFIX");
            tvPhoneNumberPrefix.setText(mCountryNumber);
            handleVerificationCodeStatus();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                handleRetrievePwdStepOne();
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_clear_username:
                // Clearing the field fires mUsernameTextWatcher, which disables the code button
                // for the now-empty number.
                mUsername = "";
                etUsername.getText().clear();
                break;
            case R.id.iv_clear_verify:
                mVerify = "";
                etVerify.getText().clear();
                break;
            case R.id.tv_request_verify:
                handleRequestVerify();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks that would otherwise keep updating tvRequestVerify after the view is gone.
        mVerifyTimer.cancel();
    }

    /**
     * 检查手机号
     */
    private boolean prepareHandleUsername() {
        // The rules: the number must be non-empty and pass isCountryMobile, and with prefix +86 it
        // must also pass isMobile. A +86 number failing isMobile gets the format tip.
        if (TextUtils.isEmpty(mUsername)) {
            ToastUtil.showErrorInfoTip(getContext().getResources().getString(R.string.tip_error_for_username_is_empty));
            return false;
        }
        if ((mCountryNumber.equals("+86") && !StringUtil.isMobile(mUsername))
                || !StringUtil.isCountryMobile(mUsername)) {
            ToastUtil.showErrorInfoTip(getContext().getResources().getString(R.string.tip_error_for_username));
            return false;
        }
        return true;
    }

    /**
     * 提交前检查网络、验证码和手机号
     */
    private boolean prepareForRegister() {
        // Checks run in this order and the first failure shows its tip: network type 0, no code
        // requested yet, empty code, and then the number rules.
        if (TDevice.getNetworkType() == (0)) {
            ToastUtil.showErrorInfoTip(getContext().getResources().getString(R.string.net_lost));
            return false;
        }
        if (isFirstRequestVerifyCode) {
            ToastUtil
                    .showErrorInfoTip(getContext().getResources().getString(R.string.tip_error_for_please_sms_code));
            return false;
        }
        if (TextUtils.isEmpty(mVerify)) {
            ToastUtil
                    .showErrorInfoTip(getContext().getResources().getString(R.string.tip_error_for_verify_is_empty));
            return false;
        }
        return prepareHandleUsername();
    }

    /**
     * 控制下一步按钮的状态--当验证码和手机 都不为空时，设置为可点击
     */
    private void handleRequestBtnStatus() {
        // Only emptiness is checked here; the number and code are validated when next is tapped.
        mVerify = etVerify.getText().toString();
        mUsername = etUsername.getText().toString();
        if (TextUtils.isEmpty(mVerify) || TextUtils.isEmpty(mUsername)) {
            btnNext.setEnabled(false);
        } else {
            btnNext.setEnabled(true);
        }
    }

    /**
     * 控制验证码倒计时器的状态 -- 根据输入的手机号，重置倒计时器是否生效
     */
    private void handleVerificationCodeStatus() {
        // Every edit of the number cancels a running countdown and restores the button, enabled
        // only if the new text passes the same number checks as prepareHandleUsername.
        mUsername = etUsername.getText().toString();
        if (StringUtil.isCountryMobile(mUsername)
                && (!"+86".equals(mCountryNumber) || StringUtil.isMobile(mUsername))) {
            recoverSmsCodeBtn(true);
        } else {
            recoverSmsCodeBtn(false);
        }
    }

    /**
     * 提交手机号和验证码
     */
    private void handleRetrievePwdStepOne() {
        if (prepareForRegister()) {
            DialogUtil.showWaitDialog(getActivity(), R.string.progress_check_verification_code, false);
            // The prefix is joined directly before the number, as "+86" followed by the digits;
            // the wait dialog shown above is hidden by mCheckVerficationCodeHandler.
            GN100Api.checkVerify(mCountryNumber + mUsername,
                    mVerify, mCheckVerficationCodeHandler);

        }
    }

    /**
     * 请求验证码
     */
    private void handleRequestVerify() {
        // hasInternet gates the request before the number is validated, so an offline tap shows
        // the network error instead of a number tip.
        if (!TDevice.hasInternet()) {
            ToastUtil.showNetworkError();
            return;
        }
        if (prepareHandleUsername()) {
            isFirstRequestVerifyCode = false;
            // The button is disabled before the timer starts so a second tap cannot send another
            // request while the countdown runs.
            tvRequestVerify.setEnabled(false);
            mVerifyTimer.start();
            GN100Api.getVerificationCode(mCountryNumber + mUsername,
                    "2", mVerficationCodeHandler);

        }
    }

}
