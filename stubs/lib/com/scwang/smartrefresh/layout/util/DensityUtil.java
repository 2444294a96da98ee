// Stand-in for SmartRefreshLayout 1.0.x's DensityUtil (com.scwang.smartrefresh): dp to px.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * density);
    }

    public int dip2px(float dpValue) {
        return dp2px(dpValue);
    }
}
