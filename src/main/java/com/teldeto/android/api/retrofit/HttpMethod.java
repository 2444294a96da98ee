package com.teldeto.android.api.retrofit;

/**
 * HTTP 请求 方法 枚举类
 */
public enum HttpMethod {
    /**
     * POST_RAW and PUT_RAW send a prebuilt body, not form params.
     */
    GET, POST, POST_RAW, PUT, PUT_RAW, DELETE, UPLOAD
}
