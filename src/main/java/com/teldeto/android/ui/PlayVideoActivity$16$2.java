/*
 * Parses one WebSocket text payload on a worker thread into the shared PublicWebSocketData lists,
 * then asks the activity to refresh. Text entries that pass isTextMaxId go straight to the
 * activity. Signal and good entries that pass the dirty checks replace the previous lists. Message
 * code 8 and a have_new_websocket_data broadcast follow.
 */
package com.teldeto.android.ui;

import com.teldeto.android.bean.PublicWebSocketData;
import com.teldeto.android.bean.WebSocketEnty;
import com.teldeto.android.util.SendBroadcastUtils;

class PlayVideoActivity$16$2 implements Runnable {
    final PlayVideoActivity$16 outer;
    final String payload;

    PlayVideoActivity$16$2(PlayVideoActivity$16 outer, String payload) {
        this.outer = outer;
        this.payload = payload;
    }
    @Override
    public void run() {
        // The payload is wrapped as the value of a result key, so that it parses into
        // WebSocketEnty and getResult returns the entry list. For example, [{...}] becomes {result
        // :[{...}]}.
        String msg = "{result :" + payload + "}";
        WebSocketEnty data = null;
        try {
            data = this.outer.gson.fromJson(msg, WebSocketEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A payload that fails to parse leaves data null, so the shared lists keep their old
        // contents and no refresh or broadcast is sent.
        if (data != null) {
            // Cleared before the loop so the signal and good lists hold only entries from this
            // payload.
            PublicWebSocketData.SignalListData.clear();
            PublicWebSocketData.GoodListData.clear();
            PublicWebSocketData.publicListData = data.getResult();
            for (int i = 0; i < PublicWebSocketData.publicListData.size(); i++) {
                WebSocketEnty.ResultEntity resultEntity = PublicWebSocketData.publicListData.get(i);
                if (PublicWebSocketData.isTextMaxId(resultEntity) == true) {
                    if (resultEntity.getMt().equals("text")) {
                        this.outer.activity.addTextMessage(resultEntity, true);
                    }
                }

                if (PublicWebSocketData.isADirtySignalData(resultEntity) == false) {
                    if (resultEntity.getMt().equals("signal")) {
                        PublicWebSocketData.SignalListData.add(resultEntity);
                    }
                }
                if (PublicWebSocketData.isADirtyGoodData(resultEntity) == false) {
                    if (resultEntity.getMt().equals("good")) {
                        PublicWebSocketData.GoodListData.add(resultEntity);
                    }
                }
            }
            this.outer.activity.handler.sendEmptyMessage(8);
            SendBroadcastUtils.sendBroadcast(this.outer.activity, "have_new_websocket_data");
        }
    }
}
