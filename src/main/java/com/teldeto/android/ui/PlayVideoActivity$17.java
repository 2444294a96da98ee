/*
 * Handles one button of a dialog from the video player screen. A logged-in user is sent to the
 * course details for the current plan, anyone else to the login screen, and then the dialog and
 * the player both close.
 */
package com.teldeto.android.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.teldeto.android.AppContext;
import com.teldeto.android.util.UIHelper;

class PlayVideoActivity$17 implements DialogInterface.OnClickListener {
    final PlayVideoActivity activity;
    
    PlayVideoActivity$17(final PlayVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (AppContext.getInstance().isLogin()) {
            // The course id comes from the loaded play plan, so playPlanInfo and its plan must
            // already be set when a logged-in user taps.
            UIHelper.showCourseDetail((Context) this.activity.context, this.activity.playPlanInfo.plan.courseId);
        }
        else {
            UIHelper.showLoginActivity(this.activity.context);
        }
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
