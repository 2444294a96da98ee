/*
 * Shows the short in-class dialogs: an answer-to-roll-call prompt and a level-up notice. Both
 * fields hold the most recent dialog, and each show method calls dismissDialog first, so at most
 * one of the two is visible. Neither dialog is shown while the activity is finishing.
 */
package com.teldeto.android.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.teldeto.android.MyWebSocketManager;
import com.teldeto.android.bean.GetGoodDataBean;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.widget.dialog.UpLevelHintDialog;

/**
 * 课堂中的简短互动弹框：老师发起签到（信令6）时让学生答到，被老师点赞后升级时提示升级。
 * 同一时间只显示一个。
 */
public class PlayVideoInteractDialogManger {

    private static final String SIGNAL = "signal";
    /**
     * Signal type 6 means roll call; the answer sends the same type back.
     */
    private static final int SIGN_IN = 6; // 签到信令，答到时原样回给老师

    private AlertDialog mSignInDialog;
    private UpLevelHintDialog mUpLevelDialog;

    /**
     * 老师发起签到：弹框，学生点“到”后在课堂消息里回复签到信令（内容为课节id）
     */
    public void daDao(final String planId, final PlayVideoFrameActivity activity) {
        // Showing a window on an activity that is going away would fail, so the request is
        // dropped.
        if (activity.isFinishing()) {
            return;
        }
        // Closes any dialog still open, keeping only one on screen.
        dismissDialog();
        mSignInDialog = new AlertDialog.Builder(activity)
                .setTitle("签到")
                .setMessage("老师发起了签到，请点击“到”")
                .setCancelable(false)
                .setPositiveButton("到", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the roll-call answer through the shared socket manager with planId
                        // as its content. The positive button also closes the dialog; because it
                        // cannot be cancelled, this button is the only way out.
                        MyWebSocketManager.getInstance(activity).sendMessage(SIGNAL, planId, SIGN_IN, 0, "");
                    }
                })
                .create();
        mSignInDialog.show();
    }

    /**
     * 点赞带来升级时提示
     */
    public void showUpgradeDialog(GetGoodDataBean getGoodDataBean, PlayVideoFrameActivity activity) {
        // Shows nothing when the response has no data or up_type is 0, which means no level
        // change.
        if (activity.isFinishing() || getGoodDataBean.getData() == null || getGoodDataBean.getData().getUp_type() == 0) {
            return;
        }
        dismissDialog();
        mUpLevelDialog = new UpLevelHintDialog(activity);
        mUpLevelDialog.setHint("老师给你点赞，你升级了，继续加油!");
        mUpLevelDialog.show();
    }

    public void dismissDialog() {
        if (mSignInDialog != null && mSignInDialog.isShowing()) {
            mSignInDialog.dismiss();
        }
        if (mUpLevelDialog != null && mUpLevelDialog.isShowing()) {
            mUpLevelDialog.dismiss();
        }
    }
}
