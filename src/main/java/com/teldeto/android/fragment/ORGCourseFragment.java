/*
 * Shows an organization's courses in a list that grows page by page. requestCourses sends the
 * current page index, and CoursesHandler parses the reply, appends the page to allCourses (the
 * adapter's backing list) and installs LoadMoreScrollListener. When the list is scrolled to its
 * last row and the last page was full, that listener advances pageIndex and requests again.
 * Failures show the empty layout with a RetryClickListener that repeats the request. The nested
 * handler and listeners reach the fragment's fields directly, so pageIndex, courseList,
 * pageCourses and allCourses are state shared among them.
 */
package com.teldeto.android.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.ApiHttpClient;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.CourseList;
import com.teldeto.android.bean.TeacherCourseListParams;
import com.teldeto.android.ui.OrganizationHomePageActivity;
import com.teldeto.android.util.DetailUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 机构主页－>课程
 */
public class ORGCourseFragment extends CommonFragment {
    @Bind(R.id.error_layout)
    EmptyLayout empty;
    @Bind(R.id.id_stickynavlayout_innerscrollview)
    MyListView courseListView;

    /**
     * Holds the most recently parsed response; the scroll listener reads its page number to choose
     * the next page.
     */
    CourseList courseList;
    /**
     * Holds only the last page received; whether it has 20 items decides if another page is
     * fetched.
     */
    List<CourseList.DataEntity> pageCourses = new ArrayList<>();
    /**
     * Holds every loaded course and is the adapter's backing list, so appending here and calling
     * notifyDataSetChanged shows the new rows.
     */
    List<CourseList.DataEntity> allCourses = new ArrayList<>();
    private CourseListAdaper adapter;
    private OrganizationHomePageActivity organizationActivity;

    /**
     * 1-based page index; the handler uses it to choose between the no-data view (page 1) and the
     * list footer (later pages).
     */
    int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Stays empty unless the host activity is an OrganizationHomePageActivity.
     */
    private String orgId = "";

    /**
     * A single handler instance receives every page request, decoding responses as UTF-8.
     */
    TextHttpResponseHandler responseHandler = new CoursesHandler(this, "UTF-8");

    /**
     * Appends the page at the end of allCourses and creates the adapter on the first page only; a
     * null data list throws here, and onSuccess catches that and shows the parse-error toast.
     */
    final void onCoursesLoaded() {
        pageCourses = courseList.result.data;
        allCourses.addAll(allCourses.size(), pageCourses);

        if (adapter == null) {
            adapter = new CourseListAdaper();
            courseListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // A new scroll listener replaces the previous one after each page.
        courseListView.setOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public void initViews(View view) {
        // In any other host activity, orgId stays empty and the request is sent with it.
        if (getActivity() instanceof OrganizationHomePageActivity) {
            organizationActivity = (OrganizationHomePageActivity) getActivity();
            orgId = organizationActivity.orgId;
        }
        requestCourses();
    }

    public void stopLoadMore() {
        courseListView.removeHeaderView2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_org_teacher_course_list;
    }

    public void showNetworkError() {
        // Used by the retry click to show the EmptyLayout.NETWORK_LOADING state while the request
        // is repeated.
        empty.setErrorType(EmptyLayout.NETWORK_LOADING);
        hideList();
    }

    public void showEmpty() {
        // Used after a failed request; it sets EmptyLayout.NETWORK_ERROR, and the handler then
        // attaches the retry click.
        empty.setErrorType(EmptyLayout.NETWORK_ERROR);
        hideList();
    }

    public void showContent() {
        courseListView.setVisibility(View.VISIBLE);
        empty.dismiss();
    }

    public void hideList() {
        courseListView.setVisibility(View.GONE);
    }

    final void requestCourses() {
        // Sends the current pageIndex, a page size of 20 and orgId; the reply arrives on
        // responseHandler.
        GN100Api.getCourseList("interface/org/getcoursebyorg",
                new TeacherCourseListParams.CourseListParams(pageIndex, pageSize, orgId),
                responseHandler);
    }

    /**
     * course list item holder
     */
    private static class CourseHolder {
        public ImageView thumb;
        public ImageView liveState;
        public TextView courseName;
        public TextView price;
        public TextView educationInstitute;
        public TextView grade;
        public TextView subject;
        public TextView courseType;
        public TextView rating;
        public TextView studentCount;
        public TextView commentCount;
        public TextView organization;
    }

    /**
     * Built over allCourses itself, so appending to that list changes what the adapter shows.
     */
    private class CourseListAdaper extends ArrayAdapter<CourseList.DataEntity> {
        public CourseListAdaper() {
            super(AppContext.getInstance(), R.layout.list_item_course, allCourses);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CourseHolder holder;
            // Views are looked up once per inflated row and kept in the tag, so reused rows skip
            // findViewById.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) AppContext.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_item_course, parent, false);
                holder = new CourseHolder();
                holder.thumb = (ImageView) convertView.findViewById(R.id.iv_courses);
                holder.liveState = (ImageView) convertView.findViewById(R.id.live_state);
                holder.courseName = (TextView) convertView.findViewById(R.id.tv_course_name);
                holder.price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.educationInstitute = (TextView) convertView.findViewById(R.id.tv_education_institute);
                holder.grade = (TextView) convertView.findViewById(R.id.tv_grade);
                holder.subject = (TextView) convertView.findViewById(R.id.tv_subject);
                holder.courseType = (TextView) convertView.findViewById(R.id.tv_course_type);
                holder.rating = (TextView) convertView.findViewById(R.id.tv_rating);
                holder.studentCount = (TextView) convertView.findViewById(R.id.tv_student_count);
                holder.commentCount = (TextView) convertView.findViewById(R.id.tv_comment_count);
                // Uses the same id as educationInstitute, so both holder fields refer to one
                // TextView.
                holder.organization = (TextView) convertView.findViewById(R.id.tv_education_institute);
                convertView.setTag(holder);
            }

            holder = (CourseHolder) convertView.getTag();

            CourseList.DataEntity course = allCourses.get(position);
            Resources res = AppContext.getInstance().getResources();

            holder.courseName.setText(course.title);

            String priceStr;
            int priceColor;
            // Free courses get the free label in blue; others get the formatted price in orange.
            if (course.isFree()) {
                priceStr = DetailUtil.getFreeLabel();
                priceColor = res.getColor(R.color.main_blue);
            } else {
                priceStr = DetailUtil.formatPrice("" + course.price);
                priceColor = res.getColor(R.color.dark_orange);
            }
            holder.price.setText(priceStr);
            holder.price.setTextColor(priceColor);
            // Grade, subject and course type are hidden when their text is null or empty.
            holder.grade.setVisibility(course.grade == null || course.grade.isEmpty() ? View.GONE : View.VISIBLE);
            holder.grade.setText(course.grade);

            holder.subject.setVisibility(course.cate == null || course.cate.isEmpty() ? View.GONE : View.VISIBLE);
            holder.subject.setText(course.cate);

            holder.rating.setText("综合评分：" + course.score);

            holder.courseType.setVisibility(course.courseType == null || course.courseType.isEmpty() ? View.GONE : View.VISIBLE);
            holder.courseType.setText(course.courseType);
            holder.organization.setText(course.org);

            holder.liveState.setVisibility(course.isLive() ? View.VISIBLE : View.GONE);

            // With userTotal 12, the text reads 学生：12.
            String studentStr = String.format("学生：%d", course.userTotal);
            holder.studentCount.setText(studentStr);
            String commentStr = String.format("评论：%d", course.comment);
            holder.commentCount.setText(commentStr);

            GN100Image.loadCourseThumb(course.thumbMed, holder.thumb);

            return convertView;
        }
    }

/**
 * Static handler that reaches the fragment through a stored reference instead of as an inner
 * class.
 */
static class CoursesHandler extends TextHttpResponseHandler {
    final ORGCourseFragment fragment;

    CoursesHandler(ORGCourseFragment fragment, String encoding) {
        super(encoding);
        this.fragment = fragment;
    }

    @Override
    public void onFailure( int i, Header[] headers, String s, Throwable throwable) {
        // empty is null once the views are unbound, so the layout updates are skipped then, but
        // the toast still shows.
        if (fragment.empty != null) {
            fragment.showEmpty();
            fragment.empty.setOnLayoutClickListener(new RetryClickListener(this));
        }
        // Status -1 shows the no-network toast; every other status shows the generic
        // request-failed toast.
        switch (i) {
            case -1:
                ToastUtil.showNoNetwork();
                break;
            default:
                ToastUtil.showRequestFailed();
                break;
        }
    }

    @Override
    public void onSuccess( int i, Header[] headers, String s) {
        // The content is shown before parsing, so a no-data or parse-error result appears over a
        // visible list state.
        if (fragment.empty != null) {
            fragment.showContent();
        }
        try {
            fragment.courseList = new Gson().fromJson(s, CourseList.class);
            // A failed result on page 1 shows the no-data view; on later pages it changes the
            // footer instead, the same call the scroll listener makes when it stops loading.
            if (fragment.courseList.OK()) {
                fragment.onCoursesLoaded();
            } else if (fragment.pageIndex == 1) {
                fragment.empty.setNoDataContent(fragment.getString(R.string.not_order));
                fragment.empty.setErrorType(EmptyLayout.NODATA);
            } else {
                fragment.courseListView.setFooterVisibility(true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("解析错误" + s);
        }
    }
}

/**
 * Repeats the request for the current pageIndex through the handler's fragment reference.
 */
static class RetryClickListener implements View.OnClickListener {
    final CoursesHandler parentHandler;

    RetryClickListener(CoursesHandler parentHandler) {
        this.parentHandler = parentHandler;
    }

    @Override
    public void onClick(View view) {
        parentHandler.fragment.showNetworkError();
        parentHandler.fragment.requestCourses();
    }
}

static class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final ORGCourseFragment fragment;

    LoadMoreScrollListener( ORGCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged( AbsListView view, int scrollState) {
        // Acts only when scrolling has stopped (state 0, SCROLL_STATE_IDLE) with the last row
        // visible.
        if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            // More than 19 items means the last page was full at the page size of 20; for example,
            // a page of 20 loads the next page, while a page of 7 only changes the footer.
            if (this.fragment.pageCourses.size() > 19) {
                this.fragment.courseListView.setFooterVisibility(false, false);
                this.fragment.courseListView.setFooterViewData("正在加载...");
                // Jumps to the position just past the loaded courses so the loading footer is
                // visible.
                this.fragment.courseListView.setSelection(this.fragment.allCourses.size() + 1);
                if (this.fragment.courseList != null && this.fragment.courseList.result != null) {
                    // The next page is the server-reported page plus one, so a reply for page 2
                    // leads to a request for page 3; without a parsed result, the same pageIndex
                    // is requested again.
                    this.fragment.pageIndex = this.fragment.courseList.result.page;
                    this.fragment.pageIndex++;
                }
                // Cancels pending requests tied to the activity before sending the next one.
                ApiHttpClient.cancelRequests(this.fragment.getActivity());
                this.fragment.requestCourses();
                return;
            }
            this.fragment.courseListView.setFooterVisibility(true, true);
        }
    }

    @Override
    public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
}
