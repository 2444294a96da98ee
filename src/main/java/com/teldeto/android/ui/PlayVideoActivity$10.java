/*
 * Handles a tap in the definition list: closes the list, switches to the definition at the tapped
 * position, then calls delayHideControlBar with 5000 and 4800.
 */
package com.teldeto.android.ui;

import android.view.View;

class PlayVideoActivity$10 implements android.widget.AdapterView.OnItemClickListener {
    final PlayVideoActivity activity;

    PlayVideoActivity$10(PlayVideoActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        this.activity.hideDefinitionList();
        this.activity.switchDefinition(position);
        this.activity.delayHideControlBar(5000, 4800);
    }
}
