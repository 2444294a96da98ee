/*
 * Watches the old-password field. It shows the field's clear icon only while there is text, and
 * has the activity re-read both fields and refresh the reset button.
 */
package com.teldeto.android.ui;

import android.text.TextUtils;
import android.view.View;

import com.teldeto.android.util.SimpleTextWatcher;

class OldPasswordWatcher extends SimpleTextWatcher {
    final ResetPwdActivity activity;

    OldPasswordWatcher(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        activity.ivClearOldPassword.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        activity.updateButtonState();
    }
}
