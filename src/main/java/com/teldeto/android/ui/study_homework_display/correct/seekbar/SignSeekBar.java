/*
 * Turns the bar's single change listener into three callbacks on one OnProgressChangedListener.
 * Every progress change calls onProgressChanged and then getProgressOnFinally, in that order, and
 * releasing a drag calls getProgressOnActionUp.
 */
package com.teldeto.android.ui.study_homework_display.correct.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 语音批注播放进度条：进度变化、拖动松手、每次变化结束时通知监听者
 */
public class SignSeekBar extends SeekBar {

    public interface OnProgressChangedListener {
        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        /** 拖动松手时的进度 */
        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        /** 每次进度变化处理完之后 */
        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private OnProgressChangedListener mListener;

    public SignSeekBar(Context context) {
        this(context, null);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This bridge fills the bar's only OnSeekBarChangeListener slot, so calling
        // setOnSeekBarChangeListener again would silence all three callbacks.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    // The int progress is passed again as the float argument, so progressFloat
                    // always equals progress, e.g. 42 and 42.0.
                    mListener.onProgressChanged(SignSeekBar.this, progress, progress, fromUser);
                    mListener.getProgressOnFinally(SignSeekBar.this, progress, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.getProgressOnActionUp(SignSeekBar.this, getProgress(), getProgress());
                }
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        // Only one listener is held: a new one replaces the old, and null stops every callback.
        mListener = listener;
    }
}
