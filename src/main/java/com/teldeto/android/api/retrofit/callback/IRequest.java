/*
 * onRequestEnd follows both success and failure in RequestCallbacks and DownloadHandler.
 */
package com.teldeto.android.api.retrofit.callback;

/**
 * 请求开始与结束回调
 */
public interface IRequest {

    void onRequestStart();

    void onRequestEnd();
}
