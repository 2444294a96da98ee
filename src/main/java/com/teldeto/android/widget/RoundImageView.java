/*
 * Adds no behaviour to CircleImageView; it only passes both constructors through.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片（聊天头像）
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
