/*
 * Drives the first step of phone-number registration: each of the two input fields has a text
 * watcher that refreshes mUserName or mSmsCode and decides whether the get-code link and the next
 * button are enabled. Tapping the get-code link, once the number passes the mobile check, starts a
 * 60-second countdown on the link and asks the server for a code. A failed request or an
 * already-registered number stops the countdown through recoverSmsCodeBtn. Tapping next sends the
 * number and code for checking, and checkSmsCodeSuccess opens the password-setting screen with
 * both values. The countdown timer is shared by all these paths and is cancelled in onDestroy.
 */
package com.teldeto.android.ui.mode_login_register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.ui.mode_login_register.http_action.CheckSmsCodeAction;
import com.teldeto.android.ui.mode_login_register.http_action.GetSmsCodeHttpAction;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;

/**
 * 用户注册界面
 */
public class RegisterActivity extends BaseFragmentActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_username)
    AutoCompleteTextView etUsername;
    @BindView(R.id.iv_clear_username)
    ImageView ivClearUsername;
    @BindView(R.id.et_sms_code_or_password)
    AutoCompleteTextView etSmsCodeOrPassword;
    @BindView(R.id.iv_clear_password)
    ImageView ivClearPassword;
    @BindView(R.id.tv_obtain_sms_code)
    TextView tvObtainSmsCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.checkbox_label)
    CheckBox checkbox_label;
    @BindView(R.id.proxy_text)
    TextView proxy_text;

    /**
     * Set by obtainSmsCode once a code request is sent; prepareForLogin refuses to continue until
     * it is true.
     */
    private boolean isClickSmsCode = false;
    /**
     * Countdown length in milliseconds (60000 ms = 60 s); it is declared above timer because field
     * initializers run in textual order and timer reads it.
     */
    private long timeCount = 1 * 60000;
    /**
     * Cached copies of the two fields, refreshed by the text watchers and read by validation and
     * both HTTP requests.
     */
    private String mSmsCode;
    private String mUserName;
    private final String TAG = RegisterActivity.class.getSimpleName();

    public static final String EXTRA_KEY_REQUEST_CODE = "EXTRA_KEY_REQUEST_CODE";
    public static final String EXTRA_KEY_PHONE_NUMBER = "EXTRA_KEY_PHONE_NUMBER";
    public static final String EXTRA_KEY_ENABLE_BACK = "EXTRA_KEY_ENABLE_BACK";

    private final int requestCode = REQUEST_CODE_INIT;
    public final static int REQUEST_CODE_INIT = 0;

    /**
     * 帐号已经存在
     */
    public static final int USERNAME_EXISTED = 2009;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Ticks once per second; onTick shows whole seconds left by integer division, e.g. 45300 ms
     * left shows "45秒", and onFinish re-enables the link.
     */
    CountDownTimer timer = new CountDownTimer(timeCount, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            tvObtainSmsCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            recoverSmsCodeBtn(true);
        }
    };

    /**
     * Runs on every edit of the number field; because recoverSmsCodeBtn cancels the timer, editing
     * the number during a countdown stops it and resets the link, enabled only if the new text is
     * a valid mobile number.
     */
    private void handleRequestSmsBtnStatus() {
        mUserName = etUsername.getText().toString();
        if (StringUtil.isMobile(mUserName)) {
            recoverSmsCodeBtn(true);
        } else {
            recoverSmsCodeBtn(false);
        }
        // mUserName must be stored before this call because the next-button check reads it.
        handleRequestBtnStatus();
    }

    /**
     * Enables next when both stored values are non-empty; it does not validate the number, which
     * is left to prepareForLogin.
     */
    private void handleRequestBtnStatus() {
        mSmsCode = etSmsCodeOrPassword.getText().toString();
        if (!TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mSmsCode)) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    /**
     * Shows the clear icon only while the number field has text, then recomputes both button
     * states.
     */
    private final TextWatcher mUserNameWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            ivClearUsername.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            handleRequestSmsBtnStatus();
        }
    };

    /**
     * Shows the clear icon only when the field is focused and non-empty; the null check covers a
     * call before the views are bound.
     */
    private final View.OnFocusChangeListener mUsernameOnFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (ivClearUsername != null)
                ivClearUsername.setVisibility(hasFocus
                        && !TextUtils.isEmpty(etUsername.getText().toString()) ? View.VISIBLE
                        : View.INVISIBLE);
        }
    };

    /**
     * The clear buttons empty a field and refocus it; clearing fires that field's watcher, so
     * button states update without extra calls here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                clickNext();
                break;
            case R.id.iv_clear_username:
                etUsername.getText().clear();
                etUsername.requestFocus();
                break;
            case R.id.iv_clear_password:
                etSmsCodeOrPassword.getText().clear();
                etSmsCodeOrPassword.requestFocus();
                break;
            case R.id.tv_obtain_sms_code:
                obtainSmsCode();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors the number watcher for the code field, but only recomputes the next button, leaving
     * the get-code link alone.
     */
    private final TextWatcher mSmsCodeWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            ivClearPassword.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            handleRequestBtnStatus();
        }
    };

    private void clickAgreement() {
        UIHelper.goAgreement(this.getApplicationContext());
    }

    /**
     * The link is disabled and the timer started before the request is sent, so repeated taps
     * cannot fire a second request while one is pending.
     */
    private void obtainSmsCode() {
        if (!TDevice.hasInternet()) {
            ToastUtil.showNetworkError();
            return;
        }
        if (prepareHandleUsername()) {
            isClickSmsCode = true;
            tvObtainSmsCode.setSelected(true);
            tvObtainSmsCode.setEnabled(false);
            timer.start();
            mGetSmsCodeHttpAction.requestHttp(mUserName, "1");
        }
    }

    /**
     * Checks the stored number in two steps so an empty field and a malformed number get different
     * tips.
     */
    private boolean prepareHandleUsername() {
        if (TextUtils.isEmpty(mUserName)) {
            ToastUtil
                    .showErrorInfoTip(getString(R.string.tip_error_for_username_is_empty));
            return false;
        }
        if (!StringUtil.isMobile(mUserName)) {
            ToastUtil.showErrorInfoTip(getString(R.string.tip_error_for_username));
            return false;
        }
        return true;
    }

    /**
     * The wait dialog is shown only after every check passes, immediately before the verification
     * request.
     */
    private void clickNext() {
        if(prepareForLogin()){
            DialogUtil.showWaitDialog(this, R.string.progress_check_verification_code, false);
            mCheckSmsCodeAction.requestHttp(mUserName, mSmsCode);
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its tip and stops, e.g. a valid
     * number with a typed code but no code ever requested gets the please-get-code tip, and the
     * agreement box is checked last.
     */
    private boolean prepareForLogin() {
        if (!TDevice.hasInternet()) {
            ToastUtil.showErrorInfoTip(getString(R.string.network_error));
            return false;
        }

        if (TextUtils.isEmpty(mUserName)) {
            ToastUtil
                    .showErrorInfoTip(getString(R.string.tip_error_for_username_is_empty));
            return false;
        }
        if (!StringUtil.isMobile(mUserName)) {
            ToastUtil.showErrorInfoTip(getString(R.string.tip_error_for_username));
            return false;
        }

        if (!isClickSmsCode) {
            ToastUtil.showErrorInfoTip(getString(R.string.tip_error_for_please_sms_code));
            return false;
        }

        if(TextUtils.isEmpty(mSmsCode)){
            ToastUtil.showErrorInfoTip(getString(R.string.tip_error_for_verify_is_empty));
            return false;
        }

        if(!checkbox_label.isChecked()){
            ToastUtil.showErrorInfoTip(getString(R.string.tip_error_for_check_proxy));
            return false;
        }
        return true;
    }

    /**
     * @param isEnable 获取验证码是否可点击
     */
    private void recoverSmsCodeBtn(boolean isEnable) {
        // Cancelling first keeps a pending tick from overwriting the reset label.
        timer.cancel();
        tvObtainSmsCode.setText("获取验证码");
        tvObtainSmsCode.setSelected(false);
        tvObtainSmsCode.setEnabled(isEnable);
    }

    /**
     * On a successful check, passes 1 together with the number and code to the password-setting
     * screen.
     */
    private final CheckSmsCodeAction mCheckSmsCodeAction = new CheckSmsCodeAction() {
        public void checkSmsCodeSuccess() {
            UIHelper.showSettingPassWordActivity(getApplicationContext(), 1, mUserName, mSmsCode);
        }
    };
    /**
     * Both the failure and the existing-number handlers re-enable the link so the user can request
     * again without waiting out the countdown.
     */
    private final GetSmsCodeHttpAction mGetSmsCodeHttpAction = new GetSmsCodeHttpAction() {
        public void requestSmsCodeFailure() {
            recoverSmsCodeBtn(true);
        }

        @Override
        public void usernameExisted() {
            super.usernameExisted();
            recoverSmsCodeBtn(true);
            // Offers to log in immediately instead of registering the same number again.
            DialogUtil.showConfirmDialog(RegisterActivity.this, null, getString(R.string.tip_username_existed), getString(R.string.login_immediately), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Hands the number to this app's receivers of this action, then closes this
                    // screen so the user can log in.
                    Intent intent = new Intent("com.gn100.action.REGISTERED_PHONE_NUMBER");
                    intent.setPackage(getPackageName());
                    intent.putExtra(EXTRA_KEY_PHONE_NUMBER, mUserName);
                    sendBroadcast(intent);
                    finish();
                }
            });
        }
    };

    /**
     * Same rule as the number field: the clear icon shows only when focused and non-empty.
     */
    private final View.OnFocusChangeListener mPasswordOnFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (ivClearPassword != null)
                ivClearPassword.setVisibility(hasFocus
                        && !TextUtils.isEmpty(etSmsCodeOrPassword.getText().toString()) ? View.VISIBLE
                        : View.INVISIBLE);

        }
    };

    /**
     * Pressing done on the keyboard goes through performClick, so it runs the same checks as
     * tapping next; returning false leaves the default action handling in place.
     */
    private final TextView.OnEditorActionListener mPasswordEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                btnNext.performClick();
            }
            return false;
        }
    };

    /**
     * Both the link and next start disabled until the watchers enable them; long-press is turned
     * off on both fields, and setProxyText fills the agreement text.
     */
    @Override
    public void initView() {
        super.initView();
        tvObtainSmsCode.setEnabled(false);
        tvObtainSmsCode.setSelected(false);
        etUsername.addTextChangedListener(mUserNameWatcher);
        etUsername.setOnFocusChangeListener(mUsernameOnFocusChangeListener);
        etUsername.setLongClickable(false);

        etSmsCodeOrPassword.addTextChangedListener(mSmsCodeWatcher);
        etSmsCodeOrPassword.setOnFocusChangeListener(mPasswordOnFocusChangeListener);
        etSmsCodeOrPassword.setOnEditorActionListener(mPasswordEditorActionListener);
        etSmsCodeOrPassword.setLongClickable(false);

        btnNext.setOnClickListener(this);
        btnNext.setEnabled(false);

        tvObtainSmsCode.setOnClickListener(this);

        ivClearPassword.setOnClickListener(this);
        ivClearUsername.setOnClickListener(this);

        ivBack.setOnClickListener(this);

        StringUtil.setProxyText(RegisterActivity.this, proxy_text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not write into views of a destroyed screen.
        timer.cancel();
    }
}
