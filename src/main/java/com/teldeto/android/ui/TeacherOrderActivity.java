/*
 * Shows a teacher's course orders in a paged list with pull-to-refresh and load-more on scroll.
 * initData sends the first request only for a non-zero login uid, and every request goes through
 * requestOrders using the current pageIndex. The shared responseHandler parses each page into
 * orderList, which MyAdapter renders directly. The fields refreshing and loadingMore record
 * whether a refresh or a next-page load is in flight. They decide whether the list is cleared
 * before appending and which error UI appears.
 */
package com.teldeto.android.ui;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.ApiHttpClient;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.TeacherOrder;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.MyListView;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TeacherOrderActivity extends BaseFragmentActivity {

    @Bind(R.id.go_back)
    ViewGroup goBack;
    @Bind(R.id.lv_teacher_order)
    MyListView lv_teacher_order;
    @Bind(R.id.empty_layout)
    EmptyLayout empty;
    private MyAdapter myAdapter;

    TeacherOrder teacherOrder;
    //分页结果数据
    private List<TeacherOrder.TeacherOrderResultItem> pageItems;

    private AppContext appContext;
    private int userId;
    int pageIndex = 1;
    private int pageSize = 20;
    int refreshing = 0;
    private boolean loadingMore = false;

    /**
     * One handler serves the first load, refreshes and next-page requests, so it branches on
     * refreshing and pageIndex to tell which one just finished.
     */
    private final JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler("UTF-8") {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // Cleared on every outcome so the scroll listener may request another page once this
            // response has been handled.
            loadingMore = false;
            if (refreshing == 1) {
                lv_teacher_order.finishLoadingDelayed();
                ToastUtil.showToast("刷新成功");
            }
            try {
                // The list is shown and the loading layout dismissed before parsing, so a parse
                // failure still falls to the error branch with the list visible.
                showList();
                lv_teacher_order.setFooterVisibility(true, false);
                handleResponse(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // A body that fails to parse is handed to the JSONObject failure overload below.
                onFailure(statusCode, headers, e, response);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            loadingMore = false;
            // A failed refresh leaves refreshing at 1, so the next successful response still
            // clears orderList before appending.
            if (refreshing == 1) {
                lv_teacher_order.showLoading();
                ToastUtil.showToast("刷新失败");
            }
            // Only a failed first-page load that is not a refresh replaces the screen with the
            // network error, and tapping it retries the same page. A failed refresh or a failed
            // next page instead turns the footer into a retry button, keeping the rows already
            // shown.
            if (pageIndex == 1 && refreshing != 1) {
                showNetError();
                empty.setOnLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        requestOrders();
                    }
                });
            } else {
                lv_teacher_order.setFooterVisibility(false, false);
                lv_teacher_order.setFooterViewData("网络异常，点击重新加载...");
                lv_teacher_order.footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lv_teacher_order.setFooterViewData("正在加载...");
                        requestOrders();
                    }
                });
            }
            // Status -1 gets the no-network toast; every other status gets the generic error
            // toast.
            switch (statusCode) {
                case -1:
                    ToastUtil.showNoNetworkToast();
                    break;

                default:
                    ToastUtil.showErrorToast();
                    break;
            }
        }
    };
    /**
     * Rows gathered across all pages; MyAdapter reads this list directly, and it is cleared only
     * when a refresh response arrives with a result.
     */
    List<TeacherOrder.TeacherOrderResultItem> orderList = new ArrayList<TeacherOrder.TeacherOrderResultItem>();

    /**
     * Example: with 20 rows shown, a next-page response of 20 rows leaves 40; a refresh response
     * of 20 rows first clears the list and leaves 20.
     */
    private void handleResponse(String response) {
        Gson gson = new Gson();
        teacherOrder = gson.fromJson(response, TeacherOrder.class);
        if (teacherOrder.code == 3002) { // 数据结束,不能加载更多
            lv_teacher_order.setFooterVisibility(false, false);
            lv_teacher_order.setFooterViewData("没有更多的数据了...");

            // One second later the footer gets the same setFooterVisibility(true, true) call that
            // refreshAdapter makes for short lists, so the end-of-data text shows only briefly.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lv_teacher_order.setFooterVisibility(true, true);
                }
            }, 1000);

        }

        // Checked before this page is appended, so the no-data state is set only while orderList
        // is still empty; rows added below are then revealed by showList.
        if (orderList.size() <= 0) {
            empty.setNoDataContent(getString(R.string.not_order));
            empty.setErrorType(EmptyLayout.NODATA);
        }

        // A response without a result leaves orderList and the adapter untouched.
        if (teacherOrder != null && teacherOrder.result != null) {
            pageItems = teacherOrder.result.data;

            // Old rows are dropped only once the new page has arrived. Resetting refreshing makes
            // later responses append.
            if (refreshing == 1) {
                orderList.clear();
                refreshing = 0;
            }

            // Index orderList.size() appends at the end; a null page makes addAll throw, and the
            // caller's catch turns that into the failure path.
            orderList.addAll(orderList.size(), pageItems);
            if (orderList.size() > 0) {
                showList();
            }
            refreshAdapter();
        }
    }

    @Override
    public void initData() {
        appContext = (AppContext) getApplication();

        userId = appContext.getLoginUid();
        // When getLoginUid returns 0, no request is sent and no loading state is shown.
        if (userId != 0) {
            showLoading();
            requestOrders();
        }
    }

    @Override
    public void initView() {
        goBack.setOnClickListener(this);
    }

    /**
     * Runs after each parsed page: it creates MyAdapter once and only notifies it afterwards. The
     * scroll and refresh listeners are set again on each call.
     */
    public void refreshAdapter() {
        // Five rows or fewer removes the footer, and the scroll listener below also refuses to
        // page, so a short list never loads more.
        if (orderList.size() <= 5) {
            lv_teacher_order.setFooterVisibility(true, true);
            lv_teacher_order.removeFooterView2();
        }

        if (myAdapter == null) {
            myAdapter = new MyAdapter();
            lv_teacher_order.setAdapter(myAdapter);
        } else {
            myAdapter.notifyDataSetChanged();
        }

        lv_teacher_order.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts only when scrolling comes to rest with the last position visible.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // loadingMore blocks a second page request until the handler clears it on
                    // success or failure.
                    if (orderList.size() > 5 && !loadingMore) {
                        loadingMore = true;
                        refreshing = 0;
                        lv_teacher_order.setFooterVisibility(false, false);
                        lv_teacher_order.setFooterViewData("正在加载...");
                        // Selects a position past the last data row so the loading footer stays in
                        // view.
                        lv_teacher_order.setSelection(orderList.size() + 1);
                        //请求更多数据
                        if (teacherOrder != null && teacherOrder.result != null) {
                            // The next page is the server-reported page plus one; for example, a
                            // response with page 2 leads to a request for page 3. Without a parsed
                            // result, pageIndex keeps its value.
                            pageIndex = teacherOrder.result.page;
                            pageIndex = pageIndex + 1;
                        }
                        requestOrders();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        lv_teacher_order.setOnRefreshLinstener(new MyListView.OnRefreshLinstener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1. Setting refreshing to 1 makes the handler clear
                // orderList on success and show refresh-specific messages.
                pageIndex = 1;
                refreshing = 1;
                requestOrders();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_course_order;
    }

    /**
     * Sends pageIndex, pageSize (20) and userId; the result always arrives in responseHandler.
     */
    public void requestOrders() {
        GN100Api.getTeacherOrderList(pageIndex, pageSize, userId, responseHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests for this activity are cancelled after the base teardown.
        ApiHttpClient.cancelRequests(this);
    }

    /**
     * Puts the EmptyLayout in its loading state and hides the list; showNetError does the same
     * with the error state, and showList reverses both.
     */
    public void showLoading() {
        empty.setErrorType(EmptyLayout.NETWORK_LOADING);
        hideList();
    }

    public void showNetError() {
        empty.setErrorType(EmptyLayout.NETWORK_ERROR);
        hideList();
    }

    public void showList() {
        lv_teacher_order.setVisibility(View.VISIBLE);
        empty.dismiss();
    }

    public void hideList() {
        lv_teacher_order.setVisibility(View.GONE);
    }


    /**
     * Holds a row's child views in its tag, so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        RelativeLayout addressLayout;
        ImageView courseImage;
        TextView courseTypeView;
        TextView studentNameView;
        TextView studentPhoneView;
        TextView courseTitleView;
        TextView classNameView;
        TextView startTimeView;
        TextView addressView;
        TextView priceView;
    }

    /**
     * Reads orderList directly, so refreshAdapter must notify it after every change to that list;
     * getView reads rows by position from orderList.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orderList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no view to recycle; otherwise its cached
            // holder is reused.
            if (convertView == null) {
                convertView = View.inflate(TeacherOrderActivity.this, R.layout.list_item_teacher_order, null);
                holder = new ViewHolder();
                holder.addressLayout = (RelativeLayout) convertView.findViewById(R.id.rl_course_address);
                holder.courseImage = (ImageView) convertView.findViewById(R.id.iv_item_course);
                holder.courseTypeView = (TextView) convertView.findViewById(R.id.tv_course_type);
                holder.studentNameView = (TextView) convertView.findViewById(R.id.tv_student_name);
                holder.studentPhoneView = (TextView) convertView.findViewById(R.id.tv_student_phone);
                holder.courseTitleView = (TextView) convertView.findViewById(R.id.tv_coerse_title);
                holder.classNameView = (TextView) convertView.findViewById(R.id.tv_class_name);
                holder.startTimeView = (TextView) convertView.findViewById(R.id.tv_start_time);
                holder.addressView = (TextView) convertView.findViewById(R.id.tv_item_address);
                holder.priceView = (TextView) convertView.findViewById(R.id.tv_course_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final TeacherOrder.TeacherOrderResultItem item = orderList.get(position);
            // The student's image goes into courseImage, and tapping it opens that student's home
            // page with the name and id from this row.
            GN100Image.loadImage(item.studentImage, holder.courseImage);
            holder.courseTypeView.setText(item.getCourseType());
            holder.studentNameView.setText(item.studentName);
            holder.studentPhoneView.setText(item.studentMobile);
            holder.courseTitleView.setText(item.courseTitle);
            holder.classNameView.setText(item.className);
            holder.startTimeView.setText(item.startTime);
            // The price is shown with a leading "+ ".
            holder.priceView.setText("+ " + item.price);

            holder.courseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showUserHome(TeacherOrderActivity.this, item.studentName, item.studentId, "");
                }
            });

            //线下课显示上课地点
            if ("线下课".equals(item.courseType)) {
                holder.addressLayout.setVisibility(View.VISIBLE);
                holder.addressView.setText(item.courseAddress);
            } else {
                // Rows are recycled, so the address row must be hidden explicitly for other course
                // types or it would keep an earlier row's address.
                holder.addressLayout.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
