/*
 * Runs a login screen that takes a username and a password and sends them through a login HTTP
 * action. Text watchers on both fields show or hide each field's clear icon and copy the texts
 * into mUsername and mPassWord. They also enable the login button when both fields are non-empty.
 * A login click validates those cached values, shows a wait dialog and starts the request; on
 * success a user-change broadcast goes out and the host activity finishes. A broadcast receiver,
 * registered in initView and unregistered in onDestroy, reacts to registration and
 * password-recovery results.
 */
package com.teldeto.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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

import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.LoginResult;
import com.teldeto.android.ui.mode_login_register.LoginActivity;
import com.teldeto.android.ui.mode_login_register.http_action.UserLoginHttpAction;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.util.UMengEventUtil;

import java.util.Objects;

public class UserLoginFragment extends CommonFragment {
    /**
     * Intent extra key under which requestCode is placed when login succeeds.
     */
    public static final String EXTRA_KEY_REQUEST_CODE = "EXTRA_KEY_REQUEST_CODE";
    @BindView(R.id.et_username)
    AutoCompleteTextView etUsername;
    @BindView(R.id.iv_clear_username)
    ImageView ivClearUsername;
    @BindView(R.id.et_sms_code_or_password)
    AutoCompleteTextView etSmsCodeOrPassword;
    @BindView(R.id.iv_clear_password)
    ImageView ivClearPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_retrieve_pass_word)
    TextView tvRetrievePassWord;
    @BindView(R.id.et_pass_indicator)
    ImageView et_pass_indicator;
    @BindView(R.id.et_user_indicator)
    ImageView et_user_indicator;
    private final int requestCode=0;
    private String mUsername;
    private String mPassWord;
    private LoginActivity mActivity;
    /**
     * Static, so it is shared by every instance of this fragment. initView sets it to true and
     * onDestroy sets it to false, and both focus listeners return at once while it is false, so
     * focus callbacks after destruction touch no views.
     */
    public static boolean nullErrorFlag = true;
    /**
     * Toggles the username clear icon by whether the text is empty, then recomputes the button
     * state. It returns early until initData has set mActivity, and also once unbinding has nulled
     * the icon field; any exception is discarded.
     */
    private final TextWatcher mUserNameWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            try {
                if (mActivity == null || ivClearUsername == null) {
                    return;
                }
                ivClearUsername.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
                handleRequestBtnStatus();
            } catch (Exception e) {
            }
        }


    };
    /**
     * Caches both field texts for prepareForLogin, retrievePassWord and handleLogin to read. For
     * example, username "abc" with an empty password disables the button, while "abc" and "secret"
     * enables it.
     */
    private void handleRequestBtnStatus() {
        mUsername = etUsername.getText().toString();
        mPassWord = etSmsCodeOrPassword.getText().toString();
        if (!TextUtils.isEmpty(mUsername) && !TextUtils.isEmpty(mPassWord)) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }
    /**
     * Shows the username clear icon only while the field has focus and holds text. It returns
     * early once the fragment is destroyed, the activity is finishing or a bound view has been
     * cleared.
     */
    private final View.OnFocusChangeListener mUsernameOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            try {
                if (!nullErrorFlag) {
                    return;
                }
                if (mActivity == null || mActivity.isFinishing() || ivClearUsername == null || etUsername == null || et_user_indicator == null) {
                    return;
                }
                if (ivClearUsername != null) {
                    ivClearUsername.setVisibility((hasFocus && !TextUtils.isEmpty(etUsername.getText().toString())) ? View.VISIBLE : View.INVISIBLE);
                }
                if (hasFocus && mActivity != null) {
                    String uName = etUsername.getText().toString();
                    et_user_indicator.setBackgroundColor(Color.parseColor("#e5e5e5"));
                } else {
                        et_user_indicator.setBackgroundColor(Color.parseColor("#e5e5e5"));
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Same as the username watcher, but it checks only the clear icon for null, so it also runs
     * before initData sets mActivity.
     */
    private final TextWatcher mSmsCodeWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            try {
                if (ivClearPassword == null) {
                    return;
                }
                ivClearPassword.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
                handleRequestBtnStatus();
            } catch (Exception e) {
            }
        }

    };

    /**
     * Password counterpart of the username focus listener, with the same early-return guards.
     */
    private final View.OnFocusChangeListener mPasswordOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            try {
                if (!nullErrorFlag) {
                    return;
                }
                if (mActivity == null || mActivity.isFinishing() || ivClearPassword == null
                        || et_pass_indicator == null) {
                    return;
                }
                if (ivClearPassword != null) {
                    ivClearPassword.setVisibility((hasFocus && !TextUtils.isEmpty(etSmsCodeOrPassword.getText()
                            .toString())) ? View.VISIBLE : View.INVISIBLE);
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
     * Routes the keyboard's Done action through the login button's click handler, so validation
     * and the request follow the same path as a tap. Returning false leaves the event unconsumed.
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
     * Wires every listener onto the views that ButterKnife bound before this runs, and turns off
     * long-click on both fields.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        // Re-enables the shared flag that a previous instance's onDestroy may have cleared.
        nullErrorFlag = true;
        etUsername.addTextChangedListener(mUserNameWatcher);
        etUsername.setOnFocusChangeListener(mUsernameOnFocusChangeListener);
        etUsername.setLongClickable(false);
        etSmsCodeOrPassword.addTextChangedListener(mSmsCodeWatcher);
        etSmsCodeOrPassword.setOnFocusChangeListener(mPasswordOnFocusChangeListener);
        etSmsCodeOrPassword.setOnEditorActionListener(mPasswordEditorActionListener);
        etSmsCodeOrPassword.setLongClickable(false);
        ivClearUsername.setOnClickListener(this);
        ivClearPassword.setOnClickListener(this);
        tvRetrievePassWord.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        // Masks the password or code field's characters on screen.
        etSmsCodeOrPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // These three actions are the ones handled in mReceiver; the registration here is paired
        // with the unregisterReceiver call in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gn100.action.REGISTER_SUCCESS");
        filter.addAction("com.gn100.action.RETRIEVE_PWD_SUCCESS");
        filter.addAction("com.gn100.action.REGISTERED_PHONE_NUMBER");
        getContext().registerReceiver(mReceiver, filter);
    }

    /**
     * Dispatches by view id. Login records its analytics event after handleLogin whether or not
     * validation passed. Each clear icon empties its field and refocuses it, and the watcher then
     * hides the icon and disables the button.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                handleLogin();
                UMengEventUtil.event(getActivity(), "login_username_and_password");
                break;
            case R.id.iv_clear_username:
                etUsername.getText().clear();
                etUsername.requestFocus();
                break;
            case R.id.iv_clear_password:
                etSmsCodeOrPassword.getText().clear();
                etSmsCodeOrPassword.requestFocus();
                break;
            case R.id.tv_retrieve_pass_word:
                retrievePassWord();
                break;
            case R.id.tv_register:
                clickRegister();
                break;
            default:
                break;
        }
    }

    private void clickRegister() {
        UIHelper.showRegisterActivity(getContext());
    }

    /**
     * Only when every check passes does it show the wait dialog and send the cached username and
     * password, with two empty strings as the remaining arguments.
     */
    private void handleLogin() {
        if (prepareForLogin()) {
            DialogUtil.showWaitDialog(getActivity(), R.string.progress_login, false);
            userLoginHttpAction.requestHttp(mUsername,mPassWord,"","");
        }
    }

    /**
     * Passes the last username cached by a watcher, initData or the receiver to the
     * retrieve-password screen.
     */
    private void retrievePassWord() {
        UIHelper.showRetrievePwdActivity(getContext(), mUsername, "找回密码?");
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast and returns false.
     * The order is: connectivity, empty username, empty password, password length, then the host
     * LoginActivity's proxy check. Lengths 6 to 20 inclusive pass, so 5 is rejected and 20
     * accepted. requireNonNull throws if the fragment has no activity.
     */
    private boolean prepareForLogin() {
        if (!TDevice.hasInternet()) {
            ToastUtil.showErrorInfoTip(getString(R.string.network_error));
            return false;
        }
        if (TextUtils.isEmpty(mUsername)) {
            ToastUtil.showErrorInfoTip(getString(R.string.tip_error_for_username_is_empty));
            return false;
        }
        if (TextUtils.isEmpty(mPassWord)) {
            ToastUtil.showErrorInfoTip(getString(R.string.tip_error_for_password_is_empty));
            return false;
        }
        if (mPassWord.length() < 6 || mPassWord.length() > 20) {
            ToastUtil.showErrorInfoTip(getString(R.string.tip_error_for_password));
            return false;
        }
        if (!((LoginActivity) Objects.requireNonNull(getActivity())).getProxyCheckStatus()) {
            ToastUtil.showErrorInfoTip(getString(R.string.tip_error_for_check_proxy));
            return false;
        }
        return true;
    }

    /**
     * Prefills the username from the stored login user. The host is cast to LoginActivity and kept
     * in mActivity, which the username watcher and both focus listeners need to be non-null.
     */
    @Override
    public void initData() {
        super.initData();
        mUsername = UserManager.getInstance().getLoginUser().username;
        etUsername.setText(mUsername);
        mActivity = (LoginActivity) getActivity();
    }

    /**
     * Sends the user-change broadcast before finishing the host activity.
     */
    private void handleLoginSuccess() {
        Intent mIntent = new Intent();
        mIntent.putExtra(EXTRA_KEY_REQUEST_CODE, requestCode);
        getContext().sendBroadcast(new Intent("com.gn100.action.USER_CHANGE"));
        getActivity().finish();
    }


    /**
     * A registration success closes the screen. The other two actions copy the extra phone number
     * into mUsername, but they fill the field only when StringUtil.isMobile accepts it, so a
     * rejected value still replaces the cached username.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.gn100.action.REGISTER_SUCCESS":
                    getActivity().finish();
                    break;
                case "com.gn100.action.RETRIEVE_PWD_SUCCESS":
                case "com.gn100.action.REGISTERED_PHONE_NUMBER":
                    mUsername = intent.getStringExtra("EXTRA_KEY_PHONE_NUMBER");
                    if (StringUtil.isMobile(mUsername)) {
                        etUsername.setText(mUsername);
                    }
                    break;
            }
        }
    };

    /**
     * Does nothing while the views are unbound.
     */
    public void setPhone(String number) {
        if (null != etUsername) {
            etUsername.setText(number);
        }
    }

    /**
     * Returns an empty string while the views are unbound.
     */
    public String getPhone() {
        if (null != etUsername) {
            return etUsername.getText().toString();
        }
        return "";
    }
        /**
         * Clears the shared flag first so that focus callbacks fired during teardown return early,
         * then releases the receiver registered in initView.
         */
        @Override
    public void onDestroy() {
        super.onDestroy();
        nullErrorFlag = false;
        getContext().unregisterReceiver(mReceiver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_login;
    }

    /**
     * Login request handler: a successful result goes to handleLoginSuccess, and a failure
     * callback takes no action here.
     */
    UserLoginHttpAction userLoginHttpAction = new UserLoginHttpAction() {
        @Override
        protected void loginSuccess(LoginResult loginResult) {
            handleLoginSuccess();
        }

        @Override
        protected void loginFailProc(String errStr) {

        }
    };

}
