package com.teldeto.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.teldeto.android.api.remote.GN100ApiUtils;
import com.teldeto.android.bean.WebSocketEnty;
import com.teldeto.android.bean.WebSocketParamsEnty;
import com.teldeto.android.util.SendBroadcastUtils;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 直播间长链接：进入课节时连接，发送第一次请求（课节、用户和已收到的消息序号），
 * 服务端推送 JSON 数组；文字消息进入 allGroupChatListData 并广播 have_new_websocket_data，
 * 信令和点赞交给播放页的 OnWebSocketStatusChanged。
 */
public class MyWebSocketManager {
    private static final String TAG = "websocketdatalog";
    /** 每次取的历史文字消息条数 */
    private static final int TEXT_LIMIT = 20;
    private static volatile MyWebSocketManager instance;

    /** 当前课节的文字消息，按序号从旧到新 */
    public List<WebSocketEnty.ResultEntity> allGroupChatListData = new ArrayList<>();
    /** 聊天列表上次显示时的消息条数，用于计算未读条数 */
    public int inChatListSize;
    public boolean isRunInPlayVideoActivity;
    /** 连接后第一批数据(历史消息)处理期间为 1, 其中的点赞不再播动画 */
    public int isFristGetConnData;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private OkHttpClient client;
    private WebSocket webSocket;
    private volatile boolean connected;
    private String planId;
    private int maxTextId, maxSignalId, maxGoodId;
    private SwipeRefreshLayout loadMoreRefresh;
    private OnWebSocketStatusChanged mOnWebSocketStatusChanged;

    public interface OnWebSocketStatusChanged {
        void onOpen();

        void onAddSignal(WebSocketEnty.ResultEntity mResultEntity);

        void onExecuteSignal(WebSocketEnty.ResultEntity mResultEntity);

        void onClose();
    }

    private MyWebSocketManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static MyWebSocketManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MyWebSocketManager.class) {
                if (instance == null) {
                    instance = new MyWebSocketManager(context);
                }
            }
        }
        return instance;
    }

    public void setOnWebSocketStatusChanged(OnWebSocketStatusChanged listener) {
        mOnWebSocketStatusChanged = listener;
    }

    /** 进入新课节时清空上一课节的消息 */
    public void openWebSocket(String planId) {
        if (!planId.equals(this.planId)) {
            allGroupChatListData.clear();
            inChatListSize = 0;
            maxTextId = maxSignalId = maxGoodId = 0;
        }
        this.planId = planId;
        connect();
    }

    public void reconnect() {
        if (planId != null && !connected) {
            connect();
        }
    }

    public boolean ifWscIsConn() {
        return connected;
    }

    public void closeWebSocket() {
        if (webSocket != null) {
            webSocket.close(1000, "exit");
            webSocket = null;
        }
        connected = false;
    }

    /**
     * 发送消息或信令。uid 为 0 时用当前登录用户。
     */
    public void sendMessage(String mt, String content, int ct, int uid, String token) {
        WebSocketParamsEnty params = newParams(uid, token);
        params.MessageType = mt;
        params.Content = content;
        params.ContentType = ct;
        send(params.toJson());
    }

    /** 取更早的文字消息，结果插到列表前面并广播 have_loadmore_websocket_data */
    public void loadMoreMessage(SwipeRefreshLayout refresh) {
        loadMoreRefresh = refresh;
        WebSocketParamsEnty params = newParams(0, "");
        params.MessageType = "history";
        params.StartTextId = allGroupChatListData.isEmpty() ? 0 : allGroupChatListData.get(0).getSt();
        params.TextLimit = TEXT_LIMIT;
        if (!send(params.toJson()) && refresh != null) {
            refresh.setRefreshing(false);
        }
    }

    private WebSocketParamsEnty newParams(int uid, String token) {
        WebSocketParamsEnty params = new WebSocketParamsEnty();
        params.UserIdFrom = uid != 0 ? uid : UserManager.getInstance().getLoginUid();
        params.UserFlagFrom = uid != 0 ? token : UserManager.getInstance().getLoginUser().token;
        params.PlanId = StringUtil.toInt(planId);
        return params;
    }

    private boolean send(String text) {
        return webSocket != null && connected && webSocket.send(text);
    }

    private void connect() {
        closeWebSocket();
        isFristGetConnData = 1;
        if (client == null) {
            client = new OkHttpClient.Builder().pingInterval(15, TimeUnit.SECONDS).build();
        }
        WebSocketParamsEnty first = newParams(0, "");
        first.MessageType = "join";
        first.StartTextId = maxTextId;
        first.StartSignalId = maxSignalId;
        first.StartGoodId = maxGoodId;
        first.TextLimit = TEXT_LIMIT;
        final String firstRequest = first.toJson();
        webSocket = client.newWebSocket(new Request.Builder().url(GN100ApiUtils.WEBSOCKET_URL).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                connected = true;
                ws.send(firstRequest);
                TLog.log(TAG, "第一次请求 ： " + firstRequest);
                mHandler.post(() -> {
                    if (mOnWebSocketStatusChanged != null) mOnWebSocketStatusChanged.onOpen();
                });
            }

            @Override
            public void onMessage(WebSocket ws, String payload) {
                mHandler.post(() -> onPayload(payload));
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                onDrop(ws, reason);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                onDrop(ws, String.valueOf(t));
            }
        });
    }

    private void onDrop(WebSocket ws, String reason) {
        TLog.log(TAG, "掉线 reason = " + reason);
        if (ws != webSocket) {
            return;
        }
        connected = false;
        mHandler.post(() -> {
            if (loadMoreRefresh != null) {
                loadMoreRefresh.setRefreshing(false);
                loadMoreRefresh = null;
            }
            if (mOnWebSocketStatusChanged != null) mOnWebSocketStatusChanged.onClose();
        });
    }

    /** 服务端推送的是 JSON 数组，包成 {result: [...]} 解析；已收到的序号不再处理 */
    private void onPayload(String payload) {
        WebSocketEnty data;
        try {
            data = gson.fromJson("{result :" + payload + "}", WebSocketEnty.class);
        } catch (Exception e) {
            TLog.log(TAG, "bad payload " + payload);
            return;
        }
        if (data == null || data.getResult() == null) {
            return;
        }
        List<WebSocketEnty.ResultEntity> older = new ArrayList<>();
        boolean newText = false;
        int minText = allGroupChatListData.isEmpty() ? Integer.MAX_VALUE : allGroupChatListData.get(0).getSt();
        for (WebSocketEnty.ResultEntity entity : data.getResult()) {
            String mt = entity.getMt();
            if ("text".equals(mt) || "textv2".equals(mt)) {
                if (entity.getSt() > maxTextId) {
                    maxTextId = entity.getSt();
                    allGroupChatListData.add(entity);
                    newText = true;
                } else if (entity.getSt() < minText) {
                    older.add(entity);
                }
            } else if ("signal".equals(mt) && entity.getSs() > maxSignalId) {
                maxSignalId = entity.getSs();
                dispatchSignal(entity);
            } else if ("good".equals(mt) && entity.getSg() > maxGoodId) {
                maxGoodId = entity.getSg();
                dispatchSignal(entity);
            }
        }
        if (!older.isEmpty() || loadMoreRefresh != null) {
            allGroupChatListData.addAll(0, older);
            if (loadMoreRefresh != null) {
                loadMoreRefresh.setRefreshing(false);
                loadMoreRefresh = null;
            }
            SendBroadcastUtils.sendBroadcast(mContext, "have_loadmore_websocket_data");
        }
        if (newText) {
            SendBroadcastUtils.sendBroadcast(mContext, "have_new_websocket_data");
        }
        isFristGetConnData = 0;
    }

    private void dispatchSignal(WebSocketEnty.ResultEntity entity) {
        if (mOnWebSocketStatusChanged != null) {
            mOnWebSocketStatusChanged.onAddSignal(entity);
            mOnWebSocketStatusChanged.onExecuteSignal(entity);
        }
    }
}
