/*
 * Draws a pie progress indicator: a stroked full circle as background and a filled wedge sweeping
 * clockwise from the top. setMax fixes a scale from progress units to degrees, setProgress
 * converts and caps at 360, and onSizeChanged derives the ring thickness and drawing rectangle
 * from the measured width. Redraws are posted only once that rectangle has a width, so progress
 * set earlier is drawn after the first size change.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.teldeto.android.R;

/**
 * 扇形进度条
 */
public class PieProgress extends View {
    /**
     * Degrees per progress unit; stays 1 until setMax is called, so progress is then read as
     * degrees.
     */
    private float mScale;
    private RectF mRect = new RectF();
    private final Paint mPaintForeground = new Paint();
    private final Paint mPaintBackground = new Paint();
    private int mColorForeground = 0xFF4BBDCC;
    private int mColorBackground = 0xFF4BBDCC;
    private float mProgress;
    private float mMax;
    private float mStrokeWidth = getResources().getDimension(R.dimen.x2);


    public PieProgress(Context context) {
        this(context, null);
    }

    public PieProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScale = 1f;

        mPaintForeground.setColor(mColorForeground);
        mPaintForeground.setAntiAlias(true);

        mPaintBackground.setColor(mColorBackground);
        mPaintBackground.setStyle(Paint.Style.STROKE);
        mPaintBackground.setStrokeWidth(mStrokeWidth);
        mPaintBackground.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRect == null || mRect.width() == 0) return;

        // 画背景
        canvas.drawArc(mRect, -90, 360, true, mPaintBackground);

        // Under 3 degrees the wedge is barely visible, so a vertical line up to the top edge marks
        // the start.
        if (mProgress < 3) {
            // 画线
            canvas.drawLine(mRect.width() / 2, mRect.height() / 2, mRect.width() / 2, 0, mPaintForeground);
        }

        // 画前景
        canvas.drawArc(mRect, -90, mProgress, true, mPaintForeground);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();

        // Integer division: a 100 px wide view gives 100 / 32 = 3, doubled to a 6 px ring.
        mStrokeWidth = getMeasuredWidth() / 32 * 2; // 按宽度比例计算进度条粗细
        mPaintBackground.setStrokeWidth(mStrokeWidth);
        mRect.set(mStrokeWidth / 2, mStrokeWidth / 2, width - mStrokeWidth / 2, height - mStrokeWidth / 2);
        updateBitmap();
    }

    public void setForegroundColor(int color) {
        mColorForeground = color;
        mPaintForeground.setColor(color);
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        mColorBackground = color;
        mPaintBackground.setColor(color);
        invalidate();
    }

    public synchronized void setProgress(int progress) {
        mProgress = progress * mScale;
        // Example: after setMax(200) the scale is 1.8, so progress 50 sweeps 90 degrees and 250
        // caps at 360.
        if (mProgress > 360) mProgress = 360;
        updateBitmap();
    }

    public void reset() {
        mProgress = 0;
        updateBitmap();
    }

    private void updateBitmap() {
        if (mRect == null || mRect.width() == 0) return;

        postInvalidate();
    }

    public void setMax(int max) {
        mMax = max;
        mScale = 360f / mMax;
    }
}
