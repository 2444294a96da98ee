// Stand-in for autobahn-android's de.tavendo.autobahn.WebSocketConnection, handing the connection on to
// OkHttp's WebSocket. As in autobahn, the handler is called on the thread that made the connection
// (the main thread). Only the local server (127.0.0.1) can be reached.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class WebSocketConnection implements WebSocket {
    private static OkHttpClient sClient;

    private final Handler mHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private okhttp3.WebSocket mSocket;
    private volatile boolean mConnected;

    @Override
    public void connect(String wsUri, final ConnectionHandler wsHandler) throws WebSocketException {
        if (mSocket != null) {
            throw new WebSocketException("already connected");
        }
        URI uri;
        try {
            uri = URI.create(wsUri);
        } catch (IllegalArgumentException e) {
            throw new WebSocketException("invalid WebSocket URI " + wsUri);
        }
        if (!"ws".equals(uri.getScheme()) && !"wss".equals(uri.getScheme())) {
            throw new WebSocketException("unsupported scheme in " + wsUri);
        }
        if (!"127.0.0.1".equals(uri.getHost()) && !"localhost".equals(uri.getHost())) {
            mHandler.post(() -> wsHandler.onClose(ConnectionHandler.CLOSE_CANNOT_CONNECT, "no network here besides the local server"));
            return;
        }
        synchronized (WebSocketConnection.class) {
            if (sClient == null) {
                sClient = new OkHttpClient();
            }
        }
        mSocket = sClient.newWebSocket(new Request.Builder().url(wsUri).build(), new WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                mConnected = true;
                mHandler.post(wsHandler::onOpen);
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                mHandler.post(() -> wsHandler.onTextMessage(text));
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
                mHandler.post(() -> wsHandler.onBinaryMessage(bytes.toByteArray()));
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                closed(webSocket, code == 1000 ? ConnectionHandler.CLOSE_NORMAL : ConnectionHandler.CLOSE_CONNECTION_LOST, reason);
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                closed(webSocket, mConnected ? ConnectionHandler.CLOSE_CONNECTION_LOST : ConnectionHandler.CLOSE_CANNOT_CONNECT, String.valueOf(t.getMessage()));
            }

            private void closed(okhttp3.WebSocket webSocket, int code, String reason) {
                mConnected = false;
                mHandler.post(() -> {
                    if (mSocket == webSocket) {
                        mSocket = null;
                    }
                    wsHandler.onClose(code, reason);
                });
            }
        });
    }

    @Override
    public void disconnect() {
        if (mSocket != null) {
            mSocket.close(1000, "");
        }
    }

    @Override
    public boolean isConnected() {
        return mConnected;
    }

    @Override
    public void sendTextMessage(String payload) {
        if (mSocket != null) {
            mSocket.send(payload);
        }
    }
}
