/*
 * Sends a registration request and reports only a successful result to subclasses. requestHttp
 * forwards the phone, code, password and real name to GN100Api.register2 with the fixed argument
 * "1" and mHandler. Unlike the SMS actions, it adds no prefix to the phone.
 */
package com.teldeto.android.ui.mode_login_register.http_action;

import android.util.Log;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.bean.Result;
import com.teldeto.android.util.ToastUtil;

public abstract class RegisterHttpAciton extends BaseHttpAction {

    public void requestHttp(String phone, String code, String password, String realName) {
        GN100Api.register2(phone, code,password,realName, "1" ,mHandler);
    }

    @Override
    public void requestFailure(int statusCode) {

    }

    @Override
    public void requestSuccess(String result) {
        try {
            Log.d("wyz", "注册返回数据:" + result);
            Gson gson = new Gson();
            Result msg = gson.fromJson(result, Result.class);

            // Success is judged by code 0 directly. Any other code only shows errMsg, and a
            // network failure gets nothing beyond the base class's tip.
            if (msg.code == 0) {
                registerSuccess();
            } else {
                ToastUtil.showErrorInfoTip(msg.errMsg);
            }
        } catch (Exception e) {
            ToastUtil.showErrorInfoTip(mContext.getResources().getString(R.string.parser_error));
        }
    }

    /**
     * 注册成功
     */
    public abstract void registerSuccess();

}
