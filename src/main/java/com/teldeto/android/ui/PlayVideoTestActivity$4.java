package com.teldeto.android.ui;

import com.teldeto.android.util.TLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Only logs info events from the player.
 */
class PlayVideoTestActivity$4 implements IMediaPlayer.OnInfoListener {
    final PlayVideoTestActivity activity;
    
    PlayVideoTestActivity$4(final PlayVideoTestActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onInfo(final IMediaPlayer mediaPlayer, final int what, final int extra) {
        TLog.log(PlayVideoTestActivity.TAG, "OnInfoListener");
        // Returning false marks the info event as not handled.
        return false;
    }
}
