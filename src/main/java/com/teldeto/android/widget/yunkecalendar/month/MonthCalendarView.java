/*
 * Pages through months in a ViewPager, creating a MonthView for each page on demand and keeping
 * the live pages in a SparseArray keyed by position. A position maps to a year and month at twelve
 * pages per year from 1970, so positionOf, yearOf and monthOf invert each other. The owner set
 * here is pushed into live pages and into pages created later, and invalidateViews redraws every
 * live page after the selection or the data changes.
 */
package com.teldeto.android.widget.yunkecalendar.month;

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
 * 左右翻月的日历，第 position 页是 1970年1月 之后的第 position 个月
 */
public class MonthCalendarView extends ViewPager {

    private static final int BASE_YEAR = 1970;
    /**
     * 130 years of months gives 1560 pages; the last page is December 2099.
     */
    private static final int COUNT = (2100 - BASE_YEAR) * 12;

    /**
     * Holds only pages the adapter has instantiated and not yet destroyed, so a lookup for a
     * position off screen can return null.
     */
    private final SparseArray<MonthView> mViews = new SparseArray<>();
    private ScheduleLayout mOwner;

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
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
                MonthView view = new MonthView(getContext(), yearOf(position), monthOf(position));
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

    public static int positionOf(int year, int month) {
        // Month is zero-based. For example, 2024 with month 2 (March) gives 54 * 12 + 2 = 650, and
        // yearOf(650) is 2024 while monthOf(650) is 2.
        return (year - BASE_YEAR) * 12 + month;
    }

    public static int yearOf(int position) {
        return BASE_YEAR + position / 12;
    }

    public static int monthOf(int position) {
        return position % 12;
    }

    public MonthView getCurrentMonthView() {
        // Returns null if the current page has not been instantiated.
        return mViews.get(getCurrentItem());
    }

    /** 翻到今天所在的月并选中今天 */
    public void setTodayToView() {
        Calendar now = Calendar.getInstance();
        // With an owner, the move goes through selectDate, which also turns this pager and fires
        // the click callback. Without one, only the page turns.
        if (mOwner != null) {
            mOwner.selectDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        } else {
            setCurrentItem(positionOf(now.get(Calendar.YEAR), now.get(Calendar.MONTH)));
        }
    }

    public void invalidateViews() {
        for (int i = 0; i < mViews.size(); i++) {
            mViews.valueAt(i).invalidate();
        }
    }
}
