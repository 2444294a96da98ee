/*
 * Consumes every touch on the retrieve-password pager so it cannot be swiped. Pages change only
 * through the activity's next and previous methods.
 */
package com.teldeto.android.ui;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener {
    final RetrievePwdActivity activity;

    PagerTouchListener(RetrievePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true; // ignore touch event.
    }
}
