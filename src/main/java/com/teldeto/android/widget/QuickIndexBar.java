/*
 * Vertical A–Z index bar that splits its height evenly into 26 cells. A touch or drag selects the
 * cell under the finger, highlights it and reports the letter once per change. Lifting the finger
 * clears the highlight.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母快速索引条：A-Z竖排，按下或滑过某个字母时通知监听者
 */
public class QuickIndexBar extends View {

    public interface OnLetterUpdateListener {
        void onLeftterUpdate(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterUpdateListener mListener;
    /**
     * Index of the highlighted letter; -1 means none.
     */
    private int mTouchIndex = -1;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF666666);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Scaled density makes the letters follow the user's font size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterUodate(OnLetterUpdateListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a height of 780 gives cells of 30px each.
        float cellHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mTouchIndex ? 0xFF0096FF : 0xFF666666);
            // The baseline is pushed down by half of cell height plus text size to roughly centre
            // each letter. With a 30px cell and 24px text, A sits at 27 and B at 57.
            float y = cellHeight * i + (cellHeight + mPaint.getTextSize()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: y = 400 on a 780px bar gives 13.3, so index 13, which is "N".
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                // Dragging above or below the bar gives an index out of range, which is ignored.
                // The same letter is not reported twice in a row.
                if (index >= 0 && index < LETTERS.length && index != mTouchIndex) {
                    mTouchIndex = index;
                    if (mListener != null) {
                        mListener.onLeftterUpdate(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger or cancelling the gesture clears the highlight but sends no
                // callback.
                mTouchIndex = -1;
                invalidate();
                break;
        }
        // Always returns true, so the bar keeps the whole gesture, including moves outside its
        // bounds.
        return true;
    }
}
