/*
 * Drives the playback control bar: the seek bar, play/pause, the back and forward jumps, playback
 * speed and the chat keyboard button. User actions go to the host activity's frame presenter and
 * its player fragment. Display updates arrive as broadcasts, which MyReceiver turns into changes
 * to labels, progress, icons and note dots. A drag sends its own position broadcast, which comes
 * back through the same receiver, plus thumbnail show, time and move broadcasts for other
 * listeners. initData relies on initView having stored the host activity, because the receiver is
 * registered on that activity; onDestroyView unregisters it.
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
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.widget.PlayerSeekBar;

import java.util.List;

public class PlayVideoSeekbarFragment extends CommonFragment{
    private static final String TAG = PlayVideoSeekbarFragment.class.getName();

    @BindView(R.id.iv_play_video_play) ImageView iv_play_video_play;         // 播放键
    @BindView(R.id.sb_play_video) PlayerSeekBar sb_play_video;               // 播放时间调
    @BindView(R.id.tv_play_video_current_time) TextView tv_play_video_current_time;      // 当前播放时间
    @BindView(R.id.tv_play_video_duration) TextView tv_play_video_duration;      // 视频总时间

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_show_keyboard)
    ImageView ivKeyboard;
    @BindView(R.id.iv_goto)
    ImageView ivGoto;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;

    /**
     * Seek bar range: progress runs from 0 to 1000, so a position maps to progress as 1000 *
     * position / duration. For example, 30000 of a 120000 duration gives 250.
     */
    public static final int MAX_PROGRESS_VALUE = 1000;    // 将进度分成1000份
    /**
     * Amount, fifteen thousand, that the back and forward buttons subtract from or add to the
     * presenter's play position.
     */
    private static final int FIFTEEN = 15 * 1000;
    /**
     * Created in initData and set back to null when unregistered, so null means no registration is
     * live.
     */
    public MyReceiver mReceiver;

    /**
     * Own-mute and all-mute flags; both are handed to the presenter when the keyboard button is
     * tapped.
     */
    private boolean mIForbitStatus = false;  // iForbit = true 表示对自己的设置
    private boolean mAllForbitStatus = false;// allForbit = true 表示全员禁言
    /**
     * Current playback rate, cycled by tvSpeed in steps of 0.5 between 0.5 and 2.
     */
    private float speed = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video_player_seekbar;
    }

    public PlayVideoFrameActivity mPlayVideoFrameActivity = null;
    @Override
    public void initView(View view) {
        super.initView(view);
        // The cast ties this fragment to PlayVideoFrameActivity; any other host throws
        // ClassCastException here.
        mPlayVideoFrameActivity = (PlayVideoFrameActivity) getActivity();

        iv_play_video_play.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivGoto.setOnClickListener(this);
        ivKeyboard.setOnClickListener(this);
        tvSpeed.setOnClickListener(this);

        // Must match MAX_PROGRESS_VALUE so that progress / 1000 is the played fraction.
        sb_play_video.setMax(MAX_PROGRESS_VALUE);
        sb_play_video.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
    }

    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
            // Calls to setProgress from updatePosition also land here; returning keeps them from
            // feeding back into the presenter and broadcasting again.
            if (!fromUser) {
                return;
            }

            // Float division keeps the fraction: progress 250 with a duration of 120000 gives
            // position 30000, where integer division would give 0.
            mPlayVideoFrameActivity.getFramePresenter().setPlayPosition((int) (((float) progress / MAX_PROGRESS_VALUE) * mPlayVideoFrameActivity.getFramePresenter().getPlayDuration()));
            // 广播当前播放位置
            Intent intent = new Intent("ACTION_PLAY_VIDEO_UPDATE_POSITION");
            intent.putExtra("ACTION_PLAY_VIDEO_UPDATE_POSITION_INFO", mPlayVideoFrameActivity.getFramePresenter().getPlayPosition());
            intent.putExtra("ACTION_PLAY_VIDEO_UPDATE_DURATION_INFO", mPlayVideoFrameActivity.getFramePresenter().getPlayDuration());
            // This fragment's own receiver listens for this action, so the time label and bar get
            // updated through updatePosition on the way back.
            mPlayVideoFrameActivity.sendBroadcast(intent);

            // Always true here because of the early return above.
            if (fromUser) {
                Intent intentshow = new Intent("ACTION_PLAY_VIDEL_THUMBS_SHOW");
                mPlayVideoFrameActivity.sendBroadcast(intentshow);

                Intent intentset = new Intent("ACTION_PLAY_VIDEO_THUMBS_SET_TIME");
                intentset.putExtra("ACTION_PLAY_VIDEO_THUMBS_SET_TIME_INFO", StringUtil.stringForTime(mPlayVideoFrameActivity.getFramePresenter().getPlayPosition()));
                mPlayVideoFrameActivity.sendBroadcast(intentset);

                // The thumb move is posted about 1 ms later on a Handler bound to the calling
                // thread's looper, so it runs outside this listener call; any exception is only
                // logged.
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
            TLog.analytics(TAG, "onStartTrackingTouch()");

            // Sets play status 6 and the drag flag, and stops the presenter's periodic progress
            // messages so they cannot move the thumb while the user drags; the title bar is kept
            // from auto-hiding.
            mPlayVideoFrameActivity.getFramePresenter().setPlayStatus(6);
            mPlayVideoFrameActivity.getFramePresenter().removeUpdateProgressMsg();
            mPlayVideoFrameActivity.getFramePresenter().setSeekbarDragStatus(true);
            mPlayVideoFrameActivity.mPVLandscapeFragment.removeHideTitleBar();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            TLog.analytics(TAG, "onStopTrackingTouch()");

            Intent intentHide = new Intent("ACTION_PLAY_VIDEL_THUMBS_HIDE");
            mPlayVideoFrameActivity.sendBroadcast(intentHide);

            // Order matters: the player seeks to the position chosen during the drag before
            // progress messages restart with delay 0, then the drag flag is cleared and the
            // title-bar hide is rescheduled.
            mPlayVideoFrameActivity.getFramePresenter().setPlayStatus(3);
            mPlayVideoFrameActivity.mPVPlayerViewFragment.setPlaySeekTo(mPlayVideoFrameActivity.getFramePresenter().getPlayPosition());
            mPlayVideoFrameActivity.getFramePresenter().sendUpdateProgressMsg(0);
            mPlayVideoFrameActivity.getFramePresenter().setSeekbarDragStatus(false);
            mPlayVideoFrameActivity.mPVLandscapeFragment.delayedHideTitleBar();
        }

    };

    @Override
    public void initData() {
        super.initData();

        // Registration lives here and is undone in onDestroyView.
        initReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops broadcasts from reaching the views after they are destroyed.
        unregisterReceiver();
    }

    private int getPlayPosition() {
        return mPlayVideoFrameActivity.getFramePresenter().getPlayPosition();
    }

    @Override
    public void onClick(View v) {
        // Every tap on this bar restarts the title bar's hide delay.
        mPlayVideoFrameActivity.mPVLandscapeFragment.delayedHideTitleBar();
        switch (v.getId()) {
            // 播放/暂停
            case R.id.iv_play_video_play:
                mPlayVideoFrameActivity.getFramePresenter().handlePauseOrStart();
                break;
            case R.id.iv_back:
                // Back jump: the new position is pushed to the presenter, shown locally at once,
                // sought on the player, and then progress messages restart immediately.
                int pre = getPlayPosition() - FIFTEEN;
                mPlayVideoFrameActivity.getFramePresenter().setPlayPosition(pre);
                updatePosition(pre, mPlayVideoFrameActivity.getFramePresenter().getPlayDuration());
                mPlayVideoFrameActivity.mPVPlayerViewFragment.setPlaySeekTo(getPlayPosition());
                mPlayVideoFrameActivity.getFramePresenter().sendUpdateProgressMsg(0);
                break;
            case R.id.iv_goto:
                // Same sequence as the back jump, moving forward by FIFTEEN.
                int next = mPlayVideoFrameActivity.getFramePresenter().getPlayPosition() + FIFTEEN;
                mPlayVideoFrameActivity.getFramePresenter().setPlayPosition(next);
                updatePosition(next, mPlayVideoFrameActivity.getFramePresenter().getPlayDuration());
                mPlayVideoFrameActivity.mPVPlayerViewFragment.setPlaySeekTo(getPlayPosition());
                mPlayVideoFrameActivity.getFramePresenter().sendUpdateProgressMsg(0);
                break;
            case R.id.iv_show_keyboard:
                // Passes both mute flags to the presenter along with the request to open the chat
                // input.
                mPlayVideoFrameActivity.getCommPresenter().resposeGroupChatExpress(mAllForbitStatus, mIForbitStatus);
                break;
            case R.id.tv_speed:
                // Without a player fragment the rate is left unchanged.
                if (mPlayVideoFrameActivity.mPVPlayerViewFragment == null)
                    return;

                // Cycle from 1: 1.5, then 2, then 2.5 exceeds 2 and wraps to 0.5, then 1.0; the
                // label then reads, for example, 1.5x.
                speed += 0.5;
                if (speed > 2) speed = 0.5f;
                mPlayVideoFrameActivity.mPVPlayerViewFragment.setSpeed(speed);
                tvSpeed.setText(speed+"x");
                break;
        }
    }

    /**
     * INVISIBLE keeps the icon's space in the layout; the null check allows calls before the view
     * is bound or after it is unbound.
     */
    public void setKeyBoardStatus(boolean isHide) {
        if (null != ivKeyboard)
            ivKeyboard.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
    }

    public void setGroupChatExpressAllForbidStatus(boolean allForbidStatus) {
        mAllForbitStatus = allForbidStatus;
        // Each setter sets enabled from its own flag only, so whichever setter ran last decides
        // whether the button is enabled.
        ivKeyboard.setEnabled(!mAllForbitStatus);
    }

    public void setGroupChatExpressIForbidStatus(boolean iForbitStatus) {
        mIForbitStatus = iForbitStatus;
        ivKeyboard.setEnabled(!mIForbitStatus);
    }

    /**
     * Progress is 1000 * position / duration in float: 45000 of 90000 gives 500. A zero duration
     * makes the ratio NaN or infinite, which the int cast turns into 0 or Integer.MAX_VALUE.
     */
    private void updatePosition(int position, int duration) {
        // 更新时间
        tv_play_video_current_time.setText(StringUtil.stringForTime(position));
        // 更新SeekBar的位置  seekBarProgress/MAX = postion/duration
        sb_play_video.setProgress((int) (MAX_PROGRESS_VALUE * ((float) position / (float) duration)));
    }

    /**
     * 初始化广播接收器
     */
    private void initReceiver() {
        mReceiver = new MyReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PLAY_VIDEO_UPDATE_POSITION");
        filter.addAction("ACTION_PLAY_VIDEO_UPDATE_DURATION");
        filter.addAction("ACTION_PLAY_VIDEO_SEEKBAR_NOTE_DOTS_SET");
        filter.addAction("ACTION_PLAY_VIDEO_UPDATE_STATUS_PLAYING");
        filter.addAction("ACTION_PLAY_VIDEO_UPDATE_STATUS_PAUSE");
        filter.addAction("ACTION_PLAY_VIDEO_UPDATE_STATUS_STOP");
        filter.addAction("ACTION_PLAY_VIDEO_SEEKBAR_NOTE_DOTS_UPDATE");

        // Registered on the activity, not the fragment, so unregistering must go through the same
        // activity.
        mPlayVideoFrameActivity.registerReceiver(mReceiver, filter);
    }

    /**
     * 解注册广播
     */
    private void unregisterReceiver() {
        // The null check makes a second call do nothing.
        if (null != mReceiver) {
            mPlayVideoFrameActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
    /**
     * Maps each broadcast action to a view update; actions are compared ignoring case, and missing
     * int extras read as 0.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_UPDATE_POSITION")) {
                // 更新进度
                int newPosition =intent.getIntExtra("ACTION_PLAY_VIDEO_UPDATE_POSITION_INFO", 0);
                int newDuration = intent.getIntExtra("ACTION_PLAY_VIDEO_UPDATE_DURATION_INFO", 0);
                updatePosition(newPosition, newDuration);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_UPDATE_DURATION")) {
                // 更新总时长
                int newDuration = intent.getIntExtra("ACTION_PLAY_VIDEO_UPDATE_DURATION_INFO", 0);
                tv_play_video_duration.setText(StringUtil.stringForTime(newDuration));
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_SEEKBAR_NOTE_DOTS_SET")) {
                // Note dots come from the presenter's current note list; any exception while
                // reading or applying the list is only logged.
                try {
                    // 设置数据
                    List<PlayerNoteListResult.ResultEntity.ItemsEntity> noteList = mPlayVideoFrameActivity
                            .getCommPresenter().getNoteList();
                    sb_play_video.setPoint(noteList);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_UPDATE_STATUS_PLAYING")) {
                // 播放和暂停按钮
                iv_play_video_play.setImageResource(R.drawable.video_play_option_pause_enable);
                iv_play_video_play.setContentDescription("pause");
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_UPDATE_STATUS_PAUSE")) {
                iv_play_video_play.setImageResource(R.drawable.video_play_option_continue);
                iv_play_video_play.setContentDescription("play");
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_UPDATE_STATUS_STOP")) {
                // Stopped looks the same as paused: the continue icon with the description play.
                iv_play_video_play.setImageResource(R.drawable.video_play_option_continue);
                iv_play_video_play.setContentDescription("play");
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_SEEKBAR_NOTE_DOTS_UPDATE")) {
                // Asks the presenter to fetch the note list again, using mPlanId from the
                // activity's getContext() and the fixed argument 3.
                mPlayVideoFrameActivity.getCommPresenter().requestNoteList(mPlayVideoFrameActivity.getContext().mPlanId, "3");
            }
        }

    }

    /**
     * Broadcasts the seek bar's left, top and width in global coordinates, together with the 0 to
     * 1000 progress, for the thumbnail listener.
     */
    private void moveThumbsLL(SeekBar seekBar, int progress) {
        Rect rect = new Rect();
        seekBar.getGlobalVisibleRect(rect);
        Intent intent = new Intent("ACTION_PLAY_VIDEO_THUMBS_MOVE");
        intent.putExtra("ACTION_PLAY_VIDEO_THUMBS_MOVE_LEFT", rect.left);
        intent.putExtra("ACTION_PLAY_VIDEO_THUMBS_MOVE_TOP", rect.top);
        intent.putExtra("ACTION_PLAY_VIDEO_THUMBS_MOVE_WIDTH", rect.width());
        intent.putExtra("ACTION_PLAY_VIDEO_THUMBS_MOVE_PROGRESS", progress);
        mPlayVideoFrameActivity.sendBroadcast(intent);
    }
}
