package com.teldeto.android.fragment;

import android.text.InputFilter;
import android.text.TextUtils;

import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.StringUtil;

class RegisterStepTwoFragment$2 extends SimpleTextWatcher {
    RegisterStepTwoFragment$2(final RegisterStepTwoFragment fragment) {
        this.outerFragment = fragment;
    }

    final RegisterStepTwoFragment outerFragment;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Chinese names get a shorter length limit
        if (StringUtil.isChinese(s.toString())) {
            outerFragment.etRealName.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(5)
            });
        } else {
            outerFragment.etRealName.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(16)
            });
        }
        outerFragment.ivClearRealName.setVisibility(TextUtils.isEmpty(s) ? 4 : 0);
        outerFragment.updateButtonState();
    }
}
