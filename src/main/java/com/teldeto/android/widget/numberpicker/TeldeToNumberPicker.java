/*
 * Wraps the platform NumberPicker so it never raises a soft keyboard, hides the selection dividers
 * by default, and reports value changes through its own listener type. Both constructors run init.
 * setOnValueChangedListener adapts the nested listener to the platform one, so callers receive
 * this subclass rather than a plain NumberPicker.
 */
package com.teldeto.android.widget.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 年月日选择用的数字滚轮，选中项上下的分隔线可开关
 */
public class TeldeToNumberPicker extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(TeldeToNumberPicker picker, int oldVal, int newVal);
    }

    public TeldeToNumberPicker(Context context) {
        super(context);
        init();
    }

    public TeldeToNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS); // 不弹出键盘
        isDrawLine(false);
    }

    /** 是否画出选中项上下的分隔线 */
    public void isDrawLine(boolean drawLine) {
        // When the line is on, it is one density unit thick but never under 1 px, so density 0.75
        // still gives 1 px. Zero removes it.
        setSelectionDividerHeight(drawLine ? Math.max(1, (int) getResources().getDisplayMetrics().density) : 0);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        // A null listener clears the platform listener instead of wrapping null, so the adapter
        // never calls through a null target.
        super.setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(TeldeToNumberPicker.this, oldVal, newVal);
            }
        });
    }
}
