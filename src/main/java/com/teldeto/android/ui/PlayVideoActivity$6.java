/*
 * Loads the student ranking into the activity. On success the parsed StudentRankingResult replaces
 * the stored one. When OK() holds, a status-change broadcast is sent, both student-count labels
 * show the number of entries, and the current user's praise count is copied from the list. No
 * failure handler is overridden here.
 */
package com.teldeto.android.ui;

import android.content.Intent;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.bean.StudentRankingResult;
import com.teldeto.android.util.TLog;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class PlayVideoActivity$6 extends JsonHttpResponseHandler {
    final PlayVideoActivity activity;
    
    PlayVideoActivity$6(final PlayVideoActivity activity, final String encoding) {
        super(encoding);
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        TLog.log(PlayVideoActivity.TAG, "student ranking " + jsonObject);
        this.activity.studentRanking = new Gson().fromJson(jsonObject.toString(), StudentRankingResult.class);
        if (this.activity.studentRanking.OK()) {
            this.activity.sendBroadcast(new Intent("com.gn100.action.CLASS_STUDENT_STATUS_CHANGE"));
            this.activity.tvStudentNumber.setText(String.valueOf(this.activity.studentRanking.result.data.size()));
            this.activity.tvRecordingPeopleNumber.setText(String.valueOf(this.activity.studentRanking.result.data.size()));
            final List<StudentRankingResult.DataEntity> data = this.activity.studentRanking.result.data;
            // There is no break, so if several entries match userId the last one wins; with no
            // match, praiseCount keeps its old value.
            for (int i = 0; i < data.size(); ++i) {
                if (data.get(i).stuId == this.activity.userId) {
                    this.activity.praiseCount = data.get(i).praise;
                }
            }
        }
    }
}
