/*
 * Keeps one shared red-packet result dialog that shows a loading animation and then the claim
 * result. ShowRedPacketDialog must run before updateDialogData, because it inflates the views on
 * first use and updateDialogData uses them directly. The dialog is built with the first activity
 * passed in and is reused on later calls. ondestoryRedPacketDialog dismisses the dialog and clears
 * the singleton, so the next getInstance creates a new manager with its own dialog.
 */
package com.teldeto.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.android.bean.ReceiveRedPacketBean;

public class ShowRedPacketDialogManger {
    private String TAG = ShowRedPacketDialogManger.class.getCanonicalName();

    private Activity activity;
    private AlertDialog mShowRedPacketDialog;
    private View contentView;
    private TextView tvNumber;
    private ImageView progressBar1;
    private ImageView close;
    private FrameLayout flBg;


    /**
     * Double-checked locking on the class. It relies on the volatile field below, so other threads
     * do not see a half-built manager.
     */
    public static ShowRedPacketDialogManger getInstance() {
        if (mShowRedPacketDialogManger == null) {
            synchronized (ShowRedPacketDialogManger.class) {
                if (mShowRedPacketDialogManger == null) {
                    mShowRedPacketDialogManger = new ShowRedPacketDialogManger();
                }
            }
        }
        return mShowRedPacketDialogManger;
    }

    private static volatile ShowRedPacketDialogManger mShowRedPacketDialogManger;

    public void ShowRedPacketDialog(Activity activity) {
        this.activity = activity;
        if (mShowRedPacketDialog == null) {
            contentView = View.inflate(activity, R.layout.show_red_packet_dialog, null);
            tvNumber = (TextView) contentView.findViewById(R.id.tv_number);
            progressBar1 = (ImageView) contentView.findViewById(R.id.progressBar1);
            close = (ImageView) contentView.findViewById(R.id.close);
            flBg = (FrameLayout) contentView.findViewById(R.id.fl_bg);
            mShowRedPacketDialog = new AlertDialog.Builder(activity, R.style.theme_transparent).create();
        }

        // The views are reused, so the previous result text is cleared before each display.
        tvNumber.setText("");

        progressBar1.setVisibility(View.VISIBLE);
        // The image in progressBar1 must be an AnimationDrawable; otherwise the cast throws.
        AnimationDrawable drawable = (AnimationDrawable) progressBar1.getDrawable();
        drawable.start();

        // The animation starts even when the activity is finishing or destroyed, but the dialog is
        // shown only while the activity is alive.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            if (!mShowRedPacketDialog.isShowing()) {
                mShowRedPacketDialog.show();
                // The window changes and setContentView come after show(). Clearing the two focus
                // flags lets the dialog window take input focus and the soft keyboard.
                mShowRedPacketDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                mShowRedPacketDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                mShowRedPacketDialog.setContentView(contentView);
                mShowRedPacketDialog.setCancelable(false);
                mShowRedPacketDialog.setCanceledOnTouchOutside(false);

                // The close listener is attached only when the dialog is actually shown.
                close.setOnClickListener(view -> {
                    mShowRedPacketDialog.dismiss();
                });
            }
        }


    }

    public void updateDialogData(ReceiveRedPacketBean receiveRedPacketBean) {
        // INVISIBLE hides the spinner but keeps its layout space.
        progressBar1.setVisibility(View.INVISIBLE);
        if (receiveRedPacketBean == null) {
            tvNumber.setText("+0积分");
            flBg.setBackgroundResource(R.drawable.red_packet_fail);
        } else {
            // Codes 0 and 2076 use the success background, while -10, 2080 and 2081 use the
            // failure one. Any other code leaves the cleared text and the previous background
            // unchanged.
            switch (receiveRedPacketBean.code) {
                case 0:
                    flBg.setBackgroundResource(R.drawable.red_packet_success);
                    // This reads getResult().getData() without checks, so a code of 0 with a null
                    // result or data throws here.
                    tvNumber.setText("+" + receiveRedPacketBean.getResult().getData().getValue() + "积分");
                    break;
                case -10:
                case 2080:
                case 2081:
                    flBg.setBackgroundResource(R.drawable.red_packet_fail);
                    tvNumber.setText("+0积分");
                    break;
                case 2076:
                    flBg.setBackgroundResource(R.drawable.red_packet_success);
                    tvNumber.setText("已经领取过该红包");
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * This dismisses the dialog only if it is showing. A caller that still holds the old instance
     * keeps its views and dialog.
     */
    public void ondestoryRedPacketDialog() {
        if (mShowRedPacketDialog != null && mShowRedPacketDialog.isShowing()) {
            mShowRedPacketDialog.dismiss();
        }
        mShowRedPacketDialogManger = null;
    }
}
