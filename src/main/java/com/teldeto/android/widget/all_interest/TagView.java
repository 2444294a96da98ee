package com.teldeto.android.widget.all_interest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 已选兴趣标签
 */
public class TagView extends TextView {

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int h = (int) (12 * getResources().getDisplayMetrics().density);
        int v = (int) (5 * getResources().getDisplayMetrics().density);
        setPadding(h, v, h, v);
    }
}
