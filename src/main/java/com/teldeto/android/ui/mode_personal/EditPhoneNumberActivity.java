/*
 * Lets the user type a phone number and hands it back to the calling screen without any network
 * request. The text watcher toggles the clear icon, and onClick routes the clear, confirm and back
 * buttons. saveNickname returns the text under PHONE_NUMBER_KEY only when prepareForSave finds it
 * non-empty. The field starts empty because initView reads no extras.
 */
package com.teldeto.android.ui.mode_personal;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.ToastUtil;

/**
 * 修改手机号界面
 * */
public class EditPhoneNumberActivity extends BaseFragmentActivity {

    /**
     * Extra key under which the entered number is put into the result intent.
     */
    public static final String PHONE_NUMBER_KEY = "phoneNumber";

    @BindView(R.id.go_back)
    ViewGroup goBack;

    @BindView(R.id.et_phone_number)
    AutoCompleteTextView etPhoneNumber;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.iv_clear_phone_number)
    ImageView ivClearPhoneNumber;

    private String mPhoneNumber;

    /**
     * Keeps the clear icon visible only while the field holds text, hiding it without freeing its
     * layout space.
     */
    private final TextWatcher mPhoneNumberWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            ivClearPhoneNumber.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE
                    : View.VISIBLE);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_phone_number;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_clear_phone_number:
            clearNickname();
            break;
        case R.id.tv_right:
            saveNickname();
            break;
        case R.id.go_back:
            finish();
            break;
        }
    }

    /**
     * On success, reuses the launching intent as result data, so the caller sees its own extras
     * plus PHONE_NUMBER_KEY, then closes with RESULT_OK; on failure the screen stays open.
     */
    private void saveNickname() {
        if (prepareForSave()) {
            Intent data = getIntent();
            data.putExtra(PHONE_NUMBER_KEY, mPhoneNumber);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Only emptiness is checked, and the text is not trimmed, so spaces or letters pass unchanged;
     * the toast shows the nickname-empty string resource with an error icon, centered.
     */
    private boolean prepareForSave() {
        mPhoneNumber = etPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(mPhoneNumber)) {
            ToastUtil.showToast(R.string.tip_error_for_nickname_is_empty, Toast.LENGTH_SHORT, R.drawable.tip_error_icon, Gravity.CENTER);
            return false;
        }
        return true;
    }

    private void clearNickname() {
        etPhoneNumber.getText().clear();
    }

    @Override
    public void initView() {
        goBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivClearPhoneNumber.setOnClickListener(this);
        etPhoneNumber.addTextChangedListener(mPhoneNumberWatcher);
        etPhoneNumber.setLongClickable(false);
    }
}
