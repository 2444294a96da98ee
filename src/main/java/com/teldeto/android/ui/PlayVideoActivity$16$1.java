/*
 * Keep-alive loop started by the connection handler's onOpen; it uses the activity's shared isExit
 * flag and webSocketConnection.
 */
package com.teldeto.android.ui;

import android.view.View;

import com.teldeto.android.util.TLog;

class PlayVideoActivity$16$1 implements Runnable {
    final PlayVideoActivity$16 outer;

    PlayVideoActivity$16$1(PlayVideoActivity$16 outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        // Keep-alive: send an empty message every 15 seconds until the activity exits.
        while (this.outer.activity.isExit == false) {
            try {
                // isExit is checked only after each sleep, so one more send can happen up to 15
                // seconds after the flag is set.
                Thread.sleep(15000L);
                this.outer.activity.webSocketConnection.sendTextMessage("{}");
                // The no-connection view is hidden only when the send didn't throw; a failed send
                // is printed and the loop continues.
                this.outer.activity.noConnWs.setVisibility(View.GONE);
                TLog.log("websocketdatalog", "长链接");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
