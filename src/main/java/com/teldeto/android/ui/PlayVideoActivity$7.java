/*
 * Handles the reply to a play-log request by logging the response JSON under the PLAYER tag.
 * Nothing is stored on the activity, and no failure handler is overridden.
 */
package com.teldeto.android.ui;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.util.TLog;

import org.apache.http.Header;
import org.json.JSONObject;

class PlayVideoActivity$7 extends JsonHttpResponseHandler {
    final PlayVideoActivity activity;
    
    PlayVideoActivity$7(final PlayVideoActivity activity, final String encoding) {
        super(encoding);
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        TLog.log("PLAYER", "play log : " + jsonObject.toString());
    }
}
