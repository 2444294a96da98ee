/*
 * Handles the reply to a request whose success switches the player's speak state back to 0. A
 * network or HTTP failure shows a toast with a fixed message. A successful reply is parsed with
 * Gson, and its returned code decides whether the state changes.
 */
package com.teldeto.android.ui;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.bean.SendGroupMessageBackEnty;
import com.teldeto.android.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class PlayVideoActivity$4 extends JsonHttpResponseHandler {
    final PlayVideoActivity activity;
    
    PlayVideoActivity$4(final PlayVideoActivity activity, final String encoding) {
        super(encoding);
        this.activity = activity;
    }
    
    @Override
    public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONObject jsonObject) {
        // The message is fixed and nothing is retried here; the user has to send the request
        // again.
        ToastUtil.showToast("\u7533\u8bf7\u53d6\u6d88\u53d1\u8a00\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u7533\u8bf7");
    }
    
    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        // Only a code of 0 resets the state, and any other code leaves it unchanged with no
        // message.
        if (new Gson().fromJson(jsonObject.toString(), SendGroupMessageBackEnty.class).getCode() == 0) {
            this.activity.setSpeakState(0);
        }
    }
}
