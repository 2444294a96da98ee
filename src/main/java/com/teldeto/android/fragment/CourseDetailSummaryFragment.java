/*
 * Shows the summary tab of a course detail screen: a list of the course's classes with a footer of
 * institute, grade, section count and content labels. initView inflates the footer and attaches it
 * before the adapter, then wires the list's scroll callbacks and a swipe area on the bottom panel,
 * all of which forward to the hosting CourseDetailActivity. loadData and updateDetails both take a
 * CourseDetails, fill the footer labels and copy its classes into the list that the adapter wraps.
 * The footer labels exist only after initFooterView, so initView must run before either data
 * method.
 */
package com.teldeto.android.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.CommonTabHostFragment;
import com.teldeto.android.bean.CourseClass;
import com.teldeto.android.bean.CourseDetails;
import com.teldeto.android.ui.CourseDetailActivity;
import com.teldeto.android.widget.DetailListView;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailSummaryFragment extends CommonTabHostFragment {

    @Bind(R.id.lv_course_classes)
    DetailListView courseClasses;

    @Bind(R.id.iv_teacher_more)
    ImageView teacherMore;

    @Bind(R.id.ll_course_summary_bottom)
    ViewGroup courseSummaryBottom;

    private TextView institute;
    private TextView grade;
    private TextView sectionCount;
    private TextView content;
    private View footerView;
    /**
     * Backing list of the adapter, which is built on this list, so updateClassList changes the
     * rows by mutating it in place.
     */
    private List<CourseClass> classes = new ArrayList<>();
    /**
     * Declared after classes so that list already exists when the adapter's constructor captures
     * it, since field initializers run in textual order.
     */
    private ClassListAdapter classAdapter = new ClassListAdapter();
    /**
     * Touch-down position recorded by the bottom panel's listener; only the Y value is compared on
     * release.
     */
    float touchStartX;
    float touchStartY;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_summary;
    }

    /**
     * Inflates the footer without a parent and caches its four labels for fillHeader to write.
     */
    public void initFooterView() {
        footerView = View.inflate(getActivity(), R.layout.view_course_detail_summary_foot, null);

        institute = (TextView) footerView.findViewById(R.id.tv_education_institute);
        grade = (TextView) footerView.findViewById(R.id.tv_grade);
        sectionCount = (TextView) footerView.findViewById(R.id.tv_course_section_count);
        content = (TextView)footerView.findViewById(R.id.tv_course_content);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        initFooterView();
        // Runs after initFooterView because setupListView attaches footerView, which must already
        // be inflated.
        setupListView();

        teacherMore.setOnClickListener(this);
        // Each callback checks the result of getActivity() for CourseDetailActivity, so another host gets no
        // callback instead of a cast failure.
        courseClasses.setOnDetailScrollListener(new DetailListView.OnDetailScrollListener() {
            @Override
            public void onDetailScrollDown() {
                if (getActivity() instanceof CourseDetailActivity) {
                    ((CourseDetailActivity) getActivity()).onSummaryScrollDown();
                }
            }

            @Override
            public void onDetailScrollUp() {
                if (getActivity() instanceof CourseDetailActivity) {
                    ((CourseDetailActivity) getActivity()).onSummaryScrollUp();
                }
            }
        });
        // Treats the bottom panel as a swipe area with a 5 pixel dead zone each way. For example,
        // down at y=100 and up at y=90 gives dY=-10 and calls onSummaryScrollDown, while up at
        // y=103 gives 3 and calls nothing. Returning true consumes the down event, so the same
        // panel also receives the matching up.
        courseSummaryBottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = motionEvent.getX();
                        touchStartY = motionEvent.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        float dY = motionEvent.getY() - touchStartY;
                        if(dY > 5.0f) {
                            ((CourseDetailActivity) getActivity()).onSummaryScrollUp();
                        }
                        else if(dY < -5.0f) {
                            ((CourseDetailActivity) getActivity()).onSummaryScrollDown();
                        }
                        break;
                }
                return true;
            }
        });
    }

    private void setupListView() {
        // The footer is added before setAdapter, so the list holds the footer from the start.
        courseClasses.addFooterView(footerView);
        courseClasses.setAdapter(classAdapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The details come from the result of getActivity(), cast to CourseDetailActivity, and must be
        // non-null; fillHeader reads its fields without a check.
        CourseDetails details = ((CourseDetailActivity) getActivity()).getCourseDetails();
        fillHeader(details);
        updateClassList(details.classes);
    }

    @Override
    public void onClick(View view) {
        // Hides both the bottom panel and the arrow; a later updateClassList can show the arrow
        // again, but nothing here restores the panel.
        if (teacherMore == view) {
            courseSummaryBottom.setVisibility(View.GONE);
            teacherMore.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty array returns early and leaves the previous rows and arrow state unchanged.
     * Because classes is mutated directly instead of through the adapter, the single
     * notifyDataSetChanged is what redraws the list.
     */
    private void updateClassList(CourseClass[] allClasses) {
        if (allClasses == null || allClasses.length <= 0) {
            return;
        }

        classAdapter.setNotifyOnChange(false);
        classes.clear();
        for (int i = 0; i < allClasses.length; i++) {
            classes.add(allClasses[i]);
        }
        classAdapter.notifyDataSetChanged();
        // 当老师innerlistview的item个数大于三个的时候，要显示老师详情更多按钮
        if (courseClasses.getCount() > 3) {
            teacherMore.setVisibility(View.VISIBLE);
        } else {
            teacherMore.setVisibility(View.GONE);
        }
    }

    /**
     * courseData must be non-null. The section count comes only from the first class's outline
     * items plus the unit 节, so 12 items in classes[0] show "12节", and a missing class array or
     * outline shows "0节".
     */
    private void fillHeader(CourseDetails courseData) {
        institute.setText(courseData.org);
        grade.setText(courseData.grade);
        if (courseData.classes != null && courseData.classes.length > 0
                && courseData.classes[0].outlineItems != null) {
            sectionCount.setText(courseData.classes[0].outlineItems.length + "节");
        } else {
            sectionCount.setText("0节");
        }

        content.setText(courseData.cate);
    }

    /**
     * Same steps as loadData, but with details pushed in by the caller instead of read from the
     * activity.
     */
    public void updateDetails(CourseDetails details) {
        fillHeader(details);
        updateClassList(details.classes);
    }

    /**
     * Reuses convertView and its ClassHolder tag, so the findViewById calls run once per row view
     * rather than once per bind.
     */
    private class ClassListAdapter extends ArrayAdapter<CourseClass> {
        public ClassListAdapter() {
            super(AppContext.getInstance(), R.layout.list_item_course_class, classes);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) AppContext.getInstance()
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_item_course_class, parent, false);
                ClassHolder holder = new ClassHolder();
                holder.portrait = (ImageView) convertView.findViewById(R.id.portraint);
                holder.teacherName = (TextView) convertView.findViewById(R.id.tv_teacher);
                holder.className = (TextView) convertView.findViewById(R.id.tv_class_name);
                holder.startDateTime = (TextView) convertView.findViewById(R.id.tv_start_date_time);
                holder.address = (TextView) convertView.findViewById(R.id.tv_address);

                convertView.setTag(holder);
            }

            ClassHolder holder = (ClassHolder) convertView.getTag();
            // Reads the fragment's classes list, which is the adapter's backing list, so position
            // matches the adapter's item.
            CourseClass courseClass = classes.get(position);

            holder.teacherName.setText("讲师:" + courseClass.classTeacher);
            holder.className.setText(courseClass.className);
            holder.startDateTime.setText(courseClass.startDateTime + "开课");
            holder.address.setText(courseClass.address);
            // The portrait is loaded into the reused ImageView every time, so a recycled row
            // always gets the current teacher's image.
            GN100Image.loadPortrait(courseClass.teacherPortrait, holder.portrait);

            return convertView;
        }
    }

    // 班级ViewHolder
    private static class ClassHolder {
        public ImageView portrait;
        public TextView teacherName;
        public TextView className;
        public TextView startDateTime;
        public TextView address;
    }


}
