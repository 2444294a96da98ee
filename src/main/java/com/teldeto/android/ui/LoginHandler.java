/*
 * Handles the reply to the automatic login that ResetPwdActivity sends after a password change,
 * parsing the JSON with Gson into a LoginResult. On success it stores the session with the
 * activity's username and new password, then has the activity broadcast the user change and close.
 * On a rejected login it clears the stored login info and shows the server message. Every path
 * hides the loading indicator.
 */
package com.teldeto.android.ui;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.bean.LoginResult;

import org.apache.http.Header;
import org.json.JSONObject;

class LoginHandler extends JsonHttpResponseHandler {
    final ResetPwdActivity activity;

    LoginHandler(ResetPwdActivity activity, String responseCharset) {
        super(responseCharset);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // A parse error, or any exception further down, is caught below.
            LoginResult result = new Gson().fromJson(response.toString(), LoginResult.class);
            if (result.OK()) {
                result.result.username = activity.username;
                result.result.password = activity.newPassword;
                result.result.setType(result.result.types);
                AppContext.getInstance().saveLoginInfo(result.result);
                // 更换当前帐号，重载数据
                activity.notifyUserChanged();
            } else {
                AppContext.getInstance().cleanLoginInfo();
                AppContext.showMessage(result.errMsg);
            }
            AppContext.getInstance().hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions are routed to onFailure with the success status code, for example 200.
            // That code falls to the default branch and shows the server-timeout tip.
            onFailure(statusCode, headers, e, response);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        AppContext.getInstance().hideLoading();

        switch (statusCode) {
            case -1:
                AppContext.showToast(R.string.tip_login_error_for_network);
                break;
            default:
                AppContext.showToast(R.string.tip_request_server_timeout);
                break;
        }

    }
}
