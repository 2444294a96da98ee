/*
 * RequestCallbacks passes the body and the real code. DownloadHandler always passes 200.
 */
package com.teldeto.android.api.retrofit.callback;

/**
 * 请求成功回调: response 为返回的字符串(下载时为文件路径), status 为 HTTP 状态码
 */
public interface ISuccess {

    void onSuccess(String response, int status);
}
