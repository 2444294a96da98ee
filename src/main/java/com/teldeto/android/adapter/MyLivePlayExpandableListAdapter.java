/*
 * Shows live-class schedules in an ExpandableListView, with one group per date and one child row
 * per course on that date. Counts and items are read on every call from the list passed to the
 * constructor. Each row view is inflated once and then reused through a holder kept in its tag,
 * whose fields ButterKnife fills. Child rows show price and play state, and get a click listener
 * that opens either the course detail screen or the live player, depending on the course's public
 * type, the user's status and the class status.
 */
package com.teldeto.android.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.bean.LivingPlayListEnty;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.UIHelper;

import java.text.ParseException;
import java.util.List;

public class MyLivePlayExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Kept by reference, so the list passed in is the one read here; each entry's getCourses list
     * supplies that group's children.
     */
    private List<LivingPlayListEnty.ResultEntity.DataEntity> groups;
    private LinearLayout containerLayout;
    private TextView titleView;
    Context context;

    public MyLivePlayExpandableListAdapter(Context context, List<LivingPlayListEnty.ResultEntity.DataEntity> groups, LinearLayout containerLayout, TextView titleView) {
        this.context = context;
        this.groups = groups;
        this.containerLayout = containerLayout;
        this.titleView = titleView;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getCourses must not return null for any group, since size() is called on it directly; an
        // empty list simply gives a group with no children.
        return groups.get(groupPosition).getCourses().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getCourses().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so child ids repeat across groups (the first child of every
        // group gets 0); hasStableIds returning false means the list does not treat them as stable
        // identities.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated only when there is none to reuse, and its holder is stored in the
        // tag so later calls skip the id lookups.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_list_live_play_time, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // The group's date string is parsed as yyyy-MM-dd and shown with a pattern
            // DateTimeUtil chooses for that instant; if parsing fails the stack trace is printed
            // and tv_time keeps whatever text the reused view already had.
            long time = DateTimeUtil.parseToMillis(groups.get(groupPosition).getDate(), "yyyy-MM-dd");
            holder.tv_time.setText(DateTimeUtil.formatDate(time, DateTimeUtil.datePatternFor(time)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_list_live_play, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Every value comes from the same course entry,
        // groups[groupPosition].courses[childPosition]; the final ints are captured by the click
        // listener built below.
        String courseImage = groups.get(groupPosition).getCourses().get(childPosition).getCourseImage();
        String courseName = groups.get(groupPosition).getCourses().get(childPosition).getCourseName();
        String setionName = groups.get(groupPosition).getCourses().get(childPosition).getSetionName();
        String tearcherName = groups.get(groupPosition).getCourses().get(childPosition).getTearcherName();
        final int livePublicType = groups.get(groupPosition).getCourses().get(childPosition).getLivePublicType();
        final int userStatus = groups.get(groupPosition).getCourses().get(childPosition).getUserStatus();
        String time = groups.get(groupPosition).getCourses().get(childPosition).getTime();
        final int planId = groups.get(groupPosition).getCourses().get(childPosition).getPlanId();
        final int classId = groups.get(groupPosition).getCourses().get(childPosition).getClassId();
        final int courseId = groups.get(groupPosition).getCourses().get(childPosition).getCourseId();
        final int status = groups.get(groupPosition).getCourses().get(childPosition).getStatus();
        String className = groups.get(groupPosition).getCourses().get(childPosition).getClassName();
        String price = groups.get(groupPosition).getCourses().get(childPosition).getPrice();
        int feeType = groups.get(groupPosition).getCourses().get(childPosition).getFeeType();
        // The course image loads through Universal Image Loader's shared instance, using the
        // app-wide display options.
        ImageLoader.getInstance().displayImage(courseImage, holder.course_image, AppContext.getInstance().imageOptions);
        holder.tv_course_name.setText(courseName);
        holder.tv_chapter.setText(setionName);
        holder.tv_teacher.setText(tearcherName);
        // The trial badge is made invisible but keeps its space when livePublicType is 0, and is
        // shown for any other value.
        if (livePublicType == 0) {
            holder.try_watch.setVisibility(View.INVISIBLE);
        } else {
            holder.try_watch.setVisibility(View.VISIBLE);
        }
        // Only feeType 1 shows a price: for example a price of "30" becomes "¥ 30元" in dark
        // orange. Any other fee type shows "免费" in green.
        if (feeType == 1) {
            holder.price.setText("\u00a5 " + price + "元");
            holder.price.setTextColor(context.getResources().getColor(R.color.dark_orange));
        } else {
            holder.price.setText("免费");
            holder.price.setTextColor(context.getResources().getColor(R.color.my_green));
        }
        // status 1 shows the scheduled time in blue, status 2 shows the live badge with "正在直播" in
        // red, and any other value falls through to the replay badge with "回看".
        if (status == 1) {
            // 未开课
            holder.iv_play_state.setVisibility(View.VISIBLE);
            holder.iv_play_state.setBackgroundResource(R.drawable.will_play);
            holder.tv_play_state.setText(time);
            holder.tv_play_state.setTextColor(context.getResources().getColor(R.color.main_blue));
        } else if (status == 2) {
            holder.iv_play_state.setVisibility(View.VISIBLE);
            holder.iv_play_state.setBackgroundResource(R.drawable.live_play_living);
            holder.tv_play_state.setText("正在直播");
            holder.tv_play_state.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.iv_play_state.setVisibility(View.VISIBLE);
            holder.iv_play_state.setBackgroundResource(R.drawable.pry_play);
            holder.tv_play_state.setText("回看");
            holder.tv_play_state.setTextColor(context.getResources().getColor(R.color.my_green));
        }
        // One listener is created on each bind and shared by both clickable areas, which it tells
        // apart by view id. It closes over this row's ids and states, so a recycled view gets a
        // new listener every time it is rebound.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.to_couse_detail:
                        UIHelper.showCourseDetail(context, String.valueOf(courseId));
                        break;
                    case R.id.to_play_activity:
                        // The player opens only when the course is public (livePublicType 1) or
                        // userStatus is 1, and the class has started (status other than 1); a
                        // not-yet-started class gives a toast instead. Without the first condition
                        // the tap leads to the course detail screen.
                        if (livePublicType == 1 || userStatus == 1) {
                            if (status == 1) {
                                AppContext.showToast("未到开课时间", Toast.LENGTH_SHORT, 0, Gravity.CENTER);
                            } else {
                                // The plan id, not the course id, names the live session handed to
                                // the player.
                                UIHelper.showLivePlay(context, String.valueOf(planId), 0);
                            }
                        } else { // 否则进入课程详情
                            UIHelper.showCourseDetail(context, String.valueOf(courseId));
                        }
                        break;
                }
            }
        };
        holder.to_play_activity.setOnClickListener(clickListener);
        holder.to_couse_detail.setOnClickListener(clickListener);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list itself deliver selection and click events for child rows,
        // in addition to the listeners on their inner layouts.
        return true;
    }

    /**
     * Holds the one date label of a group row, bound once per inflated view.
     */
    static class ViewHolder {
        @Bind(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ChildViewHolder {
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.tv_course_name)
        TextView tv_course_name;
        @Bind(R.id.tv_play_state)
        TextView tv_play_state;
        @Bind(R.id.tv_chapter)
        TextView tv_chapter;
        @Bind(R.id.course_image)
        ImageView course_image;
        @Bind(R.id.tv_teacher)
        TextView tv_teacher;
        @Bind(R.id.try_watch)
        ImageView try_watch;
        @Bind(R.id.iv_play_state)
        ImageView iv_play_state;
        @Bind(R.id.to_couse_detail)
        LinearLayout to_couse_detail;
        @Bind(R.id.to_play_activity)
        LinearLayout to_play_activity;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
