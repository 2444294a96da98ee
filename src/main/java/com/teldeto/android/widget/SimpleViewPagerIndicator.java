package com.teldeto.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 简单的ViewPager标题指示器：等宽标题，当前标题下画指示线，底部一条分隔线
 */
public class SimpleViewPagerIndicator extends LinearLayout {

    public interface OnTextClick {
        void onTextClick(int position);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mTitles = new String[0];
    private int[] mIndicatorColors = {0xFF0096FF};
    private int mLinearColor = 0xFFE5E5E5;
    private int mPointerLength; // 指示线长度，0为整个标题宽
    private boolean mOverlap = true; // 指示线是否压在分隔线上
    private int mIndicatorHeight;
    private int mPosition;
    private float mOffset;
    private OnTextClick mOnTextClick;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setTitles(String[] titles) {
        mTitles = titles;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(15);
            tv.setText(titles[i]);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTextClick != null) {
                        mOnTextClick.onTextClick(position);
                    }
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTextColor();
    }

    public void setOnTextClick(OnTextClick onTextClick) {
        mOnTextClick = onTextClick;
    }

    /** 每个标题各自的指示线颜色，如 "#0096ff" */
    public void setIndicatorColor(String[] colors) {
        mIndicatorColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            mIndicatorColors[i] = Color.parseColor(colors[i]);
        }
        updateTextColor();
    }

    public void setPointerlength(int length) {
        mPointerLength = length;
        invalidate();
    }

    public void setOverlap(boolean overlap) {
        mOverlap = overlap;
        invalidate();
    }

    /** 底部分隔线颜色 */
    public void setLinearColor(String color) {
        mLinearColor = Color.parseColor(color);
        invalidate();
    }

    public void scroll(int position, float offset) {
        mPosition = position;
        mOffset = offset;
        updateTextColor();
        invalidate();
    }

    private int colorOf(int position) {
        return mIndicatorColors[Math.min(position, mIndicatorColors.length - 1)];
    }

    private void updateTextColor() {
        int selected = mOffset > 0.5f ? mPosition + 1 : mPosition;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? colorOf(i) : 0xFF666666);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        mPaint.setColor(mLinearColor);
        canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), mPaint);
        if (mTitles.length == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) mTitles.length;
        float lineWidth = mPointerLength > 0 ? Math.min(mPointerLength, tabWidth) : tabWidth;
        float left = tabWidth * (mPosition + mOffset) + (tabWidth - lineWidth) / 2;
        float bottom = mOverlap ? getHeight() : getHeight() - 1;
        mPaint.setColor(colorOf(mOffset > 0.5f ? mPosition + 1 : mPosition));
        canvas.drawRect(left, bottom - mIndicatorHeight, left + lineWidth, bottom, mPaint);
    }
}
