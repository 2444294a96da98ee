/*
 * Receives date taps and page turns from ScheduleLayout, with the month already converted to 1-12.
 */
package com.teldeto.android.widget.yunkecalendar;

/**
 * 日历的点击和翻页监听，month 从1开始
 */
public interface OnCalendarClickListener {

    void onClickDate(int year, int month, int day);

    void onPageChange(int year, int month, int day);
}
