/*
 * Plays a previously downloaded lesson video from local storage in an IjkVideoView, with a top and
 * bottom controller, a lock button and full-screen overlays for first loading, buffering, load
 * failure, playback error and completion. initData reads the plan id and section name, initPlayer
 * loads the native player and creates Settings, and handlePlayVideo looks up the local file and
 * starts it. Player callbacks and user clicks move mPlayerState, and each show… method hides the
 * overlays that conflict with it. One Handler serialises the delayed controller hiding and a
 * self-rescheduling progress tick. The tick keeps running only while the state is PLAYING.
 */
package com.teldeto.android.ui;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.DownloadVideoManager;
import com.teldeto.android.R;
import com.teldeto.android.Settings;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.bean.DownLoadVideoInfo;
import com.teldeto.android.interf.IMediaPlayerListener;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * desc : 本地播放器
 */

public class NativePlayerActivity extends BaseActivity implements IMediaPlayerListener, View.OnTouchListener {

    @BindView(R.id.video_view)
    IjkVideoView mVideoView;

    @BindView(R.id.tv_video_duration)
    TextView tvVideoDuration;

    @BindView(R.id.tv_video_current_time)
    TextView tvVideoCurrentTime;

    @BindView(R.id.rl_topbar)
    RelativeLayout rlTopbar;

    @BindView(R.id.rl_bottombar)
    RelativeLayout rlBottombar;

    @BindView(R.id.rl_play_video)
    RelativeLayout rlVideo;

    @BindView(R.id.seekbar_video)
    SeekBar seekbarVideo;

    @BindView(R.id.iv_play)
    ImageView ivPlay;

    @BindView(R.id.iv_lock)
    ImageView ivLock;

    // 加载失败view
    @BindView(R.id.view_play_video_loading_failed)
    ViewGroup viewLoadingFailed;

    @BindView(R.id.view_play_video_loading)
    ViewGroup viewLoading;

    @BindView(R.id.go_back)
    ImageButton goBack;

    @BindView(R.id.btn_play_video_loading_failed_reload)
    ImageButton btnLoadingFailedReload;

    // 第一次加载view
    @BindView(R.id.view_play_video_first_loading)
    ViewGroup viewFirstLoading;

    @BindView(R.id.tv_play_video_first_loading_content)
    TextView tvFirstLoaingContent;

    @BindView(R.id.iv_play_video_first_loading)
    ImageView ivFirstLoading;

    //播放完毕view
    @BindView(R.id.view_play_video_finish)
    ViewGroup viewFinishClass;

    @BindView(R.id.ib_play_video_finish_replay)
    ImageButton tvFinishReplay;

    @BindView(R.id.tv_play_video_finish_info)
    TextView tvFinishText;

    // 播放错误view
    @BindView(R.id.view_play_video_error)
    ViewGroup view_play_video_error;

    @BindView(R.id.tv_play_video_error_status)
    TextView tv_play_video_error_status;

    @BindView(R.id.iv_play_video_error_status)
    ImageView iv_play_video_error_status;

    /**
     * Message keys for mHandlerMsg; hiding a controller uses two of them so the slide-out
     * animation can start before the bars become GONE.
     */
    private final int MSG_KEY_HIDE_CONTROLLER = 1;
    private final int MSG_KEY_START_CONTROLLER_HIDE_ANIMATION = 2;
    private final int MSG_KEY_UPDATE_PROGRESS = 3;
    /**
     * The seek bar runs from 0 to this value. updateProgress also passes it as the tick delay, so
     * the progress refreshes every 1000 ms.
     */
    private static final int MAX_PROGRESS_VALUE = 1000;

    /**
     * Set by handlePlayVideo from the download manager; its downloadPath is the file handed to the
     * video view.
     */
    private DownLoadVideoInfo mNativeVideoInfo;
    private DownloadVideoManager mDownLoadVideoManger;
    private Settings mSettings;

    public final static String EXTRA_KEY_PLAN_ID = "EXTRA_KEY_PLAN_ID";
    public final static String EXTRA_KEY_SECTION_NAME = "EXTRA_KEY_SECTION_NAME";
    public String planId;
    public String sectionName;

    private static final String PLAYER_TAG = "PLAYER_NATIVE";

    private static final int PLAYER_STATE_ERROR = -1;
    private static final int PLAYER_STATE_IDLE = 0;
    private static final int PLAYER_STATE_PREPARING = 1;
    private static final int PLAYER_STATE_PREPARED = 2;
    private static final int PLAYER_STATE_PLAYING = 3;
    private static final int PLAYER_STATE_PAUSED = 4;
    private static final int PLAYER_STATE_PLAYBACK_COMPLETED = 5;
    private static final int PLAYER_STATE_DRAGGING = 6;

    /**
     * Drives handlePauseOrStart, updatePauseOrPlayUI and the progress tick; only PLAYING lets a
     * tick run.
     */
    private int mPlayerState = PLAYER_STATE_IDLE;
    /**
     * Holds the state from just before a seek-bar drag, so onStopTrackingTouch can put it back.
     */
    private int mStateBeforeDrag = PLAYER_STATE_IDLE;
    private int mPosition;   //当前进度
    private int mDuration;  //总时长

    /**
     * Tracks whether the controller is logically shown, used by the click toggle. It is set before
     * any animation or delayed hide finishes, so it can differ briefly from the bars' real
     * visibility.
     */
    private boolean mControllerIsShow = true;

    /**
     * While true, showController and sendHideControllerMsg only toggle the lock button and leave
     * the bars alone.
     */
    private boolean isLock = false;

    private AnimationDrawable animationDrawable;

    /**
     * Wires the seek bar, player callbacks and click targets to this activity and starts on the
     * first-loading overlay. That overlay stays until the first video frame renders.
     */
    @Override
    public void initView() {
        super.initView();
        TLog.analytics(PLAYER_TAG, "initView()");

        seekbarVideo.setMax(MAX_PROGRESS_VALUE);
        seekbarVideo.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);

        // The touch listener only logs and returns false, so taps on the video area still reach
        // onClick as a controller toggle.
        rlVideo.setOnClickListener(this);
        rlVideo.setOnTouchListener(this);
        ivPlay.setOnClickListener(this);
        ivLock.setOnClickListener(this);
        goBack.setOnClickListener(this);
        tvFinishReplay.setOnClickListener(this);

        showFirstLoadingView();
    }


    /**
     * The launching Intent must carry extras, since getExtras() is dereferenced directly.
     * initPlayer must run before handlePlayVideo because it creates mSettings, which
     * handlePlayVideo uses.
     */
    @Override
    public void initData() {
        super.initData();
        TLog.analytics(PLAYER_TAG, "initData()");

        planId = getIntent().getExtras().getString(EXTRA_KEY_PLAN_ID);
        sectionName = getIntent().getExtras().getString(EXTRA_KEY_SECTION_NAME);

        mDownLoadVideoManger = DownloadVideoManager.getInstance(this);
        initPlayer();
        // 播放
        handlePlayVideo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TLog.analytics(PLAYER_TAG, "onRestart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        TLog.analytics(PLAYER_TAG, "onResume()");
    }

    /**
     * Pausing here and again in onStop leaves the state PAUSED either way. Nothing restarts
     * playback on resume, so the user has to tap play.
     */
    @Override
    public void onPause() {
        super.onPause();
        TLog.analytics(PLAYER_TAG, "onPause()");
        handleVideoPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TLog.analytics(PLAYER_TAG, "onStop()");
        handleVideoPause();
    }

    /**
     * All pending handler messages are dropped before the view is released, so no hide or progress
     * callback runs against a released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TLog.analytics(PLAYER_TAG, "onDestroy()");
        mHandlerMsg.removeCallbacksAndMessages(null);
        mVideoView.stopPlayback();
        mVideoView.release(true);
        mVideoView.stopBackgroundPlay();
        IjkMediaPlayer.native_profileEnd();

        System.gc();
    }

    @Override
    public void onBackPressed() {
        TLog.analytics(PLAYER_TAG, "onBackPressed()");
        backOpration();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TLog.analytics(PLAYER_TAG, "onTouch");
        return false;
    }

    /**
     * Handles the back button, play/pause, the video-area toggle, replay and the lock button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                closePlayer();
                break;
            case R.id.iv_play:
                handlePauseOrStart();
                break;
            case R.id.rl_play_video:
                if (mControllerIsShow) {
                    sendHideControllerMsg();
                } else {
                    showController();
                }
                break;
            case R.id.ib_play_video_finish_replay:
                handleRePlay();
                break;

            // The order matters. Unlocking clears isLock before showController so the bars
            // actually show. Locking calls sendHideControllerMsg before setting isLock, so the
            // bars are still scheduled to hide.
            case R.id.iv_lock:

                if (isLock) {
                    isLock = false;
                    ivLock.setImageResource(R.drawable.video_play_unlock);
                    showController();
                } else {
                    sendHideControllerMsg();
                    isLock = true;
                    ivLock.setImageResource(R.drawable.video_play_lock);
                }
                break;

        }

    }

    /**
     * Prepared only shows the controller. The switch to PLAYING and the progress tick wait for the
     * first rendered frame in onInfo.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        TLog.analytics(PLAYER_TAG, "onPrepared()");
        mPlayerState = PLAYER_STATE_PREPARED;
        showController();
    }

    /**
     * Stops the tick and shows the play icon (PLAYBACK_COMPLETED maps to it in
     * updatePauseOrPlayUI). It then hides the controller and shows the finish overlay, whose
     * replay button goes to handleRePlay.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        TLog.analytics(PLAYER_TAG, "onCompletion()");
        mPlayerState = PLAYER_STATE_PLAYBACK_COMPLETED;
        mVideoView.pause();
        removeUpdateProgressMsg();
        updatePauseOrPlayUI();
        if (mControllerIsShow) {
            sendHideControllerMsg();
        }
        showPlayFinishedView();
    }

    /**
     * showPlayVideoErrorView calls showController, which sets mControllerIsShow. The check below
     * is therefore true unless locked, so the bars are shown and then scheduled to hide after 300
     * ms.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        TLog.analytics(PLAYER_TAG, "onError()");
        mPlayerState = PLAYER_STATE_ERROR;
        showPlayVideoErrorView(getString(R.string.play_video_status_no_find_course), R.drawable.play_video_status_no_find_course);
        if (mControllerIsShow) {
            sendHideControllerMsg();
        }
        return false;
    }

    /**
     * Buffering start and end toggle the loading overlay. The first rendered frame, rather than
     * onPrepared, marks real playback start.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        TLog.analytics(PLAYER_TAG, "onInfo()");
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                TLog.analytics(PLAYER_TAG, "MEDIA_INFO_BUFFERING_START");
                showLoadingView();
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                TLog.analytics(PLAYER_TAG, "MEDIA_INFO_BUFFERING_END");
                hideLoadingView();
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                TLog.analytics(PLAYER_TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                handlePlayOnPrepared();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Reads the duration only once frames are rendering and starts the progress tick right away.
     * mDuration stays 0 until this runs, and updateProgress does nothing while it is 0.
     */
    private void handlePlayOnPrepared() {
        hideFirstLoadingView();
        mPlayerState = PLAYER_STATE_PLAYING;
        mDuration = mVideoView.getDuration();
        tvVideoDuration.setText("/" + StringUtil.stringForTime(mDuration));
        sendUpdateProgressMsg(0);
        updatePauseOrPlayUI();
    }

    /**
     * Loads the ijkplayer native libraries before any playback. The profiling begun here is ended
     * in closePlayer and onDestroy.
     */
    private void initPlayer() {
        mPlayerState = PLAYER_STATE_PREPARING;
        //Init player
        mSettings = new Settings(mContext);
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    /**
     * Any exception ends on the load-failed overlay, including a null result from getLocalVideo
     * being dereferenced on the next line.
     */
    private void handlePlayVideo() {
        try {
            mNativeVideoInfo = mDownLoadVideoManger.getLocalVideo(planId);
            mSettings.setPlayer(2);
            mVideoView.setVideoPath(mNativeVideoInfo.downloadPath);
            mVideoView.start();
        } catch (Exception e) {
            TLog.error(PLAYER_TAG, e.getLocalizedMessage());

            showLoadingFailedView();

        }
    }

    /**
     * Stops and releases the player before finishing the activity.
     */
    private void closePlayer() {
        mPlayerState = PLAYER_STATE_IDLE;
        mVideoView.stopPlayback();
        mVideoView.release(true);
        mVideoView.stopBackgroundPlay();
        IjkMediaPlayer.native_profileEnd();
        finish();
    }


    /**
     * 显示顶部和底部的控制面板
     */
    private void showController() {
        // The lock button is shown even while locked, so the user can always reach it to unlock.
        showLockView(true);
        mControllerIsShow = true;

        if (isLock) {
            return;
        }

        handleControllerViewIsShow(true);
        handleControllerAnimationIsShow(true);
        // Cancels any pending hide so a hide scheduled just before cannot take the bars away right
        // after they appear.
        removeDelayedHideControllerMsg();
        sendUpdateProgressMsg(0);
    }


    /**
     * 发送延时隐藏顶部和底部的控制面板的Msg
     */
    private void sendHideControllerMsg() {
        showLockView(false);
        mControllerIsShow = false;

        if (isLock) {
            return;
        }

        sendDelayedHideControllerMsg(300, 0);
    }

    /**
     * The hide animation starts at animationDelayMillis and the bars become GONE at
     * viewDelayMillis. With (300, 0) the 300 ms slide-out plays fully before the views vanish. The
     * translucent status flag is added only if mControllerIsShow is still true at call time.
     */
    private void sendDelayedHideControllerMsg(int viewDelayMillis, int animationDelayMillis) {
        removeDelayedHideControllerMsg();
        if (mControllerIsShow) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mHandlerMsg.sendEmptyMessageDelayed(MSG_KEY_HIDE_CONTROLLER, viewDelayMillis);
        mHandlerMsg.sendEmptyMessageDelayed(MSG_KEY_START_CONTROLLER_HIDE_ANIMATION, animationDelayMillis);
        // Refreshes the progress immediately so the time and bar match the current position while
        // the controller slides away.
        sendUpdateProgressMsg(0);
    }

    private void removeDelayedHideControllerMsg() {
        mHandlerMsg.removeMessages(MSG_KEY_HIDE_CONTROLLER);
        mHandlerMsg.removeMessages(MSG_KEY_START_CONTROLLER_HIDE_ANIMATION);
    }

    /**
     * Called from the handler when the delayed hide fires and directly by overlays that must clear
     * the controller at once.
     */
    private void hideController() {
        handleControllerViewIsShow(false);
        mControllerIsShow = false;

        showLockView(false);
    }

    private void startControllerHideAnimation() {
        handleControllerAnimationIsShow(false);
    }

    private void handleControllerViewIsShow(boolean isShow) {
        if (isShow) {

            rlTopbar.setVisibility(View.VISIBLE);
            rlBottombar.setVisibility(View.VISIBLE);
        } else {

            rlTopbar.setVisibility(View.GONE);
            rlBottombar.setVisibility(View.GONE);
        }
    }

    /**
     * Each bar slides by its own measured height: the top bar from above, the bottom bar from
     * below. Showing takes 200 ms and hiding takes 300 ms, matching the delay of the view-hide
     * message. A bar that has not been laid out yet has height 0 and does not move.
     */
    private void handleControllerAnimationIsShow(boolean isShow) {
        int topHeight = rlTopbar.getHeight();
        if (isShow) {
            TranslateAnimation anim = new TranslateAnimation(0f, 0f, -topHeight, 0);
            anim.setDuration(200);
            rlTopbar.startAnimation(anim);

//底部控制条(实现时间条)
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int bottomHeight = rlBottombar.getHeight();
            TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, bottomHeight, 0);
            mHiddenAction.setDuration(200);
            rlBottombar.startAnimation(mHiddenAction);

        } else {
            TranslateAnimation anim = new TranslateAnimation(0f, 0f, 0, -topHeight);
            anim.setDuration(300);
            rlTopbar.startAnimation(anim);

//底部控制条(实现时间条)
            int bottomHeight = rlBottombar.getHeight();
            TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, 0, bottomHeight);
            mHiddenAction.setDuration(300);
            rlBottombar.startAnimation(mHiddenAction);
        }
    }

    /**
     * Used at start and on replay. It clears every other overlay and the controller. The image in
     * the layout must be an AnimationDrawable, or the cast throws.
     */
    private void showFirstLoadingView() {
        // 如果底部条和上部条显示则隐藏。
        hideController();

        hideLoadingView();
        hideLoadingFailedView();
        hidePlayVideoErrorView();
        hideFinishClassView();
        viewFirstLoading.setVisibility(View.VISIBLE);
        // An empty section name falls back to the generic loading text. Otherwise the section name
        // is appended after the first-loading prefix.
        tvFirstLoaingContent.setText(TextUtils.isEmpty(sectionName) ?
                getString(R.string.loading) : getString(R.string.video_first_loading) + " " + sectionName);
        animationDrawable = (AnimationDrawable) ivFirstLoading.getDrawable();
        animationDrawable.start();
    }

    /**
     * Fetches the drawable again rather than trusting the field, so it stops whatever animation
     * the image currently holds.
     */
    private void hideFirstLoadingView() {
        viewFirstLoading.setVisibility(View.GONE);
        animationDrawable = (AnimationDrawable) ivFirstLoading.getDrawable();
        animationDrawable.stop();
    }


    /**
     * Buffering can happen mid-playback, so only the overlays are cleared and the controller is
     * left as it is.
     */
    private void showLoadingView() {
        hideLoadingFailedView();
        hideFinishClassView();
        hideFirstLoadingView();
        hidePlayVideoErrorView();
        viewLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        viewLoading.setVisibility(View.GONE);
    }

    /**
     * Shown only by handlePlayVideo's catch. The layout's reload button has no click listener set
     * here.
     */
    private void showLoadingFailedView() {
        // 如果底部条和上部显示则隐藏。
        hideController();

        hideLoadingView();
        hideFirstLoadingView();
        hidePlayVideoErrorView();
        viewLoadingFailed.setVisibility(View.VISIBLE);
    }

    private void hideLoadingFailedView() {
        viewLoadingFailed.setVisibility(View.GONE);
    }

    /**
     * Keeps the controller visible with the error so the back button stays reachable. The caller
     * schedules the hide afterwards.
     */
    private void showPlayVideoErrorView(String text, int drwResId) {
        showController();
        view_play_video_error.setVisibility(View.VISIBLE);
        tv_play_video_error_status.setText(text);
        iv_play_video_error_status.setImageResource(drwResId);
    }

    private void hidePlayVideoErrorView() {
        view_play_video_error.setVisibility(View.GONE);
    }

    private void showPlayFinishedView() {
        tvFinishText.setText(sectionName + "播放完毕");
        viewFinishClass.setVisibility(View.VISIBLE);
    }

    private void hideFinishClassView() {
        viewFinishClass.setVisibility(View.GONE);
    }

    /**
     * 处理返回键
     */
    private void backOpration() {
        DialogUtil.showConfirmDialog(false, mContext, "", getString(R.string.tip_confirm_exit_classroom),
                getString(R.string.video_exit), getString(R.string.video_stay_here),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        closePlayer();
                    }
                },
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }


    /**
     * 上锁按钮(左单按钮)
     */

    private void showLockView(boolean isShow) {
        if (isShow) {
            if (ivLock.getVisibility() != View.VISIBLE) {
                ivLock.setVisibility(View.VISIBLE);
                //锁按钮(左单按钮)动画
                translateAnimationLeft(true, ivLock);
            }
        } else {
            if (ivLock.getVisibility() == View.VISIBLE) {
                translateAnimationLeft(false, ivLock);
                ivLock.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Slides the view horizontally by its own width, in from the left edge or out to it, over 200
     * ms.
     */
    private void translateAnimationLeft(boolean isShow, View view) {
        int leftWidth = view.getWidth();

        if (isShow) {
            TranslateAnimation mHiddenAction = new TranslateAnimation(-leftWidth, 0, 0, 0);
            mHiddenAction.setDuration(200);
            view.startAnimation(mHiddenAction);
        } else {

            TranslateAnimation mHiddenAction = new TranslateAnimation(0, -leftWidth, 0, 0);
            mHiddenAction.setDuration(200);
            view.startAnimation(mHiddenAction);
        }
    }

    /**
     * Only PAUSED, PLAYING and PLAYBACK_COMPLETED react. Taps while preparing, prepared, errored
     * or dragging are ignored.
     */
    private void handlePauseOrStart() {
        switch (mPlayerState) {
            case PLAYER_STATE_PAUSED:
                handleVideoPlay();
                break;
            case PLAYER_STATE_PLAYING:
                handleVideoPause();
                break;
            case PLAYER_STATE_PLAYBACK_COMPLETED:
                handleRePlay();
                break;
            default:
                break;
        }
    }

    private void handleVideoPause() {
        mVideoView.pause();
        mPlayerState = PLAYER_STATE_PAUSED;
        removeUpdateProgressMsg();
        updatePauseOrPlayUI();
    }

    private void handleVideoPlay() {
        mVideoView.start();
        mPlayerState = PLAYER_STATE_PLAYING;
        sendUpdateProgressMsg(0);
        updatePauseOrPlayUI();
    }

    /**
     * Resets to IDLE and shows the first-loading overlay. PLAYING is set again by onInfo when
     * frames render. updatePauseOrPlayUI has no case for IDLE, so the icon is left unchanged until
     * then.
     */
    private void handleRePlay() {
        mVideoView.release(true);
        mVideoView.resume();
        mVideoView.start();
        mPlayerState = PLAYER_STATE_IDLE;
        showFirstLoadingView();
        updatePauseOrPlayUI();
    }

    /**
     * Any state without a case, such as PREPARED or IDLE, leaves the current icon and description
     * untouched.
     */
    private void updatePauseOrPlayUI() {
        switch (mPlayerState) {
            case PLAYER_STATE_PAUSED:
            case PLAYER_STATE_PLAYBACK_COMPLETED:
                ivPlay.setImageResource(R.drawable.video_play_option_continue);
                ivPlay.setContentDescription("play");
                break;
            case PLAYER_STATE_PLAYING:
                ivPlay.setImageResource(R.drawable.video_play_option_pause_enable);
                ivPlay.setContentDescription("pause");
                break;
        }
    }

    /**
     * Example: position 30000 with duration 120000 gives 30000/120000×1000 = 250 on the bar, and
     * the next tick is queued 1000 ms later. Once progress reaches 1000 the loop stops
     * rescheduling itself.
     */
    private void updateProgress() {
        int duration = mDuration;
        if (duration == 0) {
            return;
        }
        mPosition = mVideoView.getCurrentPosition();
        tvVideoCurrentTime.setText(StringUtil.stringForTime(mPosition));
        int progress = (int) ((Float.valueOf(mPosition) / Float.valueOf(mDuration)) * MAX_PROGRESS_VALUE);
        seekbarVideo.setProgress(progress);
        if (progress < MAX_PROGRESS_VALUE) {
            sendUpdateProgressMsg(MAX_PROGRESS_VALUE);
        }
    }

    /**
     * Removing first keeps at most one progress message queued, so repeated calls never speed up
     * the tick.
     */
    private void sendUpdateProgressMsg(int delayMillis) {
        removeUpdateProgressMsg();
        mHandlerMsg.sendEmptyMessageDelayed(MSG_KEY_UPDATE_PROGRESS, delayMillis);
    }

    private void removeUpdateProgressMsg() {
        mHandlerMsg.removeMessages(MSG_KEY_UPDATE_PROGRESS);
    }

    /**
     * Created with the no-argument constructor during activity construction, so it runs on the
     * main thread's looper and can touch views directly.
     */
    private Handler mHandlerMsg = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_KEY_HIDE_CONTROLLER:
                    hideController();
                    break;
                case MSG_KEY_START_CONTROLLER_HIDE_ANIMATION:
                    startControllerHideAnimation();
                    break;
                case MSG_KEY_UPDATE_PROGRESS:
                    // A tick that arrives while paused, dragging, completed or errored is dropped.
                    // That breaks the loop until a play path sends a new one.
                    if (mPlayerState != PLAYER_STATE_PLAYING) {
                        return;
                    }
                    updateProgress();
                    break;
            }
        }
    };


    /**
     * While the user drags, only the label follows the thumb. The actual seek waits for the touch
     * to end.
     */
    private final SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            // Example: progress 500 with duration 120000 gives 500/1000×120000 = 60000, which
            // becomes the seek target.
            mPosition = (int) ((Float.valueOf(progress) / MAX_PROGRESS_VALUE) * mDuration);
            tvVideoCurrentTime.setText(StringUtil.stringForTime(mPosition));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            TLog.analytics(PLAYER_TAG, "onStartTrackingTouch()");
            // Switching to DRAGGING makes any tick still queued return early. Removing the
            // messages also keeps the controller from hiding mid-drag.
            mStateBeforeDrag = mPlayerState;
            mPlayerState = PLAYER_STATE_DRAGGING;
            removeUpdateProgressMsg();
            removeDelayedHideControllerMsg();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            TLog.analytics(PLAYER_TAG, "onStopTrackingTouch()" + "");
            // The state before the drag is restored, so the restarted tick loop passes the check
            // in handleMessage only if the video was playing.
            mPlayerState = mStateBeforeDrag;
            TLog.analytics(PLAYER_TAG, "seekTo mPosition = " + mPosition);
            mVideoView.seekTo(mPosition);
            // Cancels a hide that may have been queued since the drag began, leaving the
            // controller up after the seek.
            removeDelayedHideControllerMsg();
            sendUpdateProgressMsg(0);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_native_player;
    }

}
