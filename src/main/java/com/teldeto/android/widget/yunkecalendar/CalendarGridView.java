/*
 * Draws a grid of seven-column day cells that starts at a day the subclass supplies, and turns a
 * tap on a cell into a date selection on the owning ScheduleLayout. Subclasses provide firstDay,
 * rows and inRange. Cell i is firstDay plus i days, so drawing and hit testing use the same index
 * mapping. The owner supplies the selected date and the has-task check and is read on every draw,
 * so selection highlights and markers appear only after setOwner.
 */
package com.teldeto.android.widget.yunkecalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.teldeto.android.widget.yunkecalendar.schedule.ScheduleLayout;

import java.util.Calendar;

/**
 * 月视图和周视图共用的日期格子：每行7天（周日开始），标出今天、选中的日期和有课的日期
 */
public abstract class CalendarGridView extends View {

    /**
     * Null until setOwner. Every use checks for null, so a grid without an owner draws plain days
     * and ignores taps.
     */
    protected ScheduleLayout mOwner;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /**
     * Touch-down position, compared on ACTION_UP to tell a tap from a drag.
     */
    private float mDownX, mDownY;

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOwner(ScheduleLayout owner) {
        mOwner = owner;
    }

    /** 第一个格子的日期 */
    protected abstract Calendar firstDay();

    protected abstract int rows();

    /** 该日期是否属于本视图（月视图里上下月的日期显示为灰色，不能点） */
    protected abstract boolean inRange(Calendar day);

    /**
     * firstDay is called anew for each index and the result is shifted in place. For March 2021
     * the first day is 28 February, so index 8 gives 8 March.
     */
    private Calendar dayAt(int index) {
        Calendar c = firstDay();
        c.add(Calendar.DAY_OF_MONTH, index);
        return c;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells split the view evenly; a 700 by 264 px six-row grid gives cells of 100 by 44 px.
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) rows();
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < rows() * 7; i++) {
            Calendar c = dayAt(i);
            int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH), d = c.get(Calendar.DAY_OF_MONTH);
            float cx = cellW * (i % 7 + 0.5f);
            float cy = cellH * (i / 7 + 0.5f);
            // Only in-range days can be selected, so a neighbouring month's day shown in a month
            // grid never gets the circle even when it matches the selected date.
            boolean selected = mOwner != null && inRange(c) && y == mOwner.getCurrentSelectYear()
                    && m == mOwner.getCurrentSelectMonth() && d == mOwner.getCurrentSelectDay();
            boolean isToday = y == today.get(Calendar.YEAR) && m == today.get(Calendar.MONTH)
                    && d == today.get(Calendar.DAY_OF_MONTH);
            if (selected) {
                mPaint.setColor(0xFF12B7F5);
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) / 2 - 2 * mDensity, mPaint);
            }
            // Colour priority: white text on the selection circle, grey for out-of-range days,
            // accent colour for today, dark for all other days.
            mPaint.setColor(selected ? 0xFFFFFFFF : !inRange(c) ? 0xFFCCCCCC : isToday ? 0xFF12B7F5 : 0xFF333333);
            // drawText takes a baseline, so shifting by half of descent plus ascent centres the
            // digits vertically on cy.
            canvas.drawText(String.valueOf(d), cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
            if (mOwner != null && inRange(c) && mOwner.hasTask(y, m, d)) {
                mPaint.setColor(selected ? 0xFFFFFFFF : 0xFFFFAE44);
                // The task dot has a 2 dp radius and sits 6 dp above the bottom edge of the cell.
                canvas.drawCircle(cx, cy + cellH / 2 - 6 * mDensity, 2 * mDensity, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Returning true on down is what makes the view receive the matching ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                float slop = 10 * mDensity;
                // Movement under 10 dp on both axes counts as a tap; anything larger is ignored
                // here.
                if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop) {
                    // Clamping to column 6 and the last row keeps a touch exactly on the right or
                    // bottom edge inside the grid.
                    int col = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
                    int row = Math.min(rows() - 1, (int) (event.getY() / (getHeight() / (float) rows())));
                    Calendar c = dayAt(row * 7 + col);
                    // Taps on out-of-range days do nothing.
                    if (inRange(c) && mOwner != null) {
                        mOwner.selectDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
