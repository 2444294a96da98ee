/*
 * Shows a swipeable, week-by-week class timetable and keeps a row of seven day headers in step
 * with the selected page. loadCurrentWeek resets the paging state and sends a GN100Api request at
 * baseWeekOffset. currentWeekHandler stores the parsed reply in scheduleResult, and
 * onCurrentWeekLoaded builds weekLists and a fresh MyAdapter. Selecting the first or last page
 * calls loadPreviousWeek or loadNextWeek, whose handlers prepend or append weeks and move
 * previousOffset, nextOffset and currentPage so that this week's page index stays right. A
 * broadcast receiver and the toolbar buttons feed into the same reload path, and each request
 * first passes isLoggedIn and checkNetwork.
 */
package com.teldeto.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.ClassScheduleResult;
import com.teldeto.android.controller.DispatchService;
import com.teldeto.android.util.CommonUtil;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.VerticalViewPager;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 课表页面HomeFragment
 */
public class ClassScheduleHomeFragment extends CommonFragment implements ViewPager.OnPageChangeListener {


    @Bind(R.id.tv_center)
    TextView tv_center;
    @Bind(R.id.tv_left)
    ImageView tvLeft;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    //    主体部分
    @Bind(R.id.view_unlogin)
    RelativeLayout viewUnlogin;
    @Bind(R.id.tv_to_login)
    TextView tvToLogin;
    @Bind(R.id.viewpager)
    VerticalViewPager viewpager;

    //    周视图
    @Bind(R.id.tv_sunday)
    TextView tvSunday;
    @Bind(R.id.tv_sunday_date)
    TextView tvSundayDate;
    @Bind(R.id.ll_sunday)
    LinearLayout llSunday;
    @Bind(R.id.tv_monday)
    TextView tvMonday;
    @Bind(R.id.tv_monday_date)
    TextView tvMondayDate;
    @Bind(R.id.ll_monday)
    LinearLayout llMonday;
    @Bind(R.id.tv_tuesday)
    TextView tvTuesday;
    @Bind(R.id.tv_tuesday_date)
    TextView tvTuesdayDate;
    @Bind(R.id.ll_tuesday)
    LinearLayout llTuesday;
    @Bind(R.id.ll_wednesday)
    LinearLayout llWednesday;
    @Bind(R.id.tv_wednesday)
    TextView tvWednesday;
    @Bind(R.id.tv_wednesday_date)
    TextView tvWednesdayDate;
    @Bind(R.id.tv_thursday)
    TextView tvThursday;
    @Bind(R.id.tv_thursday_date)
    TextView tvThursdayDate;
    @Bind(R.id.ll_thursday)
    LinearLayout llThursday;
    @Bind(R.id.tv_friday)
    TextView tvFriday;
    @Bind(R.id.tv_friday_date)
    TextView tvFridayDate;
    @Bind(R.id.ll_friday)
    LinearLayout llFriday;
    @Bind(R.id.tv_saturday)
    TextView tvSaturday;
    @Bind(R.id.tv_saturday_date)
    TextView tvSaturdayDate;
    @Bind(R.id.ll_saturday)
    LinearLayout llSaturday;
    //    返回本周
    @Bind(R.id.tv_return_current_week)
    TextView tvReturnCurrentWeek;
    //    找课程
    @Bind(R.id.tv_find_course)
    TextView tvFindCourse;
    //    寻找老师
    @Bind(R.id.tv_find_teacher)
    TextView tvFindTeacher;
    //    网络错误
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @Bind(R.id.ll_student_empty)
    LinearLayout llStudentEmpty;
    @Bind(R.id.ll_teacher_empty)
    LinearLayout llTeacherEmpty;


    /**
     * Spin shown on ivRight, shared by the full load and both edge loads.
     */
    private RotateAnimation refreshAnimation;


    /**
     * Cleared by loadCurrentWeek only after the login and network checks pass, so onResume() keeps
     * retrying until one request has actually been sent.
     */
    private boolean needLoadOnResume = true;    // 尚未加载过本周数据

    /**
     * Set to 1 by each current-week load and raised by the number of weeks prepended, so it keeps
     * pointing at the same week after earlier weeks are inserted in front.
     */
    private int currentPage = 1;    // 本周所在页
    private MyAdapter adapter;

    /**
     * Overwritten by whichever handler finishes last. prependPreviousWeek, appendNextWeek,
     * onCurrentWeekLoaded and onPageSelected all read it, so each helper must run right after its
     * handler assigns it.
     */
    ClassScheduleResult scheduleResult;

    /**
     * Offset sent by the latest earlier-week request. loadPreviousWeek decrements it before
     * sending, and the failure path adds it back.
     */
    int previousOffset = 0; // 向左
    boolean noPreviousData = false;
    private int baseWeekOffset = 0; // 中间页的周偏移量
    /**
     * One inner list per pager page, each holding the day entries of one week. It is null until
     * the first current-week reply is handled.
     */
    private List<List<ClassScheduleResult.ResultEntity.DataEntity>> weekLists;
    /**
     * Copied from the reply and compared with each entry's date string in bindDayView. A NO_DATA
     * reply leaves the previous value in place.
     */
    private String today;
    /**
     * Mirror of previousOffset for later weeks. It is incremented before each loadNextWeek request
     * and decremented on failure or NO_DATA, so the same offset is asked for again next time.
     */
    int nextOffset = 0; // 向右
    /**
     * Set when a later-week request returns NO_DATA. onPageSelected then shows a message instead
     * of requesting again, until loadCurrentWeek clears the flag.
     */
    boolean noNextData = false;

    /**
     * Registered in initView and unregistered in onDestroy(). Any of the three account actions reloads the
     * schedule. tvLeft is shown for role 0 and hidden for role 1; other values leave it as it was.
     */
    private BroadcastReceiver weekChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.gn100.action.LOGOUT":
                case "com.gn100.action.USER_CHANGE":
                case "com.gn100.action.TEACHER_CHANGE":
                    refresh();
                    switch (AppContext.a().a(false)) {
                        case 0: // 学生
                            tvLeft.setVisibility(View.VISIBLE);
                            break;
                        case 1: // 老师
                            tvLeft.setVisibility(View.GONE);
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * 加载布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_schedule_home;
    }

    /**
     * 初始化头布局
     */
    @Override
    public void initView(View view) {
        super.initView(view);

        // Turns ivRight a full turn about its own centre. At 1000 ms per turn and a repeat count
        // of 100, it runs for at most 101 turns, about 101 seconds, unless stopRefreshAnimation
        // clears it first.
        refreshAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setFillAfter(true);
        refreshAnimation.setRepeatMode(Animation.INFINITE);
        refreshAnimation.setRepeatCount(100);
        refreshAnimation.setDuration(1000);
        refreshAnimation.setInterpolator(new LinearInterpolator());

        // The fragment handles all of these clicks in onClick. A view id without a matching case
        // there does nothing.
        tv_center.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvToLogin.setOnClickListener(this);
        tvReturnCurrentWeek.setOnClickListener(this);
        tvFindCourse.setOnClickListener(this);
        tvFindTeacher.setOnClickListener(this);
        // Page changes drive onPageSelected, which starts the edge loads and redraws the day
        // headers.
        viewpager.setOnPageChangeListener(this);

        // Tapping the empty layout, whether it shows the loading or the error state, reruns the
        // current-week load.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        // Only these three actions reach weekChangeReceiver, and its switch lists all three.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gn100.action.USER_CHANGE");
        intentFilter.addAction("com.gn100.action.LOGOUT");
        intentFilter.addAction("com.gn100.action.TEACHER_CHANGE");
        // Must stay paired with the unregisterReceiver call in onDestroy().
        getActivity().registerReceiver(weekChangeReceiver, intentFilter);
    }

    /**
     * 菜单栏点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_center:
                break;
            case R.id.tv_left:
                // When AppContext.a().f() is false, this makes the same UIHelper.c call as
                // tv_to_login; otherwise UIHelper.l is called instead.
                if (!AppContext.a().f()) {
                    UIHelper.c(getActivity());
                } else {
                    UIHelper.l(getActivity());
                }
                break;
            case R.id.iv_right:
                // A refresh starts only when CommonUtil.a() returns false.
                if (!CommonUtil.a()) refresh();
                break;
//            未登录，跳转到登录
            case R.id.tv_to_login:
                UIHelper.c(getActivity());
                break;

            case R.id.tv_return_current_week:
                // Skipped until at least one week is loaded. Passing true makes
                // returnToCurrentWeek show a message when the pager is already on this week.
                if (weekLists != null && !weekLists.isEmpty())
                    returnToCurrentWeek(true);
                break;



            case R.id.tv_find_course:
                // Both find buttons pass the city stored under user.currentCity. They differ only
                // in the fourth argument: 1 here and 0 for tv_find_teacher.
                DispatchService.openTeacherCourseList(getActivity(), AppContext.a().a("user.currentCity"), 0, 1, 0);
                break;

            case R.id.tv_find_teacher:
                DispatchService.openTeacherCourseList(getActivity(), AppContext.a().a("user.currentCity"), 0, 0, 0);
                break;

            // Both reload ids go straight to loadCurrentWeek, the same path as refresh().
            case R.id.btn_loading_failed_reload:
            case R.id.btn_network_error_reload:
                loadCurrentWeek();
                break;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each call to onVisible reloads the current week and resets the paging state, whatever
        // needLoadOnResume holds.
        loadCurrentWeek();
    }


    // 首次进入时加载本周课表
    @Override
    public void onResume() {
        super.onResume();

        if (needLoadOnResume)
            loadCurrentWeek();
    }


    // 注销广播接收器
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(weekChangeReceiver);
    }

    /**
     * Besides returning the answer, this shows viewUnlogin exactly when AppContext.a().f() is
     * false. Each of the three load methods calls it first.
     */
    private boolean isLoggedIn() {
        if (!AppContext.a().f()) {
            viewUnlogin.setVisibility(View.VISIBLE);
            return false;
        }
        viewUnlogin.setVisibility(View.GONE);
        return true;
    }

    /**
     * Package-visible entry used by the receiver, the empty-layout click and the ivRight button.
     */
    final void refresh() {
        loadCurrentWeek();
    }

    /**
     * 向左滑动（向前时间滑动）
     */
    private void loadPreviousWeek() {
        // Both checks run before any state changes, so a refused request leaves previousOffset as
        // it was.
        if (!isLoggedIn()) return;
        if (!checkNetwork()) return;

        ToastUtil.a(R.string.class_schedule_load_more_previous_data);
        startRefreshAnimation();

        // The decrement comes before the call, so previousOffset 0 sends -1. previousWeekHandler's
        // failure path brings it back.
        GN100Api.a(AppContext.a().e(), AppContext.a().a(false), --previousOffset, 5, previousWeekHandler);
    }

    /**
     * 向中间滑动（当前周时间轴）
     */
    private void loadCurrentWeek() {
        if (!isLoggedIn()) return;
        if (!checkNetwork()) return;

        showLoading();
        needLoadOnResume = false;
        // Resets the paging state before sending. Edge loads after this reply then count from the
        // current week again, and both end flags allow new requests.
        nextOffset = previousOffset = 0;
        noNextData = noPreviousData = false;
        // Page 1 is where setupViewPager places this week once the reply arrives.
        currentPage = 1;

        // Sends baseWeekOffset, which nothing in this class changes from 0.
        GN100Api.a(AppContext.a().e(), AppContext.a().a(false), baseWeekOffset, 5, currentWeekHandler);
    }

    /**
     * 向右滑动（向后时间滑动）
     */
    private void loadNextWeek() {
        if (!isLoggedIn()) return;
        if (!checkNetwork()) return;

        ToastUtil.a(R.string.class_schedule_load_more_after_data);
        startRefreshAnimation();

        // Pre-increment, so nextOffset 0 sends 1. nextWeekHandler takes it back on failure or
        // NO_DATA.
        GN100Api.a(AppContext.a().e(), AppContext.a().a(false), ++nextOffset, 5, nextWeekHandler);
    }

    private boolean checkNetwork() {
        // With no network, the error layout is shown and the spin is stopped before this returns
        // false.
        if (!TDevice.b()) {
            showLoadError();
            return false;
        }
        return true;
    }

    // 页面切换：滑到两端时加载更多，并刷新周视图
    @Override
    public void onPageSelected(int position) {
        // An empty list from a NO_DATA reply has no pages to bind, so nothing below runs.
        if (scheduleResult.NO_DATA() && weekLists != null && weekLists.isEmpty())
            return;
        // Reaching either end asks for more weeks, unless that side already reported NO_DATA. The
        // header update below runs either way.
        if (position == 0) {
            if (noPreviousData)
                ToastUtil.a(R.string.class_schedule_no_previous_data);
            else
                loadPreviousWeek();
        } else if (position == adapter.getCount() - 1) {
            // Reached only on the last page, adapter.getCount() - 1. With a single page, position
            // 0 takes the first branch and never gets here.
            if (noNextData)
                ToastUtil.a(R.string.class_schedule_no_after_data);
            else
                loadNextWeek();
        }
        // The return button is hidden only on the page that holds this week.
        if (position == currentPage)
            tvReturnCurrentWeek.setVisibility(View.GONE);
        else
            tvReturnCurrentWeek.setVisibility(View.VISIBLE);

        // position stays within weekLists because the adapter's count is weekLists.size().
        List<ClassScheduleResult.ResultEntity.DataEntity> week = weekLists.get(position);
        for (int i = 0; i < week.size(); i++) {
            ClassScheduleResult.ResultEntity.DataEntity item = week.get(i);
            // day is a string. parseInt throws NumberFormatException for non-numeric values, and
            // numbers outside 0 to 6 leave the headers untouched. 0 maps to Sunday and 6 to
            // Saturday.
            switch (Integer.parseInt(item.day)) {
                case 0:
                    // The weekday label is reset before bindDayView, so a header that showed the
                    // today label for another week gets its name back.
                    tvSunday.setText(R.string.sunday);
                    bindDayView(tvSunday, tvSundayDate, llSunday, item);
                    break;
                case 1:
                    tvMonday.setText(R.string.monday);
                    bindDayView(tvMonday, tvMondayDate, llMonday, item);
                    break;
                case 2:
                    tvTuesday.setText(R.string.tuesday);
                    bindDayView(tvTuesday, tvTuesdayDate, llTuesday, item);
                    break;
                case 3:
                    tvWednesday.setText(R.string.wednesday);
                    bindDayView(tvWednesday, tvWednesdayDate, llWednesday, item);
                    break;
                case 4:
                    tvThursday.setText(R.string.thursday);
                    bindDayView(tvThursday, tvThursdayDate, llThursday, item);
                    break;
                case 5:
                    tvFriday.setText(R.string.friday);
                    bindDayView(tvFriday, tvFridayDate, llFriday, item);
                    break;
                case 6:
                    tvSaturday.setText(R.string.saturday);
                    bindDayView(tvSaturday, tvSaturdayDate, llSaturday, item);
                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 加载数据
     */
    private final JsonHttpResponseHandler previousWeekHandler = new JsonHttpResponseHandler("UTF-8") {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // The spin stops before parsing, so it also stops on an error result.
            stopRefreshAnimation();
            try {
                Gson gson = new Gson();
                // Kept in the shared field because prependPreviousWeek reads scheduleResult rather
                // than taking a parameter.
                scheduleResult = gson.fromJson(response.toString(), ClassScheduleResult.class);
                if (scheduleResult.OK()) {
                    prependPreviousWeek();
                    // An OK reply, even one with empty data, re-enables further earlier-week
                    // requests.
                    noPreviousData = false;
                } else if (scheduleResult.NO_DATA()) {
                        previousOffset--;
                    noPreviousData = true;
                    AppContext.b(R.string.class_schedule_no_previous_data);
                } else
                    AppContext.d(scheduleResult.errMsg);
            } catch (Exception e) {
                e.printStackTrace();
                // Goes to the JSONObject onFailure overload overridden below.
                onFailure(statusCode, headers, e, response);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
            stopRefreshAnimation();
            // Undoes the decrement from loadPreviousWeek so a retry asks for the same offset; for
            // example, -1 returns to 0.
            previousOffset++;

            // Status -1 gets the network message. Any other code gets the timeout message,
            // including the parse-failure path, which passes the original status.
            switch (statusCode) {
                case -1:
                    AppContext.b(R.string.tip_login_error_for_network);
                    break;
                default:
                    AppContext.b(R.string.tip_request_server_timeout);
                    break;
            }
        }
    };

    private final JsonHttpResponseHandler currentWeekHandler = new JsonHttpResponseHandler("UTF-8") {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // hideLoading runs before parsing. If parsing then fails, onFailure replaces the
            // cleared layout with the error state.
            hideLoading();
            try {
                Gson gson = new Gson();
                scheduleResult = gson.fromJson(response.toString(), ClassScheduleResult.class);
                // NO_DATA is handled like OK, so an empty week list still rebuilds the pager and
                // shows the empty views.
                if (scheduleResult.OK() || scheduleResult.NO_DATA()) {
                    onCurrentWeekLoaded();
                } else
                    AppContext.d(scheduleResult.errMsg);
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, e, response);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
            // Shows the error layout, which also stops the spin. Tapping that layout calls
            // refresh().
            showLoadError();
            previousOffset--;

            switch (statusCode) {
                case -1:
                    AppContext.b(R.string.tip_login_error_for_network);
                    break;
                default:
                    AppContext.b(R.string.tip_request_server_timeout);
                    break;
            }
        }
    };

    private final JsonHttpResponseHandler nextWeekHandler = new JsonHttpResponseHandler("UTF-8") {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            stopRefreshAnimation();
            try {
                Gson gson = new Gson();
                scheduleResult = gson.fromJson(response.toString(), ClassScheduleResult.class);
                // appendNextWeek reads the scheduleResult just assigned above.
                if (scheduleResult.OK()) {
                    appendNextWeek();
                    noNextData = false;
                } else if (scheduleResult.NO_DATA()) {
                        // Takes back the increment from loadNextWeek so a later attempt asks for
                        // the same offset.
                        nextOffset--;
                    noNextData = true;
                    AppContext.b(R.string.class_schedule_no_after_data);
                } else
                    AppContext.d(scheduleResult.errMsg);
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, e, response);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
            stopRefreshAnimation();
            // Same rollback as the NO_DATA branch: nextOffset 1 goes back to 0 after a failed
            // first request.
            nextOffset--;

            switch (statusCode) {
                case -1:
                    AppContext.b(R.string.tip_login_error_for_network);
                    break;
                default:
                    AppContext.b(R.string.tip_request_server_timeout);
                    break;
            }
        }
    };

    /**
     * 加载更多之前一周
     */
    final void prependPreviousWeek() {
        // Inserting at index 0 shifts every existing page right by the number of new weeks.
        // Example: with three pages and this week at 1, two new weeks grow the list to five. The
        // pager then moves to page 2, the week the user was on at 0, and currentPage becomes 3.
        if (scheduleResult.result.data.isEmpty()) {
            ToastUtil.a(R.string.class_schedule_no_previous_data);
        } else {
            weekLists.addAll(0, scheduleResult.result.data);
        }
        // The pager is told about the new count before setCurrentItem asks it to move.
        adapter.notifyDataSetChanged();
        // With empty data this moves to page 0 and leaves currentPage unchanged.
        viewpager.setCurrentItem(scheduleResult.result.data.size());
        currentPage += scheduleResult.result.data.size();
    }

    /**
     * 加载本周
     */
    final void onCurrentWeekLoaded() {
        // weekLists is replaced, not merged, so weeks paged in earlier are dropped.
        if (scheduleResult.NO_DATA())
            weekLists = new ArrayList<>();
        else {
            weekLists = scheduleResult.result.data;
            today = scheduleResult.result.today;
        }
        setupViewPager();
    }

    /**
     * 加载更多之后一周
     */
    final void appendNextWeek() {
        // Appending leaves existing indexes and currentPage valid, so unlike prependPreviousWeek
        // no page move is needed.
        if (scheduleResult.result.data.isEmpty()) {
            AppContext.b(R.string.class_schedule_no_after_data);
        } else {
            weekLists.addAll(scheduleResult.result.data);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置页面展示的日期
     */
    private void setupViewPager() {
        // The empty view shown depends on AppContext.a().a(false): 0 shows the student one, 1 the
        // teacher one, and any other value changes neither.
        if (weekLists.isEmpty()) {
            switch (AppContext.a().a(false)) {
                case 0: // 学生
                    llStudentEmpty.setVisibility(View.VISIBLE);
                    llTeacherEmpty.setVisibility(View.GONE);
                    break;
                case 1: // 老师
                    llTeacherEmpty.setVisibility(View.VISIBLE);
                    llStudentEmpty.setVisibility(View.GONE);
                    break;
            }
        } else {
            llStudentEmpty.setVisibility(View.GONE);
            llTeacherEmpty.setVisibility(View.GONE);
        }

        // A new adapter is built on each current-week load, and its getCount and instantiateItem
        // read whatever weekLists now holds.
        adapter = new MyAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);
        // Keeps one page on each side of the current one attached.
        viewpager.setOffscreenPageLimit(1);
        adapter.notifyDataSetChanged();
        // Opens on currentPage, which loadCurrentWeek set to 1.
        viewpager.setCurrentItem(currentPage);
    }

    /**
     * getItem makes a blank ClassScheduleFragment for a position. Week data is pushed in
     * instantiateItem instead, so a fragment that is reused gets the week now at its position.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new ClassScheduleFragment();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem may hand back a fragment the child FragmentManager already
            // holds, which is why the data is set here on each call.
            ClassScheduleFragment f = (ClassScheduleFragment) super.instantiateItem(container, position);
            if (!weekLists.isEmpty())
                f.setScheduleData(weekLists.get(position), today);
            return f;
        }

        @Override
        public int getCount() {
            return weekLists.size();
        }

        // 每次刷新都重建页面
        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE. After notifyDataSetChanged every page counts as
            // gone and is instantiated again, so prepended weeks reach the right fragments.
            return -2;
        }
    }


    private void startRefreshAnimation() {
        ivRight.startAnimation(refreshAnimation);
    }

    final void stopRefreshAnimation() {
        ivRight.clearAnimation();
    }

    /**
     * 返回本周
     */
    public void returnToCurrentWeek(boolean promptIfAlreadyInCurrent) {
        // With promptIfAlreadyInCurrent false, the pager is moved to currentPage even when it is
        // already there. With true and already there, only the message is passed to AppContext.d.
        if (currentPage == viewpager.getCurrentItem() && promptIfAlreadyInCurrent)
            AppContext.d(getString(R.string.have_returned_to_this_week));
        else
            viewpager.setCurrentItem(currentPage);
    }

    private void bindDayView(TextView day, TextView date, LinearLayout layout, ClassScheduleResult.ResultEntity.DataEntity item) {
        // item.date is converted with the patterns yyyy-MM-dd and MM/dd for display. The same raw
        // string is compared with today below.
        date.setText(DateTimeUtil.a(DateTimeUtil.a(item.date, "yyyy-MM-dd"), "MM/dd"));
        if (item.date.equals(today)) {
            day.setText(R.string.today);
            layout.setBackgroundResource(R.drawable.oval_blue);
            layout.setSelected(true);
        } else if (layout.isSelected()) {
            layout.setBackgroundResource(0);
            layout.setSelected(false);
        }
    }

    /**
     * Each loading or error state pairs an EmptyLayout state with starting or stopping the ivRight
     * spin.
     */
    private void showLoading() {
        startRefreshAnimation();
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING); // 加载中
    }

    final void showLoadError() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR); // 网络错误
        stopRefreshAnimation();
    }

    final void hideLoading() {
        // Runs on every current-week success, before the reply is parsed.
        emptyLayout.a();
        stopRefreshAnimation();
    }


}
