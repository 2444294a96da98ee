package com.teldeto.android.ui;

import com.teldeto.android.util.TLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Only logs completion. No replay or cleanup happens here.
 */
class PlayVideoTestActivity$2 implements IMediaPlayer.OnCompletionListener {
    final PlayVideoTestActivity activity;
    
    PlayVideoTestActivity$2(final PlayVideoTestActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCompletion(final IMediaPlayer mediaPlayer) {
        TLog.log(PlayVideoTestActivity.TAG, "OnCompletionListener");
    }
}
