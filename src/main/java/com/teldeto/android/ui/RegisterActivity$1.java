package com.teldeto.android.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Blocks swiping on the registration pager.
 */
class RegisterActivity$1 implements View.OnTouchListener {
    final RegisterActivity activity;
    
    RegisterActivity$1(final RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Consuming every touch on the pager means a swipe never changes the step.
        return true;
    }
}
