package com.teldeto.android.fragment;

import android.text.TextUtils;

import com.teldeto.android.util.SimpleTextWatcher;

class RegisterStepTwoFragment$1 extends SimpleTextWatcher {
    RegisterStepTwoFragment$1(final RegisterStepTwoFragment fragment) {
        this.outerFragment = fragment;
    }

    final RegisterStepTwoFragment outerFragment;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        outerFragment.ivClearPassword.setVisibility(TextUtils.isEmpty(s) ? 4 : 0);
        outerFragment.updateButtonState();
    }
}
