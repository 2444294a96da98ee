/*
 * Feeds an ExpandableListView with homework grouped by day: each group is one day entry from the
 * list handed to the constructor, and its children are that day's homework records from getDays().
 * Group rows show the date, a weekday label and two timeline line segments. Child rows show
 * course, task, teacher and time, and hide the bottom divider on a group's last item. Every count,
 * item and view is read straight from that one list, so the list must not change without notifying
 * the adapter.
 */
package com.teldeto.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.teldeto.android.R;
import com.teldeto.android.bean.HomeWorkCenterBean;

import java.util.List;

public class HomeworkExpandListViewAdapter extends BaseExpandableListAdapter {

    /**
     * One entry per day; indexes into this list are the group positions used by every method
     * below.
     */
    private List<HomeWorkCenterBean.ResultEntity.DataEntity> listData;
    private Context context ;

    public HomeworkExpandListViewAdapter(List<HomeWorkCenterBean.ResultEntity.DataEntity> listData, Context context) {
        this.listData = listData;
        this.context = context;
    }
    @Override
    public int getGroupCount() {
        return listData.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listData.get(groupPosition) ;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Logs the child count before returning it; a day whose getDays() list is empty reports
        // zero children.
        Log.i("lalal_getChildrenCount", listData.get(groupPosition).getDays().size() + "" );
        return listData.get(groupPosition).getDays().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listData.get(groupPosition).getDays().get(childPosition) ;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: an id names a slot,
        // not a record.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition ;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated from the stored context on every call; convertView is not used.
        View view = View.inflate(context, R.layout.fragment_homework_group_item, null);
        TextView firstLineV = (TextView)view.findViewById(R.id.v_line_first);
        TextView secondLineV = (TextView)view.findViewById(R.id.v_line_second);
        TextView tvDate = (TextView) view.findViewById(R.id.tv_homework_date);
        TextView tvWeek = (TextView) view.findViewById(R.id.tv_homework_week);

        //判断是否是第一个group
        if(groupPosition==0){
            if(getGroupCount()>1){
                firstLineV.setVisibility(View.INVISIBLE);
                secondLineV.setVisibility(View.VISIBLE);
            }else{
                firstLineV.setVisibility(View.INVISIBLE);
                secondLineV.setVisibility(View.VISIBLE);
            }
        }else{
            firstLineV.setVisibility(View.VISIBLE);
            secondLineV.setVisibility(View.VISIBLE);
        }

        tvDate.setText(listData.get(groupPosition).getDay());
        // The weekday comes from the day's first homework record, so every group must hold at
        // least one record or get(0) throws.
        tvWeek.setText(listData.get(groupPosition).getDays().get(0).getFormatTimeWeek());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.fragment_homework_child_item, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_homework_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_homework_content);
        TextView tvTeacher = (TextView) view.findViewById(R.id.tv_homework_teacher);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_homework_time);
        TextView lastBottomLine = (TextView) view.findViewById(R.id.tv_bottom_line);

        //判断所属的group里面有几个childView   如果是最后一个child  不显示底部线条
        if(childPosition == getChildrenCount(groupPosition)-1) {
            lastBottomLine.setVisibility(View.GONE);
        }else {
            lastBottomLine.setVisibility(View.VISIBLE);
        }

        Log.i("lalala_", listData.get(groupPosition).getDays().size()+ "");
        String teacherName = listData.get(groupPosition).getDays().get(childPosition).getTeacher_name();
        String startTime = listData.get(groupPosition).getDays().get(childPosition).getFormatTime();
        String courseName = listData.get(groupPosition).getDays().get(childPosition).getCourseName();
        String taskDesc = listData.get(groupPosition).getDays().get(childPosition).getTask_desc();

        //判断 names 大小
        if(courseName.length()>30){
            courseName = courseName.substring(0, 20) + "...";
        }

        tvContent.setText(taskDesc);
        tvTime.setText(startTime);
        tvTitle.setText(courseName);
        tvTeacher.setText(teacherName);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report selectable so the list can deliver child click events.
        return true;
    }
}
