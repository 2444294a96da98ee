/*
 * Second registration step: it collects a password and a real name, checks them, and sends them to
 * the register API together with the phone number and code held by the step-one fragment. On
 * success it logs in with the same phone number and password, saves the login info, broadcasts
 * success and closes the activity. Two text watchers show the clear icons and keep the register
 * button enabled only while both fields have text. The cached realName and password fields are
 * shared by the watchers, the validation and the response handlers.
 */
package com.teldeto.android.fragment;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.LoginResult;
import com.teldeto.android.bean.Result;
import com.teldeto.android.ui.RegisterActivity;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class RegisterStepTwoFragment extends CommonFragment {

    @Bind(R.id.et_real_name)
    AutoCompleteTextView etRealName;
    @Bind(R.id.et_password)
    AutoCompleteTextView etPassword;
    @Bind(R.id.iv_clear_real_name)
    ImageView ivClearRealName;
    @Bind(R.id.iv_clear_password)
    ImageView ivClearPassword;
    @Bind(R.id.iv_show_password)
    ImageView ivShowPassword;
    @Bind(R.id.btn_register)
    Button btnRegister;

    /**
     * These are copies of the field text, refreshed by updateButtonState on every edit and blanked
     * by the clear icons; register and the login handler read these copies, not the views.
     */
    private String realName;
    String password;
    /**
     * Supplies phoneNumber and verifyCode for both requests.
     */
    RegisterStepOneFragment stepOneFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_step_two;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        etPassword.addTextChangedListener(passwordWatcher);
        etRealName.addTextChangedListener(realNameWatcher);
        ivClearPassword.setOnClickListener(this);
        ivClearRealName.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        // Slot 0 of the activity's fragments array must hold a RegisterStepOneFragment, or this
        // cast throws.
        stepOneFragment = (RegisterStepOneFragment)((RegisterActivity)getActivity()).fragments[0];
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_real_name:
                // Clearing the text also fires the watcher, which re-reads both fields and
                // disables the register button.
                realName ="";
                etRealName.getText().clear();
                break;
            case R.id.iv_clear_password:
                password = "";
                etPassword.getText().clear();
                break;
            case R.id.iv_show_password:
                togglePasswordVisibility();
                break;
            case R.id.btn_register:
                register();
                break;
            default:
                break;
        }
    }

    private void togglePasswordVisibility() {
        // The icon's selected state records whether the password is shown: selected means plain
        // text, unselected means masked.
        if (ivShowPassword.isSelected()) {
            ivShowPassword.setSelected(false);
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            ivShowPassword.setSelected(true);
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    final private TextWatcher passwordWatcher = new PasswordWatcher(this);

    final private TextWatcher realNameWatcher = new RealNameWatcher(this);

    /**
     * Both fields are re-read, and the button is enabled only when neither is empty; for example,
     * password "abc" with an empty name leaves it disabled.
     */
    final void updateButtonState() {
        realName = etRealName.getText().toString();
        password = etPassword.getText().toString();
        // 设置注册按钮的状态
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(realName)) {
            btnRegister.setEnabled(true);
        } else {
            btnRegister.setEnabled(false);
        }
    }


    private void register() {
        if (validateInput()) {
            AppContext.getInstance().showProgressDialog(getActivity(), R.string.progress_register, false);
            // The call is asynchronous; registerHandler hides the progress dialog whether the
            // request succeeds or fails.
            GN100Api.register(stepOneFragment.phoneNumber, stepOneFragment.verifyCode, password, realName, String.valueOf(1), registerHandler);
        }
    }

    /**
     * Checks run in a fixed order and only the first problem is toasted: empty password, then a
     * length outside 6 to 20, then an empty name. A 5-character password gets the length tip even
     * when the name is empty; lengths of 6 and 20 pass.
     */
    private boolean validateInput() {
        boolean isValid = false;

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getString(R.string.tip_error_for_password_is_empty));
        } else if (password.length() < 6 || password.length() > 20) {
            ToastUtil.showToast(getString(R.string.tip_error_for_password));
        } else if (TextUtils.isEmpty(realName)) {
            ToastUtil.showToast(getString(R.string.tip_error_for_real_name_is_empty));
        } else {
            isValid = true;
        }

        return isValid;
    }

    private JsonHttpResponseHandler registerHandler = new RegisterHandler(this, "UTF-8");

    /**
     * Called by RegisterHandler once the server accepts the registration, so the user is signed in
     * with the new credentials without a separate login step.
     */
    final void loginAfterRegister(){
        requestLogin();
    }

    private void requestLogin(){
        GN100Api.login(stepOneFragment.phoneNumber, password, loginHandler);
    }

    private JsonHttpResponseHandler loginHandler = new LoginHandler(this, "UTF-8");


    /**
     * Other components are told of the new account by this broadcast before the whole registration
     * activity is finished.
     */
    final void onRegisterSuccess(){
        Intent broadcast = new Intent("com.gn100.action.REGISTER_SUCCESS");
        getActivity().sendBroadcast(broadcast);
        getActivity().finish();
    }



/**
 * Static nested watchers and handlers keep an explicit reference to the fragment instead of an
 * implicit outer one.
 */
static class PasswordWatcher extends SimpleTextWatcher {
    PasswordWatcher(final RegisterStepTwoFragment fragment) {
        this.outerFragment = fragment;
    }

    final RegisterStepTwoFragment outerFragment;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        outerFragment.ivClearPassword.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        outerFragment.updateButtonState();
    }
}

static class RealNameWatcher extends SimpleTextWatcher {
    RealNameWatcher(final RegisterStepTwoFragment fragment) {
        this.outerFragment = fragment;
    }

    final RegisterStepTwoFragment outerFragment;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Chinese names get a shorter length limit
        if (StringUtil.isChinese(s.toString())) {
            outerFragment.etRealName.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(5)
            });
        } else {
            outerFragment.etRealName.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(16)
            });
        }
        outerFragment.ivClearRealName.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        outerFragment.updateButtonState();
    }
}

static class RegisterHandler extends JsonHttpResponseHandler {
    RegisterHandler(final RegisterStepTwoFragment fragment, final String encoding) {
        super(encoding);
        this.outerFragment = fragment;
    }

    final RegisterStepTwoFragment outerFragment;

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        AppContext.getInstance().hideProgressDialog();
        Gson gson = new Gson();
        Result result = gson.fromJson(response.toString(), Result.class);
        // The dialog is already hidden here, so the login that follows runs without a progress
        // dialog; a rejected registration only toasts the server's errMsg.
        if (result.OK()) {
            outerFragment.loginAfterRegister();
        } else {
            AppContext.showToast(result.errMsg);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // A failed request only closes the dialog and shows no message.
        AppContext.getInstance().hideProgressDialog();
    }
}

static class LoginHandler extends JsonHttpResponseHandler {
    LoginHandler(final RegisterStepTwoFragment fragment, final String encoding) {
        super(encoding);
        this.outerFragment = fragment;
    }

    final RegisterStepTwoFragment outerFragment;

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            Gson gson = new Gson();
            LoginResult result = gson.fromJson(response.toString(), LoginResult.class);
            if (result.OK()) {
                // The saved login info takes the step-one phone number as username and the
                // password typed here, replacing whatever the reply held in those fields.
                result.result.username = outerFragment.stepOneFragment.phoneNumber;
                result.result.password = outerFragment.password;

                result.result.setType(result.result.types);
                AppContext.getInstance().saveLoginInfo(result.result);

                outerFragment.onRegisterSuccess();

            } else {
                // A rejected login leaves no stale saved session behind.
                AppContext.getInstance().clearLoginInfo();
                AppContext.showToast(result.errMsg);
            }
            AppContext.getInstance().hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(statusCode, headers, e, response);
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        AppContext.getInstance().hideProgressDialog();
        // Status -1 gets the network tip; any other code, including one passed from the catch
        // above, gets the server-timeout tip.
        switch (statusCode) {
            case -1:
                AppContext.showToastResource(R.string.tip_login_error_for_network);
                break;
            default:
                AppContext.showToastResource(R.string.tip_request_server_timeout);
        }
    }
}
}
