/*
 * Binds course plan rows into a RecyclerView and picks, per row, between a plain plan layout and a
 * detailed lesson layout. Rows come in through a constructor, setNewData or upPlanData, and the
 * two setters end in a full notifyDataSetChanged. onCreateViewHolder inflates the row and the
 * ViewHolder looks up its views once. onBindViewHolder then sets text, visibility and a click
 * listener on every bind, reading whatever list planItemBeansList holds at that moment.
 */
package com.teldeto.android.adapter.course_detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldeto.android.R;
import com.teldeto.android.bean.mode_study_course.course_detail.PlanItemBean;
import com.teldeto.android.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class PlanListQuickAdapter extends RecyclerView.Adapter<PlanListQuickAdapter.ViewHolder> {
    
    /**
     * Starts empty, so getItemCount returns 0 before data arrives. The two-argument constructor
     * and upPlanData replace it with the caller's own list object.
     */
    private ArrayList<PlanItemBean> planItemBeansList = new ArrayList<>();
    private Context context;
    
    public PlanListQuickAdapter(Context contex) {
        this.context = contex;
    }
    
    public PlanListQuickAdapter(Context contex, ArrayList<PlanItemBean> planItemBeansList) {
        this.context = contex;
        this.planItemBeansList = planItemBeansList;
    }
    
    /**
     * Copies the input before clearing, so passing the list the adapter already holds does not
     * wipe it, and null becomes an empty list. clear and addAll work in place, so a list handed to
     * the constructor or upPlanData is changed by this call too.
     */
    public void setNewData(List<PlanItemBean> planItemBeansList) {
        List<PlanItemBean> newPlanItemBeans = planItemBeansList == null ? new ArrayList<PlanItemBean>() : new ArrayList<PlanItemBean>(planItemBeansList);
        this.planItemBeansList.clear();
        this.planItemBeansList.addAll(newPlanItemBeans);
        notifyDataSetChanged();
    }
    
    /**
     * Keeps the caller's list reference, so edits the caller makes later show at the next bind.
     */
    public void upPlanData(ArrayList<PlanItemBean> planItemBeansList) {
        this.planItemBeansList = planItemBeansList;
        notifyDataSetChanged();
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        
        // Passing parent with attachToRoot false gives the row its layout params while leaving the
        // attach to RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_course_detail_unsign_course_item, parent, false);
        return new ViewHolder(v);
    }
    
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Plan-style row. The order, preview, live-badge and click state are reset here because the
        // early return skips the updates below.
        if (TextUtils.isEmpty(planItemBeansList.get(position).name)) {
            holder.tvName.setText(planItemBeansList.get(position).planName);
            holder.tvTime.setText(planItemBeansList.get(position).studyTime);
            holder.tvTip.setVisibility(planItemBeansList.get(position).status == 1 ? View.VISIBLE : View.GONE);
            holder.tvOrder.setText("");
            holder.ivTry.setVisibility(View.GONE);
            holder.ivLiving.setVisibility(View.GONE);
            // An empty listener replaces any preview listener a recycled holder still carries from
            // an earlier row.
            holder.rlItem.setOnClickListener(v -> {
                
            });
            return;
        }
        holder.tvName.setText(planItemBeansList.get(position).desc);
        holder.tvOrder.setText(planItemBeansList.get(position).orderNo);
        // courseType 1: live course; status 3: plan finished
        if (1 == planItemBeansList.get(position).courseType) {
            if (planItemBeansList.get(position).status == 3) {
                holder.tvTime.setText(planItemBeansList.get(position).endTime);
                holder.tvTip.setVisibility(View.VISIBLE);
            } else {
                holder.tvTime.setText(planItemBeansList.get(position).startTime);
                holder.tvTip.setVisibility(View.GONE);
            }
        } else {
            // For a non-live row, a totalTime of 0 shows a no-video notice instead of duration;
            // for example, totalTime 0 with duration "10:00" still shows the notice.
            if (planItemBeansList.get(position).totalTime == 0) {
                holder.tvTime.setText("暂无视频");
            } else {
                holder.tvTime.setText(planItemBeansList.get(position).duration);
            }
            holder.tvTip.setVisibility(View.GONE);
        }
        // trySee 1: a free preview is available
        if (1 == planItemBeansList.get(position).trySee) {
            holder.ivTry.setVisibility(View.VISIBLE);
            // The click looks the row up again by the position captured at bind time and opens the
            // video screen with that plan's planId and planName.
            holder.rlItem.setOnClickListener(v -> UIHelper.showPlayVideoActivity(context, planItemBeansList.get(position).planId + "", "0", false, planItemBeansList.get(position).planName, ""));
        } else {
            holder.ivTry.setVisibility(View.GONE);
            // The same reset as the plan-style branch, so a row without a preview never opens a
            // video left from a recycled holder.
            holder.rlItem.setOnClickListener(v -> {
                
            });
        }
        // status 2: plan is live right now
        if (2 == planItemBeansList.get(position).status) {
            holder.ivLiving.setVisibility(View.VISIBLE);
        } else {
            holder.ivLiving.setVisibility(View.GONE);
        }
    }
    
    @Override
    public int getItemCount() {
        return planItemBeansList.size();
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder {
        
        TextView tvName;
        TextView tvOrder;
        TextView tvTime;
        TextView tvTip;
        ImageView ivTry;
        ImageView ivLiving;
        RelativeLayout rlItem;
        
        public ViewHolder(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_section_item);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvOrder = (TextView) itemView.findViewById(R.id.tv_order);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvTip = (TextView) itemView.findViewById(R.id.tv_tip);
            ivTry = (ImageView) itemView.findViewById(R.id.iv_try_see);
            ivLiving = (ImageView) itemView.findViewById(R.id.iv_living);
        }
    }
}
