/*
 * Logs a user in and stores the account on success. requestHttp remembers the credentials and
 * calls GN100Api.login with mHandler. requestSuccess parses the body as LoginResult; if it is OK,
 * it fills in the remembered credentials, sets the type, saves the result through UserManager and
 * calls loginSuccess. A server error or an unparsable body goes to loginFailure, which shows the
 * message, hides the wait dialog and calls loginFailProc. A network failure goes only to netError,
 * which is empty by default.
 */
package com.teldeto.android.ui.mode_login_register.http_action;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.bean.LoginResult;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.ToastUtil;

/**
 * 用户登录动作封装
 */
public abstract class UserLoginHttpAction extends BaseHttpAction{

    protected String mUsername;
    protected String mPassWord;
    protected String mPlanId;
    public String getmUsername() {
        return mUsername;
    }

    public void setmUsername(String mUsername) {
        this.mUsername = mUsername;
    }

    public String getmPassWord() {
        return mPassWord;
    }

    public void setmPassWord(String mPassWord) {
        this.mPassWord = mPassWord;
    }

    public void netError(int statusCode) {
    }

    /**
     * 处理来自网络的响应报文
     *
     * @param result 返回的json String
     */
    @Override
    public void requestSuccess(String result) {
        try {
            Gson gson = new Gson();
            LoginResult msg = gson.fromJson(result, LoginResult.class);

            if (msg.OK()) {
                // 登录成功，保存用户信息
                msg.result.username = mUsername;
                msg.result.password = mPassWord;
                msg.result.setType(msg.result.types);
                UserManager.getInstance().saveUserInfo(msg.result);
                loginSuccess(msg);
            } else {
                loginFailure(msg.errMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            loginFailure(mContext.getResources().getString(R.string.parser_error));
        }
    }

    /**
     * 运行失败，结果返回
     *
     * @param statusCode 返回码，具体请查看Api文档
     */
    @Override
    public void requestFailure(int statusCode) {
        netError(statusCode);
    }

    /**
     * 网络访问
     * @param username 用户名
     * @param psw   密码
     * @param userId 用户id
     * @param token 令牌
     */
    public void requestHttp(String username,String psw, String userId, String token){

        // Both arguments must be non-null. The fields change only when both are non-empty;
        // otherwise the earlier values, for example from setmUsername, are kept and saved on
        // success.
        if(!username.isEmpty() && !psw.isEmpty()) {
            mUsername = username;
            mPassWord = psw;
        }
        GN100Api.login(username, psw, userId, token,mHandler);
    }

    /**
     * 登录成功，应根据不同的情况由子类进行处理
     */
    protected abstract void loginSuccess(LoginResult result);

    /**
     * 登录失败
     * @param errMsg 错误信息
     */
    public void loginFailure(String errMsg) {

        ToastUtil.showErrorInfoTip(errMsg);
        DialogUtil.hideWaitDialog();
        loginFailProc(errMsg);

    }

    protected abstract void loginFailProc(String errMsg);

}
