/*
 * Mirrors the landscape seekbar for portrait layout, using portrait-specific images. A receiver
 * created in initData and registered on the hosting activity listens for the playing, pause and
 * stop status broadcasts and updates the play button's image and content description;
 * onDestroyView unregisters it and clears the field. Playing switches to the suspend image with
 * "pause", and both pause and stop switch to the play image with "play".
 */
package com.teldeto.android.fragment.play_video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.teldeto.android.R;

public class PlayVideoSeekbarPortraitFragment extends PlayVideoSeekbarBaseFragment {
    /**
     * Holds the registered receiver; null means none is registered, which lets
     * unregisterPortraitReceiver be called safely more than once.
     */
    private MyPortraitReceiver mPortraitReceiver;

    /**
     * 初始化广播
     */
    private void initPortraitReceiver() {
        mPortraitReceiver = new MyPortraitReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PLAY_VIDEO_UPDATE_STATUS_PLAYING");
        filter.addAction("ACTION_PLAY_VIDEO_UPDATE_STATUS_PAUSE");
        filter.addAction("ACTION_PLAY_VIDEO_UPDATE_STATUS_STOP");
        // Registration goes through the activity, so teardown must call unregisterReceiver on the
        // same activity object.
        mPlayVideoFrameActivity.registerReceiver(mPortraitReceiver, filter);
    }

    /**
     * 取消注册广播
     */
    private void unregisterPortraitReceiver() {
        if (mPortraitReceiver != null) {
            mPlayVideoFrameActivity.unregisterReceiver(mPortraitReceiver);
            mPortraitReceiver = null;
        }
    }

    @Override
    public void initData() {
        super.initData();
        initPortraitReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterPortraitReceiver();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video_player_seekbar_portrait;
    }

    public class MyPortraitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Case-insensitive match against the three registered actions; anything else is
            // ignored.
            if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_UPDATE_STATUS_PLAYING")) {
                iv_play_video_play.setImageResource(R.drawable.video_play_suspend_portrait);
                iv_play_video_play.setContentDescription("pause");
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_UPDATE_STATUS_PAUSE")) {
                iv_play_video_play.setImageResource(R.drawable.video_play_play_portrait);
                iv_play_video_play.setContentDescription("play");
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_UPDATE_STATUS_STOP")) {
                // Stop resets the button to the same play state as pause.
                iv_play_video_play.setImageResource(R.drawable.video_play_play_portrait);
                iv_play_video_play.setContentDescription("play");
            }
        }
    }

}
