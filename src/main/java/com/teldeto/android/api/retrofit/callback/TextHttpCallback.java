/*
 * Base callback with empty hooks. The onSuccess and onFailure forms that take headers forward to
 * the shorter forms. A subclass that overrides a header form therefore skips the shorter one
 * unless it calls super.
 */
package com.teldeto.android.api.retrofit.callback;

import org.apache.http.Header;

/**
 * 文本请求回调, 各方法在主线程执行, 按需重写.
 * 带 headers 的形式默认转给不带 headers 的形式.
 */
public abstract class TextHttpCallback {

    public TextHttpCallback() {
    }

    /**
     * 返回内容总按 UTF-8 读取(scalars converter), charset 仅为兼容旧的写法
     */
    public TextHttpCallback(String charset) {
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        onSuccess(statusCode, responseString);
    }

    public void onSuccess(int statusCode, String responseString) {
    }

    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, responseString, throwable);
    }

    public void onFailure(int statusCode, String responseString, Throwable throwable) {
    }
}
