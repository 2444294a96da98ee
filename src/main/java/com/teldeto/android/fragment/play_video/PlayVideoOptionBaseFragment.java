/*
 * Drives the control overlay shown over the class video: the top bar, the speak button, the tip
 * banner, the flower, red packet, recess, experience and praise badges, the seek thumbnail and the
 * class test dialog. Most of the state reaches it as broadcasts that MyReceiver, registered in
 * initData and removed in onDestroyView, matches by action. Each one becomes a view update or a
 * call on a hook method that is empty here and left for subclasses to fill. Taps go through
 * onClick to the hosting PlayVideoFrameActivity and its presenters, which pick the interact or
 * frame presenter by isInteractClass. The top bar hides itself 5 s after its last show or touch,
 * and a Timer with MyHandler blinks the live dot once a second while a live class is shown.
 */
package com.teldeto.android.fragment.play_video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.PlayPlanInfoResult;
import com.teldeto.android.bean.mode_interact.InteractInfoResult;
import com.teldeto.android.dialog.ClassTestDialog;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.ImageUtils;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.MoveLayout;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base overlay fragment that also takes size callbacks from mlSpeakOther through
 * OnMeasuredSuccessListener; onClick is the shared listener that initView sets on each clickable
 * view.
 */
public class PlayVideoOptionBaseFragment extends CommonFragment implements MoveLayout.OnMeasuredSuccessListener {

    private static final String TAG = PlayVideoOptionBaseFragment.class.getSimpleName();

    /**
     * Cast from getActivity in initView. The title-bar methods, onClick and the receiver all call
     * through it, and initReceiver registers on it, so initView has to run before initData.
     */
    public PlayVideoFrameActivity mPlayVideoFrameActivity = null;
    
    @BindView(R.id.rl_fragment_play_video)
    RelativeLayout rl_fragment_play_video;
    @BindView(R.id.ml_speak_other)
    protected MoveLayout mlSpeakOther;
    /**
     * Built and registered in initReceiver. onDestroyView unregisters it and sets it back to null,
     * so a second unregister call is skipped.
     */
    private MyReceiver mReceiver;

    @BindView(R.id.tv_speak_other)
    TextView tvSpeakOther;
    @BindView(R.id.iv_livecast_dot)
    ImageView ivLivecastDot;
    @BindView(R.id.iv_write_note)
    ImageView ivWriteNote;
    @BindView(R.id.tv_sign_in)
    TextView tvSignIn;

    /****************** 发言布局start ****************/
    @BindView(R.id.rl_speak)
    RelativeLayout rlSpeak;
    @BindView(R.id.tv_speak_ing)
    TextView tvSpeaking;
    @BindView(R.id.iv_play_video_tip_delete_message)
    ImageView ivPlayVideoTipDeleteMessage;
    @BindView(R.id.iv_speak_other)
    ImageView ivSpeakOther;

    @BindView(R.id.iv_speak_normal)
    ImageView ivSpeakNormal;

    /****************** 发言布局end ****************/

    /****************** 公告提示布局start ****************/
    @BindView(R.id.rl_play_video_tip_message)
    RelativeLayout rlPlayVideoTipMessage;
    @BindView(R.id.tv_play_video_tip_message)
    TextView tvPlayVideoTipMessage;
    @BindView(R.id.line_play_video_message)
    View linePlayVideoMessage;
    /****************** 公告提示布局end ****************/

    /****************** 送花布局start ****************/
    @BindView(R.id.rl_flower)
    FrameLayout rl_flower;
    @BindView(R.id.iv_get_flower)
    ImageView ivGetFlower;
    @BindView(R.id.iv_close_flower)
    ImageView ivCloseFlower;
    /****************** 送花布局end ****************/

    /****************** 顶部布局start ****************/
    @BindView(R.id.rl_topbar)
    RelativeLayout rlTopbar;
    @BindView(R.id.ll_back)
    LinearLayout goBack;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.tv_chapter_desc)
    TextView tvChapterDesc;
    @BindView(R.id.tv_organization)
    TextView tvOrganization;
    @BindView(R.id.tv_chapter_name)
    TextView tvChapterName;
    @BindView(R.id.ib_more)
    ImageView ibMore;
    @BindView(R.id.iv_answer_card)
    ImageView ivAnswerCard;
    @BindView(R.id.ll_livecast)
    LinearLayout llLivecast;
    @BindView(R.id.tv_livecast)
    TextView tvLivecast;
    @BindView(R.id.iv_chat_gift)
    ImageView ivChatGift;
    @BindView(R.id.iv_lock_screen)
    ImageView ivLockScreen;
    /****************** 顶部布局end ****************/

    @BindView(R.id.ll_tools_option)
    LinearLayout llToolsOption;

    /****************** 体验经验布局start ****************/
    @BindView(R.id.get_exp_ll)
    LinearLayout getExpLL;
    @BindView(R.id.get_exp_value_tv)
    TextView getExpValueTv;
    /****************** 体验经验布局end ****************/

    /****************** 获得点赞布局start ****************/
    @BindView(R.id.get_praise_ll)
    LinearLayout getPraiseLL;
    @BindView(R.id.get_praise_tv)
    TextView getPraiseTv;
    /****************** 获得点赞布局end ****************/

    /****************** 自己获得点赞布局start ****************/
    @BindView(R.id.self_get_zai_ll)
    LinearLayout selfGetZaiLl;
    /****************** 自己获得点赞布局end ****************/

    /****************** 课间休息布局start ****************/
    @BindView(R.id.ll_recess)
    RelativeLayout ll_recess;
    @BindView(R.id.residue_time)
    TextView residueTime;
    /****************** 课间休息布局end ****************/

    //**************小组聊天**************
    /*** 小组聊天 */
    @BindView(R.id.iv_group_chat)
    ImageView ivGroupChat;

    /****************** 红包布局start ****************/
    @BindView(R.id.rl_red_packet)
    FrameLayout rlRedPacket;
    @BindView(R.id.iv_close_red_pack)
    ImageView ivCloseRedPack;
    @BindView(R.id.tv_open_red_pack)
    TextView tvOpenRedPack;
    /****************** 红包布局end ****************/


    /****************** 缩略图布局start ****************/
    @BindView(R.id.view_video_thumbs_ll)
    LinearLayout view_video_thumbs_ll;
    @BindView(R.id.view_video_thumbs_time_text)
    TextView view_video_thumbs_time_text;
    @BindView(R.id.view_video_thumbs_image)
    ImageView view_video_thumbs_image;
    @BindView(R.id.view_video_thumbs_progress)
    ProgressBar view_video_thumbs_progress;
    /****************** 缩略图布局end ****************/

    //** 课堂赠送花的提示语 **/
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.cv_head)
    CircleImageView cv_head;
    @BindView(R.id.iv_fl_num)
    ImageView iv_fl_num;
    @BindView(R.id.rl_tip)
    RelativeLayout rl_tip;

    /**
     * These three float layers are public and are not assigned in this class. Of them, only
     * float_layer_seekbar_container is used here: by the title-bar show and hide on replay and by
     * the SEEKBAR broadcasts.
     */
    public FrameLayout float_layer_play_video_more_container;
    public FrameLayout float_layer_group_chat_container;
    public FrameLayout float_layer_seekbar_container;
    /**
     * Index of the thumbnail frame shown last. Starting at -1 means the first index computed from
     * a progress of zero or more differs from it, so that first move loads an image.
     */
    public int mThumbsCurrentImgIdx = -1;

    /**
     * The task and the timer are always created together in startSplashLiveDot and cleared
     * together in stopSplashLiveDot.
     */
    private LiveDotTimerTask mLiveDotTimerTask = null;
    private Timer mLiveDotTimer = null;
    
    /**
     * While true, showTitleBar returns without doing anything; this class never writes the field.
     */
    public boolean mIsSpeakerShow = false;// 记录是否在发言端执行发言操作
    /**
     * True while the top bar is showing. showTitleBar and hideTitleBar set it, and the lock-screen
     * click reads it.
     */
    protected boolean mTitleBarStatus = true;
    /**
     * Set by speak status 4 and cleared by status 0. Status 5 checks it, so a forbid holds until
     * an explicit reset to 0.
     */
    protected boolean mIsSpeakForbid = false;// 是否禁止发言

    /**
     * Built in initData. Besides the blink messages, it also carries the delayed dismiss posted by
     * classTestFinish.
     */
    private MyHandler mLiveDotHandler = null;


    /**
     * 隐藏标题的延时任务
     */
    private final Handler hideTopBarHandler = new Handler();
    /**
     * One shared instance, so that removeCallbacks in delayedHideTitleBar, removeHideTitleBar and
     * hideTitleBar can find and drop the pending post.
     */
    private final Runnable hideTopBarRunnable = () -> hideTitleBar();

    /**
     * Created lazily by the first start or finish broadcast. Once it exists it is reused, and
     * later exam ids are not passed to it.
     */
    private ClassTestDialog mClassTestDialog;
    /**
     * Read only by the iv_class_test click. The receiver's start and finish branches declare their
     * own local examId and leave this field as it is.
     */
    private String examId;

    /**
     * ***********生命周期函数start******************
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        // Every later call through mPlayVideoFrameActivity depends on this cast. A host of any
        // other activity type throws ClassCastException here.
        mPlayVideoFrameActivity = (PlayVideoFrameActivity) getActivity();
        // click事件
        ivGetFlower.setOnClickListener(this);
        ivCloseFlower.setOnClickListener(this);
        ivAnswerCard.setOnClickListener(this);
        ivWriteNote.setOnClickListener(this);
        rlSpeak.setOnClickListener(this);
        ivChatGift.setOnClickListener(this);
        ivLockScreen.setOnClickListener(this);
        ivGroupChat.setOnClickListener(this);
        tvPlayVideoTipMessage.setOnClickListener(this);

        goBack.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
        ivCloseRedPack.setOnClickListener(this);
        ibMore.setOnClickListener(this);
        tvOpenRedPack.setOnClickListener(this);
        mlSpeakOther.setOnMeasuredSuccessListener(this);

        // The answer card icon stays visible only when the course is applied for and the card
        // status is on. For example, applied but with no card sent hides it, and the ANSCARD_SHOW
        // broadcast can bring it back later.
        if (!(mPlayVideoFrameActivity.getCommPresenter().isApplyCourse()
                && mPlayVideoFrameActivity.getCommPresenter().getAnswerCardStatus())) {
            hideAnswerCardIcon();
        }

        // Starts the 5 s auto-hide, so the top bar leaves even if the user never touches it.
        delayedHideTitleBar();
    }

    /**
     * Receives the measured width and height of mlSpeakOther; this class ignores them.
     */
    @Override
    public void onMeasuredSuccess(int w, int h) {
    }

    /**
     * 开始测试
     * @param examId 课堂测试id
     */
    private void startClassTest(String examId) {
        // Shows the test dialog. Only the first exam id creates the dialog; later calls reshow the
        // existing one.
        showClassTestDialog(examId);
    }

    /**
     * 课堂测试结束
     * @param examId 课堂测试id
     */
    private void classTestFinish(String examId) {
        // If no dialog exists yet, one is created without requestExam so that it can still show
        // the finished state. It is dismissed 33 s later (33 × 1000 ms), and the null check runs
        // when that delayed task fires, not when it is posted.
        if(mClassTestDialog==null){
            mClassTestDialog = new ClassTestDialog(getContext(),examId);
        }
        mClassTestDialog.classTestFinish();
        mLiveDotHandler.postDelayed(() -> {
            if(null != mClassTestDialog){
                mClassTestDialog.dismiss();
            }
        },33* 1000);
    }

    /**
     * 显示课堂测试弹出框
     * @param examId 课堂测试id
     */
    private void showClassTestDialog(String examId) {
        // requestExam runs only when the dialog is created, so reshowing it keeps whatever exam it
        // already loaded.
        if (mClassTestDialog == null) {
            mClassTestDialog = new ClassTestDialog(getContext(),examId);
            mClassTestDialog.requestExam();
        }
        mClassTestDialog.show();
    }

    /**
     * 初始化广播
     */
    private void initReceiver() {
        // Each action string added here needs a matching branch in MyReceiver.onReceive, and each
        // branch needs its action listed here, or the broadcast never arrives.
        mReceiver = new MyReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_UPDATE_MIC_STATUS");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_SET_SPEAK_TEXT");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_MESSAGE_SHOW");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_MESSAGE_HIDE");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_SETTING_MORE_STATUS");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_FLOWER_SHOW");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_FLOWER_HIDE");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_FLOWER_TIME_SET");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_TEACHER_SHOW");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_TEACHER_HIDE");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_TEACHER_INFO_SET");

        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_TEACHER_FLOWER");

        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_EXP_SHOW");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_EXP_HIDE");

        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_PRAISE_SHOW");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_PRAISE_HIDE");

        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_RECESS_SHOW");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_RECESS_HIDE");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_RECESS_TIME_SET");

        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_FLOWER_PROMATION");

        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_REDPACKET_SHOW");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_REDPACKET_HIDE");

        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_NOTICE_SET");

        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_ALLFORBIT");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_IFORBIT");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_CONTENT_CANSEE");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_DEL_RECORD");

        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_ANSCARD_SHOW");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_ANSCARD_HIDE");

        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_SEEKBAR_SHOW");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_SEEKBAR_HIDE");

        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_SPEAK_SHOW");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_SPEAK_HIDE");

        iFilter.addAction("ACTION_PLAY_VIDEL_THUMBS_SHOW");
        iFilter.addAction("ACTION_PLAY_VIDEL_THUMBS_HIDE");
        iFilter.addAction("ACTION_PLAY_VIDEO_THUMBS_SET_TIME");
        iFilter.addAction("ACTION_PLAY_VIDEO_THUMBS_MOVE");

        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_TOOLS_SHOW");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_TOOLS_HIDE");

        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_UPDATE_GOOD_NUM");

        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_PRAISE_NUM_SHOW");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_PRAISE_NUM_HIDE");

        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_STUDENT_NUM_SHOW");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_STUDENT_NUM_HIDE");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_UPDATE_STUDENT_NUM");
        iFilter.addAction("ACTION_PLAY_VIDEO_SET_ANS_CARD_QUESTION");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW");
        iFilter.addAction("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_HIDE");
        iFilter.addAction("action_play_video_start_class_test");
        iFilter.addAction("action_play_video_finish_class_test");
        // From API 33 (TIRAMISU) a runtime receiver must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mPlayVideoFrameActivity.registerReceiver(mReceiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mPlayVideoFrameActivity.registerReceiver(mReceiver, iFilter);
        }
    }

    private void unregisterReceiver() {
        // The null check lets the method run more than once; only the first call unregisters.
        if (mReceiver != null) {
            mPlayVideoFrameActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The receiver is registered before mLiveDotHandler exists. Branches that start the blink
        // or finish a class test rely on the handler, so it has to be built before such a
        // broadcast is handled.
        initReceiver();
        mLiveDotHandler = new MyHandler(PlayVideoOptionBaseFragment.this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first stops broadcasts from reaching views that are being torn down. After
        // that, the blink timer is stopped and queued blink messages are dropped, so MyHandler
        // stops touching ivLivecastDot.
        unregisterReceiver();
        stopSplashLiveDot();
        mLiveDotHandler.removeMessages(0);

        if(null != mClassTestDialog){
            // Lets the class test dialog release its own resources when the overlay view goes
            // away.
            mClassTestDialog.onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only logs the change; visibility itself is left to the base class.
        TLog.analytics(TAG, "onHiddenChanged() hidden=" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /***********生命周期函数end******************/

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Several branches call delayedHideTitleBar first, so that using a
        // top-bar tool restarts its 5 s countdown.
        switch (v.getId()) {
            case R.id.iv_get_flower:
                mPlayVideoFrameActivity.getCommPresenter().getFlower();
                break;
            case R.id.iv_close_flower:
                rl_flower.setVisibility(View.GONE);
                break;
            case R.id.tv_sign_in:
                // 离开课堂
                try {
                    // Leaving the class simply finishes the host activity; any exception is
                    // printed and swallowed.
                    mPlayVideoFrameActivity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_write_note:
                //写笔记
                delayedHideTitleBar();
                // The note tool needs a logged-in user; without one, a toast is shown and nothing
                // else happens.
                if (UserManager.getInstance().isLogin() ==false){
                    ToastUtil.showErrorInfoTip("请先登录");
                    return;
                }
                try {
                    int playTime = 0;
                    int liveTime = 0;
                    // Both times are in seconds. In an interact class, liveTime is the start time
                    // divided by 1000 and playTime is the seconds elapsed since then: with a start
                    // of 1,000,000 s and a clock reading of 1,000,600 s, playTime is 600.
                    // Otherwise both values come from the frame presenter's play position and plan
                    // info.
                    if(mPlayVideoFrameActivity.isInteractClass()) {
                        liveTime = (int) (mPlayVideoFrameActivity.getInteractPresenter().getStartTime() / 1000);
                        playTime = (int) (System.currentTimeMillis()/1000 - liveTime);
                    } else {
                        playTime = mPlayVideoFrameActivity.getFramePresenter().getPlayPosition();
                        liveTime = (int) mPlayVideoFrameActivity.getFramePresenter().getPlanInfoReselt().live_starttime;
                    }
                    
                    // The type argument is "2" during a live broadcast and "3" otherwise. Any
                    // failure, such as missing plan info, is caught, so the note list simply does
                    // not open.
                    mPlayVideoFrameActivity.getCommPresenter().showNoteList(mPlayVideoFrameActivity.mPlanId, mPlayVideoFrameActivity.getCommPresenter().isLiveBroadcast() ? "2" : "3", playTime, liveTime,
                            mPlayVideoFrameActivity.getCommPresenter().getBeforeSeekToPlayerNote());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The speak request goes to the interact presenter in an interact class and to the
            // frame presenter otherwise.
            case R.id.rl_speak:
                // 发言
                if(mPlayVideoFrameActivity.isInteractClass()) {
                    mPlayVideoFrameActivity.getInteractPresenter().resposeSpeak();
                } else {
                    mPlayVideoFrameActivity.getFramePresenter().resposeSpeak();
                }
                break;
            case R.id.ll_back:
                // 返回
                try {
                    mPlayVideoFrameActivity.getCommPresenter().backOpration();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_chat_gift:
                delayedHideTitleBar();
                mPlayVideoFrameActivity.getCommPresenter().showGiftOperation();
                break;
            case R.id.tv_open_red_pack:
                mPlayVideoFrameActivity.getCommPresenter().processRedPacket();
                break;
            case R.id.iv_close_red_pack:
                rlRedPacket.setVisibility(View.GONE);
                break;
            case R.id.iv_group_chat:
                delayedHideTitleBar();
                // Selected means the discussion area is closed. Each tap flips the state, passes
                // it to the setGroupChatStatus hook, and shows a toast that matches the new state.
                boolean isHide = !ivGroupChat.isSelected();
                ivGroupChat.setSelected(isHide);
                setGroupChatStatus(isHide);
                ToastUtil.showToast(ivGroupChat.isSelected() ? "讨论区已关闭" : "讨论区已开启");
                break;
            case R.id.iv_lock_screen:
                // Locking hides the bar only if it is currently shown, and unlocking always shows
                // it. Locking while the bar is already hidden changes only the icon state.
                ivLockScreen.setSelected(!ivLockScreen.isSelected());
                if (ivLockScreen.isSelected() && mTitleBarStatus == true) {
                    hideTitleBar();
                } else if (!ivLockScreen.isSelected()) {
                    showTitleBar();
                }
                break;
            case R.id.ib_more:
                // 更多设置
                mPlayVideoFrameActivity.getCommPresenter().moreSettingShow();
                // The top bar is hidden right after the more-settings panel opens, so the two do
                // not overlap.
                hideTitleBar();
                break;
            case R.id.iv_answer_card:
                // There are two guards in order: the course must be applied for, then a card must
                // have been sent. Each failure shows its own toast and returns before the card
                // fragment opens.
                if (!mPlayVideoFrameActivity.getCommPresenter().isApplyCourse()) {
                    ToastUtil.showErrorInfoTip("请先报名课程");
                    return;
                }
                // 答题卡
                if (!mPlayVideoFrameActivity.getCommPresenter().getAnswerCardStatus()) {
                    ToastUtil.showErrorInfoTip("老师未发答题卡");
                    return;
                }
                // 答题卡
                mPlayVideoFrameActivity.getCommPresenter().showAnswerCardFragment();
                break;
            // Shows or creates the test dialog using the examId field.
            case R.id.iv_class_test:
                showClassTestDialog(examId);
                break;
            default:
                break;
        }
    }

    /**
     * 设置发言状态
     *
     * @param speakStauts
     */
    private void setSpeakStatus(int speakStauts) {
        // The forbid flag is updated before the switch, so case 5 below already sees a 4 or 0 that
        // arrives in this same call. For example, 4 then 5 keeps the button hidden, while 4, 0, 5
        // shows it again.
        if (4 == speakStauts) {
            mIsSpeakForbid = true;
        } else if (0 == speakStauts) {
            mIsSpeakForbid = false;
        }

        // Each case sets the button's visibility and the caption under it; -1 hides the button,
        // and values the switch doesn't list change nothing.
        switch (speakStauts) {
            case -1:
                rlSpeak.setVisibility(View.GONE);
                break;
            case 0:// 初始状态
                rlSpeak.setEnabled(true);
                ivSpeakNormal.setEnabled(true);
                rlSpeak.setVisibility(View.VISIBLE);
                tvSpeaking.setVisibility(View.INVISIBLE);
                break;
            case 1:// 等待发言
                rlSpeak.setVisibility(View.VISIBLE);
                tvSpeaking.setVisibility(View.VISIBLE);
                tvSpeaking.setText(R.string.play_video_speak_request);
                break;
            case 2:// 正在发言
                rlSpeak.setVisibility(View.VISIBLE);
                tvSpeaking.setVisibility(View.VISIBLE);
                tvSpeaking.setText("结束发言");
                break;
            case 3:// 申请不通过
                rlSpeak.setVisibility(View.VISIBLE);
                tvSpeaking.setVisibility(View.INVISIBLE);
                break;
            case 4: // 禁止发言
                rlSpeak.setVisibility(View.GONE);
                tvSpeaking.setVisibility(View.INVISIBLE);
                break;
            // "Allowed" only restores the enabled button if no forbid is still in force from an
            // earlier status 4.
            case 5: // 允许发言
                if (mIsSpeakForbid) {
                    // 禁止发言
                    rlSpeak.setVisibility(View.GONE);
                    tvSpeaking.setVisibility(View.INVISIBLE);
                } else {
                    rlSpeak.setEnabled(true);
                    ivSpeakNormal.setEnabled(true);
                    rlSpeak.setVisibility(View.VISIBLE);
                    tvSpeaking.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示标题栏
     */
    protected void showTitleBar() {
        // No effect while mIsSpeakerShow is true; in that case the bar's state and its timer are
        // left as they are.
        if (mIsSpeakerShow) {
            return;
        }

        try {
            rlTopbar.setVisibility(View.VISIBLE);
            // On replay the seek bar slides up from one of its own heights below into place,
            // together with the top bar.
            if (!mPlayVideoFrameActivity.getCommPresenter().isLiveBroadcast()) {
                // 回看并显示进度条
                float_layer_seekbar_container.setVisibility(View.VISIBLE);
                float_layer_seekbar_container.startAnimation(getAnimation(1, 0));
            }
            mTitleBarStatus = true;
            // The top bar slides down from one of its own heights above. delayedHideTitleBar then
            // restarts the countdown, so each show lasts 5 s unless it is touched again.
            rlTopbar.startAnimation(getAnimation(-1, 0));
            delayedHideTitleBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 延时隐藏标题栏
     */
    public void delayedHideTitleBar() {
        // Removing the pending post before posting again keeps at most one hide queued, and each
        // call moves the deadline to 5 s from now.
        hideTopBarHandler.removeCallbacks(hideTopBarRunnable);
        hideTopBarHandler.postDelayed(hideTopBarRunnable, 5000);
    }

    /**
     * 移除延时隐藏标题栏任务
     */
    public void removeHideTitleBar() {
        // Cancels the auto-hide without touching the bar, which stays as it is until shown or
        // hidden explicitly.
        hideTopBarHandler.removeCallbacks(hideTopBarRunnable);
    }

    /**
     * 隐藏标题栏
     */
    protected void hideTitleBar() {
        // The visibility and the status flag change before the animation starts. Any exception,
        // for example from unbound views, is printed and the method returns with only part of its
        // work done.
        try {
            rlTopbar.setVisibility(View.INVISIBLE);
            mTitleBarStatus = false;
            if (!mPlayVideoFrameActivity.getCommPresenter().isLiveBroadcast()) {
                // 回看并隐藏进度条
                float_layer_seekbar_container.setVisibility(View.INVISIBLE);
                float_layer_seekbar_container.startAnimation(getAnimation(0, 1));
            }
            // Drops any pending auto-hide, so the runnable does not fire again on a bar that is
            // already hidden.
            hideTopBarHandler.removeCallbacks(hideTopBarRunnable);
            rlTopbar.startAnimation(getAnimation(0, -1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建移动动画
     *
     * @param formY
     * @param toY
     * @return
     */
    private TranslateAnimation getAnimation(float formY, float toY) {
        // The offsets are fractions of the view's own size on the Y axis only. (-1, 0) moves it
        // from one full height above into place over 200 ms, and (0, 1) moves it one full height
        // down and out.
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, formY,
                TranslateAnimation.RELATIVE_TO_SELF, toY);
        anim.setDuration(200);
        anim.setRepeatCount(0);
        return anim;
    }

    /**
     * 显示提示消息
     *
     * @param msg
     * @param isShowDelete
     */
    public void showTipMessage1(String msg, boolean isShowDelete) {
        // The delete icon and its divider are shown or hidden together with isShowDelete.
        rlPlayVideoTipMessage.setVisibility(View.VISIBLE);
        if (isShowDelete) {
            ivPlayVideoTipDeleteMessage.setVisibility(View.VISIBLE);
            linePlayVideoMessage.setVisibility(View.VISIBLE);
        } else {
            ivPlayVideoTipDeleteMessage.setVisibility(View.GONE);
            linePlayVideoMessage.setVisibility(View.GONE);
        }
        // The message is parsed as HTML, so tags in it are rendered rather than shown as text.
        tvPlayVideoTipMessage.setText(Html.fromHtml(msg));
    }

    /**
     * 隐藏提示消息
     */
    public void hideTipMessage1() {
        // Clears the text as well as hiding the banner, so a stale message cannot reappear if the
        // banner is shown again.
        rlPlayVideoTipMessage.setVisibility(View.GONE);
        tvPlayVideoTipMessage.setText("");
    }

    /**
     * 显示赠送鲜花提示语动画效果
     * @param fl_counts
     */
    protected void showGiveGiftPromat(int fl_counts) {
        // Uses the logged-in user's name and avatar, so it expects a logged-in user.
        String username = UserManager.getInstance().getLoginUser().username;
        GN100Image.updateCycleAvatarImageView(UserManager.getInstance()
                .getLoginUser().small, cv_head);
        tv_user_name.setText(username);
        // The teacher's name comes from whichever presenter matches the class type. Any missing
        // link in that chain falls back to a generic "to the teacher" text.
        try {
            if(mPlayVideoFrameActivity.isInteractClass()) {
                tv_content.setText("送给" + mPlayVideoFrameActivity.getInteractPresenter().getInteractInfoResult().data.teacher.name);
            } else {
                tv_content.setText("送给" +
                        mPlayVideoFrameActivity.getFramePresenter().getPlanInfoReselt().plan.teacherInfo.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_content.setText("送给老师");
        }
        // Counts 1 to 10 each pick a matching badge drawable. Any other count leaves the badge
        // image from the previous call in place.
        String fl = String.valueOf(fl_counts);
        switch (fl) {
            case "1":
                iv_fl_num.setImageResource(R.drawable.add_one);
                break;
            case "2":
                iv_fl_num.setImageResource(R.drawable.add_two);
                break;
            case "3":
                iv_fl_num.setImageResource(R.drawable.add_three);
                break;
            case "4":
                iv_fl_num.setImageResource(R.drawable.add_four);
                break;
            case "5":
                iv_fl_num.setImageResource(R.drawable.add_five);
                break;
            case "6":
                iv_fl_num.setImageResource(R.drawable.add_six);
                break;
            case "7":
                iv_fl_num.setImageResource(R.drawable.add_seven);
                break;
            case "8":
                iv_fl_num.setImageResource(R.drawable.add_eight);
                break;
            case "9":
                iv_fl_num.setImageResource(R.drawable.add_nine);
                break;
            case "10":
                iv_fl_num.setImageResource(R.drawable.add_ten);
                break;
            default:
                break;
        }

        // The tip is made visible before the slide-in starts; enterAnim then chains the exit.
        rl_tip.setVisibility(View.VISIBLE);
        enterAnim();

    }

    /***
     * 由子类实现
     *
     * @param fl_counts
     */
    protected void showGiveGiftPromatByScreen(int fl_counts) {
    }

    /**
     * 显示赠送鲜花提示语动画效果
     */
    private void enterAnim() {
        // Runs the slide-in, waits 2 s after it ends, then runs the slide-out that hides the tip,
        // so one gift tip lasts about the two animation times plus 2 s.
        Animation enterAnim = AnimationUtils.loadAnimation(mPlayVideoFrameActivity, R.anim.anim_in_from_left);
        rl_tip.startAnimation(enterAnim);
        enterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Unbinding nulls rl_tip, so a view destroyed during the 2 s pause skips the exit.
                rl_tip.postDelayed(() -> {
                    if (rl_tip != null) {
                        exitAnim();
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 赠送鲜花提示结束动画效果
     */
    private void exitAnim() {
        // The exit slides the tip out to the left; its end listener is what finally hides it.
        Animation exitAnim = AnimationUtils.loadAnimation(mPlayVideoFrameActivity, R.anim.anim_out_to_left);
        rl_tip.startAnimation(exitAnim);
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set to GONE only when the exit animation ends, so the tip stays on screen for
                // the whole slide.
                rl_tip.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 更多设置显示与否
     *
     * @param isShow isShow
     */
    public void setFloatLayerPlayVidoeMore(boolean isShow) {

    }

    /**
     * Returns null here. Every caller checks for null first, so the notice and online-count
     * broadcasts do nothing unless a subclass returns a fragment.
     */
    public PlayVideoGroupChatFragment getChatFragment() {
        return null;
    }

    /**
     * 设置是否关闭讨论区
     *
     * @param isHide
     */
    protected void setGroupChatStatus(boolean isHide) {

    }

    /**
     * 删除一条讨论区语音/讨论区
     *
     * @param chatId
     */
    protected void delGroupChatOneRecordById(String chatId) {

    }

    /**
     * 设置禁言状态
     *
     * @param status
     */
    protected void setGroupChatExpressAllForbidStatus(boolean status) {

    }

    /**
     * 设置单人禁言状态
     *
     * @param status
     */
    protected void setGroupChatExpressIForbidStatus(boolean status) {

    }

    /**
     * 是否允许查看讨论区
     *
     * @param isHide <p>
     *               true 允许
     *               </p>
     */
    protected void setGroupChatContentVisibal(boolean isHide) {

    }

    /**
     * 显示答题卡ICON
     */
    private void showAnswerCardIcon() {
        // Has no null check; it is reached only from broadcasts handled while the receiver is
        // registered.
        ivAnswerCard.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏答题卡ICON
     */
    public void hideAnswerCardIcon() {
        // Public, so the null check covers calls made while the views are not bound.
        if (ivAnswerCard != null) {
            ivAnswerCard.setVisibility(View.GONE);
        }
    }

    /**
     * 播放滚动广播
     *
     * @param noticeBody
     */
    private void showNoticeControl(String noticeBody) {
        // 在消息列表上显示滚动广播
        if (getChatFragment() != null) {
            // A non-empty body shows the scrolling notice, and an empty or null body removes it.
            if (!TextUtils.isEmpty(noticeBody)) {
                // 显示
                getChatFragment().showNotice(noticeBody);
            } else {
                // 关闭
                getChatFragment().delNotice();
            }
        }
    }

    /**
     * 移动缩略图位置及其内容
     *
     * @param left
     * @param top
     * @param width
     * @param progress
     */
    protected void moveThumbsLL(int left, int top, int width, int progress) {
        // Places the thumbnail popup above the seek position and draws the matching frame from a
        // sprite sheet. progress is read as 0 to 1000 along the bar, and the plan's thumbs data
        // gives the interval in seconds plus the grid size.
        try {
            PlayPlanInfoResult planInfo = mPlayVideoFrameActivity.getFramePresenter().getPlanInfoReselt();
            // 30 px is taken off each end of the bar width before progress is mapped onto it.
            int minResId = 30;
            int maxResId = 30;
            // 设置位置
            left = left + minResId + (width - minResId - maxResId) * progress / 1000;
            Rect thumbsRect = new Rect();
            view_video_thumbs_ll.getGlobalVisibleRect(thumbsRect);
            // Subtracting half the popup width centres it on that point, and taking off its height
            // plus 2 px puts its bottom just above top.
            left = left - thumbsRect.width() / 2;
            top = top - thumbsRect.height() - 2;
            ((RelativeLayout.LayoutParams) view_video_thumbs_ll.getLayoutParams()).setMargins(left, top, 0, 0);
            view_video_thumbs_ll.requestLayout();
            // 得到缩略图索引
            int idx = (mPlayVideoFrameActivity.getFramePresenter().getPlayDuration() / 1000) * progress / 1000
                    / planInfo.thumbs.interval;
            // The frame index is the seek time in seconds divided by the interval. For a 600,000
            // ms duration at progress 500 with an interval of 10, that is 600 × 500 / 1000 / 10 =
            // 30. An unchanged index skips the file work below.
            if (idx == mThumbsCurrentImgIdx) {
                return;
            }
            mThumbsCurrentImgIdx = idx;
            // 取出数据
            int imagesPerThumb = planInfo.thumbs.cols * planInfo.thumbs.rows;
            // Each sprite sheet holds cols × rows frames, so with a 5 × 5 grid, frame 30 is on
            // sheet 30 / 25 = 1.
            String imgUrl = planInfo.thumbs.data.get(idx / imagesPerThumb);
            String localFileName = mPlayVideoFrameActivity.getFramePresenter().getThumbsImagPathByUrl(imgUrl);
            // 加载本地数据
            File localFile = new File(localFileName);
            // If the sheet has not been saved to disk yet, a spinner is shown in place of the
            // image.
            if (!localFile.exists()) {
                view_video_thumbs_image.setVisibility(View.GONE);
                view_video_thumbs_progress.setVisibility(View.VISIBLE);
                return;
            }
            // 显示
            view_video_thumbs_image.setVisibility(View.VISIBLE);
            view_video_thumbs_progress.setVisibility(View.GONE);
            // 计算图片位置
            int pos = idx % imagesPerThumb;
            // Within the sheet, frame 30 % 25 = 5 with 5 columns falls at column 0, row 1.
            int x = pos % planInfo.thumbs.cols;
            int y = pos / planInfo.thumbs.cols;
            Rect rect = new Rect();
            // That cell becomes the source rectangle, one thumb width by one thumb height. Column
            // 0, row 1 gives left 0 and top equal to one thumb height.
            rect.left = x * planInfo.thumbs.width;
            rect.top = y * planInfo.thumbs.height;
            rect.right = rect.left + planInfo.thumbs.width;
            rect.bottom = rect.top + planInfo.thumbs.height;
            // 获取位图
            Bitmap bitmap;
            try {
                FileInputStream inputStream = new FileInputStream(localFile);
                // Only the rectangle's region of the sheet is decoded and set on the image view.
                bitmap = ImageUtils.getBitmapFromInputstreamAndReect(inputStream, rect);
                view_video_thumbs_image.setImageBitmap(bitmap);
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any failure, such as missing thumbs data or an index past the sheet list, is
            // printed. The popup keeps its new position but not a new image.
            e.printStackTrace();
        }
    }

    /**
     * Stopping first means a repeated start replaces the running timer instead of adding a second
     * one.
     */
    private void startSplashLiveDot() {
        stopSplashLiveDot();
        mLiveDotTimerTask = new LiveDotTimerTask();
        // A daemon timer that fires at once and then every 1000 ms, so the dot flips each second
        // and a full blink takes 2 s.
        mLiveDotTimer = new Timer(true);
        mLiveDotTimer.schedule(mLiveDotTimerTask, 0, 1000);
    }

    /**
     * The null checks make this a no-op when nothing is running, so it is called freely from any
     * live or replay switch.
     */
    private void stopSplashLiveDot() {
        if (mLiveDotTimer != null) {
            mLiveDotTimer.cancel();
            mLiveDotTimer = null;
        }
        if (mLiveDotTimerTask != null) {
            mLiveDotTimerTask.cancel();
            mLiveDotTimerTask = null;
        }
    }

    /**
     * Runs on the timer's thread, so it only posts message 0; the view itself is changed by
     * MyHandler.
     */
    private class LiveDotTimerTask extends TimerTask {
        @Override
        public void run() {
            // what = 0 is the only code MyHandler acts on, and the same code is removed in
            // onDestroyView.
            Message message = new Message();
            message.what = 0;
            mLiveDotHandler.sendMessage(message);
        }
    }

    /**
     * Static, holding the fragment through a WeakReference, so queued messages do not keep a
     * destroyed fragment reachable.
     */
    private static final class MyHandler extends Handler {
        private WeakReference<PlayVideoOptionBaseFragment> baseFragmentWeakRef;

        MyHandler(PlayVideoOptionBaseFragment baseFragment) {
            baseFragmentWeakRef = new WeakReference<>(baseFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the fragment has already been collected.
            PlayVideoOptionBaseFragment baseFragment = baseFragmentWeakRef.get();
            if (baseFragment == null)
                return;
            switch (msg.what) {
                case 0:
                    // 直播圆点闪烁
                    try {
                        // Toggles between VISIBLE and INVISIBLE, so the dot blinks without
                        // shifting the layout. Unbound views throw here, and the catch swallows
                        // it.
                        if (baseFragment.ivLivecastDot.getVisibility() == View.VISIBLE) {
                            baseFragment.ivLivecastDot.setVisibility(View.INVISIBLE);
                        } else {
                            baseFragment.ivLivecastDot.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            // Any message code other than 0 falls through to the default Handler behaviour.
            super.handleMessage(msg);
        }
    }


    /**
     * Inner, non-static receiver, so each branch reaches the fragment's views and hooks directly.
     * Actions are compared without regard to case.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing status extra defaults to 0, the initial speak state, which also clears the
            // forbid flag.
            if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_UPDATE_MIC_STATUS")) {
                int speakStauts = intent.getIntExtra("ACTION_PLAY_VIDEO_OPTION_UPDATE_MIC_STATUS_INFO", 0);
                setSpeakStatus(speakStauts);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_SET_SPEAK_TEXT")) {
                String tipMessage = intent.getStringExtra("ACTION_PLAY_VIDEO_OPTION_SET_SPEAK_TEXT_INFO");
                // The extra is shown with a seconds suffix, so a value of "5" reads as 5 seconds
                // to cancel speaking.
                tvSpeaking.setText(tipMessage + "s取消发言");
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW")) {
                // Shown only in frame mode; in an interact class this broadcast is ignored.
                if(!mPlayVideoFrameActivity.isInteractClass()) {
                    String url = intent.getStringExtra("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW_IMURL");
                    String name = intent.getStringExtra("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW_NAME");

                    // A plain "speaking" caption is set first, so a missing name still leaves a
                    // sensible text.
                    tvSpeakOther.setText(Html.fromHtml(" 发言中..."));
                    mlSpeakOther.setVisibility(View.VISIBLE);
                    // A non-empty URL extra is treated as a path and prefixed with a fixed avatar
                    // host before loading.
                    if (!TextUtils.isEmpty(url)) {
                        url = "https://cdn.avatar.example/" + url;
                        GN100Image.updateCycleAvatarImageView(url, ivSpeakOther);
                    }

                    if (!TextUtils.isEmpty(name)) {
                        // The name is HTML-encoded before it is wrapped in the colour tag, so
                        // markup inside a name shows as text.
                        tvSpeakOther.setText(Html.fromHtml("<font color='#ffecaa'>" + TextUtils.htmlEncode(name) + "</font> 发言中..."));
                    }
                }
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_HIDE")) {
                mlSpeakOther.setVisibility(View.GONE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_MESSAGE_SHOW")) {
                // A missing ISDELETE extra defaults to hiding the delete icon.
                String tipMessage = intent.getStringExtra("ACTION_PLAY_VIDEO_OPTION_MESSAGE_SHOW_INFO");
                boolean isShowDelete = intent.getBooleanExtra("ACTION_PLAY_VIDEO_OPTION_MESSAGE_SHOW_ISDELETE", false);
                showTipMessage1(tipMessage, isShowDelete);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_MESSAGE_HIDE")) {
                hideTipMessage1();
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_SETTING_MORE_STATUS")) {
                boolean isMoreSettingShow = intent.getBooleanExtra("ACTION_PLAY_VIDEO_OPTION_SETTING_MORE_STATUS_INFO", false);
                // Routed to the setFloatLayerPlayVidoeMore hook, which does nothing here.
                setFloatLayerPlayVidoeMore(isMoreSettingShow);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_FLOWER_SHOW")) {
                rl_flower.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_FLOWER_HIDE")) {
                rl_flower.setVisibility(View.GONE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_TEACHER_INFO_SET")) {
                try {
                    // Frame mode fills the top bar from the plan info result; the else branch
                    // reads the interact result instead.
                    if (mPlayVideoFrameActivity.mIsInteractClass == false) {
                        PlayPlanInfoResult playPlanInfoReselt = mPlayVideoFrameActivity.getFramePresenter().getPlanInfoReselt();
                        // Each field has its own try, so one missing part of the result blanks
                        // only that field.
                        try {
                            tvChapterDesc.setText(playPlanInfoReselt.section.desc);
                        } catch (Exception e) {
                            tvChapterDesc.setText("");
                            e.printStackTrace();
                        }
                        try {
                            tvOrganization.setText(playPlanInfoReselt.plan.org_subname);
                        } catch (Exception e) {
                            tvOrganization.setText("");
                            e.printStackTrace();
                        }
                        try {
                            tvChapterName.setText(playPlanInfoReselt.section.name);
                        } catch (Exception e) {
                            tvChapterName.setText("");
                            e.printStackTrace();
                        }
                        // Not applied for: shows sign-in and hides both live and replay tags.
                        // Applied and live: shows the live tag and starts the blink. Applied on
                        // replay: shows the record tag and stops the blink.
                        if (mPlayVideoFrameActivity.getFramePresenter().isApplyCourse()) {
                            tvSignIn.setVisibility(View.GONE);
                            if (mPlayVideoFrameActivity.getFramePresenter().isLiveBroadcast()) {
                                // 直播状态
                                llLivecast.setVisibility(View.VISIBLE);
                                tvRecord.setVisibility(View.GONE);
                                startSplashLiveDot();
                            } else {
                                // 回看状态
                                llLivecast.setVisibility(View.GONE);
                                tvRecord.setVisibility(View.VISIBLE);
                                stopSplashLiveDot();
                            }
                        } else {
                            tvSignIn.setVisibility(View.VISIBLE);
                            llLivecast.setVisibility(View.GONE);
                            tvRecord.setVisibility(View.GONE);
                            stopSplashLiveDot();
                        }
                    } else {
                        mPlayVideoFrameActivity.getInteractPresenter().getPlayDynamicResult();
                        InteractInfoResult interactInfoResult = mPlayVideoFrameActivity.getInteractPresenter().getInteractInfoResult();
                        try {
                            tvChapterDesc.setText(interactInfoResult.data.plan_info.section_descipt);
                        } catch (Exception e) {
                            tvChapterDesc.setText("");
                            e.printStackTrace();
                        }
                        // Interact mode has no organization field to show, so it is always blank.
                        tvOrganization.setText("");
                        try {
                            tvChapterName.setText(interactInfoResult.data.plan_info.section_name);
                        } catch (Exception e) {
                            tvChapterName.setText("");
                            e.printStackTrace();
                        }
                        // The same three-way choice as in frame mode, here asked of the interact
                        // presenter.
                        if (mPlayVideoFrameActivity.getInteractPresenter().isApplyCourse()) {
                            tvSignIn.setVisibility(View.GONE);
                            if (mPlayVideoFrameActivity.getInteractPresenter().isLiveBroadcast()) {
                                // 直播状态
                                llLivecast.setVisibility(View.VISIBLE);
                                tvRecord.setVisibility(View.GONE);
                                startSplashLiveDot();
                            } else {
                                // 回看状态
                                llLivecast.setVisibility(View.GONE);
                                tvRecord.setVisibility(View.VISIBLE);
                                stopSplashLiveDot();
                            }
                        } else {
                            tvSignIn.setVisibility(View.VISIBLE);
                            llLivecast.setVisibility(View.GONE);
                            tvRecord.setVisibility(View.GONE);
                            stopSplashLiveDot();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_EXP_SHOW")) {
                // The score is read as a string and shown as it is; a missing extra leaves the
                // text null.
                String experience = intent.getStringExtra("ACTION_PLAY_VIDEO_OPTION_EXP_SET_SCORE");
                getExpValueTv.setText(experience);
                getExpLL.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_EXP_HIDE")) {
                // INVISIBLE rather than GONE, so the space stays reserved and nearby views don't
                // move.
                getExpLL.setVisibility(View.INVISIBLE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_PRAISE_SHOW")) {
                getPraiseLL.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_PRAISE_HIDE")) {
                getPraiseLL.setVisibility(View.INVISIBLE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_RECESS_SHOW")) {
                ll_recess.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_RECESS_HIDE")) {
                ll_recess.setVisibility(View.GONE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_RECESS_TIME_SET")) {
                // For this action the extra key is the action name itself.
                String time = intent.getStringExtra("ACTION_PLAY_VIDEO_OPTION_RECESS_TIME_SET");
                residueTime.setText(time);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_REDPACKET_SHOW")) {
                rlRedPacket.setVisibility(View.VISIBLE);
                // The shake runs once each time the show broadcast arrives.
                Animation shake = AnimationUtils.loadAnimation(mPlayVideoFrameActivity, R.anim.shake);
                rlRedPacket.startAnimation(shake);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_REDPACKET_HIDE")) {
                rlRedPacket.setVisibility(View.GONE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_NOTICE_SET")) {
                // 讨论区通知公告
                String noticeBody = intent.getStringExtra("ACTION_PLAY_VIDEO_OPTION_NOTICE_CONTENT");
                // Passing an empty or missing body removes the notice.
                showNoticeControl(noticeBody);

            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_ALLFORBIT")) {
                // 所有人禁言与否
                boolean status = intent.getBooleanExtra("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_ALLFORBIT_STATUS", false);
                // This and the next three group-chat branches only pass their extras to hook
                // methods that are empty here. Missing booleans default to false.
                setGroupChatExpressAllForbidStatus(status);

            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_IFORBIT")) {
                // 自己/他人禁言状态设置
                boolean status = intent.getBooleanExtra("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_PRESS_IFORBIT_STATUS", false);
                setGroupChatExpressIForbidStatus(status);

            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_CONTENT_CANSEE")) {
                // 讨论区关闭 查看讨论
                boolean isHide = intent.getBooleanExtra("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_CONTENT_CANSEE_STATUS", false);
                setGroupChatContentVisibal(isHide);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_DEL_RECORD")) {
                // 讨论区之删除一条记录
                String id = intent.getStringExtra("ACTION_PLAY_VIDEO_OPTION_GROUP_CHAT_DEL_RECORD_ID");
                delGroupChatOneRecordById(id);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_ANSCARD_SHOW")) {
                // ANSCARD_SHOW and SET_ANS_CARD_QUESTION both show the icon, and ANSCARD_HIDE
                // hides it.
                showAnswerCardIcon();
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_ANSCARD_HIDE")) {
                hideAnswerCardIcon();
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_SEEKBAR_SHOW")) {
                // Unlike showTitleBar, this shows the seek bar with no animation and leaves
                // mTitleBarStatus unchanged.
                float_layer_seekbar_container.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_SEEKBAR_HIDE")) {
                float_layer_seekbar_container.setVisibility(View.GONE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_SPEAK_SHOW")) {
                rlSpeak.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_SPEAK_HIDE")) {
                rlSpeak.setVisibility(View.GONE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEL_THUMBS_SHOW")) {
                view_video_thumbs_ll.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEL_THUMBS_HIDE")) {
                view_video_thumbs_ll.setVisibility(View.GONE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_THUMBS_SET_TIME")) {
                String timeText = intent.getStringExtra("ACTION_PLAY_VIDEO_THUMBS_SET_TIME_INFO");
                view_video_thumbs_time_text.setText(timeText);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_THUMBS_MOVE")) {
                int left = intent.getIntExtra("ACTION_PLAY_VIDEO_THUMBS_MOVE_LEFT", 0);
                int top = intent.getIntExtra("ACTION_PLAY_VIDEO_THUMBS_MOVE_TOP", 0);
                int width = intent.getIntExtra("ACTION_PLAY_VIDEO_THUMBS_MOVE_WIDTH", 0);
                int progress = intent.getIntExtra("ACTION_PLAY_VIDEO_THUMBS_MOVE_PROGRESS", 0);
                // Missing extras default to 0, which places the popup at the bar's left margin and
                // picks frame 0.
                moveThumbsLL(left, top, width, progress);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_TOOLS_SHOW")) {
                llToolsOption.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_TOOLS_HIDE")) {
                // INVISIBLE keeps the tools row's space in the layout.
                llToolsOption.setVisibility(View.INVISIBLE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_PRAISE_NUM_SHOW")) {
                selfGetZaiLl.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_PRAISE_NUM_HIDE")) {
                selfGetZaiLl.setVisibility(View.INVISIBLE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_UPDATE_GOOD_NUM")) {
                int praiseNum = intent.getIntExtra("ACTION_PLAY_VIDEO_OPTION_UPDATE_GOOD_INFO", 0);
                // A missing count defaults to 0 and is shown as "0".
                getPraiseTv.setText(praiseNum + "");
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_STUDENT_NUM_SHOW")) {
                // With the null getChatFragment of this class, the three online-count branches do
                // nothing.
                if (getChatFragment() != null) {
                    getChatFragment().setOnLineVisibility(View.VISIBLE);
                }
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_STUDENT_NUM_HIDE")) {
                if (getChatFragment() != null) {
                    getChatFragment().setOnLineVisibility(View.GONE);
                }
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_UPDATE_STUDENT_NUM")) {
                int studentNum = intent.getIntExtra("ACTION_PLAY_VIDEO_OPTION_UPDATE_STUDENT_INFO", 0);
                if (getChatFragment() != null) {
                    getChatFragment().setOnLinePeople(studentNum);
                }
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_SET_ANS_CARD_QUESTION")) {
                showAnswerCardIcon();
            } else if (intent.getAction().equalsIgnoreCase("action_play_video_start_class_test")) {
                // The broadcast's exam id goes only into startClassTest and is ignored once a
                // dialog exists.
                String examId = intent.getStringExtra("action_play_video_class_test_id_key");
                startClassTest(examId);
            }else if (intent.getAction().equalsIgnoreCase("action_play_video_finish_class_test")) {
                String examId = intent.getStringExtra("action_play_video_class_test_id_key");
                // Marks the test finished and schedules the dialog's dismissal after 33 s.
                classTestFinish(examId);
            }

        }
    }

    /**
     * False when no test dialog has been created; otherwise asks the dialog whether an answer is
     * in progress.
     */
    public boolean isClassTesting(){
        return null != mClassTestDialog && mClassTestDialog.isAnswering();
    }

    /**
     * Reshows an existing dialog and never creates one, so it does nothing before the first start
     * or finish broadcast.
     */
    public void showClassTestDialog(){
        if(null != mClassTestDialog){
            mClassTestDialog.show();
        }
    }

    /**
     * Shows the test dialog, puts a non-cancellable wait dialog on top, then hands the callback to
     * the test dialog's commit. With no dialog, the callback is never called.
     */
    public void commitClassTest(ClassTestDialog.CommitCallback callback){
        if(null != mClassTestDialog){
            mClassTestDialog.show();
            DialogUtil.showWaitDialog(getContext(),"正在提交...",false);
            mClassTestDialog.commit(callback,1);
        }
    }
}
