// Stand-in for Umeng push's PushAgent (closed SDK): no push channel exists here. The app never sets an
// alias, and removing an alias that is not set succeeds, as with the SDK.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent sInstance;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    /** Marks the app start for the push statistics, which go nowhere here. */
    public void onAppStart() {
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (callBack != null) {
            callBack.onMessage(true, "");
        }
    }
}
