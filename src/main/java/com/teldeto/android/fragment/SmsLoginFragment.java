/*
 * Runs a login screen that signs a user in with a phone number and an SMS code, inside
 * LoginActivity. Text watchers on the two input fields keep mUsername and mSmsCodeOrPassWord in
 * step with what is typed. They enable the code button only for a mobile number and the login
 * button only when both fields are filled. Requesting a code starts a 60-second countdown
 * alongside the code request; pressing login validates, checks the code, and on success chains
 * into the SMS login request, which broadcasts a user change and finishes the activity. A
 * broadcast receiver, registered in initView and unregistered in onDestroy, lets other screens
 * fill in the phone number or close this one.
 */
package com.teldeto.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.controller.UMSocialService;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.LoginResult;
import com.teldeto.android.ui.DoubleClickExitHelper;
import com.teldeto.android.ui.mode_login_register.LoginActivity;
import com.teldeto.android.ui.mode_login_register.http_action.CheckSmsCodeAction;
import com.teldeto.android.ui.mode_login_register.http_action.GetSmsCodeHttpAction;
import com.teldeto.android.ui.mode_login_register.http_action.SmsLoginHttpAction;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.util.UMengEventUtil;

public class SmsLoginFragment extends CommonFragment {
    public static final String EXTRA_KEY_ENABLE_BACK = "EXTRA_KEY_ENABLE_BACK";
    public static final String EXTRA_KEY_REQUEST_CODE = "EXTRA_KEY_REQUEST_CODE";
    public static final int REQUEST_CODE_INIT = 0;
    /**
     * Built from LoginActivity's simple name rather than this fragment's.
     */
    private final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Final and fixed at REQUEST_CODE_INIT, so handleLoginSuccess always puts 0 under
     * EXTRA_KEY_REQUEST_CODE.
     */
    private final int requestCode = REQUEST_CODE_INIT;
    @BindView(R.id.et_username)
    AutoCompleteTextView etUsername;
    @BindView(R.id.iv_clear_username)
    ImageView ivClearUsername;
    @BindView(R.id.et_sms_code_or_password)
    AutoCompleteTextView etSmsCodeOrPass;
    @BindView(R.id.iv_clear_password)
    ImageView ivClearPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_obtain_sms_code)
    TextView tvObtainSmsCode;

    /**
     * Cached copy of the username field, refreshed on every edit by handleRequestSmsBtnStatus and
     * also set by initData and the receiver; validation and requests read this copy, not the
     * field.
     */
    private String mUsername;
    /**
     * Updated only in handleRequestBtnStatus, so it reflects the code field as of the last edit to
     * either field.
     */
    private String mSmsCodeOrPassWord;
    private String mCountryNumber;
    private LoginActivity mActivity;
    private DoubleClickExitHelper mDoubleClickExitHelper;
    /**
     * 60,000 ms countdown length; the timer below is built from it during field initialisation, so
     * changing it afterwards does not change the countdown.
     */
    private int timeCount = 1000 * 60;
    private boolean mEnableBack = true;
    /**
     * Set once a code request passes validation and never reset here; prepareForLogin refuses to
     * log in until it is true.
     */
    private boolean isClickSmsCode = false;

    /**
     * Ticks once a second for timeCount ms; for example, with 42,300 ms left the label shows
     * "42秒". On finish, the label and the enabled state are restored.
     */
    CountDownTimer timer = new CountDownTimer(timeCount, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates to whole seconds.
            tvObtainSmsCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            recoverSmsCodeBtn(true);
        }
    };
    /**
     * Shows the clear icon only while the username is non-empty, then recomputes both buttons. The
     * guards skip work before initData sets mActivity or after the views are unbound, and any
     * exception is swallowed.
     */
    private final TextWatcher mUserNameWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            try {
                if (mActivity == null) {
                    return;
                }
                if (ivClearUsername == null) {
                    return;
                }
                ivClearUsername.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
                handleRequestSmsBtnStatus();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Static, so it is shared by every instance; initView sets it true and onDestroy false, and
     * both focus listeners do nothing while it is false.
     */
    public static boolean nullErrorFlag = true;

    @BindView(R.id.et_pass_indicator)
    ImageView et_pass_indicator;
    @BindView(R.id.et_user_indicator)
    ImageView et_user_indicator;

    /**
     * On focus change, the clear icon is visible only when the field is focused and non-empty, and
     * the underline indicator gets #e5e5e5 in either case.
     */
    private final View.OnFocusChangeListener mUsernameOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            try {
                if (!nullErrorFlag) {
                    return;
                }
                if (mActivity == null || mActivity.isFinishing() || ivClearUsername == null || et_user_indicator == null || etUsername == null) {
                    return;
                }
                if (ivClearUsername != null) {
                    ivClearUsername.setVisibility(hasFocus
                            && !TextUtils.isEmpty(etUsername.getText().toString()) ? View.VISIBLE
                            : View.INVISIBLE);
                }
                if (hasFocus && mActivity != null) {
                    final String userName = etUsername.getText().toString();
                    et_user_indicator.setBackgroundColor(Color.parseColor("#e5e5e5"));
                } else {
                    et_user_indicator.setBackgroundColor(Color.parseColor("#e5e5e5"));
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Toggles the password clear icon on emptiness, then re-reads the code and recomputes the
     * login button.
     */
    private final TextWatcher mSmsCodeWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            try {
                if (ivClearUsername == null) {
                    return;
                }
                ivClearPassword.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
                handleRequestBtnStatus();
            } catch (Exception e) {

            }
        }
    };
    private final View.OnFocusChangeListener mPasswordOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            try {
                if (!nullErrorFlag) {
                    return;
                }
                if (mActivity == null || mActivity.isFinishing() || ivClearPassword == null || et_pass_indicator == null) {
                    return;
                }
                if (ivClearPassword != null) {
                    ivClearPassword.setVisibility(hasFocus
                            && !TextUtils.isEmpty(etSmsCodeOrPass.getText().toString()) ? View.VISIBLE
                            : View.INVISIBLE);
                }
                if (hasFocus && mActivity != null) {
                    et_pass_indicator.setBackgroundColor(Color.parseColor("#e5e5e5"));
                } else {
                    et_pass_indicator.setBackgroundColor(Color.parseColor("#e5e5e5"));
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * The keyboard's Done action goes through the same path as tapping login; returning false
     * leaves the event unconsumed.
     */
    private final TextView.OnEditorActionListener mPasswordEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                btnLogin.performClick();
            }
            return false;
        }
    };

    /**
     * Both phone-number actions prefill the username when the extra is a mobile number. Setting
     * the text fires mUserNameWatcher, which re-reads mUsername and updates the buttons. A
     * registration success closes the whole activity.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.gn100.action.REGISTERED_PHONE_NUMBER":
                case "com.gn100.action.RETRIEVE_PWD_SUCCESS":
                    // mUsername takes the extra even when the check below rejects it; the next
                    // edit of the field overwrites it again.
                    mUsername = intent.getStringExtra("EXTRA_KEY_PHONE_NUMBER");
                    if (StringUtil.isMobile(mUsername)) {
                        etUsername.setText(mUsername);
                    }
                    break;
                case "com.gn100.action.REGISTER_SUCCESS":
                    getActivity().finish();
                    break;
            }
        }
    };

    /**
     * Stops the countdown, resets the label to "获取验证码" and sets enabled from the argument. It runs
     * on every username edit, so typing during a countdown cancels it and re-enables the button if
     * the number is still a mobile number.
     */
    private void recoverSmsCodeBtn(boolean isEnable){
        try {
            cancelTimer();
            tvObtainSmsCode.setSelected(false);
            tvObtainSmsCode.setText("获取验证码");
            tvObtainSmsCode.setEnabled(isEnable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void cancelTimer(){
        timer.cancel();
    }


    private UMSocialService mController;

    @Override
    public void initView(View view) {
        super.initView(view);
        nullErrorFlag = true;
        tvObtainSmsCode.setOnClickListener(this);
        // Stays disabled until mUserNameWatcher sees a valid mobile number.
        tvObtainSmsCode.setEnabled(false);
        tvObtainSmsCode.setSelected(false);
        etUsername.addTextChangedListener(mUserNameWatcher);
        etUsername.setOnFocusChangeListener(mUsernameOnFocusChangeListener);
        etUsername.setLongClickable(false);
        etSmsCodeOrPass.addTextChangedListener(mSmsCodeWatcher);
        etSmsCodeOrPass.setOnFocusChangeListener(mPasswordOnFocusChangeListener);
        etSmsCodeOrPass.setOnEditorActionListener(mPasswordEditorActionListener);
        etSmsCodeOrPass.setLongClickable(false);
        ivClearUsername.setOnClickListener(this);
        ivClearPassword.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        //初始化passwordTransformationMethod
        etSmsCodeOrPass.setTransformationMethod(PasswordTransformationMethod.getInstance());

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gn100.action.REGISTER_SUCCESS");
        filter.addAction("com.gn100.action.RETRIEVE_PWD_SUCCESS");
        filter.addAction("com.gn100.action.REGISTERED_PHONE_NUMBER");
        // Registered with the fragment's context; onDestroy unregisters the same receiver, so the
        // two calls must stay paired.
        getContext().registerReceiver(mReceiver, filter);
        mDoubleClickExitHelper = new DoubleClickExitHelper(getActivity());
    }

    /**
     * Runs with the host cast to LoginActivity, so this fragment must be hosted by one. It
     * prefills the stored login user's name; setText fires the watcher, which caches it and sets
     * both buttons.
     */
    @Override
    public void initData() {
        super.initData();
        mActivity = (LoginActivity) getActivity();
        mUsername = UserManager.getInstance().getLoginUser().username;
        mCountryNumber = UserManager.getInstance().getLoginUserCountryNumber();
        etUsername.setText(mUsername);
    }

    /**
     * Clears the shared focus flag and unregisters the receiver added in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        nullErrorFlag = false;
        getContext().unregisterReceiver(mReceiver);
    }

    /**
     * For login, the analytics event is logged after handleLogin whether or not validation passed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                handleLogin();
                UMengEventUtil.event(getActivity(), "login_phone_number");
                break;
            case R.id.iv_clear_username:
                etUsername.getText().clear();
                etUsername.requestFocus();
                break;
            case R.id.iv_clear_password:
                etSmsCodeOrPass.getText().clear();
                etSmsCodeOrPass.requestFocus();
                break;
            case R.id.tv_obtain_sms_code:
                obtainSmsCode();
                break;
            case R.id.tv_register:
                clickRegister();
                break;
            case R.id.tv_retrieve_pass_word:
                retrievePassWord();
                break;
        }
    }

    private void clickRegister() {
        UIHelper.showRegisterActivity(getContext());
    }

    private void retrievePassWord() {
        UIHelper.showRetrievePwdActivity(getContext(), mUsername, getResources().getString(R.string.top_title_retrieve_pwd));
    }

    private void registerUser() {
        UIHelper.showRegisterActivity(getContext());
    }

    /**
     * Login runs in two requests: the code is checked first under a waiting dialog, and
     * mCheckSmsCodeAciton's success callback starts the actual login.
     */
    private void handleLogin() {
        if (prepareForLogin()) {
            DialogUtil.showWaitDialog(getActivity(), R.string.progress_check_verification_code, false);
            mCheckSmsCodeAciton.requestHttp(mUsername, mSmsCodeOrPassWord);
        }
    }

    /**
     * Broadcasts the user-change action and finishes the host activity.
     */
    private void handleLoginSuccess() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_REQUEST_CODE, requestCode);
        getContext().sendBroadcast(new Intent("com.gn100.action.USER_CHANGE"));
        getActivity().finish();
    }

    /**
     * Runs the checks in order, and the first one that fails shows its toast and returns false.
     * The order is network, empty name, non-mobile name, code never requested, empty code, then
     * the activity's proxy check. For example, a valid number with a typed code but no tap on the
     * code button still fails at the fourth check.
     */
    private boolean prepareForLogin() {
        if (!TDevice.hasInternet()) {
            ToastUtil.showErrorInfoTip(getString(R.string.network_error));
            return false;
        } else if (TextUtils.isEmpty(mUsername)) {
            ToastUtil.showErrorInfoTip(getString(R.string.tip_error_for_username_is_empty));
            return false;
        } else if (!StringUtil.isMobile(mUsername)) {
            ToastUtil.showErrorInfoTip(getString(R.string.tip_error_for_username));
            return false;
        } else if (!isClickSmsCode) {
            ToastUtil.showErrorInfoTip(getString(R.string.tip_error_for_please_sms_code));
            return false;
        } else if (TextUtils.isEmpty(mSmsCodeOrPassWord)) {
            ToastUtil.showErrorInfoTip(getString(R.string.tip_error_for_verify_is_empty));
            return false;
        } else if (!((LoginActivity)getActivity()).getProxyCheckStatus()) {
            ToastUtil.showErrorInfoTip(getString(R.string.tip_error_for_check_proxy));
            return false;
        }
        return true;
    }

    /**
     * Enables login only when both cached values are non-empty; the name is not checked for a
     * mobile format here, which prepareForLogin does later.
     */
    private void handleRequestBtnStatus() {
        mSmsCodeOrPassWord = etSmsCodeOrPass.getText().toString();
        if (!TextUtils.isEmpty(mUsername) && !TextUtils.isEmpty(mSmsCodeOrPassWord)) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    /**
     * Re-reads the username, enables the code button only for a mobile number, then refreshes the
     * login button.
     */
    private void handleRequestSmsBtnStatus(){
        mUsername = etUsername.getText().toString();
        if (StringUtil.isMobile(mUsername)) {
            recoverSmsCodeBtn(true);
        } else {
            recoverSmsCodeBtn(false);
        }
        handleRequestBtnStatus();
    }


    /**
     * After the network and username checks, marks a code as requested and disables the label. It
     * starts the countdown before sending the request, so a failure callback can cancel it through
     * recoverSmsCodeBtn(true).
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
            mGetSmsCodeHttpAction.requestHttp(mUsername, "4");
        }
    }

    private boolean prepareHandleUsername() {
        if (TextUtils.isEmpty(mUsername)) {
            ToastUtil.showErrorInfoTip(getString(R.string.tip_error_for_username_is_empty));
            return false;
        } else if (!StringUtil.isMobile(mUsername)) {
            ToastUtil.showErrorInfoTip(getString(R.string.tip_error_for_username));
            return false;
        }
        return true;
    }

    /**
     * A failed code request stops the countdown and re-enables the button at once.
     */
    private final GetSmsCodeHttpAction mGetSmsCodeHttpAction = new GetSmsCodeHttpAction() {
        @Override
        public void requestSmsCodeFailure() {
            recoverSmsCodeBtn(true);
        }
    };

    /**
     * A correct code immediately logs in with the same cached username and code.
     */
    private final CheckSmsCodeAction mCheckSmsCodeAciton = new CheckSmsCodeAction() {
        @Override
        public void checkSmsCodeSuccess() {
            //验证码正确，顺便登录
            DialogUtil.showWaitDialog(getActivity(), R.string.progress_login, false);
            mSmsLoginHttpAction.requestHttp(mUsername, mSmsCodeOrPassWord);
        }
    };
    /**
     * For newUser 1, the last six characters of the phone number are offered as the student name;
     * for example, 13812345678 has length 11, so temp is 5 and the name is "345678". Values other
     * than 0 and 1 neither finish nor navigate, but the countdown is still cancelled. Failures are
     * ignored here.
     */
    private final SmsLoginHttpAction mSmsLoginHttpAction = new SmsLoginHttpAction() {
        @Override
        protected void loginSuccess(LoginResult result) {
            if (result.result.newUser == 1) {
                // substring throws if mUsername is shorter than six characters.
                int temp = mUsername.length() - 6;
                String stuName = mUsername.substring(temp);
                handleLoginSuccess();
                UIHelper.showStudentNameActivity(getContext(), stuName);
            } else if (result.result.newUser == 0) {
                handleLoginSuccess();
            }
            cancelTimer();
        }

        @Override
        protected void loginFailProc(String errorMessage) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sms_login;
    }

    /**
     * Stops the countdown with the view, so later ticks do not write to the label.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelTimer();
    }

    /**
     * Safe before binding; once bound, setText fires the username watcher and updates the buttons.
     */
    public void setPhone(String phone) {
        if (etUsername != null) {
            etUsername.setText(phone);
        }
    }

    /**
     * Returns the live field text rather than mUsername, or an empty string before the views are
     * bound.
     */
    public String getPhone() {
        if (etUsername != null) {
            return etUsername.getText().toString();
        }
        return "";
    }

}
