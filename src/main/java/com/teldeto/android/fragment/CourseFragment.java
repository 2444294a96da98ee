/*
 * Shows a paged course list for TeacherCourseListActivity, with an EmptyLayout for the loading,
 * empty and error states and a back-to-top button. The host pushes data in through the
 * IUpdatableFragment calls: refreshCourses replaces the list, loadMoreCourses appends a page, and
 * showLoadError chooses between the empty layout and a toast. The fragment asks the host for more
 * when scrolling settles on the footer row, and for a reload when the layout's reload button is
 * clicked. onCreateView must run before onActivityCreated, which uses backTopButton, and both
 * before any data call, which touch footerText and the list view.
 */
package com.teldeto.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.Course;
import com.teldeto.android.controller.LoadingError;
import com.teldeto.android.interf.IUpdatableFragment;
import com.teldeto.android.ui.CourseDetailActivity;
import com.teldeto.android.ui.TeacherCourseListActivity;
import com.teldeto.android.util.DetailUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 课程Fragment
 */
public class CourseFragment extends ListFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, IUpdatableFragment {

    private EmptyLayout emptyLayout;
    private ImageView backTopButton;
    private ArrayList<Course> courses = new ArrayList<>();
    /**
     * Declared after courses so the adapter's constructor receives an existing list; the adapter
     * then reads and writes that same list.
     */
    private CourseListAdaper courseAdapter = new CourseListAdaper();
    /**
     * Guards the clear and addAll in updateCourseList; no other code in this class synchronizes on
     * it.
     */
    private final Object lock = new Object();
    /**
     * Index of the last row on screen, set by onScroll. The footer counts as a row, so with 20
     * courses the footer sits at index 20, and this equals the adapter count when the footer is
     * the last visible row.
     */
    private int lastVisiblePosition = 0;
    private int visibleItemCount = 0;
    private TextView footerText = null;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ListView lv = getListView();
        // The footer is inflated without a parent; it only shows loading text while more courses
        // are requested.
        View footerView = getLayoutInflater(savedInstanceState).inflate(
                R.layout.list_view_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.tv_footer);
        lv.addFooterView(footerView);
        lv.setOnScrollListener(this);
        setListAdapter(courseAdapter);
        // backTopButton was found in onCreateView, which runs before this callback.
        backTopButton.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        // Switches to the loading state only while the empty layout is already visible, so a list
        // on screen is not covered.
        if (emptyLayout != null) {
            if (emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setLoadingContent(" ");
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_course_list, null);
        backTopButton = (ImageView) view.findViewById(R.id.btn_back_top);
        // Stays hidden until onScroll finds the list scrolled far enough.
        backTopButton.setVisibility(View.GONE);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        emptyLayout.setLoadingContent(" ");
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // Clicks reported by the layout reach onClick, which reloads when the clicked view's id is
        // btn_reload.
        emptyLayout.setOnLayoutClickListener(this);

        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The bound check ignores the footer row, whose position equals courses.size().
        if (position < courses.size() && position >= 0) {
            Course course = courses.get(position);
            Intent intent = new Intent(AppContext.getInstance(), CourseDetailActivity.class);
            intent.putExtra("courseID", String.valueOf(course.id));
            startActivity(intent);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // For example, first visible 10 with 6 visible rows gives 15.
        lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
        // Shows the button once the list has moved down at least a screenful of rows, e.g. first
        // visible 6 with 6 rows on screen, and only while the empty layout is gone.
        boolean visableBackTop = (firstVisibleItem >= visibleItemCount) &&
                (emptyLayout.getVisibility() == View.GONE);
        backTopButton.setVisibility(visableBackTop ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int count  = courseAdapter.getCount();
        // Requests more only when scrolling has stopped with the footer as the last visible row.
        // The host's boolean result decides whether the footer reads as loading or is cleared.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisiblePosition == count) {
            if (((TeacherCourseListActivity)getActivity()).loadMoreCourses()) {
                footerText.setText(R.string.loading);
            } else {
                footerText.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backTopButton) {
            // Jumps the list back to the first row; onScroll then hides the button again.
            getListView().setSelection(0);
        } else if (v.getId() == R.id.btn_reload) {
            ((TeacherCourseListActivity) getActivity()).requestCourses();
        }
    }

    @Override
    public void refreshCourses(Object object) {
        // Resets the scroll positions so values from the old list cannot trigger a load-more on
        // the new one.
        lastVisiblePosition = 0;
        visibleItemCount = 0;
        // object must be a non-null Course[]; an empty array replaces the list with nothing and
        // shows the no-data state.
        Course[] newCourses = (Course[]) object;
        updateCourseList(Arrays.asList(newCourses), false);
        ListView lv = getListView();
        if (newCourses.length > 0) {
            lv.setSelection(0); // 回到最上面，初始化列表数据
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            lv.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
            lv.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadMoreCourses(Object object) {
        Course[] newCourses = (Course[]) object;
        updateCourseList(Arrays.asList(newCourses), true);
        ListView lv = getListView();
        if (newCourses.length > 0) {
            // Selects the row that was last visible before the append. When the footer was
            // showing, that is where the new page begins: with 20 old courses the footer was at
            // 20, and position 20 is now the first new course.
            lv.setSelection(lastVisiblePosition);
        }
    }
    @Override
    public void showLoadError(LoadingError error, boolean fromReload) {
        footerText.setText("");
        if (fromReload) {
            // A retryCount of 3002 takes the no-data branch with its own message; every other
            // reload failure shows the network error state.
            if (error.retryCount == 3002) {
                emptyLayout.setNoDataContent("没有符合条件的课程");
                emptyLayout.setErrorType(EmptyLayout.NODATA);
                ListView lv = getListView();
                lv.setVisibility(View.GONE);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ListView lv = null;
                // getListView can throw if the fragment's view is not created yet; the exception
                // is printed and the error layout still shows.
                try {
                    lv = getListView();
                    lv.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Failures outside a reload keep the current list and only pick a toast text by
            // connectivity.
            if (TDevice.hasInternet()) {
                ToastUtil.showToast(R.string.loading_failed);
            } else {
                ToastUtil.showToast(R.string.network_error);
            }
        }
    }

    /**
     * isPullUp false replaces the contents and true appends. With notification off during clear
     * and addAll, the list redraws once at notifyDataSetChanged, and the changes land in courses
     * because the adapter was built on that list.
     */
    public void updateCourseList(List<Course> newCourses, boolean isPullUp) {
        courseAdapter.setNotifyOnChange(false);
        synchronized (lock) {
            if (!isPullUp) {
                courseAdapter.clear();
            }

            courseAdapter.addAll(newCourses);
        }
        courseAdapter.notifyDataSetChanged();
        // Clears any loading text the footer showed while the page was requested.
        footerText.setText("");
    }

    /**
     * 课程Holder
     *
     */
    private static class CourseHolder {
        public ImageView thumb;
        public ImageView liveState;
        public TextView courseName;
        public TextView price;
        public TextView institute;
        public TextView gradeText;
        public TextView subject;
        public TextView courseType;
        public TextView rating;
        public TextView studentCount;
        public TextView commentCount;
        public TextView organization;
    }

    /**
     * 课程ListAdapter
     *
     */
    private class CourseListAdaper extends ArrayAdapter<Course> {

        public CourseListAdaper() {
            super(AppContext.getInstance(), R.layout.list_item_course, courses);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) AppContext.getInstance()
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(R.layout.list_item_course,
                        parent, false);
                CourseHolder holder = new CourseHolder();
                holder.thumb = (ImageView) convertView
                        .findViewById(R.id.iv_courses);
                holder.liveState = (ImageView) convertView
                        .findViewById(R.id.live_state);
                holder.courseName = (TextView) convertView
                        .findViewById(R.id.tv_course_name);
                holder.price = (TextView) convertView
                        .findViewById(R.id.tv_price);
                holder.institute = (TextView) convertView
                        .findViewById(R.id.tv_education_institute);
                holder.gradeText = (TextView) convertView
                        .findViewById(R.id.tv_grade);
                holder.subject = (TextView) convertView
                        .findViewById(R.id.tv_subject);
                holder.courseType = (TextView) convertView
                        .findViewById(R.id.tv_course_type);
                holder.rating = (TextView) convertView
                        .findViewById(R.id.tv_rating);
                holder.studentCount = (TextView) convertView
                        .findViewById(R.id.tv_student_count);
                holder.commentCount = (TextView) convertView
                        .findViewById(R.id.tv_comment_count);
                // Looks up the same id as institute, so both fields hold one TextView; only
                // organization is written in getView.
                holder.organization = (TextView) convertView
                        .findViewById(R.id.tv_education_institute);

                convertView.setTag(holder);
            }

            CourseHolder holder = (CourseHolder) convertView.getTag();
            // Reads the adapter's backing list directly, so position lines up with the adapter's
            // item.
            Course course = courses.get(position);
            Resources resources = AppContext.getInstance().getResources();

            String priceText;
            int textColor;

            holder.courseName.setText(course.name);

            // 价格
            if (course.isFree()) {
                priceText = DetailUtil.getFreeLabel();
                textColor = resources.getColor(R.color.main_blue);
            } else {
                priceText = DetailUtil.formatPrice(course.price);
                textColor = resources.getColor(R.color.dark_orange);
            }
            holder.price.setText(priceText);
            holder.price.setTextColor(textColor);

            // 级别
            holder.gradeText.setVisibility((course.grade == null || course.grade.isEmpty()) ? View.GONE : View.VISIBLE);
            holder.gradeText.setText(course.grade);

            // 科目
            holder.subject.setVisibility((course.subject == null || course.subject.isEmpty()) ? View.GONE : View.VISIBLE);
            holder.subject.setText(course.subject);

            holder.rating.setText("综合评分：" + course.score);

            // 课程类型
            holder.courseType.setVisibility((course.courseType == null || course.courseType.isEmpty()) ? View.GONE : View.VISIBLE);
            holder.courseType.setText(course.courseType);

            // 机构
            holder.organization.setText(course.org);

            // 直播状态
            holder.liveState.setVisibility(course.isLive() ? View.VISIBLE : View.GONE);

            // 学生
            String student = String.format("学生：%d", course.studentSize);
            holder.studentCount.setText(student);

            // 评论
            String comment = String.format("评论：%d", course.comment);
            holder.commentCount.setText(comment);

            // The thumbnail is loaded into the reused ImageView every time, so a recycled row
            // always gets the current course's image.
            GN100Image.loadThumb(course.thumb, holder.thumb);

            return convertView;
        }
    }
}
