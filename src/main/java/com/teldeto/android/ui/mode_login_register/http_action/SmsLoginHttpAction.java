/*
 * Logs in with a phone and an SMS code through GN100Api.smsLogin, reusing the parent's reply
 * handling, which saves the code as the password.
 */
package com.teldeto.android.ui.mode_login_register.http_action;

import com.teldeto.android.api.remote.GN100Api;

/**
 * 短信验证码登录
 */
public abstract class SmsLoginHttpAction extends UserLoginHttpAction {

    /**
     *
     * @param phone 手机号码
     * @param code  短信验证码
     */
    public void requestHttp(String phone, String code) {
        mUsername = phone;
        mPassWord = code;
        GN100Api.smsLogin(phone,code,mHandler);
    }
}
