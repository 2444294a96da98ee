/*
 * Shares a web page either to WeChat chats or moments through the WeChat open SDK, or to QQ and QQ
 * Zone through the Umeng social SDK. The WeChat path builds a page message and sends it straight
 * away. The four QQ entry points differ only in platform and in whether the picture is a Bitmap or
 * a URL, and all end in share. Each call sets up its SDK client afresh, so no state is kept
 * between shares.
 */
package com.teldeto.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.teldeto.android.R;
import com.teldeto.android.wxapi.Constants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMQQSsoHandler;

/**
 * 分享网页：微信好友/朋友圈走微信 SDK，QQ/QQ空间走友盟分享
 */
public class ShareUtils {

    /**
     * Edge length in pixels of the WeChat thumbnail.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * @param flag 0 微信好友，1 朋友圈
     */
    public static void wechatShare(int flag, Context context, String url, String title, String content, Bitmap thumb) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.APP_ID);
        // Registration runs on every share, so no request goes out from an unregistered client.
        api.registerApp(Constants.APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        if (thumb != null) {
            // Scaled to 150 by 150 whatever the source shape, so non-square images are stretched;
            // filtering smooths the result. A null thumb sends the page without a picture.
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp-based transaction string tags this request; the SDK's response carries the
        // same value back.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any flag other than 0 shares to moments.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    public static void qqShare(Activity activity, String title, String content, String url, Bitmap image,
                               SocializeListeners.SnsPostListener listener) {
        share(activity, SHARE_MEDIA.QQ, title, content, url, new UMImage(activity, image), listener);
    }

    public static void qqShare(Activity activity, String title, String content, String url, String imageUrl,
                               SocializeListeners.SnsPostListener listener) {
        share(activity, SHARE_MEDIA.QQ, title, content, url, new UMImage(activity, imageUrl), listener);
    }

    public static void qZoneShare(Activity activity, String title, String content, String url, Bitmap image,
                                  SocializeListeners.SnsPostListener listener) {
        share(activity, SHARE_MEDIA.QZONE, title, content, url, new UMImage(activity, image), listener);
    }

    public static void qZoneShare(Activity activity, String title, String content, String url, String imageUrl,
                                  SocializeListeners.SnsPostListener listener) {
        share(activity, SHARE_MEDIA.QZONE, title, content, url, new UMImage(activity, imageUrl), listener);
    }

    private static void share(Activity activity, SHARE_MEDIA platform, String title, String content, String url,
                              UMImage image, SocializeListeners.SnsPostListener listener) {
        UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share");
        // The QQ handler is registered with app ids from string resources on every call, before
        // posting.
        new UMQQSsoHandler(activity, activity.getString(R.string.umeng_qq_login_id),
                activity.getString(R.string.umeng_socialize_text_qq_key)).addToSocialSDK();
        // The link and title ride on the image object, while the text body goes through
        // setShareContent.
        image.setTitle(title);
        image.setTargetUrl(url);
        controller.setShareContent(content);
        controller.setShareMedia(image);
        // The outcome is reported through listener, which may be called after this method returns.
        controller.postShare(activity, platform, listener);
    }
}
