/*
 * Declares a callback interface whose one method receives an integer event code.
 */
package com.teldeto.android.util;

/**
 * 课堂事件回调
 */
public class SayHi {

    public interface OnEventCallback {
        void onEvent(int callBackCode);
    }
}
