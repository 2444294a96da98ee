/*
 * Drives seeking from the player's seek bar. Touching the thumb sets playState to 6 and stops
 * progress updates and the hide timer. Each change the user makes recomputes the target position
 * and the time label. Releasing the thumb sets the state to 3, seeks the video and schedules the
 * controls to hide.
 */
package com.teldeto.android.ui;

import android.widget.SeekBar;

import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;

class PlayVideoActivity$9 implements SeekBar.OnSeekBarChangeListener {
    final PlayVideoActivity activity;
    
    PlayVideoActivity$9(final PlayVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Changes made by code are ignored. For example, progress 250 with mDuration 200000 gives
        // 250/1000×200000 = 50000, and the float math keeps 250/1000 from truncating to 0.
        if (fromUser) {
            // progress is in thousandths of the duration
            this.activity.mPosition = (int)(Float.valueOf(progress) / 1000.0f * this.activity.mDuration);
            this.activity.tvVideoCurrentTime.setText(StringUtil.formatTime(this.activity.mPosition));
        }
    }
    
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        TLog.log("PLAYER", "onStartTrackingTouch()");
        this.activity.playState = 6;
        this.activity.stopProgressUpdate();
        this.activity.cancelHideControls();
    }
    
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        TLog.log("PLAYER", "onStopTrackingTouch()");
        this.activity.playState = 3;
        TLog.log("PLAYER", "seekTo mPosition = " + this.activity.mPosition);
        this.activity.mVideoView.seekTo(this.activity.mPosition);
        this.activity.hideControlsDelayed(5000, 4800);
    }
}
