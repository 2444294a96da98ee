/*
 * Shows a horizontal row of class names on the course detail screen and marks one row as selected.
 * The selected position comes from the constructor or from upClassData, and each bind compares the
 * row's position with it. Tapping a row works out a sign status from the row's isSign and
 * checkSign values. It then sends a "COURSE_CHANGE_MESSAGE" broadcast with the position, class id
 * and status, and whoever receives that broadcast decides how to react.
 */
package com.teldeto.android.adapter.course_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldeto.android.R;
import com.teldeto.android.bean.mode_study_course.course_detail.ClassItemBean;
import com.teldeto.android.util.SendBroadcastUtils;

import java.util.ArrayList;

/**
 * 课程详情页面的班级列表
 */
public class
ClassListQuickAdapter extends RecyclerView.Adapter<ClassListQuickAdapter.ViewHolder> {
    private Context                 context;
    /**
     * Position of the highlighted row. It changes only through the constructor or upClassData;
     * tapping a row does not write it.
     */
    private int                     classIndex           = 0;  // 选择class index
    private ArrayList<ClassItemBean> classItemBeansLsit  = new ArrayList<>();

    ClassListQuickAdapter(Context context, ArrayList<ClassItemBean> classItemBeansLsit, int classIndex) {
        this.context = context;
        this.classItemBeansLsit = classItemBeansLsit;
        this.classIndex = classIndex;
    }

    @Override
    public ClassListQuickAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_course_detail_class_item, null);
        ClassListQuickAdapter.ViewHolder viewHolder = new ClassListQuickAdapter.ViewHolder(view);
        return viewHolder;
    }

    /**
     * Moves the highlight and rebinds every row, because both the old and the new selected row
     * have to redraw.
     */
    public void upClassData(int classIndex) {
        this.classIndex = classIndex;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ClassListQuickAdapter.ViewHolder holder, final int position) {
        // The selected state is set on every bind, including false, because a recycled holder
        // keeps the state of the row it showed before.
        if (position == classIndex) {
            holder.tvNames.setSelected(true);
        } else {
            holder.tvNames.setSelected(false);
        }
        holder.tvNames.setText(classItemBeansLsit.get(position).name);
        holder.tvNames.setOnClickListener(view -> {
            holder.tvNames.setSelected(true);
            // 0: 未报名且未审核, 1: 未报名但已审核, 2: 已报名
            int signStatus = 1;
            if (classItemBeansLsit.get(position).isSign == 0) {
                if (classItemBeansLsit.get(position).checkSign == 0) {
                    signStatus = 0;
                }
            } else {
                signStatus = 2;
            }
            SendBroadcastUtils.sendBroadcast(context, "COURSE_CHANGE_MESSAGE", position, classItemBeansLsit.get(position).classId, signStatus);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return classItemBeansLsit.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNames;   // 标题

        public ViewHolder(View itemView) {
            super(itemView);
            tvNames = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

}
