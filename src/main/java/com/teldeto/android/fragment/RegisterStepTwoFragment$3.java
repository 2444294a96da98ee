package com.teldeto.android.fragment;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.bean.Result;

import org.apache.http.Header;
import org.json.JSONObject;

class RegisterStepTwoFragment$3 extends JsonHttpResponseHandler {
    RegisterStepTwoFragment$3(final RegisterStepTwoFragment fragment, final String encoding) {
        super(encoding);
        this.outerFragment = fragment;
    }

    final RegisterStepTwoFragment outerFragment;

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        AppContext.getInstance().hideProgressDialog();
        Gson gson = new Gson();
        Result result = gson.fromJson(response.toString(), Result.class);
        if (result.OK()) {
            outerFragment.loginAfterRegister();
        } else {
            AppContext.showToast(result.errMsg);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        AppContext.getInstance().hideProgressDialog();
    }
}
