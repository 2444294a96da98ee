/*
 * Requests an SMS verification code for a phone number and sorts the server's reply into three
 * hooks. requestHttp sends the number prefixed with "+86" and the code type through
 * GN100Api.getVerificationCode with mHandler. An OK reply shows a success tip and calls
 * requestSmsCodeSuccess. Code USERNAME_EXISTED with a non-empty errMsg calls usernameExisted. Any
 * other reply shows errMsg and calls the abstract requestSmsCodeFailure, which a network failure
 * also reaches.
 */
package com.teldeto.android.ui.mode_login_register.http_action;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.bean.Result;
import com.teldeto.android.util.ToastUtil;

/**
 * 获取短信验证码
 */
public abstract class GetSmsCodeHttpAction extends BaseHttpAction{

    private final int USERNAME_EXISTED = 2009;
    private String mPhone;

    /**
     * 处理来自网络的响应报文
     *
     * @param result 返回的json String
     */
    @Override
    public void requestSuccess(String result) {
        try {
            Gson gSon = new Gson();
            Result msg = gSon.fromJson(result, Result.class);

            if (msg.OK()) {
                ToastUtil.showSuccessInfoTip(mContext.getString(R.string.tip_send_verification_code_success));
                requestSmsCodeSuccess();
            } else if(USERNAME_EXISTED == msg.code && !TextUtils.isEmpty(msg.errMsg)){
                usernameExisted();
            } else {
                ToastUtil.showErrorInfoTip(msg.errMsg);
                requestSmsCodeFailure();
            }
        } catch (Exception e) {
            ToastUtil.showErrorInfoTip(mContext.getResources().getString(R.string.parser_error));
        }
    }

    /**
     * 运行失败，结果返回
     *
     * @param statusCode 返回码，具体请查看Api文档
     */
    @Override
    public void requestFailure(int statusCode) {
        requestSmsCodeFailure();
    }

    /**
     *
     * @param type 验证码类型
     */
    public void requestHttp(String phone,String type) {
        mPhone = phone;
        GN100Api.getVerificationCode("+86" + phone, type ,mHandler);
    }

    /**
     *  获取短信验证码成功
     */
    public void requestSmsCodeSuccess(){

    }

    /**
     * 获取短信验证码失败
     */
    public abstract void requestSmsCodeFailure();

    /**
     * 用户名已存在
     */
    public void usernameExisted(){

    }
}
