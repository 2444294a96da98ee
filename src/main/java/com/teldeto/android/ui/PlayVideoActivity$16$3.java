/*
 * Reconnection loop started when the socket closes. While the connection is down and the activity
 * hasn't exited, it resends the first request every ten seconds. It gives up by reporting the
 * disconnected state and showing a toast.
 */
package com.teldeto.android.ui;

import com.teldeto.android.util.ToastUtil;

class PlayVideoActivity$16$3 implements Runnable {
    final PlayVideoActivity$16 outer;

    PlayVideoActivity$16$3(PlayVideoActivity$16 outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        if (this.outer.activity.webSocketConnection != null) {
            // Resend the first request every 10 seconds; give up on the third attempt.
            while (this.outer.activity.webSocketConnection.isConnected() == false) {
                if (this.outer.activity.isExit == true) {
                    break;
                }
                try {
                    PlayVideoActivity playVideoActivity = this.outer.activity;
                    // reconnectCount is shared with onTextMessage, which resets it to 0. Starting
                    // from 0, the count goes to 1 and then 2, each followed by a ten-second sleep
                    // and a resend. At 3 the loop stops before a third sleep.
                    playVideoActivity.reconnectCount++;
                    if (this.outer.activity.reconnectCount == 3) {
                        this.outer.activity.updateWebSocketState(false);
                        ToastUtil.showToast("网络连接失败");
                        break;
                    }
                    Thread.sleep(10000);
                    // Checked again after the sleep, because isExit may have been set during those
                    // ten seconds.
                    if (this.outer.activity.webSocketConnection != null && this.outer.firstRequest != null) {
                        if (!this.outer.activity.isExit) {
                            this.outer.activity.webSocketConnection.sendTextMessage(this.outer.firstRequest);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
