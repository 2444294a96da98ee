package com.teldeto.android.fragment;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.bean.LoginResult;

import org.apache.http.Header;
import org.json.JSONObject;

class RegisterStepTwoFragment$4 extends JsonHttpResponseHandler {
    RegisterStepTwoFragment$4(final RegisterStepTwoFragment fragment, final String encoding) {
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
                result.result.username = outerFragment.stepOneFragment.phoneNumber;
                result.result.password = outerFragment.password;

                result.result.setType(result.result.types);
                AppContext.getInstance().saveLoginInfo(result.result);

                outerFragment.onRegisterSuccess();

            } else {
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
        switch (statusCode) {
            case -1:
                AppContext.showToastResource(R.string.tip_login_error_for_network);
                break;
            default:
                AppContext.showToastResource(R.string.tip_request_server_timeout);
        }
    }
}
