/*
 * Lists a student's homework items. Each row has a title, a course and lesson caption, a publish
 * time and an action label. The label and the click target both come from one action code, which
 * is derived from the item's submit status and correction status strings. upData swaps in a new
 * list and refreshes the view. Clicking a row starts one of three screens through UIHelper,
 * passing the ids parsed from the item.
 */
package com.teldeto.android.adapter.student_homework;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldeto.android.R;
import com.teldeto.android.bean.student_homework.HomeworkListBean;
import com.teldeto.android.util.UIHelper;

import java.util.ArrayList;

public class HomeworkListAdapter extends BaseAdapter {

    private ArrayList<HomeworkListBean.ResultEntity.MyHomework> listData = new ArrayList<>();

    private Context context;

    public HomeworkListAdapter(Context context, ArrayList<HomeworkListBean.ResultEntity.MyHomework> listData) {
        this.context = context;
        this.listData = listData;
    }

    /**
     * Replaces the list reference rather than copying it into the old list, then calls
     * notifyDataSetChanged so the ListView binds its rows again.
     */
    public void upData(ArrayList<HomeworkListBean.ResultEntity.MyHomework> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.fragment_homework_list_item, null);
            holder.rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.tvCourseName = (TextView) view.findViewById(R.id.tv_course_name);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvAction = (TextView) view.findViewById(R.id.tv_action);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // A title is built as 【type_name】 followed by title. The course caption appends the lesson
        // number in the 第N课时 form.
        String type = "【" + listData.get(position).type_name + "】";
        holder.tvTitle.setText(type + listData.get(position).title);
        String orderNo = " 第" + listData.get(position).order_no + "课时";
        holder.tvCourseName.setText(listData.get(position).course_name + orderNo);
        holder.tvTime.setText("发布时间 : " + listData.get(position).start_time);


        // An empty status or correct string leaves its value at -1. A non-numeric string makes
        // Integer.parseInt throw NumberFormatException while the row is being bound.
        int status = -1;//是否提交
        int correct = -1;//是否批改
        if (!TextUtils.isEmpty(listData.get(position).status)) {
            status = Integer.parseInt(listData.get(position).status);
        }
        if (!TextUtils.isEmpty(listData.get(position).correct)) {
            correct = Integer.parseInt(listData.get(position).correct);
        }
        //1 写作业 2 去订正 3/4 查看
        final int action;
        if (status == 0 && correct == 0) {//去写作业
            holder.tvAction.setText("写作业");
            action = 1;
        } else if (status == 1 && correct == 2) {//去订正
            holder.tvAction.setText("去订正");
            action = 2;
        } else {
            holder.tvAction.setText("查看");
            if (status == 1) {
                action = 3;
            } else {
                action = 4;
            }
        }
        // The click is set on rl_content, and the action is captured when the row is bound rather
        // than when it is clicked. The context must be an Activity, because every branch casts it
        // to one.
        holder.rlContent.setOnClickListener(v -> {
            if (action == 1) {//学生做题
                // For action 1, fk_homework and pk_homework_student are passed on as strings,
                // without being parsed.
                UIHelper.showGoHomework((Activity) context, listData.get(position).fk_homework, listData.get(position).pk_homework_student);
            } else if (action == 2) {
                // For action 2, an empty id becomes 0. The correction screen is opened with 0 as
                // its second argument, while action 4 passes 2.
                UIHelper.goHomeWorkCorrect((Activity) context, TextUtils.isEmpty(listData.get(position).fk_homework) ? 0 : Integer.parseInt(listData.get(position).fk_homework)
                        , 0, TextUtils.isEmpty(listData.get(position).pk_homework_student) ? 0 : Integer.parseInt(listData.get(position).pk_homework_student));
            } else {
                // Both ids are parsed the same way for actions 3 and 4, but action 3 uses only
                // fk_homework.
                int fk_homework = TextUtils.isEmpty(listData.get(position).fk_homework) ? 0 : Integer.parseInt(listData.get(position).fk_homework);
                int pk_homework_student = TextUtils.isEmpty(listData.get(position).pk_homework_student) ? 0 : Integer.parseInt(listData.get(position).pk_homework_student);
                if (action == 3) {
                    UIHelper.goHomeWorkModification((Activity) context, fk_homework);
                } else if (action == 4) {
                    UIHelper.goHomeWorkCorrect((Activity) context, fk_homework, 2, pk_homework_student);
                }
            }
        });
        return view;
    }

    static class ViewHolder {
        RelativeLayout rlContent;
        TextView tvTitle, tvTime, tvCourseName, tvAction;
    }
}
