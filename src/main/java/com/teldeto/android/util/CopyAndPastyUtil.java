/*
 * Wraps the system clipboard service: copy replaces the primary clip with plain text, and paste
 * reads it back as a string.
 */
package com.teldeto.android.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制、粘贴
 */
public class CopyAndPastyUtil {

    public static void copy(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled "text", and any earlier clip is replaced.
        cm.setPrimaryClip(ClipData.newPlainText("text", content));
    }

    /**
     * 剪贴板中的文字，没有时返回空串
     */
    public static String paste(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        // Only the first item is read. An empty clipboard or a first item without text yields an
        // empty string, never null.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    /**
     * The context argument is unused, because the toast goes through ToastUtil.
     */
    public static void showCopySuccess(Context context) {
        ToastUtil.showToast("已复制");
    }

    public static void notifyCopied(Context context) {
        showCopySuccess(context);
    }
}
