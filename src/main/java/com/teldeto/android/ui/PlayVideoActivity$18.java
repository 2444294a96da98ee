/*
 * Dialog button handler that dismisses the dialog and then finishes the player activity that
 * created it, with no other action.
 */
package com.teldeto.android.ui;

import android.content.DialogInterface;

class PlayVideoActivity$18 implements DialogInterface.OnClickListener {
    final PlayVideoActivity activity;
    
    PlayVideoActivity$18(final PlayVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
