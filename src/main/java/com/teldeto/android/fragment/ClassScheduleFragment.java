/*
 * Draws one week of classes in a grid: rows are days Sunday to Saturday (rows 1 to 7), and columns
 * are morning, afternoon and evening (columns 1 to 3). setScheduleData only stores the day list
 * and the selected date; initData does the drawing and returns at once if no list was stored, so
 * the list must be set first. Each rebuild removes the cells the previous run added, sets the
 * empty-week notice, writes each day's date label, highlights the selected day and inflates one
 * cell per period that has plans. Tapping a cell opens its plans through UIHelper using
 * comma-joined plan ids. The return label asks the home fragment held by MainActivity to jump back
 * to the current week.
 */
package com.teldeto.android.fragment;

import android.annotation.SuppressLint;
import androidx.gridlayout.widget.GridLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.ClassScheduleResult;
import com.teldeto.android.ui.MainActivity;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 课表页面Fragment
 */

@SuppressLint("ValidFragment")
public class ClassScheduleFragment extends CommonFragment {
    //  无课程布局
    @Bind(R.id.ll_no_data)
    ViewGroup llNoData;
    //  课表网格
    @Bind(R.id.gridlayout)
    GridLayout gridlayout;
    // 无课程时的提示
    @Bind(R.id.tv_no_data)
    TextView tvNoData;

    // 七天日期和布局
    @Bind(R.id.tv_sunday_date)
    TextView tvSundayDate;      // 周日
    @Bind(R.id.ll_sunday)
    LinearLayout llSunday;
    @Bind(R.id.tv_monday_date)
    TextView tvMondayDate;      // 周一
    @Bind(R.id.ll_monday)
    LinearLayout llMonday;
    @Bind(R.id.tv_tuesday_date)
    TextView tvTuesdayDate;     // 周二
    @Bind(R.id.ll_tuesday)
    LinearLayout llTuesday;
    @Bind(R.id.tv_wednesday_date)
    TextView tvWednesdayDate;   // 周三
    @Bind(R.id.ll_wednesday)
    LinearLayout llWednesday;
    @Bind(R.id.tv_thursday_date)
    TextView tvThursdayDate;    // 周四
    @Bind(R.id.ll_thursday)
    LinearLayout llThursday;
    @Bind(R.id.tv_friday_date)
    TextView tvFridayDate;      // 周五
    @Bind(R.id.ll_friday)
    LinearLayout llFriday;
    @Bind(R.id.tv_saturday_date)
    TextView tvSaturdayDate;    // 周六
    @Bind(R.id.ll_saturday)
    LinearLayout llSaturday;

    //  返回本周
    @Bind(R.id.tv_return_current_week)
    TextView tvReturnCurrentWeek;


    /**
     * Null until setScheduleData is called; both initData and onClick treat null as "no schedule
     * loaded" and do nothing.
     */
    private List<ClassScheduleResult.ResultEntity.DataEntity> scheduleList;
    /**
     * Compared by plain string equality with each entry's date, so it must use the same yyyy-MM-dd
     * text as the entries to highlight anything.
     */
    private String selectedDate;  // 选中日期
    /**
     * Holds only the cells this class added, so a rebuild can remove them while leaving every
     * other child of the grid in place.
     */
    private final List<View> scheduleCells = new ArrayList<>();  // 已添加到网格的课程格子

    /**
     * Stores the list reference and the date without redrawing; the grid changes only on the next
     * initData call.
     */
    public void setScheduleData(List<ClassScheduleResult.ResultEntity.DataEntity> list, String selectedDate) {
        this.scheduleList = list;
        this.selectedDate = selectedDate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_schedule;
    }

    @Override
    public void initViews(View view) {
        // This fragment is the click listener, and onClick dispatches on the view id.
        tvReturnCurrentWeek.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Without data there is nothing to draw, and the grid keeps whatever it showed before.
        if (null == scheduleList) {
            return;
        }

        // Old cells are removed from the grid before the list is cleared; clearing first would
        // lose track of them and leave old cells stacked under the new ones.
        for (View cell : scheduleCells) {
            gridlayout.removeView(cell);
        }
        scheduleCells.clear();

        // Each entry describes one day: its weekday, its date and up to three periods.
        for (int i = 0; i < scheduleList.size(); i++) {
            final ClassScheduleResult.ResultEntity.DataEntity entity = scheduleList.get(i);

            // weekStatus 不为 -1 时才更新无课提示和网格的显示
            if (-1 != entity.weekStatus) {
                // weekStatus 为 0 表示本周没有课程
                if (0 == entity.weekStatus) {
                    // Every entry whose weekStatus is not -1 overwrites these visibilities, so the
                    // last such entry decides. For example, entries with weekStatus 0 then 1 leave
                    // the grid shown. Cells are still added to the grid while it is hidden.
                    llNoData.setVisibility(View.VISIBLE);
                    gridlayout.setVisibility(View.GONE);
                    // Any user type other than 0 or 1 leaves the notice text as it already was.
                    switch (AppContext.getInstance().getUserType(false)) {
                        case 0:  // 学生
                            tvNoData.setText(R.string.class_schedule_student_current_week_is_empty);
                            break;
                        case 1:  // 老师
                            tvNoData.setText(R.string.class_schedule_teacher_current_week_is_empty);
                            break;
                    }
                } else {
                    llNoData.setVisibility(View.GONE);
                    gridlayout.setVisibility(View.VISIBLE);
                }
            }

            // The weekday string maps to row day + 1, so day "3" gives row 4. A non-numeric day
            // makes parseInt throw NumberFormatException, and a value outside 0 to 6 leaves
            // rowSpec null.
            GridLayout.Spec rowSpec = null;
            switch (Integer.parseInt(entity.day)) {
                case 0:  //  星期日
                    rowSpec = GridLayout.spec(1);
                    // The label drops the year and shows month/day with a slash.
                    tvSundayDate.setText(DateTimeUtil.formatDate(DateTimeUtil.parseDate(entity.date, "yyyy-MM-dd"), "MM/dd"));
                    // The else branch clears only a row that was highlighted before, so moving the
                    // selection to another date turns the old day's oval off.
                    if (entity.date.equals(selectedDate)) {  // 选中日期，背景变蓝
                        llSunday.setBackgroundResource(R.drawable.oval_blue);
                        llSunday.setSelected(true);
                    } else if (llSunday.isSelected()) {
                        // Resource id 0 removes the background instead of setting one.
                        llSunday.setBackgroundResource(0);
                        llSunday.setSelected(false);
                    }
                    break;
                case 1: //  星期一
                    rowSpec = GridLayout.spec(2);
                    tvMondayDate.setText(DateTimeUtil.formatDate(DateTimeUtil.parseDate(entity.date, "yyyy-MM-dd"), "MM/dd"));
                    if (entity.date.equals(selectedDate)) {
                        llMonday.setBackgroundResource(R.drawable.oval_blue);
                        llMonday.setSelected(true);
                    } else if (llMonday.isSelected()) {
                        llMonday.setBackgroundResource(0);
                        llMonday.setSelected(false);
                    }
                    break;
                case 2: //  星期二
                    rowSpec = GridLayout.spec(3);
                    tvTuesdayDate.setText(DateTimeUtil.formatDate(DateTimeUtil.parseDate(entity.date, "yyyy-MM-dd"), "MM/dd"));
                    if (entity.date.equals(selectedDate)) {
                        llTuesday.setBackgroundResource(R.drawable.oval_blue);
                        llTuesday.setSelected(true);
                    } else if (llTuesday.isSelected()) {
                        llTuesday.setBackgroundResource(0);
                        llTuesday.setSelected(false);
                    }
                    break;
                case 3: //  星期三
                    rowSpec = GridLayout.spec(4);
                    tvWednesdayDate.setText(DateTimeUtil.formatDate(DateTimeUtil.parseDate(entity.date, "yyyy-MM-dd"), "MM/dd"));
                    if (entity.date.equals(selectedDate)) {
                        llWednesday.setBackgroundResource(R.drawable.oval_blue);
                        llWednesday.setSelected(true);
                    } else if (llWednesday.isSelected()) {
                        llWednesday.setBackgroundResource(0);
                        llWednesday.setSelected(false);
                    }
                    break;
                case 4: //  星期四
                    rowSpec = GridLayout.spec(5);
                    tvThursdayDate.setText(DateTimeUtil.formatDate(DateTimeUtil.parseDate(entity.date, "yyyy-MM-dd"), "MM/dd"));
                    if (entity.date.equals(selectedDate)) {
                        llThursday.setBackgroundResource(R.drawable.oval_blue);
                        llThursday.setSelected(true);
                    } else if (llThursday.isSelected()) {
                        llThursday.setBackgroundResource(0);
                        llThursday.setSelected(false);
                    }
                    break;
                case 5: //  星期五
                    rowSpec = GridLayout.spec(6);
                    tvFridayDate.setText(DateTimeUtil.formatDate(DateTimeUtil.parseDate(entity.date, "yyyy-MM-dd"), "MM/dd"));
                    if (entity.date.equals(selectedDate)) {
                        llFriday.setBackgroundResource(R.drawable.oval_blue);
                        llFriday.setSelected(true);
                    } else if (llFriday.isSelected()) {
                        llFriday.setBackgroundResource(0);
                        llFriday.setSelected(false);
                    }
                    break;
                case 6: //  星期六
                    // Saturday is the last row; the seven cases together fill rows 1 to 7 of the
                    // grid.
                    rowSpec = GridLayout.spec(7);
                    tvSaturdayDate.setText(DateTimeUtil.formatDate(DateTimeUtil.parseDate(entity.date, "yyyy-MM-dd"), "MM/dd"));
                    if (entity.date.equals(selectedDate)) {
                        llSaturday.setBackgroundResource(R.drawable.oval_blue);
                        llSaturday.setSelected(true);
                    } else if (llSaturday.isSelected()) {
                        llSaturday.setBackgroundResource(0);
                        llSaturday.setSelected(false);
                    }
                    break;
            }

            // 当天课程
            final ClassScheduleResult.ResultEntity.DataEntity.WhenEntity am = entity.am;   // 上午的课
            // Each period is captured in a final local so the click listener built below can read
            // its plans later.
            final ClassScheduleResult.ResultEntity.DataEntity.WhenEntity pm = entity.pm;   // 下午的课
            final ClassScheduleResult.ResultEntity.DataEntity.WhenEntity night = entity.night;  // 晚上的课

            // A period gets a cell only when both it and its plans list are non-null. An empty
            // list still gets a cell, showing a count of zero.
            if (am != null && am.plans != null) {
                // Column 1 is the morning slot. For example, a Tuesday morning cell lands at row
                // 3, column 1.
                GridLayout.Spec colspec = GridLayout.spec(1);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, colspec);
                layoutParams.setGravity(Gravity.CENTER);
                // Inflating with no parent drops the root's own layout attributes, so the
                // parameters passed to addView decide the cell's position and gravity.
                View scheduleView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_class_schedule, null);
                TextView tvStartTime = (TextView) scheduleView.findViewById(R.id.tv_start_time);
                tvStartTime.setText(am.startTime);
                // The cell is recorded before it is added, so the next rebuild can find and remove
                // it.
                scheduleCells.add(scheduleView);
                ((TextView) scheduleView.findViewById(R.id.tv_number_course)).setText(String.format(getString(R.string.number_course), am.plans.size()));
                // Status 1, 2 and 3 colour the start time blue, red and green and mark it
                // selected; any other status keeps the item layout's default look. The morning
                // slot's blue is course_status_bg_blue.
                switch (am.status) {
                    case 1:
                        tvStartTime.setBackgroundResource(R.color.course_status_bg_blue);
                        tvStartTime.setSelected(true);
                        break;
                    case 2:
                        tvStartTime.setBackgroundResource(R.color.course_status_bg_red);
                        tvStartTime.setSelected(true);
                        break;
                    case 3:
                        tvStartTime.setBackgroundResource(R.color.course_status_bg_green);
                        tvStartTime.setSelected(true);
                        break;
                }
                gridlayout.addView(scheduleView, layoutParams);
                // The listener reads the captured period's plans when it is clicked, not when it
                // is built.
                scheduleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showCoursePlans(getActivity(), joinPlanIds(am.plans));
                    }
                });
            }

            if (pm != null && pm.plans != null) {
                // Column 2 is the afternoon slot, in the same row as the morning cell.
                GridLayout.Spec colspec = GridLayout.spec(2);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, colspec);
                layoutParams.setGravity(Gravity.CENTER);
                View scheduleView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_class_schedule, null);
                TextView tvStartTime = (TextView) scheduleView.findViewById(R.id.tv_start_time);
                tvStartTime.setText(pm.startTime);
                scheduleCells.add(scheduleView);
                ((TextView) scheduleView.findViewById(R.id.tv_number_course)).setText(String.format(getString(R.string.number_course), pm.plans.size()));
                switch (pm.status) {
                    case 1:
                        // For status 1, the afternoon and evening slots use main_blue rather than
                        // the morning slot's colour.
                        tvStartTime.setBackgroundResource(R.color.main_blue);
                        tvStartTime.setSelected(true);
                        break;
                    case 2:
                        tvStartTime.setBackgroundResource(R.color.course_status_bg_red);
                        tvStartTime.setSelected(true);
                        break;
                    case 3:
                        tvStartTime.setBackgroundResource(R.color.course_status_bg_green);
                        tvStartTime.setSelected(true);
                        break;
                }
                gridlayout.addView(scheduleView, layoutParams);
                scheduleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showCoursePlans(getActivity(), joinPlanIds(pm.plans));
                    }
                });
            }

            if (night != null && night.plans != null) {
                // Column 3 is the evening slot.
                GridLayout.Spec colspec = GridLayout.spec(3);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, colspec);
                layoutParams.setGravity(Gravity.CENTER);
                View scheduleView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_class_schedule, null);
                TextView tvStartTime = (TextView) scheduleView.findViewById(R.id.tv_start_time);
                tvStartTime.setText(night.startTime);
                scheduleCells.add(scheduleView);
                ((TextView) scheduleView.findViewById(R.id.tv_number_course)).setText(String.format(getString(R.string.number_course), night.plans.size()));
                switch (night.status) {
                    case 1:
                        tvStartTime.setBackgroundResource(R.color.main_blue);
                        tvStartTime.setSelected(true);
                        break;
                    case 2:
                        tvStartTime.setBackgroundResource(R.color.course_status_bg_red);
                        tvStartTime.setSelected(true);
                        break;
                    case 3:
                        tvStartTime.setBackgroundResource(R.color.course_status_bg_green);
                        tvStartTime.setSelected(true);
                        break;
                }
                gridlayout.addView(scheduleView, layoutParams);
                scheduleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.showCoursePlans(getActivity(), joinPlanIds(night.plans));
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The return label is the only id handled; clicks on other views fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.tv_return_current_week:  // 返回本周
                 // The cast expects a MainActivity host whose fragmentList holds a
                 // ClassScheduleHomeFragment at index 1; any other host or position throws
                 // ClassCastException.
                 if (scheduleList != null){   // 当前有课表
                     ((ClassScheduleHomeFragment) (((MainActivity) getActivity()).fragmentList.get(1))).returnToCurrentWeek(true);
                 }
                break;
        }
    }

    /**
     * 返回以逗号拼接的 planId
     */
    private String joinPlanIds(List<ClassScheduleResult.ResultEntity.DataEntity.WhenEntity.PlansEntity> list) {
        // Appends a comma after every id except the one at index size - 1. For example, ids 7, 9
        // and 12 give "7,9,12", a single id 7 gives "7", and an empty list gives "".
        StringBuffer sb = new StringBuffer();
        int size = list.size();
        int i = 0;
        for (ClassScheduleResult.ResultEntity.DataEntity.WhenEntity.PlansEntity entity : list) {
            // When size is 1 the only element is also the last, so both conditions pick the same
            // branch.
            if(size == 1 || size-1 == i){
                sb.append(entity.planId);
            }else{
                sb.append(entity.planId).append(",");
            }
            // The counter tracks the element's position because the for-each loop exposes no
            // index.
            i += 1;
        }
        return sb.toString();
    }
}
