// Stand-in for Umeng socialize's UMSocialService (closed SDK); a(..) is the obfuscated name the code calls
// for getPlatformInfo.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

public interface UMSocialService {
    void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);

    void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener);

    void a(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener);

    void setShareContent(String content);

    void setShareMedia(com.umeng.socialize.media.UMImage image);

    void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);
}
