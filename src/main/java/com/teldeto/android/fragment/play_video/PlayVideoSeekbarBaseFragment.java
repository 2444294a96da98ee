/*
 * Controls the playback seekbar, shared by subclasses, and talks to other screens through
 * activity-wide broadcasts. Dragging the bar maps progress to a time position in the presenter and
 * broadcasts the new position, the time shown on the thumbnail and the thumbnail's location. On
 * touch start it pauses progress updates, and on touch end it seeks the player and resumes them.
 * MyReceiver, registered in initData and released in onDestroyView, takes in position, duration
 * and note-dot updates to redraw the labels and the bar. initView must run first, because it sets
 * the activity and presenter that every other method uses.
 */
package com.teldeto.android.fragment.play_video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.mode_note.PlayerNoteListResult;
import com.teldeto.android.presenter.mode_play_video.IPlayVideoFramePresenter;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.widget.PlayerSeekBar;

import java.util.List;

public class PlayVideoSeekbarBaseFragment extends CommonFragment {
    private static final String TAG = PlayVideoSeekbarBaseFragment.class.getName();

    /**
     * Progress runs from 0 to 1000, so each step is one thousandth of the duration.
     */
    public static final int MAX_PROGRESS_VALUE = 1000;

    public PlayVideoFrameActivity mPlayVideoFrameActivity = null;
    public IPlayVideoFramePresenter mPlayVideoPresenter = null;

    @BindView(R.id.iv_play_video_play)
    ImageView iv_play_video_play;

    @BindView(R.id.sb_play_video)
    PlayerSeekBar sb_play_video;

    @BindView(R.id.tv_play_video_current_time)
    TextView tv_play_video_current_time;

    @BindView(R.id.tv_play_video_duration)
    TextView tv_play_video_duration;

    @Override
    public void initView(View view) {
        super.initView(view);

        // getActivity() is cast, so this fragment must be hosted by a PlayVideoFrameActivity.
        mPlayVideoFrameActivity = (PlayVideoFrameActivity) getActivity();
        mPlayVideoPresenter = mPlayVideoFrameActivity.mPlayVideoFramePresenter;

        // 控制播放按钮点击事件
        iv_play_video_play.setOnClickListener(this);

        // 控制进度条
        sb_play_video.setMax(MAX_PROGRESS_VALUE);
        sb_play_video.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
    }

    @Override
    public void initData() {
        super.initData();
        // initReceiver relies on initView having assigned mPlayVideoFrameActivity.
        initReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceiver();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_play_video_play) {
            // The presenter decides whether this tap pauses or starts playback.
            mPlayVideoPresenter.handlePauseOrStart();
        }
    }

    /**
     * 滚动进度条监听
     */
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // 如果不是用户操作造成的
            if (!fromUser) {
                // Progress set by code, such as MyReceiver's setProgress calls, returns here, so
                // those updates do not echo back as position broadcasts.
                return ;
            }

            // 计算对应的时间进度
            float position = Float.valueOf(progress) / MAX_PROGRESS_VALUE * mPlayVideoPresenter.getPlayDuration();
            // 记录拖动到的播放位置
            mPlayVideoPresenter.setPlayPosition((int)position);
            // 发送广播通知能够让其他界面更新视频的时长和当前播放时间的进度
            Intent intent = new Intent("ACTION_PLAY_VIDEO_UPDATE_POSITION");
            // The position is read back from the presenter instead of using the local value, so
            // listeners get whatever the presenter stored.
            intent.putExtra("ACTION_PLAY_VIDEO_UPDATE_POSITION_INFO", mPlayVideoPresenter.getPlayPosition());
            intent.putExtra("ACTION_PLAY_VIDEO_UPDATE_DURATION_INFO", mPlayVideoPresenter.getPlayDuration());
            mPlayVideoFrameActivity.sendBroadcast(intent);

            // 显示并移动缩略图
            if (fromUser) {
                // Each step of a drag broadcasts show, set-time and move in that order.
                Intent intent_show = new Intent("ACTION_PLAY_VIDEL_THUMBS_SHOW");
                mPlayVideoFrameActivity.sendBroadcast(intent_show);

                Intent intentSetThumbsTime = new Intent("ACTION_PLAY_VIDEO_THUMBS_SET_TIME");
                intentSetThumbsTime.putExtra("ACTION_PLAY_VIDEO_THUMBS_SET_TIME_INFO", StringUtil.stringForTime(mPlayVideoPresenter.getPlayPosition()));
                mPlayVideoFrameActivity.sendBroadcast(intentSetThumbsTime);

                // The move runs in a later message on this thread's looper, after the current
                // callback has returned. Any exception from it is printed and ignored.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            moveThumbsLL(seekBar, progress);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Progress updates are stopped in this order so that a queued update cannot move the
            // bar during the drag.
            TLog.analytics(TAG, "onStartTrackingTouch()");
            // 拖动进度条之前, 设置为拖动状态
            mPlayVideoPresenter.setPlayStatus(6);

            // 拖动进度条之前, 把更新进度的handler中的message清空
            mPlayVideoPresenter.removeUpdateProgressMsg();

            // 先停止更新进度
            mPlayVideoPresenter.setSeekbarDragStatus(true);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            TLog.analytics(TAG, "onStopTrackingTouch()");

            // Position updates are resumed only after the seek target has been passed to the
            // player fragment.
            Intent intent_hide = new Intent("ACTION_PLAY_VIDEL_THUMBS_HIDE");
            mPlayVideoFrameActivity.sendBroadcast(intent_hide);

            // 拖动进度条后恢复播放状态
            mPlayVideoPresenter.setPlayStatus(3);

            // 把拖动的停留位置传递给播放器视频fragment
            mPlayVideoFrameActivity.mPVPlayerViewFragment.setPlaySeekTo(mPlayVideoPresenter.getPlayPosition());

            // 重新开始更新进度
            mPlayVideoPresenter.sendUpdateProgressMsg(0);

            // 恢复更新进度条
            mPlayVideoPresenter.setSeekbarDragStatus(false);
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // 初始化广播
    ///////////////////////////////////////////////////////////////////////////

    public MyReceiver mReceiver;

    /**
     * 初始化广播
     */
    private void initReceiver() {
        mReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        // UPDATE_POSITION is sent both by this fragment's drag handler and by other senders, so a
        // drag also refreshes the current-time label here.
        filter.addAction("ACTION_PLAY_VIDEO_UPDATE_POSITION");
        filter.addAction("ACTION_PLAY_VIDEO_UPDATE_DURATION");
        filter.addAction("ACTION_PLAY_VIDEO_SEEKBAR_NOTE_DOTS");
        mPlayVideoFrameActivity.registerReceiver(mReceiver, filter);
    }

    /**
     * 取消注册广播
     */
    private void unregisterReceiver() {
        // The null check makes repeated calls harmless.
        if (mReceiver != null) {
            mPlayVideoFrameActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * 移动缩略图到进度条对应的位置
     */
    private void moveThumbsLL(SeekBar seekBar, int progress) {
        Rect rect = new Rect();
        // The global visible rect gives the bar's on-screen left, top and width, which receivers
        // can combine with progress to place the thumbnail.
        seekBar.getGlobalVisibleRect(rect);

        Intent intent = new Intent("ACTION_PLAY_VIDEO_THUMBS_MOVE");
        intent.putExtra("ACTION_PLAY_VIDEO_THUMBS_MOVE_LEFT", rect.left);
        intent.putExtra("ACTION_PLAY_VIDEO_THUMBS_MOVE_TOP", rect.top);
        intent.putExtra("ACTION_PLAY_VIDEO_THUMBS_MOVE_WIDTH", rect.width());
        intent.putExtra("ACTION_PLAY_VIDEO_THUMBS_MOVE_PROGRESS", progress);
        mPlayVideoFrameActivity.sendBroadcast(intent);
    }

    /**
     * 接收广播
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_UPDATE_POSITION")) {
                // 更新播放位置
                int position = intent.getIntExtra("ACTION_PLAY_VIDEO_UPDATE_POSITION_INFO", 0);
                int duration = intent.getIntExtra("ACTION_PLAY_VIDEO_UPDATE_DURATION_INFO", 0);
                // For example, position 30000 and duration 120000 give 0.25 * 1000 = 250. With
                // duration 0, the float division yields NaN or infinity, and the cast gives 0 or
                // Integer.MAX_VALUE.
                int progress = (int) (Float.valueOf(position) / Float.valueOf(duration) * MAX_PROGRESS_VALUE);
                tv_play_video_current_time.setText(StringUtil.stringForTime(position));
                sb_play_video.setProgress(progress);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_UPDATE_DURATION")) {
                // 更新总播放时长
                int duration = intent.getIntExtra("ACTION_PLAY_VIDEO_UPDATE_DURATION_INFO", 0);
                // The total duration label is updated only by this action, not by position
                // updates.
                tv_play_video_duration.setText(StringUtil.stringForTime(duration));
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_SEEKBAR_NOTE_DOTS")) {

                try {
                    // The note list is read from the presenter when the broadcast arrives, and any
                    // exception is printed and leaves the dots unchanged.
                    List<PlayerNoteListResult.ResultEntity.ItemsEntity> listItem = mPlayVideoFrameActivity.getCommPresenter().getNoteList();
                    sb_play_video.setPoint(listItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
