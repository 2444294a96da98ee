/*
 * Shows wait, confirm, tip, share and trial-ended dialogs. All wait dialogs share one static slot.
 * Every showWaitDialog variant funnels into the String overload, and every hide or dismiss variant
 * funnels into hideWaitDialog, so a single hide closes whichever wait dialog is up. The other
 * dialogs are shown at once and returned for the caller to hold, and nothing here tracks them.
 */
package com.teldeto.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.teldeto.android.R;
import com.teldeto.android.widget.dialog.VideoPlayTrailDialog;

/**
 * 等待框、确认框、提示框、试看结束框
 */
public class DialogUtil {

    /**
     * 当前显示的等待框，同一时间只有一个
     */
    private static Dialog waitDialog;

    /**
     * Returns null without showing anything when the Context is a finishing Activity. By then the
     * earlier dialog is gone, so the slot stays null. A Context that is not an Activity is not
     * checked.
     */
    public static Dialog showWaitDialog(Context context, String message, boolean cancelable) {
        // Clearing first keeps at most one wait dialog alive, so no earlier one is left showing
        // with nothing able to dismiss it.
        hideWaitDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        waitDialog = DialogHelp.createProgressDialog(context, message);
        waitDialog.setCancelable(cancelable);
        // Touching outside never dismisses it, even when cancelable lets the back key do so.
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();
        return waitDialog;
    }

    public static Dialog showWaitDialog(Context context, int resId, boolean cancelable) {
        return showWaitDialog(context, context.getString(resId), cancelable);
    }

    public static Dialog showWaitDialog(Context context, boolean cancelable) {
        return showWaitDialog(context, "加载中...", cancelable);
    }

    /**
     * showLoadingDialog and showProgressDialog are aliases of the String and resource-id
     * overloads.
     */
    public static Dialog showLoadingDialog(Context context, String message, boolean cancelable) {
        return showWaitDialog(context, message, cancelable);
    }

    public static Dialog showProgressDialog(Context context, int resId, boolean cancelable) {
        return showWaitDialog(context, resId, cancelable);
    }

    public static void hideWaitDialog() {
        if (waitDialog != null) {
            try {
                // If dismiss throws, the error is only logged, and the slot is cleared either way
                // so the next show starts fresh.
                waitDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            waitDialog = null;
        }
    }

    /**
     * dismissWaitDialog, dismissDialog and dismissProgressDialog are all aliases of
     * hideWaitDialog. None of them closes the AlertDialogs below.
     */
    public static void dismissWaitDialog() {
        hideWaitDialog();
    }

    public static void dismissDialog() {
        hideWaitDialog();
    }

    public static void dismissProgressDialog() {
        hideWaitDialog();
    }

    /**
     * 确认框：左为确定，右为取消
     */
    public static AlertDialog showConfirmDialog(boolean cancelable, Context context, String title, String message,
                                                String positiveText, String negativeText,
                                                DialogInterface.OnClickListener positiveListener,
                                                DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title leaves the dialog without a title area.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        // Either listener may be null, and pressing that button still closes the dialog.
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        return builder.show();
    }

    public static AlertDialog showConfirmDialog(boolean cancelable, Context context, String title, String message,
                                                String positiveText, String negativeText,
                                                DialogInterface.OnClickListener positiveListener) {
        return showConfirmDialog(cancelable, context, title, message, positiveText, negativeText,
                positiveListener, null);
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String positiveText,
                                                DialogInterface.OnClickListener positiveListener) {
        // Always cancelable, with the cancel string resource on the second button and no listener
        // for it.
        return showConfirmDialog(true, context, title, message, positiveText,
                context.getString(R.string.cancel), positiveListener, null);
    }

    public static AlertDialog showAlertDialog(Context context, String message, String leftText, String rightText,
                                              DialogInterface.OnClickListener leftListener,
                                              DialogInterface.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // leftText goes on the negative button and rightText on the positive one, the reverse of
        // the parameter order in showConfirmDialog.
        builder.setNegativeButton(leftText, leftListener);
        builder.setPositiveButton(rightText, rightListener);
        return builder.show();
    }

    /**
     * 只有一个“确定”按钮的提示框
     */
    public static AlertDialog showTipDialog(Context context, String message, String buttonText) {
        // A null listener means the button only closes the dialog.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .show();
    }

    /**
     * showAlertDialog(context, message), showMessageDialog and showDialog all end here, with the
     * make_sure string on the button.
     */
    public static AlertDialog showAlertDialog(Context context, String message) {
        return showTipDialog(context, message, context.getString(R.string.make_sure));
    }

    public static AlertDialog showMessageDialog(Context context, String message) {
        return showAlertDialog(context, message);
    }

    public static AlertDialog showDialog(Context context, String message) {
        return showAlertDialog(context, message);
    }

    /**
     * 分享面板：微信好友、朋友圈、QQ、QQ空间
     */
    public static void showShareDialog2(String imageUrl, String url, String title, String content, Activity context) {
        View shareView = View.inflate(context, R.layout.view_share_two, null);
        // The inflated share layout is passed, together with the share data, to PromptDialogUtil,
        // which shows it.
        PromptDialogUtil.showDialog(imageUrl, url, title, content, context, shareView);
    }

    /**
     * 试看结束：报名、返回，有会员时多一个开通会员；不可取消，只能选其一
     */
    public static VideoPlayTrailDialog showVideoPlayTraiDialog(Context context,
                                                               DialogInterface.OnClickListener buyListener,
                                                               DialogInterface.OnClickListener backListener,
                                                               DialogInterface.OnClickListener vipListener) {
        VideoPlayTrailDialog dialog = new VideoPlayTrailDialog.Builder(context)
                .setPositiveButton(buyListener)
                .setNegativeButton(backListener)
                .setExtraButton(vipListener)
                .create();
        // Set after create() and before show(), so whatever the builder set, neither the back key
        // nor an outside touch closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
