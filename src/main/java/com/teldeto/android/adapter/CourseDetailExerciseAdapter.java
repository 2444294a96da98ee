/*
 * Backs a list of a course's exercises: setListData swaps in a new list and refreshes, and getView
 * binds each row through a cached ViewHolder. A row shows the exercise's typeName in brackets and
 * an icon chosen by status. Tapping it either shows a sign-up toast or opens a web page with the
 * exercise's name and url.
 */
package com.teldeto.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldeto.android.R;
import com.teldeto.android.bean.CourseDeatilListBean;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情的练习适配器
 */
public class CourseDetailExerciseAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty list, so getCount returns 0 until setListData is called.
     */
    private List<CourseDeatilListBean.ResultEntity.ListData.ExerciseData> exerciseData = new ArrayList<>();

    public CourseDetailExerciseAdapter(Context context) {
        this.context = context;
    }

    public void setListData(List<CourseDeatilListBean.ResultEntity.ListData.ExerciseData> exerciseData) {
        // The caller's list is kept by reference, so later changes to it show up after the next
        // refresh. Passing null makes getCount throw.
        this.exerciseData = exerciseData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return exerciseData.size();
    }

    @Override
    public Object getItem(int position) {
        return exerciseData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // New rows are inflated without a parent and tagged with their holder. Reused rows get the
        // holder back from the tag, which saves the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_cou_det_dir_exe_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String typeName = exerciseData.get(position).typeName;
        holder.tv_main_title.setText("【" + typeName + "】");

        // Status 1 shows the course_exc_behind icon. Every other status, 2 included, shows
        // course_exc_pre.
        if (exerciseData.get(position).status == 1) {
            holder.iv_icon.setImageResource(R.drawable.course_exc_behind);
        } else {
            holder.iv_icon.setImageResource(R.drawable.course_exc_pre);
        }
        // The listener is set again on every bind so a reused row acts on its current position.
        holder.rl_course_detail_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Status 2 blocks opening and shows a toast. Any other status opens the web view
                // with the exercise's name and url.
                if (exerciseData.get(position).status == 2) {
                    ToastUtil.showErrorInfoTip("请先报名该课程");
                } else {
                    UIHelper.goToCommonWebViewActivity(context, exerciseData.get(position).name, exerciseData.get(position).url);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's three views, found once when the row is inflated.
     */
    class ViewHolder {
        TextView tv_main_title;
        ImageView iv_icon;
        RelativeLayout rl_course_detail_item;

        public ViewHolder(View view) {
            tv_main_title=(TextView)view.findViewById(R.id.tv_main_title);
            iv_icon=(ImageView)view.findViewById(R.id.iv_icon);
            rl_course_detail_item=(RelativeLayout)view.findViewById(R.id.rl_course_detail_item);
        }
    }
}
