/*
 * Drives the interactive live-class screen by fetching static class info and then dynamic info
 * through GN100Api. From the dynamic result it sets the player state, sends broadcast Intents to
 * the view and decides whether to join the mAgoraInteract channel. The two request callbacks run
 * in a fixed chain: the info callback stores the class, teacher and course ids and starts the
 * dynamic request only on success, and the dynamic callback then runs
 * handleRequestPlayInfoDataSuccess. mPlayerState and mMicState are shared by all methods: speaking
 * is allowed only in state 3, and mMicState is driven by a 60-second request countdown. init must
 * run before openAgora, closeAgora or the speaker methods, because they use mHandlerMsg and
 * mAgoraInteract without null checks; unInit tears both down.
 */
package com.teldeto.android.presenter.mode_play_video;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.teldeto.android.AppContext;
import com.teldeto.android.MyWebSocketManager;
import com.teldeto.android.R;
import com.teldeto.android.ShowRedPacketDialogManger;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.LoginResult;
import com.teldeto.android.bean.PlayVideoLogParams;
import com.teldeto.android.bean.User;
import com.teldeto.android.bean.mode_interact.InteractDynamicResult;
import com.teldeto.android.bean.mode_interact.InteractInfoResult;
import com.teldeto.android.fragment.play_video.PlayVideoInteractSpeakerFragment;
import com.teldeto.android.ui.mode_play_video.IPlayVideoFrameView;
import com.teldeto.android.util.AgoraInteract;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.Header;

public class PlayVideoInteractPresenter implements IPlayVideoInteractPresenter {
    private static final String TAG = PlayVideoInteractPresenter.class.getName();
    /**
     * Message "what" key that MyHandler maps to sendPostPlayLog; every upload is posted and
     * removed under this one key, so a single removeMessages call cancels all queued uploads.
     */
    private static final int MSG_KEY_UPLOAD_PLAY_LOG = 0;//每分钟上传log信息
    public static final String URL_PARAM_KEY_TOKEN = "token";
    public static final String URL_PARAM_KEY_PLANID = "planid";

    /**
     * Created in initAgora and set to null in unInitAgora; openAgora, the speaker methods and
     * setSpeakView dereference it directly, so they depend on init having run and unInit not
     * having run yet.
     */
    private AgoraInteract mAgoraInteract;
    /**
     * 上次播放时间
     */
    private long mStartTime = 0;
    /**
     * Static class info from getPlayData; later read for the teacher name, the start time in the
     * waiting view, the section name, the log fields and the play_log upload target.
     */
    private InteractInfoResult mPlayInteractResult;
    /**
     * Dynamic class info; handleRequestPlayInfoDataSuccess, isApplyCourse, isLiveBroadcast and
     * resposeSpeak all read it, and it may be null until the second request succeeds.
     */
    private InteractDynamicResult mPlayDynamicResult;
    /**
     * 播放器状态
     * -1:error 0:未开始 3:上课中 5:结束
     */
    private int mPlayerState = 0;
    /**
     * 连麦状态  0:无动作 1:请求连麦，2发言中，3取消请求连麦，5停止发言
     */
    private int mMicState = 0;

    /**
     * All UI updates go out as broadcast Intents through getContext(), which also supplies
     * mPlanId, mUid, mPermission and mBackPressed.
     */
    private IPlayVideoFrameView mPlayVideoView;

    //log
    private long mPlayVideoLogParamsStartTime = System.currentTimeMillis();
    /**
     * Built by handlePlayLogInfo once dynamic data arrives; while it is null sendPostPlayLog
     * returns at once, so no log is sent before then.
     */
    private PlayVideoLogParams mPlayVideoLogParams = null;
    private PlayVideoLogParams.BfEntity mVideoBf = null;

    /**
     * Counts "-401" responses to the info request: the first one triggers an automatic re-login,
     * and a second one (count above 1) logs the user out and closes the screen.
     */
    private int mTokenErrorCount = 0;
    /**
     * Blocks sendRequestPlayData from starting a second request chain while one is in flight; it
     * stays true across both requests and is cleared in every callback.
     */
    private boolean mIsRequestData = false;

    private String mCourseId;
    private String mTeacherId;
    private String mClassId;

    /**
     * Camera choice for speaking, set from the confirm dialog checkbox or setLocalVideoStatus and
     * handed to mAgoraInteract.setSpeakView.
     */
    private boolean mIsSpeakerOpenCamera = true;
    /**
     * Created in init; closeAgora, openAgora and sendPostPlayLog use it without a null check.
     */
    private MyHandler mHandlerMsg;


    /**
     * First step of the load chain; it handles the getPlayData response and, only when the code is
     * 0, issues the dynamic request.
     */
    private final TextHttpCallback mHandlerPlayInteractInfoApi = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            TLog.analytics(TAG, "playInfo " + responseString);
            mIsRequestData = false;
            try {
                mPlayInteractResult = StringUtil.jsonToObject(responseString, InteractInfoResult.class);
                // A null parse result or any nonzero code counts as failure; setting mPlayerState
                // to -1 makes resposeSpeak refuse to start speaking.
                if (mPlayInteractResult == null || mPlayInteractResult.code != 0) {
                    TLog.analytics(TAG, "playInfo Error");
                    mPlayerState = -1;
                    // Codes are compared as strings by concatenating with ""; a null result or
                    // "-410" shows the generic loading-failed view instead of a coded error page.
                    if (null == mPlayInteractResult || "-410".equals("" + mPlayInteractResult.code)) {
                        mPlayVideoView.getCommPresenter().showPlayerStatusLoadingFailedView();
                        mPlayVideoView.getCommPresenter().teacherInfoHide();
                    } else if ("-401".equals("" + mPlayInteractResult.code)) {

                        // For "-401" the coded error view is shown first, and then either a
                        // re-login is tried or the user is logged out.
                        showPlayerStatusErrorView("" + mPlayInteractResult.code);
                        mTokenErrorCount++;
                        // The first "-401" leaves the count at 1 and a re-login is tried; if the
                        // retried request returns "-401" again, the count reaches 2 and this
                        // branch ends the session.
                        if (mTokenErrorCount > 1) {
                            ToastUtil.showToast("请重新登录");
                            //退出登录
                            UserManager.getInstance().logout();
                            //显示登录页面
                            UIHelper.showLoginActivity(AppContext.getInstance());
                            mPlayVideoView.getContext().finish();
                            // Returning here skips the re-login, since the activity is already
                            // finishing.
                            return;
                        }
                        DialogUtil.showWaitDialog(mPlayVideoView.getContext(), "登录信息已失效，正在重新登录", true);
                        User loginUser = UserManager.getInstance().getLoginUser();
                        // Re-login uses the stored username and password; on success the new token
                        // is saved under "user.token" and the whole chain restarts through
                        // sendRequestPlayData, which is allowed because mIsRequestData was cleared
                        // at the top of this callback.
                        GN100Api.login(loginUser.username, loginUser.password, "", "", new TextHttpCallback() {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                DialogUtil.hideWaitDialog();
                                ToastUtil.showToast("自动登录失败，请重新登录");
                                //退出登录
                                UserManager.getInstance().logout();
                                //显示登录页面
                                UIHelper.showLoginActivity(AppContext.getInstance());
                                mPlayVideoView.getContext().finish();
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                DialogUtil.hideWaitDialog();
                                LoginResult loginResult = StringUtil.jsonToObject(responseString, LoginResult.class);
                                //登录逻辑
                                if (loginResult == null || !loginResult.OK() || loginResult.result == null || loginResult.result.token == null) {
                                    ToastUtil.showToast("自动登录失败，请重新登录");
                                    //退出登录
                                    UserManager.getInstance().logout();
                                    //显示登录页面
                                    UIHelper.showLoginActivity(AppContext.getInstance());
                                    mPlayVideoView.getContext().finish();
                                } else {
                                    AppContext.getInstance().setProperty("user.token", loginResult.result.token);
                                    sendRequestPlayData();
                                }
                            }
                        });
                    } else {//显示错误页面
                        // Other nonzero codes are expected to still carry data, so the ids are
                        // stored for the getters; if data or a nested field is null this throws,
                        // and the catch shows the loading-failed view.
                        mClassId = mPlayInteractResult.data.plan_info.class_id;
                        mTeacherId = mPlayInteractResult.data.teacher.uid;
                        mCourseId = mPlayInteractResult.data.plan_info.course_id;
                        showPlayerStatusErrorView("" + mPlayInteractResult.code);
                        mPlayVideoView.getCommPresenter().teacherInfoHide();
                    }
                } else {
                    TLog.analytics(TAG, "playInfo OK");
                    //老师基本信息赋值
                    mClassId = mPlayInteractResult.data.plan_info.class_id;
                    mTeacherId = mPlayInteractResult.data.teacher.uid;
                    mCourseId = mPlayInteractResult.data.plan_info.course_id;

                    // The flag is set again so that it also covers the dynamic request, which
                    // keeps sendRequestPlayData blocked until that callback clears it.
                    mIsRequestData = true;
                    // mPlanId is parsed with Integer.valueOf; a non-numeric id throws
                    // NumberFormatException, and the catch below sets state -1.
                    GN100Api.getPlayDataDynamic(Integer.valueOf(mPlayVideoView.getContext().mPlanId), mHandlerDynamicInfoApi);

                }
            } catch (Exception e) {
                // Any exception from parsing or from a missing nested field ends here with state
                // -1 and the loading-failed view.
                TLog.error(TAG, e.getLocalizedMessage());
                mPlayerState = -1;
                mPlayVideoView.getCommPresenter().showPlayerStatusLoadingFailedView();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
            TLog.analytics(TAG, "playInfo load failed");
            mIsRequestData = false;
            mPlayerState = -1;
            mPlayVideoView.getCommPresenter().showPlayerStatusLoadingFailedView();
        }
    };

    /**
     * Second step of the load chain; it follows the same error pattern as the info callback but
     * has no re-login branch for "-401".
     */
    private final TextHttpCallback mHandlerDynamicInfoApi = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            TLog.analytics(TAG, "playInfoDynamic " + responseString);
            mIsRequestData = false;
            try {
                mPlayDynamicResult = StringUtil.jsonToObject(responseString, InteractDynamicResult.class);
                if (mPlayDynamicResult == null || mPlayDynamicResult.code != 0) {
                    TLog.analytics(TAG, "playInfoDynamic Error");
                    mPlayerState = -1;
                    // A null result or "-410" shows the loading-failed view; any other nonzero
                    // code goes through showPlayerStatusErrorView.
                    if (null == mPlayDynamicResult || "-410".equals("" + mPlayDynamicResult.code)) {
                        mPlayVideoView.getCommPresenter().showPlayerStatusLoadingFailedView();
                        mPlayVideoView.getCommPresenter().teacherInfoHide();
                    } else {//显示错误页面
                        showPlayerStatusErrorView("" + mPlayDynamicResult.code);
                        mPlayVideoView.getCommPresenter().teacherInfoHide();
                    }
                } else {
                    TLog.analytics(TAG, "playInfoDynamic OK");
                    // handleRequestPlayInfoDataSuccess is called inside this try, so a missing
                    // field it dereferences, such as playMsgInfo, lands in the catch below and
                    // shows the loading-failed view.
                    handleRequestPlayInfoDataSuccess();
                    mPlayVideoView.getCommPresenter().hidePlayerStatusFirstLoadingView();
                }
            } catch (Exception e) {
                TLog.error(TAG, e.getLocalizedMessage());
                mPlayerState = -1;
                mPlayVideoView.getCommPresenter().showPlayerStatusLoadingFailedView();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
            TLog.analytics(TAG, "playInfoDynamic load failed");
            mIsRequestData = false;
            mPlayerState = -1;
            mPlayVideoView.getCommPresenter().showPlayerStatusLoadingFailedView();
        }
    };

    /**
     * Play-log responses are only logged; the upload loop in sendPostPlayLog reschedules itself
     * whatever the outcome.
     */
    private final TextHttpCallback mHandlerPlayLog = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            TLog.analytics(TAG, "play log : " + responseString);
        }
    };



    /**
     * Only stores the view; init must still be called before any Agora or log method.
     */
    public PlayVideoInteractPresenter(IPlayVideoFrameView playVideoFrameView) {
        mPlayVideoView = playVideoFrameView;
    }

    @Override
    public void init() {
        // The no-argument Handler constructor binds to the calling thread's Looper, so init must
        // run on a thread that has one.
        mHandlerMsg = new MyHandler(this);

        //初始化agora
        initAgora();
    }

    @Override
    public void unInit() {
        // A pending hand-raise (1) is cancelled and an active speaker (2) is stopped with signals
        // before unInitAgora leaves the channel.
        if (1 == mMicState) {
            sendRequestCancelRaiseHand();
        } else if (2 == mMicState) {//取消发言
            closeSpeakerBySelf(true);
        }

        //关闭视频
        unInitAgora();
        //关闭红包
        ShowRedPacketDialogManger.getInstance().ondestoryRedPacketDialog();

        // Clears queued uploads so no log is posted after teardown; the handler holds the
        // presenter only weakly.
        if (mHandlerMsg != null) {
            mHandlerMsg.removeMessages(MSG_KEY_UPLOAD_PLAY_LOG);
        }

        System.gc();
    }

    @Override
    public String getClassId() {
        return mClassId;
    }

    @Override
    public String getCourseId() {
        return mCourseId;
    }

    @Override
    public String getTeacherId() {
        return mTeacherId;
    }

    @Override
    public long getStartTime() {
        return mStartTime;
    }

    @Override
    public void setStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }


    @Override
    public void sendRequestPlayData() {

        try {
            // While a chain is in flight, repeated calls do nothing.
            if (!mIsRequestData) {
                //开始加载数据
                mIsRequestData = true;
                mPlayVideoView.getCommPresenter().showPlayerStatusFirstLoadingView();
                // If the plan id cannot be parsed, the catch shows an error toast instead of the
                // loading flow.
                GN100Api.getPlayData(Integer.valueOf(mPlayVideoView.getContext().mPlanId), mHandlerPlayInteractInfoApi);
            }
        } catch (Exception e) {
            ToastUtil.showErrorInfoTip("课程信息有误，无法获取上课信息！");
        }
    }

    /**
     * Called only from the dynamic success callback, so mPlayInteractResult has already passed its
     * own code check.
     */
    private void handleRequestPlayInfoDataSuccess() {
        // Without data or plan_info, the teacher info is hidden and none of the broadcasts, log
        // setup or channel join happen.
        if (mPlayDynamicResult == null || mPlayDynamicResult.data == null || mPlayDynamicResult.data.plan_info == null) {
            mPlayVideoView.getCommPresenter().teacherInfoHide();
            return;
        }

        //初始化OPTION中的控件
        setOptionShow();
        //加载公告
        mPlayVideoView.getCommPresenter().getNotice();
        //加载红包
        mPlayVideoView.getCommPresenter().getRedPacketList();
        //初始化log参数
        handlePlayLogInfo();

        mPlayVideoView.getCommPresenter().sendRequestGetFlower();
        //显示老师信息
        mPlayVideoView.getCommPresenter().teacherInfoShow();

        //笔记
        mPlayVideoView.getCommPresenter().requestNoteList(mPlayVideoView.getContext().mPlanId, isLiveBroadcast() ? "2" : "3");

        // Sent before the name show or hide broadcasts, so receivers learn that teacher info is
        // set first.
        Intent intentTeacherSetInfo = new Intent("ACTION_PLAY_VIDEO_OPTION_TEACHER_INFO_SET");
        mPlayVideoView.getContext().sendBroadcast(intentTeacherSetInfo);
        //老师名字
        try {
            // A null courseDesc or teacherName throws into the catch, which hides the name; a
            // missing name therefore ends the same way as an empty one.
            if (!mPlayInteractResult.data.courseDesc.teacherName.isEmpty()) {
                Intent intent = new Intent("ACTION_PLAY_VIDEO_INTERACT_TEACHER_NAME_SHOW");
                intent.putExtra("ACTION_PLAY_VIDEO_INTERACT_TEACHER_NAME_INFO", mPlayInteractResult.data.courseDesc.teacherName);
                mPlayVideoView.getContext().sendBroadcast(intent);
            } else {
                //关闭老师名字
                Intent intent = new Intent("ACTION_PLAY_VIDEO_INTERACT_TEACHER_NAME_HIDE");
                mPlayVideoView.getContext().sendBroadcast(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
            //关闭老师名字
            Intent intent = new Intent("ACTION_PLAY_VIDEO_INTERACT_TEACHER_NAME_HIDE");
            mPlayVideoView.getContext().sendBroadcast(intent);
        }
        //聊天框
        if (1 == mPlayDynamicResult.data.isHiddenChat) {
            //隐藏聊天框
            Intent intent = new Intent("ACTION_PLAY_VIDEO_CHAT_HIDE");
            mPlayVideoView.getContext().sendBroadcast(intent);
        } else {
            //显示聊天框
            Intent intent = new Intent("ACTION_PLAY_VIDEO_CHAT_SHOW");
            mPlayVideoView.getContext().sendBroadcast(intent);
        }
        // When comments are hidden, no comment data is requested; otherwise the flag is cleared
        // and the data is fetched.
        if (1 == mPlayDynamicResult.data.is_hidden_course_comment) {
            mPlayVideoView.getCommPresenter().setIsHideComment(true);
        } else {
            mPlayVideoView.getCommPresenter().setIsHideComment(false);
            mPlayVideoView.getCommPresenter().sendRequestGetCommentData();
        }

        // playMsgInfo.code takes precedence over the plan status: 20080 and 20090 show the "-422"
        // view, 20010 shows the "-420" view, and only other codes look at plan_info.status.
        switch (mPlayDynamicResult.data.playMsgInfo.code) {
            case 20080:
            case 20090:
                mPlayerState = -1;
                showPlayerStatusErrorView("-422");
                break;
            case 20010:
                mPlayerState = -1;
                showPlayerStatusErrorView("-420");
                break;
            default:
                // Status "1" shows the waiting view but still joins the channel, "2" sets state 3
                // so speaking is allowed, and "3" asks the screen to switch to the normal class
                // view without joining; any other value leaves mPlayerState and the channel
                // untouched.
                switch (mPlayDynamicResult.data.plan_info.status) {
                    case "1"://未上课
                        //显示等待上课
                        mPlayerState = 0;
                        // "-412" makes showPlayerStatusErrorView format the waiting text with
                        // plan_info.start_time from the info result.
                        showPlayerStatusErrorView("-412");
                        openAgora();
                        break;
                    case "2"://上课中
                        mPlayerState = 3;
                        hidePlayerStatusErrorView();
                        //启动agora连麦链接
                        openAgora();
                        break;
                    case "3"://转录播
                        //切换到转录播界面
                        mPlayVideoView.getContext().sendBroadcast(new Intent("ACTION_PLAY_VIDEO_CHANGE_TO_NORMAL_CLASS"));
                        break;
                }
                break;
        }
    }


    /**
     * 初始化直播 。agora
     */
    private void initAgora() {
        TLog.analytics(TAG, "initAgora");
        // The null check lets repeated init calls reuse the same instance instead of creating a
        // second one.
        if (mAgoraInteract == null) {
            mAgoraInteract = AgoraInteract.getInstance(mPlayVideoView.getContext());
            mAgoraInteract.initialInstance();
        }
        TLog.analytics(TAG, "initAgora End");
    }

    /**
     * 关闭agora
     */
    private void unInitAgora() {
        TLog.analytics(TAG, "unInitAgora");
        // closeAgora runs before destroyInstance so the channel is left first; setting the field
        // to null makes a second unInit a no-op apart from the log lines.
        if (mAgoraInteract != null) {
            //退出直播
            closeAgora();
            mAgoraInteract.destoryInstance();
            mAgoraInteract = null;
        }
        TLog.analytics(TAG, "unInitAgora End");
    }

    /**
     * 打开agora直播
     */
    @Override
    public void openAgora() {
        TLog.analytics(TAG, "openAgora");
        //显示老师视图
        mAgoraInteract.setView(mPlayVideoView.getPlayVideoPlayerChatVideo(),mPlayVideoView.getPlayVideoTeacherCameraFragment().getContainer());
        mAgoraInteract.enableVideo();//开启视频
        mAgoraInteract.enableAudio();//开启音频

        // The student joins with local video off and the local audio stream on;
        // speakSetVideo(true) turns local video on only after speaking is accepted.
        mAgoraInteract.disableLocalVideo();//关视频
        mAgoraInteract.enbleLocalAudioStream();//开声音
        mAgoraInteract.disableLocalVideoStream();//关视频
        // The channel name is the plan id with "0000" appended, joined as user mUid.
        mAgoraInteract.joinChannel(mPlayVideoView.getContext().mUid, mPlayVideoView.getContext().mPlanId + "0000");
        // Starts the upload loop immediately; handlePlayLogInfo has already run earlier in the
        // same success path, so the params exist and sendPostPlayLog schedules the next upload 60
        // s later.
        mHandlerMsg.sendEmptyMessage(MSG_KEY_UPLOAD_PLAY_LOG);
        TLog.analytics(TAG, "openAgora End");
    }

    /**
     * 关闭agora直播
     */
    @Override
    public void closeAgora() {
        TLog.analytics(TAG, "initAgora");
        // When no instance exists, only the pending log messages are cleared below.
        if (mAgoraInteract != null) {
            //视频
            mAgoraInteract.disableLocalVideo();//关视频
            mAgoraInteract.disableVideo();//关视频服务
            mAgoraInteract.disableLocalVideoStream();//关视频

            //声音
            mAgoraInteract.disableLocalAudioStream();//关声音

            mAgoraInteract.closeRawLocalVideo();
            mAgoraInteract.leaveChannel();
        }
        TLog.analytics(TAG, "closeAgora End");
        //取消上传log的消息
        mHandlerMsg.removeMessages(MSG_KEY_UPLOAD_PLAY_LOG);
    }

    @Override
    public void speakSwitchCamera() {
        mAgoraInteract.switchCamera();
    }

    @Override
    public void speakSetVideo(boolean open) {
        // Opening only sets up local video; closing turns off local video, its stream and the raw
        // capture, the same video steps closeAgora takes.
        if (open) {
            mAgoraInteract.setupLocalVideo();
        } else {
            mAgoraInteract.disableLocalVideo();
            mAgoraInteract.disableLocalVideoStream();
            mAgoraInteract.closeRawLocalVideo();
        }

    }

    @Override
    public void showPlayerStatusErrorView(String errorCode) {
        // Default image for the coded views; any code not listed sends drawable 0 with an empty
        // title.
        int drableId = R.drawable.play_video_status_no_find_course;
        String title = "";
        switch (errorCode) {
            case "-401":
                title = "未登录";
                break;
            case "-402":
                title = "未报名";
                break;
            case "-420":
                drableId = R.drawable.play_video_status_conversion_course;
                title = mPlayVideoView.getContext().getString(R.string.play_video_status_conversion_course);
                break;
            case "-421":
                title = mPlayVideoView.getContext().getString(R.string.play_video_status_hide_course);
                break;
            case "-422":
                title = mPlayVideoView.getContext().getString(R.string.play_video_status_no_find_course);
                break;
            case "-412":
                // start_time comes from the info result; if that or a nested field is missing, a
                // generic retry message and the default image are used instead.
                try {
                    drableId = R.drawable.play_video_status_waiting_course;
                    title = String.format(mPlayVideoView.getContext().getString(R.string.play_video_status_waiting_course_3), mPlayInteractResult.data.plan_info.start_time);
                } catch (Exception e) {
                    e.printStackTrace();
                    title = "请求数据出现错误，请稍后重试";
                    drableId = R.drawable.play_video_status_no_find_course;
                }
                break;
            case "-413":
                title = mPlayVideoView.getContext().getString(R.string.play_video_status_error_class);
                break;
            default:
                drableId = 0;
                break;
        }

        Intent intent = new Intent("ACTION_PLAY_VIDEO_STATUS_ERROR_SHOW");
        intent.putExtra("EXTRA_KEY_PLAY_VIDEO_STATUS_ERROR_INFO", title);
        String sectionName = "";
        // A missing info result or plan_info leaves the section text empty instead of failing the
        // broadcast.
        try {
            sectionName = mPlayInteractResult.data.plan_info.section_name + " " +
                    mPlayInteractResult.data.plan_info.section_descipt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("EXTRA_KEY_PLAY_VIDEO_STATUS_COURSE_INFO", sectionName);
        intent.putExtra("EXTRA_KEY_PLAY_VIDEO_STATUS_ERROR_RESID", drableId);
        mPlayVideoView.getContext().sendBroadcast(intent);

        //显示option中的控件
        setOptionShow();
    }

    @Override
    public void setLocalVideoStatus(boolean open) {
        // Stored so that a later setSpeakView call passes the current camera choice.
        mIsSpeakerOpenCamera = open;
        if (open) {
            mAgoraInteract.enableLocalVideo();//开视频
        } else {
            mAgoraInteract.disableLocalVideo();//关视频
        }
    }

    @Override
    public void setLocalAudioStatus(boolean open) {

        if (open) {
            mAgoraInteract.enbleLocalAudioStream();//开声音
        } else {
            mAgoraInteract.disableLocalAudioStream();//关声音
        }
    }

    @Override
    public void hidePlayerStatusErrorView() {
        Intent intent = new Intent("ACTION_PLAY_VIDEO_STATUS_ERROR_HIDE");
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    @Override
    public int getPlayStatus() {
        return mPlayerState;
    }

    @Override
    public void onPlayerCompletion() {
        // State 5 ends the upload loop: sendPostPlayLog below sends this last log and does not
        // reschedule.
        mPlayerState = 5;
        Intent intent = new Intent("ACTION_PLAY_VIDEO_UPDATE_STATUS_STOP");
        mPlayVideoView.getContext().sendBroadcast(intent);
        mPlayVideoView.getCommPresenter().showPlayerStatusFinishedView();
        sendPostPlayLog();
        //隐藏老师信息
        mPlayVideoView.getCommPresenter().teacherInfoHide();
    }

    /**
     * Its only caller returns early on a null mPlayDynamicResult, so the first branch is the one
     * that runs there; a missing user_ip or user_course throws back into the dynamic callback's
     * catch.
     */
    private void handlePlayLogInfo() {
        if (null != mPlayDynamicResult) {
            mPlayVideoLogParams = new PlayVideoLogParams(
                    mPlayDynamicResult.data.user_ip.ip,
                    mPlayDynamicResult.data.user_ip.op_name,
                    mPlayDynamicResult.data.user_ip.area_name,
                    mPlayInteractResult.data.plan_info.user_course.oid,
                    mCourseId,
                    mPlayInteractResult.data.plan_info.section_id,
                    mClassId,
                    mPlayVideoView.getContext().mPlanId);
        } else {
            mPlayVideoLogParams = new PlayVideoLogParams();
        }
        // lgt is milliseconds from presenter construction, when the start field was initialised,
        // to this point; for example, data arriving 2500 ms after construction gives lgt 2500.
        mPlayVideoLogParams.lgt = (int) (System.currentTimeMillis() - mPlayVideoLogParamsStartTime);
        mVideoBf = new PlayVideoLogParams.BfEntity();
        // These fixed values are sent with every upload from this screen.
        mPlayVideoLogParams.pm = "webrtc";
        mPlayVideoLogParams.cdnid = "";
        mPlayVideoLogParams.vid = 0;

    }

    @Override
    public void sendPostPlayLog() {
        // Nothing is uploaded, and no next upload is scheduled, until handlePlayLogInfo has built
        // the params.
        if (null == mPlayVideoLogParams) {
            return;
        }
        TLog.analytics(TAG, "sendPostPlayLog");
        // lct is milliseconds elapsed since construction at the moment of this upload.
        mPlayVideoLogParams.lct = (int) (System.currentTimeMillis() - mPlayVideoLogParamsStartTime);
        try {
            // ct is whole seconds since mStartTime; for example, mStartTime set 70 000 ms before
            // now gives 70.
            mPlayVideoLogParams.ct = (int) (System.currentTimeMillis() / 1000 - mStartTime / 1000);
        } catch (Exception e) {
            mPlayVideoLogParams.ct = 0;
        }
        TLog.analytics(TAG, mPlayVideoLogParams.toJson());
        // The upload target is play_log from the info result.
        GN100Api.playLog(mPlayInteractResult.data.play_log, mPlayVideoLogParams, mHandlerPlayLog);
        //取消队列中的消息
        mHandlerMsg.removeMessages(MSG_KEY_UPLOAD_PLAY_LOG);
        // A new upload is queued only while the screen is not backing out and play has not
        // finished; otherwise the removal above leaves nothing queued and the loop stops.
        if (!mPlayVideoView.getContext().mBackPressed && mPlayerState != 5) {
            //每隔一分钟上传一次
            mHandlerMsg.sendEmptyMessageDelayed(MSG_KEY_UPLOAD_PLAY_LOG, 60 * 1000);
            // lct is recomputed at the start of the next upload anyway, so only the refreshed lgt
            // carries over to it.
            if (0 != mPlayVideoLogParams.lct) {
                mPlayVideoLogParams.lgt = (int) (System.currentTimeMillis() - mPlayVideoLogParamsStartTime);
                mPlayVideoLogParams.lct = (int) (System.currentTimeMillis() + 60 * 1000 - mPlayVideoLogParamsStartTime);//一分钟后
            }
        }
    }

    /**
     * Called on successful load and from every coded error view, so these controls appear in both
     * cases.
     */
    private void setOptionShow() {
        //设置索引条不可见
        Intent seekbarHide = new Intent("ACTION_PLAY_VIDEO_OPTION_SEEKBAR_HIDE");
        mPlayVideoView.getContext().sendBroadcast(seekbarHide);
        //显示点赞数
        Intent studentShow = new Intent("ACTION_PLAY_VIDEO_OPTION_PRAISE_NUM_SHOW");
        mPlayVideoView.getContext().sendBroadcast(studentShow);

        Intent studentNumShow = new Intent("ACTION_PLAY_VIDEO_OPTION_STUDENT_NUM_SHOW");
        mPlayVideoView.getContext().sendBroadcast(studentNumShow);

        Intent toolsShow = new Intent("ACTION_PLAY_VIDEO_OPTION_TOOLS_SHOW");
        mPlayVideoView.getContext().sendBroadcast(toolsShow);
    }


    @Override
    public InteractInfoResult getInteractInfoResult() {
        return mPlayInteractResult;
    }

    @Override
    public InteractDynamicResult getPlayDynamicResult() {
        return mPlayDynamicResult;
    }

    @Override
    public boolean isApplyCourse() {
        boolean isApplyCourse = false;
        try {
            isApplyCourse = (1 == mPlayDynamicResult.data.isReg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isApplyCourse;
    }

    @Override
    public boolean isLiveBroadcast() {
        // True only for plan status "2"; a missing result gives false, and the note list is then
        // requested with "3" instead of "2".
        boolean isLiveBroadcast = false;
        try {
            isLiveBroadcast = mPlayDynamicResult.data.plan_info.status.equalsIgnoreCase("2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLiveBroadcast;
    }

    /**
     * Checks run in a fixed order: enrolment, then the load-error details, then state 3. It then
     * toggles on mMicState: 0, 3 or 5 raise the hand, 1 cancels the request, and 2 stops speaking
     * with signals.
     */
    @Override
    public void resposeSpeak() {
        if (!isApplyCourse()) {
            ToastUtil.showToast(R.string.tip_cannot_speak);
            return;
        }
        //连麦操作
        if (mPlayerState == -1) {//请求接口出错
            // In state -1, a null result or code "-413" or "-412" gets its own toast; other codes
            // fall through to the generic not-in-progress toast because the state is not 3.
            if (null == mPlayDynamicResult) {
                ToastUtil.showToast("当前不能发言！");
                return;
            } else if (0 != mPlayDynamicResult.code) {
                if ("-413".equals("" + mPlayDynamicResult.code)) {
                    ToastUtil.showToast("不能在当前班级发言");
                    return;
                } else if ("-412".equals("" + mPlayDynamicResult.code)) {
                    ToastUtil.showToast("老师还未上课");
                    return;
                }
            }
        }

        if (mPlayerState != 3) {
            ToastUtil.showToast(R.string.tip_play_not_going);
            return;
        }

        if (mMicState == 0 || 3 == mMicState || 5 == mMicState) {
            setSpeakStatus(1);
        } else if (1 == mMicState) {
            sendRequestCancelRaiseHand();
        } else if (2 == mMicState) {
            closeSpeakerBySelf(true);
        }
    }

    @Override
    public void setSpeakStatus(int status) {
        // Only status 1 sends the ask signal and starts the 60 s countdown; the other listed
        // values cancel it, and a value not listed leaves the timer running as it was.
        switch (status) {
            case -1:
                mMicState = -1;
                mMicState = 0;
                mLeftToolSpeakRequestTimer.cancel();
                break;
            case 0:
                mMicState = 0;
                mLeftToolSpeakRequestTimer.cancel();
                break;
            case 1:
                mMicState = 1;
                sendRequestRaiseHand();
                mLeftToolSpeakRequestTimer.start();
                break;
            case 2:
                mMicState = 2;
                mLeftToolSpeakRequestTimer.cancel();
                break;
            case 3:
                mMicState = 3;
                mLeftToolSpeakRequestTimer.cancel();
                break;
            case 5:
                mMicState = 5;
                mLeftToolSpeakRequestTimer.cancel();
                break;
        }
        // The stored and broadcast value is always the argument itself, so receivers see exactly
        // the status passed in.
        mMicState = status;
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_UPDATE_MIC_STATUS");
        intent.putExtra("ACTION_PLAY_VIDEO_OPTION_UPDATE_MIC_STATUS_INFO", mMicState);
        mPlayVideoView.getContext().sendBroadcast(intent);

    }


    @Override
    public void showSpeakConfirm() {
        // The dialog is shown before its size is set and its content replaced; measuring with
        // UNSPECIFIED specs gives the layout's natural size, which then becomes the window size.
        AlertDialog openSpeakDialog = new AlertDialog.Builder(mPlayVideoView.getContext(), R.style.custom_dialog).create();
        openSpeakDialog.show();
        View view = View.inflate(mPlayVideoView.getContext(), R.layout.popupview_play_video_speak_confirm, null);
        WindowManager.LayoutParams lp = openSpeakDialog.getWindow().getAttributes();

        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

        lp.width = view.getMeasuredWidth();
        lp.height = view.getMeasuredHeight();
        openSpeakDialog.getWindow().setAttributes(lp);

        openSpeakDialog.setCanceledOnTouchOutside(true);
        openSpeakDialog.setContentView(view);
        CheckBox cbCamera = (CheckBox) view.findViewById(R.id.cb_camera);
        // The camera starts unchecked, so speaking begins with the camera off unless the user
        // checks it.
        cbCamera.setChecked(false);
        // Declining sends a "refuse" signal on 1002 with the login uid and token, then closes the
        // dialog without changing mMicState.
        view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送拒绝消息
                MyWebSocketManager.getInstance(mPlayVideoView.getContext()).sendMessage("signal", "refuse", 1002, UserManager.getInstance().getLoginUser().uid, UserManager.getInstance().getLoginUser().token);
                openSpeakDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checkbox is read before showSpeaker, so the choice is in place when
                // setSpeakView later passes it on.
                mIsSpeakerOpenCamera = cbCamera.isChecked();
                showSpeaker();
                openSpeakDialog.dismiss();
            }
        });
    }

    @Override
    public void showSpeaker() {

        // Without mPermission only a toast appears; mMicState and local video stay unchanged.
        if (mPlayVideoView.getContext().mPermission) {
            // State 2 cancels the request countdown before local video is turned on.
            setSpeakStatus(2);
            speakSetVideo(true);
            Intent intent = new Intent("ACTION_PLAY_VIDEO_SPEAKER_START");
            mPlayVideoView.getContext().sendBroadcast(intent);
        } else {
            ToastUtil.showToast("需要录音或者摄像头权限，才能发言，请去权限管理开启！");
        }
    }

    @Override
    public void closeSpeaker() {
        // State 5 and the video shutdown come before the close broadcast, so receivers see the
        // final state.
        setSpeakStatus(5);
        speakSetVideo(false);
        //通知关闭发言
        Intent intent = new Intent("ACTION_PLAY_VIDEO_SPEAKER_CLOSE");
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    @Override
    public void closeSpeakerBySelf(boolean sendSignal) {
        // Local shutdown always happens; with sendSignal, "cancel" on 1002 and "stop" on 1004 are
        // sent using the login uid and token. unInit, resposeSpeak and closeAllSpeaker all pass
        // true.
        closeSpeaker();
        if (sendSignal) {
            MyWebSocketManager.getInstance(mPlayVideoView.getContext()).sendMessage("signal", "cancel", 1002, UserManager.getInstance().getLoginUser().uid, UserManager.getInstance().getLoginUser().token);
            //发送停止发言
            MyWebSocketManager.getInstance(mPlayVideoView.getContext()).sendMessage("signal", "stop", 1004, UserManager.getInstance().getLoginUser().uid, UserManager.getInstance().getLoginUser().token);
        }
    }

    @Override
    public void showOtherSpeaker(int uid, String imgUrl, String username) {
        TLog.analytics(TAG, "他人发言  imageUrl = " + imgUrl + " , speakerName = " + username);
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW");
        intent.putExtra("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW_UID", uid);
        intent.putExtra("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW_IMURL", imgUrl);
        intent.putExtra("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW_NAME", username);
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    @Override
    public void hideOtherSpeaker(int uid) {
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_HIDE");
        intent.putExtra("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW_UID", uid);
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    @Override
    public void closeAllSpeaker() {
        closeSpeakerBySelf(true);
    }

    @Override
    public void setSpeakView(ArrayList<PlayVideoInteractSpeakerFragment> mAllSpeakerFragmentArray, int localUid) {
        // Passes the current camera choice along with the fragment list and local uid.
        mAgoraInteract.setSpeakView(mAllSpeakerFragmentArray, localUid, mIsSpeakerOpenCamera);
    }

    /**
     * 请求发言
     */
    private void sendRequestRaiseHand() {
        // 发出请求举手信息
        MyWebSocketManager.getInstance(mPlayVideoView.getContext()).sendMessage("signal", "ask", 1002, 0, "");
    }

    /**
     * setSpeakStatus(3) runs first, which cancels the countdown and broadcasts state 3; the cancel
     * signal then goes out with uid 0 and an empty token, unlike closeSpeakerBySelf, which sends
     * login credentials.
     */
    private void sendRequestCancelRaiseHand() {
        //发送消息取消请求发言
        setSpeakStatus(3);
        MyWebSocketManager.getInstance(mPlayVideoView.getContext()).sendMessage("signal", "cancel", 1002, 0, "");
    }


    //互动连麦倒计时
    private final CountDownTimer mLeftToolSpeakRequestTimer = new CountDownTimer(60 * 1000, 1000) {
        // Broadcasts the whole seconds left; for example, 59 500 ms remaining shows "59".
        @Override
        public void onTick(long millisUntilFinished) {
            Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_SET_SPEAK_TEXT");
            intent.putExtra("ACTION_PLAY_VIDEO_OPTION_SET_SPEAK_TEXT_INFO", String.valueOf(millisUntilFinished / 1000));
            mPlayVideoView.getContext().sendBroadcast(intent);
        }

        @Override
        public void onFinish() {
            //取消本次请求;
            sendRequestCancelRaiseHand();
            // sendRequestCancelRaiseHand has already set and broadcast state 3; this call then
            // sets and broadcasts 0, so a timed-out request ends at 0, not 3.
            setSpeakStatus(0);
        }
    };


    /**
     * 避免活动销毁时，出现内存泄露
     * 1. 使用一个静态的handler 内部类
     * 2. 弱引用持有外部类
     * 3. 在业务逻辑真正结束时，应该取消消息队列
     */
    private static final class MyHandler extends Handler {
        /**
         * Only a weak reference is held, so queued delayed uploads do not keep the presenter alive
         * after the screen is gone.
         */
        private WeakReference<PlayVideoInteractPresenter> presenterWeakRef;

        MyHandler(PlayVideoInteractPresenter presenter) {
            presenterWeakRef = new WeakReference<>(presenter);
        }


        @Override
        public void handleMessage(Message msg) {

            PlayVideoInteractPresenter presenter = presenterWeakRef.get();

            // 弱引用为空，则说明外部类对象已被回收
            if (presenter == null) {
                return;
            }

            switch (msg.what) {
                case MSG_KEY_UPLOAD_PLAY_LOG://上传log
                    // sendPostPlayLog queues the next message itself, so each handled message
                    // continues the one-minute loop until it stops rescheduling.
                    presenter.sendPostPlayLog();
                    break;
            }
        }
    }

}
