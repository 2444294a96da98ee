/*
 * Listens for the system broadcast sent when system dialogs close. When that broadcast's reason
 * extra is "homekey", it stores false under the "app_run" preference. register creates a new
 * receiver and keeps it in a static field, and unregister removes that same receiver from the
 * context passed in. The two calls are meant to be used as a pair on a matching context.
 */
package com.teldeto.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.teldeto.android.AppContext;

public class OnPressHomeKey {
    /**
     * Holds the receiver most recently created by register; unregister reads it.
     */
    private static HomeWatcherReceiver homeReceiver = null;

    // 接收器，用于接收按了HOME键
    public static void register(Context context) {
        homeReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeReceiver, homeFilter);
    }

    public static void unregister(Context context) {
        if (homeReceiver != null) {
            try {
                // Any exception during unregistering, such as a receiver that is not registered
                // with this context, is printed instead of thrown.
                context.unregisterReceiver(homeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class HomeWatcherReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The reason extra tells a Home press apart from recents, lock screen and assist.
                // Only "homekey" changes state; the other branches do nothing.
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    if (reason.equals("homekey")) {
                        // 短按Home键
                        AppContext.setPreferenceBoolean("app_run", false);
                    } else if (reason.equals("recentapps")) {
                        // 长按Home键 或者 activity切换键
                    } else if (reason.equals("lock")) {
                        // 锁屏
                    } else if (reason.equals("assist")) {
                        // samsung 长按Home键
                    }
                }
            }
        }
    }
}
