// Stand-in for Umeng socialize's OauthHelper (closed SDK); a(..) is the obfuscated isAuthenticated. No
// platform is ever authorized here (see UMServiceFactory), so it answers false.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {
    public static boolean a(Context context, SHARE_MEDIA platform) {
        return false;
    }
}
