/*
 * A one-row calendar grid for a single week starting on Sunday: it hands the base grid its first
 * day, one row, and counts every day as in range.
 */
package com.teldeto.android.widget.yunkecalendar.week;

import android.content.Context;
import android.util.AttributeSet;

import com.teldeto.android.widget.yunkecalendar.CalendarGridView;

import java.util.Calendar;

/**
 * 一周的日历（周日到周六）
 */
public class WeekView extends CalendarGridView {

    private final Calendar mStart = Calendar.getInstance();

    public WeekView(Context context) {
        this(context, (AttributeSet) null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so adding 1 - DAY_OF_WEEK
        // steps back to this week's Sunday; on a Wednesday (4) it moves 3 days back. The time of
        // day is kept.
        mStart.add(Calendar.DAY_OF_MONTH, 1 - mStart.get(Calendar.DAY_OF_WEEK));
    }

    /** @param start 这一周的周日 */
    public WeekView(Context context, Calendar start) {
        this(context, (AttributeSet) null);
        mStart.setTimeInMillis(start.getTimeInMillis());
    }

    @Override
    protected Calendar firstDay() {
        // A clone, so a caller can step its copy forward without moving the week's start.
        return (Calendar) mStart.clone();
    }

    @Override
    protected int rows() {
        return 1;
    }

    @Override
    protected boolean inRange(Calendar day) {
        return true;
    }
}
