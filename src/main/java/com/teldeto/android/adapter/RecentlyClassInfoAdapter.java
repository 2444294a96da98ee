/*
 * Binds a list of recent-class beans to RecyclerView rows, each showing a course image, title,
 * start time and section name. The course type, status, trys and isSign values of each bean pick
 * the row's status badge, its trial marker and what a tap opens. The list comes in through
 * setData, and getItemCount treats a null list as empty. A tap on an offline course (type 3) shows
 * one shared address dialog, which only the Activity constructor creates. Other taps open the
 * video player or the course detail screen through UIHelper.
 */
package com.teldeto.android.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.RecentlyDataClassBean;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.dialog.StudentClassHintAddressDialog;

import java.util.List;

public class RecentlyClassInfoAdapter extends RecyclerView.Adapter<RecentlyClassInfoAdapter.MyViewHolder> {
    /**
     * One dialog per adapter, reused by every row; it stays null when the no-argument constructor
     * is used, which is why the click handler checks it before showing.
     */
    private StudentClassHintAddressDialog dialog;
    private Activity mActivity;
    private List<RecentlyDataClassBean> data;

    /**
     * Only swaps the list reference and does not notify the adapter, so callers must call a notify
     * method themselves for the rows to refresh.
     */
    public void setData(List<RecentlyDataClassBean> data) {
        this.data = data;
    }

    /**
     * Leaves dialog and mActivity null, so taps on offline courses then do nothing.
     */
    public RecentlyClassInfoAdapter() {
    }

    public RecentlyClassInfoAdapter(Activity activity) {
        dialog = new StudentClassHintAddressDialog(activity);
        mActivity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params for the item's root.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_class_info, parent, false);
        return new RecentlyClassInfoAdapter.MyViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // courseType 3 线下
        final RecentlyDataClassBean dataClassBean = data.get(position);
        GN100Image.updateCourseImageView(dataClassBean.getCourseImg(), holder.ivImgIcon);
        holder.tvTitle.setText(dataClassBean.getCourseName());
        holder.tvTime.setText(dataClassBean.getStime());
        holder.tvClassTime.setText(dataClassBean.getSectionName());
        // Offline courses (type 3) never show the badge, whatever their status.
        if (dataClassBean.getCourseType() == 3) {
            holder.iconBg.setVisibility(View.INVISIBLE);
        } else {
            // Status values other than 1, 2 or 3 leave iconBg and ivImgType as the recycled holder
            // last left them.
            switch (dataClassBean.getStatus()) {
                // 课程
                // 1 即将开始
                case 1:
                    holder.iconBg.setVisibility(View.INVISIBLE);
                    break;
                // 2 正在直播
                case 2:
                    holder.iconBg.setVisibility(View.VISIBLE);
                    holder.ivImgType.setBackgroundResource(R.drawable.student_play_gif);
                    // The background is set and then read back and cast, so student_play_gif must
                    // be an AnimationDrawable or this cast throws ClassCastException.
                    AnimationDrawable animationDrawable = (AnimationDrawable) holder.ivImgType.getBackground();
                    animationDrawable.start();
                    break;
                // 3 回看
                case 3:
                    holder.iconBg.setVisibility(View.VISIBLE);
                    // Setting a static background here also replaces any animation left on a
                    // recycled holder by a status 2 row.
                    holder.ivImgType.setBackgroundResource(R.drawable.student_class_play);
                    break;
            }

        }
        // A fresh listener is set on every bind, so the captured bean always matches the row now
        // shown, not one from an earlier binding of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trys: 1 表示可以试听
                if (dataClassBean.getTrys() == -1) {
                    // When trys is -1, an offline course shows its address in the dialog and any
                    // other course goes straight to the player.
                    if (dataClassBean.getCourseType() == 3) {

                        if (dialog != null) {
                            dialog.setAddressData(dataClassBean.getAddress());
                            dialog.show();
                        }

                    } else {
                        UIHelper.showPlayVideoActivity(holder.itemView.getContext(), dataClassBean.getPlanId(), "0", false, dataClassBean.getSectionName(), "");
                    }
                } else if (dataClassBean.getTrys()  == 1) {
                    UIHelper.showPlayVideoActivity(holder.itemView.getContext(), dataClassBean.getPlanId(), "0", false, dataClassBean.getSectionName(), "");
                } else if (dataClassBean.getTrys() == 1) {
                    UIHelper.showPlayVideoActivity(holder.itemView.getContext(), dataClassBean.getPlanId(), "0", false ,  dataClassBean.getSectionName(), "");
                } else {
                    // Reached when trys is neither -1 nor 1. Status 1 opens course detail.
                    // Statuses 2 and 3 open the player only when isSign is 1 and course detail
                    // otherwise. Any other status does nothing.
                    switch (dataClassBean.getStatus()) {
                        // 播放状态
                        // 1 待上课, 2 正在上课, 3 回看
                        case 1:
                            // Appending an empty string turns the numeric id into text; for
                            // example, courseId 42 is passed as "42".
                            UIHelper.showCourseDetailActivity(holder.itemView.getContext(), dataClassBean.getCourseId() + "");
                            break;
                        case 2:
                            if (dataClassBean.getIsSign() == 1) {
                                UIHelper.showPlayVideoActivity(holder.itemView.getContext(), dataClassBean.getPlanId(), "0", false, dataClassBean.getSectionName(), "");
                            } else {
                                UIHelper.showCourseDetailActivity(holder.itemView.getContext(), dataClassBean.getCourseId() + "");
                            }
                            break;
                        case 3:
                            if (dataClassBean.getIsSign() == 1) {
                                UIHelper.showPlayVideoActivity(holder.itemView.getContext(), dataClassBean.getPlanId(), "0", false, dataClassBean.getSectionName(), "");
                            } else {
                                UIHelper.showCourseDetailActivity(holder.itemView.getContext(), dataClassBean.getCourseId() + "");
                            }
                            break;
                    }


                }
            }
        });
        // Example: trys 1 with isSign 0 shows the marker, while trys 1 with isSign 1 hides it.
        // INVISIBLE keeps the marker's space, so row layout does not shift.
        if (dataClassBean.getTrys() == 1 && dataClassBean.getIsSign() != 1) {
            holder.testLook.setVisibility(View.VISIBLE);
        } else {
            holder.testLook.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public int getItemCount() {
        // With a null list the count is 0, so RecyclerView never calls onBindViewHolder and
        // data.get is not reached on null.
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up the child views once for each inflated row, so binding does not search the view
     * tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private FrameLayout ivImg;
        private ImageView ivImgIcon;
        private ImageView ivImgType;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvClassTime;
        private FrameLayout iconBg;
        private ImageView testLook;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // This private field hides RecyclerView.ViewHolder.itemView, but both hold the same
            // view passed to the constructor.
            this.itemView = itemView;
            ivImg = itemView.findViewById(R.id.iv_img);
            ivImgIcon = itemView.findViewById(R.id.iv_img_icon);
            ivImgType = itemView.findViewById(R.id.iv_img_type);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvClassTime = itemView.findViewById(R.id.tv_class_time);
            iconBg = itemView.findViewById(R.id.icon_bg);
            testLook = itemView.findViewById(R.id.test_look);
        }
    }
}
