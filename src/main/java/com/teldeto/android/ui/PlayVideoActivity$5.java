/*
 * Processes the play-plan response and, when it succeeds, starts playback. A success parses the
 * body into PlayPlanInfoResult and stores it on the activity. With no error in it, the course info
 * is refreshed, the loaded flag is set, the chapter label is filled and startPlay runs; otherwise
 * the server's error message is toasted. A failed request sets playState to -1 and shows the load
 * error view.
 */
package com.teldeto.android.ui;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.bean.PlayPlanInfoResult;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class PlayVideoActivity$5 extends JsonHttpResponseHandler {
    final PlayVideoActivity activity;
    
    PlayVideoActivity$5(final PlayVideoActivity activity, final String encoding) {
        super(encoding);
        this.activity = activity;
    }
    
    @Override
    public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONObject jsonObject) {
        TLog.log("PLAYER", "playInfo load failed");
        this.activity.playState = -1;
        this.activity.showLoadError();
    }
    
    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        TLog.log("PLAYER", "playInfo " + jsonObject);
        // The result is stored before the error check, so even an error reply replaces any plan
        // loaded earlier.
        this.activity.playPlanInfo = new Gson().fromJson(jsonObject.toString(), PlayPlanInfoResult.class);
        if (this.activity.playPlanInfo.error == null) {
            this.activity.updateCourseInfo();
            this.activity.setPlayInfoLoaded(true);
            // A missing section leaves the chapter label as it was, and playback still starts.
            if (this.activity.playPlanInfo.section != null) {
                this.activity.tvCourseChapter.setText(this.activity.playPlanInfo.section.desc);
            }
            this.activity.startPlay();
            return;
        }
        ToastUtil.showToast(this.activity.playPlanInfo.error.msg);
    }
}
