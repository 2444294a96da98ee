/*
 * Draws a centred row of page indicators: the selected page as a wide rounded bar and the others
 * as circles, separated by a fixed gap. updateData and onSizeChanged both recompute the starting
 * x, and onDraw walks left to right from it.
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
 * 滑动指示
 */
public class StudyViewPagerIndicator extends View {
	private int count;
	private int currentIndex;
	private int left;
	private final int currentWidth = (int) getResources().getDimension(R.dimen.x16);
    private final int defaultWidth = (int) getResources().getDimension(R.dimen.x8);
    private final int marginRight = (int) getResources().getDimension(R.dimen.x14);
    private int nextLeft;

    private RectF currentRect = new RectF();
    private RectF defaultRect = new RectF();
    private Paint mPaint;

	public StudyViewPagerIndicator(Context context) {
		this(context, null);
	}

	public StudyViewPagerIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StudyViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true); // 去除锯齿
	}

	/**
	 * 设置总数和当前选中项
	 *
	 * @param count        总数
	 * @param currentIndex 当前选中项
	 */
	public void updateData(int count, int currentIndex) {
		this.count = count;
		this.currentIndex = currentIndex;
        // Centres the row: total width is one bar plus count - 1 circles and gaps. Example: width
        // 300, count 3, bar 32, circle 16, gap 28 gives 32 + 56 + 32 = 120, so left is 90. Before
        // measurement the width is 0 and left stays negative until onSizeChanged.
        left = (getMeasuredWidth() - (currentWidth + marginRight * (count - 1) + defaultWidth * (count - 1))) / 2;
        invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
        left = (getMeasuredWidth() - (currentWidth + marginRight * (count - 1) + defaultWidth * (count - 1))) / 2;
        invalidate();
	}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        nextLeft = left;
        for (int i = 0; i < count; i++) {
            // An index outside 0..count-1 matches no item, so every item is drawn as a circle.
            if (i == currentIndex) {
                mPaint.setColor(0xFF12B7F5);
                currentRect.left = nextLeft;
                currentRect.right = nextLeft + currentWidth;
                // The top is never set and stays 0, so both shapes span from the view's top down
                // to defaultWidth.
                currentRect.bottom = defaultWidth;
                canvas.drawRoundRect(currentRect, 200, 200, mPaint);
                nextLeft = (int) currentRect.right + marginRight;
            } else {
                mPaint.setColor(0xFFDFDFDF);
                defaultRect.left = nextLeft;
                defaultRect.right = nextLeft + defaultWidth;
                defaultRect.bottom = defaultWidth;
                canvas.drawOval(defaultRect, mPaint);
                nextLeft = (int) defaultRect.right + marginRight;
            }
        }
    }
}
