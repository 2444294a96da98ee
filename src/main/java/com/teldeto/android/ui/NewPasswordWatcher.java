/*
 * Watches the new-password field. It shows the field's clear icon only while there is text, and
 * has the activity re-read both fields and refresh the reset button.
 */
package com.teldeto.android.ui;

import android.text.TextUtils;
import android.view.View;

import com.teldeto.android.util.SimpleTextWatcher;

class NewPasswordWatcher extends SimpleTextWatcher {
    final ResetPwdActivity activity;

    NewPasswordWatcher(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        activity.ivClearNewPassword.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        activity.updateButtonState();
    }
}
