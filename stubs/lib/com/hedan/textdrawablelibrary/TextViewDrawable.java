// Stand-in for com.hedan.textdrawablelibrary's TextViewDrawable (a TextView with sized compound
// drawables): a TextView; the app only sets its text and visibility.
package com.hedan.textdrawablelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewDrawable extends TextView {
    public TextViewDrawable(Context context) {
        super(context);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
