/*
 * Keeps the landscape seekbar's play button in step with playback status. initData registers a
 * receiver on the hosting activity for the playing, pause and stop broadcasts, and onDestroyView
 * unregisters it. Each broadcast swaps the button's image and content description: playing shows
 * the pause image with "pause", while pause and stop both show the continue image with "play".
 */
package com.teldeto.android.fragment.play_video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.teldeto.android.R;

public class PlayVideoSeekbarLandscapeFragment extends PlayVideoSeekbarBaseFragment {
    /**
     * Non-null only between registration and unregistration, so the null check in
     * unregisterLandscapeReceiver makes a repeated teardown do nothing.
     */
    private MyLandscapeReceiver mLandscapeReceiver;

    /**
     * 初始化广播
     */
    private void initLandscapeReceiver() {
        mLandscapeReceiver = new MyLandscapeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PLAY_VIDEO_UPDATE_STATUS_PLAYING");
        filter.addAction("ACTION_PLAY_VIDEO_UPDATE_STATUS_PAUSE");
        filter.addAction("ACTION_PLAY_VIDEO_UPDATE_STATUS_STOP");
        // The receiver is registered on the activity, not the fragment, so it has to be
        // unregistered on that same activity in onDestroyView.
        mPlayVideoFrameActivity.registerReceiver(mLandscapeReceiver, filter);
    }

    /**
     * 取消注册广播
     */
    private void unregisterLandscapeReceiver() {
        if (mLandscapeReceiver != null) {
            mPlayVideoFrameActivity.unregisterReceiver(mLandscapeReceiver);
            mLandscapeReceiver = null;
        }
    }

    @Override
    public void initData() {
        super.initData();
        initLandscapeReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterLandscapeReceiver();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video_player_seekbar_landscape;
    }

    public class MyLandscapeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are compared ignoring case; an action outside the three registered ones
            // leaves the button unchanged.
            if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_UPDATE_STATUS_PLAYING")) {
                iv_play_video_play.setImageResource(R.drawable.video_play_option_pause_enable);
                iv_play_video_play.setContentDescription("pause");
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_UPDATE_STATUS_PAUSE")) {
                iv_play_video_play.setImageResource(R.drawable.video_play_option_continue);
                iv_play_video_play.setContentDescription("play");
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_UPDATE_STATUS_STOP")) {
                iv_play_video_play.setImageResource(R.drawable.video_play_option_continue);
                iv_play_video_play.setContentDescription("play");
            }
        }
    }
}
