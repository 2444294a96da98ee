/*
 * Holds one OkHttpClient and lazily creates the RestService on top of it. getRestService
 * normalizes AppConfig.getApiBase to end in a slash and rebuilds Retrofit only when that address
 * changes. Retrofit callbacks run through an executor that posts to the main-thread Handler, which
 * getHandler also exposes.
 */
package com.teldeto.android.api.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.teldeto.android.AppConfig;
import com.teldeto.android.UserManager;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 创建 Retrofit 的 RestService, 基础地址取自 AppConfig, 回调在主线程执行
 */
public class RestCreator {

    private static final int TIME_OUT = 60;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Posting through HANDLER moves every Retrofit callback onto the main thread.
     */
    private static final Executor MAIN_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            HANDLER.post(command);
        }
    };

    private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            // player.plan.info 没有请求信封, 登录用户由 token 头告知服务端
            .addInterceptor(chain -> {
                // Login state is read on every request, so logging in or out takes effect without
                // rebuilding the client. With no logged-in user, no token header is added.
                String token = UserManager.getInstance().isLogin() ? UserManager.getInstance().getLoginUser().token : null;
                return chain.proceed(token == null ? chain.request() : chain.request().newBuilder().header("token", token).build());
            })
            .build();

    private static String sBaseUrl;
    private static RestService sRestService;

    /**
     * 基础地址变化时(如测试指向本地服务)重新创建
     */
    public static synchronized RestService getRestService() {
        String baseUrl = AppConfig.getApiBase();
        if (!baseUrl.endsWith("/")) {
            // Retrofit requires the base URL to end in a slash.
            baseUrl += "/";
        }
        // The comparison uses the normalized address, so "x" and "x/" count as the same and cause
        // no rebuild.
        if (sRestService == null || !baseUrl.equals(sBaseUrl)) {
            sRestService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(OK_HTTP_CLIENT)
                    .callbackExecutor(MAIN_EXECUTOR)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()
                    .create(RestService.class);
            sBaseUrl = baseUrl;
        }
        return sRestService;
    }

    public static Handler getHandler() {
        return HANDLER;
    }
}
