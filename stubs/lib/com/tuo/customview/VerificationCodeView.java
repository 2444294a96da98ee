// Stand-in for com.tuo.customview's VerificationCodeView, a code entry of N boxes (icv_et_number, 4 by
// default) over one hidden EditText: typed characters fill the boxes in turn (dots for a password input
// type); filling the last box calls inputComplete, deleting one calls deleteContent.
package com.tuo.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class VerificationCodeView extends RelativeLayout {
    private final int mEtNumber;
    private final TextView[] mBoxes;
    private final EditText mEditText;
    private InputCompleteListener mInputCompleteListener;
    private int mLastLength;

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only icv_et_number is read from the layout here. The library's other attributes, for box
        // width, text color and size, and box backgrounds, have no effect.
        mEtNumber = attrs == null ? 4 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "icv_et_number", 4);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setId(generateViewId());
        mBoxes = new TextView[mEtNumber];
        for (int i = 0; i < mEtNumber; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            GradientDrawable border = new GradientDrawable();
            border.setStroke((int) density, Color.GRAY);
            box.setBackground(border);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (44 * density), 1);
            params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            row.addView(box, params);
            mBoxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mEtNumber)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showContent();
                int length = s.length();
                if (mInputCompleteListener != null) {
                    if (length == mEtNumber && mLastLength < mEtNumber) {
                        mInputCompleteListener.inputComplete();
                    } else if (length < mLastLength) {
                        mInputCompleteListener.deleteContent();
                    }
                }
                mLastLength = length;
            }
        });
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editParams.addRule(ALIGN_TOP, row.getId());
        editParams.addRule(ALIGN_BOTTOM, row.getId());
        addView(mEditText, editParams);
    }

    private void showContent() {
        String content = getInputContent();
        boolean password = (mEditText.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
        for (int i = 0; i < mEtNumber; i++) {
            mBoxes[i].setText(i < content.length() ? (password ? "●" : String.valueOf(content.charAt(i))) : "");
        }
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mInputCompleteListener = listener;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public int getEtNumber() {
        return mEtNumber;
    }

    public String getInputContent() {
        return mEditText.getText().toString();
    }

    public void clearInputContent() {
        mEditText.setText("");
    }
}
