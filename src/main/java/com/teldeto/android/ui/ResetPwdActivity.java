/*
 * Lets the signed-in user change their password and then signs them back in with it. Text watchers
 * keep oldPassword and newPassword in step with the fields and enable the reset button only when
 * both are non-empty. The button validates the input and sends the reset request with the stored
 * token. ResetPasswordHandler calls onPasswordResetSuccess, which logs out and sends a login
 * request. LoginHandler then saves the session and calls notifyUserChanged, which broadcasts the
 * change and closes the screen.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.util.ToastUtil;

public class ResetPwdActivity extends BaseFragmentActivity {

    @Bind(R.id.go_back)
    ImageView ivBack;
    @Bind(R.id.et_old_password)
    AutoCompleteTextView etOldPassword;
    @Bind(R.id.iv_clear_old_password)
    ImageView ivClearOldPassword;
    @Bind(R.id.iv_show_old_password)
    ImageView ivShowOldPassword;
    @Bind(R.id.et_new_password)
    AutoCompleteTextView etNewPassword;
    @Bind(R.id.iv_clear_new_password)
    ImageView ivClearNewPassword;
    @Bind(R.id.iv_show_password)
    ImageView ivShowPassword;
    @Bind(R.id.btn_reset_pwd)
    Button btnResetPwd;

    /**
     * Filled from the field only by updateButtonState, which the watchers call on every edit, and
     * blanked by the clear icon.
     */
    private String oldPassword;
    /**
     * Package-visible so LoginHandler can store it as the saved password.
     */
    String newPassword;
    /**
     * Read once in initData and used for both the reset request and the follow-up login.
     */
    String username;

    private final TextWatcher oldPasswordWatcher = new OldPasswordWatcher(this);
    private final TextWatcher newPasswordWatcher = new NewPasswordWatcher(this);
    /**
     * Each handler is created once per activity and reused for every request. Both decode
     * responses as UTF-8.
     */
    private final JsonHttpResponseHandler resetHandler = new ResetPasswordHandler(this,"UTF-8");

    private JsonHttpResponseHandler loginHandler = new LoginHandler(this,"UTF-8");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void initView() {
        super.initView();
        ivBack.setOnClickListener(this);
        btnResetPwd.setOnClickListener(this);
        ivClearOldPassword.setOnClickListener(this);
        ivClearNewPassword.setOnClickListener(this);
        ivShowPassword.setOnClickListener(this);
        // The reset button is enabled only by updateButtonState, so it stays as the layout set it
        // until these watchers fire.
        etNewPassword.addTextChangedListener(newPasswordWatcher);
        etOldPassword.addTextChangedListener(oldPasswordWatcher);
    }

    @Override
    public void initData() {
        super.initData();
        // Read here once, so the screen acts for whichever user was logged in when it opened.
        username = AppContext.getInstance().getLoginUser().username;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.iv_show_password:
                togglePasswordVisibility();
                break;
            case R.id.iv_clear_old_password:
                // Clearing the text fires the old-password watcher, which re-reads the fields and
                // disables the reset button.
                oldPassword = "";
                etOldPassword.getText().clear();
                break;
            case R.id.iv_clear_new_password:
                newPassword = "";
                etNewPassword.getText().clear();
                break;
            case R.id.btn_reset_pwd:
                attemptResetPassword();
                break;
        }
    }

    /**
     * 尝试重设密码
     */
    private void attemptResetPassword() {
        if (validateInput()) {// 校验合法
            AppContext.getInstance().showLoading(this, false);
            // The reply arrives in ResetPasswordHandler, which hides the loading indicator shown
            // just before the request.
            GN100Api.resetPassword(username, oldPassword, newPassword, AppContext.getInstance().getToken(), resetHandler);
        }
    }

    /**
     * 校验用户输入
     *
     * @return true代表校验通过，否则未通过
     */
    private boolean validateInput() {
        boolean valid = false;
        // The checks run in order and stop at the first failure, so only one error toast is shown.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showErrorToast(getString(R.string.tip_error_for_old_password_is_empty));
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showErrorToast(getString(R.string.tip_error_for_new_password_is_empty));
        } else if (newPassword.length() < 6 || newPassword.length() > 20) {
            ToastUtil.showErrorToast(getString(R.string.tip_error_for_password));
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * change button state.
     */
    final void updateButtonState() {
        // This is what keeps the cached passwords current for validateInput, since the click
        // handler never reads the fields itself.
        oldPassword = etOldPassword.getText().toString();
        newPassword = etNewPassword.getText().toString();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            btnResetPwd.setEnabled(false);
        } else {
            btnResetPwd.setEnabled(true);
        }
    }

    /**
     * 切换密码状态
     */
    private void togglePasswordVisibility() {
        // The eye icon's selected state records whether the new password is shown as plain text.
        // Only the new-password field is toggled.
        if (ivShowPassword.isSelected()) {
            ivShowPassword.setSelected(false);
            etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            ivShowPassword.setSelected(true);
            etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    final void onPasswordResetSuccess() {
        // Logout runs before the login request is sent. The login reply is handled by
        // LoginHandler.
        AppContext.getInstance().logout();
        loginWithNewPassword();
    }

    /**
     * 使用新密码自动登录
     */
    private void loginWithNewPassword() {
        GN100Api.login(username, newPassword, loginHandler);
    }

    final void notifyUserChanged() {
        // Tells receivers registered for this action that the account changed, then closes this
        // screen.
        sendBroadcast(new Intent("com.gn100.action.USER_CHANGE"));
        finish();
    }
}
