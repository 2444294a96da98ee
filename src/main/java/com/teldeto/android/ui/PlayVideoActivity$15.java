/*
 * Dialog button that exits the activity: it sets isExit before finishing, and that flag ends the
 * background loops that poll it.
 */
package com.teldeto.android.ui;

import android.content.DialogInterface;

class PlayVideoActivity$15 implements DialogInterface.OnClickListener {
    final PlayVideoActivity activity;

    PlayVideoActivity$15(PlayVideoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.isExit = true;
        this.activity.finish();
    }
}
