/*
 * Shows a student's class schedule on a month/week calendar and lists the classes of the selected
 * day below it. Selecting a date goes through upDate, which uses the month cached under
 * "year-month" or calls requestMothData. requestMothData fetches from the 20th of the previous
 * month to the 7th of the next. RequestHandler parses the reply into monthData and weekData, which
 * slSchedule shares through setMothData. When the reply matches the selected date, the calendar
 * views are redrawn and the day list is filled. Months are 0-based inside slSchedule and Calendar
 * but 1-based in upDate, requestMothData, the map keys and the label.
 */
package com.teldeto.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.adapter.classAdapter.StudentClassInfoAdapter2;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.class_entity.MothData;
import com.teldeto.android.bean.class_entity.StudentClassInfoResult;
import com.teldeto.android.bean.class_entity.StudentDataClassBean;
import com.teldeto.android.db.DownLoadVideoDBManger;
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

public class StudentClassScheduleFragment extends CommonFragment implements OnCalendarClickListener, View.OnClickListener {

    private ScheduleLayout slSchedule;

    private TextView tvMoth;

    /**
     * Written only by setCurrentSelectDate; mCurrentSelectDay is the day that updateTaskHintUi
     * marks or unmarks.
     */
    private int mCurrentSelectYear;
    private int mCurrentSelectMonth;
    private int mCurrentSelectDay;
    private View selectData;
    private RelativeLayout goToday;
    /**
     * Holds the time passed to onSelectDate.
     */
    private long mTime;
    private SwipeRefreshLayout swipe;

    public static StudentClassScheduleFragment getInstance() {
        StudentClassScheduleFragment fragment = new StudentClassScheduleFragment();
        return fragment;
    }

    //以月为单位
    public Map<String, MothData<StudentClassInfoResult.ResultBean>> monthData = new HashMap<>();
    //以周为单位
    public Map<String, StudentClassInfoResult.ResultBean> weekData = new HashMap<>();
    /**
     * Year range offered by the year/month dialog, set in initDate to three years back and five
     * years ahead of the current year.
     */
    private int maxYear;
    private int minYear;
    private DownLoadVideoDBManger.DownloadContentObserver downloadContentObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    @Override
    public void initView(View root) {
        super.initView(root);

        slSchedule = (ScheduleLayout) root.findViewById(R.id.slSchedule);
        // 设置日历点击监听
        slSchedule.setOnCalendarClickListener(this);
        // 设置收起展开的监听
        slSchedule.setOnStateChangeListener(new ScheduleLayout.OnStateChangeListener() {
            @Override
            public void onState(ScheduleState scheduleState) {
                Log.d("wyz", "状态发生改变:" + scheduleState);
                if (scheduleState == ScheduleState.CLOSE) {
                    swipe.setEnabled(false);
                } else {
                    swipe.setRefreshing(false);
                    swipe.setEnabled(true);
                }
            }
        });

        tvMoth = (TextView) root.findViewById(R.id.tv_moth);
        selectData = root.findViewById(R.id.ll_select_data);
        goToday = (RelativeLayout) root.findViewById(R.id.go_today);
        swipe = (SwipeRefreshLayout) root.findViewById(R.id.swipe);
        swipe.setColorSchemeResources(R.color.main_12b7f5);

        // A pull always refetches the selected month, even if it is cached.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                upDate();
            }
        });

        goToday.setOnClickListener(this);
        selectData.setOnClickListener(this);


        // Tapping the layout re-requests the selected day's month; getCurrentSelectMonth is
        // 0-based, hence the +1.
        slSchedule.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1.为某天请求数据
                int currentSelectYear = slSchedule.getCurrentSelectYear();
                int currentSelectMonth = slSchedule.getCurrentSelectMonth() + 1;
                int currentSelectDay = slSchedule.getCurrentSelectDay();

                requestMothData(currentSelectYear, currentSelectMonth, currentSelectDay);
            }
        });

        slSchedule.setSwipeRefreshLayoutView(swipe);
        goToday.setVisibility(View.GONE);
        initScheduleList();
        initDate();
    }

    public void upDate() {
        // Converts slSchedule's 0-based month to the 1-based month upDate expects and forces a
        // request.
        upDate(slSchedule.getCurrentSelectYear(), slSchedule.getCurrentSelectMonth() + 1, slSchedule.getCurrentSelectDay(), true);
    }

    private void initScheduleList() {


    }

    /**
     * Expects a 1-based month. With no entry, a null list or an empty list it shows the no-data
     * state and clears the adapter; otherwise it hides that state and hands the day's list to the
     * adapter. Nothing is updated when the current EmptyLayout is null.
     */
    public void resetScheduleList(int year, int month, int day) {
        StudentClassInfoResult.ResultBean mData = weekData.get(year + "-" + month + "-" + day);
        if (mData == null || mData.getData() == null || mData.getData().size() < 1) {
            //显示暂无课程
            EmptyLayout emptyLayout = slSchedule.getCurrentEmptyLayoutView();
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NODATA);

                ScheduleRecyclerView scheduleRecyclerView = slSchedule.getSchedulerRecyclerView();
                StudentClassInfoAdapter2 classInfoAdapter;
                // The adapter is created on first use and reused afterwards, so both branches
                // leave the view with a StudentClassInfoAdapter2.
                if (scheduleRecyclerView.getAdapter() == null) {

                    classInfoAdapter = new StudentClassInfoAdapter2(getActivity(), null);
                    scheduleRecyclerView.setAdapter(classInfoAdapter);
                } else {

                    classInfoAdapter = (StudentClassInfoAdapter2) scheduleRecyclerView.getAdapter();

                }

                classInfoAdapter.setNewData(null);
                classInfoAdapter.notifyDataSetChanged();
            }
        } else {
            //更新视图
            EmptyLayout emptyLayout = slSchedule.getCurrentEmptyLayoutView();
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);

                List<StudentDataClassBean> data = mData.getData();

                ScheduleRecyclerView scheduleRecyclerView = slSchedule.getSchedulerRecyclerView();
                StudentClassInfoAdapter2 classInfoAdapter;
                if (scheduleRecyclerView.getAdapter() == null) {
                    Log.d("wyz", "创建adapter!!");
                    classInfoAdapter = new StudentClassInfoAdapter2(getActivity(), null);
                    scheduleRecyclerView.setAdapter(classInfoAdapter);
                } else {
                    classInfoAdapter = (StudentClassInfoAdapter2) scheduleRecyclerView.getAdapter();

                }
                classInfoAdapter.setNewData(data);
                classInfoAdapter.notifyDataSetChanged();
            }

        }

    }


    /**
     * Given to the download observer in initDate; only message code 8 is handled, and it just
     * redraws the current day list so download state shown per row stays current.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 下载数据变化时刷新当前列表
            if (msg.what == 8) {
                if (slSchedule != null) {
                    ScheduleRecyclerView scheduleRecyclerView = slSchedule.getCurrentScheduleRecyclerView();
                    if (scheduleRecyclerView != null) {
                        RecyclerView.Adapter adapter = scheduleRecyclerView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

        }
    };

    private void initDate() {
        // Registered here and unregistered in onDestroy; changes under DOWNLOAD_URI reach the
        // handler above.
        downloadContentObserver = new DownLoadVideoDBManger.DownloadContentObserver(getActivity(), handler);
        getActivity().getContentResolver().registerContentObserver(DownloadVideoProvider.DOWNLOAD_URI, false, downloadContentObserver);
        // 初始化当前时间
        final Calendar calendar = Calendar.getInstance();
        // 设置当前的时间
        setCurrentSelectDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The label is written with the 1-based month, overriding the text setCurrentSelectDate
        // produced from the 0-based Calendar month.
        tvMoth.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");

        int year = calendar.get(Calendar.YEAR);
        maxYear = year + 5;
        minYear = year - 3;
        // Hands the two maps to slSchedule by reference; later puts and clears in this class are
        // seen there without another call.
        slSchedule.setMothData(monthData, weekData);
        if (UserManager.getInstance().isLogin()) {
            // The first request is only made for a logged-in user, and it is queued on the view so
            // it runs after the current initialization finishes.
            slSchedule.post(new Runnable() {
                @Override
                public void run() {
                    //1.为某天请求数据
                    requestMothData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                }
            });
        }
    }


    /**
     * 日历点击监听
     *
     * @param year
     * @param month
     * @param day
     */
    @Override
    public void onClickDate(int year, int month, int day) {
        upDate(year, month, day, false);
        Log.d("wyz", "onClickDate:" + year + " " + month + " " + day);
    }

    /**
     * Month is 1-based: the cache key uses it as is, and the today check compares month - 1 with
     * Calendar.MONTH. A cached month is shown straight from weekData unless forceRequest is set.
     */
    private void upDate(int year, int month, int day, boolean forceRequest) {
        setCurrentSelectDate(year, month, day);
        MothData<StudentClassInfoResult.ResultBean> resultBeanMothData = monthData.get(year + "-" + month);
        if (resultBeanMothData == null || forceRequest) {
            //1.为某天请求数据
            requestMothData(year, month, day);

        } else {
            //显示具体数据
            resetScheduleList(year, month, day);
        }

        Calendar monthCalendar = Calendar.getInstance();
        // The go-to-today button is hidden only when the selected date is today's date.
        if (monthCalendar.get(Calendar.YEAR) == year && monthCalendar.get(Calendar.DATE) == day && monthCalendar.get(Calendar.MONTH) == (month - 1)) {
            goToday.setVisibility(View.GONE);

        } else {
            goToday.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows the loading state, then converts the 1-based month back to 0-based for the range
     * helpers. For example, June 2024 requests "2024-5-20" to "2024-7-7". The handler keeps year,
     * month and day so the reply can be matched to the selection.
     */
    private void requestMothData(int year, int month, int day) {
        EmptyLayout emptyLayout = slSchedule.getCurrentEmptyLayoutView();
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }

        GN100Api.getStudentMothClass(startTime(year, month-1), endTime(year, month - 1), new RequestHandler(year, month, day));

    }

    /**
     * 获取开始的时间 (上个月20号)
     *
     * @param mSelYear
     * @param mSelMonth
     * @return
     */
    private String startTime(int mSelYear, int mSelMonth) {
        // Takes a 0-based month and returns the 20th of the previous month as "y-M-d" with a
        // 1-based month. January (0) rolls back a year: 2024, 0 gives "2023-12-20".
        int year = mSelYear;
        int month;
        if (mSelMonth == 0) {
            year = year - 1;
            month = 11;
        } else {
            month = mSelMonth - 1;
        }
        int day = 20;
        month += 1;
        return year + "-" + month + "-" + day;
    }

    /**
     * 获取结束的时间 (下个月7号)
     *
     * @param mSelYear
     * @param mSelMonth
     * @return
     */
    private String endTime(int mSelYear, int mSelMonth) {
        // Takes a 0-based month and returns the 7th of the following month. December (11) becomes
        // 12, wraps to 0 and bumps the year: 2024, 11 gives "2025-1-7".
        int year = mSelYear;
        int day = 7;
        int month = mSelMonth + 1;
        if (month == 12) {
            month = 0;
            year = year + 1;
        }
        month = month + 1;
        return year + "-" + month + "-" + day;
    }

    /**
     * 设置当前的时间
     *
     * @param year
     * @param month
     * @param day
     */
    private void setCurrentSelectDate(int year, int month, int day) {
        mCurrentSelectYear = year;
        mCurrentSelectMonth = month;
        mCurrentSelectDay = day;
        tvMoth.setText(year + "年" + (month) + "月");
    }

    /**
     * Adds or removes the calendar's task marker on mCurrentSelectDay depending on whether size is
     * zero.
     */
    private void updateTaskHintUi(int size) {
        if (size == 0) {
            slSchedule.removeTaskHint(mCurrentSelectDay);
        } else {
            slSchedule.addTaskHint(mCurrentSelectDay);
        }
    }

    /**
     * One instance per request, carrying the date that triggered it; the 1-based month is stored
     * in moth.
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
            // The fragment may have been detached while the request ran; returning early avoids
            // touching mContext and views that no longer belong to it.
            if (!isAdded()) {
                return;
            }
            switch (statusCode) {
                // Status 0 is treated as a connection failure and shows the network-error state;
                // -1 as a server timeout; every other code gets the generic failure message.
                case 0: {
                    ToastUtil.showErrorInfoTip(mContext.getString(R.string.tip_connect_time_exception));
                    EmptyLayout emptyLayout = slSchedule.getCurrentEmptyLayoutView();
                    if (emptyLayout != null) {
                        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }
                }
                break;
                case -1: {
                    ToastUtil.showErrorInfoTip(mContext.getString(R.string.tip_request_server_timeout));
                    EmptyLayout emptyLayout = slSchedule.getCurrentEmptyLayoutView();
                    if (emptyLayout != null) {
                        emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
                    }
                }
                break;
                default: {
                    ToastUtil.showErrorInfoTip(mContext.getString(R.string.loading_failed));
                    EmptyLayout emptyLayout = slSchedule.getCurrentEmptyLayoutView();
                    if (emptyLayout != null) {
                        emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
                    }
                }
            }

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String reponseString) {

            // Any parse problem, including a body that Gson turns into null so that OK() throws,
            // falls into the catch and shows the parse error.
            try {
                StudentClassInfoResult classInfoResult = new Gson().fromJson(reponseString, StudentClassInfoResult.class);
                if (classInfoResult.OK()) {

                    if (isAdded()) {
                        initData(year, moth, day, classInfoResult);
                    }

                } else {
                    ToastUtil.showErrorInfoTip(classInfoResult.errMsg);
                    EmptyLayout emptyLayout = slSchedule.getCurrentEmptyLayoutView();
                    if (emptyLayout != null) {
                        emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
                    }
                }
            } catch (Exception e) {
                ToastUtil.showErrorInfoTip(mContext.getResources().getString(R.string.parser_error));
                EmptyLayout emptyLayout = slSchedule.getCurrentEmptyLayoutView();
                if (emptyLayout != null) {
                    emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
                }
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Runs after success or failure, so the pull-to-refresh spinner always stops.
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onPageChange(int year, int month, int day) {
        Log.d("wyz", "pageChange:" + year + " " + month + " " + day);
    }

    @Override
    public void onClick(View v) {

        // go_today moves the month pager to today, which reports the date back through
        // onClickDate.
        switch (v.getId()) {
            case R.id.go_today:
                slSchedule.getMonthCalendar().setTodayToView();
                break;
            case R.id.ll_select_data:
                //选择年月
                selectData();
                break;
        }
    }

    /**
     * The dialog starts at the current year and 1-based month and is limited to minYear..maxYear;
     * the chosen month is passed to slSchedule as 0-based.
     */
    private void selectData() {
        TeacherSelectorDateDialog teacherSelectorDateDialog = new TeacherSelectorDateDialog(getActivity());
        teacherSelectorDateDialog.setYear(maxYear, minYear);

        teacherSelectorDateDialog.setOnSettingListener(new TeacherSelectorDateDialog.OnSettingListener() {
            @Override
            public void onSetting(int year, int month) {
                Calendar calendar = Calendar.getInstance();

                // Day 1 is set so getActualMaximum returns the chosen month's length. The current
                // day is kept unless it is past the end, e.g. day 31 with February 2023 becomes
                // 28.
                calendar.set(year, month - 1, 1);
                int actualMaximum = calendar.getActualMaximum(Calendar.DATE);
                int day = slSchedule.getCurrentSelectDay();
                if (day <= actualMaximum) {
                    actualMaximum = day;

                }
                slSchedule.initData(year, month - 1, actualMaximum);
            }
        });
        teacherSelectorDateDialog.setData(slSchedule.getCurrentSelectYear(), slSchedule.getCurrentSelectMonth() + 1);
        teacherSelectorDateDialog.show();
    }


    /**
     * Moves the month pager to selectPosition first, then after 100 ms clicks the day in whatever
     * month view is current by then, giving the page change time to take effect.
     */
    public void onSelectDate(final int year, final int month, final int day, long time, int selectPosition) {
        slSchedule.getMonthCalendar().setCurrentItem(selectPosition);

        slSchedule.postDelayed(new Runnable() {
            @Override
            public void run() {
                slSchedule.getMonthCalendar().getCurrentMonthView().clickThisMonth(year, month, day);
            }
        }, 100);


        mTime = time;
    }

    public int getCurrentCalendarPosition() {
        return slSchedule.getMonthCalendar().getCurrentItem();
    }

    /**
     * Expects "yyyy-M-d"; a null or empty string jumps to today. A string that fails to parse
     * leaves the calendar where it is.
     */
    public void goTime(String classTime) {
        Calendar calendar;
        try {
            calendar = Calendar.getInstance();
            if (!TextUtils.isEmpty(classTime)) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d");

                calendar.setTime(simpleDateFormat.parse(classTime));
            }
            slSchedule.initData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {

        }
    }

    /**
     * Clears in place so slSchedule, which holds the same maps, sees the empty cache; the next
     * upDate for any month will then hit the network.
     */
    public void clearData() {
        weekData.clear();
        monthData.clear();
    }

    /**
     * Month is 1-based. A fresh MothData replaces any earlier cache for the month. weekData keeps
     * accumulating: because each request spans from the 20th to the 7th, days of neighbouring
     * months are also written, and the latest reply wins.
     */
    private void initData(int year, int month, int day, final StudentClassInfoResult classInfoResult) throws ParseException {
        if (classInfoResult != null) {
            Log.d("wyz", "得到月数据:" + month);
            final MothData<StudentClassInfoResult.ResultBean> mothData = new MothData<>(year, month);
            //缓存当前月数据
            monthData.put(year + "-" + month, mothData);
            if (classInfoResult.getResult() != null) {

                for (int i = 0; i < classInfoResult.getResult().size(); i++) {
                    StudentClassInfoResult.ResultBean resultBean = classInfoResult.getResult().get(i);
                    //日数据
                    mothData.data.put(resultBean.getTime(), resultBean);
                    weekData.put(resultBean.getTime(), resultBean);
                }
            }

            // A reply for a date the user has since moved away from is cached but not drawn; only
            // a match with the current selection redraws the calendar and the day list.
            if (year == slSchedule.getCurrentSelectYear() && month == slSchedule.getCurrentSelectMonth() + 1 && day == slSchedule.getCurrentSelectDay()) {
                //刷新month week视图
                refreshWeekAndMonth();

                //如果恰逢当天数据到来 需要刷新近期课程
                resetScheduleList(year, month, day);

            }
        }
    }


    /**
     * Invalidating makes the current month and week views redraw from the shared maps; either view
     * may be null and is then skipped.
     */
    public void refreshWeekAndMonth() {
        WeekView weekView = slSchedule.getWeekCalendar().getCurrentWeekView();
        MonthView monthView = slSchedule.getMonthCalendar().getCurrentMonthView();
        if (monthView != null) {
            monthView.invalidate();
        }

        if (weekView != null) {
            weekView.invalidate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initDate so the observer no longer posts to this
        // fragment's handler.
        if (downloadContentObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(downloadContentObserver);
        }
    }
}
