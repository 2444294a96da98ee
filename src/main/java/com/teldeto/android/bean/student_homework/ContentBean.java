/*
 * Both public int fields default to 0, so a jump event leaves status at 0.
 */
package com.teldeto.android.bean.student_homework;

import com.teldeto.android.bean.Entity;

/**
 * 作业页之间的事件: 提交成功(status 1)或跳到某题(position)
 */
public class ContentBean extends Entity {
    public int status;
    public int position;
}
