/*
 * Shows a short toast whose entire view is inflated from the given layout id.
 */
package com.teldeto.android.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class MyToast {

    /**
     * 修改toast显示位置
     *
     * @param context
     */
    public static void showToast(Context context, int layooutId) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(context).inflate(layooutId, null, false);
        // This later FILL gravity replaces the CENTER set above, so the toast fills both axes.
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setView(view);
        toast.show();
    }

}
