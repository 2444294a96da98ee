/*
 * Loads an organization's teachers one page at a time and shows them in a list, with an
 * EmptyLayout for loading, error and no-data states. initView takes orgId from the host activity
 * and calls requestTeachers. The shared responseHandler parses each reply into teacherResponse,
 * and populateTeachers appends that page to teacherItems, which backs the adapter. When the list
 * stops scrolling with its last row visible, the next page number is taken from the reply and
 * another request is sent. onDestroyView resets the items, the adapter and the page, so a
 * recreated view starts over.
 */
package com.teldeto.android.fragment;

import android.content.Context;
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
import com.teldeto.android.bean.TeacherCourseListParams;
import com.teldeto.android.bean.TeacherList;
import com.teldeto.android.ui.OrganizationHomePageActivity;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.MyListView;

import org.apache.http.Header;

import java.util.ArrayList;

public class ORGTeacherFragment extends CommonFragment {

    @Bind(R.id.error_layout)
    EmptyLayout empty;

    @Bind(R.id.id_stickynavlayout_innerscrollview)
    MyListView tracherList;

    /**
     * Latest parsed reply; its result.page sets the number of the next page requested.
     */
    TeacherList teacherResponse;

    /**
     * Holds only the most recent page and is replaced on each success, so its size decides whether
     * scrolling fetches more.
     */
    ArrayList<TeacherList.Teacher> teachers = new ArrayList<>();

    /**
     * All teachers loaded so far, in page order. The adapter holds this same list, so it is
     * changed in place and never reassigned.
     */
    ArrayList<TeacherList.Teacher> teacherItems = new ArrayList<>();

    /**
     * One-based page number sent with the next request.
     */
    int page = 1;

    private int pageSize = 20;

    private String orgId = "";

    private OrganizationHomePageActivity homeActivity;

    private TeacherListAdaper teacherAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_org_teacher_course_list;
    }

    @Override
    public void initView(View view) {
        // orgId stays empty unless the host is OrganizationHomePageActivity.
        if (getActivity() instanceof OrganizationHomePageActivity) {
            homeActivity = (OrganizationHomePageActivity) getActivity();
            orgId = homeActivity.orgId;
        }
        requestTeachers();
    }

    @Override
    public void onDestroyView() {
        // Clearing the items and adapter, and resetting page to 1, means a recreated view loads
        // from the first page instead of appending to old rows.
        tracherList.removeHeaderView2();
        teacherAdapter = null;
        teacherItems.clear();
        page = 1;
        super.onDestroyView();
    }

    /**
     * One handler serves every request from this fragment, including retries and later pages, and
     * its callbacks work on the bound views.
     */
    TextHttpResponseHandler responseHandler = new TextHttpResponseHandler("UTF-8") {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // empty is null before binding and after unbind, so the layout changes are skipped
            // then, but the toast below still shows.
            if (empty != null) {
                showNoData();
                // Tapping the layout shows the loading state and retries with the current page
                // value.
                empty.setOnLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadError();
                        requestTeachers();
                    }
                });
            }
            // Status -1 gets the network-error toast; any other failure code gets the generic
            // request-failed toast.
            switch (statusCode) {
                case -1:
                    ToastUtil.showNetworkError();
                    break;
                default:
                    ToastUtil.showRequestFailed();
                    break;
            }

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (empty != null) {
                showContent();
            }
            try {
                // Exceptions from parsing and from populateTeachers both reach the catch below,
                // which logs them and shows the raw response in a toast.
                teacherResponse = new Gson().fromJson(responseString, TeacherList.class);
                if (teacherResponse.OK()) {
                    populateTeachers();
                } else {
                    // A non-OK reply on the first page shows the no-data text in the empty layout;
                    // on later pages only the footer changes.
                    if (page == 1) {
                        empty.setNoDataContent(getString(R.string.not_order));
                        empty.setErrorType(EmptyLayout.NODATA);
                    } else {

                        tracherList.setFooterVisibility(true, true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("解析错误" + responseString);
            }
        }
    };

    /**
     * Appends the current page, then creates the adapter on first use or notifies it afterwards.
     * It also installs a new scroll listener each time, replacing the previous one. Example: a
     * page of 12 teachers calls setFooterVisibility(true, true) here, while a page of 20 leaves
     * the footer as it was.
     */
    final void populateTeachers() {
        teachers = teacherResponse.result.data;
        if (teachers.size() < 20) {
            tracherList.setFooterVisibility(true, true);
        }
        // Inserting at size() appends, so after two full pages teacherItems holds 40 entries.
        teacherItems.addAll(teacherItems.size(), teachers);
        if (teacherAdapter == null) {
            teacherAdapter = new TeacherListAdaper();
            tracherList.setAdapter(teacherAdapter);
        } else {
            teacherAdapter.notifyDataSetChanged();
        }

        tracherList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // getCount includes header and footer views, so this matches only when the
                    // list's very last row is visible.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        //判断滚动到底部
                        if (teachers.size() >= 19) {
                            // Runs only when the last page held at least 19 teachers; a smaller
                            // page takes the else branch and no request is sent.
                            tracherList.setFooterVisibility(false, false);
                            tracherList.setFooterViewData("正在加载...");
                            tracherList.setSelection(teacherItems.size() + 1);
                            if (teacherResponse != null && teacherResponse.result != null) {
                                // The next page comes from the server's reported page, not the
                                // local counter. A reply with page "2" makes page 3.
                                page = Integer.parseInt(teacherResponse.result.page);
                                page++;
                            }
                            // Pending requests registered under getActivity() are cancelled before the next
                            // page is requested.
                            ApiHttpClient.cancelRequests(getActivity());
                            requestTeachers();
                        } else {
                            tracherList.setFooterVisibility(true, true);
                        }
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Sends the current page, pageSize and orgId, so callers set page before calling. The reply
     * goes to responseHandler.
     */
    final void requestTeachers() {
        GN100Api.requestWithParams("interface/org/GetTeacherByOrg",
                new TeacherCourseListParams.TeacherListParams(page, pageSize, orgId),
                responseHandler);

    }

    /**
     * showLoadError and showNoData both hide the list. The first sets NETWORK_LOADING for a retry
     * in progress, the second sets NETWORK_ERROR after a failure, and showContent reverses both.
     */
    public void showLoadError() {
        empty.setErrorType(EmptyLayout.NETWORK_LOADING);
        hideList();
    }

    public void showNoData() {
        empty.setErrorType(EmptyLayout.NETWORK_ERROR);
        hideList();
    }

    public void showContent() {
        tracherList.setVisibility(View.VISIBLE);
        empty.dismiss();
    }

    public void hideList() {
        tracherList.setVisibility(View.GONE);
    }


    /**
     * Stored in each row's tag, so a recycled row reuses its subviews without calling findViewById
     * again.
     */
    private static class TeacherViewHolder {
        public ImageView portrait;
        public TextView name;
        public TextView hour;
        public TextView studentCount;
        public TextView rating;
        public TextView grade;
        public TextView subject;
        public View separator;
    }

    private class TeacherListAdaper extends ArrayAdapter<TeacherList.Teacher> {

        public TeacherListAdaper() {
            // Backed directly by teacherItems, so notifyDataSetChanged after addAll shows the new
            // rows.
            super(AppContext.getInstance(), R.layout.list_item_teacher, teacherItems);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) AppContext.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.list_item_teacher, parent, false);
                TeacherViewHolder holder = new TeacherViewHolder();
                holder.portrait = (ImageView) view.findViewById(R.id.iv_portraint);
                holder.name = (TextView) view.findViewById(R.id.tv_teacher_name);
                holder.hour = (TextView) view.findViewById(R.id.tv_hour);
                holder.studentCount = (TextView) view.findViewById(R.id.tv_student_count);
                holder.rating = (TextView) view.findViewById(R.id.tv_rating);
                holder.grade = (TextView) view.findViewById(R.id.tv_grade);
                holder.subject = (TextView) view.findViewById(R.id.tv_subject);
                holder.separator = view.findViewById(R.id.separator_line);
                view.setTag(holder);
            }
            TeacherViewHolder holder = (TeacherViewHolder) view.getTag();
            TeacherList.Teacher teacher = teacherItems.get(position);
            holder.name.setText(teacher.name);
            // Grade and its separator are shown or hidden together. A null or empty grade hides
            // both, so a recycled row does not keep the previous teacher's grade.
            if (teacher.grade != null && !teacher.grade.isEmpty()) {
                holder.grade.setVisibility(View.VISIBLE);
                holder.separator.setVisibility(View.VISIBLE);
                holder.grade.setText(teacher.grade);
            } else {
                holder.grade.setVisibility(View.GONE);
                holder.separator.setVisibility(View.GONE);
            }
            if (teacher.subjectName != null && !teacher.subjectName.isEmpty()) {
                holder.subject.setVisibility(View.VISIBLE);
                holder.subject.setText(teacher.subjectName);
            } else {
                holder.subject.setVisibility(View.GONE);
            }
            // Numbers are turned into text here; for example, courseTotalTime 12 shows as "12课时".
            holder.hour.setText(teacher.courseTotalTime + "课时");
            holder.studentCount.setText(teacher.userTotal + "");
            holder.rating.setText(teacher.score + "");
            GN100Image.loadPortrait(teacher.thumbMed, holder.portrait);
            return view;
        }
    }
}
