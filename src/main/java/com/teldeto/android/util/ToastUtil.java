/*
 * Shows toasts on the application context from any thread. Every overload funnels into the
 * four-argument showToast, which drops null or empty text and hops to the main thread through
 * ThreadUtils. Error and success tips differ from plain toasts only by being centered, and the
 * many named variants pick a fixed message or forward to another variant.
 */
package com.teldeto.android.util;

import android.view.Gravity;
import android.widget.Toast;

import com.teldeto.android.AppContext;

/**
 * Toast 提示
 */
public class ToastUtil {

    /**
     * Resolves the resource through the AppContext singleton, so that instance must exist before
     * any resId overload is called.
     */
    private static String getString(int resId) {
        return AppContext.getInstance().getString(resId);
    }

    public static void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT, 0, Gravity.BOTTOM);
    }

    public static void showToast(int resId) {
        showToast(getString(resId));
    }

    public static void showToast(int resId, int duration, int icon, int gravity) {
        showToast(getString(resId), duration, icon, gravity);
    }

    /**
     * 可在任意线程调用，在主线程显示
     * @param icon 暂无图标样式，保留参数
     */
    public static void showToast(final String message, final int duration, int icon, final int gravity) {
        // The check runs before the thread hop, so nothing is posted and no Toast is built for
        // missing text.
        if (message == null || message.isEmpty()) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(AppContext.getInstance(), message, duration);
                // Only CENTER is applied. Any other gravity, including the BOTTOM passed by the
                // plain overloads, leaves the platform's default position, and the icon argument
                // is never used.
                if (gravity == Gravity.CENTER) {
                    toast.setGravity(gravity, 0, 0);
                }
                toast.show();
            }
        });
    }

    /**
     * Same path as showToast(int), but with the long duration.
     */
    public static void showToastLong(int resId) {
        showToast(getString(resId), Toast.LENGTH_LONG, 0, Gravity.BOTTOM);
    }

    public static void showErrorInfoTip(String message) {
        showToast(message, Toast.LENGTH_SHORT, 0, Gravity.CENTER);
    }

    public static void showErrorInfoTip(int resId) {
        showErrorInfoTip(getString(resId));
    }

    public static void showSuccessInfoTip(String message) {
        showToast(message, Toast.LENGTH_SHORT, 0, Gravity.CENTER);
    }

    public static void showSuccessInfoTip(int resId) {
        showSuccessInfoTip(getString(resId));
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showText(String message) {
        showToast(message);
    }

    public static void showTip(String message) {
        showToast(message);
    }

    public static void showSuccess(String message) {
        showSuccessInfoTip(message);
    }

    public static void showWarning(String message) {
        showErrorInfoTip(message);
    }

    public static void showError(String message) {
        showErrorInfoTip(message);
    }

    public static void showErrorMessage(String message) {
        showErrorInfoTip(message);
    }

    public static void showErrorToast(String message) {
        showErrorInfoTip(message);
    }

    /**
     * The fixed-message variants pass literal text instead of resources, but they still go through
     * showErrorInfoTip and are always centered.
     */
    public static void showErrorToast() {
        showErrorInfoTip("请求出错，请稍后重试");
    }

    public static void showFailureToast() {
        showErrorInfoTip("网络连接失败，请检查网络");
    }

    public static void showNetworkError() {
        showErrorInfoTip("网络异常，请检查网络");
    }

    public static void showNetworkErrorToast() {
        showNetworkError();
    }

    /**
     * These alias methods add no behaviour of their own, so changing a target method changes every
     * name that forwards to it.
     */
    public static void showConnectionFailed() {
        showFailureToast();
    }

    public static void showNoConnection() {
        showNoNetwork();
    }

    public static void showNoNetwork() {
        showErrorInfoTip("当前没有网络连接");
    }

    public static void showNoNetworkTip() {
        showNoNetwork();
    }

    public static void showNoNetworkToast() {
        showNoNetwork();
    }

    public static void showLoadFailed() {
        showErrorInfoTip("加载失败");
    }

    public static void showRequestFailed() {
        showErrorInfoTip("请求失败，请稍后重试");
    }

    public static void showRequestFailedToast() {
        showRequestFailed();
    }

    public static void showRequestError() {
        showErrorToast();
    }

    public static void showServerError() {
        showErrorInfoTip("服务器发生错误，请稍候再试！");
    }
}
