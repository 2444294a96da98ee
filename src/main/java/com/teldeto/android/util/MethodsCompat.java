/*
 * Sets a view's background drawable by calling View.setBackground directly.
 */
package com.teldeto.android.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 各版本 API 兼容
 */
public class MethodsCompat {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
