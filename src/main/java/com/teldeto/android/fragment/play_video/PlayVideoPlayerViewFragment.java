/*
 * Hosts the IjkVideoView that plays the video and passes its player events to the activity's frame
 * presenter. initView keeps the host activity and registers this fragment as the prepared, info,
 * completion and error listener. The public methods let callers set the URL, start, pause or stop
 * by operation code, seek, change speed, and read duration and position. onDestroyView releases
 * the player.
 */
package com.teldeto.android.fragment.play_video;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.interf.IMediaPlayerListener;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayVideoPlayerViewFragment extends CommonFragment implements IMediaPlayerListener{
    private static final String TAG = "PlayVideoPlayerViewFragment";
    /**
     * Operation codes for setPlayStatus; any other value does nothing.
     */
    public static final int PLAYER_OPERATION_START = 0; // 开始
    public static final int PLAYER_OPERATION_PAUSE = 1; // 暂停
    public static final int PLAYER_OPERATION_STOP = 2; // 结束

    @BindView(R.id.view_play_video_ijkvideoviview)
    IjkVideoView viewPlayVideoIjkvideoviview;
    @BindView(R.id.play_video_player_view)
    RelativeLayout play_video_player_view;

    private PlayVideoFrameActivity mPlayVideoFrameActivity = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video_ijkplayer;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The player callbacks below use this reference, so they rely on initView having run
        // first.
        mPlayVideoFrameActivity = (PlayVideoFrameActivity) getActivity();
        // 注册播放状态监听
        viewPlayVideoIjkvideoviview.setOnPreparedListener(this);
        viewPlayVideoIjkvideoviview.setOnInfoListener(this);
        viewPlayVideoIjkvideoviview.setOnCompletionListener(this);
        viewPlayVideoIjkvideoviview.setOnErrorListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onDestroyView() {
        releaseIjkPlayer();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TLog.analytics(TAG, "onHiddenChanged() hidden=" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        TLog.analytics(TAG, "onPrepared()");
        mPlayVideoFrameActivity.getFramePresenter().onPlayerPrepared();
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        TLog.analytics(TAG, "onCompletion()");
        // On completion the view is paused, the presenter is told, and the soft keyboard is
        // closed.
        viewPlayVideoIjkvideoviview.pause();
        mPlayVideoFrameActivity.getFramePresenter().onPlayerCompletion();
        // 关闭键盘
        TDevice.hideSoftKeyboard(play_video_player_view);
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        TLog.analytics(TAG, "onError()");
        // Errors are reported to the presenter without the what and extra codes, and the keyboard
        // is closed.
        mPlayVideoFrameActivity.getFramePresenter().onPlayerError();
        // 关闭键盘
        TDevice.hideSoftKeyboard(play_video_player_view);
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        TLog.analytics(TAG, "onInfo()");
        // Only the what code goes to the presenter, and every info event is reported as handled by
        // returning true.
        mPlayVideoFrameActivity.getFramePresenter().onPlayerInfo(what);
        return true;
    }

    public void setPlayUrl(String url) {
        viewPlayVideoIjkvideoviview.setVideoPath(url);
    }

    /**
     * Maps an operation code to start, stopPlayback or pause on the video view.
     */
    public void setPlayStatus(int playerOperation) {
        switch (playerOperation) {
            case PLAYER_OPERATION_START: {
                viewPlayVideoIjkvideoviview.start();
            }
                break;
            case PLAYER_OPERATION_STOP: {
                viewPlayVideoIjkvideoviview.stopPlayback();
            }
                break;
            case PLAYER_OPERATION_PAUSE: {
                viewPlayVideoIjkvideoviview.pause();
            }
                break;
            default:
                break;
        }
    }

    public void setPlaySeekTo(int position) {
        try {
            // Exceptions from seeking are caught and printed, so a failed seek does not reach the
            // caller.
            viewPlayVideoIjkvideoviview.seekTo(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSpeed(float speed) {
        viewPlayVideoIjkvideoviview.setSpeed(speed);
    }

    public int getPlayTotalDuration() {
        return viewPlayVideoIjkvideoviview.getDuration();
    }

    public int getPlayCurrentPosition() {
        return viewPlayVideoIjkvideoviview.getCurrentPosition();
    }

    /**
     * The null check covers a call made when the view was never bound. The order is stop playback,
     * then release(true), then stop background play.
     */
    public void releaseIjkPlayer() {
        if (viewPlayVideoIjkvideoviview != null) {
            viewPlayVideoIjkvideoviview.stopPlayback();
            viewPlayVideoIjkvideoviview.release(true);
            viewPlayVideoIjkvideoviview.stopBackgroundPlay();
        }
    }

    /**
     * Releases the current player, then calls resume and start on the same view.
     */
    public void replayIjkPlayer() {
        if (viewPlayVideoIjkvideoviview != null) {
            viewPlayVideoIjkvideoviview.release(true);
            viewPlayVideoIjkvideoviview.resume();
            viewPlayVideoIjkvideoviview.start();
        }
    }

}
