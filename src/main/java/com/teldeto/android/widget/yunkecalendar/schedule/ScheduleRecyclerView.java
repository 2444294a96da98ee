/*
 * Sets up a vertical linear list and tells whether it is scrolled to its top, which ScheduleLayout
 * uses to decide when the calendar may expand and refresh may run.
 */
package com.teldeto.android.widget.yunkecalendar.schedule;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 日程布局里选中日期的课程列表（竖向）
 */
public class ScheduleRecyclerView extends RecyclerView {

    public ScheduleRecyclerView(Context context) {
        this(context, null);
    }

    public ScheduleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** 列表是否已在顶部 */
    public boolean isScrollTop() {
        // True when the list cannot scroll further up, which includes an empty list.
        return !canScrollVertically(-1);
    }
}
