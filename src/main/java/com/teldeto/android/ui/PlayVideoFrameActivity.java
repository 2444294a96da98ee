/*
 * Hosts the course playback screen as a full-screen activity that stacks eight fragments into
 * fixed containers and drives them through three presenters: one for ordinary recorded playback,
 * one for interactive classes and one shared by both. Intent extras read in initData pick the
 * starting mode. A task posted from onCreate then initializes the matching presenter, requests
 * permissions and registers a broadcast receiver. From then on, in-app broadcasts show or hide the
 * answer card, the teacher's board and camera views and the student speaker list, and can switch
 * between the two modes at run time. Lifecycle callbacks pause, resume and release the active
 * presenter, and the getters expose containers and fragments to the presenters through
 * IPlayVideoFrameView.
 */
package com.teldeto.android.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.bean.TeacherQuestionEnty;
import com.teldeto.android.bean.WebSocketEnty;
import com.teldeto.android.bean.mode_note.PlayerNoteListResult;
import com.teldeto.android.dialog.ClassTestDialog;
import com.teldeto.android.fragment.AnswerCardContainerFragment;
import com.teldeto.android.fragment.play_video.PlayVideoInteractSpeakerListFragment;
import com.teldeto.android.fragment.play_video.PlayVideoNoSocketFragment;
import com.teldeto.android.fragment.play_video.PlayVideoOptionLandscapeFragment;
import com.teldeto.android.fragment.play_video.PlayVideoPlayerViewFragment;
import com.teldeto.android.fragment.play_video.PlayVideoSpeakerFragment;
import com.teldeto.android.fragment.play_video.PlayVideoStatusFragment;
import com.teldeto.android.fragment.play_video.PlayVideoTeacherCameraFragment;
import com.teldeto.android.presenter.mode_play_video.IPlayVideoCommPresenter;
import com.teldeto.android.presenter.mode_play_video.IPlayVideoFramePresenter;
import com.teldeto.android.presenter.mode_play_video.IPlayVideoInteractPresenter;
import com.teldeto.android.presenter.mode_play_video.PlayVideoCommPresenter;
import com.teldeto.android.presenter.mode_play_video.PlayVideoFramePresenter;
import com.teldeto.android.presenter.mode_play_video.PlayVideoInteractPresenter;
import com.teldeto.android.ui.mode_play_video.IPlayVideoFrameView;
import com.teldeto.android.util.CommonUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播界面容器Activity
 */
public class PlayVideoFrameActivity extends BaseActivity implements IPlayVideoFrameView {

    /**
     * Tag passed to TLog.analytics for the saved-state and activity-result log lines.
     */
    private static final String TAG = "PlayVideoFrameActivity";

    /**
     * Filled in initData from the logged-in user; nothing else in this class writes it.
     */
    public int mUid;//用户id

    /** 课程id */
    public String mPlanId;
    /** 二级机构id */
    public String mResellOrgId;

    /**
     * Holds PlayVideoNoSocketFragment; presenters reach it through getNoSocketContainer.
     */
    @BindView(R.id.float_play_video_no_websocket) FrameLayout float_play_video_no_websocket;
    @BindView(R.id.float_play_video_player)       FrameLayout float_play_video_player;//播放器
    @BindView(R.id.float_layer_answer_card_container) FrameLayout float_layer_answer_card_container;//答题卡容器
    @BindView(R.id.float_layer_landscape_container)   FrameLayout float_layer_landscape_container;   //横屏功能容器
    @BindView(R.id.float_play_video_status_landscape) FrameLayout float_play_video_status_landscape; //播放器状态条容器
    @BindView(R.id.float_speaker_container)           FrameLayout float_speaker_container;           //发言按钮容器
    /**
     * The camera start and close broadcasts switch this container between VISIBLE and INVISIBLE,
     * so it keeps its layout space while hidden.
     */
    @BindView(R.id.float_interval_class_tearcher_camera) FrameLayout float_interval_class_tearcher_camera; //社区课程老师视频头像
    /**
     * Shown and made INVISIBLE by the NORMAL_REMOTE_VIDEO start and close broadcasts; presenters
     * get it through getPlayVideoNormalSpeakerBoardVideo.
     */
    @BindView(R.id.float_normal_class_board_video) FrameLayout float_normal_class_board_video;//普通课程视频
    /**
     * Shown and made INVISIBLE by the REMOTE_VIDEO start and close broadcasts; presenters get it
     * through getPlayVideoPlayerChatVideo.
     */
    @BindView(R.id.float_interval_class_board_video) FrameLayout float_interval_class_board_video;//互动课程视频

    /**
     * Cached in initView and reused in onDestroy, so the same fragment instances that were added
     * are the ones removed.
     */
    private FragmentManager mFragmentManager;

    /**
     * Parsed from EXTRA_KEY_TIME_ID in initData. Only recorded mode hands it to the frame
     * presenter, before init, when the activity starts.
     */
    public int mStartTime = 0;//播放开始进度（单位s）
    public String mSectionName;//互动课课节名称
    /**
     * Set to true in onDestroy, after the fragments are removed and before the presenters are
     * released.
     */
    public boolean mBackPressed = false;//是否点击返回键
    /**
     * True when all three requested permissions were already granted at startup. It is also set
     * after a permission result arrives, and then only from the RECORD_AUDIO outcome.
     */
    public boolean mPermission = false;//音视频权限
    /**
     * Toggled by the status show and hide broadcasts. In landscape it runs opposite to the
     * landscape option container, which is hidden while the status bar is shown.
     */
    public boolean mIsPlayerStatusShow = false;//播放状态栏是否显示

    /**
     * Starts from EXTRA_KEY_IS_INTERACT_CLASS and is then flipped by the change-to-normal and
     * change-to-interact broadcasts. onResume, onPause, onDestroy and onActivityResult branch on
     * its current value, not on the starting one.
     */
    public boolean mIsInteractClass;//互动课标识
    /**
     * Becomes true when a speaker-status broadcast shows a speaker. It goes back to false only
     * when the list fragment reports nothing left to show. While it is false, taps on iv_spend do
     * nothing.
     */
    public boolean mIsSpeakListShow = false;//互动连麦列表是否显示
    /**
     * Collapses or expands the student speaker window; its image switches between the spend and
     * retract drawables to match.
     */
    @BindView(R.id.iv_spend)
    ImageView iv_spend;
    /**
     * Wrapper around the toggle button. It is made visible on every speaker show and gone once no
     * speaker remains.
     */
    @BindView(R.id.rl_spend)
    RelativeLayout rl_spend;
    @BindView(R.id.rl_interval_class_video)
    RelativeLayout rl_interval_class_video;
    @BindView(R.id.fl_student_speaker_video)
    FrameLayout fl_student_speaker_video;
    @BindView(R.id.view_student_speaker_fade)
    View view_student_speaker_fade;
    /**
     * Prompt area. A tap forwards to the comm presenter and then hides the prompt through
     * setCheckPromatShow(false).
     */
    @BindView(R.id.rl_check)
    RelativeLayout rl_check;

    /**
     * All eight fragments are created once in initView, added to their containers there and
     * removed in onDestroy; presenters reach them through the getters below.
     */
    public PlayVideoPlayerViewFragment mPVPlayerViewFragment = null;//播放器Fragment
    public PlayVideoNoSocketFragment mPVNoSocketFragment = null; //未连接总控时的调试页面
    public PlayVideoStatusFragment mPVPlayerStatusLandscapeFragment = null;//横屏时状态栏fragment
    public PlayVideoOptionLandscapeFragment mPVLandscapeFragment = null;//横屏时各按钮fragment
    public AnswerCardContainerFragment mAnswerCardContainerFragment = null;//答题卡Fragment
    public PlayVideoSpeakerFragment mPlayVideoSpeakerFragment = null;//发言功能相关Fragment
    public PlayVideoInteractSpeakerListFragment mPlayVideoInteractSpeakerListFragment = null;//连麦列表Fragment
    public PlayVideoTeacherCameraFragment mPVPlayerChatCameraFragment = null;//老师视频画面fragment（社区课）

    //BrodCastReceiver
    public MyReceiver mReceiver;//广播接收者

    //权限
    private static final String[] REQUESTED_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Passed with every permission request; onRequestPermissionsResult handles it as case 0.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS=0;



    //回放presenter
    public IPlayVideoFramePresenter mPlayVideoFramePresenter;
    //互动课presenter
    public IPlayVideoInteractPresenter mPlayVideoInteractPresenter;
    // 通用presenter
    public IPlayVideoCommPresenter mPlayVideoCommPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video_frame;
    }

    /**
     * Each fragment gets its own transaction. commitAllowingStateLoss schedules the commit on the
     * main thread instead of running it at once, so the fragments are not attached yet when this
     * method returns.
     */
    @Override
    public void initView() {
        super.initView();
        iv_spend.setOnClickListener(this);
        rl_check.setOnClickListener(this);
        // Stored for onDestroy, which removes the fragments through the same manager.
        mFragmentManager = getSupportFragmentManager();
        //初始化FragMent
        mPVPlayerViewFragment = new PlayVideoPlayerViewFragment();
        mPVNoSocketFragment = new PlayVideoNoSocketFragment();
        mPVPlayerStatusLandscapeFragment = new PlayVideoStatusFragment();
        mPVLandscapeFragment = new PlayVideoOptionLandscapeFragment();
        mAnswerCardContainerFragment = new AnswerCardContainerFragment();
        mPlayVideoSpeakerFragment = new PlayVideoSpeakerFragment();
        mPlayVideoInteractSpeakerListFragment = new PlayVideoInteractSpeakerListFragment();
        mPVPlayerChatCameraFragment =  new PlayVideoTeacherCameraFragment();
        //播放器
        mFragmentManager.beginTransaction().add(R.id.float_play_video_player,mPVPlayerViewFragment).commitAllowingStateLoss();
        //横屏时各元素
        mFragmentManager.beginTransaction().add(R.id.float_layer_landscape_container, mPVLandscapeFragment).commitAllowingStateLoss();
        mFragmentManager.beginTransaction().add(R.id.float_play_video_status_landscape, mPVPlayerStatusLandscapeFragment).commitAllowingStateLoss();
        mFragmentManager.beginTransaction().add(R.id.float_play_video_no_websocket, mPVNoSocketFragment).commitAllowingStateLoss();
        //答题卡
        mFragmentManager.beginTransaction().add(R.id.float_layer_answer_card_container, mAnswerCardContainerFragment).commitAllowingStateLoss();
        //发言按钮
        mFragmentManager.beginTransaction().add(R.id.float_speaker_container, mPlayVideoSpeakerFragment).commitAllowingStateLoss();
        //显示学生窗口（互动课）
        mFragmentManager.beginTransaction().add(R.id.fl_student_speaker_video, mPlayVideoInteractSpeakerListFragment).commitAllowingStateLoss();
        //老师视频头像（社区课）
        mFragmentManager.beginTransaction().add(R.id.float_interval_class_tearcher_camera, mPVPlayerChatCameraFragment).commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        super.initData();
        // Assumes getLoginUser() returns a user, because uid is read from it directly.
        mUid = UserManager.getInstance().getLoginUser().uid;
        // getExtras() is used without a null check, so the launching intent must carry an extras
        // bundle. Keys that are missing read as null, or as false for the boolean.
        mPlanId = getIntent().getExtras().getString(EXTRA_KEY_PLAN_ID);
        mResellOrgId = getIntent().getExtras().getString(EXTRA_KEY_ORG_ID);
        mIsInteractClass = getIntent().getExtras().getBoolean(EXTRA_KEY_IS_INTERACT_CLASS);
        // A missing or empty time extra keeps 0. A non-numeric string makes parseInt throw, which
        // is caught, and because mStartTime was reset first it also stays 0. For example, "90"
        // starts playback at 90 seconds.
        try{
            //获取播放位置
            mStartTime = 0;
            String intervalStr = getIntent().getExtras().getString(EXTRA_KEY_TIME_ID);
            if(intervalStr != null && intervalStr.length() > 0){
                mStartTime = Integer.parseInt(intervalStr);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mSectionName = getIntent().getExtras().getString(EXTRA_KEY_SECTION_NAME);
        //初始化presenter
        mPlayVideoInteractPresenter = new PlayVideoInteractPresenter(this);//插入类
        mPlayVideoFramePresenter = new PlayVideoFramePresenter(this);//回放类
        mPlayVideoCommPresenter = new PlayVideoCommPresenter(this);//通用
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before content is added, so both window calls
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        super.onCreate(savedInstanceState);
        // The setup runs from a message posted with a 1 ms delay, so it executes on the main
        // thread after onCreate has returned rather than inside it. As a result, forbidScreenClose
        // below runs before any presenter's init().
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //隐藏软键盘
                TDevice.hideSoftKeyboard(float_play_video_player);
                mPlayVideoCommPresenter.init();
                // Interactive mode shows the interval-class video area and hides the normal
                // player; recorded mode does the reverse. Recorded mode sets the start position
                // before init, and only after that sizes the answer card and starts playback.
                if(mIsInteractClass){//插入
                    rl_interval_class_video.setVisibility(View.VISIBLE);
                    float_play_video_player.setVisibility(View.GONE);
                    mPlayVideoInteractPresenter.init();
                    mPlayVideoInteractPresenter.sendRequestPlayData();//初始化请求插入类中直播流
                }else{//录播
                    rl_interval_class_video.setVisibility(View.GONE);
                    float_play_video_player.setVisibility(View.VISIBLE);
                    mPlayVideoFramePresenter.setPlayPosition(mStartTime);
                    mPlayVideoFramePresenter.init();
                    //计算答题卡高度
                    mPlayVideoFramePresenter.updateAnsCardHight();
                    //初始化请求普通回放
                    mPlayVideoFramePresenter.handlePlayVideo();
                }

                //申请摄像头等权限
                initPermission();
                //注册广播
                initReceiver();
                // Runs only after the activity has been recreated. In recorded mode it reads the
                // reback flag, position and status, which default to false, 0 and 0 when the keys
                // are absent. These setters run after handlePlayVideo has already been called
                // above.
                if(savedInstanceState != null){
                    TLog.analytics(TAG, "onCreate savedInstanceState = " + savedInstanceState);
                    try{
                        if(mIsInteractClass){
                            rl_interval_class_video.setVisibility(View.VISIBLE);
                            float_play_video_player.setVisibility(View.GONE);
                        }else{
                            mPlayVideoFramePresenter.setRebackView(savedInstanceState.getBoolean(EXTRA_KEY_IS_REBACK_VIEW));
                            mPlayVideoFramePresenter.setPlayPosition(savedInstanceState.getInt(EXTRA_KEY_REPLAY_POSITION));
                            mPlayVideoFramePresenter.setPlayStatus(savedInstanceState.getInt(EXTRA_KEY_REPLAY_STATUS));
                            rl_interval_class_video.setVisibility(View.GONE);
                            float_play_video_player.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        },1);
        //禁止锁屏
        mPlayVideoCommPresenter.forbidScreenClose();
    }

    /**
     * The first three keys are read only from the saved-state bundle in onCreate; the remaining
     * keys come from the launching intent in initData.
     */
    public static final String EXTRA_KEY_IS_REBACK_VIEW    = "EXTRA_KEY_IS_REBACK_VIEW";
    public static final String EXTRA_KEY_REPLAY_POSITION   = "EXTRA_KEY_REPLAY_POSITION";
    public static final String EXTRA_KEY_REPLAY_STATUS     = "EXTRA_KEY_REPLAY_STATUS";
    public static final String EXTRA_KEY_ORG_ID            = "EXTRA_KEY_ORG_ID";
    /** 回放的课程id */
    public static final String EXTRA_KEY_PLAN_ID           = "EXTRA_KEY_PLAN_ID";
    /** 播放的位置（时间点） */
    public static final String EXTRA_KEY_TIME_ID           = "EXTRA_KEY_TIME_ID";
    /** 标识是否是互动课 */
    public static final String EXTRA_KEY_IS_INTERACT_CLASS = "EXTRA_KEY_IS_INTERACT_CLASS";
    /** 互动课课节名称 */
    public static final String EXTRA_KEY_SECTION_NAME      = "EXTRA_KEY_SECTION_NAME";

    /**
     * Saves only what the superclass saves; this class puts none of the reback or replay keys into
     * outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Re-applies forbidScreenClose, undoing the premitScreenClose that onStop called when the
     * activity left the screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mPlayVideoCommPresenter.forbidScreenClose();
    }

    /**
     * Applies only to recorded, non-live playback, and only when the frame presenter reports
     * status 4. onPause makes the same handlePauseOrStart call when the status is 3, so the two
     * callbacks act as a pair around time spent in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!mIsInteractClass){
            //当前播放的是点播 非直播信道 处于恢复状态
            if(!mPlayVideoFramePresenter.isLiveBroadcast() && 4 == mPlayVideoFramePresenter.getPlayStatus()){
                mPlayVideoFramePresenter.handlePauseOrStart();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isInteractClass() returns mIsInteractClass, so this is the same check onResume makes
        // directly.
        if(!isInteractClass()){
            //当前播放是点播，信道，播放状态
            if(!mPlayVideoFramePresenter.isLiveBroadcast() && 3 == mPlayVideoFramePresenter.getPlayStatus()){
                mPlayVideoFramePresenter.handlePauseOrStart();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //允许锁屏
        mPlayVideoCommPresenter.premitScreenClose();
    }

    /**
     * Fragments are removed before super.onDestroy, each in its own transaction. After that, only
     * the presenter of the current mode gets unInit and is set to null. The comm presenter is
     * released last, before the receiver is unregistered. Delayed tasks that touch the comm
     * presenter check it for null for this reason.
     */
    @Override
    protected void onDestroy() {
        //清除片段
        mFragmentManager.beginTransaction().remove(mPVPlayerViewFragment).commitAllowingStateLoss();
        mFragmentManager.beginTransaction().remove(mPVLandscapeFragment).commitAllowingStateLoss();
        mFragmentManager.beginTransaction().remove(mPVPlayerStatusLandscapeFragment).commitAllowingStateLoss();
        mFragmentManager.beginTransaction().remove(mPVNoSocketFragment).commitAllowingStateLoss();
        mFragmentManager.beginTransaction().remove(mAnswerCardContainerFragment).commitAllowingStateLoss();
        mFragmentManager.beginTransaction().remove(mPlayVideoSpeakerFragment).commitAllowingStateLoss();
        mFragmentManager.beginTransaction().remove(mPlayVideoInteractSpeakerListFragment).commitAllowingStateLoss();
        mFragmentManager.beginTransaction().remove(mPVPlayerChatCameraFragment).commitAllowingStateLoss();


        super.onDestroy();
        mBackPressed = true;
        if(mIsInteractClass){
            mPlayVideoInteractPresenter.unInit();
            mPlayVideoInteractPresenter = null;
        }else{
            mPlayVideoFramePresenter.unInit();
            mPlayVideoFramePresenter = null;
        }
        mPlayVideoCommPresenter.unInit();
        mPlayVideoCommPresenter = null;
        unregisterReceiver();

        // Only asks the VM to collect; the VM may ignore the request.
        System.gc();
    }

    @Override
    public IPlayVideoCommPresenter getCommPresenter() {
        // Returns null after onDestroy has released the comm presenter.
        return mPlayVideoCommPresenter;
    }

    ///////////////////////////////////////////////////////////////////////////
    // IPlayVideoFrameView impl
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public IPlayVideoFramePresenter getFramePresenter() {
        // May be null after onDestroy when the activity was in recorded mode.
        return mPlayVideoFramePresenter;
    }

    @Override
    public IPlayVideoInteractPresenter getInteractPresenter() {
        // May be null after onDestroy when the activity was in interactive mode.
        return mPlayVideoInteractPresenter;
    }

    //播放器交互的广播初始化
    private void initReceiver() {
        // Called once from onCreate's posted task. The single registration lasts until onDestroy
        // unregisters it.
        mReceiver = new MyReceiver();

        IntentFilter intentFilter = new IntentFilter();

        //播放器状态条显示
        intentFilter.addAction("ACTION_PLAY_VIDEO_OPTION_STATUS_SHOW");
        //播放器状态条隐藏
        intentFilter.addAction("ACTION_PLAY_VIDEO_OPTION_STATUS_HIDE");
        //答题卡显示
        intentFilter.addAction("ACTION_PLAY_VIDEO_ANSWER_CARD_FRAGMENT_SHOW");
        //答题卡隐藏
        intentFilter.addAction("ACTION_PLAY_VIDEO_ANSWER_CARD_FRAGMENT_HIDE");
        //收到老师发送的答题
        intentFilter.addAction("ACTION_PLAY_VIDEO_SET_ANS_CARD_QUESTION");
        //收到老师发布的答案
        intentFilter.addAction("ACTION_PLAY_VIDEO_SET_ANS_CARD_ANSWER");
        //收到视频开始的指令
        intentFilter.addAction("ACTION_PLAY_VIDEO_REMOTE_VIDEO_START");
        //收到视频关闭的指令
        intentFilter.addAction("ACTION_PLAY_VIDEO_REMOTE_VIDEO_CLOSE");
        //收到老师摄像头开始的指令
        intentFilter.addAction("ACTION_PLAY_VIDEO_REMOTE_CAMERA_START");
        //收到老师摄像头关闭的指令
        intentFilter.addAction("ACTION_PLAY_VIDEO_REMOTE_CAMERA_CLOSE");
        //普通课程视频开始
        intentFilter.addAction("ACTION_PLAY_VIDEO_NORMAL_REMOTE_VIDEO_START");
        //普通课程视频关闭
        intentFilter.addAction("ACTION_PLAY_VIDEO_NORMAL_REMOTE_VIDEO_CLOSE");
        //发言流设置
        intentFilter.addAction("ACTION_PLAY_VIDEO_SPEAKER_STATUS");
        //切换到常规课
        intentFilter.addAction("ACTION_PLAY_VIDEO_CHANGE_TO_NORMAL_CLASS");
        //切换到互动课
        intentFilter.addAction("ACTION_PLAY_VIDEO_CHANGE_TO_INTERACT_CLASS");
        //绑定组问题成功
        intentFilter.addAction("ACTION_PLAY_VIDEO_GROUP_CHAT_QUESTION_SUCC");
        // The sixteen actions above are matched case-sensitively by the filter, so senders must
        // use these exact strings. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so
        // only broadcasts sent from inside the app reach MyReceiver.
        ContextCompat.registerReceiver(this, mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    /*反注册此页面的广播接收器*/
    private void unregisterReceiver() {
        // The null check and the reset make a second call harmless. This private overload calls
        // the framework's unregisterReceiver(BroadcastReceiver).
        if(mReceiver != null){
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Adds nothing to the default key handling; back is handled in onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back is routed entirely to the comm presenter. super.onBackPressed is not called here,
        // so this method does not perform the default finish.
        mPlayVideoCommPresenter.backOpration();
    }


    @Override public FrameLayout getFloatPlayVideoPlayer() {
        // Returns the normal player container, which is GONE while in interactive mode.
        return float_play_video_player;
    }

    @Override public FrameLayout getFloatAnsCardContainer() {
        // Target of the slide animation in showAnswerCardFragment and hideAnswerCardFragment.
        return float_layer_answer_card_container;
    }

    @Override public FrameLayout getFloatLayerLandscapeContainer() {
        return float_layer_landscape_container;
    }

    @Override public FrameLayout getFloatStatusLandscapeContainer() {
        return float_play_video_status_landscape;
    }

    //脱离总控，控制器布局
    @Override public FrameLayout getNoSocketContainer() {
        return float_play_video_no_websocket;
    }

    @Override
    public FrameLayout getFloatSpeakerContainer() {
        return float_speaker_container;
    }

    @Override
    public FrameLayout getFloatTeacherCameraContainer() {
        return float_interval_class_tearcher_camera;
    }

    //得到播放器所在的Fragment
    @Override
    public PlayVideoPlayerViewFragment getPlayVideoPlayerViewFragment() {
        // Presenters use this fragment for playback; onActivityResult also calls setPlaySeekTo on
        // it directly.
        return mPVPlayerViewFragment;
    }

    @Override
    public FrameLayout getPlayVideoPlayerChatVideo() {
        return float_interval_class_board_video;
    }

    @Override
    public FrameLayout getPlayVideoNormalSpeakerBoardVideo() {
        return float_normal_class_board_video;
    }

    @Override
    public PlayVideoTeacherCameraFragment getPlayVideoTeacherCameraFragment() {
        return mPVPlayerChatCameraFragment;
    }

    @Override
    public PlayVideoSpeakerFragment getPlayVideoSpeakerFragment() {
        return mPlayVideoSpeakerFragment;
    }

    @Override
    public PlayVideoInteractSpeakerListFragment getPlayVideoSpeakerListFragment() {
        return mPlayVideoInteractSpeakerListFragment;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The presenter hears about the click first. setCheckPromatShow(false) then hides the
            // prompt and calls onCheckPromatHide, so the presenter sees the click followed by the
            // hide.
            case R.id.rl_check:
                if (null != mPlayVideoCommPresenter) {
                    mPlayVideoCommPresenter.onCheckPromatClick();
                }
                setCheckPromatShow(false);
                break;
            // Expanding and collapsing work only while a speaker is listed. The student video and
            // its fade overlay always share one visibility, and the icon shows retract while
            // expanded and spend while collapsed.
            case R.id.iv_spend:
                if (mIsSpeakListShow) {
                    if (View.VISIBLE == fl_student_speaker_video.getVisibility()) {
                        fl_student_speaker_video.setVisibility(View.GONE);
                        view_student_speaker_fade.setVisibility(View.GONE);
                        iv_spend.setImageResource(R.drawable.play_video_interact_speak_spend);
                    } else {
                        fl_student_speaker_video.setVisibility(View.VISIBLE);
                        view_student_speaker_fade.setVisibility(View.VISIBLE);
                        iv_spend.setImageResource(R.drawable.play_video_interact_speak_retract);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        TLog.analytics(TAG, "onActivityResult requestCode = " + requestCode + " , resultCode = " + resultCode + " data = " + data);
        // Request code 11 carries the note-list result. Result 1 seeks to one note, result 2
        // applies added and deleted notes to the seek bar, and any other result is ignored.
        if(requestCode == 11){
            //播放器笔记列表回调
            if(resultCode == 1){
                //1.做seekpoint的位置移动
                PlayerNoteListResult.ResultEntity.ItemsEntity playerNote = (PlayerNoteListResult.ResultEntity.ItemsEntity)data.getSerializableExtra("RESULT_EXTRA_KEY_PLAYER_NOTE");
                mPlayVideoCommPresenter.setBeforeSeekToPlayerNote(playerNote);
                //2.跳转视频指定位置：playerFragment
                if(!TextUtils.isEmpty(playerNote.playTimeTmp)){
                    if(playerNote.playTimeTmp.equalsIgnoreCase("error") || playerNote.playTimeTmp.equalsIgnoreCase("false")){
                        ToastUtil.showToast("时间点错误，无法跳转！");
                    }else{
                        int time = Integer.valueOf(playerNote.playTimeTmp);
                        mPVPlayerViewFragment.setPlaySeekTo(time * 1000);
                    }
                }
                return;
            }

            // Null or empty lists are skipped. Interactive mode passes 0 as the duration to the
            // seek-bar calls, while recorded mode passes the frame presenter's play duration.
            if(resultCode == 2){
                //5.增加点
                List<PlayerNoteListResult.ResultEntity.ItemsEntity> listAdd = (List<PlayerNoteListResult.ResultEntity.ItemsEntity>)data.getSerializableExtra("RESULT_EXTRA_KEY_PLAYER_NOTE_ADD");
                if(listAdd != null && !listAdd.isEmpty()){
                    if(mIsInteractClass){
                        mPlayVideoCommPresenter.addPointToSeekBar(listAdd,0);
                    }else{
                        mPlayVideoCommPresenter.addPointToSeekBar(listAdd,mPlayVideoFramePresenter.getPlayDuration());
                    }
                }
                //6.删除点
                List<PlayerNoteListResult.ResultEntity.ItemsEntity> listDel = (List<PlayerNoteListResult.ResultEntity.ItemsEntity>)data.getSerializableExtra("RESULT_EXTRA_KEY_PLAYER_NOTE_DELETE");
                if(listDel != null && !listDel.isEmpty()){
                    if(mIsInteractClass){
                        mPlayVideoCommPresenter.deletePointToSeekBar(listDel,0);
                    }else{
                        mPlayVideoCommPresenter.deletePointToSeekBar(listDel,mPlayVideoFramePresenter.getPlayDuration());
                    }
                }
                return;
            }
            return;
        }else if(requestCode == 12){
            //播放器笔记编辑回调
            if(!mPlayVideoFramePresenter.isLiveBroadcast() && resultCode == 11){
                // Edit result 11 is handled only for non-live playback. The edited note is added
                // to the seek bar again, using the same duration rule as for the note list.
                PlayerNoteListResult.ResultEntity.ItemsEntity editResult = (PlayerNoteListResult.ResultEntity.ItemsEntity)data.getSerializableExtra("RESULT_EXTRA_KEY_PLAYER_NOTE_EDIT");
                if(mIsInteractClass){
                    mPlayVideoCommPresenter.addPointToSeekBar(editResult, 0);
                }else{
                    mPlayVideoCommPresenter.addPointToSeekBar(editResult, mPlayVideoFramePresenter.getPlayDuration());
                }
            }
        }
    }

    //============================动态权限===============================

    /*初始化一系列操作*/
    private void initPermission() {
        // Because && short-circuits, at most one permission request is issued here: the first
        // missing permission triggers a request for all three, and the later checks are skipped.
        // mPermission becomes true here only when all three are already granted.
        if(checkSelfPermission(REQUESTED_PERMISSIONS[0], REQUEST_CODE_ASK_PERMISSIONS)
                && checkSelfPermission(REQUESTED_PERMISSIONS[1], REQUEST_CODE_ASK_PERMISSIONS)
                && checkSelfPermission(REQUESTED_PERMISSIONS[2], REQUEST_CODE_ASK_PERMISSIONS)){
            mPermission = true;
        }
    }

    /*检查权限，未授予时发起请求*/
    public boolean checkSelfPermission(String permission, int requestCode) {
        // Requests the whole REQUESTED_PERMISSIONS array, not just the permission it checked, and
        // returns false so the caller stops checking.
        if (ContextCompat.checkSelfPermission(this,permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the RECORD_AUDIO outcome sets mPermission; camera and storage outcomes are ignored.
        // For example, audio granted with camera denied gives true. An empty grantResults, as when
        // the dialog is interrupted, leaves the flag unchanged.
        switch (requestCode){
            case 0:
                try {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {//录音权限
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                mPermission = false;
                            } else {
                                mPermission = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Request codes other than 0 go to the superclass.
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }

    }

    /**
     * The initial capacity of 10 is not a limit. A listener registered twice is called twice, and
     * each unregister call removes one occurrence.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(10);
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every listener sees each touch event before normal dispatch. Their return values are
        // ignored, so a listener cannot consume an event or stop it from reaching the views.
        for (MyOnTouchListener listener : onTouchListeners) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }

    /**
     * Callback for the touch hook above; dispatchTouchEvent does not use the boolean it returns.
     */
    public interface MyOnTouchListener {
        public boolean onTouch(MotionEvent ev);
    }

    //================================播放器交互广播接收者===================
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are compared with equalsIgnoreCase in one chain, so at most one branch runs
            // for each intent.
            if(intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_STATUS_SHOW")){
                mIsPlayerStatusShow = true;
                // In landscape the option layer and the status bar are shown one at a time. In
                // portrait only the flag changes.
                if(TDevice.isLandscape()){
                    float_layer_landscape_container.setVisibility(View.GONE);
                }
            }else if(intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_STATUS_HIDE")){
                mIsPlayerStatusShow = false;
                if(TDevice.isLandscape()){
                    float_layer_landscape_container.setVisibility(View.VISIBLE);
                }
            }else if(intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_ANSWER_CARD_FRAGMENT_SHOW")){
                showAnswerCardFragment();
            }else if(intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_ANSWER_CARD_FRAGMENT_HIDE")){
                hideAnswerCardFragment();
            }else if(intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_SET_ANS_CARD_QUESTION")){
                try{
                    // The extra's key is the action name itself. If the inner question fragment is
                    // null, the broadcast is dropped without showing the card. Otherwise the card
                    // is shown first and the question is delivered in a task posted 1 ms later.
                    final TeacherQuestionEnty acquestion = (TeacherQuestionEnty)intent.getExtras().getSerializable("ACTION_PLAY_VIDEO_SET_ANS_CARD_QUESTION");
                    if(mAnswerCardContainerFragment.mAnswerCardQuestionFragment != null){
                        showAnswerCardFragment();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    mAnswerCardContainerFragment.mAnswerCardQuestionFragment.onReceiveQuestion(acquestion);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        },1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_SET_ANS_CARD_ANSWER")){
                try {
                    WebSocketEnty.ResultEntity acAnser = (WebSocketEnty.ResultEntity)intent.getExtras().getSerializable("ACTION_PLAY_VIDEO_SET_ANS_CARD_ANSWER");
                    //显示答案
                    showAnswerCardFragment();
                    // The answer is delivered right away. After 30000 ms, which is 30 seconds, the
                    // answer-card icon is hidden unless the comm presenter has been released. Each
                    // answer broadcast starts its own timer.
                    mAnswerCardContainerFragment.onReceiveAnswer(acAnser);
                    //30秒后隐藏答题卡图标
                    new Handler().postDelayed(() -> {
                        if (null != mPlayVideoCommPresenter) {
                            mPlayVideoCommPresenter.hideAnswerCardIcon();
                        }
                    },30000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_REMOTE_VIDEO_START")) {
                //显示老师板书的画面
                float_interval_class_board_video.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_REMOTE_VIDEO_CLOSE")) {
                //隐藏老师板书的画面
                float_interval_class_board_video.setVisibility(View.INVISIBLE);
            } else if(intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_NORMAL_REMOTE_VIDEO_START")){
                //显示老师板书的画面（普通课程）
                float_normal_class_board_video.setVisibility(View.VISIBLE);
            } else if(intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_NORMAL_REMOTE_VIDEO_CLOSE")){
                //隐藏老师板书的画面（普通课程）
                float_normal_class_board_video.setVisibility(View.INVISIBLE);
            }else if(intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_REMOTE_CAMERA_START")){
                //显示老师的小视频
                float_interval_class_tearcher_camera.setVisibility(View.VISIBLE);
            }else if(intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_REMOTE_CAMERA_CLOSE")){
                //隐藏老师的小视频
                float_interval_class_tearcher_camera.setVisibility(View.INVISIBLE);
            }else if(intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_SPEAKER_STATUS")){
                //发言设置
                int uid = intent.getIntExtra("ACTION_PLAY_VIDEO_SPEAKER_STATUS_ID", 0);
                // Missing extras default to uid 0 and isShow false. The list fragment is updated
                // before isNeedShow is consulted below.
                boolean isShow = intent.getBooleanExtra("ACTION_PLAY_VIDEO_SPEAKER_STATUS_SHOW", false);
                mPlayVideoInteractSpeakerListFragment.setSpeakerShow(uid, isShow);
                // On a show, the window is revealed only when it was hidden before, but rl_spend
                // is made visible and ACTION_PLAY_VIDEO_SPEAKER_LIST_SHOW is sent on every show.
                // On a hide, nothing happens until the list fragment no longer needs showing.
                if (isShow) {
                    if (!mIsSpeakListShow) {//原先没显示
                        //显示
                        fl_student_speaker_video.setVisibility(View.VISIBLE);
                        view_student_speaker_fade.setVisibility(View.VISIBLE);
                        mIsSpeakListShow = true;
                    }
                    rl_spend.setVisibility(View.VISIBLE);
                    sendBroadcast(new Intent("ACTION_PLAY_VIDEO_SPEAKER_LIST_SHOW"));
                } else {
                    // 都没有发言时，就隐藏连麦支持的布局
                    if (!mPlayVideoInteractSpeakerListFragment.isNeedShow()) {
                        //隐藏
                        fl_student_speaker_video.setVisibility(View.GONE);
                        view_student_speaker_fade.setVisibility(View.GONE);
                        mIsSpeakListShow = false;
                        rl_spend.setVisibility(View.GONE);
                        sendBroadcast(new Intent("ACTION_PLAY_VIDEO_SPEAKER_LIST_HIDE"));
                    }
                }
            }else if(intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_CHANGE_TO_NORMAL_CLASS")){
                //切换到常规课 isInteractClass == true
                if(mIsInteractClass){
                    // The outer check ignores a switch to the mode already active. The flag flips
                    // first, then the visible area is swapped. The interactive presenter gets
                    // unInit but keeps its reference, the frame presenter is built only if
                    // missing, and then it runs the same init, card-sizing and playback steps as
                    // in onCreate.
                    mIsInteractClass = false;
                    rl_interval_class_video.setVisibility(View.GONE);
                    float_play_video_player.setVisibility(View.VISIBLE);
                    if(mPlayVideoInteractPresenter != null){
                        mPlayVideoInteractPresenter.unInit();
                    }
                    if(mPlayVideoFramePresenter == null){
                        mPlayVideoFramePresenter = new PlayVideoFramePresenter(PlayVideoFrameActivity.this);
                    }
                    mPlayVideoFramePresenter.init();
                    //计算答题卡高度
                    mPlayVideoFramePresenter.updateAnsCardHight();
                    //初始化请求普通回放
                    mPlayVideoFramePresenter.handlePlayVideo();
                }
            }else if(intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_CHANGE_TO_INTERACT_CLASS")){
                //切换到互动课 isInteractClass == false
                if(!mIsInteractClass){
                    // Mirror of the switch to normal. The frame presenter gets unInit but keeps
                    // its reference, and the interactive presenter is created only if missing
                    // before init and the stream request.
                    mIsInteractClass = true;
                    rl_interval_class_video.setVisibility(View.VISIBLE);
                    float_play_video_player.setVisibility(View.GONE);
                    if(mPlayVideoFramePresenter != null){
                        mPlayVideoFramePresenter.unInit();
                    }
                    if(mPlayVideoInteractPresenter == null){
                        mPlayVideoInteractPresenter = new PlayVideoInteractPresenter(PlayVideoFrameActivity.this);
                    }
                    mPlayVideoInteractPresenter.init();
                    mPlayVideoInteractPresenter.sendRequestPlayData();//初始化请求插入类中直播流
                }
            }else if(intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_GROUP_CHAT_QUESTION_SUCC")){
                //绑定组问题成功
                if(mPlayVideoFramePresenter != null){
                    // Only the frame presenter counts these questions; the call is skipped when
                    // that presenter is null.
                    mPlayVideoFramePresenter.addMyQuestionNum();
                }
            }
        }

    }

    @Override
    public boolean isClassTesting() {
        // Delegates to the landscape option fragment, which owns the class-test state.
        return mPVLandscapeFragment.isClassTesting();
    }

    @Override
    public void commitClassTest(ClassTestDialog.CommitCallback callback) {
        // The callback is handed through unchanged to the landscape option fragment.
        mPVLandscapeFragment.commitClassTest(callback);
    }

    //========================答题卡==========================================
    private void showAnswerCardFragment(){
        // The visibility checks make repeated show or hide broadcasts do nothing, so the slide
        // animation plays only when the visibility actually changes.
        if(float_layer_answer_card_container.getVisibility() != View.VISIBLE){
            float_layer_answer_card_container.setVisibility(View.VISIBLE);
            CommonUtil.translateAnimationButtom(true,float_layer_answer_card_container);
        }
    }

    /*隐藏答题卡*/
    public void hideAnswerCardFragment(){
        //执行动画
        if(float_layer_answer_card_container.getVisibility() == View.VISIBLE){
            CommonUtil.translateAnimationButtom(false,float_layer_answer_card_container);
            float_layer_answer_card_container.setVisibility(View.INVISIBLE);
        }
    }

    //=================播放器交互=========================
    @Override
    public boolean isInteractClass() {
        // Reflects the current mode, including any switch made by broadcast since the activity
        // started.
        return mIsInteractClass;
    }

    @Override
    public PlayVideoFrameActivity getContext() {
        // Returns the concrete activity type, so presenters can reach its public fields and
        // methods.
        return this;
    }


    //======================查询==============================
    @Override
    public void setCheckPromatShow(boolean isShow) {
        // Does nothing when the prompt view or the comm presenter is null, for example after
        // onDestroy has cleared the presenter. Otherwise the presenter is told about each show and
        // each hide.
        if (null != rl_check && null != mPlayVideoCommPresenter) {
            if (isShow) {
                rl_check.setVisibility(View.VISIBLE);
                mPlayVideoCommPresenter.onCheckPromatShow();
            } else {
                rl_check.setVisibility(View.GONE);
                mPlayVideoCommPresenter.onCheckPromatHide();
            }
        }
    }
}
