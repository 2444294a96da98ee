/*
 * Checks an SMS verification code with the server. requestHttp stores the phone and code, then
 * calls GN100Api.checkVerify with the phone prefixed by "+86" and the inherited mHandler. An OK
 * reply calls the abstract checkSmsCodeSuccess. A server error shows its errMsg, then calls
 * checkSmsCodeFailure. A network failure calls checkSmsCodeFailure alone, after the base class has
 * shown its tip.
 */
package com.teldeto.android.ui.mode_login_register.http_action;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.bean.Result;
import com.teldeto.android.util.ToastUtil;

/**
 * 校验短信验证码
 */
public abstract class CheckSmsCodeAction extends BaseHttpAction {
    private String mPhone;
    private String mSmsCode;

    /**
     * 处理来自网络的响应报文
     *
     * @param result 返回的json String
     */
    @Override
    public void requestSuccess(String result) {
        try {
            Gson gson = new Gson();
            Result msg = gson.fromJson(result, Result.class);
            if (msg.OK()) {
                checkSmsCodeSuccess();
            } else {
                ToastUtil.showErrorInfoTip(msg.errMsg);
                checkSmsCodeFailure();
            }
        } catch (Exception e) {
            // A body that Gson can't parse only shows the parser_error tip, and neither hook runs.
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
        checkSmsCodeFailure();
    }

    /**
     * 进行网络访问处理
     * @param phone 手机号码
     * @param code  验证码
     */
    public void requestHttp(String phone, String code) {
        mPhone = phone;
        mSmsCode = code;
        GN100Api.checkVerify("+86" + phone, code, mHandler);
    }

    /**
     * 短信验证码验证成功
     * 此函数实现来处理相关成功的业务逻辑
     */
    public abstract void checkSmsCodeSuccess();

    /**
     * 短信验证码验证失败
     * 此函数实现来处理相关失败的业务逻辑
     */
    public void checkSmsCodeFailure() {

    }
}
