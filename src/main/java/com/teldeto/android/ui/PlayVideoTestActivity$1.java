package com.teldeto.android.ui;

import com.teldeto.android.util.TLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Only logs that the player is prepared. The activity starts playback itself.
 */
class PlayVideoTestActivity$1 implements IMediaPlayer.OnPreparedListener {
    final PlayVideoTestActivity activity;
    
    PlayVideoTestActivity$1(final PlayVideoTestActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPrepared(final IMediaPlayer mediaPlayer) {
        TLog.log(PlayVideoTestActivity.TAG, "OnPreparedListener");
    }
}
