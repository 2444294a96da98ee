/*
 * Single-method hook that CancelUtils.cancel invokes to stop a request.
 */
package com.teldeto.android.api.retrofit.callback;

/**
 * 取消请求
 */
public interface ICancel {

    void setOnCancel();
}
