/*
 * Shows the teacher list of TeacherCourseListActivity. The activity fetches pages and hands them
 * in as Teacher arrays through refreshCourses and loadMoreCourses; this fragment renders them,
 * asks the activity for the next page when scrolling stops on the footer, and reports failures
 * through showLoadError. teachers is the adapter's backing list, so adapter changes and direct
 * reads of teachers see the same rows. An EmptyLayout covers the list while loading, on error or
 * when there is no data.
 */
package com.teldeto.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.Teacher;
import com.teldeto.android.controller.LoadingError;
import com.teldeto.android.interf.IUpdatableFragment;
import com.teldeto.android.ui.TeacherCourseListActivity;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 老师Fragment：TeacherCourseListActivity 的老师列表页，数据由宿主请求后交给这里，
 * 滑到底时向宿主要下一页，点老师进老师主页。
 */
public class TeacherFragment extends ListFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, IUpdatableFragment {

    private EmptyLayout emptyLayout;
    private ImageView backTopButton;
    private final ArrayList<Teacher> teachers = new ArrayList<>();
    private TeacherListAdapter teacherAdapter;
    /**
     * 屏幕上最后一行的下标，等于 teachers.size() 时是底部的加载条
     */
    private int lastVisiblePosition = 0;
    private TextView footerText = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The empty layout starts in the loading state with a blank message until the activity
        // delivers the first page or an error.
        View view = inflater.inflate(R.layout.fragment_teacher_course_list, null);
        backTopButton = (ImageView) view.findViewById(R.id.btn_back_top);
        backTopButton.setVisibility(View.GONE);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        emptyLayout.setLoadingContent(" ");
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        emptyLayout.setOnLayoutClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ListView lv = getListView();
        View footerView = getLayoutInflater().inflate(R.layout.list_view_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.tv_footer);
        // The footer is added before setListAdapter, as older ListView releases reject footers
        // added after the adapter; it sits at index teachers.size().
        lv.addFooterView(footerView);
        lv.setOnScrollListener(this);
        teacherAdapter = new TeacherListAdapter();
        setListAdapter(teacherAdapter);
        backTopButton.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        // Only the full-screen layout is switched back to loading; if rows are already shown it
        // stays hidden.
        if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setLoadingContent(" ");
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // 底部加载条不在 teachers 里
        if (position >= 0 && position < teachers.size()) {
            Teacher teacher = teachers.get(position);
            UIHelper.goTeacherInfoActivity(teacher.id, teacher.name, getActivity());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible row 12 with 8 rows visible gives 19.
        lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
        // 翻过一屏后显示回到顶部
        backTopButton.setVisibility(firstVisibleItem >= visibleItemCount
                && emptyLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The adapter count excludes the footer, so equality means the footer is on screen: with
        // 20 teachers the footer is at 20. When loadMoreTeachers returns true the footer shows the
        // loading text, otherwise it is blanked.
        if (scrollState == SCROLL_STATE_IDLE && lastVisiblePosition == teacherAdapter.getCount()) {
            if (((TeacherCourseListActivity) getActivity()).loadMoreTeachers()) {
                footerText.setText(R.string.loading);
            } else {
                footerText.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back-top button is compared by reference; the reload button lives inside
        // EmptyLayout, which sends its clicks here, so it is matched by id.
        if (v == backTopButton) {
            getListView().setSelection(0);
        } else if (v.getId() == R.id.btn_reload) {
            ((TeacherCourseListActivity) getActivity()).requestTeachers();
        }
    }

    @Override
    public void refreshCourses(Object data) {
        lastVisiblePosition = 0;
        // The activity must pass a Teacher array; any other type throws ClassCastException here
        // and in loadMoreCourses.
        Teacher[] newTeachers = (Teacher[]) data;
        updateTeacherList(newTeachers, false);
        ListView lv = getListView();
        // A non-empty page scrolls back to the top and uncovers the list; an empty one hides the
        // list behind the no-data message.
        if (newTeachers.length > 0) {
            lv.setSelection(0);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            lv.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setNoDataContent("没有符合条件的老师");
            emptyLayout.setErrorType(EmptyLayout.NODATA);
            lv.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadMoreCourses(Object data) {
        Teacher[] newTeachers = (Teacher[]) data;
        updateTeacherList(newTeachers, true);
        if (newTeachers.length > 0) {
            // 追加前 lastVisiblePosition 是加载条，也就是第一条新数据
            getListView().setSelection(lastVisiblePosition);
        }
    }

    @Override
    public void showLoadError(LoadingError error, boolean isFirstPage) {
        // The footer text is cleared on any failure so it does not keep showing loading.
        footerText.setText("");
        // A first-page failure replaces the list with a full-screen state; a later-page failure
        // keeps the rows and only shows a toast that depends on connectivity.
        if (isFirstPage) {
            // A retryCount of 3002 shows the same no-data message as an empty result instead of
            // the network error.
            if (error.retryCount == 3002) {
                emptyLayout.setNoDataContent("没有符合条件的老师");
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
            getListView().setVisibility(View.GONE);
        } else if (TDevice.hasInternet()) {
            ToastUtil.showToast(R.string.loading_failed);
        } else {
            ToastUtil.showToast(R.string.network_error);
        }
    }

    private void updateTeacherList(Teacher[] newTeachers, boolean append) {
        // Notifications are paused so that clear and addAll redraw the list once;
        // notifyDataSetChanged then redraws and turns automatic notification back on.
        teacherAdapter.setNotifyOnChange(false);
        if (!append) {
            teacherAdapter.clear();
        }
        teacherAdapter.addAll(Arrays.asList(newTeachers));
        teacherAdapter.notifyDataSetChanged();
        footerText.setText("");
    }

    private static class TeacherHolder {
        ImageView portrait;
        TextView name;
        TextView hour;
        TextView studentCount;
        TextView rating;
        TextView grade;
        TextView subject;
        View separator;
    }

    private class TeacherListAdapter extends ArrayAdapter<Teacher> {

        TeacherListAdapter() {
            // Passing teachers makes it the adapter's storage; the application context serves the
            // adapter, while rows inflate from the parent's context.
            super(AppContext.getInstance(), R.layout.list_item_teacher, teachers);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_teacher, parent, false);
                TeacherHolder holder = new TeacherHolder();
                holder.portrait = (ImageView) convertView.findViewById(R.id.iv_portraint);
                holder.name = (TextView) convertView.findViewById(R.id.tv_teacher_name);
                holder.hour = (TextView) convertView.findViewById(R.id.tv_hour);
                holder.studentCount = (TextView) convertView.findViewById(R.id.tv_student_count);
                holder.rating = (TextView) convertView.findViewById(R.id.tv_rating);
                holder.grade = (TextView) convertView.findViewById(R.id.tv_grade);
                holder.subject = (TextView) convertView.findViewById(R.id.tv_subject);
                holder.separator = convertView.findViewById(R.id.separator_line);
                convertView.setTag(holder);
            }
            TeacherHolder holder = (TeacherHolder) convertView.getTag();
            // position is always below teachers.size() here, because the footer is drawn by the
            // ListView, not by this adapter.
            Teacher teacher = teachers.get(position);
            holder.name.setText(teacher.name);
            // Grade and separator are shown or hidden together, hidden for a null or empty grade;
            // visibility is set both ways so a recycled row does not keep an old state.
            boolean hasGrade = teacher.grade != null && !teacher.grade.isEmpty();
            holder.grade.setVisibility(hasGrade ? View.VISIBLE : View.GONE);
            holder.separator.setVisibility(hasGrade ? View.VISIBLE : View.GONE);
            holder.grade.setText(teacher.grade);
            holder.subject.setVisibility(teacher.subject != null && !teacher.subject.isEmpty() ? View.VISIBLE : View.GONE);
            holder.subject.setText(teacher.subject);
            // Numbers are turned into text by string concatenation, because setText with a bare
            // int would be taken as a resource id.
            holder.hour.setText(teacher.hour + "课时");
            holder.studentCount.setText(teacher.studentCount + "");
            holder.rating.setText(teacher.rating + "");
            GN100Image.loadPortrait(teacher.thumb, holder.portrait);
            return convertView;
        }
    }
}
