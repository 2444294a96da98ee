/*
 * Starts third-party sign-in: a WeChat authorization request through the WeChat SDK, or a QQ
 * authorization or profile fetch through the Umeng social SDK. All three entry points share one
 * static timestamp. A call to any of them that arrives within 2000 of the last accepted one, in
 * DateTimeUtil.getNetworkTime units, is dropped. Results never come back from these methods; they
 * arrive through the WeChat SDK's response path or through the Umeng listener passed in.
 */
package com.teldeto.android.util;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.teldeto.android.R;

public class LoginUtils {

    /**
     * Time of the last accepted login request, shared by every method here. Starting at 0 lets the
     * first call through whenever the clock reads above 2000.
     */
    static long lastTime = 0;


    public static void wxLoginUtils(Activity context) {

        if (!TDevice.isNetworkConnected()) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast("网络异常");
            return;
        }
        long currentTime = DateTimeUtil.getNetworkTime();
        // Example: lastTime 10000 and currentTime 11500 differ by 1500, which is at or under 2000,
        // so the wait dialog is hidden and no request goes out. At 12001 the call would proceed.
        if (currentTime - lastTime <= 2000) {
            DialogUtil.hideWaitDialog();
            return;
        }
        lastTime = currentTime;

        IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // sendReq only dispatches the request; the authorization outcome is not returned here.
        mIWXAPI.sendReq(req);


    }

    public static UMSocialService qqLoginUtils(final Activity context, SocializeListeners.UMAuthListener listener) {


        long currentTime = DateTimeUtil.getNetworkTime();
        final UMSocialService mController = UMServiceFactory
                .getUMSocialService("com.umeng.login");
        // A throttled call still returns the controller, but no QQ handler is registered and the
        // listener is never invoked.
        if (currentTime - lastTime <= 2000) {
            return mController;
        }
        lastTime = currentTime;
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context, context.getResources().getString(R.string.umeng_qq_login_id), context.getResources().getString(R.string.umeng_socialize_text_qq_key));
        qqSsoHandler.addToSocialSDK();
        mController.doOauthVerify(context, SHARE_MEDIA.QQ, listener);
        return mController;

    }


    public static UMSocialService qqLoginUtils(final Activity context, SocializeListeners.UMDataListener listener) {

        long currentTime = DateTimeUtil.getNetworkTime();

        final UMSocialService mController = UMServiceFactory
                .getUMSocialService("com.umeng.login");
        if (currentTime - lastTime <= 2000) {
            return mController;
        }
        lastTime = currentTime;


        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context, context.getResources().getString(R.string.umeng_qq_login_id), context.getResources().getString(R.string.umeng_socialize_text_qq_key));
        qqSsoHandler.addToSocialSDK();
        // Uses the same throttle and QQ handler setup as the overload above, but asks for the
        // user's platform info instead of an OAuth verification, reporting through the data
        // listener.
        mController.getPlatformInfo(context, SHARE_MEDIA.QQ, listener);
        return mController;
    }


}
