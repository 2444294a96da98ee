// Stand-in for Umeng socialize's UMQQSsoHandler (closed SDK): the QQ sign-on handler; there is no QQ
// client to register with here.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void addToSocialSDK() {
    }
}
