/*
 * Supplies RecyclerView cards for live courses from a list of CourseEntity. putData swaps in a new
 * list and redraws every card. onCreateViewHolder inflates a card and records the context that the
 * click handler later uses. onBindViewHolder sizes the picture, sets the dividers, labels and
 * status icon, and sends a tap either to playback or to the course detail page.
 */
package com.teldeto.android.adapter.mode_home_teldeto;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.mode_home_teldeto.HomeResult;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.UIHelper;

import java.util.List;

public class HomeLiveListAdapter extends RecyclerView.Adapter<HomeLiveListAdapter.ViewHolder> {

    /**
     * The list must not be null, since getItemCount and onBindViewHolder read it directly.
     */
    private List<HomeResult.CourseEntity> mData;
    private Context mContext;

    public void putData(List<HomeResult.CourseEntity> data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    public HomeLiveListAdapter(List<HomeResult.CourseEntity> data) {
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_live_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HomeResult.CourseEntity courseEntity = mData.get(position);
        // Divider lines mark the ends of the list: the first card hides its leading line, and only
        // the last card shows the right-hand line. With 4 cards, rightLine is visible only at
        // position 3.
        holder.firstLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.rightLine.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
        // trySee is compared through String.valueOf, so a value of 1 matches whether the field
        // holds a number or a string.
        holder.ivTrySee.setVisibility("1".equals(String.valueOf(courseEntity.trySee)) ? View.VISIBLE : View.GONE);

        // An empty listTag hides the date label while keeping its space, and shows secondLine in
        // its place.
        if (TextUtils.isEmpty(courseEntity.listTag)) {
            holder.tvStartDate.setVisibility(View.INVISIBLE);
            holder.secondLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvStartDate.setVisibility(View.VISIBLE);
            holder.secondLine.setVisibility(View.GONE);
            holder.tvStartDate.setText(courseEntity.listTag);
        }
        holder.tvCourseName.setText(courseEntity.courseName);

        holder.tvStartTime.setText(courseEntity.stime);
        holder.tvSectionName.setText(courseEntity.sectionName);

        //实现课程图片显示优化,课程首图宽高比:227:154
        RelativeLayout.LayoutParams lp;
        int hpadding = (int) TDevice.dpToPixel(15);
        int hspace = (int) TDevice.dpToPixel(0);
        // Card width fits about 2.3 cards across the screen after three 15dp paddings, and height
        // keeps the 227:154 ratio. At 1080px and 3x density: (1080-135)/2.3 = 410px wide, and
        // 410*154/227 = 278px high.
        int itemWidth = (int) ((TDevice.getScreenWidth() - (3) * hpadding - hspace) / 2.3);
        int itemHeight = itemWidth * 154 / 227;
        lp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        holder.ivCoursePicture.setLayoutParams(lp);

        //赋值课程名称的宽度
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
        holder.tvCourseName.setLayoutParams(lParams);

        GN100Image.updateCourseImageView(courseEntity.courseImage, holder.ivCoursePicture);
        // Status 2 shows an animated icon, started here, so student_play_gif must be an animation
        // drawable or the cast fails. Status 3 shows a static icon, and 1 or any other value hides
        // the icon.
        switch (String.valueOf(courseEntity.status)) {
            case "1":
                holder.ivCourseStatus.setVisibility(View.GONE);
                break;
            case "2":
                holder.ivCourseStatus.setVisibility(View.VISIBLE);
                holder.ivCourseStatus.setBackgroundResource(R.drawable.student_play_gif);
                AnimationDrawable ad = (AnimationDrawable) holder.ivCourseStatus.getBackground();
                ad.start();
                break;
            case "3":
                holder.ivCourseStatus.setVisibility(View.VISIBLE);
                holder.ivCourseStatus.setBackgroundResource(R.drawable.student_class_play);
                break;
            default:
                holder.ivCourseStatus.setVisibility(View.GONE);
                break;
        }

        holder.ivCoursePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As written, the condition reduces to: status does not equal the string "1", and
                // isSign equals "1". That case opens playback; every other case opens the course
                // detail page by courseId.
                if (!"1".equals(courseEntity.status) &&
                        ("1".equals(courseEntity.isSign) ||
                                "1".equals(courseEntity.status))) {
                    //跳转到教室，isFromClassroom为false
                    UIHelper.showPlayVideoActivity(mContext, courseEntity.planId, "0",
                            false, courseEntity.sectionName, "");
                } else {
                    //跳转到课程详情页面
                    UIHelper.showCourseDetailActivity(mContext, String.valueOf(courseEntity.courseId));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds one card's views; ButterKnife fills the annotated fields from their ids when the
     * holder is constructed.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_start_date)
        TextView tvStartDate;
        @BindView(R.id.iv_course_picture)
        ImageView ivCoursePicture;
        @BindView(R.id.tv_course_status)
        ImageView ivCourseStatus;
        @BindView(R.id.iv_try_see)
        ImageView ivTrySee;
        @BindView(R.id.tv_start_time)
        TextView tvStartTime;
        @BindView(R.id.tv_section_name)
        TextView tvSectionName;
        @BindView(R.id.tv_course_name)
        TextView tvCourseName;
        @BindView(R.id.first_line)
        View firstLine;
        @BindView(R.id.second_line)
        View secondLine;
        @BindView(R.id.v_line_right)
        View rightLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
