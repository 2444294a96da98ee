/*
 * Bridges a WebView page to a ClassTestDialog: the page calls onOptionClick through the JavaScript
 * interface, and the value is passed on with every double quote removed, so "\"B\"" arrives as
 * "B".
 */
package com.teldeto.android.bean.class_test;

import android.webkit.JavascriptInterface;

import com.teldeto.android.dialog.ClassTestDialog;
import com.teldeto.android.util.TLog;

public class ClassTestJs {
    @JavascriptInterface
    public void onOptionClick(String value) {
        TLog.log("ClassTestJs", "value = " + value);
        classTestDialog.onOptionClick(value.replace("\"", ""));
    }

    private ClassTestDialog classTestDialog;

    public ClassTestJs(ClassTestDialog classTestDialog) {
        this.classTestDialog = classTestDialog;
    }
}
