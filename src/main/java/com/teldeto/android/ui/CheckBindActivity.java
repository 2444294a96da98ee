/*
 * After a third-party sign-in, shows the returned avatar and screen name and lets the user link a
 * phone number with an SMS code to finish logging in. Watchers on the two inputs keep phoneNumber
 * and verifyCode current and decide when the get-code and bind buttons are enabled. Requesting a
 * code starts a 60-second countdown on the get-code label, while binding posts the number, openid,
 * login type and code to the server. The bind response either saves the login and closes this
 * screen along with the login and WeChat entry screens, opens real-name binding, or shows the
 * server's error; backing out always asks for confirmation first.
 */
package com.teldeto.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.AppManager;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.bean.BindPhoneNumber;
import com.teldeto.android.bean.LoginResult;
import com.teldeto.android.bean.Result;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.RoundRectImageView;
import com.teldeto.android.wxapi.WXEntryActivity;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 *  检查绑定
 *  第三方授权后绑定手机号并登录
 */
public class CheckBindActivity extends BaseActivity {
    @Bind(R.id.iv_qq_head_portrait)
    RoundRectImageView ivQQHeadPortrait;
    @Bind(R.id.tv_qq_nickName)
    TextView tvQQNickName;
    @Bind(R.id.et_code)
    AutoCompleteTextView etCode;
    /**
     * Trimmed text of the code field, kept current by codeWatcher; it is null until that field
     * first changes.
     */
    String verifyCode;
    @Bind(R.id.et_phone_number)
    AutoCompleteTextView etPhoneNumber;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.go_back)
    RelativeLayout goBack;
    @Bind(R.id.bt_bind)
    Button btBind;
    /**
     * Raw text of the phone field, set only by phoneWatcher, so it stays null until the user
     * types; unlike verifyCode it is not trimmed.
     */
    String phoneNumber;
    /**
     * openid and type come from the launching intent's extras and are sent unchanged with the bind
     * request and forwarded to real-name binding.
     */
    private String openId;
    private String loginType;
    private Bundle intentExtras; // 上一个  activity 传过来的值

    /**
     * Last parsed bind response; on success its result is what gets saved as the login info.
     */
    LoginResult loginResult;
    /**
     * These two fields must stay declared above countDownTimer: field initializers run in order,
     * so moving them below would construct the timer with zero values.
     */
    private long countdownMillis = 60000;  // 超时时间 60秒
    long tickInterval = 1000;   // 通知间隔时间(1000毫秒为1秒)

    /**
     * Chooses the label the get-code view returns to when the countdown ends: the initial request
     * text until the first request, the re-send text afterwards.
     */
    boolean notSentYet = true;
    final CountDownTimer countDownTimer = new CountDownTimer(countdownMillis, tickInterval) {

        public void onTick(long millisUntilFinished) {
            // Whole seconds left, e.g. 59,400 ms gives 59, and the label then shows that number
            // minus one followed by the re-send text.
            int second = (int) (millisUntilFinished / tickInterval);
            tvGetCode.setText((second - 1) + getString(R.string.re_send));
        }

        // Also called directly by sendCodeHandler after cancel, so it both restores the label and
        // re-enables the view right away.
        public void onFinish() {
            if (notSentYet) {
                tvGetCode.setText(getString(R.string.request_verify));
            } else {
                tvGetCode.setText(getString(R.string.re_send));
            }
            tvGetCode.setEnabled(true);
        }
    };

    @Override
    public void initListeners() {
        // initData reads intentExtras, so the extras must be loaded here before initData runs.
        intentExtras = getIntent().getExtras();
        openId = intentExtras.getString("openid");
        loginType = intentExtras.getString("type");

        // The activity itself handles all three clicks in onClick, which dispatches by view id.
        tvGetCode.setOnClickListener(this);
        goBack.setOnClickListener(this);
        btBind.setOnClickListener(this);
        etPhoneNumber.addTextChangedListener(phoneWatcher);
        etCode.addTextChangedListener(codeWatcher);
    }

    @Override
    public void initData() {
        super.initData();
        // The avatar URL and screen name are the values the sign-in step put in the extras.
        GN100Image.loadImage(intentExtras.getString("profile_image_url"), ivQQHeadPortrait);
        tvQQNickName.setText(intentExtras.getString("screen_name"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_bind;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:   // 返回
                showExitDialog();
                break;
            case R.id.bt_bind:   // 绑定并登录
                bindPhone();
                break;
            case R.id.tv_get_code:  // 获取验证码
                requestVerifyCode();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    public void showExitDialog() {
        // 仅用于显示, 不改动提交给服务端的登录方式
        String loginName = loginType;
        // Maps the login type to a readable name for the prompt: "1" shows QQ, "2" shows 微信, and
        // any other value is shown as the raw type.
        if ("1".equals(loginType)) {
            loginName = "QQ";
        }
        if ("2".equals(loginType)) {
            loginName = "微信";
        }
        DialogUtil.showConfirmDialog(true, this, "",
                "您已授权" + loginName + "登录，确定放弃并返回？", "留在这里", "放弃",
                new DialogInterface.OnClickListener() {
                    // The first listener only dismisses the dialog, leaving the user on this
                    // screen.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    // The second listener abandons the binding by finishing this activity and the
                    // WeChat entry activity.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        finishWeixinActivity();
                    }
                });
    }

    /**
     * 获取验证码
     */
    public void requestVerifyCode() {
        // bindPhone uses the same mobile-number check; an invalid number only shows the error
        // toast and nothing is sent.
        if (!StringUtil.isMobileNumber(phoneNumber)) {
            AppContext.getInstance().showToast(R.string.tip_error_for_username, Toast.LENGTH_SHORT,
                    R.drawable.tip_error_icon, Gravity.CENTER);

        } else {
            // The button is disabled and the countdown started before the request goes out, so
            // repeated taps cannot send again. The send handler re-enables it on failure or on
            // an error code.
            notSentYet = false;
            tvGetCode.setEnabled(false);
            countDownTimer.start();
            GN100Api.sendVerifyCode(phoneNumber, String.valueOf(3), sendCodeHandler);
        }

    }

    public void bindPhone() {
        if (!StringUtil.isMobileNumber(phoneNumber)) {
            AppContext.getInstance().showToast(R.string.tip_error_for_username, Toast.LENGTH_SHORT,
                    R.drawable.tip_error_icon, Gravity.CENTER);
        } else {
            // The request carries the phone, openid, login type and the code last typed. A
            // blocking wait dialog stays up until bindHandler hides it in either callback.
            BindPhoneNumber bind = new BindPhoneNumber();
            bind.params = new BindPhoneNumber.Params();
            bind.params.mobile = phoneNumber;
            bind.params.openId = openId;
            bind.params.type = loginType;
            bind.params.code = verifyCode;
            AppContext.getInstance().showWaitDialog(this, R.string.progress_login, false);
            GN100Api.bindPhoneNumber(bind.params, bindHandler);
        }
    }

    /**
     * 绑定成功处理流程
     *
     */
    final void onBindSuccess() {
        // Returns RESULT_OK, with request code extra 0, to the caller, and broadcasts USER_CHANGE
        // for the new login.
        Intent data = new Intent();
        data.putExtra("EXTRA_KEY_REQUEST_CODE", 0);
        setResult(RESULT_OK, data);
        sendBroadcast(new Intent("com.gn100.action.USER_CHANGE"));
        // Closes the WeChat entry screen, then through gotoLogin the login screen and this one.
        finishWeixinActivity();
        gotoLogin();

    }

    public void gotoLogin() {
        AppManager.getAppManager().finishActivity(LoginActivity.class);
        finish();
    }
    public void finishWeixinActivity (){
        AppManager appManager = AppManager.getAppManager();
        // The WeChat entry activity is reached through a static reference and is finished only
        // when that reference is set.
        if (WXEntryActivity.wxEntryActivity!=null){
            appManager.finishActivity(WXEntryActivity.wxEntryActivity);
        }
    }

    public void gotoBindRealName() {
        finishWeixinActivity();
        // Passes the phone number, openid and type on to real-name binding. This activity is not
        // finished here, so it stays open beneath the new screen.
        Intent intent = new Intent(this, BindRealNameActivity.class);
        intent.putExtra("mobile", "" + phoneNumber);
        intent.putExtra("openid", openId);
        intent.putExtra("type", loginType);
        startActivity(intent);
    }

    //----------------------------------------- 发验证码处理 ------------------------------------------//
    private final JsonHttpResponseHandler sendCodeHandler = new JsonHttpResponseHandler(
            "UTF-8") {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            AppContext.getInstance().hideWaitDialog();
            // Parses the whole response into Result; only its OK flag and errMsg are used.
            Result result = new Gson().fromJson(response.toString(), Result.class);
            if (result.OK()) {
                AppContext.showToastShort(R.string.tip_send_verification_code_success);
            } else {
                // 服务器返回错误码时, 提示错误信息并重置倒计时
                if (!TextUtils.isEmpty(result.errMsg)) {
                    AppContext.showMessage(result.errMsg);
                } else {
                    ToastUtil.showServerError();
                }
                // Cancelling alone would leave the label stuck on the countdown text and the view
                // disabled, so onFinish is called by hand to reset both.
                countDownTimer.cancel();
                countDownTimer.onFinish();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              Throwable throwable, JSONObject errorResponse) {
            AppContext.getInstance().hideWaitDialog();
            countDownTimer.cancel();
            countDownTimer.onFinish();
            // Status -1 is shown as a network error and any other failure status as a server
            // error; the countdown is reset first in both cases.
            switch (statusCode) {
                case -1:
                    ToastUtil.showNetworkError();
                    break;
                default:
                    ToastUtil.showServerError();
                    break;
            }
        }
    };

    // ---------------------------------------------- 绑定处理 ---------------------------------------------------------//

    private final JsonHttpResponseHandler bindHandler = new JsonHttpResponseHandler(
            "UTF-8") {
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              JSONObject response) {
            AppContext.getInstance().hideWaitDialog();
            // Kept in the loginResult field. Code 0 means bound and logged in, 2042 means
            // real-name verification is needed first, and any other code shows errMsg.
            loginResult = new Gson().fromJson(response.toString(), LoginResult.class);
            if (loginResult.code == 0) {
                // 登录成功
                loginResult.result.username = "";
                loginResult.result.password = ""; // 密码设为空
                loginResult.result.setType(loginResult.result.types);  // 保存用户登陆方式
                //  保存 用户信息
                AppContext.getInstance().saveLoginInfo(loginResult.result);
                onBindSuccess();
            } else if (loginResult.code == 2042) {  // 需要实名认证
                gotoBindRealName();
            } else {
                AppContext.showErrorMessage(loginResult.errMsg);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              Throwable throwable, JSONObject errorResponse) {
            AppContext.getInstance().hideWaitDialog();
            switch (statusCode) {
                case -1:
                    ToastUtil.showNetworkError();
                    break;
                default:
                    ToastUtil.showServerError();
                    break;
            }
        }
    };


    private final TextWatcher phoneWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // Reads the field's current text rather than s, then requires exactly 11 characters
            // for get-code; ten characters, for example, keeps both buttons disabled.
            phoneNumber = etPhoneNumber.getText().toString();
            // 获取验证码按钮
            if (!TextUtils.isEmpty(phoneNumber) &&
                    phoneNumber.length() == 11) {
                tvGetCode.setEnabled(true);
            } else {
                tvGetCode.setEnabled(false);
            }
            //   绑定按钮
            if (!TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(phoneNumber) &&
                    phoneNumber.length() == 11) {
                btBind.setEnabled(true);
            } else {
                btBind.setEnabled(false);
            }
        }
    };

    private final TextWatcher codeWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // Trimmed so that a code made only of spaces counts as empty and keeps bind disabled.
            verifyCode = etCode.getText().toString().trim();
            //   绑定按钮
            if (!TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(phoneNumber) &&
                    phoneNumber.length() == 11) {
                btBind.setEnabled(true);
            } else {
                btBind.setEnabled(false);
            }
        }
    };

}
