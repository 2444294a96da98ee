/*
 * Handles the student-comment response. Each success logs the JSON and replaces the activity's
 * studentComment with a newly parsed StudentCommentResult. Failures are not overridden, so the
 * previous value stays in place.
 */
package com.teldeto.android.ui;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.bean.StudentCommentResult;
import com.teldeto.android.util.TLog;

import org.apache.http.Header;
import org.json.JSONObject;

class PlayVideoActivity$8 extends JsonHttpResponseHandler {
    final PlayVideoActivity activity;
    
    PlayVideoActivity$8(final PlayVideoActivity activity, final String encoding) {
        super(encoding);
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        TLog.log("PLAYER", "comment log : " + jsonObject.toString());
        this.activity.studentComment = new Gson().fromJson(jsonObject.toString(), StudentCommentResult.class);
    }
}
