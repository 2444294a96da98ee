/*
 * Holds one ICancel, replaced on each setCallBack. cancel does nothing until one is set.
 */
package com.teldeto.android.api.retrofit.callback;

/**
 * 保存最近一次创建的请求, 以便在外部取消
 */
public class CancelUtils {

    private static ICancel sCancel;

    public static void setCallBack(ICancel cancel) {
        sCancel = cancel;
    }

    public static void cancel() {
        if (sCancel != null) {
            sCancel.setOnCancel();
        }
    }
}
