// Stand-in for Umeng socialize's SocializeListeners (closed SDK), with the obfuscated member names the
// app's code was written against (a, b).
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }

    public interface UMAuthListener {
        void a(SHARE_MEDIA platform);

        /** Authorized: the bundle holds the platform's openid / access_token / uid. */
        void a(Bundle value, SHARE_MEDIA platform);

        /** Authorization failed. */
        void a(SocializeException e, SHARE_MEDIA platform);

        void b(SHARE_MEDIA platform);
    }

    public interface UMDataListener {
        void b();

        /** status 200 with the user's info on success. */
        void a(int status, Map<String, Object> info);
    }
}
