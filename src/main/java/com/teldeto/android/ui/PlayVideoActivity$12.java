/*
 * Receives SayHi event callbacks for the activity; the switch has no cases, so every callback code
 * is ignored.
 */
package com.teldeto.android.ui;

import com.teldeto.android.util.SayHi;

class PlayVideoActivity$12 implements SayHi.OnEventCallback {
    final PlayVideoActivity activity;

    PlayVideoActivity$12(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int callBackCode) {
        switch(callBackCode) {
        }
    }
}
