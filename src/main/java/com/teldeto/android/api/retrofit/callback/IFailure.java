/*
 * For non-2xx responses, RequestCallbacks passes an HttpException here.
 */
package com.teldeto.android.api.retrofit.callback;

/**
 * 请求失败回调
 */
public interface IFailure {

    void onFailure(Throwable e);
}
