/*
 * Builds a vertical stack: a weekday header, a box holding a month pager and a week pager, and a
 * list area with a RecyclerView over an empty-state layout. The selected date in mSelYear,
 * mSelMonth and mSelDay is the one state both pagers read when drawing. selectDate updates it,
 * then syncPages moves both pagers under the mSyncing flag so their page listeners do not
 * re-enter. A vertical drag switches between the six-row month view and the one-row week view, and
 * task dots come from hint overrides first, then month data, then day data.
 */
package com.teldeto.android.widget.yunkecalendar.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.teldeto.android.bean.class_entity.MothData;
import com.teldeto.android.bean.class_entity.StudentClassInfoResult.ResultBean;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.yunkecalendar.OnCalendarClickListener;
import com.teldeto.android.widget.yunkecalendar.month.MonthCalendarView;
import com.teldeto.android.widget.yunkecalendar.week.WeekCalendarView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 课表日程布局：上面是日历（展开为整月，上滑收起为一周，下拉再展开），下面是选中日期的课程列表。
 * getCurrentSelectMonth 从0开始，回调 OnCalendarClickListener 的 month 从1开始。
 */
public class ScheduleLayout extends LinearLayout {

    public interface OnStateChangeListener {
        void onState(ScheduleState scheduleState);
    }

    private final MonthCalendarView mMonthCalendar;
    private final WeekCalendarView mWeekCalendar;
    private final FrameLayout mCalendarBox;
    private final ScheduleRecyclerView mRecyclerView;
    private final EmptyLayout mEmptyLayout;
    /**
     * One calendar row is 44 dp; the box is six rows tall when open and one row when closed.
     */
    private final int mRowHeight;
    private ScheduleState mState = ScheduleState.OPEN;
    private int mSelYear, mSelMonth, mSelDay;
    /**
     * True while syncPages moves the pagers, so their onPageSelected callbacks do not treat the
     * move as a page turn by the user.
     */
    private boolean mSyncing;
    /**
     * Keyed by year-month with a one-based month; each entry holds day data keyed by
     * year-month-day.
     */
    private Map<String, MothData<ResultBean>> mMonthData;
    private Map<String, ResultBean> mWeekData;
    /**
     * Per-day overrides keyed by year-month-day. They are checked before any loaded data, so a
     * removed hint hides the dot even when the data has lessons.
     */
    private final Map<String, Boolean> mTaskHints = new HashMap<>();
    private OnCalendarClickListener mOnCalendarClickListener;
    private OnStateChangeListener mOnStateChangeListener;
    private SwipeRefreshLayout mSwipe;
    private float mDownX, mDownY;
    /**
     * Set once a drag in the current gesture has toggled the state; it makes the layout keep
     * consuming that gesture until the next down.
     */
    private boolean mToggled;

    public ScheduleLayout(Context context) {
        this(context, null);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        mRowHeight = (int) (44 * density);

        LinearLayout weekBar = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xFF999999);
            tv.setText(name);
            // Zero width with weight 1 splits the bar into seven equal columns that line up with
            // the grid cells.
            weekBar.addView(tv, new LayoutParams(0, (int) (30 * density), 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mCalendarBox = new FrameLayout(context);
        mMonthCalendar = new MonthCalendarView(context);
        mMonthCalendar.setOwner(this);
        mWeekCalendar = new WeekCalendarView(context);
        mWeekCalendar.setOwner(this);
        mWeekCalendar.setVisibility(GONE);
        // The month pager is always six rows tall and the week pager one row; only the box height
        // and which pager is visible change with the state.
        mCalendarBox.addView(mMonthCalendar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 6 * mRowHeight));
        mCalendarBox.addView(mWeekCalendar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mRowHeight));
        // Starts six rows tall to match the initial OPEN state.
        addView(mCalendarBox, new LayoutParams(LayoutParams.MATCH_PARENT, 6 * mRowHeight));

        FrameLayout listBox = new FrameLayout(context);
        mRecyclerView = new ScheduleRecyclerView(context);
        listBox.addView(mRecyclerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyLayout = new EmptyLayout(context);
        listBox.addView(mEmptyLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Zero height with weight 1 gives the list all the height left below the calendar.
        addView(listBox, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mMonthCalendar.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!mSyncing) {
                    // 翻月：选中新月份里的同一天（超出则取月末）
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(MonthCalendarView.yearOf(position), MonthCalendarView.monthOf(position), 1);
                    // Keeps the day of month where possible; going from 31 January to February
                    // 2023 selects the 28th.
                    onPageTurned(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                            Math.min(mSelDay, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
            }
        });
        mWeekCalendar.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!mSyncing) {
                    // 翻周：选中新一周里的同一个星期几
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    // Carries over the weekday: start is the new week's Sunday, then moves forward
                    // DAY_OF_WEEK minus one days, so a Thursday selection stays on Thursday.
                    c.set(mSelYear, mSelMonth, mSelDay);
                    Calendar start = WeekCalendarView.startOf(position);
                    start.add(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_WEEK) - 1);
                    onPageTurned(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Checked again on every scroll, because refresh depends on the list being at its
                // top.
                updateSwipeEnabled();
            }
        });

        Calendar now = Calendar.getInstance();
        mSelYear = now.get(Calendar.YEAR);
        mSelMonth = now.get(Calendar.MONTH);
        mSelDay = now.get(Calendar.DAY_OF_MONTH);
        // Puts both pagers on today; mSyncing keeps their listeners from treating this as a page
        // turn.
        syncPages();
    }

    /**
     * Reports the page change first and then selects, so a listener gets onPageChange before the
     * onClickDate that selectDate sends.
     */
    private void onPageTurned(int year, int month, int day) {
        if (mOnCalendarClickListener != null) {
            mOnCalendarClickListener.onPageChange(year, month + 1, day);
        }
        selectDate(year, month, day);
    }

    private void syncPages() {
        // The pagers jump without animation; while the flag is set onPageSelected ignores them, so
        // moving one pager cannot turn the other and reselect in a loop.
        mSyncing = true;
        mMonthCalendar.setCurrentItem(MonthCalendarView.positionOf(mSelYear, mSelMonth), false);
        mWeekCalendar.setCurrentItem(WeekCalendarView.positionOf(mSelYear, mSelMonth, mSelDay), false);
        mSyncing = false;
        // Redraws after the flag is cleared so every live page shows the new selection, including
        // pages that did not move.
        mMonthCalendar.invalidateViews();
        mWeekCalendar.invalidateViews();
    }

    /** 选中某天（month 从0开始），两个日历翻到这一天，并回调 onClickDate */
    public void selectDate(int year, int month, int day) {
        // Month is zero-based, as given by Calendar.MONTH from the grids.
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
        syncPages();
        // Fires for every selection, including those caused by page turns and by setTodayToView.
        if (mOnCalendarClickListener != null) {
            mOnCalendarClickListener.onClickDate(year, month + 1, day);
        }
    }

    /** 跳到某天（month 从0开始） */
    public void initData(int year, int month, int day) {
        // Goes through selectDate, so it also fires onClickDate.
        selectDate(year, month, day);
    }

    public int getCurrentSelectYear() {
        return mSelYear;
    }

    public int getCurrentSelectMonth() {
        return mSelMonth;
    }

    public int getCurrentSelectDay() {
        return mSelDay;
    }

    public MonthCalendarView getMonthCalendar() {
        return mMonthCalendar;
    }

    public WeekCalendarView getWeekCalendar() {
        return mWeekCalendar;
    }

    public ScheduleRecyclerView getSchedulerRecyclerView() {
        return mRecyclerView;
    }

    public ScheduleRecyclerView getCurrentScheduleRecyclerView() {
        return mRecyclerView;
    }

    public EmptyLayout getCurrentEmptyLayoutView() {
        return mEmptyLayout;
    }

    /** 课程列表为空或出错时点击重试 */
    public void setOnLayoutClickListener(OnClickListener listener) {
        mEmptyLayout.setOnLayoutClickListener(listener);
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        mOnCalendarClickListener = listener;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListener = listener;
    }

    /** 外层的下拉刷新，只在日历展开且列表在顶部时可用 */
    public void setSwipeRefreshLayoutView(SwipeRefreshLayout swipe) {
        mSwipe = swipe;
        updateSwipeEnabled();
    }

    private void updateSwipeEnabled() {
        if (mSwipe != null) {
            // Refresh is allowed only while the month view is open and the list cannot scroll
            // further up.
            mSwipe.setEnabled(mState == ScheduleState.OPEN && mRecyclerView.isScrollTop());
        }
    }

    /**
     * 月数据缓存（键 "年-月"）和日数据（键 "年-月-日"），月从1开始；有课的日期画上标记
     */
    public void setMothData(Map<String, MothData<ResultBean>> monthData, Map<String, ResultBean> weekData) {
        // The maps are kept by reference; later changes to them show at the next redraw.
        mMonthData = monthData;
        mWeekData = weekData;
        mMonthCalendar.invalidateViews();
        mWeekCalendar.invalidateViews();
    }

    /** 选中月份的某天标上有课 */
    public void addTaskHint(int day) {
        setTaskHint(day, true);
    }

    /** 去掉选中月份某天的有课标记 */
    public void removeTaskHint(int day) {
        setTaskHint(day, false);
    }

    private void setTaskHint(int day, boolean hint) {
        // Uses the selected year and month with a one-based month to match the data keys, so the
        // day must belong to the selected month.
        mTaskHints.put(mSelYear + "-" + (mSelMonth + 1) + "-" + day, hint);
        mMonthCalendar.invalidateViews();
        mWeekCalendar.invalidateViews();
    }

    /** 某天（month 从0开始）是否有课 */
    public boolean hasTask(int year, int month, int day) {
        // For example, year 2024, month 2 and day 5 give the key 2024-3-5 and the month key
        // 2024-3.
        String key = year + "-" + (month + 1) + "-" + day;
        Boolean hint = mTaskHints.get(key);
        if (hint != null) {
            // An override wins even when it is false.
            return hint;
        }
        ResultBean bean = null;
        MothData<ResultBean> mothData = mMonthData == null ? null : mMonthData.get(year + "-" + (month + 1));
        if (mothData != null) {
            // A day missing from the month data falls through to the day data map.
            bean = mothData.data.get(key);
        }
        if (bean == null && mWeekData != null) {
            bean = mWeekData.get(key);
        }
        // A day has lessons only when its bean has non-empty data.
        return bean != null && bean.getData() != null && !bean.getData().isEmpty();
    }

    public ScheduleState getState() {
        return mState;
    }

    private void setState(ScheduleState state) {
        // Setting the same state again does nothing, so layout changes and the listener run only
        // on a real change.
        if (mState == state) {
            return;
        }
        mState = state;
        boolean open = state == ScheduleState.OPEN;
        mMonthCalendar.setVisibility(open ? VISIBLE : GONE);
        mWeekCalendar.setVisibility(open ? GONE : VISIBLE);
        // Changes the box's existing params in place; requestLayout applies the new height.
        mCalendarBox.getLayoutParams().height = open ? 6 * mRowHeight : mRowHeight;
        mCalendarBox.requestLayout();
        // Resyncs so the pager that has just become visible shows the page of the selected date.
        syncPages();
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onState(state);
        }
        updateSwipeEnabled();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            // Reports upward scroll while closed or while the list is below its top, so a parent
            // that asks this view before starting a downward pull holds back.
            return mState == ScheduleState.CLOSE || !mRecyclerView.isScrollTop();
        }
        // Downward checks go to the list.
        return mRecyclerView.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Each new gesture starts untoggled.
                mToggled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float slop = 16 * getResources().getDisplayMetrics().density;
                // The drag must pass 16 dp and be more vertical than horizontal, so sideways
                // paging of the calendars is never taken as a toggle.
                if (Math.abs(dy) > slop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
                    // Dragging up closes an open calendar. Dragging down opens it only when it is
                    // closed and the list is at its top; otherwise the drag scrolls the list.
                    if (dy < 0 && mState == ScheduleState.OPEN) {
                        setState(ScheduleState.CLOSE);
                        mToggled = true;
                    } else if (dy > 0 && mState == ScheduleState.CLOSE && mRecyclerView.isScrollTop()) {
                        setState(ScheduleState.OPEN);
                        mToggled = true;
                    }
                }
                break;
        }
        // Once toggled, intercepting takes the rest of the gesture away from the children.
        return mToggled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 收起/展开之后的剩余手势在这里消费掉
        return mToggled || super.onTouchEvent(event);
    }
}
