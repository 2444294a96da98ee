package com.teldeto.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * 标题栏式的ViewPager指示器：一排标题，当前标题下画一条跟随滑动的指示线
 */
public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public interface OnTextClickListener {
        void textOnClickListener(TextView textView, int position);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnTextClickListener mListener;
    private int mMaxCount;
    private int mIndicatorWidth;
    private int mIndicatorHeight;
    private int mIndicatorColor = 0xFF12B7F5;
    private int mRound;
    private int mSelectedColor = 0xFF12B7F5;
    private int mNormalColor = 0xFF444444;
    private float mTextSize = 15;
    private boolean mDrawLine;
    private int mPosition;
    private float mOffset;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setTitle(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            final TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(titles[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.textOnClickListener(tv, position);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            addView(tv, lp);
        }
        updateTextColor();
        requestLayout();
    }

    /** 只换标题文字（如下载数量） */
    public void upDateTitleText(String[] titles) {
        for (int i = 0; i < titles.length && i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(titles[i]);
        }
    }

    /** 一屏最多显示的标题数，多出的标题可横向滚动到 */
    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxCount > 0 && getChildCount() > mMaxCount) {
            int tabWidth = MeasureSpec.getSize(widthMeasureSpec) / mMaxCount;
            for (int i = 0; i < getChildCount(); i++) {
                LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                lp.width = tabWidth;
                lp.weight = 0;
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(tabWidth * getChildCount(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTextOnClickListener(OnTextClickListener listener) {
        mListener = listener;
    }

    public void setIndicatorWidth(int width) {
        mIndicatorWidth = width;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        mIndicatorHeight = height;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    /** 指示线的圆角半径 */
    public void setRound(int round) {
        mRound = round;
        invalidate();
    }

    /** @param selectedColor 选中标题颜色 @param normalColor 其它标题颜色 */
    public void setTextColor(int selectedColor, int normalColor) {
        mSelectedColor = selectedColor;
        mNormalColor = normalColor;
        updateTextColor();
    }

    public void setTextSize(float size) {
        mTextSize = size;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /** 是否在底部画一条分隔线 */
    public void isDrawLine(boolean drawLine) {
        mDrawLine = drawLine;
        invalidate();
    }

    /** 指示线移到 position，并按 offset 向下一个标题偏移 */
    public void scroll(int position, float offset) {
        mPosition = position;
        mOffset = offset;
        updateTextColor();
        invalidate();
    }

    private void updateTextColor() {
        int selected = mOffset > 0.5f ? mPosition + 1 : mPosition;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? mSelectedColor : mNormalColor);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (mDrawLine) {
            mPaint.setColor(0xFFE5E5E5);
            canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), mPaint);
        }
        if (count == 0) {
            return;
        }
        View child = getChildAt(Math.min(mPosition, count - 1));
        float tabWidth = child.getWidth();
        float lineWidth = mIndicatorWidth > 0 && mIndicatorWidth < tabWidth ? mIndicatorWidth : tabWidth;
        float left = child.getLeft() + tabWidth * mOffset + (tabWidth - lineWidth) / 2;
        mRect.set(left, getHeight() - mIndicatorHeight, left + lineWidth, getHeight());
        mPaint.setColor(mIndicatorColor);
        canvas.drawRoundRect(mRect, mRound, mRound, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scroll(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
