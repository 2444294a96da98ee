/*
 * Caps the text length once an edit has been applied, by trimming in afterTextChanged; the two
 * earlier callbacks do nothing.
 */
package com.teldeto.android.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入框字数，超出时截掉并提示
 */
public class WatcherText implements TextWatcher {

    private final int maxLength;
    private final EditText editText;

    public WatcherText(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: with maxLength 10, pasting 15 characters deletes the last 5, moves the cursor
        // to position 10 and shows the toast. The delete fires this watcher again, but that second
        // pass sees a length of exactly 10 and does nothing.
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
            editText.setSelection(s.length());
            ToastUtil.showToast("最多输入" + maxLength + "个字");
        }
    }
}
