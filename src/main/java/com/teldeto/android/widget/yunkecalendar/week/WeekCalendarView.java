/*
 * Pages through weeks in a ViewPager, building a WeekView for each page from the Sunday that
 * starts it and tracking live pages in a SparseArray. startOf and positionOf convert between page
 * index and date from a fixed base Sunday at noon, so the two directions agree. setOwner and
 * invalidateViews forward to every live page.
 */
package com.teldeto.android.widget.yunkecalendar.week;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.teldeto.android.widget.yunkecalendar.schedule.ScheduleLayout;

import java.util.Calendar;

/**
 * 左右翻周的日历，第 position 页是 1970年1月4日（周日）之后的第 position 周
 */
public class WeekCalendarView extends ViewPager {

    /**
     * 53 pages per year over 130 years gives 6890 pages, more than the roughly 6783 weeks in that
     * span.
     */
    private static final int COUNT = (2100 - 1970) * 53;
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Holds only the pages that are currently instantiated.
     */
    private final SparseArray<WeekView> mViews = new SparseArray<>();
    private ScheduleLayout mOwner;

    public WeekCalendarView(Context context) {
        this(context, null);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return COUNT;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                WeekView view = new WeekView(getContext(), startOf(position));
                view.setOwner(mOwner);
                container.addView(view);
                mViews.put(position, view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                mViews.remove(position);
            }
        });
    }

    public void setOwner(ScheduleLayout owner) {
        mOwner = owner;
        for (int i = 0; i < mViews.size(); i++) {
            mViews.valueAt(i).setOwner(owner);
        }
    }

    private static Calendar base() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Noon keeps whole-day differences from being shifted by daylight-saving hours.
        c.set(1970, Calendar.JANUARY, 4, 12, 0);
        return c;
    }

    /** 第 position 周的周日 */
    public static Calendar startOf(int position) {
        Calendar c = base();
        // Position 1, for example, is 11 January 1970.
        c.add(Calendar.DAY_OF_MONTH, position * 7);
        return c;
    }

    public static int positionOf(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, 12, 0);
        // Rounding the millisecond difference to whole days absorbs an hour of daylight-saving
        // shift; 14 January 1970 is 10 days after the base, so it is in week 10 / 7 = 1.
        long days = Math.round((c.getTimeInMillis() - base().getTimeInMillis()) / (double) DAY);
        return (int) (days / 7);
    }

    public WeekView getCurrentWeekView() {
        // Returns null if the current page has not been instantiated.
        return mViews.get(getCurrentItem());
    }

    public void invalidateViews() {
        for (int i = 0; i < mViews.size(); i++) {
            mViews.valueAt(i).invalidate();
        }
    }
}
