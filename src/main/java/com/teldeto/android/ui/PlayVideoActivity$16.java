/*
 * Receives WebSocket events for the activity and hands the work to background threads. onOpen
 * calls showWebSocketLoading(false), hides noConnWs, sends firstRequest and starts the keep-alive
 * loop. Each text message bumps messageCount, resets reconnectCount and is parsed by
 * PlayVideoActivity$16$2. onClose starts the reconnect loop, which resends firstRequest. The gson
 * passed in is shared by every parse task.
 */
package com.teldeto.android.ui;

import android.view.View;

import com.google.gson.Gson;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ThreadUtils;

import de.tavendo.autobahn.WebSocket;

class PlayVideoActivity$16 implements WebSocket.ConnectionHandler {
    final PlayVideoActivity activity;
    final String firstRequest;
    final Gson gson;

    PlayVideoActivity$16(PlayVideoActivity activity, String firstRequest, Gson gson) {
        this.activity = activity;
        this.firstRequest = firstRequest;
        this.gson = gson;
    }

    public void onOpen() {
        this.activity.showWebSocketLoading(false);
        this.activity.noConnWs.setVisibility(View.GONE);
        // A failed first send is only logged; the keep-alive loop still starts afterwards.
        if (this.activity.webSocketConnection != null && this.firstRequest != null) {
            try {
                this.activity.webSocketConnection.sendTextMessage(this.firstRequest);
                TLog.log("websocketdatalog", "第一次请求 ： " + this.firstRequest);
            } catch (Exception e) {
                e.printStackTrace();
                TLog.log("websocketdatalog", "e.printStackTrace();");
            }
        }
        ThreadUtils.execute(new PlayVideoActivity$16$1(this));
    }

    /**
     * Raw and binary frames are ignored; only text messages carry data here.
     */
    public void onRawTextMessage(byte[] payload) {
    }

    public void onBinaryMessage(byte[] payload) {
    }
    @Override
    public void onTextMessage(final String payload) {
        TLog.log("websocketdatalog", payload + " ： payload");
        final PlayVideoActivity playVideoActivity = this.activity;
        playVideoActivity.messageCount++;
        // Resetting reconnectCount here lets a later reconnect loop count from zero again.
        this.activity.reconnectCount = 0;
        ThreadUtils.execute(new PlayVideoActivity$16$2(this, payload));

    }

    public void onClose(int code, String reason) {
        TLog.log("websocketdatalog", "掉线 reason = " + reason + "；code = " + code);
        ThreadUtils.execute(new PlayVideoActivity$16$3(this));
    }
}
