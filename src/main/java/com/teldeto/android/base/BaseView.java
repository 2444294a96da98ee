/*
 * Declares the display callbacks a presenter calls on its view: loading, coded error tips, dialogs
 * and toasts.
 */
package com.teldeto.android.base;

/**
 * MVP 中 View 的基础接口: 加载、提示与对话框
 */
public interface BaseView {

    void showLoading(String msg);

    void stopLoading();

    void showErrorTip(int code, String msg);

    void showDialog(String msg);

    void hideDialog();

    void showSuccessToast(String msg);

    void showErrorToast(String msg);
}
