/*
 * Plays one lesson, either as a live stream or as a recording, inside an IjkVideoView, and runs
 * the chat room, speak requests and quiz signals alongside it. loadPlayInfo requests the plan info
 * first. updateCourseInfo and startPlay then read playPlanInfo; playInfoLoaded keeps share and the
 * float layers closed until the info arrives. startPlay builds the definition list, play starts a
 * stream, and the player callbacks move playState through the states named in the class comment. A
 * single handler carries numbered messages for buffering, hiding the control bar, the one-second
 * progress tick and chat tips. Chat and signal data pass through the static lists of
 * PublicWebSocketData, which another thread fills and refreshWebSocketData reads.
 */
package com.teldeto.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.ApiHttpClient;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100ApiUtils;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.PlayPlanInfoResult;
import com.teldeto.android.bean.PlayVideoLogParams;
import com.teldeto.android.bean.PublicWebSocketData;
import com.teldeto.android.bean.StudentCommentResult;
import com.teldeto.android.bean.StudentRankingResult;
import com.teldeto.android.bean.WebSocketEnty;
import com.teldeto.android.bean.WebSocketParamsEnty;
import com.teldeto.android.fragment.AnswerCardFragment;
import com.teldeto.android.fragment.CourseChapterFragment;
import com.teldeto.android.fragment.GroupChatFragment;
import com.teldeto.android.fragment.StudentAppraiseFragment;
import com.teldeto.android.fragment.StudentRankingFragment;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.SayHi;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ThreadUtils;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.media.IjkVideoView;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 旧版播放页：直播/回放一个课节，顶部栏(分享、评价、章节、排名)，底部栏(播放、进度、清晰度、倍速、
 * 发言、聊天)，聊天和信令走 autobahn 长链接，章节/排名/聊天/评价/答题卡作为浮层 Fragment 显示。
 * 播放状态 playState：0 未开始，1 加载中，3 播放中，4 暂停，5 播放完，6 拖动进度，-1 加载失败。
 */
public class PlayVideoActivity extends BaseFragmentActivity {
    static final String TAG = PlayVideoActivity.class.getSimpleName();

    /**
     * Names the overlay that is shown in float_layer_container. mFloatType holds exactly one of
     * these values, and FLOAT_NONE means the container is hidden.
     */
    private static final int FLOAT_NONE = 0;
    private static final int FLOAT_CHAPTER = 1;
    private static final int FLOAT_RANKING = 2;
    private static final int FLOAT_CHAT = 3;
    private static final int FLOAT_APPRAISE = 4;
    /** 发言信令 */
    private static final int SIGNAL_ASK = 1002;
    /**
     * These are signal types, compared against the ct field of websocket signals. Speaking start
     * and stop, and the teacher's agree, refuse and stop replies, all use this type.
     */
    private static final int SIGNAL_SPEAK = 1004;
    /**
     * An online signal only triggers a reload of the student ranking.
     */
    private static final int SIGNAL_ONLINE = 1006;
    /**
     * Both the quiz start signal and the quiz publish signal reveal the answer card entry.
     */
    private static final int SIGNAL_ANSWER_START = 1016;
    private static final int SIGNAL_ANSWER_PUBLISH = 1017;
    /**
     * Speeds that the rate button cycles through. After 2.0 the index wraps back to 1.0.
     */
    private static final float[] RATES = {1.0f, 1.25f, 1.5f, 2.0f};

    ListView listChoiceDefinition;
    TextView tvDefinition;
    View viewFinishClass;
    View viewFirstLoading;
    View viewLoading;
    View viewLoadingFailed;
    ImageView ivCloseVideoLoadingFailed;
    ImageView ivCloseVideoFirstLoadingFailed;
    TextView tvFinishClass;
    Button btnLoadingFailedReload;
    IjkVideoView mVideoView;
    View goBack;
    ImageView ivShare;
    ImageView ivAppraise;
    ImageView ivChapter;
    ImageView ivRanking;
    ImageView ivPeopleNumber;
    TextView tvToSpeak;
    ImageView ivToSpeak;
    ImageView ivMessage;
    View newMessage;
    View imgLuMessage;
    ImageView ivRecordedMessage;
    ImageView ivRate;
    RelativeLayout rlAnswerCard;
    RelativeLayout rlVideo;
    RelativeLayout rlTopbar;
    View rlStatusBar;
    RelativeLayout rlBottombar;
    RelativeLayout rlLiveBroadcast;
    RelativeLayout rlRecordedBroadcast;
    TextView tvCourseCategory;
    TextView tvCourseChapter;
    FrameLayout mFloatLayerContainer;
    SeekBar seekbarVideo;
    TextView tvVideoCurrentTime;
    TextView tvVideoDuration;
    TextView tvStudentNumber;
    TextView tvRecordingPeopleNumber;
    ImageView ivPlay;
    ImageView good;
    View callAndAnswer;
    TextView goodNum;
    TextView tvWs;
    TextView reLoading;
    View noConnWs;
    ProgressBar wsLoading;
    ImageView noConnImg;
    ImageView videoAnswerImg;

    /**
     * Holds the same object as this. It is set in initView and used as the dialog owner in
     * checkTrial.
     */
    Activity context;
    /**
     * Message numbers used in this class: 1 on buffering start and on each play call, 2 on
     * buffering end and on prepare, 3 for hiding the control bar, 4 two seconds after the user
     * receives a like, 5 for the one-second tick, and 7 for the new-message tip. onDestroy clears
     * all of them.
     */
    final PlayVideoActivity$1 handler = new PlayVideoActivity$1(this);
    final SayHi.OnEventCallback sayHiCallback = new PlayVideoActivity$12(this);

    /**
     * Starts as the intent extra. updateCourseInfo replaces it with the server's plan id, and
     * changePlan also overwrites it.
     */
    public String planId;
    public String courseId;
    public String classId;
    /**
     * Parsed from planId. Ranking and comment requests use it as the lesson key.
     */
    public int lessonId;
    public int userId;
    public boolean hasCommented;

    PlayPlanInfoResult playPlanInfo;
    StudentRankingResult studentRanking;
    StudentCommentResult studentComment;
    /**
     * Counts only the likes aimed at the current user.
     */
    int praiseCount;
    /**
     * Volatile so that other threads always read the latest playback state.
     */
    volatile int playState;
    /**
     * True while a finger is down or moving. updatePlayTime skips the seek bar refresh during that
     * time, so the bar does not jump under the finger.
     */
    volatile boolean isTouching;
    /**
     * Both values are refreshed by updateProgress. mDuration also supplies the total time in the
     * play log.
     */
    int mPosition;
    int mDuration;
    WebSocketConnection webSocketConnection;
    /**
     * Set on destroy, or when the user closes from a failed-loading view. connectWebSocket,
     * updateWebSocketState, addTextMessage and refreshWebSocketData then return without doing
     * anything.
     */
    volatile boolean isExit;
    int messageCount;
    volatile int reconnectCount;

    /**
     * Gates share and the float layers. reloadPlay clears it again.
     */
    private boolean playInfoLoaded;
    private boolean mCheckThreadStarted;
    /**
     * Blocks a second trial dialog, and keeps onResume from restarting playback after the trial
     * has ended.
     */
    private boolean mTrialDialogShown;
    /**
     * Counts one-second ticks spent in the playing state. reloadPlay resets it to 0.
     */
    private int mPlaySeconds;
    /**
     * Holds a position in milliseconds that is applied once the new stream is prepared. 0 means
     * start from the beginning.
     */
    private int mSeekOnPrepared;
    private int mFloatType = FLOAT_NONE;
    private int mRateIndex;
    private int mSpeakState;
    /**
     * Index into the two parallel lists below; the same index gives a definition name and its
     * stream URL.
     */
    private int mCurrentDefinition;
    private final List<String> mDefinitionNames = new ArrayList<>();
    private final List<String> mDefinitionUrls = new ArrayList<>();
    private Dialog mSpeakDialog;
    /**
     * Set when the activity object is created. The play log reports milliseconds elapsed since
     * this moment.
     */
    private long mOpenTime = System.currentTimeMillis();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    public void initView() {
        super.initView();
        context = this;
        // Every clickable view shares one listener, and onClick dispatches on the view id. A new
        // button therefore needs both an entry here and a case in onClick.
        for (View v : new View[]{goBack, ivShare, ivAppraise, ivChapter, ivRanking, ivPeopleNumber, tvToSpeak, ivToSpeak,
                ivMessage, ivRecordedMessage, ivRate, ivPlay, tvDefinition, rlVideo, btnLoadingFailedReload,
                ivCloseVideoLoadingFailed, ivCloseVideoFirstLoadingFailed, reLoading, callAndAnswer, videoAnswerImg}) {
            v.setOnClickListener(this);
        }
        // Progress is kept in thousandths of the duration; see updateProgress.
        seekbarVideo.setMax(1000);
        seekbarVideo.setOnSeekBarChangeListener(new PlayVideoActivity$9(this));
        listChoiceDefinition.setOnItemClickListener(new PlayVideoActivity$10(this));
        mVideoView.setOnPreparedListener(mp -> onPrepared());
        // Buffering start and end map to handler messages 1 and 2. Returning true marks the info
        // as handled.
        mVideoView.setOnInfoListener((mp, what, extra) -> {
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                handler.sendEmptyMessage(1);
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                handler.sendEmptyMessage(2);
            }
            return true;
        });
        // Any player error moves playback to the failed state and shows the reload view. Returning
        // true reports the error as handled.
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            playState = -1;
            showLoadError();
            return true;
        });
        mVideoView.setOnCompletionListener(mp -> onCompletion());
    }

    @Override
    public void initData() {
        super.initData();
        // This id is only provisional; updateCourseInfo overwrites it with the plan id from the
        // server.
        planId = getIntent().getStringExtra("EXTRA_KEY_PLAN_ID");
        userId = UserManager.getInstance().getLoginUid();
        ApiHttpClient.setContext(this);
        loadPlayInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only active playback is paused. The resulting state 4 is what lets onResume restart a
        // live stream.
        if (playState == 3) {
            mVideoView.pause();
            playState = 4;
            ivPlay.setSelected(false);
        }
    }

    /** 直播没有播放键，回到前台时接着播 */
    @Override
    protected void onResume() {
        super.onResume();
        // A recording stays paused until the user presses play. A live stream resumes unless the
        // trial-end dialog has been shown.
        if (playState == 4 && isLive() && !mTrialDialogShown) {
            mVideoView.start();
            playState = 3;
            ivPlay.setSelected(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Set before anything is torn down, so background callbacks that arrive during teardown
        // already see the exit flag.
        isExit = true;
        // Removing every pending message stops the tick and the hide timers from touching the
        // released player.
        handler.removeCallbacksAndMessages(null);
        dismissSpeakDialog();
        if (webSocketConnection != null) {
            webSocketConnection.disconnect();
        }
        mVideoView.release(true);
        ApiHttpClient.cancelRequests(this);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Any action other than down or move, such as up or cancel, clears the flag.
        isTouching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back first closes a float layer, then the answer card, and only after both asks for
        // confirmation to leave the lesson.
        if (mFloatType != FLOAT_NONE) {
            hideFloatLayer();
        } else if (rlAnswerCard.getVisibility() == View.VISIBLE) {
            rlAnswerCard.setVisibility(View.GONE);
        } else {
            DialogUtil.showConfirmDialog(this, null, getString(R.string.tip_confirm_exit_course),
                    getString(R.string.exit), new PlayVideoActivity$15(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                onBackPressed();
                break;
            // Both failed-loading close buttons leave immediately, with no confirmation dialog.
            case R.id.close_video_loading_failed:
            case R.id.close_video_first_loading_failed:
                isExit = true;
                finish();
                break;
            case R.id.btn_loading_failed_reload:
                reloadPlay();
                break;
            // Tapping the video area toggles the top and bottom bars together.
            case R.id.rl_play_video:
                if (isControlBarShowing()) {
                    hideControlBar();
                } else {
                    showControlBar();
                }
                break;
            case R.id.iv_play:
                togglePlay();
                break;
            case R.id.tv_definition:
                // Hiding the list re-arms the auto-hide timer. Showing it cancels only the hide
                // message, so the bar stays up while the user chooses and the progress tick keeps
                // running.
                if (listChoiceDefinition.getVisibility() == View.VISIBLE) {
                    hideDefinitionList();
                    delayHideControlBar(5000, 4800);
                } else if (!mDefinitionNames.isEmpty()) {
                    cancelHideControls();
                    listChoiceDefinition.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_rate:
                // Cycles through RATES. For example, at index 3 (2.0x) the next press gives (3 +
                // 1) % 4 = 0, which is 1.0x.
                mRateIndex = (mRateIndex + 1) % RATES.length;
                mVideoView.setSpeed(RATES[mRateIndex]);
                ToastUtil.showToast(RATES[mRateIndex] + "倍速播放");
                break;
            case R.id.iv_share:
                // Does nothing until play info has loaded. A missing course falls back to an empty
                // title and thumbnail.
                if (playInfoLoaded) {
                    String title = playPlanInfo.course != null ? playPlanInfo.course.title : "";
                    DialogUtil.showShareDialog2(playPlanInfo.course != null ? playPlanInfo.course.thumbMed : "",
                            "http://www.eduapp.example", getString(R.string.app_name) + "-" + title,
                            "我正在" + getString(R.string.app_name) + "学习" + title, this);
                }
                break;
            case R.id.iv_appraise:
                toggleFloatLayer(FLOAT_APPRAISE);
                break;
            case R.id.iv_chapter:
                toggleFloatLayer(FLOAT_CHAPTER);
                break;
            case R.id.iv_ranking:
            // The ranking icon and the people-count icon both open the ranking layer.
            case R.id.iv_people_number:
                toggleFloatLayer(FLOAT_RANKING);
                break;
            case R.id.iv_message:
            case R.id.iv_recorded_message:
                toggleFloatLayer(FLOAT_CHAT);
                break;
            case R.id.tv_to_speak:
            case R.id.iv_to_speak:
                onClickSpeak();
                break;
            case R.id.call_and_answer:
            case R.id.video_answer_img:
                showAnswerCard();
                break;
            // The retry view in the chat status area reconnects the websocket.
            case R.id.reloading:
                connectWebSocket();
                break;
        }
    }

    // ---------------- 播放信息 ----------------

    private void loadPlayInfo() {
        // State 0 and the first-loading view mark a fresh load. The request posts an empty JSON
        // object to a path that ends with the plan id.
        playState = 0;
        viewFirstLoading.setVisibility(View.VISIBLE);
        ApiHttpClient.post("player.plan.info/" + planId, "{}", new PlayVideoActivity$5(this, "UTF-8"));
    }

    void setPlayInfoLoaded(boolean loaded) {
        playInfoLoaded = loaded;
    }

    /**
     * 播放信息到达后：课程和课节编号、直播或回放的界面、排名、评价状态和聊天室
     */
    void updateCourseInfo() {
        // Requires plan to be non-null. The ids below come from the server's plan, not from the
        // intent.
        PlayPlanInfoResult.PlanEntity plan = playPlanInfo.plan;
        planId = plan.planId;
        courseId = plan.courseId;
        classId = plan.classId;
        lessonId = StringUtil.toInt(planId);
        // Written to a static field so that code outside this activity can read the current plan
        // id.
        PublicWebSocketData.plan_id = planId;
        if (playPlanInfo.course != null) {
            tvCourseCategory.setText(playPlanInfo.course.title);
        }
        // Only one of the two bottom-bar layouts is visible at a time. Seeking is disabled for
        // live streams.
        boolean live = isLive();
        rlLiveBroadcast.setVisibility(live ? View.VISIBLE : View.GONE);
        rlRecordedBroadcast.setVisibility(live ? View.GONE : View.VISIBLE);
        seekbarVideo.setEnabled(!live);
        // Any earlier speak state is reset, and the change is broadcast.
        setSpeakState(0);
        GN100Api.getStudentRanking(lessonId, new PlayVideoActivity$6(this, "UTF-8"));
        // The comment status is fetched only for a logged-in user.
        if (UserManager.getInstance().isLogin()) {
            GN100Api.getStudentCommentSimpleData(lessonId, StringUtil.toInt(courseId), new PlayVideoActivity$8(this, "UTF-8"));
        }
        // The chat connects only after the ids are known, because its join message carries the
        // plan id.
        connectWebSocket();
    }

    private boolean isLive() {
        // Any streamType other than recorded, including null, counts as live. Before play info
        // arrives, this returns false.
        return playPlanInfo != null && !"recorded".equalsIgnoreCase(playPlanInfo.streamType);
    }

    /**
     * 清晰度取 hls 线路的各路流，没有时只用课节的播放地址
     */
    void startPlay() {
        // The definition lists are rebuilt from scratch on every load, so a reload never keeps
        // streams from the previous plan.
        mDefinitionNames.clear();
        mDefinitionUrls.clear();
        mCurrentDefinition = 0;
        PlayPlanInfoResult.HlsEntity hls = playPlanInfo.hls;
        if (hls != null && hls.detail != null) {
            for (PlayPlanInfoResult.StreamEntity stream : hls.detail) {
                // Each stream URL is the hls base, a slash and the stream name. A key pair is
                // appended as a query when one is present, so base A, stream s1, key k and value v
                // give A/s1?k=v.
                String url = hls.url + "/" + stream.stream;
                if (!TextUtils.isEmpty(stream.keyName)) {
                    url += "?" + stream.keyName + "=" + stream.keyValue;
                }
                // The default index is the list size just before the add. For example, if the
                // third stream matches default_clear, the index becomes 2. If several match, the
                // last one wins; if none match, the index stays 0.
                if (stream.name != null && stream.name.equalsIgnoreCase(playPlanInfo.default_clear)) {
                    mCurrentDefinition = mDefinitionNames.size();
                }
                mDefinitionNames.add(stream.name);
                mDefinitionUrls.add(url);
            }
        }
        // Without hls streams, the plan's own play URL becomes the single choice.
        if (mDefinitionUrls.isEmpty() && !TextUtils.isEmpty(playPlanInfo.plan.playUrl)) {
            mDefinitionNames.add("标清");
            mDefinitionUrls.add(playPlanInfo.plan.playUrl);
        }
        // The adapter is set even when the list is empty, so an old list is never shown.
        listChoiceDefinition.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mDefinitionNames));
        // With no playable URL at all, the load ends in the failed state.
        if (mDefinitionUrls.isEmpty()) {
            playState = -1;
            showLoadError();
            return;
        }
        tvDefinition.setText(mDefinitionNames.get(mCurrentDefinition));
        play(mDefinitionUrls.get(mCurrentDefinition), 0);
    }

    private void play(String url, int seekTo) {
        TLog.log("PLAYER", "play " + url);
        // State 1 marks loading. The seek target is stored and applied in onPrepared rather than
        // here.
        playState = 1;
        mSeekOnPrepared = seekTo;
        handler.sendEmptyMessage(1);
        mVideoView.setVideoPath(url);
        mVideoView.start();
    }

    private void onPrepared() {
        playState = 3;
        handler.sendEmptyMessage(2);
        viewFirstLoading.setVisibility(View.GONE);
        viewLoadingFailed.setVisibility(View.GONE);
        // Only a positive target triggers a seek. A recording that switches definition passes its
        // current position, so playback continues from the same point.
        if (mSeekOnPrepared > 0) {
            mVideoView.seekTo(mSeekOnPrepared);
        }
        ivPlay.setSelected(true);
        // Fills in the progress and time labels immediately rather than waiting for the first
        // tick, then shows the bars with their auto-hide timer.
        updateProgress();
        showControlBar();
    }

    private void onCompletion() {
        playState = 5;
        ivPlay.setSelected(false);
        // The tick stops at the end. A final play log is sent with the last position.
        stopProgressUpdate();
        sendPlayLog();
        // A finished live lesson shows the end-of-class view. A recording fills the seek bar and
        // shows the controls instead, so play can restart it.
        if (isLive()) {
            tvFinishClass.setText("本节课已结束");
            viewFinishClass.setVisibility(View.VISIBLE);
        } else {
            seekbarVideo.setProgress(1000);
            showControlBar();
        }
    }

    private void togglePlay() {
        // States 0, 1, 6 and -1 ignore the button. Starting again from state 5 seeks to 0 first,
        // so a finished recording replays from the beginning.
        if (playState == 3) {
            mVideoView.pause();
            playState = 4;
            ivPlay.setSelected(false);
        } else if (playState == 4 || playState == 5) {
            if (playState == 5) {
                mVideoView.seekTo(0);
            }
            mVideoView.start();
            playState = 3;
            ivPlay.setSelected(true);
            delayHideControlBar(5000, 4800);
        }
    }

    /** 重新取播放信息并从头播放 */
    public void reloadPlay() {
        // Cancels the hide timer and the tick before stopping playback, and resets the trial flag
        // and the seconds counter so the reload behaves like the first open.
        handler.removeMessages(3);
        handler.removeMessages(5);
        mVideoView.stopPlayback();
        viewLoadingFailed.setVisibility(View.GONE);
        viewFinishClass.setVisibility(View.GONE);
        setPlayInfoLoaded(false);
        mTrialDialogShown = false;
        mPlaySeconds = 0;
        loadPlayInfo();
    }

    /** 换到另一个课节：断开聊天室，清空上一课节的消息，由调用方 reloadPlay */
    public void changePlan(String planId) {
        // Does not reload by itself. Clearing the static chat, signal, like and quiz lists means
        // the next plan's chat starts empty.
        this.planId = planId;
        hideFloatLayer();
        rlAnswerCard.setVisibility(View.GONE);
        if (webSocketConnection != null) {
            webSocketConnection.disconnect();
        }
        PublicWebSocketData.allGroupChatListData.clear();
        PublicWebSocketData.SignalListData.clear();
        PublicWebSocketData.GoodListData.clear();
        PublicWebSocketData.answerList.clear();
        PublicWebSocketData.inChatListSize = 0;
        PublicWebSocketData.outChatListSize = 0;
    }

    /** 未报名只能看当前课节 */
    public boolean isChapterSwitchLocked() {
        // Missing play info or plan counts as locked. Only apply equal to "1" unlocks switching.
        return playPlanInfo == null || playPlanInfo.plan == null || !"1".equals(playPlanInfo.plan.apply);
    }

    void switchDefinition(int position) {
        // Choosing the current definition, or an index past the list, is ignored.
        if (position == mCurrentDefinition || position >= mDefinitionUrls.size()) {
            return;
        }
        mCurrentDefinition = position;
        tvDefinition.setText(mDefinitionNames.get(position));
        // A live stream restarts at 0; a recording keeps its current position.
        play(mDefinitionUrls.get(position), isLive() ? 0 : mVideoView.getCurrentPosition());
    }

    void hideDefinitionList() {
        listChoiceDefinition.setVisibility(View.GONE);
    }

    void showLoadingView() {
        viewLoading.setVisibility(View.VISIBLE);
    }

    void hideLoadingView() {
        viewLoading.setVisibility(View.GONE);
    }

    void showLoadError() {
        // Both loading views are hidden, so the failed view never sits under a spinner.
        viewLoading.setVisibility(View.GONE);
        viewFirstLoading.setVisibility(View.GONE);
        viewLoadingFailed.setVisibility(View.VISIBLE);
    }

    // ---------------- 控制栏与进度 ----------------

    boolean isControlBarShowing() {
        // The top bar's visibility stands for both bars, because they are always shown and hidden
        // together.
        return rlTopbar.getVisibility() == View.VISIBLE;
    }

    void hideControlBar() {
        rlTopbar.setVisibility(View.GONE);
        rlBottombar.setVisibility(View.GONE);
        hideDefinitionList();
    }

    private void showControlBar() {
        rlTopbar.setVisibility(View.VISIBLE);
        rlBottombar.setVisibility(View.VISIBLE);
        delayHideControlBar(5000, 4800);
    }

    /**
     * hideDelay 后(消息 3)收起控制栏，updateDelay 后(消息 5)恢复每秒的进度刷新
     */
    void hideControlsDelayed(int hideDelay, int updateDelay) {
        // Each message is removed before it is sent, so at most one of each is pending and
        // repeated calls restart both timers.
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, hideDelay);
        handler.removeMessages(5);
        handler.sendEmptyMessageDelayed(5, updateDelay);
    }

    /**
     * Only forwards the call to hideControlsDelayed; the two are interchangeable.
     */
    void delayHideControlBar(int hideDelay, int updateDelay) {
        hideControlsDelayed(hideDelay, updateDelay);
    }

    void cancelHideControls() {
        // Removes only the hide message; the progress tick keeps running.
        handler.removeMessages(3);
    }

    void stopProgressUpdate() {
        handler.removeMessages(5);
    }

    void updateProgress() {
        mDuration = mVideoView.getDuration();
        mPosition = mVideoView.getCurrentPosition();
        if (mDuration > 0) {
            // Gives the progress in thousandths. For example, position 30000 and duration 120000
            // give 30000 * 1000 / 120000 = 250. The long multiply avoids int overflow for
            // positions past about 2,147,483 ms.
            seekbarVideo.setProgress((int) (mPosition * 1000L / mDuration));
            // The duration label changes only when the duration is known. The current time is
            // written on every call.
            tvVideoDuration.setText(StringUtil.formatTime(mDuration));
        }
        tvVideoCurrentTime.setText(StringUtil.formatTime(mPosition));
    }

    /**
     * 每秒一次(消息 5)：刷新进度，满一分钟上报播放日志，未报名试看到时长后停下
     */
    void updatePlayTime() {
        // Progress, the seconds counter and the trial check advance only while playing.
        if (playState == 3) {
            if (!isTouching) {
                updateProgress();
            }
            // A play log is sent every 60 playing ticks, which is about one minute of actual
            // playback.
            if (++mPlaySeconds % 60 == 0) {
                sendPlayLog();
            }
            checkTrial();
        }
        // The tick reschedules itself whether or not playback is running. Only stopProgressUpdate
        // or removal of message 5 stops it.
        handler.removeMessages(5);
        handler.sendEmptyMessageDelayed(5, 1000);
    }

    private void checkTrial() {
        // The trial length is in seconds and is compared with the position in whole seconds. With
        // a trial of 300, position 299999 ms gives 299 and playback continues, while 300000 ms
        // gives 300 and stops playback.
        int trial = StringUtil.toInt(playPlanInfo.plan.videoTrialTime);
        if (mTrialDialogShown || "1".equals(playPlanInfo.plan.apply) || trial <= 0
                || mVideoView.getCurrentPosition() / 1000 < trial) {
            return;
        }
        // The flag is set before the dialog opens, so the next tick does not open a second dialog.
        mTrialDialogShown = true;
        mVideoView.pause();
        playState = 4;
        ivPlay.setSelected(false);
        DialogUtil.showConfirmDialog(false, context, null, "试看已结束，报名后可继续观看", "去报名",
                getString(R.string.exit), new PlayVideoActivity$17(this), new PlayVideoActivity$18(this));
    }

    private void sendPlayLog() {
        // Nothing is sent without a log URL or a plan.
        if (playPlanInfo == null || TextUtils.isEmpty(playPlanInfo.playLog) || playPlanInfo.plan == null) {
            return;
        }
        PlayPlanInfoResult.PlanEntity plan = playPlanInfo.plan;
        PlayVideoLogParams log;
        // With the user's ip info, the log carries full plan and network fields. Without it, only
        // planId is set.
        if (playPlanInfo.user != null && playPlanInfo.user.ip != null) {
            PlayPlanInfoResult.UserEntity.IpEntity ip = playPlanInfo.user.ip;
            log = new PlayVideoLogParams(ip.ip, ip.opName, ip.areaName, plan.organizationUserId,
                    plan.courseId, plan.sectionId, plan.classId, plan.planId);
        } else {
            log = new PlayVideoLogParams();
            log.planId = plan.planId;
        }
        log.uid = String.valueOf(userId);
        log.pm = "hls";
        // lct is in milliseconds since the activity was created; tt is the duration in seconds.
        log.lct = (int) (System.currentTimeMillis() - mOpenTime);
        log.tt = mDuration / 1000;
        // For live, ct is the current epoch seconds minus live_starttime, so 1000 seconds after
        // that start time ct is 1000. For a recording, ct is the playback position in seconds.
        log.ct = isLive() ? (int) (System.currentTimeMillis() / 1000 - playPlanInfo.live_starttime)
                : mVideoView.getCurrentPosition() / 1000;
        ApiHttpClient.post(playPlanInfo.playLog, log.toJson(), new PlayVideoActivity$7(this, "UTF-8"));
    }

    // ---------------- 浮层 ----------------

    private void toggleFloatLayer(int type) {
        // Pressing the button of the open layer closes it. A different type replaces the open
        // fragment with a newly built one, so a layer keeps no state between openings.
        if (type == mFloatType) {
            hideFloatLayer();
            return;
        }
        // Closing still works before play info loads; opening does not.
        if (!playInfoLoaded) {
            return;
        }
        Fragment fragment;
        switch (type) {
            case FLOAT_CHAPTER:
                fragment = new CourseChapterFragment();
                break;
            case FLOAT_RANKING:
                fragment = new StudentRankingFragment();
                break;
            case FLOAT_CHAT:
                fragment = new GroupChatFragment();
                // Opening the chat clears both new-message tips.
                newMessage.setVisibility(View.GONE);
                imgLuMessage.setVisibility(View.GONE);
                break;
            default:
                fragment = new StudentAppraiseFragment();
                break;
        }
        mFloatType = type;
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.float_layer_container, fragment).commitAllowingStateLoss();
        mFloatLayerContainer.setVisibility(View.VISIBLE);
    }

    private void hideFloatLayer() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.float_layer_container);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        // The type is reset even when no fragment was found, so the tracking never stays stuck on
        // a stale layer.
        mFloatType = FLOAT_NONE;
        mFloatLayerContainer.setVisibility(View.GONE);
    }

    private void showAnswerCard() {
        // The card fragment is added only once. Later calls just show the container again, so its
        // content survives being hidden.
        callAndAnswer.setVisibility(View.GONE);
        if (getSupportFragmentManager().findFragmentById(R.id.rl_answer_card) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.rl_answer_card, new AnswerCardFragment()).commitAllowingStateLoss();
        }
        rlAnswerCard.setVisibility(View.VISIBLE);
    }

    /** 评价提交成功后收起评价浮层 */
    public void onCommentSubmitted() {
        // Marks the appraise icon as done.
        ivAppraise.setSelected(true);
        hideFloatLayer();
    }

    public PlayPlanInfoResult.PlanEntity.TeacherInfoEntity getTeacherInfo() {
        return playPlanInfo == null || playPlanInfo.plan == null ? null : playPlanInfo.plan.teacherInfo;
    }

    public StudentRankingResult getStudentRankingResult() {
        return studentRanking;
    }

    // ---------------- 发言 ----------------

    private void onClickSpeak() {
        // Guests and recordings get a tip instead. State 0 sends a request, 1 withdraws it and 2
        // reopens the dialog. This method changes no state; that happens in the response and
        // signal handling.
        if (!isLive() || !UserManager.getInstance().isLogin()) {
            ToastUtil.showToast(R.string.tip_cannot_speak);
        } else if (mSpeakState == 0) {
            sendSignal("ask", SIGNAL_ASK, new PlayVideoActivity$3(this, "UTF-8"));
        } else if (mSpeakState == 1) {
            sendSignal("cancel", SIGNAL_ASK, new PlayVideoActivity$4(this, "UTF-8"));
        } else {
            showSpeakDialog();
        }
    }

    private void sendSignal(String content, int type, AsyncHttpResponseHandler handler) {
        String uid = String.valueOf(userId);
        // The user id is used as both sender and target. getLoginUser is dereferenced, so callers
        // must be logged in; onClickSpeak checks this first.
        GN100Api.sendGroupMessage(planId, uid, content, type, uid, UserManager.getInstance().getLoginUser().token, handler);
    }

    /** 0 未申请，1 已申请等老师同意，2 正在发言；排名列表随之刷新 */
    void setSpeakState(int state) {
        // Every state change is broadcast as apply_cancel, including a reset to 0.
        mSpeakState = state;
        tvToSpeak.setText(state == 0 ? getString(R.string.play_video_speak_request) : state == 1 ? "取消申请"
                : getString(R.string.speak_dialog_speaking));
        ivToSpeak.setSelected(state != 0);
        sendBroadcast(new Intent("apply_cancel"));
    }

    /** 老师同意发言后弹出：点按钮开始发言，点取消确认后结束 */
    private void showSpeakDialog() {
        // Only one speak dialog is shown at a time.
        if (mSpeakDialog != null && mSpeakDialog.isShowing()) {
            return;
        }
        mSpeakDialog = new Dialog(this);
        mSpeakDialog.setContentView(R.layout.dialog_play_video_speak);
        // The dialog is not cancelable, so only the cancel view closes it.
        mSpeakDialog.setCancelable(false);
        ImageView button = mSpeakDialog.findViewById(R.id.iv_speak_button);
        TextView status = mSpeakDialog.findViewById(R.id.tv_speak_status);
        ImageView left = mSpeakDialog.findViewById(R.id.iv_wave_left);
        ImageView right = mSpeakDialog.findViewById(R.id.iv_wave_right);
        // While already speaking, the button is disabled and the wave images stay visible.
        // Otherwise the waves are hidden until the button is pressed.
        if (mSpeakState == 2) {
            button.setEnabled(false);
            status.setText(R.string.speak_dialog_speaking);
        } else {
            left.setVisibility(View.INVISIBLE);
            right.setVisibility(View.INVISIBLE);
            button.setOnClickListener(new PlayVideoActivity$13(this, button, status, left, right));
        }
        mSpeakDialog.findViewById(R.id.tv_speak_cancel).setOnClickListener(new PlayVideoActivity$14(this));
        mSpeakDialog.show();
    }

    void dismissSpeakDialog() {
        if (mSpeakDialog != null) {
            mSpeakDialog.dismiss();
            // Clearing the field makes the next showSpeakDialog build a fresh dialog.
            mSpeakDialog = null;
        }
    }

    /** 告诉老师已开始发言 */
    void startSpeaking() {
        sendSignal("speaking", SIGNAL_SPEAK, new PlayVideoActivity$2(this, "UTF-8"));
    }

    /** 结束发言，成功后状态回到 0 */
    void cancelSpeaking() {
        sendSignal("stop", SIGNAL_SPEAK, new PlayVideoActivity$4(this, "UTF-8"));
    }

    // ---------------- 聊天室 ----------------

    private void connectWebSocket() {
        // A connect during exit, or before any plan id exists, is skipped.
        if (isExit || planId == null) {
            return;
        }
        // An existing connection is closed first, so only one connection is ever open.
        if (webSocketConnection != null) {
            webSocketConnection.disconnect();
        }
        // Builds the join message that is sent on connect. Guests send an empty token in place of
        // a login token.
        WebSocketParamsEnty first = new WebSocketParamsEnty();
        first.UserIdFrom = userId;
        first.UserFlagFrom = UserManager.getInstance().isLogin() ? UserManager.getInstance().getLoginUser().token : "";
        first.PlanId = StringUtil.toInt(planId);
        first.MessageType = "join";
        first.TextLimit = 20;
        // Each explicit connect resets the reconnect counter.
        reconnectCount = 0;
        showWebSocketLoading(true);
        webSocketConnection = new WebSocketConnection();
        try {
            webSocketConnection.connect(GN100ApiUtils.WEBSOCKET_URL, new PlayVideoActivity$16(this, first.toJson(), new Gson()));
        } catch (WebSocketException e) {
            e.printStackTrace();
            // A failed connect call shows the disconnected view with its retry button.
            updateWebSocketState(false);
        }
        // The background check task starts only once per activity. Later connects reuse it.
        if (!mCheckThreadStarted) {
            mCheckThreadStarted = true;
            ThreadUtils.execute(new PlayVideoActivity$11(this, true));
        }
    }

    void showWebSocketLoading(boolean loading) {
        // Passing false only hides the spinner and leaves the status text as it is.
        if (loading) {
            noConnWs.setVisibility(View.VISIBLE);
            noConnImg.setVisibility(View.GONE);
            reLoading.setVisibility(View.GONE);
            tvWs.setText("正在连接聊天室…");
        }
        wsLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** 可在后台线程调用 */
    void updateWebSocketState(final boolean connected) {
        // Changes are posted to the UI thread and dropped once the activity is exiting.
        runOnUiThread(() -> {
            if (isExit) {
                return;
            }
            noConnWs.setVisibility(connected ? View.GONE : View.VISIBLE);
            if (!connected) {
                wsLoading.setVisibility(View.GONE);
                noConnImg.setVisibility(View.VISIBLE);
                reLoading.setVisibility(View.VISIBLE);
                tvWs.setText("聊天室连接已断开");
            }
        });
    }

    /**
     * 解析线程调用：消息进入聊天列表，聊天浮层没打开时(消息 7)亮起新消息提示
     */
    void addTextMessage(WebSocketEnty.ResultEntity entity, boolean showNewTip) {
        // Locks the shared list because the parse thread writes to it. Readers must lock the same
        // list.
        synchronized (PublicWebSocketData.allGroupChatListData) {
            PublicWebSocketData.allGroupChatListData.add(entity);
        }
        // The tip is skipped when the chat layer is already open.
        if (showNewTip && mFloatType != FLOAT_CHAT && !isExit) {
            handler.sendEmptyMessage(7);
        }
    }

    /**
     * 消息 8：处理本次推送的信令(发言、答题、上下线)和点赞
     */
    void refreshWebSocketData() {
        if (isExit) {
            return;
        }
        // Iterates over copies, so the parse thread can keep appending while this runs. A ut of 0
        // addresses everyone.
        for (WebSocketEnty.ResultEntity signal : new ArrayList<>(PublicWebSocketData.SignalListData)) {
            boolean toMe = signal.getUt() == 0 || signal.getUt() == userId;
            if (signal.getCt() == SIGNAL_SPEAK && toMe) {
                // Agree and refuse act only while a request is pending. Stop acts only while
                // speaking.
                if ("agree".equals(signal.getC()) && mSpeakState == 1) {
                    showSpeakDialog();
                } else if ("refuse".equals(signal.getC()) && mSpeakState == 1) {
                    setSpeakState(0);
                    ToastUtil.showToast("老师拒绝了你的发言申请");
                } else if ("stop".equals(signal.getC()) && mSpeakState == 2) {
                    dismissSpeakDialog();
                    setSpeakState(0);
                }
            } else if (signal.getCt() == SIGNAL_ANSWER_START || signal.getCt() == SIGNAL_ANSWER_PUBLISH) {
                PublicWebSocketData.answerList.add(signal);
                videoAnswerImg.setVisibility(View.VISIBLE);
                if (rlAnswerCard.getVisibility() != View.VISIBLE) {
                    callAndAnswer.setVisibility(View.VISIBLE);
                }
            } else if (signal.getCt() == SIGNAL_ONLINE) {
                GN100Api.getStudentRanking(lessonId, new PlayVideoActivity$6(this, "UTF-8"));
            }
        }
        // Every like is broadcast with its student id. A like for this user raises the count, and
        // message 4 is rescheduled two seconds out, so a burst of likes keeps pushing it back.
        for (WebSocketEnty.ResultEntity like : new ArrayList<>(PublicWebSocketData.GoodListData)) {
            Intent intent = new Intent("have_good");
            intent.putExtra("good_stuid", like.getUt());
            sendBroadcast(intent);
            if (like.getUt() == userId) {
                praiseCount++;
                goodNum.setText(String.valueOf(praiseCount));
                good.setVisibility(View.VISIBLE);
                handler.removeMessages(4);
                handler.sendEmptyMessageDelayed(4, 2000);
            }
        }
    }
}
