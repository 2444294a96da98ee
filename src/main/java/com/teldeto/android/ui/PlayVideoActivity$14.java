/*
 * A click opens a confirmation dialog, passing null as the second argument. Speaking is cancelled
 * and the speak dialog closed only when the confirm button, handled by PlayVideoActivity$14$1, is
 * pressed.
 */
package com.teldeto.android.ui;

import android.view.View;

import com.teldeto.android.R;
import com.teldeto.android.util.DialogUtil;

class PlayVideoActivity$14 implements android.view.View.OnClickListener {
    final PlayVideoActivity activity;

    PlayVideoActivity$14(PlayVideoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        DialogUtil.showConfirmDialog(this.activity.context, null, "确认要取消发言？", this.activity.getString(R.string.make_sure), new PlayVideoActivity$14$1(this));
    }
}
