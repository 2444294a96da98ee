/*
 * Converts between dp and pixels using the display density, rounding to the nearest integer, and
 * reads dimension resources in pixels.
 */
package com.teldeto.android.util;

import android.content.Context;

import com.teldeto.android.AppContext;

/**
 * dp 与 px 换算
 */
public class PxToDp {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds half up: 3 dp at density 1.5 is 4.5 + 0.5, giving
        // 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 尺寸资源的像素值
     */
    public static int getResourceDimen(int resId) {
        // Uses the application resources, so no Context is passed.
        return AppContext.getInstance().getResources().getDimensionPixelSize(resId);
    }
}
