/*
 * EditText that removes emoji-like characters from anything typed or pasted. A single InputFilter
 * is appended to the existing ones; it rebuilds only the inserted text, and only when that text
 * contains a matching char.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不能输入表情符号的输入框
 */
public class NoEmojiEditText extends EditText {

    public NoEmojiEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        // The new filter is appended to the existing ones, such as a maxLength set in XML, so
        // those keep working.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                SpannableStringBuilder sb = null;
                // The loop runs backwards so that a deletion does not shift the chars still to be
                // checked. Example: "a😀b" is a, high surrogate, low surrogate, b; indices 2 and
                // then 1 are removed, leaving "ab".
                for (int i = end - 1; i >= start; i--) {
                    if (isEmoji(source.charAt(i))) {
                        if (sb == null) {
                            sb = new SpannableStringBuilder(source, start, end);
                        }
                        sb.delete(i - start, i - start + 1);
                    }
                }
                // The builder is copied from source, so spans on the kept text survive.
                return sb; // null 表示原样接受
            }
        };
        setFilters(filters);
    }

    /** 代理对（表情多在辅助平面）和常用符号区的字符算作表情 */
    private static boolean isEmoji(char c) {
        // Every surrogate char is treated as emoji, so all characters outside the Basic
        // Multilingual Plane are removed. The check also covers U+2600–U+27BF, the variation
        // selector U+FE0F and the zero-width joiner U+200D.
        return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F || c == 0x200D;
    }
}
