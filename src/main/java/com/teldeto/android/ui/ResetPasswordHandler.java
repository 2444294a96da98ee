/*
 * Handles the reply to the password-reset request sent by ResetPwdActivity. A successful reply is
 * parsed with Gson into a Result. When it reports OK, the server message is shown and the activity
 * logs out and logs in again with the new password. Otherwise the message is shown as an error
 * toast.
 */
package com.teldeto.android.ui;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.bean.Result;
import com.teldeto.android.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class ResetPasswordHandler extends JsonHttpResponseHandler {
    final ResetPwdActivity activity;

    ResetPasswordHandler(ResetPwdActivity activity, String responseCharset) {
        super(responseCharset);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        AppContext.getInstance().hideLoading();
        Result result = new Gson().fromJson(response.toString(), Result.class);
        if (result.OK()) {
            ToastUtil.showToast(result.errMsg);
            activity.onPasswordResetSuccess();
        } else {
            ToastUtil.showErrorToast(result.errMsg);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        AppContext.getInstance().hideLoading();

        // A status code of -1 gets the network-error tip. Every other code, including HTTP error
        // statuses, gets the server-timeout tip.
        switch (statusCode) {
            case -1:
                AppContext.showToast(R.string.tip_login_error_for_network);
                break;
            default:
                AppContext.showToast(R.string.tip_request_server_timeout);
                break;
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Plain-text failure bodies reuse the JSON overload with a null body, so both kinds of
        // failure show the same toasts.
        onFailure(statusCode, headers, throwable, (JSONObject) null);
    }
}
