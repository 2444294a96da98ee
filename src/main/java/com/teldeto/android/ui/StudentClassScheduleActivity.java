/*
 * Shows a student's class schedule as a month and week calendar, with a list of the selected day's
 * classes beneath it. Taps on dates, pull-to-refresh, the layout click and the month picker all
 * lead to upDate or requestMothData. These fetch a date range around one month through GN100Api
 * and hand the reply to RequestHandler. Successful replies are cached in monthData (one entry per
 * fetched month) and weekData (one entry per day's time key), and initDate passes both maps to the
 * ScheduleLayout. The day list is then rebuilt from weekData by resetScheduleList, but only while
 * the reply still matches the selected date.
 */
package com.teldeto.android.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.adapter.classAdapter.StudentClassInfoAdapter2;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.bean.class_entity.MothData;
import com.teldeto.android.bean.class_entity.StudentClassInfoResult;
import com.teldeto.android.bean.class_entity.StudentClassInfoResult.ResultBean;
import com.teldeto.android.bean.class_entity.StudentDataClassBean;
import com.teldeto.android.db.DownLoadVideoDBManger;
import com.teldeto.android.fragment.StudentClassScheduleFragment;
import com.teldeto.android.provider.DownloadVideoProvider;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.dialog.TeacherSelectorDateDialog;
import com.teldeto.android.widget.yunkecalendar.OnCalendarClickListener;
import com.teldeto.android.widget.yunkecalendar.month.MonthView;
import com.teldeto.android.widget.yunkecalendar.schedule.ScheduleLayout;
import com.teldeto.android.widget.yunkecalendar.schedule.ScheduleRecyclerView;
import com.teldeto.android.widget.yunkecalendar.schedule.ScheduleState;
import com.teldeto.android.widget.yunkecalendar.week.WeekView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class StudentClassScheduleActivity extends BaseActivity implements OnCalendarClickListener {

    /**
     * Cache of fetched months keyed "year-month" with a 1-based, unpadded month, e.g. "2024-3". An
     * entry, even an empty one, stops upDate from fetching that month again unless isUp is true.
     */
    public Map<String, MothData<ResultBean>> monthData = new HashMap<>();

    /**
     * Per-day results keyed by each bean's getTime() string, and entries from every fetched month
     * accumulate here. resetScheduleList looks a day up as "year-month-day" with a 1-based month,
     * so it only finds beans whose time string uses that same format.
     */
    public Map<String, ResultBean> weekData = new HashMap<>();
    /**
     * Bounds for the year picker in selectData, set in initDate to three years before and five
     * years after the current year.
     */
    private int minYear;
    private int maxYear;

    @Override
    public void initView() {
        super.initView();
        slSchedule = (ScheduleLayout) findViewById(R.id.slSchedule);
        // rlBack comes from the ButterKnife binding, so it must already be bound here or this call
        // throws.
        rlBack.setOnClickListener(this);
        slSchedule.setOnCalendarClickListener(this);
        slSchedule.setOnStateChangeListener(new ScheduleLayout.OnStateChangeListener() {
            @Override
            public void onState(ScheduleState state) {
                Log.d("wyz", "状态发生改变:" + state);
                if (state == ScheduleState.CLOSE) {
                    swipe.setEnabled(false);
                } else {
                    swipe.setRefreshing(false);
                    swipe.setEnabled(true);
                }
            }
        });
        tvMoth = (TextView) findViewById(R.id.tv_moth);
        selectData = findViewById(R.id.ll_select_data);
        goToday = (RelativeLayout) findViewById(R.id.go_today);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setColorSchemeResources(R.color.main_12b7f5);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                upDate();
            }
        });
        goToday.setOnClickListener(this);
        selectData.setOnClickListener(this);
        slSchedule.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout reports a 0-based month, so 1 is added because requestMothData
                // expects a 1-based month.
                int currentSelectYear = slSchedule.getCurrentSelectYear();
                int currentSelectMonth = slSchedule.getCurrentSelectMonth()+1;
                int currentSelectDay = slSchedule.getCurrentSelectDay();
                requestMothData(currentSelectYear, currentSelectMonth, currentSelectDay);
            }
        });
        slSchedule.setSwipeRefreshLayoutView(swipe);
        goToday.setVisibility(View.GONE);
        initScheduleList();
        // initDate uses tvMoth and slSchedule, so it has to run after both are found above.
        initDate();
    }

    /**
     * Pull-to-refresh path: forces a network fetch (isUp true) for the layout's current selection,
     * converting its 0-based month to 1-based.
     */
    public void upDate() {
        upDate(slSchedule.getCurrentSelectYear(), slSchedule.getCurrentSelectMonth() + 1, slSchedule.getCurrentSelectDay(), true);
    }

    /**
     * Shows one day's classes from weekData, with moth 1-based. A non-empty list hides the empty
     * layout and feeds the adapter. A missing or empty list shows the NODATA state and clears the
     * adapter. Nothing changes when the layout has no current empty layout view.
     */
    public void resetScheduleList(int year, int moth, int day) {
        ResultBean mothData = weekData.get(year + "-" + moth + "-" + day);
        if (mothData != null && mothData.getData() != null && mothData.getData().size() > 0) {
            EmptyLayout emptyLayout = slSchedule.getCurrentEmptyLayoutView();
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
                List<StudentDataClassBean> data = mothData.getData();
                ScheduleRecyclerView scheduleRecyclerView = slSchedule.getSchedulerRecyclerView();
                StudentClassInfoAdapter2 adapter=null;
                // The adapter is created on first use and reused afterwards, so one adapter
                // instance serves every day shown.
                if (scheduleRecyclerView.getAdapter() == null) {
                    Log.d("wyz","创建adapter!!");
                    adapter = new StudentClassInfoAdapter2(StudentClassScheduleActivity.this, null);
                    scheduleRecyclerView.setAdapter(adapter);
                }else {
                    adapter = (StudentClassInfoAdapter2) scheduleRecyclerView.getAdapter();
                }
                adapter.setNewData(data);
                adapter.notifyDataSetChanged();
            }
        } else {
            EmptyLayout emptyLayout = slSchedule.getCurrentEmptyLayoutView();
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NODATA);
                ScheduleRecyclerView scheduleRecyclerView = slSchedule.getSchedulerRecyclerView();
                StudentClassInfoAdapter2 adapter=null;
                if (scheduleRecyclerView.getAdapter() == null) {
                    adapter = new StudentClassInfoAdapter2(StudentClassScheduleActivity.this, null);
                    scheduleRecyclerView.setAdapter(adapter);
                }else {
                    adapter = (StudentClassInfoAdapter2) scheduleRecyclerView.getAdapter();
                }
                // Passing null empties the list, so the previous day's classes do not stay under
                // the no-data view.
                adapter.setNewData(null);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initScheduleList() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    // 获取日程碎片
    public static StudentClassScheduleFragment getInstance() {
        // Returns a fresh fragment each call and touches no state of this activity.
        StudentClassScheduleFragment fragment = new StudentClassScheduleFragment();
        return fragment;
    }

    private DownLoadVideoDBManger.DownloadContentObserver downloadContentObserver;
    /**
     * Receives messages from the download content observer created in initDate. On what == 8 it
     * redraws the visible day list without refetching; any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 8) {
                if (slSchedule != null) {
                    ScheduleRecyclerView currentScheduleRecyclerView = slSchedule.getCurrentScheduleRecyclerView();
                    if (currentScheduleRecyclerView != null) {
                        RecyclerView.Adapter adapter = currentScheduleRecyclerView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    };
    /**
     * Last date passed to setCurrentSelectDate. mCurrentSelectDay is the day updateTaskHintUi adds
     * or removes a hint for.
     */
    private int mCurrentSelectYear;
    private int mCurrentSelectMonth;
    private int mCurrentSelectDay;
    private long mTime;
    private ScheduleLayout slSchedule;
    private SwipeRefreshLayout swipe;

    /**
     * Registers the download observer (unregistered in onDestroy), selects today, sets the
     * picker's year range and hands both caches to the layout. Only for a logged-in user is the
     * first fetch queued with post, which runs it after the current UI work once slSchedule is
     * attached.
     */
    private void initDate() {
        downloadContentObserver = new DownLoadVideoDBManger.DownloadContentObserver(StudentClassScheduleActivity.this, handler);
        // 注册观察者
        getContentResolver().registerContentObserver(DownloadVideoProvider.DOWNLOAD_URI, false, downloadContentObserver);
        Calendar calendar = Calendar.getInstance();
        setCurrentSelectDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // setCurrentSelectDate was given Calendar's 0-based month above, so the label is rewritten
        // here with the 1-based month; March shows as "3月".
        tvMoth.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
        int currentYear = calendar.get(Calendar.YEAR);
        maxYear = currentYear + 5;
        minYear = currentYear - 3;
        slSchedule.setMothData(monthData, weekData);
        if (UserManager.getInstance().isLogin()) {
            slSchedule.post(new Runnable() {
                @Override
                public void run() {
                    requestMothData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                }
            });
        }
    }

    @Override
    public void onClickDate(int year, int month, int day) {
        // The month arrives 1-based, as upDate's cache key and its today check both expect.
        upDate(year, month, day, false);
        Log.d("wyz", "onClickDate:" + year + " " + month + " " + day);
    }

    /**
     * Selects a date, then either fetches its month or, when the month is cached and isUp is
     * false, redraws from the cache. The "go today" button is hidden only when the date is today;
     * month is 1-based, hence the month - 1 comparison with Calendar.MONTH.
     */
    private void upDate(int year, int month, int day, boolean isUp) {
        setCurrentSelectDate(year, month, day);
        MothData<ResultBean> mothData = monthData.get(year + "-" + month);
        if (mothData == null || isUp) {
            requestMothData(year, month, day);
        } else {
            resetScheduleList(year, month, day);
        }
        Calendar instance = Calendar.getInstance();
        if (instance.get(Calendar.YEAR) == year && instance.get(Calendar.DAY_OF_MONTH) == day && instance.get(Calendar.MONTH) == month - 1) {
            goToday.setVisibility(View.GONE);
        } else {
            goToday.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the empty layout into the loading state, then requests a range that reaches into the
     * neighbouring months. moth is 1-based and is converted to 0-based for startTime and endTime.
     * RequestHandler keeps the requested date so initData can compare the reply with the
     * selection.
     */
    private void requestMothData(final int year, final int moth, final int day) {
        EmptyLayout currentEmptyLayoutView = slSchedule.getCurrentEmptyLayoutView();
        if (currentEmptyLayoutView != null) {
            currentEmptyLayoutView.setVisibility(View.VISIBLE);
            currentEmptyLayoutView.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
        GN100Api.getStudentMothClass(startTime(year, moth - 1), endTime(year, moth - 1), new RequestHandler(year, moth, day));
    }


    // 获得日历日期范围
    private String startTime(int mSelYear, int mSelMonth) {
        // Steps back one 0-based month and returns the 20th of it with a 1-based month. For
        // example, mSelMonth 2 (March) of 2024 gives "2024-2-20", and mSelMonth 0 of 2024 wraps to
        // "2023-12-20".
        if (mSelMonth == 0) {
            mSelMonth = 11;
            --mSelYear;
        } else {
            --mSelMonth;
        }
        return mSelYear + "-" + (mSelMonth + 1) + "-20";
    }

    private String endTime(int mSelYear, int mSelMonth) {
        // Steps forward one month and returns its 7th. For example, mSelMonth 2 of 2024 gives
        // "2024-4-7", and mSelMonth 11 of 2024 wraps to "2025-1-7".
        if (mSelMonth + 1 == 12) {
            mSelMonth = 0;
            ++mSelYear;
        } else {
            ++mSelMonth;
        }
        return mSelYear + "-" + (mSelMonth + 1) + "-7";
    }

    @Override
    public void onPageChange(int year, int month, int day) {
        Log.d("wyz", "pageChange:" + year + " " + month + " " + day);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_data:
                selectData();
                break;
            case R.id.go_today:
                // Only moves the month calendar to today; no request is started here.
                slSchedule.getMonthCalendar().setTodayToView();
                break;
            case R.id.go_back:
                finish();
                break;
        }
    }

    /**
     * The picker works in 1-based months and is limited to minYear through maxYear. On a choice,
     * the current day is kept if the chosen month has it and is otherwise clamped to the month's
     * last day; day 31 with February 2023 gives 28. initData then receives the month 0-based.
     */
    private void selectData() {
        TeacherSelectorDateDialog selectorDateDialog = new TeacherSelectorDateDialog(this);
        selectorDateDialog.setYear(maxYear, minYear);
        selectorDateDialog.setOnSettingListener(new TeacherSelectorDateDialog.OnSettingListener() {
            @Override
            public void onSetting(int year, int moth) {
                Calendar calendar = Calendar.getInstance();
                // moth is 1-based, Calendar months are 0-based
                calendar.set(year, moth - 1, 1);
                int maximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                int currentSelectDay = slSchedule.getCurrentSelectDay();
                int day = 1;
                if (currentSelectDay <= maximum) {
                    day = currentSelectDay;
                } else {
                    day = maximum;
                }
                slSchedule.initData(year, moth - 1, day);
            }
        });
        selectorDateDialog.setData(slSchedule.getCurrentSelectYear(), slSchedule.getCurrentSelectMonth() + 1);
        selectorDateDialog.show();
    }

    /**
     * Stores the date and writes the month to the label unchanged, so the label reads correctly
     * only when the month passed in is 1-based.
     */
    private void setCurrentSelectDate(int currentSelectYear, int currentSelectMonth, int currentSelectDay) {
        mCurrentSelectYear = currentSelectYear;
        mCurrentSelectMonth = currentSelectMonth;
        mCurrentSelectDay = currentSelectDay;
        tvMoth.setText(currentSelectYear + "年" + currentSelectMonth + "月");
    }

    private void updateTaskHintUi(int size) {
        // A size of zero removes the hint from the selected day, and any other size adds it.
        if (size == 0) {
            slSchedule.removeTaskHint(mCurrentSelectDay);
        } else {
            slSchedule.addTaskHint(mCurrentSelectDay);
        }
    }

    /**
     * Moves the month pager to position. 100 ms later it clicks the date on whichever month view
     * is current at that moment, passing month through to clickThisMonth unchanged.
     */
    public void onSelectDate(final int year, final int month, final int day, long time, int position) {
        slSchedule.getMonthCalendar().setCurrentItem(position);
        slSchedule.postDelayed(new Runnable() {
            @Override
            public void run() {
                slSchedule.getMonthCalendar().getCurrentMonthView().clickThisMonth(year, month, day);
            }
        }, 100);
        mTime = time;
    }

    private TextView tvMoth;
    private View selectData;
    private RelativeLayout goToday;

    @BindView(R.id.go_back)
    RelativeLayout rlBack;

    public int getCurrentCalendarPosition() {
        // Index of the month page currently shown.
        return slSchedule.getMonthCalendar().getCurrentItem();
    }


    /**
     * Jumps the calendar to a date in "yyyy-M-d" form, e.g. "2024-3-5", and a null or empty string
     * means today. SimpleDateFormat is lenient by default, so "2024-13-1" rolls over to January
     * 2025. Unparseable text leaves the calendar where it is.
     */
    public void goTime(String time) {
        try {
            Calendar yesterday = Calendar.getInstance();
            if (!TextUtils.isEmpty(time)) {
                yesterday.setTime(new SimpleDateFormat("yyyy-M-d").parse(time));
            }
            slSchedule.initData(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
        }
    }

    /**
     * Empties both caches, so the next upDate for any month fetches again even with isUp false.
     */
    public void clearData() {
        weekData.clear();
        monthData.clear();
    }

    /**
     * Callback tied to one requested date. initData compares year, moth (1-based) and day with the
     * current selection.
     */
    public class RequestHandler extends TextHttpCallback {

        private final int year;
        private final int day;
        private final int moth;

        public RequestHandler(int year, int moth, int day) {
            this.year = year;
            this.day = day;
            this.moth = moth;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Log.d("wyz", "请求数据错误");
            // Status -1 and any unlisted code set LOAD_FAILED, and 0 sets NETWORK_ERROR; each case
            // also shows a toast. The empty layout is already visible from requestMothData.
            switch (statusCode) {
                case -1:
                    ToastUtil.showErrorInfoTip(mContext.getString(R.string.tip_request_server_timeout));
                    EmptyLayout currentEmptyLayoutView = slSchedule.getCurrentEmptyLayoutView();
                    if (currentEmptyLayoutView != null) {
                        currentEmptyLayoutView.setErrorType(EmptyLayout.LOAD_FAILED);
                    }
                    break; // 请求服务器超时
                case 0:
                    ToastUtil.showErrorInfoTip(mContext.getString(R.string.tip_connect_time_exception));
                    EmptyLayout currentEmptyLayoutView1 = slSchedule.getCurrentEmptyLayoutView();
                    if (currentEmptyLayoutView1 != null) {
                        currentEmptyLayoutView1.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }
                    break;
                default:
                    ToastUtil.showErrorInfoTip(mContext.getString(R.string.loading_failed));
                    EmptyLayout currentEmptyLayoutView2 = slSchedule.getCurrentEmptyLayoutView();
                    if (currentEmptyLayoutView2 != null) {
                        currentEmptyLayoutView2.setErrorType(EmptyLayout.LOAD_FAILED);
                    }
                    break;
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                // An empty body makes Gson return null, so result.OK() then throws. That exception
                // lands in the catch below, as do malformed JSON and a ParseException from
                // initData.
                StudentClassInfoResult result = new Gson().fromJson(responseString, StudentClassInfoResult.class);
                if (result.OK()) {
                    initData(year, moth, day, result);
                } else {
                    ToastUtil.showErrorInfoTip(result.errMsg);
                    EmptyLayout currentEmptyLayoutView = slSchedule.getCurrentEmptyLayoutView();
                    if (currentEmptyLayoutView != null) {
                        currentEmptyLayoutView.setErrorType(EmptyLayout.LOAD_FAILED);
                    }
                }
            } catch (Exception e) {
                ToastUtil.showErrorInfoTip(mContext.getResources().getString(R.string.parser_error));
                EmptyLayout currentEmptyLayoutView = slSchedule.getCurrentEmptyLayoutView();
                if (currentEmptyLayoutView != null) {
                    currentEmptyLayoutView.setErrorType(EmptyLayout.LOAD_FAILED);
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            swipe.setRefreshing(false);
        }
    }

    /**
     * Replaces the month's cache entry with a new one, even when the result list is null, so an
     * empty month still counts as fetched. Each bean goes into both the month entry and weekData
     * under its time key, and a repeated key keeps the later bean. The screen is refreshed only
     * when the reply's date equals the layout's selection; a reply for a date the user has since
     * left is only cached.
     */
    private void initData(int year, int moth, int day, StudentClassInfoResult result) throws ParseException {
        if (result != null) {
            Log.d("wyz", "得到月数据:" + moth);
            MothData<ResultBean> mothData = new MothData<>(year, moth);
            monthData.put(year + "-" + moth, mothData);
            if (result.getResult() != null) {
                for (int i = 0; i < result.getResult().size(); i++) {
                    ResultBean bean = result.getResult().get(i);
                    mothData.data.put(bean.getTime(), bean);
                    weekData.put(bean.getTime(), bean);
                }
            }
            if (year == slSchedule.getCurrentSelectYear() && moth == slSchedule.getCurrentSelectMonth() + 1 && day == slSchedule.getCurrentSelectDay()) {
                refreshWeekAndMonth();
                resetScheduleList(year, moth, day);
            }
        }
    }

    /**
     * Invalidates the visible week and month views so they redraw, and a null view is skipped.
     */
    public void refreshWeekAndMonth() {
        WeekView currentWeekView = slSchedule.getWeekCalendar().getCurrentWeekView();
        MonthView currentMonthView = slSchedule.getMonthCalendar().getCurrentMonthView();
        if (currentMonthView != null) {
            currentMonthView.invalidate();
        }
        if (currentWeekView != null) {
            currentWeekView.invalidate();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the observer from initDate; the null check covers a destroy before initDate
        // ran.
        super.onDestroy();
        if (downloadContentObserver!=null ) {
            getContentResolver().unregisterContentObserver(downloadContentObserver);
        }
    }
}
