/*
 * Confirm action of the cancel-speaking dialog: it dismisses the confirmation dialog first, then
 * asks the activity to cancel speaking and dismiss the speak dialog.
 */
package com.teldeto.android.ui;

import android.content.DialogInterface;

class PlayVideoActivity$14$1 implements DialogInterface.OnClickListener {
    final PlayVideoActivity$14 outer;

    PlayVideoActivity$14$1(PlayVideoActivity$14 outer) {
        this.outer = outer;
    }

    public void onClick(DialogInterface finalDialog, int which) {
        finalDialog.dismiss();
        this.outer.activity.cancelSpeaking();
        this.outer.activity.dismissSpeakDialog();
    }
}
