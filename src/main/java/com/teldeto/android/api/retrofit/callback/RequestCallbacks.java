/*
 * Adapts a Retrofit Callback<String> to the ISuccess, IFailure and IRequest hooks, any of which
 * may be null.
 */
package com.teldeto.android.api.retrofit.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Retrofit 回调转换为 ISuccess / IFailure / IRequest (由 RestCreator 的 callbackExecutor 在主线程执行)
 */
public class RequestCallbacks implements Callback<String> {

    private final IRequest REQUEST;
    private final ISuccess SUCCESS;
    private final IFailure FAILURE;

    public RequestCallbacks(IRequest request, ISuccess success, IFailure failure) {
        this.REQUEST = request;
        this.SUCCESS = success;
        this.FAILURE = failure;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Only 2xx codes count as success. Other codes reach FAILURE as an HttpException wrapping
        // the response, so a 404 arrives through onFailure, not onSuccess.
        if (response.isSuccessful()) {
            if (SUCCESS != null) {
                SUCCESS.onSuccess(response.body(), response.code());
            }
        } else if (FAILURE != null) {
            FAILURE.onFailure(new HttpException(response));
        }
        // The end hook runs after the outcome callback on every path.
        onRequestEnd();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (FAILURE != null) {
            FAILURE.onFailure(t);
        }
        onRequestEnd();
    }

    private void onRequestEnd() {
        if (REQUEST != null) {
            REQUEST.onRequestEnd();
        }
    }
}
