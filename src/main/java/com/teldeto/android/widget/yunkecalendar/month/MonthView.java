/*
 * Fills the shared grid for one month with a fixed six rows, starting from the Sunday on or before
 * the first of the month, and counts only days of that month as in range. Year and month come from
 * the constructor and default to the current month.
 */
package com.teldeto.android.widget.yunkecalendar.month;

import android.content.Context;
import android.util.AttributeSet;

import com.teldeto.android.widget.yunkecalendar.CalendarGridView;

import java.util.Calendar;

/**
 * 一个月的日历（6行），month 从0开始
 */
public class MonthView extends CalendarGridView {

    private int mYear;
    private int mMonth;

    public MonthView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        mYear = now.get(Calendar.YEAR);
        mMonth = now.get(Calendar.MONTH);
    }

    public MonthView(Context context, int year, int month) {
        this(context, (AttributeSet) null);
        mYear = year;
        mMonth = month;
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    @Override
    protected Calendar firstDay() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear, mMonth, 1);
        // Steps back DAY_OF_WEEK minus one days; a month that starts on a Wednesday (4) begins the
        // grid three days earlier, on Sunday.
        c.add(Calendar.DAY_OF_MONTH, 1 - c.get(Calendar.DAY_OF_WEEK));
        return c;
    }

    @Override
    protected int rows() {
        // Six rows give 42 cells, enough for any month wherever its first day falls.
        return 6;
    }

    @Override
    protected boolean inRange(Calendar day) {
        return day.get(Calendar.YEAR) == mYear && day.get(Calendar.MONTH) == mMonth;
    }

    /** 选中本月的某一天（month 从0开始），与用户点击效果相同 */
    public void clickThisMonth(int year, int month, int day) {
        // Does nothing for a date outside this view's month or when there is no owner.
        if (mOwner != null && year == mYear && month == mMonth) {
            mOwner.selectDate(year, month, day);
        }
    }
}
