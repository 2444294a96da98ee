/*
 * Shows a paged list of courses fetched through GN100Api.getMyCourseList, filtered by the
 * inherited keywords plus a grade id and a status, with pull-to-refresh and load-more. initData
 * attaches the adapter and fires the first request. The refresh and load-more listeners only set
 * page before calling requestCourse. The shared mCallback either resets allCourse on page 1 or
 * appends to it, switches the empty layout and load-more, and hands the list to the adapter. page,
 * result and allCourse are the state shared between the listeners and the callback.
 */
package com.teldeto.android.fragment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.teldeto.android.DownloadVideoManager;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.MyCourseResult;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.SubjectClassDrawable;

import java.util.ArrayList;
import java.util.List;

public class SearchMyCourseFragment extends BaseSearchCourseFragment implements OnRefreshLoadmoreListener {
    /**
     * Page size sent with every request.
     */
    private static final int LENGTH = 20;
    @BindView(R.id.rv_my_course)
    RecyclerView rvCourse;
    @BindView(R.id.rl_refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.el_empty)
    EmptyLayout elEmpty;
    /**
     * Result body of the last successful response; onLoadmore takes its page number to work out
     * the next one.
     */
    private MyCourseResult.ResultBean result;
    /**
     * Rows gathered across all loaded pages; the adapter is built on this list and upData points
     * it back here.
     */
    private List<MyCourseResult.Course> allCourse = new ArrayList<>();
    private CourseAdapter courseAdapter = new CourseAdapter();
    /**
     * Last filters used, so a parameterless requestCourse from reload, refresh or load-more
     * repeats the same grade and status.
     */
    private String gradeId;
    private int statusId;
    /**
     * 1-based page of the request in flight; it is reset to 1 on refresh and whenever a request
     * starts outside a refresh or load-more gesture.
     */
    private int page = 1;
    private TextHttpCallback mCallback = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            super.onFailure(statusCode, responseString, throwable);
            // Responses can arrive after the fragment is detached, and view updates are skipped
            // then.
            if (!isAdded()) {
                return;
            }
            // During a gesture the current list stays on screen and only the gesture is marked
            // failed; otherwise the full network-error page replaces the list.
            if (refresh.isLoadingOrRefreshing()) {
                elEmpty.setVisibility(View.GONE);
            } else {
                elEmpty.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
            refresh.finishLoadMoreOrRefresh(false);
        }

        @Override
        public void onSuccess(int statusCode, String responseString) {
            super.onSuccess(statusCode, responseString);
            if (!isAdded()) {
                return;
            }
            MyCourseResult result = StringUtil.jsonToObject(responseString, MyCourseResult.class);
            // Covers an unparseable body, a non-OK response or a missing result; the gesture is
            // ended as failed only when one is running.
            if (result == null || !result.OK() || result.result == null) {
                if (!refresh.isLoadingOrRefreshing()) {
                    elEmpty.setErrorType(EmptyLayout.NODATA);
                } else {
                    refresh.finishLoadMoreOrRefresh(false);
                }
            } else {
                SearchMyCourseFragment.this.result = result.result;
                // Page 1 means a fresh query, so earlier rows are dropped; any later page appends
                // to them.
                if (page == 1) {
                    allCourse.clear();
                }
                if (SearchMyCourseFragment.this.result.courseList != null) {
                    allCourse.addAll(SearchMyCourseFragment.this.result.courseList);
                }
                if (allCourse.size() <= 0) {
                    elEmpty.setErrorType(EmptyLayout.NODATA);
                } else {
                    elEmpty.setVisibility(View.GONE);
                    // Load-more stays on only while isLasePage says the current page is not the
                    // last.
                    refresh.setEnableLoadmore(!SearchMyCourseFragment.this.result.isLasePage(page));
                }

                // The gesture is closed as successful before the rows are rebound.
                refresh.finishLoadMoreOrRefresh(true);
                courseAdapter.upData(allCourse);
            }
        }
    };

    @Override
    public void initView(View view) {
        super.initView(view);
        rvCourse.setLayoutManager(new LinearLayoutManager(activity));
        refresh.setOnRefreshLoadmoreListener(this);
        elEmpty.setOnLayoutClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        rvCourse.setAdapter(courseAdapter);
        requestCourse();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_reload:
                requestCourse();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // During a refresh requestCourse keeps this page, because its own reset runs only when no
        // gesture is active.
        page = 1;
        requestCourse();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // With no earlier response there is no page to continue from, so the load-more spinner is
        // simply stopped.
        if (result == null) {
            refresh.finishLoadmore();
            return;
        }
        // The next page comes from the page the server reported, not from the local counter: a
        // reply for page 2 leads to a request for page 3.
        page = result.page;
        page++;
        requestCourse();
    }

    @Override
    public void requestCourse() {
        super.requestCourse();
        requestCourse(gradeId, statusId);
    }

    public void requestCourse(String gradeId, int status) {
        // A call from the initial load, the reload button or with new filters restarts at page 1
        // and shows the loading overlay; gesture-driven calls keep the page set by the listener.
        if (!refresh.isLoadingOrRefreshing()) {
            page = 1;
            elEmpty.showLoading();
        }
        this.gradeId = gradeId;
        this.statusId = status;
        // keywords comes from BaseSearchCourseFragment; mCallback handles the reply.
        GN100Api.getMyCourseList(page, LENGTH, keywords, gradeId, status, mCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_course;
    }

    /**
     * Binds one course row: member badge, status line, downloaded marker, subject-tagged title and
     * teacher, and opens the course detail on tap.
     */
    private class CourseAdapter extends BaseQuickAdapter<MyCourseResult.Course, BaseViewHolder> {
        /**
         * Looked up once per adapter and reused for every row's downloaded check.
         */
        private DownloadVideoManager videoManager = DownloadVideoManager.getInstance(activity);

        public CourseAdapter() {
            super(R.layout.list_ite_my_course, allCourse);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MyCourseResult.Course item) {
            ImageView ivMember = helper.getView(R.id.iv_member);
            ivMember.setVisibility(item.isMember() ? View.VISIBLE : View.GONE);

            // Course type 1 with status 1, 2 or 3 gives the next start time and section number,
            // live now with the section, or live ended; type 2 gives the planned section count;
            // any other pair leaves the text empty, which hides tv_status.
            String status = "";
            if (item.getIntCourseType() == 1) {
                if (item.getIntStatus() == 1) {
                    status = "最近开课：" + item.startTime + "　第" + item.sectionOrderNo + "课时";
                } else if (item.getIntStatus() == 2) {
                    status = "正在直播：　第" + item.sectionOrderNo + "课时";
                } else if (item.getIntStatus() == 3) {
                    status = "直播已结束";
                }
            } else if (item.getIntCourseType() == 2) {
                status = "共" + item.planCount + "课时";
            }
            helper.setVisible(R.id.tv_status, !TextUtils.isEmpty(status));
            helper.setText(R.id.tv_status, status);

            TextView tvDownloaded = helper.getView(R.id.tv_downloaded);
            // The row layout may lack tv_downloaded, so it is null-checked before use.
            if (tvDownloaded != null) {
                if (videoManager != null && item.courseId != null) {
                    tvDownloaded.setVisibility(videoManager.isDwonlaodSuccess(item.courseId) ? View.VISIBLE : View.GONE);
                } else {
                    tvDownloaded.setVisibility(View.GONE);
                }
            }
            RelativeLayout rlNumberInfo = helper.getView(R.id.rl_number_info);
            // The number-info row is shown only when the member badge or the downloaded marker is
            // visible.
            if (ivMember.getVisibility() == View.VISIBLE || (tvDownloaded != null && tvDownloaded.getVisibility() == View.VISIBLE)) {
                rlNumberInfo.setVisibility(View.VISIBLE);
            } else {
                rlNumberInfo.setVisibility(View.GONE);
            }

            TextView tvCourseName = helper.getView(R.id.tv_course_name);
            // The ImageSpan covers only the first character, the subject drawable; with a subject
            // name there are two leading spaces, so the second one separates the badge from the
            // course name.
            String blankSpell = TextUtils.isEmpty(item.subjectName) ? " " : "  ";
            SpannableString spannableString = new SpannableString(blankSpell + item.courseName);
            spannableString.setSpan(new ImageSpan(new SubjectClassDrawable(activity, item.subjectName), ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvCourseName.setText(spannableString);

            ImageView ivTeacherIcon = helper.getView(R.id.iv_teacher_icon);
            TextView tvTeacherName = helper.getView(R.id.tv_teacher_name);
            if (item.teacherInfo != null) {
                tvTeacherName.setVisibility(View.VISIBLE);
                ivTeacherIcon.setVisibility(View.VISIBLE);
                GN100Image.updateCycleAvatarImageView(item.teacherInfo.adminThumbSma, ivTeacherIcon);
                tvTeacherName.setText(item.teacherInfo.adminRealName);
            } else {
                // INVISIBLE rather than GONE keeps the space of the teacher views so rows stay
                // aligned.
                ivTeacherIcon.setVisibility(View.INVISIBLE);
                tvTeacherName.setVisibility(View.INVISIBLE);
            }
            helper.getConvertView().setOnClickListener(v -> UIHelper.showMyCourseDetailActivity(activity, item.courseId));
        }

        /**
         * Swaps the adapter's backing list and redraws every row.
         */
        public void upData(List<MyCourseResult.Course> allCourse) {
            mData = allCourse;
            notifyDataSetChanged();
        }
    }
}
