/*
 * Holds the app's server endpoints, response and status codes, and HTTP method and header strings.
 * getAbsoluteApiUrl builds a full API URL by formatting a relative path into API_URL and logging
 * the result.
 */
package com.teldeto.android.api.remote;

import com.teldeto.android.util.TLog;

public class GN100ApiUtils {

    /**
     * Not final, so other code may reassign it at runtime; read it where it is used instead of
     * copying it once.
     */
    public static String VIDEO_DOWNLOAD_URL = "https://hls.service.example/";

    public static String WS_IMG_URL = "https://cdn.service.example/";


    public static final int RESPONSE_CODE_OK = 0; // 返回正确
    public static final int RESPONSE_CODE_TOKEN_EXPIRED = 1003;//凭证过期
    public static final int RESPONSE_CODE_NO_DATA = 3002;//没有数据

    public static final int STATUS_CODE_EXCEPTION = -1; //异常
    /**
     * Shares the value 0 with RESPONSE_CODE_OK, so check a transport status and a server response
     * code each in its own context.
     */
    public static final int STATUS_CODE_CONNECT_TIME_EXCEPTION = 0; //连接超时异常

    // WebSocket 使用的 URL str
    public static String WEBSOCKET_URL = "wss://message.service.example/message.plan.ws";

    public static final String API_URL = "https://api.service.example/%s";


    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";

    public static final String WS = "ws://";

    // 网校 ID
    public static final String OID = "0";

    public static String NEED_HOST = "api.service.example";

    // ############## Server API info ########################
    public static final String POST = "POST";
    public static final String GET = "GET";

    public static final String HEADER_CONTENT_TYPE_URLENCODED
            = "application/x-www-form-urlencoded";
    public static final String HEADER_CONTENT_TYPE_JSON = "application/json";
    public static final String HEADER_ACCEPT_ENCODING_UTF8 = "UTF-8";

    /**
     * 获取包含host和扩展路径的完整url地址
     * @param relativePath 相对路径
     * @return 完整绝对路径
     */
    public static String getAbsoluteApiUrl(String relativePath) {
        // The single %s is replaced by relativePath, so "user/info" lands right after the host; a
        // null path yields the text "null".
        String result = String.format(API_URL, relativePath);
        TLog.analytics("BASE_CLIENT", "request:" + result);
        return result;

    }
}
