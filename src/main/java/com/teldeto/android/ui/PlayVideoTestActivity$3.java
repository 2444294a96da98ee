package com.teldeto.android.ui;

import com.teldeto.android.util.TLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Only logs the error and leaves all handling to the player.
 */
class PlayVideoTestActivity$3 implements IMediaPlayer.OnErrorListener {
    final PlayVideoTestActivity activity;
    
    PlayVideoTestActivity$3(final PlayVideoTestActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onError(final IMediaPlayer mediaPlayer, final int what, final int extra) {
        TLog.log(PlayVideoTestActivity.TAG, "OnErrorListener");
        // Returning false marks the error as not handled.
        return false;
    }
}
