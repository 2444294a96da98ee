/*
 * Binds a RecyclerView of course cards from a list of course entries. Each card shows the title,
 * the progress text, a price or free label, a course-type badge and the first teacher's name. The
 * list can be swapped with upData, which redraws every row, and tapping a card opens the course
 * detail screen for that entry's courseId. The nested ViewHolder looks up the row's views once, so
 * binding only sets values.
 */
package com.teldeto.android.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldeto.android.R;
import com.teldeto.android.bean.InteractionLiveBean;
import com.teldeto.android.util.NumberUtil;
import com.teldeto.android.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class InteractionLiveAdapter extends RecyclerView.Adapter<InteractionLiveAdapter.ViewHolder> {

    private Context context;
    private List<InteractionLiveBean.ResultEnrity.BodyList> bodyLists = new ArrayList<>();

    public InteractionLiveAdapter(Context context, List<InteractionLiveBean.ResultEnrity.BodyList> bodyLists) {
        this.context = context;
        this.bodyLists = bodyLists;
    }

    /**
     * Replaces the list reference rather than copying into it, then redraws all rows; from then on
     * the adapter reads the caller's list.
     */
    public void upData(List<InteractionLiveBean.ResultEnrity.BodyList> bodyLists) {
        this.bodyLists = bodyLists;
        InteractionLiveAdapter.this.notifyDataSetChanged();
    }


    @Override
    public InteractionLiveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_course,parent,false);
        return new InteractionLiveAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InteractionLiveAdapter.ViewHolder holder, final int position) {

        // The listener is set anew on each bind and looks up the entry by the bound position when
        // clicked, passing its courseId as a string.
        holder.rl_course_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showCourseDetailActivity(context,String.valueOf(bodyLists.get(position).courseId));
            }
        });
        // The badge is made visible first because a recycled holder may have hidden it. Type 3
        // shows the offline icon, type 2 the recorded icon, and 1 or any other value hides it.
        holder.tv_course_type.setVisibility(View.VISIBLE);
        if (bodyLists.get(position).courseType == 3) {
            holder.tv_course_type.setImageResource(R.drawable.course_offline);
        } else if (bodyLists.get(position).courseType == 2) {
            holder.tv_course_type.setImageResource(R.drawable.course_recorded);
        } else if (bodyLists.get(position).courseType == 1) {
            holder.tv_course_type.setVisibility(View.GONE);
        } else {
            holder.tv_course_type.setVisibility(View.GONE);
        }
        //去掉图标
        holder.tv_use_number.setCompoundDrawables(null, null, null, null);
        holder.tv_use_number.setText(bodyLists.get(position).progress);
        holder.tv_main_title.setText(bodyLists.get(position).title);
        // feeType 0 means free and gets a green label at 11sp. Any other value shows the price in
        // orange at 12sp; price is a string, so it must parse as a double or parseDouble throws
        // NumberFormatException.
        if(bodyLists.get(position).feeType==0){
            holder.tv_fee_type.setTextColor(context.getResources().getColor(R.color.main_green));
            holder.tv_fee_type.setText(context.getString(R.string.classif_free));
            holder.tv_fee_type.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        }else {
            holder.tv_fee_type.setTextColor(context.getResources().getColor(R.color.text_ff711b));
            holder.tv_fee_type.setText(NumberUtil.formatPrice(context,Double.parseDouble(bodyLists.get(position).price)));
            holder.tv_fee_type.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        }
        // Only the first teacher's name is used, and the label is set only when at least one
        // teacher is listed.
        if(bodyLists.get(position).teachers!=null&&bodyLists.get(position).teachers.size()>0){
            holder.tv_org_name.setText(bodyLists.get(position).teachers.get(0).teacherName );
        }
    }

    @Override
    public int getItemCount() {
        return bodyLists.size();
    }

    /**
     * Looks up each view once per inflated row so onBindViewHolder only assigns values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_course_item;
        public RelativeLayout rl_course;
        public ImageView tv_course_type;
        public TextView tv_main_title;
        public TextView tv_use_number;
        public TextView tv_fee_type;
        public TextView tv_org_name;


        public ViewHolder(View itemView) {
            super(itemView);
            rl_course_item = (RelativeLayout) itemView.findViewById(R.id.rl_course_item);
            rl_course = (RelativeLayout) itemView.findViewById(R.id.rl_course);
            tv_course_type = (ImageView) itemView.findViewById(R.id.tv_course_type);
            tv_main_title = (TextView) itemView.findViewById(R.id.tv_main_title);
            // The field named tv_use_number is bound to the tv_user_count view, which shows the
            // progress text.
            tv_use_number = (TextView) itemView.findViewById(R.id.tv_user_count);
            tv_fee_type = (TextView) itemView.findViewById(R.id.tv_fee_type);
            tv_org_name = (TextView) itemView.findViewById(R.id.tv_org_name);
        }
    }

}
