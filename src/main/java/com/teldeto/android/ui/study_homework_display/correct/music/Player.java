/*
 * Streams audio from a URL through an Android MediaPlayer and keeps a SignSeekBar and an optional
 * listener in step with playback. playUrl builds a fresh player and prepares it asynchronously.
 * onPrepared then jumps to the pending seekTo position, and that jump starts playback through
 * play. play starts a Handler loop that, every 500 ms, maps the current position onto the bar and
 * reports the time to the listener; pause and stop end that loop. playUrl must run before play,
 * pause or seekTo, because they all use mediaPlayer without a null check.
 */
package com.teldeto.android.ui.study_homework_display.correct.music;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.teldeto.android.ui.study_homework_display.correct.seekbar.SignSeekBar;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    /**
     * The handler holds Player only through a weak reference, so queued progress messages (what =
     * 0) do not keep the Player reachable.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Pending start position in seek-bar units, not milliseconds; onPrepared consumes it once and
     * then resets it to 0.
     */
    public int seekTo;
    private SignSeekBar seekBar;
    private final SimpleDateFormat format;
    public boolean isPrepared;
    public MediaPlayer mediaPlayer;
    private OnMediaPlayerListener mediaPlayerListener;

    public Player(SignSeekBar seekBar) {
        this.seekBar = seekBar;
        format = new SimpleDateFormat("mm:ss");
    }

    public void setSeekTo(int seekTo) {
        this.seekTo = seekTo;
    }

    public void setOnMediaPlayerListener(OnMediaPlayerListener mediaPlayerListener) {
        this.mediaPlayerListener = mediaPlayerListener;
    }

    public void play() {
        // Queues the first progress tick before starting playback, so the bar is updated at once
        // and every 500 ms after that.
        handler.sendEmptyMessage(0);
        if (mediaPlayerListener != null) {
            mediaPlayerListener.onStartPlayer();
        }
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(this);
    }

    public void playUrl(String videoUrl, int seekTo) {
        try {
            this.seekTo = seekTo;
            isPrepared = false;
            // Each call builds a new MediaPlayer, and isPrepared stays false until onPrepared runs
            // for it.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);
            // prepareAsync returns at once and onPrepared fires later; any exception above is only
            // printed, which leaves isPrepared false and playback never starts.
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        mediaPlayer.pause();
        // Removing the what-0 messages ends the progress loop, so the bar stays at the paused
        // position.
        handler.removeMessages(0);
    }


    public void stop() {
        Log.d("wyz", "播放停止了");
        // The null check makes a second stop, or a stop before playUrl, do nothing.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            isPrepared = false;
            handler.removeMessages(0);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("wyz", "音频播放准备完成:" + mp.getDuration());
        isPrepared = true;
        // seekTo also calls play whenever the player is not playing, so preparation always ends in
        // playback from the pending position.
        seekTo(seekTo);
        seekTo = 0;
    }




    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.d("wyz", "播放完成:" + mediaPlayer.isPlaying());
        if (mediaPlayerListener != null) {
            mediaPlayerListener.playerOk();
        }
    }

    public void seekTo(int seekTo) {
        // Converts bar units to milliseconds: with a bar maximum of 100, a duration of 60000 ms
        // and seekTo 50, this gives 50 * 60000 / 100 = 30000 ms.
        int i = (int) ((seekTo * mediaPlayer.getDuration()) / seekBar.getMax());
        Log.d("wyz", "到位置:" + i);
        mediaPlayer.seekTo(i);
        if (!mediaPlayer.isPlaying()) {
            play();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
    }

    private static final class MyHandler extends Handler {
        private WeakReference<Player> playerWeakRef;

        MyHandler(Player instance) {
            playerWeakRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            Player player = playerWeakRef.get();
            if (player == null) {
                return;
            }
            long currentPosition = player.mediaPlayer.getCurrentPosition();
            long duration = player.mediaPlayer.getDuration();
            // The loop reschedules itself only while the duration is positive; for example, a bar
            // maximum of 100, a position of 15000 and a duration of 60000 put the bar at 25.
            if (duration > 0) {
                float f = (player.seekBar.getMax() * currentPosition) / duration;
                player.seekBar.setProgress((int) f);
                sendEmptyMessageDelayed(0, 500);
                if (player.mediaPlayerListener != null) {
                    player.mediaPlayerListener.upPlayerTime(currentPosition);
                }
            }
        }
    }

    public interface OnMediaPlayerListener {
        void playerOk();

        void onStartPlayer();

        void upPlayerTime(long time);

    }
}
