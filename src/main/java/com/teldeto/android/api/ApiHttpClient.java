/*
 * Static wrapper around one shared AsyncHttpClient with a 60 second timeout. post resolves a
 * relative path against AppConfig.getApiBase and sends a JSON body tagged with the context from
 * setContext. setContext must therefore run before post for cancelRequests on that context to
 * reach the request.
 */
package com.teldeto.android.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.teldeto.android.AppConfig;

import org.apache.http.entity.StringEntity;

/**
 * 旧界面使用的 loopj 网络客户端, 与 RestCreator 使用同一个基础地址
 */
public class ApiHttpClient {

    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

    private static Context sContext;

    static {
        CLIENT.setTimeout(60 * 1000);
    }

    /**
     * 之后的请求归属于此 context, 以便 cancelRequests 取消
     */
    public static void setContext(Context context) {
        sContext = context;
    }

    public static void cancelRequests(Context context) {
        CLIENT.cancelRequests(context, true);
    }

    public static String getAbsoluteApiUrl(String partUrl) {
        // Absolute URLs pass through unchanged.
        if (partUrl.startsWith("http://") || partUrl.startsWith("https://")) {
            return partUrl;
        }
        String base = AppConfig.getApiBase();
        if (!base.endsWith("/")) {
            base += "/";
        }
        // Exactly one slash separates the parts. Base "a" or "a/" joined with "x" or "/x" always
        // gives "a/x".
        return base + (partUrl.startsWith("/") ? partUrl.substring(1) : partUrl);
    }

    /**
     * 以 JSON 作为请求体 POST
     */
    public static void post(String partUrl, String json, AsyncHttpResponseHandler handler) {
        StringEntity entity;
        try {
            // Java guarantees UTF-8 support, so this catch is not expected to run.
            entity = new StringEntity(json, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        CLIENT.post(sContext, getAbsoluteApiUrl(partUrl), entity, "application/json; charset=UTF-8", handler);
    }
}
