/*
 * Shows a student's enrolled courses in a pull-to-refresh list, grouped into online, offline and
 * one-to-one sections. initView reads the teacher and student ids from the intent and installs the
 * listeners. onStart then requests a page on a background thread. The shared response handler
 * parses the JSON and calls showCourses, which appends the page to courses and rebuilds the three
 * section lists that the adapter indexes into. Refresh and load-more gestures change pageNo and
 * call loadData again. onStop empties courses and resets paging, so the next onStart begins from
 * page one.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.StudentCourseAndClassEnty;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ThreadUtils;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.PullToRefreshLayout;
import com.teldeto.android.widget.PullableListView;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/*
 * 学生课程班级
 */
public class StudentCourseAndClassActivity extends BaseFragmentActivity {
    @Bind(R.id.refresh_view)
    PullToRefreshLayout mPullToRefreshLayout;
    @Bind(R.id.lv_student_course_class)
    PullableListView listViewCourseClass;

    @Bind(R.id.empty_layout)
    EmptyLayout empty;
    @Bind(R.id.student_coure_type)
    TextView student_coure_type;
    String teacherId, studentId;
    @Bind(R.id.tv_left)
    ImageView toMessageList;
    @Bind(R.id.onlode)
    RelativeLayout onlode;
    /**
     * Holds only the items of the latest response page. It is replaced on each successful response
     * and appended to courses by showCourses.
     */
    List<StudentCourseAndClassEnty.ResultEntity.DataEntity> fetchedCourses;
    /**
     * Online, offline and one-to-one partitions of courses, rebuilt on every showCourses. The
     * adapter maps positions to them in this order: online items first, then offline, then
     * one-to-one.
     */
    List<StudentCourseAndClassEnty.ResultEntity.DataEntity> onlineCourses;
    List<StudentCourseAndClassEnty.ResultEntity.DataEntity> offlineCourses;
    private List<StudentCourseAndClassEnty.ResultEntity.DataEntity> oneToOneCourses;

    /**
     * Delay in milliseconds before a load-more gesture is handled. showCourses sets it to 0 when
     * fewer than 20 items are held and to 500 otherwise.
     */
    int loadDelayMs;

    /**
     * Only the back image is registered with this listener in initView, so only its id is handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                courses.clear();
                finish();
                break;
        }
    }

    /**
     * Either id is null if the caller did not send that extra. loadData passes both to the request
     * unchanged.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        teacherId = intent.getStringExtra("teacherid");
        studentId = intent.getStringExtra("studentid");
    }

    /**
     * Last parsed response. loadMoreData reads its current page and total page count to decide
     * whether another page exists.
     */
    StudentCourseAndClassEnty response;
    /**
     * pageNo is one-based; refresh and onStop reset it to 1. pageSize 20 matches the 20-item
     * thresholds used in showCourses and loadMoreData.
     */
    int pageNo = 1, pageSize = 20;
    /**
     * All items fetched since the last reset, in arrival order. The adapter's getCount returns its
     * size.
     */
    private List<StudentCourseAndClassEnty.ResultEntity.DataEntity> courses = new ArrayList<StudentCourseAndClassEnty.ResultEntity.DataEntity>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_course_class;
    }

    /**
     * Runs every time the activity becomes visible. Because onStop clears courses and pageNo, each
     * return to the screen reloads page one from scratch.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadData();
    }

    /**
     * loadIntentExtras must run here, before the loadData call in onStart, so the request carries
     * the ids. The loading state hides the list until a response arrives.
     */
    @Override
    public void initView() {
        toMessageList.setOnClickListener(this);
        loadIntentExtras();
        showLoadingState();
        setRefreshListener();
    }

    /**
     * Starts the request off the main thread, and the result arrives through responseHandler. The
     * same handler instance serves the first load, refresh, load-more and the retry tap.
     */
    final void loadData() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                GN100Api.getStudentCourseAndClass(teacherId, studentId, pageNo, pageSize,
                        responseHandler);
            }
        });
    }

    /**
     * Appends the new page to courses, then decides the load-more footer from the accumulated
     * total, not from the page size. For example, a first page of 12 leaves 12 < 20 items, so
     * load-more is marked no-more, the footer is hidden and the delay becomes 0. A full page of 20
     * keeps the footer visible with a 500 ms delay.
     */
    public void showCourses() {
        if (fetchedCourses != null) {
            courses.addAll(courses.size(), fetchedCourses);
            if (courses.size() < 20) {
                loadMoreState = stateNoMore;
                onlode.setVisibility(View.INVISIBLE);
                loadDelayMs = 0;
                mPullToRefreshLayout.setOnLoadDealyTime(0);
            } else {
                onlode.setVisibility(View.VISIBLE);
                loadDelayMs = 500;
                mPullToRefreshLayout.setOnLoadDealyTime(500);
            }
        }
        // The section lists are rebuilt from all of courses each time. This places appended items
        // into their sections instead of after the previous page.
        if (courses != null && courses.size() > 0) {
            showListView();

            if (onlineCourses != null) {
                onlineCourses.clear();
                onlineCourses = null;
            }
            if (offlineCourses != null) {
                offlineCourses.clear();
                offlineCourses = null;
            }
            if (oneToOneCourses != null) {
                oneToOneCourses.clear();
                oneToOneCourses = null;
            }

            onlineCourses = new ArrayList<>();
            offlineCourses = new ArrayList<>();
            oneToOneCourses = new ArrayList<StudentCourseAndClassEnty.ResultEntity.DataEntity>();
            for (StudentCourseAndClassEnty.ResultEntity.DataEntity course : courses) {
                //0为线上课，1为线下课，2为一对一
                if (course.getCourseType() == 0) {
                    onlineCourses.add(course);
                } else if (course.getCourseType() == 1) {
                    offlineCourses.add(course);
                } else if (course.getCourseType() == 2) {
                    oneToOneCourses.add(course);
                }
            }

            showListView();
        } else {
            // With no items at all, the empty layout shows the no-enrollment message in place of
            // the list.
            empty.setNoDataContent("还没有报名课程！");
            empty.setErrorType(EmptyLayout.NODATA);
        }
        // The adapter is created on the first call and only notified afterwards, so the list keeps
        // a single adapter instance.
        if (adapter == null) {
            adapter = new MyAdapter();
            listViewCourseClass.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Shows a floating header for the section of the first visible row, using the adapter's
        // boundaries. With 3 online and 2 offline items, row 0 hides the header because that row
        // shows its own label. Rows 1–2 show online, rows 3–4 offline, and row 5 onward
        // one-to-one. Each showCourses call sets a new listener, replacing the previous one.
        listViewCourseClass.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onlineCourses != null) {
                    if (firstVisibleItem == 0) {
                        student_coure_type.setVisibility(View.GONE);
                    } else if (firstVisibleItem < onlineCourses.size()) {
                        student_coure_type.setVisibility(View.VISIBLE);
                        student_coure_type.setText("线上课");
                    } else if (firstVisibleItem < onlineCourses.size() + offlineCourses.size() && firstVisibleItem >= onlineCourses.size()) {
                        student_coure_type.setVisibility(View.VISIBLE);
                        student_coure_type.setText("线下课");
                    } else {
                        student_coure_type.setVisibility(View.VISIBLE);
                        student_coure_type.setText("一对一");
                    }
                }

            }
        });
    }

    private MyAdapter adapter;

    /**
     * The loading and error states both hide the list, so the empty layout's indicator is the only
     * content.
     */
    public void showLoadingState() {
        empty.setErrorType(EmptyLayout.NETWORK_LOADING);
        hideListView();
    }

    public void showErrorState() {
        empty.setErrorType(EmptyLayout.NETWORK_ERROR);
        hideListView();
    }

    public void showListView() {
        listViewCourseClass.setVisibility(View.VISIBLE);
        empty.dismiss();
    }

    public void hideListView() {
        listViewCourseClass.setVisibility(View.GONE);
    }

    /**
     * Resetting here keeps the next onStart load from appending page one onto items already shown.
     */
    @Override
    protected void onStop() {
        super.onStop();
        courses.clear();
        pageNo = 1;
    }

    /**
     * Outcome codes set by responseHandler: success on an OK response, failure in onFailure.
     * loadMoreState also becomes no-more when showCourses or loadMoreData find nothing further to
     * load.
     */
    int refreshState;//刷新状态
    int loadMoreState;//加载更多状态
    private final int stateSuccess = 1, stateFailure = 2, stateNoMore = 3;

    /**
     * 刷新监听
     */
    private void setRefreshListener() {
        // Refresh is handled after a fixed 1000 ms delay and load-more after loadDelayMs. Each
        // state field is read when the delayed message fires, not when the gesture starts.
        mPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        refreshData(refreshState);
                        System.out.println("connSuccess : " + refreshState);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        loadMoreData(loadMoreState);
                        System.out.println("load : " + loadMoreState);
                    }
                }.sendEmptyMessageDelayed(0, loadDelayMs);
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData(int state) {
        // Clears the list and requests page one. loadData returns before the new response arrives,
        // so the finish code comes from the outcome of the previous response. The codes are 0 for
        // success, 2 for no more and 1 otherwise.
        pageNo = 1;
        courses.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadData();
        if (state == stateSuccess) {
            mPullToRefreshLayout.refreshFinish(0);
        } else if (state == stateNoMore) {
            mPullToRefreshLayout.refreshFinish(2);
        } else {
            mPullToRefreshLayout.refreshFinish(1);
        }
    }

    /**
     * 加载更多数据
     */
    final void loadMoreData(int state) {
        // Another page is considered only when at least 20 items are held; fewer always means no
        // more. pageNo is taken from the server's current page. For example, page 2 of 2 marks
        // no-more, while page 1 of 3 advances pageNo to 2 and requests it. As with refresh, the
        // finish code reflects the state passed in.
        if (courses.size() > 19) {
            if (response != null && response.getResult() != null) {
                pageNo = response.getResult().getPage();
                if (pageNo == response.getResult().getTotalPage()) {
                    loadMoreState = stateNoMore;
                } else {
                    pageNo++;
                    loadData();
                }
            }
        } else {
            loadMoreState = stateNoMore;
        }
        if (state == stateSuccess) {
            mPullToRefreshLayout.loadMoreFinish(0);
        } else if (state == stateNoMore) {
            mPullToRefreshLayout.loadMoreFinish(2);
        } else {
            mPullToRefreshLayout.loadMoreFinish(1);
        }
    }

    /**
     * Presents courses as one list ordered online, offline, one-to-one. Each list position is
     * translated into an index within one of the three section lists.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getCourseByPosition(position);
        }

        /**
         * Subtracts the sizes of the earlier sections. With 3 online and 2 offline items, position
         * 4 gives offline index 1 and position 6 gives one-to-one index 1.
         */
        public StudentCourseAndClassEnty.ResultEntity.DataEntity getCourseByPosition(int position) {
            if (position < onlineCourses.size()) {
                return onlineCourses.get(position);
            } else if (position < onlineCourses.size() + offlineCourses.size() && position >= onlineCourses.size()) {
                return offlineCourses.get(position - onlineCourses.size());
            } else {
                return oneToOneCourses.get(position - onlineCourses.size() - offlineCourses.size());
            }
        }

        @Override
        public int getCount() {
            return courses.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the holder stored in the view's tag. Every branch below
            // therefore sets the visibility of each field it touches; otherwise a recycled row
            // would keep the previous item's layout.
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(StudentCourseAndClassActivity.this, R.layout.list_item_student_course_class, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //设置数据
            StudentCourseAndClassEnty.ResultEntity.DataEntity course = null;
            // Online rows show the class name only. Offline and one-to-one rows show placeholder
            // time and address, and one-to-one rows also hide the class name.
            if (position < onlineCourses.size()) {
                course = onlineCourses.get(position);
                holder.className.setVisibility(View.VISIBLE);
                holder.className.setText(course.getClassName());
                holder.time.setVisibility(View.GONE);
                holder.adress.setVisibility(View.GONE);
            } else if (position < onlineCourses.size() + offlineCourses.size() && position >= onlineCourses.size()) {
                course = offlineCourses.get(position - onlineCourses.size());
                holder.className.setVisibility(View.VISIBLE);
                holder.className.setText(course.getClassName());
                holder.time.setVisibility(View.VISIBLE);
                holder.adress.setVisibility(View.VISIBLE);
                holder.time.setText("缺少数据");
                holder.adress.setText("缺少数据");
            } else {
                course = oneToOneCourses.get(position - onlineCourses.size() - offlineCourses.size());
                holder.className.setVisibility(View.GONE);
                holder.time.setVisibility(View.VISIBLE);
                holder.adress.setVisibility(View.VISIBLE);
                holder.time.setText("缺少数据");
                holder.adress.setText("缺少数据");
            }
            // The section label appears only on the first row of each section. For the online and
            // offline labels the section must be non-empty. The one-to-one label is decided by
            // position alone: with 3 online and 2 offline items, row 5 carries it.
            if (position == 0 && !onlineCourses.isEmpty()) {
                holder.courseType.setText("线上课");
                holder.courseType.setVisibility(View.VISIBLE);
            } else if (position == onlineCourses.size() && !offlineCourses.isEmpty()) {
                holder.courseType.setText("线下课");
                holder.courseType.setVisibility(View.VISIBLE);
            } else if (position == onlineCourses.size() + offlineCourses.size()) {
                holder.courseType.setText("一对一");
                holder.courseType.setVisibility(View.VISIBLE);
            } else {
                holder.courseType.setVisibility(View.GONE);
            }

            // Status 1 and 2 each get their own icon and text. Any other value shows the finished
            // style.
            if (course.getStatus() == 1) {
                holder.course_status.setVisibility(View.VISIBLE);
                holder.willClass.setVisibility(View.VISIBLE);
                holder.course_status.setImageResource(R.drawable.course_will_start);
                holder.willClass.setText("待上课");
            } else if (course.getStatus() == 2) {
                holder.course_status.setVisibility(View.VISIBLE);
                holder.willClass.setVisibility(View.VISIBLE);
                holder.course_status.setImageResource(R.drawable.course_ing);
                holder.willClass.setText("上课中");
            } else {
                holder.course_status.setVisibility(View.VISIBLE);
                holder.willClass.setVisibility(View.VISIBLE);
                holder.course_status.setImageResource(R.drawable.course_finish);
                holder.willClass.setText("已完结");
            }

            // With a null or empty image URL, the default course drawable is set. This also
            // replaces any image a recycled row was still showing.
            String iconUrl = course.getImage();
            if (iconUrl != null && !"".equals(iconUrl)) {
                ImageLoader.getInstance().displayImage(iconUrl, holder.courseImage, AppContext.getInstance().imageOptions);
            } else {
                holder.courseImage.setImageResource(R.drawable.course);
            }

            holder.courseName.setText(course.getCourseName());
            return convertView;
        }

    }

    /**
     * Decodes the response into the bean with Gson. On an OK result both states become success and
     * the page is handed to showCourses. A non-OK result shows the no-enrollment message. Parsing
     * or display exceptions are caught and printed, leaving both states unchanged.
     */
    public final JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler("UTF-8") {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
            try {
                response = new Gson().fromJson(json.toString(),
                        StudentCourseAndClassEnty.class);
                if (response.OK()) {
                    TLog.log("StudentCourseAndClassActivity", "response : " + json);
                    refreshState = stateSuccess;
                    loadMoreState = stateSuccess;
                    // Clearing the old page list does not affect courses, because addAll already
                    // copied its element references into courses.
                    if (fetchedCourses != null) {
                        fetchedCourses.clear();
                        fetchedCourses = null;
                    }
                    fetchedCourses = response.getResult().getData();
                    showCourses();
                }
                if (!response.OK()) {
                    empty.setNoDataContent("还没有报名课程！");
                    empty.setErrorType(EmptyLayout.NODATA);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Records failure for both gestures, shows the error state and makes a tap on the empty
        // layout retry with the current pageNo. Status code -1 gets the network-error toast; any
        // other code gets the request-failed toast.
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              Throwable paramThrowable, JSONObject json) {
            TLog.log("StudentCourseAndClassActivity", "onFailure");
            refreshState = stateFailure;
            loadMoreState = stateFailure;
            showErrorState();
            empty.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    showLoadingState();
                    loadData();
                }
            });
            switch (statusCode) {
                case -1:
                    try {
                        ToastUtil.showNetworkErrorToast();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    ToastUtil.showRequestFailedToast();
                    break;
            }
        }
    };

    /**
     * Holds one row's widgets. The constructor binds them from the inflated row, so getView looks
     * them up only once per new row.
     */
    static class ViewHolder {
        @Bind(R.id.te_course_name)
        TextView courseName;
        @Bind(R.id.tv_class_name)
        TextView className;
        @Bind(R.id.tv_adress)
        TextView adress;
        @Bind(R.id.tv_time)
        TextView time;
        @Bind(R.id.tv_will_class)
        TextView willClass;
        @Bind(R.id.course_type)
        TextView courseType;
        @Bind(R.id.course_status)
        ImageView course_status;
        @Bind(R.id.course_image)
        ImageView courseImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
