/*
 * Wraps one PopupWindow that sizes to its content, takes focus and closes on a touch outside it;
 * callers show it under an anchor view or along the bottom of a parent.
 */
package com.teldeto.android.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 包装 PopupWindow：下拉显示或从底部弹出，点外面关闭
 */
public class PopupWindowHelper {

    private final PopupWindow popupWindow;

    public PopupWindowHelper(View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background together with outside-touchable lets touches outside the window
        // dismiss it; transparent keeps the content view's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void showFromBottom(View parent) {
        // The width is set on the shared window and stays full-width for later showAsDropDown
        // calls too.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void dismiss() {
        // Guarded so calling dismiss on a hidden window does nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
