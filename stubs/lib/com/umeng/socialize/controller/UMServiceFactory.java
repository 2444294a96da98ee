// Stand-in for Umeng socialize's UMServiceFactory (closed SDK). No QQ or Weibo client exists here, so the
// service fails every authorization and has no user info to give (status -101: not authorized).
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
    private static final int ST_CODE_SDK_NO_OAUTH = -101;
    private static final Map<String, UMSocialService> SERVICES = new HashMap<>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new Service();
            SERVICES.put(descriptor, service);
        }
        return service;
    }

    private static class Service implements UMSocialService {
        @Override
        public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
            // The failure reaches the listener before doOauthVerify returns, while the SDK answers
            // only after its authorization step in the platform's client or page.
            listener.a(new SocializeException(platform + " client is not installed"), platform);
        }

        @Override
        public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
            listener.a(ST_CODE_SDK_NO_OAUTH, null);
        }

        @Override
        public void a(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
            getPlatformInfo(context, platform, listener);
        }

        @Override
        public void setShareContent(String content) {
        }

        @Override
        public void setShareMedia(com.umeng.socialize.media.UMImage image) {
        }

        /** No client to share to: the post starts and ends unsent. */
        @Override
        public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
            listener.onStart();
            listener.onComplete(platform, ST_CODE_SDK_NO_OAUTH, new com.umeng.socialize.bean.SocializeEntity());
        }
    }
}
