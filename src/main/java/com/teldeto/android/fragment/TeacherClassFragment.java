/*
 * Shows a teacher's profile header and a paged list of that teacher's courses in a RecyclerView,
 * using the host TeacherInfoActivity's empty layout, top bars and evaluation fragment. The first
 * page is requested through mHandler; on success it clears the shared dates list, resets paging,
 * rebuilds the header and appends a course-count row followed by one row per course. Reaching the
 * list end sets isLoadMore and requests PAGE + 1 through mLoadMoreHandler, which appends rows and
 * advances PAGE only on success. Each course row nests its own RecyclerView listing the course's
 * classes, and tapping a course opens one of two detail screens depending on sign-up state.
 */
package com.teldeto.android.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.TeacherClassInfoResult;
import com.teldeto.android.ui.TeacherInfoActivity;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.RoundBackgroundColorSpan;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.util.UMengEventUtil;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TeacherClassFragment extends CommonFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private List<MyMultiItemEntity> dates;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TeacherRecyclerAdapter teacherRecyclerAdapter;
    /**
     * Defaults to 0 until setTeacherId runs; every request made from this fragment reads it at
     * call time.
     */
    private int teacherId;
    private String teacherName;

    public void setTeacherId(int teacherId, String teacherName) {
        this.teacherId = teacherId;
        this.teacherName = teacherName;
    }

    /**
     * Owned by the host activity, not this fragment's layout, so the state set here also shows on
     * the activity's screen.
     */
    private EmptyLayout emptyLayout;
    private TeacherInfoActivity activity;
    private Context mContext;

    private static final int ITEM_TYPE = 0;
    private static final int ITEM_ClASS = 1;

    /**
     * Last page successfully loaded; reset to 1 by each first-page success and advanced only in
     * addLoadMore.
     */
    private int PAGE = 1;
    private int PAGE_SIZE = 20;

    public void setRefreshEnable(boolean isRefresh) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(isRefresh);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_class;
    }


    @Override
    public void initData() {
        super.initData();
        mContext = getContext();
        // The cast requires the host to be a TeacherInfoActivity; its mEmptyLayout, rlTopbar2,
        // appbarLayout and teacherEvaluateFragment fields are used later.
        activity = (TeacherInfoActivity) getActivity();
        emptyLayout = activity.mEmptyLayout;
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // Retrying from the error layout clears isLoadMore first so requestData routes page 1 to
        // mHandler instead of the load-more callback.
        emptyLayout.setOnLayoutClickListener(v -> {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            isLoadMore = false;
            requestData(1, teacherId);
        });
        requestData(1, teacherId);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ll_swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh calls the API directly with mHandler, so it always takes the
            // first-page path regardless of isLoadMore.
            GN100Api.getTeacherClassInfo(1, teacherId, mHandler);
        });
        initRecyclerView();
    }

    private View headView;

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The RecyclerView's size does not depend on its adapter's contents, so item changes skip
        // a full relayout of the list itself.
        recyclerView.setHasFixedSize(true);
        // This same list object is handed to the adapter and read by the click listener, so it is
        // only cleared and appended to, never replaced.
        dates = new ArrayList<>();
        teacherRecyclerAdapter = new TeacherRecyclerAdapter(dates);
        teacherRecyclerAdapter.openLoadAnimation();
        // Enables the adapter's load-more footer with a page size of 20; mHandler re-opens it on
        // each first-page success.
        teacherRecyclerAdapter.openLoadMore(PAGE_SIZE);
        teacherRecyclerAdapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(teacherRecyclerAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is skipped; any other position indexes dates directly and the cast
                // assumes a course entry, whereas dates index 0 holds the count row, whose payload
                // is the course total rather than a ListBean.
                if (position != 0) {
                    Log.d("wyz", "position:" + position);
                    TeacherClassInfoResult.ResultBean.CourseBean.ListBean date = (TeacherClassInfoResult.ResultBean.CourseBean.ListBean) dates.get(position).date;

                    // An isSignUp of 0 opens the general course detail screen; any other value
                    // opens the enrolled-course screen.
                    if (date.getIsSignUp() == 0) {
                        UIHelper.showCourseDetailActivity(mContext, "" + date.getCourseId());
                    } else {
                        UIHelper.showMyCourseDetailActivity(mContext, "" + date.getCourseId());
                    }
                    UMengEventUtil.event(activity, "teacher_detail_click_course");
                }
            }
        });

    }

    /**
     * 教师信息-网络请求回调
     */
    private TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Log.d("wyz", "网络访问失败!!!:" + statusCode);
            if (statusCode == -1) {
                ToastUtil.showErrorInfoTip(mContext.getString(R.string.tip_request_server_timeout));
                emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
            } else if (statusCode == 0) {
                ToastUtil.showErrorInfoTip(mContext.getString(R.string.tip_connect_time_exception));
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            } else {
                ToastUtil.showErrorInfoTip(mContext.getString(R.string.loading_failed));
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                Log.d("wyz", "老师详情页数据:" + responseString);
                // The list is emptied and redrawn before parsing, so a failed or rejected response
                // leaves no stale rows behind.
                dates.clear();
                teacherRecyclerAdapter.notifyDataSetChanged();
                PAGE = 1;
                // Resetting these here makes later requestData calls use mHandler again and
                // restarts paging from page 1.
                isLoadMore = false;
                teacherRecyclerAdapter.openLoadMore(PAGE_SIZE);

                resultData = new Gson().fromJson(responseString, TeacherClassInfoResult.class);
                if (resultData.OK()) {
                    emptyLayout.setVisibility(View.GONE);
                    activity.rlTopbar2.setVisibility(View.GONE);
                    activity.appbarLayout.setVisibility(View.VISIBLE);
                    // Rendering is skipped when the fragment is no longer attached, since showView
                    // inflates views and calls into the activity.
                    if (isAdded()) {
                        showView(resultData);
                    }
                } else {
                    // Code 3002 is treated as an empty result: the empty layout is hidden instead
                    // of showing an error state.
                    if (resultData.code == 3002) {//没有课程
                        ToastUtil.showToast("没有更多数据");
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showErrorInfoTip(resultData.errMsg);
                        emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
                    }
                }
            } catch (Exception e) {
                ToastUtil.showErrorInfoTip(mContext.getResources().getString(R.string.parser_error));
                emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            mSwipeRefreshLayout.setRefreshing(false);
            DialogUtil.hideWaitDialog();
        }
    };
    /**
     * Most recently parsed response, written by both callbacks.
     */
    private TeacherClassInfoResult resultData;
    private boolean isLoadMore = false;

    public void requestData(int page, int teacherId) {
        // Routing follows the isLoadMore flag. Only a successful first-page response or a retry
        // from the error layout clears it, so once load-more has run, other calls here keep using
        // mLoadMoreHandler.
        if (isLoadMore) {
            GN100Api.getTeacherClassInfo(page, teacherId, mLoadMoreHandler);
        } else {
            GN100Api.getTeacherClassInfo(page, teacherId, mHandler);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        Log.d("wyz", "老师课程详情加载更多");
        // Set before the request so requestData routes it to mLoadMoreHandler.
        isLoadMore = true;

        // PAGE is not advanced here, so a failed load-more asks for the same page again. Example:
        // after the first page PAGE is 1, so page 2 is requested; on success PAGE becomes 2 and
        // the next request asks for 3.
        requestData(PAGE + 1, teacherId);
    }

    /**
     * 添加加载更多的请求回调
     */
    private TextHttpCallback mLoadMoreHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Log.d("wyz", "网络访问失败!!!:" + statusCode);
            if (statusCode == -1) {
                ToastUtil.showErrorInfoTip(mContext.getString(R.string.tip_request_server_timeout));
                teacherRecyclerAdapter.showLoadMoreFailedView();
            } else if (statusCode == 0) {
                ToastUtil.showErrorInfoTip(mContext.getString(R.string.tip_connect_time_exception));
                teacherRecyclerAdapter.showLoadMoreFailedView();
            } else {
                ToastUtil.showErrorInfoTip(mContext.getString(R.string.loading_failed));
                teacherRecyclerAdapter.showLoadMoreFailedView();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Log.d("wyz", "请求加载更多老师详情:" + responseString);
            try {
                resultData = new Gson().fromJson(responseString, TeacherClassInfoResult.class);
                if (resultData.OK()) {
                    if (isAdded()) {
                        addLoadMore(resultData);
                    }
                } else {
                    // Code 3002 ends paging: loadComplete stops further load-more requests. Other
                    // error codes just show the message, leaving load-more available.
                    if (resultData.code == 3002) {//没有课程
                        teacherRecyclerAdapter.loadComplete();
                        ToastUtil.showToast("没有更多数据");
                    } else {
                        ToastUtil.showErrorInfoTip(resultData.errMsg);
                    }
                }
            } catch (Exception e) {
                ToastUtil.showErrorInfoTip(mContext.getResources().getString(R.string.parser_error));
                // A parse failure here switches the activity's shared empty layout to LOAD_FAILED,
                // unlike network failures on this path.
                emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            DialogUtil.hideWaitDialog();
        }
    };

    /**
     * PAGE advances whenever the response has a course object, even if its list is empty. A null
     * course object means no further pages, so the load-more footer is closed instead.
     */
    private void addLoadMore(TeacherClassInfoResult result) {
        if (result.getResult().getCourse() != null) {
            PAGE++;
            List<TeacherClassInfoResult.ResultBean.CourseBean.ListBean> list = result.getResult().getCourse().getList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    dates.add(new MyMultiItemEntity(list.get(i)
                            , ITEM_ClASS));
                    // The refresh and hideLoadingMore calls sit inside the loop, so they run once
                    // per appended row and not at all for an empty list.
                    teacherRecyclerAdapter.notifyDataSetChanged();
                    teacherRecyclerAdapter.hideLoadingMore();
                }
            }
        } else {
            ToastUtil.showToast("没有更多数据");
            teacherRecyclerAdapter.loadComplete();
        }
    }

    /**
     * Maps ITEM_TYPE to the count-row layout and ITEM_ClASS to the course-row layout; the type
     * comes from each MyMultiItemEntity.
     */
    public class TeacherRecyclerAdapter extends BaseMultiItemQuickAdapter<MyMultiItemEntity, BaseViewHolder> {


        public TeacherRecyclerAdapter(List<MyMultiItemEntity> data) {
            super(data);
            addItemType(ITEM_TYPE, R.layout.item_teacher_info_01);
            addItemType(ITEM_ClASS, R.layout.item_teacher_info_class);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyMultiItemEntity item) {
            switch (helper.getItemViewType()) {
                case ITEM_TYPE: {
                    // The count row's payload is the course total set in initRequestData, shown
                    // inside full-width brackets.
                    helper.setText(R.id.tv_count_number, "（共" + item.date + "个）");
                    break;
                }
                case ITEM_ClASS: {
                    TeacherClassInfoResult.ResultBean.CourseBean.ListBean date = (TeacherClassInfoResult.ResultBean.CourseBean.ListBean) item.date;
                    RecyclerView rvClass = helper.getView(R.id.rv_class);
                    rvClass.setLayoutManager(new LinearLayoutManager(getContext()));
                    rvClass.setHasFixedSize(true);
                    // A fresh nested adapter is built on every bind, so a recycled row never keeps
                    // the previous course's class list.
                    ClassRecyclerAdapter classRecyclerAdapter = new ClassRecyclerAdapter(R.layout.item_teacher_class_list, date);
                    rvClass.setAdapter(classRecyclerAdapter);

                    // The title is built as subject + title + one space + course type, and the
                    // spans are placed by these lengths. Example: subject "数学" (2 chars), title
                    // "代数 " (3), type "直播" (2) gives "数学代数 直播" with spans over 0–2 and 5–7.
                    String subjectShortName = date.getSubjectShortName();
                    int bgLength = subjectShortName.length();
                    String title = date.getTitle() + " ";
                    int titleLength = title.length();
                    String courseType = "";
                    // Unknown course types leave courseType empty, so ctLength is 0 and the second
                    // span covers nothing.
                    switch (date.getCourseType()) {
                        case 1:
                            courseType = "直播";
                            break;
                        case 2:
                            courseType = "录播";
                            break;
                        case 3:
                            courseType = "线下";
                            break;
                    }
                    int ctLength = courseType.length();
                    try {
                        SpannableString ss = new SpannableString(subjectShortName + title + courseType);
                        RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(Color.parseColor("#12b7f5")
                                , Color.parseColor("#12b7f5"), getResources().getDimensionPixelSize(R.dimen.text_size_12));
                        ss.setSpan(span, 0, bgLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        RoundBackgroundColorSpan courseSpan = new RoundBackgroundColorSpan(Color.parseColor("#12b7f5")
                                , Color.parseColor("#12b7f5"), getResources().getDimensionPixelSize(R.dimen.text_size_12));
                        ss.setSpan(courseSpan, bgLength + titleLength, bgLength + titleLength + ctLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_title, ss);

                    } catch (Exception e) {
                        e.printStackTrace();
                        helper.setText(R.id.tv_title, date.getTitle());
                    }
                    // Zero or negative prices show the free label in green with the currency
                    // symbol hidden; positive prices show the number in orange.
                    if (date.getPrice() <= 0) {
                        helper.setVisible(R.id.tv_money_symbol, false);
                        helper.setTextColor(R.id.tv_buy_class_number, Color.parseColor("#1ab750"));
                        helper.setText(R.id.tv_buy_class_number, "免费");
                    } else {
                        helper.setVisible(R.id.tv_money_symbol, true);
                        helper.setTextColor(R.id.tv_buy_class_number, Color.parseColor("#fd8100"));
                        helper.setText(R.id.tv_buy_class_number, date.getPrice() + "");
                    }
                    helper.setText(R.id.tv_evaluate_count, date.getComment() + "人评价");
                    break;
                }
            }
        }
    }


    /**
     * One instance per course row; it lists that course's class items and keeps the parent course
     * in sData to read its course type.
     */
    public class ClassRecyclerAdapter extends BaseQuickAdapter<TeacherClassInfoResult.ResultBean.ClassItemsEntity, BaseViewHolder> {

        TeacherClassInfoResult.ResultBean.CourseBean.ListBean sData;

        public ClassRecyclerAdapter(int lRes, TeacherClassInfoResult.ResultBean.CourseBean.ListBean data) {
            super(lRes, data.getClassList());
            sData = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, TeacherClassInfoResult.ResultBean.ClassItemsEntity item) {
            helper.setText(R.id.tv_class_name, item.getName());

            // Only course type 1 shows schedule details; progress status 3 swaps the time and
            // section name for the class-over marker. Any other course type hides all three views,
            // while the lesson count is always shown.
            if (1 == sData.getCourseType()) {
                if (3 == item.getProgressStatus()) {
                    helper.setVisible(R.id.tv_class_over, true);
                    helper.setVisible(R.id.tv_class_time, false);
                    helper.setVisible(R.id.tv_section_name, false);
                } else {
                    helper.setVisible(R.id.tv_class_over, false);
                    helper.setVisible(R.id.tv_class_time, true);
                    helper.setVisible(R.id.tv_section_name, true);
                    helper.setText(R.id.tv_class_time, item.getPlanTime());
                    helper.setText(R.id.tv_section_name, item.getPlanName());
                }
            } else {
                helper.setVisible(R.id.tv_class_over, false);
                helper.setVisible(R.id.tv_class_time, false);
                helper.setVisible(R.id.tv_section_name, false);
            }
            helper.setText(R.id.tv_class_count, "共" + item.getPlanNum() + "课时");

        }
    }

    /**
     * Wraps one list row: date holds the course total for ITEM_TYPE rows and a course ListBean for
     * ITEM_ClASS rows, and type selects the layout.
     */
    public class MyMultiItemEntity implements MultiItemEntity {
        public MyMultiItemEntity(Object date, int type) {
            this.date = date;
            this.type = type;
        }

        public Object date;
        public int type;

        @Override
        public int getItemType() {
            return type;
        }
    }

    private void showView(TeacherClassInfoResult result) {
        TeacherClassInfoResult.ResultBean.InfoBean info = result.getResult().getInfo();

        // Counts are turned into strings before being passed to the host activity's top area.
        activity.refreshView(info.getThumbMed(), info.getUserTotal() + "", info.getCourseCount() + "", info.getCourseTotalTime());
        initHandView(info);
        initRequestData(result);

        // Header and rows are added without individual notifications, so one full refresh redraws
        // them together.
        teacherRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * The count row is added only when the course list is non-empty; with no courses, dates stays
     * empty and just the header shows.
     */
    private void initRequestData(TeacherClassInfoResult result) {
        if (result.getResult().getCourse() != null && result.getResult().getCourse().getList() != null && result.getResult().getCourse().getList().size() > 0) {
            List<TeacherClassInfoResult.ResultBean.CourseBean.ListBean> list = result.getResult().getCourse().getList();
            MyMultiItemEntity typeItem = new MyMultiItemEntity("全部课程", ITEM_TYPE);
            typeItem.date = result.getResult().getCourse().getTotal();
            dates.add(typeItem);
            for (int i = 0; i < list.size(); i++) {
                dates.add(new MyMultiItemEntity(list.get(i)
                        , ITEM_ClASS));
            }
        }
    }


    private void initHandView(TeacherClassInfoResult.ResultBean.InfoBean infoBean) {
        // Existing headers are removed first so each refresh replaces the profile header instead
        // of stacking another.
        teacherRecyclerAdapter.removeAllHeaderView();
        headView = LinearLayout.inflate(mContext, R.layout.layout_teacher_info_head, null);

        TextView ivAge = (TextView) (headView.findViewById(R.id.iv_teacher_age));
        TextView tvClass = (TextView) headView.findViewById(R.id.tv_teacher_class);
        TextView tvCareer = (TextView) headView.findViewById(R.id.tv_school);
        TextView tvAction = (TextView) headView.findViewById(R.id.tv_title);
        TextView tvAddress = (TextView) headView.findViewById(R.id.tv_address);
        TextView tvLevel = (TextView) headView.findViewById(R.id.tv_teacher_level);
        TextView tvContent = (TextView) headView.findViewById(R.id.tv_teacher_intro);


        // Each field shows "label: value" when present, or the label with a greyed dash when the
        // value is null or empty.
        setTeacherInfoData(tvAddress, infoBean.getAddress(), "地区: -", "地区: " + infoBean.getAddress());
        setTeacherInfoData(tvAction, infoBean.getTitle(), "头衔: -", "头衔: " + infoBean.getTitle());
        setTeacherInfoData(tvCareer, infoBean.getCollege(), "毕业院校: -", "毕业院校: " + infoBean.getCollege());
        setTeacherInfoData(ivAge, infoBean.getYears(), "教龄: -", "教龄: " + infoBean.getYears() + "年");
        setTeacherInfoData(tvClass, infoBean.getSubject(), "科目: -", "科目: " + infoBean.getSubject());
        setTeacherInfoData(tvLevel, infoBean.getTaughtGrade(), "教学阶段: -", "教学阶段: " + infoBean.getTaughtGrade());
        setTeacherInfoData(tvContent, infoBean.getDesc(), "简介: -", "简介: " + infoBean.getDesc());

        teacherRecyclerAdapter.addHeaderView(headView);
        // The teacher's score from the same response is handed to the activity's evaluation
        // fragment.
        activity.teacherEvaluateFragment.setData(infoBean.getScore());
    }

    /**
     * The grey span starts after the last colon in defaultStr. Example: "地区: -" has its colon at
     * index 2, so characters 3–5, the space and dash, are greyed.
     */
    private void setTeacherInfoData(TextView tvAddress, String address, String defaultStr, String infoStr) {
        if (TextUtils.isEmpty(address)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(defaultStr);
            ssb.setSpan(new ForegroundColorSpan(Color.GRAY), defaultStr.lastIndexOf(":") + 1, defaultStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAddress.setText(ssb);
        } else {
            tvAddress.setText(infoStr);
        }
    }
}
