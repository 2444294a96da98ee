/*
 * Keeps all of EmptyLayout's states and only changes the layout gravity to top and horizontally
 * centered. The gravity is applied in both constructors, after EmptyLayout has already added its
 * content.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 课程详情里的状态布局：内容靠上显示，位于详情头部之下
 */
public class CourseDetailEmptyLayout extends EmptyLayout {

    public CourseDetailEmptyLayout(Context context) {
        super(context);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    public CourseDetailEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }
}
