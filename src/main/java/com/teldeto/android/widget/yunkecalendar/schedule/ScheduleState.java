/*
 * Two states that ScheduleLayout switches between by vertical drag and reports to its listener.
 */
package com.teldeto.android.widget.yunkecalendar.schedule;

/**
 * 日程布局的状态：OPEN 显示整月，CLOSE 收起为一周
 */
public enum ScheduleState {
    OPEN, CLOSE
}
