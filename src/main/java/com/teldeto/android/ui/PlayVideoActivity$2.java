/*
 * Response handler for a request sent from the player screen. Failures are ignored and the user
 * gets no feedback. A successful body is turned back into JSON text and parsed with Gson into
 * SendGroupMessageBackEnty, so that its code can be compared with zero.
 */
package com.teldeto.android.ui;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.bean.SendGroupMessageBackEnty;

import org.apache.http.Header;
import org.json.JSONObject;

class PlayVideoActivity$2 extends JsonHttpResponseHandler {
    final PlayVideoActivity activity;
    
    PlayVideoActivity$2(final PlayVideoActivity activity, final String encoding) {
        super(encoding);
        this.activity = activity;
    }
    
    @Override
    public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONObject jsonObject) {
    }
    
    @Override
    public void onSuccess(int code, final Header[] headers, final JSONObject jsonObject) {
        if (new Gson().fromJson(jsonObject.toString(), SendGroupMessageBackEnty.class).getCode() == 0) {}
    }
}
