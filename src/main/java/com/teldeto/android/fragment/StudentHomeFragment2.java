/*
 * Builds the student home screen as one scrolling list with a header. parseList flattens the
 * server's index response into a list of CoursesEntity rows, each tagged with a listType, and
 * MyAdatper renders every row from one shared layout by showing just the section for that type.
 * parseHeader and onHeaderLoaded keep the header data in homeData, which drives the ad carousel,
 * the four school-level shortcuts and their clicks. The hot-teacher block is a single view moved
 * between rows and paged four teachers at a time, with MyHandler re-running showEmptyFooter every
 * five seconds. Hot courses use a second adapter, MyHotCourseAdapter2, that is kept across binds.
 */
package com.teldeto.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.CommonHaveHeaderAndFooterListFragment;
import com.teldeto.android.base.ListBaseAdapter;
import com.teldeto.android.bean.Entity;
import com.teldeto.android.bean.ListEntity;
import com.teldeto.android.bean.StudentIndexListEntity;
import com.teldeto.android.bean.StudentIndexResult;
import com.teldeto.android.controller.DispatchService;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.HorizontalListView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 学生端 主界面
 */
public class StudentHomeFragment2 extends
        CommonHaveHeaderAndFooterListFragment {
    /**
     * TAG is used as a log prefix when the shared hot-teacher view is detached from one row and
     * added to another.
     */
    private static final String TAG = StudentHomeFragment2.class
            .getCanonicalName();

    /**
     * This is the holder for one item of the horizontal hot-course strip. It is built and tagged
     * by MyHotCourseAdapter2.getView.
     */
    static class HotCourseViewHolder {
        @Bind(R.id.v_left_empty)
        View vLeftEmpty;
        @Bind(R.id.v_right_empty)
        View vRightEmpty;
        @Bind(R.id.iv_hot_course)
        ImageView ivHotCourse;
        @Bind(R.id.tv_hot_course_name)
        TextView tvHotCourseName;

        HotCourseViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One holder covers every row type. getItemView decides which of its sections are visible from
     * the row's listType.
     */
    static class ViewHolder {
        @Bind(R.id.rl_tag)
        RelativeLayout rlTag;
        @Bind(R.id.tv_tag)
        TextView tvTag;
        @Bind(R.id.tv_tag_more)
        TextView tvTagMore;

        @Bind(R.id.ll_today_live_broadcast)
        LinearLayout llTodayLiveBroadcast;
        @Bind(R.id.v_today_live_broadcast_bottom_empty)
        View vTodayLiveBroadcastBottomEmpty;
        @Bind(R.id.iv_today_live_broadcast_course_icon)
        ImageView ivTodayLiveBroadcastCourseIcon;
        @Bind(R.id.tv_today_live_broadcast_course_name)
        TextView tvTodayLiveBroadcastCourseName;
        @Bind(R.id.tv_today_live_broadcast_section_name)
        TextView tvTodayLiveBroadcastSectionName;
        @Bind(R.id.tv_today_live_broadcast_money_tag)
        TextView tvLiveBroadcastMoneyTag;
        @Bind(R.id.tv_today_live_broadcast_course_price)
        TextView tvTodayLiveBroadcastCoursePrice;
        @Bind(R.id.tv_today_live_broadcast_course_free)
        TextView tvTodayLiveBroadcastCourseFree;
        @Bind(R.id.tv_today_live_broadcast_teacher_name)
        TextView tvTodayLiveBroadcastTeacherName;
        @Bind(R.id.iv_today_live_broadcast_course_status)
        ImageView ivTodayLiveBroadcastCourseStatus;
        @Bind(R.id.tv_today_live_broadcast_course_status)
        TextView tvTodayLiveBroadcastCourseStatus;
        @Bind(R.id.rl_today_live_broadcast_course_status)
        RelativeLayout rlTodayLiveBroadcastCourseStatus;

        @Bind(R.id.rl_history_live_broadcast)
        RelativeLayout rlHistoryLiveBroadcast;

        @Bind(R.id.ll_hot_course)
        LinearLayout llHotCourse;
        @Bind(R.id.tv_hot_course)
        TextView tvHotCourse;
        @Bind(R.id.tv_hot_course_more)
        TextView tvHotCourseMore;
        @Bind(R.id.hlv_hot_course)
        HorizontalListView hlvHotCourse;

        @Bind(R.id.ll_hot_teacher_container)
        LinearLayout llHotTeacherContainer;

        @Bind(R.id.ll_recommend)
        LinearLayout llRecommend;
        @Bind(R.id.iv_course_icon)
        ImageView ivCourseIcon;
        @Bind(R.id.tv_course_name)
        TextView tvCourseName;
        @Bind(R.id.tv_student_number)
        TextView tvStudentNumber;
        @Bind(R.id.tv_subject)
        TextView tvSubject;
        @Bind(R.id.tv_grade)
        TextView tvGrade;
        @Bind(R.id.tv_money_tag)
        TextView tvMoneyTag;
        @Bind(R.id.tv_course_price)
        TextView tvCoursePrice;
        @Bind(R.id.tv_course_free)
        TextView tvCourseFree;
        @Bind(R.id.tv_course_status)
        TextView tvCourseStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * This is the holder for the list header, created in createHeaderView. showRefreshing later
     * writes homeData.types names and ids onto its level labels.
     */
    static class ViewHeaderHolder {
        @Bind(R.id.ll_cycle_img_container)
        LinearLayout llCycleImgContainer;

        @Bind(R.id.ll_primary_school)
        LinearLayout llPrimarySchool;
        @Bind(R.id.iv_primary_school)
        ImageView ivPrimarySchool;
        @Bind(R.id.tv_primary_school)
        TextView tvPrimarySchool;

        @Bind(R.id.ll_junior_high_school)
        LinearLayout llJuniorHighSchool;
        @Bind(R.id.iv_junior_high_school)
        ImageView ivJuniorHighSchool;
        @Bind(R.id.tv_junior_high_school)
        TextView tvJuniorHighSchool;

        @Bind(R.id.ll_senior_middle_school)
        LinearLayout llSeniorMiddleSchool;
        @Bind(R.id.iv_senior_middle_school)
        ImageView ivSeniorMiddleSchool;
        @Bind(R.id.tv_senior_middle_school)
        TextView tvSeniorMiddleSchool;

        @Bind(R.id.ll_all_school)
        LinearLayout llAllSchool;
        @Bind(R.id.iv_all_school)
        ImageView ivAllSchool;
        @Bind(R.id.tv_all_school)
        TextView tvAllSchool;

        @Bind(R.id.iv_set_interest)
        ImageView ivSetInterest;

        ViewHeaderHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * This is the adapter for the main list. The per-row holder is kept in a field that the bind
     * helpers read, while the hot-teacher fields persist across rows and across timer ticks. The
     * fragment keeps it in its adapter field, where MyHandler finds it.
     */
    class MyAdatper extends
            ListBaseAdapter<StudentIndexResult.CoursesEntity> {

        private int layoutId;

        /**
         * This is the row currently being bound. The helpers read it instead of taking it as a
         * parameter, so they must only be called after getItemView has set it for that row.
         */
        private ViewHolder holder;

        /**
         * This is the single hot-teacher block. It is inflated the first time a listType 3 row is
         * bound, then moved into whichever row container needs it.
         */
        private View hotTeacherView;
        ViewHotTeachersHolder hotTeachersHolder;
        /**
         * This is the most recent listType 3 row. showEmptyFooter reads its listData and listTag
         * on every call, including calls from the timer.
         */
        private StudentIndexResult.CoursesEntity hotTeacherEntity;
        /**
         * This is the index of the first teacher to show on the next call. It advances by 4 per
         * call and wraps to 0 when fewer than four entries remain from it.
         */
        private int hotTeacherPage = 0;

        public MyAdatper(int layoutId) {
            this.layoutId = layoutId;
        }

        /**
         * Returns the row's courseId, or 0 when the position is at or past the end of items.
         */
        @Override
        public long getItemId(int position) {
            return items.size() > position ? items.get(position).courseId
                    : 0;
        }

        @Override
        public View getItemView(int position, View convertView,
                                ViewGroup parent) {

            // The holder is cleared first so a stale holder from the previous row is never used if
            // the branches below change.
            holder = null;
            // A new row is inflated when there is no view to reuse or the view carries no holder
            // tag. Otherwise the tagged holder is reused as is.
            if (convertView == null || convertView.getTag() == null) {
                LayoutInflater inflater = getInflater(parent.getContext());
                convertView = inflater.inflate(layoutId, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            StudentIndexResult.CoursesEntity course = items.get(position);
            // Every case sets all six sections' visibility because convertView may be a recycled
            // row of another type. The listType values come from parseList: -1 is a tag, 0 the
            // empty-live placeholder, 1 a live course, 2 hot courses, 3 hot teachers and 4 a
            // recommended course.
            switch (course.listType) {
                case 1:
                    holder.rlTag.setVisibility(View.GONE);
                    holder.llRecommend.setVisibility(View.GONE);
                    holder.llHotTeacherContainer.setVisibility(View.GONE);
                    holder.llHotCourse.setVisibility(View.GONE);
                    holder.rlHistoryLiveBroadcast.setVisibility(View.GONE);
                    holder.llTodayLiveBroadcast.setVisibility(View.VISIBLE);
                    bindLiveItem(course);
                    break;
                case 0:
                    holder.rlTag.setVisibility(View.GONE);
                    holder.llRecommend.setVisibility(View.GONE);
                    holder.llHotTeacherContainer.setVisibility(View.GONE);
                    holder.llHotCourse.setVisibility(View.GONE);
                    holder.rlHistoryLiveBroadcast.setVisibility(View.VISIBLE);
                    holder.llTodayLiveBroadcast.setVisibility(View.GONE);
                    // The listener is set again on every bind because the placeholder view may
                    // have been recycled from another row.
                    holder.rlHistoryLiveBroadcast
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UIHelper.a((Context) StudentHomeFragment2.this.getActivity(), 1);
                                }
                            });
                    break;
                case 2:
                    holder.rlTag.setVisibility(View.GONE);
                    holder.llRecommend.setVisibility(View.GONE);
                    holder.llHotTeacherContainer.setVisibility(View.GONE);
                    holder.llHotCourse.setVisibility(View.VISIBLE);
                    holder.rlHistoryLiveBroadcast.setVisibility(View.GONE);
                    holder.llTodayLiveBroadcast.setVisibility(View.GONE);
                    bindHotCourses(course);
                    break;
                case 3:
                    holder.rlTag.setVisibility(View.GONE);
                    holder.llRecommend.setVisibility(View.GONE);
                    holder.llHotTeacherContainer.setVisibility(View.VISIBLE);
                    holder.llHotCourse.setVisibility(View.GONE);
                    holder.rlHistoryLiveBroadcast.setVisibility(View.GONE);
                    holder.llTodayLiveBroadcast.setVisibility(View.GONE);
                    // The entity is stored before showEmptyFooter runs, since that method and
                    // later timer ticks read the field rather than a parameter.
                    this.hotTeacherEntity = course;
                    // The block and its holder are created only once. Every later listType 3 bind
                    // reuses them, so their slots keep whatever the last call wrote.
                    if (this.hotTeachersHolder == null) {
                        LayoutInflater inflater = getInflater(parent.getContext());
                        this.hotTeacherView = inflater.inflate(
                                R.layout.list_item_student_home_hot_teacher, null);
                        hotTeachersHolder = new ViewHotTeachersHolder(
                                hotTeacherView);
                    }
                    // The view is moved only into an empty container, so a row that already holds
                    // the block is left untouched. The cast assumes the previous parent is a
                    // LinearLayout, which holds while the block is only ever added to
                    // llHotTeacherContainer.
                    if (holder.llHotTeacherContainer.getChildCount() == 0) {
                        // the shared hot teacher view can only have one parent
                        ViewParent parentView = hotTeacherView.getParent();
                        if (parentView != null) {
                            TLog.a(TAG + " - HOT TEACHER ", "remove view");
                            ((LinearLayout) parentView)
                                    .removeView(hotTeacherView);
                        }
                        TLog.a(TAG + " - HOT TEACHER ", "add view");
                        holder.llHotTeacherContainer.addView(hotTeacherView);
                    }
                    // Fills the block with the next group of four teachers and restarts the
                    // five-second timer. Binding this row also advances the page.
                    showEmptyFooter();
                    break;
                case 4:
                    holder.rlTag.setVisibility(View.GONE);
                    holder.llRecommend.setVisibility(View.VISIBLE);
                    holder.llHotTeacherContainer.setVisibility(View.GONE);
                    holder.llHotCourse.setVisibility(View.GONE);
                    holder.rlHistoryLiveBroadcast.setVisibility(View.GONE);
                    holder.llTodayLiveBroadcast.setVisibility(View.GONE);
                    bindCourseItem(course);
                    break;
                case -1:
                    holder.rlTag.setVisibility(View.VISIBLE);
                    holder.llRecommend.setVisibility(View.GONE);
                    holder.llHotTeacherContainer.setVisibility(View.GONE);
                    holder.llHotCourse.setVisibility(View.GONE);
                    holder.rlHistoryLiveBroadcast.setVisibility(View.GONE);
                    holder.llTodayLiveBroadcast.setVisibility(View.GONE);
                    // tagType comes from parseList: 1 marks the live-section tag and 4 marks the
                    // recommends tag.
                    holder.tvTag.setText(course.listTag);
                    // Only tagType 1 attaches a click listener. The default case shows "more"
                    // without setting one, so a recycled view keeps whatever listener it had
                    // before.
                    switch (course.tagType) {
                        default:
                            holder.tvTagMore.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            holder.tvTagMore.setVisibility(View.VISIBLE);
                            holder.tvTagMore
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            UIHelper.a((Context) StudentHomeFragment2.this.getActivity(), 0);
                                        }
                                    });
                            break;
                        case 4:
                            holder.tvTagMore.setVisibility(View.GONE);
                            break;
                    }

                    break;
            }
            return convertView;
        }

        /**
         * Fills today's live section from one live course. This must run after getItemView has set
         * holder.
         */
        private void bindLiveItem(final StudentIndexResult.CoursesEntity entity) {
            String courseImage = entity.courseImage;
            GN100Image.d(courseImage,
                    holder.ivTodayLiveBroadcastCourseIcon);
            holder.tvTodayLiveBroadcastCourseName.setText(entity.courseName);
            holder.tvTodayLiveBroadcastSectionName.setText(entity.sectionName);
            holder.tvTodayLiveBroadcastTeacherName.setText(" | 主讲:"
                    + entity.teacherName);
            holder.rlTodayLiveBroadcastCourseStatus
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Status 1 shows a toast in place of opening the session. Any other
                            // status passes planId and 2 to UIHelper.a.
                            if (entity.status == 1) {
                                ToastUtil.a(R.string.no_open_class);
                            } else {
                                UIHelper
                                        .a(StudentHomeFragment2.this.getActivity(), entity.planId, 2);
                            }
                        }
                    });
            // Type 0 clears any drawable a recycled row left behind. Type 1 puts the try-and-see
            // drawable to the right of the section name with 10 px padding.
            switch (entity.livePublicType) {
                case 0:
                    holder.tvTodayLiveBroadcastSectionName
                            .setCompoundDrawablePadding(0);
                    holder.tvTodayLiveBroadcastSectionName
                            .setCompoundDrawables(null, null, null, null);
                    break;
                case 1:
                    holder.tvTodayLiveBroadcastSectionName
                            .setCompoundDrawablePadding(10);
                    Drawable drawable = StudentHomeFragment2.this.getResources()
                            .getDrawable(
                                    R.drawable.student_home_try_and_see);
                    // setCompoundDrawables draws the drawable with its current bounds, so without
                    // setBounds it would have empty bounds and not appear. Here the bounds are set
                    // to its minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    holder.tvTodayLiveBroadcastSectionName
                            .setCompoundDrawables(null, null, drawable,
                                    null);
                    break;
            }
            // Each status sets the icon, text colour and text together. Only status 1 shows the
            // course's own time string, while 2 and 3 use fixed string resources.
            switch (entity.status) {
                case 1:// 未开始:预计开课时间
                    holder.ivTodayLiveBroadcastCourseStatus
                            .setImageResource(R.drawable.student_home_pending_class);
                    holder.tvTodayLiveBroadcastCourseStatus.setTextColor(StudentHomeFragment2.this.getResources()
                            .getColor(R.color.text_blue));
                    holder.tvTodayLiveBroadcastCourseStatus
                            .setText(entity.time);
                    break;
                case 2:// 授课中
                    holder.ivTodayLiveBroadcastCourseStatus
                            .setImageResource(R.drawable.student_home_in_class);
                    holder.tvTodayLiveBroadcastCourseStatus.setTextColor(StudentHomeFragment2.this.getResources()
                            .getColor(R.color.text_red));
                    holder.tvTodayLiveBroadcastCourseStatus
                            .setText(R.string.in_class);
                    break;
                case 3:// 已结束:重播
                    holder.ivTodayLiveBroadcastCourseStatus
                            .setImageResource(R.drawable.student_home_finish_class);
                    holder.tvTodayLiveBroadcastCourseStatus.setTextColor(StudentHomeFragment2.this.getResources()
                            .getColor(R.color.text_cyan));
                    holder.tvTodayLiveBroadcastCourseStatus
                            .setText(R.string.replay);
                    break;
            }
            // feeType 0 shows only the free label. feeType 1 hides it and shows the money tag and
            // price text.
            switch (entity.feeType) {
                case 0:
                    holder.tvLiveBroadcastMoneyTag.setVisibility(View.GONE);
                    holder.tvTodayLiveBroadcastCoursePrice
                            .setVisibility(View.GONE);
                    holder.tvTodayLiveBroadcastCourseFree
                            .setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.tvLiveBroadcastMoneyTag.setVisibility(View.VISIBLE);
                    holder.tvTodayLiveBroadcastCoursePrice
                            .setVisibility(View.VISIBLE);
                    holder.tvTodayLiveBroadcastCourseFree
                            .setVisibility(View.GONE);
                    holder.tvTodayLiveBroadcastCoursePrice
                            .setText(entity.price);
                    break;
            }
        }

        /**
         * Fills the hot-course strip. When listData is null or empty, the whole section is hidden.
         */
        private void bindHotCourses(StudentIndexResult.CoursesEntity entity) {
            if (entity.listData != null && !entity.listData.isEmpty()) {
                // An empty listTag keeps whatever title the layout or a previous bind left.
                if (!TextUtils.isEmpty(entity.listTag)) {
                    holder.tvHotCourse.setText(entity.listTag);
                }
                holder.tvHotCourseMore
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DispatchService
                                        .a(
                                                StudentHomeFragment2.this.getActivity(),
                                                AppContext.a()
                                                        .a("user.currentCity"),
                                                0, 0,
                                                1,
                                                2001,
                                                1);
                            }
                        });
                // The tapped item is read back from the strip's adapter, so clicks follow its
                // current contents. Only that entity's courseId is passed on.
                holder.hlvHotCourse
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                StudentIndexResult.CoursesEntity i = (StudentIndexResult.CoursesEntity) parent
                                        .getItemAtPosition(position);
                                DispatchService.a(StudentHomeFragment2.this.getActivity(), i.courseId);
                            }
                        });
                // The adapter is created once from the first listData seen. Later binds load the
                // current listData into it, then attach it to a strip that has no adapter, or
                // notify it.
                if (hotCourseAdapter == null) {
                    hotCourseAdapter = new MyHotCourseAdapter2(
                            StudentHomeFragment2.this.getActivity(), R.layout.list_item_hot_course,
                            entity.listData);
                    holder.hlvHotCourse.setAdapter(hotCourseAdapter);
                } else {
                    // ArrayAdapter keeps the list given to its constructor as its own backing
                    // list, so entity.listData may be that very list. Copying it before clear()
                    // keeps addAll from receiving a list that clear() has just emptied.
                    List<StudentIndexResult.CoursesEntity> courses = new ArrayList<StudentIndexResult.CoursesEntity>(
                            entity.listData);
                    hotCourseAdapter.clear();
                    hotCourseAdapter.addAll(courses);
                    // The adapter was first attached to the strip of whichever row bound first. A
                    // row view inflated since then has a strip with no adapter yet.
                    if (holder.hlvHotCourse.getAdapter() == null) {
                        holder.hlvHotCourse.setAdapter(hotCourseAdapter);
                    } else {
                        hotCourseAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                holder.llHotCourse.setVisibility(View.GONE);
            }
        }

        /**
         * Fills the four hot-teacher slots from hotTeacherEntity and schedules the next page. It
         * runs from getItemView and from MyHandler, and both need a listType 3 row to have been
         * bound first so the entity and holder fields are set. Fewer than four entries hide the
         * container instead.
         */
        public void showEmptyFooter() {
            if (hotTeacherEntity.listData != null
                    && hotTeacherEntity.listData.size() >= 4) {
                if (!TextUtils.isEmpty(hotTeacherEntity.listTag)) {
                    hotTeachersHolder.tvHotTeacher
                            .setText(hotTeacherEntity.listTag);
                }
                // The "more" listener passes 0 in the same argument position where the hot-course
                // "more" listener passes 1.
                hotTeachersHolder.tvHotTeacherMore
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DispatchService
                                        .a(
                                                StudentHomeFragment2.this.getActivity(),
                                                AppContext.a()
                                                        .a("user.currentCity"),
                                                0, 0,
                                                0,
                                                2001,
                                                1);
                            }
                        });
                // Clicks read the teacher id back from the slot's content description at click
                // time. Because the loop below rewrites it, a tap opens whichever teacher the slot
                // currently shows.
                hotTeachersHolder.llHotTeacher0
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DispatchService
                                        .b(StudentHomeFragment2.this.getActivity(), Integer
                                                .parseInt(hotTeachersHolder.tvHotTeacher0
                                                        .getContentDescription()
                                                        .toString()));
                            }
                        });
                hotTeachersHolder.llHotTeacher1
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DispatchService
                                        .b(StudentHomeFragment2.this.getActivity(), Integer
                                                .parseInt(hotTeachersHolder.tvHotTeacher1
                                                        .getContentDescription()
                                                        .toString()));
                            }
                        });
                hotTeachersHolder.llHotTeacher2
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DispatchService
                                        .b(StudentHomeFragment2.this.getActivity(), Integer
                                                .parseInt(hotTeachersHolder.tvHotTeacher2
                                                        .getContentDescription()
                                                        .toString()));
                            }
                        });
                hotTeachersHolder.llHotTeacher3
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DispatchService
                                        .b(StudentHomeFragment2.this.getActivity(), Integer
                                                .parseInt(hotTeachersHolder.tvHotTeacher3
                                                        .getContentDescription()
                                                        .toString()));
                            }
                        });
                // With 10 entries, successive calls show 0–3, then 4–7. The next call sees 8 + 4 =
                // 12 > 10 and restarts at 0–3. With exactly 4 entries, every call shows 0–3.
                if (hotTeacherPage + 4 > hotTeacherEntity.listData
                        .size()) {// 轮播到最后一页
                    hotTeacherPage = 0;
                }
                // The window always starts at a multiple of 4, because the page only ever takes 0
                // or grows by 4. So i % 4 runs through slots 0, 1, 2 and 3 in order.
                for (int i = hotTeacherPage; i < hotTeacherPage + 4; i++) {
                    StudentIndexResult.CoursesEntity entity = hotTeacherEntity.listData
                            .get(i);
                    switch (i % 4) {
                        case 0:
                            GN100Image.c(
                                    entity.teacherImage,
                                    hotTeachersHolder.ivHotTeacher0);
                            hotTeachersHolder.tvHotTeacher0
                                    .setContentDescription(String
                                            .valueOf(entity.teacherId));
                            hotTeachersHolder.tvHotTeacher0
                                    .setText(entity.studentNum + " 学生");
                            hotTeachersHolder.tvHotTeacherName0
                                    .setText(entity.teacherName);
                            // Commas in the subject list become bars, so "a,b" is shown as "a|b".
                            hotTeachersHolder.tvHotTeacherSubjects0
                                    .setText(entity.subjects.replace(",",
                                            "|"));
                            break;
                        case 1:
                            GN100Image.c(
                                    entity.teacherImage,
                                    hotTeachersHolder.ivHotTeacher1);
                            hotTeachersHolder.tvHotTeacher1
                                    .setContentDescription(String
                                            .valueOf(entity.teacherId));
                            hotTeachersHolder.tvHotTeacher1
                                    .setText(entity.studentNum + " 学生");
                            hotTeachersHolder.tvHotTeacherName1
                                    .setText(entity.teacherName);
                            hotTeachersHolder.tvHotTeacherSubjects1
                                    .setText(entity.subjects.replace(",",
                                            "|"));
                            break;
                        case 2:
                            GN100Image.c(
                                    entity.teacherImage,
                                    hotTeachersHolder.ivHotTeacher2);
                            hotTeachersHolder.tvHotTeacher2
                                    .setContentDescription(String
                                            .valueOf(entity.teacherId));
                            hotTeachersHolder.tvHotTeacher2
                                    .setText(entity.studentNum + " 学生");
                            hotTeachersHolder.tvHotTeacherName2
                                    .setText(entity.teacherName);
                            hotTeachersHolder.tvHotTeacherSubjects2
                                    .setText(entity.subjects.replace(",",
                                            "|"));
                            break;
                        case 3:
                            GN100Image.c(
                                    entity.teacherImage,
                                    hotTeachersHolder.ivHotTeacher3);
                            hotTeachersHolder.tvHotTeacher3
                                    .setContentDescription(String
                                            .valueOf(entity.teacherId));
                            hotTeachersHolder.tvHotTeacher3
                                    .setText(entity.studentNum + " 学生");
                            hotTeachersHolder.tvHotTeacherName3
                                    .setText(entity.teacherName);
                            hotTeachersHolder.tvHotTeacherSubjects3
                                    .setText(entity.subjects.replace(",",
                                            "|"));
                            break;
                    }
                }
                // Any pending tick is removed before a new one is queued, so at most one message 0
                // waits at a time and rebinding does not speed up the rotation.
                hotTeacherPage += 4;
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 5 * 1000);
            } else {
                // This hides the container of the row that holder points to when the method runs.
                holder.llHotTeacherContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Fills a recommended-course row. Like the other helpers, it reads the holder field that
         * getItemView has just set.
         */
        private void bindCourseItem(final StudentIndexResult.CoursesEntity entity) {
            String courseImage = entity.courseImage;
            GN100Image.d(courseImage, holder.ivCourseIcon);
            holder.tvCourseName.setText(entity.courseName);
            holder.tvSubject.setText(entity.subject);
            holder.tvStudentNumber.setText(entity.studentNum);
            holder.tvGrade.setText(entity.grade);
            // Only feeType 0 counts as free. Every other value shows the money tag and price.
            switch (entity.feeType) {
                case 0:
                    holder.tvMoneyTag.setVisibility(View.GONE);
                    holder.tvCoursePrice.setVisibility(View.GONE);
                    holder.tvCourseFree.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.tvMoneyTag.setVisibility(View.VISIBLE);
                    holder.tvCoursePrice.setVisibility(View.VISIBLE);
                    holder.tvCourseFree.setVisibility(View.GONE);
                    holder.tvCoursePrice.setText(entity.price);
                    break;
            }
            // Types 0, 1 and 2 map to fixed status strings. Any other type leaves the text from
            // the previous bind of this view.
            switch (entity.type) {
                case 0:
                    holder.tvCourseStatus
                            .setText(R.string.course_type_live_broadcast);
                    break;
                case 1:
                    holder.tvCourseStatus
                            .setText(R.string.course_type_recorded_broadcast);
                    break;
                case 2:
                    holder.tvCourseStatus
                            .setText(R.string.course_type_physical);
                    break;
            }
        }

    }

    /**
     * MyHandler holds the fragment weakly, so a queued delayed message does not keep it reachable.
     * Once the fragment is collected, messages are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<StudentHomeFragment2> fragmentRef;

        public MyHandler(StudentHomeFragment2 fragment) {
            fragmentRef = new WeakReference<StudentHomeFragment2>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            StudentHomeFragment2 fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 0:
                        ((MyAdatper) fragment.adapter).showEmptyFooter();
                        break;
                }
            }
        }
    }

    /**
     * The handler is created with the fragment itself and shared by the adapter for the
     * hot-teacher timer.
     */
    private Handler handler = new MyHandler(this);

    /**
     * This is the holder for the shared hot-teacher block. Only one instance is created, by
     * MyAdatper.
     */
    static class ViewHotTeachersHolder {
        @Bind(R.id.tv_hot_teacher)
        TextView tvHotTeacher;
        @Bind(R.id.tv_hot_teacher_more)
        TextView tvHotTeacherMore;
        @Bind(R.id.tv_hot_teacher_update_time)
        TextView tvHotTeacherUpdateTime;

        @Bind(R.id.ll_hot_teacher_0)
        LinearLayout llHotTeacher0;
        @Bind(R.id.iv_hot_teacher_0)
        ImageView ivHotTeacher0;
        @Bind(R.id.tv_hot_teacher_0)
        TextView tvHotTeacher0;
        @Bind(R.id.tv_hot_teacher_name_0)
        TextView tvHotTeacherName0;
        @Bind(R.id.tv_hot_teacher_subjects_0)
        TextView tvHotTeacherSubjects0;

        @Bind(R.id.ll_hot_teacher_1)
        LinearLayout llHotTeacher1;
        @Bind(R.id.iv_hot_teacher_1)
        ImageView ivHotTeacher1;
        @Bind(R.id.tv_hot_teacher_1)
        TextView tvHotTeacher1;
        @Bind(R.id.tv_hot_teacher_name_1)
        TextView tvHotTeacherName1;
        @Bind(R.id.tv_hot_teacher_subjects_1)
        TextView tvHotTeacherSubjects1;

        @Bind(R.id.ll_hot_teacher_2)
        LinearLayout llHotTeacher2;
        @Bind(R.id.iv_hot_teacher_2)
        ImageView ivHotTeacher2;
        @Bind(R.id.tv_hot_teacher_2)
        TextView tvHotTeacher2;
        @Bind(R.id.tv_hot_teacher_name_2)
        TextView tvHotTeacherName2;
        @Bind(R.id.tv_hot_teacher_subjects_2)
        TextView tvHotTeacherSubjects2;

        @Bind(R.id.ll_hot_teacher_3)
        LinearLayout llHotTeacher3;
        @Bind(R.id.iv_hot_teacher_3)
        ImageView ivHotTeacher3;
        @Bind(R.id.tv_hot_teacher_3)
        TextView tvHotTeacher3;
        @Bind(R.id.tv_hot_teacher_name_3)
        TextView tvHotTeacherName3;
        @Bind(R.id.tv_hot_teacher_subjects_3)
        TextView tvHotTeacherSubjects3;

        ViewHotTeachersHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * This field is set in createHeaderView and read by onClick, cancelListCacheTask and
     * showRefreshing, so the header must be built before any of them runs.
     */
    private ViewHeaderHolder headerHolder;

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    protected boolean hasSearchBar() {
        return true;
    }

    /**
     * Builds the header and registers the fragment as click listener on the interest button and
     * the four level layouts. onClick tells them apart by view id.
     */
    @Override
    protected View createHeaderView() {
        View headerView = c(R.layout.fragment_home_student_header);
        headerHolder = new ViewHeaderHolder(headerView);
        headerHolder.ivSetInterest.setOnClickListener(this);
        headerHolder.llPrimarySchool.setOnClickListener(this);
        headerHolder.llJuniorHighSchool.setOnClickListener(this);
        headerHolder.llSeniorMiddleSchool.setOnClickListener(this);
        headerHolder.llAllSchool.setOnClickListener(this);
        return headerView;
    }

    @Override
    protected View createFooterView() {
        return c(R.layout.fragment_home_student_footer);
    }

    /**
     * Handles clicks for the header views registered in createHeaderView, plus rl_search. Unknown
     * ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_primary_school:
                // Level clicks do nothing until a header with a non-empty types list has loaded.
                // Each level passes its id from homeData.types, and an id that is not a decimal
                // integer makes Integer.parseInt throw.
                if (homeData != null && homeData.types != null
                        && !homeData.types.isEmpty()) {
                    DispatchService
                            .a(
                                    getActivity(),
                                    AppContext.a().a("user.currentCity"),
                                    0,
                                    Integer.parseInt(homeData.types.get(0).id),
                                    1,
                                    1);
                }
                break;
            case R.id.ll_junior_high_school:
                if (homeData != null && homeData.types != null
                        && !homeData.types.isEmpty()) {
                    DispatchService
                            .a(
                                    getActivity(),
                                    AppContext.a().a("user.currentCity"),
                                    0,
                                    Integer.parseInt(homeData.types.get(1).id),
                                    1,
                                    1);
                }
                break;
            case R.id.ll_senior_middle_school:
                if (homeData != null && homeData.types != null
                        && !homeData.types.isEmpty()) {
                    DispatchService
                            .a(
                                    getActivity(),
                                    AppContext.a().a("user.currentCity"),
                                    0,
                                    Integer.parseInt(homeData.types.get(2).id),
                                    1,
                                    1);
                }
                break;
            case R.id.ll_all_school:
                if (homeData != null && homeData.types != null
                        && !homeData.types.isEmpty()) {
                    DispatchService
                            .a(
                                    getActivity(),
                                    AppContext.a().a("user.currentCity"),
                                    0,
                                    Integer.parseInt(homeData.types.get(3).id),
                                    1,
                                    1);
                }
                break;
            case R.id.iv_set_interest:
                UIHelper.a(getActivity(), 1);
                break;
            // The search view passes one argument fewer than the level shortcuts, with 0 in place
            // of a level id.
            case R.id.rl_search:
                DispatchService
                        .a(
                                getActivity(),
                                AppContext.a().a("user.currentCity"),
                                0,
                                0,
                                1);
                break;
            default:
                break;
        }
    }

    /**
     * This field is set in initData from the activity's support fragment manager.
     * cancelListCacheTask uses it to place the carousel.
     */
    private FragmentManager fragmentManager;

    @Override
    public void initData() {
        super.initData();
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    /**
     * Cache entries are kept per page, so page 2 uses the prefix "student_home_2".
     */
    @Override
    protected String getCachePrefix() {
        return "student_home_" + page;
    }

    private ReCycleImageFragment cycleImageFragment;

    /**
     * The adapter is kept in the fragment's adapter field as well as returned, because MyHandler
     * reaches it through that field.
     */
    @Override
    protected ListBaseAdapter createAdapter() {
        adapter = new MyAdatper(R.layout.list_item_student_home);
        return adapter;
    }

    /**
     * Sends the values AppContext.a().a returns for "user.interest" and "user.interestOld", with
     * responseHandler receiving the reply.
     */
    @Override
    protected void requestNetwork() {
        GN100Api.e(
                AppContext.a().a("user.interest"),
                AppContext.a().a("user.interestOld"), responseHandler);
    }

    @Override
    protected boolean shouldShowEmptyOnFirstPage() {
        return false;
    }

    @Override
    protected void onBeforeLoad() {
    }

    /**
     * The largest int is returned, so no response can contain as many rows as a full page.
     */
    @Override
    protected int getPageSize() {
        return Integer.MAX_VALUE;
    }

    /**
     * Parses the raw response with Gson. A response whose OK() is false becomes an exception
     * carrying the timeout message.
     */
    @Override
    protected Entity parseHeader(String data) throws Exception {
        StudentIndexResult result = new Gson().fromJson(data.toString(),
                StudentIndexResult.class);
        if (result.OK()) {
            // The header entity drops the recommended course list, leaving the parts the header
            // uses, such as ad and types.
            result.result.recommends.courses = null;
            return result.result;
        } else {
            throw new Exception(
                    getString(R.string.tip_request_server_timeout));
        }
    }

    /**
     * Flattens the response into list rows in a fixed order: lives, top courses, top teachers,
     * recommends. For example, two live courses, a course strip, a teacher block and three
     * recommendations give 9 rows: tag, live, live, strip, teachers, tag, rec, rec, rec.
     */
    @Override
    protected ListEntity parseList(String data) throws Exception {
        StudentIndexResult result = new Gson().fromJson(data.toString(),
                StudentIndexResult.class);
        if (result.OK()) {
            StudentIndexListEntity listEntity = new StudentIndexListEntity();

            List<StudentIndexResult.CoursesEntity> coursesEntities = new ArrayList<StudentIndexResult.CoursesEntity>();

            StudentIndexResult.ResultEntity.LivesEntity lives = result.result.lives;
            StudentIndexResult.ResultEntity.TopsCourseEntity topCourse = result.result.topsCourse;
            StudentIndexResult.ResultEntity.TopTeacherEntity topTeacher = result.result.topTeacher;
            StudentIndexResult.ResultEntity.RecommendsEntity recommends = result.result.recommends;

            if (lives != null) {
                StudentIndexResult.CoursesEntity coursesEntity = new StudentIndexResult.CoursesEntity();
                coursesEntity.listType = -1;
                coursesEntity.listTag = lives.name;
                // tagType 1 gives the live tag a clickable "more" in getItemView.
                coursesEntity.tagType = 1;
                coursesEntities.add(coursesEntity);
                // When there are no live courses, one listType 0 placeholder row replaces them, so
                // the live section still shows its history entry.
                if (lives.courses == null || lives.courses.isEmpty()) {
                    coursesEntity = new StudentIndexResult.CoursesEntity();
                    coursesEntity.listType = 0;
                    coursesEntity.listTag = lives.name;
                    coursesEntities.add(coursesEntity);
                } else {
                    for (StudentIndexResult.CoursesEntity entity : lives.courses) {
                        entity.listType = 1;
                    }
                    coursesEntities.addAll(lives.courses);
                }
            }

            if (topCourse != null) {
                StudentIndexResult.CoursesEntity coursesEntity = new StudentIndexResult.CoursesEntity();
                coursesEntity.listType = 2;
                coursesEntity.listTag = topCourse.name;
                // A whole section becomes one row whose listData holds the items. The strip and
                // the teacher block read them from there.
                coursesEntity.listData = topCourse.courses;
                coursesEntities.add(coursesEntity);
            }

            if (topTeacher != null) {
                StudentIndexResult.CoursesEntity coursesEntity = new StudentIndexResult.CoursesEntity();
                coursesEntity.listType = 3;
                coursesEntity.listTag = topTeacher.name;
                coursesEntity.listData = topTeacher.courses;
                coursesEntities.add(coursesEntity);
            }

            if (recommends != null) {
                StudentIndexResult.CoursesEntity coursesEntity = new StudentIndexResult.CoursesEntity();
                coursesEntity.listType = -1;
                coursesEntity.listTag = recommends.name;
                // tagType 4 hides "more" on the recommends tag.
                coursesEntity.tagType = 4;
                coursesEntities.add(coursesEntity);
                for (StudentIndexResult.CoursesEntity entity : recommends.courses) {
                    entity.listType = 4;
                }
                coursesEntities.addAll(recommends.courses);
            }

            listEntity.setList(coursesEntities);

            return listEntity;
        } else {
            throw new Exception(
                    getString(R.string.tip_request_server_timeout));
        }
    }

    /**
     * Cached data is cast straight back to the type that parseList produced.
     */
    @Override
    protected ListEntity parseListFromCache(Serializable data) {
        return (StudentIndexListEntity) data;
    }

    @Override
    protected Entity parseHeaderFromCache(Serializable data) {
        return (StudentIndexResult.ResultEntity) data;
    }

    private MyHotCourseAdapter2 hotCourseAdapter;
    private StudentIndexResult.ResultEntity homeData;

    /**
     * Stores the header data, then sets up the ad carousel and the level labels. Both steps read
     * homeData, so it must be assigned first.
     */
    @Override
    protected void onHeaderLoaded(Entity entity) {
        TLog.a(TAG, " header : " + new Gson().toJson(entity));
        homeData = (StudentIndexResult.ResultEntity) entity;
        cancelListCacheTask();
        showRefreshing();

    }

    /**
     * Only live course rows (1) and recommended course rows (4) open a course here. Tag,
     * placeholder, strip and teacher rows handle their own clicks or ignore taps.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        StudentIndexResult.CoursesEntity entity = (StudentIndexResult.CoursesEntity) parent
                .getItemAtPosition(position);
        if (entity != null) {
            switch (entity.listType) {
                case 1:
                case 4:
                    DispatchService.a(getActivity(), entity.courseId);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reloads the list. Other codes only reach the super implementation.
        switch (requestCode) {
            case 1:// 兴趣设置回调
                refresh();
                break;
        }
    }

    /**
     * Despite its name, this method shows or hides the ad carousel. With ads present, a new
     * ReCycleImageFragment replaces whatever is in the header container; with none, the container
     * is hidden.
     */
    private void cancelListCacheTask() {
        if (homeData != null && homeData.ad != null && !homeData.ad.isEmpty()) {
            cycleImageFragment = new ReCycleImageFragment(homeData.ad);
            cycleImageFragment.setSwipeRefreshLayout(mSwipeRefreshLayout);
            FragmentTransaction beginTransaction = fragmentManager
                    .beginTransaction();
            beginTransaction.replace(R.id.ll_cycle_img_container,
                    cycleImageFragment);
            // commitAllowingStateLoss does not throw if the activity state has already been saved,
            // at the cost of the change possibly being lost on restore.
            beginTransaction.commitAllowingStateLoss();
        } else {
            headerHolder.llCycleImgContainer
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Writes each level's name as label text and its id as content description. This needs
     * homeData to be set and headerHolder to exist, and it reads indexes 0 to 3 of types.
     */
    private void showRefreshing() {
        if (homeData.types != null && homeData.types.size() > 0) {
            // 显示学段标签
            headerHolder.tvPrimarySchool.setText(homeData.types
                    .get(0).name);
            headerHolder.tvPrimarySchool
                    .setContentDescription(homeData.types.get(0).id);
            headerHolder.tvJuniorHighSchool.setText(homeData.types
                    .get(1).name);
            headerHolder.tvJuniorHighSchool
                    .setContentDescription(homeData.types.get(1).id);
            headerHolder.tvSeniorMiddleSchool
                    .setText(homeData.types.get(2).name);
            headerHolder.tvSeniorMiddleSchool
                    .setContentDescription(homeData.types.get(2).id);
            headerHolder.tvAllSchool.setText(homeData.types
                    .get(3).name);
            headerHolder.tvAllSchool
                    .setContentDescription(homeData.types.get(3).id);
        }
    }

    /**
     * This is the adapter for the hot-course strip. One instance is kept in hotCourseAdapter and
     * reloaded by bindHotCourses.
     */
    private class MyHotCourseAdapter2 extends
            ArrayAdapter<StudentIndexResult.CoursesEntity> {

        private int layoutId;

        public MyHotCourseAdapter2(Context context, int layoutId,
                                   List<StudentIndexResult.CoursesEntity> objects) {
            super(context, layoutId, objects);
            this.layoutId = layoutId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            HotCourseViewHolder holder = null;
            // A view without a holder tag is inflated fresh. Otherwise its HotCourseViewHolder is
            // reused.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        layoutId, null);
                holder = new HotCourseViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HotCourseViewHolder) convertView.getTag();
            }

            StudentIndexResult.CoursesEntity course = getItem(position);
            GN100Image.d(course.courseImage, holder.ivHotCourse);
            holder.tvHotCourseName.setText(course.courseName);

            // The first item gets the left spacer and the last gets the right spacer. With a
            // single item, position 0 matches first, so it shows only the left spacer.
            if (position == 0) {
                holder.vLeftEmpty.setVisibility(View.VISIBLE);
                holder.vRightEmpty.setVisibility(View.GONE);
            } else if (position == getCount() - 1) {
                holder.vLeftEmpty.setVisibility(View.GONE);
                holder.vRightEmpty.setVisibility(View.VISIBLE);
            } else {
                holder.vLeftEmpty.setVisibility(View.GONE);
                holder.vRightEmpty.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

}
