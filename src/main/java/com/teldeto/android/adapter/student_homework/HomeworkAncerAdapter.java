/*
 * Grid adapter for an answer sheet. getView turns each HomeworkStatusBean into a reused 40 dp
 * square TextView showing the bean's id on an oval background. The oval is filled with white text
 * when status is 1 and outlined in grey otherwise. upData swaps in a new list and redraws the
 * grid.
 */
package com.teldeto.android.adapter.student_homework;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldeto.android.bean.student_homework.HomeworkStatusBean;

import java.util.ArrayList;

/**
 * 答题卡：每题一个圆形题号，已上传答案的题为蓝底白字，未答的为灰框
 */
public class HomeworkAncerAdapter extends BaseAdapter {

    private final Activity context;
    private ArrayList<HomeworkStatusBean> listStatus;

    public HomeworkAncerAdapter(Activity context, ArrayList<HomeworkStatusBean> listStatus) {
        this.context = context;
        this.listStatus = listStatus;
    }

    /** 题目状态变化后刷新 */
    public void upData(ArrayList<HomeworkStatusBean> listStatus) {
        // Stores the passed list reference itself, so later changes to that list appear on the
        // next redraw.
        this.listStatus = listStatus;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listStatus.size();
    }

    @Override
    public Object getItem(int position) {
        return listStatus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            int size = (int) (40 * context.getResources().getDisplayMetrics().density);
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        HomeworkStatusBean bean = listStatus.get(position);
        // Only status 1 counts as answered. Any other value, including 0, gets the unanswered
        // style.
        boolean answered = bean.status == 1;
        // A new drawable is made on every bind, because a recycled view may come from the other
        // state.
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(answered ? 0xFF12B7F5 : 0xFFFFFFFF);
        // Stroke width 2 is in pixels and is not scaled by density.
        bg.setStroke(2, answered ? 0xFF12B7F5 : 0xFFCCCCCC);
        tv.setBackground(bg);
        tv.setTextColor(answered ? 0xFFFFFFFF : 0xFF666666);
        // Converting to a String stops setText from treating a number as a resource id.
        tv.setText(String.valueOf(bean.id));
        return tv;
    }
}
