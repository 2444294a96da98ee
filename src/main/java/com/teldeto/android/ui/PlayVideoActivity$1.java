/*
 * Runs activity work that is posted to it as integer message codes, so the work happens on this
 * handler's thread. The codes cover showing and hiding the loading view, progress and play-time
 * updates, hiding good, showing the new-message markers, a WebSocket state check and a data
 * refresh. Background threads post code 6 every ten seconds from the polling loop, and code 8
 * after a batch of WebSocket data is parsed.
 */
package com.teldeto.android.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlayVideoActivity$1 extends Handler {
    final PlayVideoActivity activity;

    PlayVideoActivity$1(PlayVideoActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                this.activity.showLoadingView();
                break;
            case 2:
                this.activity.hideLoadingView();
                break;
            case 3:
                // Code 3 acts only when isTouching is false and playState is 3; otherwise the
                // message is dropped and nothing reposts it.
                if (this.activity.isTouching == false && this.activity.playState == 3) {
                    if (this.activity.isControlBarShowing() == true) {
                        this.activity.hideControlBar();
                    }
                    this.activity.updateProgress();
                }
                break;
            case 4:
                this.activity.good.setVisibility(View.GONE);
                break;
            case 5:
                this.activity.updatePlayTime();
                break;
            case 6:
                // Code 6 only reports a lost connection; a live connection is left as it is.
                if (this.activity.webSocketConnection.isConnected() == false) {
                    this.activity.updateWebSocketState(false);
                }
                break;
            case 7:
                this.activity.newMessage.setVisibility(View.VISIBLE);
                this.activity.imgLuMessage.setVisibility(View.VISIBLE);
                break;
            case 8:
                this.activity.refreshWebSocketData();
                break;
            default:
                break;
        }

    }
}
