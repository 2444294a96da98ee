/*
 * Builds two kinds of dialog on an Activity. One is a non-cancelable notice whose single button
 * closes the Activity; the other is a share sheet whose caller-supplied view carries WeChat and QQ
 * targets. Both store the dialog they show in one static field, and every click handler dismisses
 * through that field at click time, so it acts on whichever dialog was shown last. Share targets
 * fall back to the launcher icon when no image URL is given and hand off to ShareUtils, with QQ
 * results going to an empty listener.
 */
package com.teldeto.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100ImageListener;
import com.teldeto.android.wxapi.Constants;

public class PromptDialogUtil {

    /**
     * Overwritten by each showDialog call, so only the most recent dialog is reachable here.
     */
    private static AlertDialog dialog;

    public static void showDialog(final Activity context, String title, String content, String btnText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Only the exact empty string skips the title; null is still passed on to setTitle.
        if (!"".equals(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(content);
        builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.finish();
                // Dismisses through the static field rather than the callback's own dialog
                // argument, so it relies on this being the last dialog shown.
                PromptDialogUtil.dialog.dismiss();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key, including Back. Together with
                // setCancelable(false), this leaves the button as the only way out.
                return true;
            }
        });
        builder.setCancelable(false);
        dialog = builder.show();

    }

    /**
     * 分享
     *
     * @param imageUrl         图片地址
     * @param url              App分享联接
     * @param title            分享标题
     * @param content          分享内容
     * @param context          上下文
     * @param formtRes         布局样式
     * @param popupdialogTheme 弹出dialog背景样式默认 deaultTheme=0
     */
    public static void showDialog(final String imageUrl, final String url, final String title, final String content,
                                  final Activity context, View formtRes, int popupdialogTheme) {
        // 0 means no theme was chosen and selects the custom dialog style; any other value is used
        // as a theme resource.
        popupdialogTheme = popupdialogTheme == 0 ? R.style.custom_dialog : popupdialogTheme;
        dialog = new AlertDialog.Builder(context, popupdialogTheme).create();
        // The dialog is shown before its content and size are set below. All four target views
        // must exist in formtRes, because their listeners are attached without null checks.
        dialog.show();
        formtRes.findViewById(R.id.rl_wx_friends_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat targets check for the app first. When it is missing they only show a
                // toast and leave the dialog open.
                if (Constants.isInstallWX(context)) {
                    dialog.dismiss();
                    if (imageUrl == null || "".equals(imageUrl)) {  //分享图片为空
                        Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                        ShareUtils.wechatShare(0, context, url, title, content, defaultBitmap);
                        return;
                    }
                    // Loads the image asynchronously. Sharing happens only in onLoadingComplete,
                    // so nothing is shared if that callback is never reached.
                    ImageLoader.getInstance().loadImage(imageUrl, new GN100ImageListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            ShareUtils.wechatShare(0, context, url, title, content, bitmap);

                        }
                    });
                } else {
                    ToastUtil.showToast("你还没安装微信");
                }
            }
        });
        formtRes.findViewById(R.id.rl_wx_circle_of_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Constants.isInstallWX(context)) {
                    dialog.dismiss();
                    if (TextUtils.isEmpty(imageUrl)) {//分享图片为空
                        Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                        // Same flow as the friends target, but passes 1 instead of 0 to
                        // wechatShare.
                        ShareUtils.wechatShare(1, context, url, title, content, defaultBitmap);
                        return;
                    }
                    ImageLoader.getInstance().loadImage(imageUrl, new GN100ImageListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            ShareUtils.wechatShare(1, context, url, title, content, bitmap);

                        }
                    });
                } else {
                    ToastUtil.showToast("你还没安装微信");
                }
            }
        });

        formtRes.findViewById(R.id.rl_qq_friends_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ targets skip any install check. With an image URL, the URL string itself goes
                // to ShareUtils rather than a loaded bitmap.
                if (TextUtils.isEmpty(imageUrl)) {
                    dialog.dismiss();
                    Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    ShareUtils.qqShare(context, title, content, url, defaultBitmap, snsPostListene);
                    return;
                }
                dialog.dismiss();
                ShareUtils.qqShare(context, title, content, url, imageUrl, snsPostListene);
            }
        });
        formtRes.findViewById(R.id.rl_qq_Space_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(imageUrl)) {//分享图片为空
                    dialog.dismiss();
                    Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    ShareUtils.qZoneShare(context, title, content, url, defaultBitmap, snsPostListene);
                    return;
                }

                dialog.dismiss();
                ShareUtils.qZoneShare(context, title, content, url, imageUrl, snsPostListene);

            }
        });
        // Measuring with UNSPECIFIED in both directions gives the view's natural size. That size
        // is applied to the window so the dialog wraps its content.
        WindowManager.LayoutParams contentLayout = dialog.getWindow().getAttributes();
        formtRes.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        contentLayout.width = formtRes.getMeasuredWidth();
        contentLayout.height = formtRes.getMeasuredHeight();
        dialog.getWindow().setAttributes(contentLayout);
        // Unlike the notice dialog, this one closes on a touch outside it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(formtRes);

    }

    /**
     * 使用默认主题弹出分享对话框
     */
    public static void showDialog(final String imageUrl, final String url, final String title, final String content,
                                  final Activity context, View formtRes) {

        // Passes 0 so the default custom dialog style is used.
        PromptDialogUtil.showDialog(imageUrl, url, title, content, context, formtRes, 0);
    }

    /**
     * Both callbacks are empty, so QQ and QZone share results are ignored. As a static
     * initializer, it is set before any showDialog call runs.
     */
    private static SocializeListeners.SnsPostListener snsPostListene = new SocializeListeners.SnsPostListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode,
                               SocializeEntity entity) {

        }
    };
}
