/*
 * Drives a video play screen: it fetches plan info for the context's plan id, turns the response
 * into CDN line and stream lists, builds a playback URL and hands it to the context's player
 * fragment, then reacts to player callbacks. An integer player state (0 reset, 2 prepared, 3
 * playing, 4 paused, 5 completed, -1 failed) gates progress ticks, log uploads, pausing and
 * speaking. A weak-referenced Handler repeats progress updates about once a second and play-log
 * uploads once a minute. Most UI changes go out as broadcast Intents. init() must run before any
 * loading, since it creates the Handler and Settings, and unInit() releases the player, voice chat
 * and timers.
 */
package com.teldeto.android.presenter.mode_play_video;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.teldeto.android.AppContext;
import com.teldeto.android.MyWebSocketManager;
import com.teldeto.android.R;
import com.teldeto.android.Settings;
import com.teldeto.android.ShowRedPacketDialogManger;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.LoginResult;
import com.teldeto.android.bean.PlayPlanInfoResult;
import com.teldeto.android.bean.PlayVideoLogParams;
import com.teldeto.android.bean.StudentCommentResult;
import com.teldeto.android.bean.User;
import com.teldeto.android.bean.mode_note.PlayerNoteListResult;
import com.teldeto.android.ui.mode_play_video.IPlayVideoFrameView;
import com.teldeto.android.util.AgoraNormal;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayVideoFramePresenter implements IPlayVideoFramePresenter {

    private static final String TAG = PlayVideoFramePresenter.class.getName();

    /**
     * Message codes for MyHandler; each code has at most one pending message, because every sender
     * removes the old one first.
     */
    private static final int MSG_KEY_UPLOAD_PLAY_LOG = 0; //每隔一分钟，上传学习记录
    private static final int MSG_KEY_UPDATE_PROGRESS = 2; // 视频进度

    private final static int PLAY_PERMISSION_DEFAULT = 0;
    private final static int PLAY_PERMISSION_FREE = 1;
    /**
     * Only this value is tested: MyHandler compares getPlayPermission() with it to run the
     * trial-time limit for users who have not applied.
     */
    private final static int PLAY_PERMISSION_TRY_SEE = 2;

    private final static String URL_PARAM_KEY_TOKEN = "token";
    private final static String URL_PARAM_KEY_PLANID = "planid";

    public IPlayVideoFrameView mPlayVideoView;
    public PlayPlanInfoResult mPlayInfoResult;
    private StudentCommentResult mStudentCommentResult;

    private Settings mSettings;

    private List<PlayPlanInfoResult.StreamEntity> mStreamList;

    /**
     * One buffer that handlePlayUrl and handleLinePlayUrl clear and rebuild; its query part
     * carries the token, which is why only the part before '?' is logged.
     */
    private StringBuffer mPlayUrl = new StringBuffer();

    private int mPosition;
    private int mDuration;
    /**
     * Player state shared by callbacks, handler ticks and user actions; see the overview for the
     * values this class writes.
     */
    private int mPlayerState = 0;
    /**
     * Last pause or play choice made through handlePauseOrStart (4 or 3). handleVideoStart resumes
     * only when this is 3, so a resume from the mobile-network dialog does not override a pause
     * the user chose.
     */
    private int mUserOperatePlayerState = 3;

    private AgoraNormal mAgoraNormal;

    /**
     * Log payload rebuilt on each successful plan-info load; mVideoBf collects one buffering
     * record at a time before it is added to the payload's bf list.
     */
    private PlayVideoLogParams mPlayVideoLogParams = null;
    private PlayVideoLogParams.BfEntity mVideoBf = null;
    /**
     * Set once when the first URL is handed to the player and once at first render; their
     * difference becomes vst in milliseconds.
     */
    private long mVideoPrepareBegin;
    private long mVideoPrepareEnd;
    /**
     * Taken when the presenter is constructed; lgt and lct in the play log are milliseconds
     * measured from here.
     */
    private long mPlayVideoLogParamsStartTime = System.currentTimeMillis();
    private MyHandler mHandlerMsg;
    /**
     * Set by switchVideoDefinition and cleared at the next render start, where playback seeks to
     * mTagPosition.
     */
    private boolean mIsChangeVideoDefinition = false;
    /**
     * Playback position in milliseconds captured just before a definition or line switch, used to
     * seek back after the new URL renders.
     */
    private int mTagPosition;
    /**
     * When true, the next render start seeks to mPosition (non-live only) and clears the flag.
     */
    private boolean mIsRebackView = false;
    private boolean mIsChangeVideoLine = false;

    private boolean mIsLiveBroadcast = false;//标识是否是直播课
    private boolean mIsRtmp = false;//标识是否是rtmp

    private boolean mIsMoveInternetPlay;

    private boolean mIsThumbsDownload = false; //标识是否开始下载快进缩略图

    /**
     * Counts -401 replies across this presenter's life: the first starts an automatic re-login,
     * the second sends the user to the login screen.
     */
    private int mTokenErrorCount = 0;//登录信息失败次数

    private boolean mIsSeekbarDrag = false;

    /**
     * Keeps a second plan-info request from starting while one is in flight; both callback paths
     * reset it.
     */
    private boolean mIsRequestData = false;

    // CDN列表
    public String mClassId;
    public String mCourseId;
    public String mTeacherId;
    private List<PlayPlanInfoResult.RtmpEntity> mCdnRtmpList = new ArrayList<>();
    private List<PlayPlanInfoResult.HlsEntity> mCdnHlsList = new ArrayList<>();
    /**
     * Drives the definition toggle: true means the current stream is named 原画 or 高清, so the next
     * toggle picks another stream.
     */
    private boolean mIsSrcDefinition = true;// 是否是原画
    /**
     * Index into mCdnRtmpList or mCdnHlsList, whichever matches mIsRtmp.
     */
    private int mCurrentCdnLineIdx = 0; //CDN线路索引
    /**
     * Index into mStreamList; handleLinePlayUrl uses it to keep the same definition when the line
     * changes.
     */
    private int mCurrentDefinitionIdx = 0; //清晰度索引

    public List<PlayerNoteListResult.ResultEntity.ItemsEntity> mPlayerNoteList = new ArrayList<>();
    private PlayerNoteListResult.ResultEntity.ItemsEntity mBeforeSeekToPlayerNote;

    /**
     * Parsed from plan.LeaveMessageNum, 0 when that fails, and raised by addMyQuestionNum.
     */
    private int mQuestionNum = 0;

    /**
     * 定时器，每隔1分钟
     */
    private CountDownTimer mWaitCourseTimer;
    /**
     * Milliseconds from server time to the course start, computed in the -412 branch of
     * showPlayerStatusErrorView.
     */
    private long mWaitCourseMillisInFuture;
    private final long TIMER_WAIT_COURSE_COUNT_DOWN_INTERVAL = 1 * 60 * 1000; //1分钟

    private int mMicState = 0; //左侧工具栏发言的状态(-1: 初始化; 0: 发言不可用; 1: 申请发言; 2: 发言; 3: 停止发言，等待老师处理)

    /**
     * The view supplies the context, the player fragment and the shared comm presenter used by
     * nearly every method, so it must not be null.
     */
    public PlayVideoFramePresenter(IPlayVideoFrameView videoFrameView) {
        mPlayVideoView = videoFrameView;
    }

    @Override
    public void init() {
        // Created first because the handler-based methods need it; the no-argument Handler
        // attaches to the looper of the thread that calls init.
        mHandlerMsg = new MyHandler(this);
        // initial AGORA
        initAgora();

        // initial player setting
        initPlayer();

        // Saved choice to play on mobile data; handleNoWifiPlay skips its dialog when it is true,
        // and the dialog's confirm button sets it.
        mIsMoveInternetPlay = AppContext.get("moveInternetPlay", false);
    }

    @Override
    public void unInit() {
        // A pending request is cancelled or an active speaker stopped before leaving, so the
        // server is told the user is gone. This runs before the voice chat and the player are
        // released, because closing the speaker replays the player.
        if (1 == mMicState) {
            // 申请发言中，取消申请
            sendRequestCancelRaiseHand();
        } else if (2 == mMicState) {
            // 发言中
            closeSpeakerBySelf(true);
        }

        unInitAgora();
        unInitPlayer();

        ShowRedPacketDialogManger.getInstance().ondestoryRedPacketDialog();

        if (null != mLeftToolSpeakRequestTimer) {
            mLeftToolSpeakRequestTimer.cancel();
        }

        if (mWaitCourseTimer != null) {
            mWaitCourseTimer.cancel();
        }

        if (mHandlerMsg != null) {
            mHandlerMsg.removeMessages(MSG_KEY_UPLOAD_PLAY_LOG);
        }

        System.gc();
    }

    @Override
    public boolean isApplyCourse() {
        // A missing result or plan counts as not applied, so the speak button and flower request
        // stay off until plan info arrives.
        if (mPlayInfoResult == null) return false;
        if (mPlayInfoResult.plan == null) return false;
        // 动态去获取是否已经报名
        return "1".equals(mPlayInfoResult.plan.apply) ? true : false;
    }

    private void initPlayer() {
        FrameLayout floatPlayVideoPlayer = mPlayVideoView.getFloatPlayVideoPlayer();
        if (null != floatPlayVideoPlayer) {
            floatPlayVideoPlayer.setVisibility(View.VISIBLE);
        }

        mSettings = new Settings(mPlayVideoView.getContext());
        // Loads the native player libraries with the default loader; the profiling started here is
        // ended in unInitPlayer.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    private void unInitPlayer() {
        FrameLayout floatPlayVideoPlayer = mPlayVideoView.getFloatPlayVideoPlayer();
        if (null != floatPlayVideoPlayer) {
            floatPlayVideoPlayer.setVisibility(View.GONE);
        }

        mPlayVideoView.getContext().mPVPlayerViewFragment.releaseIjkPlayer();
        mPlayerState = 0;
        IjkMediaPlayer.native_profileEnd();
    }


    @Override
    public void sendRequestPlayInfoData() {
        // 当前正在请求数据
        if (mIsRequestData) return;

        // Cleared in both onSuccess and onFailure, so the -401 re-login path and the wait-course
        // timer can request again.
        mIsRequestData = true;
        mPlayVideoView.getCommPresenter().showPlayerStatusFirstLoadingView();
        GN100Api.playPlanInfo(mPlayVideoView.getContext().mPlanId, mHandlerPlayInfoApi);
    }

    @Override
    public PlayPlanInfoResult getPlanInfoReselt() {
        return mPlayInfoResult;
    }

    private static final String offLineJsonStr = "{\"cols\": 0,\"rows\": 0,\"width\": 0,\"height\": 0,\"last_num\": 0,\"interval\": 0,\"data\": []}";

    /** playinfo接口回调 */
    private final TextHttpCallback mHandlerPlayInfoApi = new TextHttpCallback() {

        @Override
        public void onSuccess(int code, Header[] headers, String respone) {
            // Handles one plan-info reply: a recorded plan whose status is still normal or initial
            // shows the waiting view, any other reply without error starts playback, and error
            // replies choose between load failure, re-login and an error view.
            TLog.analytics(TAG, "playInfo " + respone);
            mIsRequestData = false;
            try {
                // The normalized JSON is parsed here and also passed on to handleCDNLine, which
                // reads each CDN line's object from it by key.
                String json = procResponseThumb(respone);
                mPlayInfoResult = StringUtil.jsonToObject(json, PlayPlanInfoResult.class);
                if (mPlayInfoResult != null && mPlayInfoResult.error == null) {
                    // 是否是回放
                    if (mPlayInfoResult.streamType.equalsIgnoreCase("recorded")
                            && (mPlayInfoResult.plan.plan_status.equalsIgnoreCase("normal")
                                || mPlayInfoResult.plan.plan_status.equalsIgnoreCase("initial"))) {
                        showPlayerStatusErrorView("-412");
                    } else {
                        handleRequestPlayInfoDataSuccess(json);
                    }

                } else {

                    // Error replies mark the player failed, so resposeSpeak can report the error
                    // code and onPlayerError keeps the same view.
                    mPlayerState = -1;

                    // When the result is null the second test is never reached, so error.code is
                    // read only for a non-null result.
                    if (mPlayInfoResult == null || "-410".equals(mPlayInfoResult.error.code)) {
                        // 无数据或直播换课(-410)，显示加载失败
                        mPlayVideoView.getCommPresenter().showPlayerStatusLoadingFailedView();
                        mPlayVideoView.getCommPresenter().teacherInfoHide();
                        return;
                    }

                    if ("-401".equals(mPlayInfoResult.error.code)) {
                        showPlayerStatusErrorView(mPlayInfoResult.error.code);

                        // 登录信息过期了，自动重新登录
                        mTokenErrorCount++;

                        // Example: the first -401 raises the count to 1 and logs in again; if the
                        // retried request also returns -401 the count becomes 2 and the user is
                        // logged out.
                        if (mTokenErrorCount > 1) {
                            ToastUtil.showToast("请重新登录");
                            UserManager.getInstance().logout();
                            UIHelper.showLoginActivity(AppContext.getInstance());
                            mPlayVideoView.getContext().finish();
                            return;
                        }

                        DialogUtil.showWaitDialog(mPlayVideoView.getContext(), "登录信息已失效，正在重新登录", true);
                        User loginUser = UserManager.getInstance().getLoginUser();
                        // Logs in with the stored credentials; on success the new token is saved
                        // and plan info is requested again, which comes back through this same
                        // callback.
                        GN100Api.login(loginUser.username, loginUser.password, "", "", new TextHttpCallback() {
                            @Override
                            public void onFailure(int code, Header[] headers, String respone,
                                                  Throwable error) {
                                DialogUtil.hideWaitDialog();
                                ToastUtil.showToast("自动登录失败，请重新登录");
                                UserManager.getInstance().logout();
                                UIHelper.showLoginActivity(AppContext.getInstance());
                                mPlayVideoView.getContext().finish();
                            }

                            @Override
                            public void onSuccess(int code, Header[] headers, String respone) {
                                DialogUtil.hideWaitDialog();
                                LoginResult result = StringUtil.jsonToObject(respone, LoginResult.class);
                                if (result != null && result.OK() && result.result != null && result.result.token != null) {
                                    AppContext.getInstance().setProperty("user.token", result.result.token);
                                    // 重新请求playinfo
                                    sendRequestPlayInfoData();
                                } else {
                                    ToastUtil.showToast("自动登录失败，请重新登录");
                                    UserManager.getInstance().logout();
                                    UIHelper.showLoginActivity(AppContext.getInstance());
                                    mPlayVideoView.getContext().finish();
                                }
                            }
                        });

                        return;
                    }

                    // Other error codes still store class and course ids for getClassId and
                    // getCourseId before the matching error view is shown.
                    mClassId = mPlayInfoResult.plan.classId;
                    mCourseId = mPlayInfoResult.plan.courseId;

                    showPlayerStatusErrorView(mPlayInfoResult.error.code);
                    mPlayVideoView.getCommPresenter().teacherInfoHide();
                }

            } catch (Exception e) {
                // Any exception while parsing or starting playback, such as a missing field, ends
                // as a load failure instead of escaping the callback.
                TLog.error(TAG, e.getLocalizedMessage());
                mPlayerState = -1;
                if (mPlayVideoView.getCommPresenter() != null) {
                    mPlayVideoView.getCommPresenter().showPlayerStatusLoadingFailedView();
                }
            }
        }

        @Override
        public void onFailure(int code, Header[] headers, String respone,
                              Throwable error) {
            // A network failure clears the in-flight guard, so the user can trigger a new request.
            TLog.analytics(TAG, "playInfo load failed");
            mIsRequestData = false;
            mPlayerState = -1;
            mPlayVideoView.getCommPresenter().showPlayerStatusLoadingFailedView();
        }
    };

    /**
     * When the string form of "thumbs" is 10 characters or shorter, for example "{}" or "[]", it
     * is replaced by the empty placeholder so later parsing gets a thumbs object with an empty
     * data list. If reading the JSON fails, the response is returned unchanged.
     */
    private String procResponseThumb(String respone) {
        try {

            JSONObject json = new JSONObject(respone);
            String thumbs = json.getString("thumbs");
            if (thumbs == null) {
                // 如果“thumbs”为null，构造一个空的json对象
                json.put("thumbs", new JSONObject(offLineJsonStr));
                respone = json.toString();
            } else if (thumbs.length() <= 10) {
                // 如果“thumbs”大小小于等于10,重新构造json字符串给替换了。
                json.put("thumbs", new JSONObject(offLineJsonStr));
                respone = json.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return respone;
    }

    /**
     * The order matters: parsePlayType sets mIsRtmp and mIsLiveBroadcast, handleCDNLine fills the
     * list for that type and picks the default line, handleShowPlayStreamOption takes that line's
     * streams, and handlePlayUrl builds the first URL; handlePlayLogInfo then reads the chosen
     * line's cdnId.
     */
    private void handleRequestPlayInfoDataSuccess(String reponse) {
        if (mPlayInfoResult != null && mPlayInfoResult.plan != null && (mCdnRtmpList != null || mCdnHlsList != null)) {
            mClassId = mPlayInfoResult.plan.classId;
            mCourseId = mPlayInfoResult.plan.courseId;

            parsePlayType();
            handlePlayerType(mIsLiveBroadcast);
            handleCDNLine(reponse);
            handleShowPlayStreamOption();
            // The first URL always uses stream 0; the default definition found below changes
            // mCurrentDefinitionIdx, which later line switches use.
            handlePlayUrl(0);

            mPlayVideoView.getCommPresenter().getNotice();
            mPlayVideoView.getCommPresenter().getRedPacketList();

            handlePlayLogInfo();

            mTeacherId = mPlayInfoResult.plan.teacherId;
            mCourseId = mPlayInfoResult.plan.courseId;

            // Flowers are requested only for rtmp plans the user has applied to.
            if ("rtmp".equals(mPlayInfoResult.playmode) && isApplyCourse()) {
                mPlayVideoView.getCommPresenter().sendRequestGetFlower();
            }

            mPlayVideoView.getCommPresenter().teacherInfoShow();
            Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_TEACHER_INFO_SET");
            mPlayVideoView.getContext().sendBroadcast(intent);
            mPlayVideoView.getCommPresenter().setTeacherFlowerNum(mPlayInfoResult.teacherFlowerNum);

            // 默认清晰度
            for (int idx = 0; idx < mStreamList.size(); idx++) {
                PlayPlanInfoResult.StreamEntity streamEntity = mStreamList.get(idx);
                if (!TextUtils.isEmpty(mPlayInfoResult.default_clear)
                        && mPlayInfoResult.default_clear.equalsIgnoreCase(streamEntity.name)) {
                    mCurrentDefinitionIdx = idx;
                }
            }

            // mVideoPrepareBegin is set only on the first URL, so vst measures the first load, not
            // later switches or retries.
            if (!TextUtils.isEmpty(mPlayUrl)) {
                mPlayVideoView.getContext().mPVPlayerViewFragment.setPlayUrl(mPlayUrl.toString());
                mPlayVideoView.getContext().mPVPlayerViewFragment.setPlayStatus(0);
                if (mVideoPrepareBegin == 0) {
                    mVideoPrepareBegin = System.currentTimeMillis();
                }
            }

            downloadThumbs();

            // Live plans start in state 0 and others in -1; setSpeakStatus stores the value it is
            // given, so that value is what the broadcast carries.
            if (isLiveBroadcast()) {
                setSpeakStatus(0);
            } else {
                setSpeakStatus(-1);
            }

            if (1 == mPlayInfoResult.course.isHiddenChat) {
                mPlayVideoView.getContext().sendBroadcast(new Intent("ACTION_PLAY_VIDEO_CHAT_HIDE"));
            } else {
                mPlayVideoView.getContext().sendBroadcast(new Intent("ACTION_PLAY_VIDEO_CHAT_SHOW"));
            }

            if (1 == mPlayInfoResult.course.isHiddenCourseComment) {
                mPlayVideoView.getCommPresenter().setIsHideComment(true);
            } else {
                mPlayVideoView.getCommPresenter().setIsHideComment(false);
                mPlayVideoView.getCommPresenter().sendRequestGetCommentData();
            }

            try {
                // LeaveMessageNum is text; any parse failure, including null, gives 0.
                mQuestionNum = Integer.parseInt(mPlayInfoResult.plan.LeaveMessageNum);
            } catch (Exception e) {
                e.printStackTrace();
                mQuestionNum = 0;
            }
        } else {
            mPlayVideoView.getCommPresenter().teacherInfoHide();
        }
    }

    @Override
    public void parsePlayType() {
        if (mPlayInfoResult == null) return;
        try {
            // 解析播放类型
            if ("rtmp".equals(mPlayInfoResult.playmode)) {
                // rtmp播放模式
                mIsRtmp = true;
            } else  if ("hls".equals(mPlayInfoResult.playmode)){
                // hls播放模式
                mIsRtmp = false;
            } else {
                mIsRtmp = false;
            }

            // 是否直播或者普通课程
            if ("living".equals(mPlayInfoResult.plan.plan_status)) {
                // Player setting 2 is stored only for live rtmp; every other case stores 1.
                mIsLiveBroadcast = true;

                if (mIsRtmp) {
                    mSettings.setPlayer(2);
                } else {
                    mSettings.setPlayer(1);
                }
            } else {
                mIsLiveBroadcast = false;
                mSettings.setPlayer(1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void handleCDNLine(String respone) {
        try {

            // Each line entry names, through its rtmp or hls field, a top-level object in the
            // response, which is parsed into an entity and appended. The last entry whose
            // defaultType is "1" sets the line index; with none the index stays. A missing object
            // throws, is caught below and leaves the entries added before it.
            JSONObject json = new JSONObject(respone);

            if (mIsRtmp) {
                mCdnRtmpList.clear();
                if (mPlayInfoResult.cdn_rtmp != null) {
                    if (mPlayInfoResult.cdn_rtmp.size() > 0) {
                        for(int idx=0;idx<mPlayInfoResult.cdn_rtmp.size();idx++) {
                            PlayPlanInfoResult.RtmpLineInfoEntity rtmpLineInfo = mPlayInfoResult.cdn_rtmp.get(idx);
                            PlayPlanInfoResult.RtmpEntity rtmpEntity = StringUtil.jsonToObject(json.optJSONObject(rtmpLineInfo.rtmp).toString(), PlayPlanInfoResult.RtmpEntity.class);
                            mCdnRtmpList.add(rtmpEntity);
                            if (rtmpLineInfo.defaultType.equalsIgnoreCase("1")) {
                                //有默认线路，从rtmp列表取默认线路
                                mCurrentCdnLineIdx = idx;
                            }
                        }
                    }
                }
            } else {
                mCdnHlsList.clear();
                if (mPlayInfoResult.cdn_hls != null) {
                    if (mPlayInfoResult.cdn_hls.size() > 0) {
                        for(int idx=0;idx<mPlayInfoResult.cdn_hls.size();idx++) {
                            PlayPlanInfoResult.HlsLineInfoEntity hlsLineInfo = mPlayInfoResult.cdn_hls.get(idx);
                            PlayPlanInfoResult.HlsEntity hlsEntity = StringUtil.jsonToObject(json.optJSONObject(hlsLineInfo.hls).toString(), PlayPlanInfoResult.HlsEntity.class);
                            mCdnHlsList.add(hlsEntity);
                            if (hlsLineInfo.defaultType.equalsIgnoreCase("1")) {
                                //有默认线路，从hls列表取默认线路
                                mCurrentCdnLineIdx = idx;
                            }
                        }
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void handleShowPlayStreamOption() {
        try {
            // 根据播放类型取当前线路的清晰度列表
            mStreamList = mIsRtmp ? mCdnRtmpList.get(mCurrentCdnLineIdx).streamList : mCdnHlsList.get(mCurrentCdnLineIdx).detail;
        } catch (Exception ex) {
            TLog.error(TAG, ex.getLocalizedMessage());
        }
    }

    @Override
    public void handlePlayUrl( int streamOption) {
        // For rtmp the result is url/stream?token=T&planid=P, plus &keyName=keyValue when the
        // stream has both; for hls it is url/stream?keyName=keyValue. streamOption indexes the
        // current line's stream list.
        if( mPlayUrl.length()!= 0){
            mPlayUrl.delete(0, mPlayUrl.length());
        }

        // 解析cdn线路
        if (mIsRtmp) {
            //rtmp类型
            mPlayUrl.append(mCdnRtmpList.get(mCurrentCdnLineIdx).url);
            if (mCdnRtmpList.get(mCurrentCdnLineIdx).streamList != null) {
                mPlayUrl.append("/").append(mCdnRtmpList.get(mCurrentCdnLineIdx).streamList.get(streamOption).stream);
            }
            mPlayUrl.append("?").append(URL_PARAM_KEY_TOKEN).append("=").append(mPlayInfoResult.user.token);
            mPlayUrl.append("&").append(URL_PARAM_KEY_PLANID).append("=").append(mPlayInfoResult.plan.planId);
            if (mCdnRtmpList.get(mCurrentCdnLineIdx).streamList != null) {
                PlayPlanInfoResult.StreamEntity streamEntity = mCdnRtmpList.get(mCurrentCdnLineIdx).streamList.get(streamOption);

                if (streamEntity != null && streamEntity.keyName != null && !streamEntity.keyName.isEmpty() && streamEntity.keyValue != null && !streamEntity.keyValue.isEmpty()) {
                    mPlayUrl.append("&").append(streamEntity.keyName).append("=").append(streamEntity.keyValue);
                }

            }

        } else {
            //hls类型
            mPlayUrl.append(mCdnHlsList.get(mCurrentCdnLineIdx).url);
            if(mCdnHlsList.get(mCurrentCdnLineIdx).detail!= null){
                mPlayUrl.append("/").append(mCdnHlsList.get(mCurrentCdnLineIdx).detail.get(streamOption).stream);
            }
            mPlayUrl.append("?").append(mCdnHlsList.get(mCurrentCdnLineIdx).detail.get(streamOption).keyName)
                    .append("=").append(mCdnHlsList.get(mCurrentCdnLineIdx).detail.get(streamOption).keyValue);
        }

        // 参数中含有token等密钥，不写入日志
        int queryStart = mPlayUrl.indexOf("?");
        TLog.analytics(TAG, "mPlayUrl = " + (queryStart >= 0 ? mPlayUrl.substring(0, queryStart) : mPlayUrl));

    }

    /**
     * Same layout as handlePlayUrl, but for the given line and mCurrentDefinitionIdx, and the rtmp
     * form carries no stream key pair. The caller stores lineIdx as the current line only after
     * this returns.
     */
    private void handleLinePlayUrl(int lineIdx) {
        if( mPlayUrl.length()!= 0){
            mPlayUrl.delete(0, mPlayUrl.length());
        }

        if (mIsRtmp) {
            // rtmp类型
            mPlayUrl.append(mCdnRtmpList.get(lineIdx).url);
            if (mCdnRtmpList.get(lineIdx).streamList != null) {
                mPlayUrl.append("/").append(mCdnRtmpList.get(lineIdx).streamList.get(mCurrentDefinitionIdx).stream);
            }
            mPlayUrl.append("?").append(URL_PARAM_KEY_TOKEN).append("=").append(mPlayInfoResult.user.token);
            mPlayUrl.append("&").append(URL_PARAM_KEY_PLANID).append("=").append(mPlayInfoResult.plan.planId);
        } else {
            // hls类型
            mPlayUrl.append(mCdnHlsList.get(lineIdx).url);
            if(mCdnHlsList.get(lineIdx).detail!= null){
                mPlayUrl.append("/").append(mCdnHlsList.get(lineIdx).detail.get(mCurrentDefinitionIdx).stream);
            }
            mPlayUrl.append("?").append(mCdnHlsList.get(lineIdx).detail.get(mCurrentDefinitionIdx).keyName)
                    .append("=").append(mCdnHlsList.get(lineIdx).detail.get(mCurrentDefinitionIdx).keyValue);
        }

        // 参数中含有token等密钥，不写入日志
        int queryStart = mPlayUrl.indexOf("?");
        TLog.analytics(TAG, "mPlayUrl = " + (queryStart >= 0 ? mPlayUrl.substring(0, queryStart) : mPlayUrl));
    }

    private void handlePlayLogInfo() {
        if (mPlayInfoResult != null) {
            // Takes ip, operator, area and plan ids from the reply; the empty constructor is used
            // only when there is no reply.
            mPlayVideoLogParams = new PlayVideoLogParams(
                    mPlayInfoResult.user.ip.ip,
                    mPlayInfoResult.user.ip.opName,
                    mPlayInfoResult.user.ip.areaName,
                    mPlayInfoResult.plan.organizationUserId,
                    mPlayInfoResult.plan.courseId,
                    mPlayInfoResult.plan.sectionId,
                    mPlayInfoResult.plan.classId,
                    mPlayInfoResult.plan.planId
            );
        } else {
            mPlayVideoLogParams = new PlayVideoLogParams();
        }

        //第一次打开到上报这段时间
        mPlayVideoLogParams.lgt = (int) (System.currentTimeMillis() - mPlayVideoLogParamsStartTime);

        if (!UserManager.getInstance().isLogin()) {
            //非登录时设置为token
            mPlayVideoLogParams.uid = mPlayInfoResult.user.token;
        }


        // Starts an empty buffering record for onPlayerInfo to fill.
        mVideoBf = new PlayVideoLogParams.BfEntity();

        // 设置CDN线路ID
        if (mIsRtmp) {
            //rtmp 类型
            mPlayVideoLogParams.pm = "rtmp";
            mPlayVideoLogParams.cdnid = mCdnRtmpList.get(mCurrentCdnLineIdx).cdnId;
            mPlayVideoLogParams.vid = 0;
        } else {
            //hls 类型
            mPlayVideoLogParams.pm = "hls";
            mPlayVideoLogParams.cdnid = mCdnHlsList.get(mCurrentCdnLineIdx).cdnId;
            if(mIsLiveBroadcast){
                mPlayVideoLogParams.vid = 0;
            }else{
                // A non-numeric videoId throws here; the exception reaches the catch in the
                // plan-info onSuccess and shows load failure.
                mPlayVideoLogParams.vid = Integer.parseInt(mCdnHlsList.get(mCurrentCdnLineIdx).videoId);
            }
        }
    }

    @Override
    public void updateAnsCardHight () {
        // Sizes the answer-card container: full screen height in landscape, and in portrait the
        // height left below a 16:9 video across the screen width, for example 1920 - 1080 * 9 / 16
        // = 1312.5, stored as 1312.
        float screenHeight = TDevice.getScreenHeight();
        float screenWidth = TDevice.getScreenWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPlayVideoView.getFloatAnsCardContainer().getLayoutParams();
        if (TDevice.isLandscape()) {
            params.height = (int)(screenHeight);
        } else {
            params.height = (int)(screenHeight - screenWidth * 9 / 16);
        }
        mPlayVideoView.getFloatAnsCardContainer().setLayoutParams(params);
    }

    @Override
    public boolean isLiveBroadcast() {
        return mIsLiveBroadcast;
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
    public void setRebackView(boolean isReback) {
        mIsRebackView = isReback;
    }

    @Override
    public void setPlayPosition(int position) {
        // Clamps to 1..mDuration; when mDuration is still 0 the stored position is 0.
        if (position <= 0) {
            position = 1;
        }

        mPosition = position > mDuration ? mDuration : position;
    }

    @Override
    public void setPlayStatus(int status) {
        mPlayerState = status;
    }

    @Override
    public int getPlayStatus() {
        return mPlayerState;
    }

    @Override
    public int getPlayPosition() {
        return mPosition;
    }

    @Override
    public int getPlayDuration() {
        return mDuration;
    }

    private void senBroadCast(String strID) {
        Intent it = new Intent(strID);
        mPlayVideoView.getContext().sendBroadcast(it);
    }

    @Override
    public void sendPostPlayLog() {

        // Runs at render start, on prepare, on completion and from each minute's handler message;
        // it sends the current log and schedules the next upload only while playback can still
        // advance.
        if (mPlayVideoLogParams == null) return;

        TLog.analytics(TAG, "sendPostPlayLog mIsLiveBroadcast=" + mIsLiveBroadcast);

        //截止上报时间
        mPlayVideoLogParams.lct = (int) (System.currentTimeMillis() - mPlayVideoLogParamsStartTime);

        try {
            if (mIsLiveBroadcast) {
                //直播时长:  （联网时间 - 课程开始时间）
                mPlayVideoLogParams.ct = (int) (System.currentTimeMillis() / 1000 - mPlayInfoResult.live_starttime);
            } else if (mPlayerState == 5) {
                //播放时长：  正常播放完成的课程，等于播放时长
                mPlayVideoLogParams.ct = mPlayVideoLogParams.tt;
            } else {
                //当前播放时长
                mPlayVideoLogParams.ct = mPlayVideoView.getContext().mPVPlayerViewFragment.getPlayCurrentPosition() / 1000;
            }
        } catch (Exception ex) {
            mPlayVideoLogParams.ct = 0;
        }

        TLog.analytics(TAG, mPlayVideoLogParams.toJson());

        GN100Api.playLog(mPlayInfoResult.playLog, mPlayVideoLogParams, mHandlerPlayLog);

        // Drops any queued upload so that at most one is scheduled after this send.
        mHandlerMsg.removeMessages(MSG_KEY_UPLOAD_PLAY_LOG);

        // No further uploads after back is pressed or after completion; the completion call has
        // already sent its final log above.
        if (mPlayVideoView.getContext().mBackPressed) return;

        if (mPlayerState == 5) return;

        //非直播时,到了视频的最后，不需要计时
        if (!mIsLiveBroadcast) {
            // A recorded video whose position equals its duration gets no further uploads.
            if (mPlayVideoView.getContext().mPVPlayerViewFragment.getPlayCurrentPosition() == mPlayVideoView.getContext().mPVPlayerViewFragment.getPlayTotalDuration()) {
                return;
            }
        }

        //60秒播放记录
        mHandlerMsg.sendEmptyMessageDelayed(MSG_KEY_UPLOAD_PLAY_LOG, 60 * 1000);

        //执行上传记录
        if (mPlayVideoLogParams.lct != 0) {
            //客户端启动到上报一次学习记录时间
            mPlayVideoLogParams.lgt = (int) (System.currentTimeMillis() - mPlayVideoLogParamsStartTime);
            //下次上报时间=上传时间+60秒
            mPlayVideoLogParams.lct = (int) (System.currentTimeMillis() + 1000 * 60 - mPlayVideoLogParamsStartTime);
        }
    }

    /**
     * Only success is logged here.
     */
    private final TextHttpCallback mHandlerPlayLog = new TextHttpCallback() {

        @Override
        public void onSuccess(int code, Header[] headers,String respone) {
            TLog.analytics(TAG, "play log : " + respone);
        }

    };

    /**
     * 试看
     */
    private void handleTrySee() {

        // videoTrialTime is in seconds and the position in milliseconds. Example: "300" gives
        // 300000, so at 300500 ms playback is paused and the dialog shown. The pause sets state 4,
        // which stops the per-second progress tick that calls this method.
        mPosition = mPlayVideoView.getContext().mPVPlayerViewFragment.getPlayCurrentPosition();
        if (Integer.parseInt(mPlayInfoResult.plan.videoTrialTime) * 1000 - mPosition <= 0) {

            // 播放暂停
            handleVideoPause();

            // The VIP button listener is left null when the plan lists no VIP member ids.
            DialogInterface.OnClickListener listener = null;

            //有VIP会员显示监听
            if (mPlayInfoResult.vipNumber != null &&
                    mPlayInfoResult.vipNumber.memberId != null &&
                    mPlayInfoResult.vipNumber.memberId.size() > 0) {

                listener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (UserManager.getInstance().isLogin()) {
                            //跳转到购买VIP界面
                            UIHelper.showVipCenterActivity(mPlayVideoView.getContext());
                        } else {
                            UIHelper.showLoginActivity(mPlayVideoView.getContext());
                        }
                        mPlayVideoView.getContext().finish();
                    }
                };
            }

            //弹出提示框
            DialogUtil.showVideoPlayTraiDialog(mPlayVideoView.getContext(),

                    //报名监听
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (UserManager.getInstance().isLogin()) {
                                //跳转到课程详情页面
                                UIHelper.showCourseDetailActivity(mPlayVideoView.getContext(), mPlayInfoResult.plan.courseId);
                            } else {
                                UIHelper.showLoginActivity(mPlayVideoView.getContext());
                            }
                            PlayVideoFramePresenter.this.mPlayVideoView.getContext().finish();
                        }
                    },

                    //返回监听
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            mPlayVideoView.getContext().finish();
                        }
                    },

                    //VIP会员
                    listener);

        }
    }

    /**视频播放组件消息回调开始**/

    @Override
    public void onPlayerPrepared() {
        // vv "1" marks the prepared report; render start later sets vv to "0". The log payload
        // must already exist, which handlePlayLogInfo ensures before the URL is set.
        mPlayerState = 2;

        mPlayVideoLogParams.vv = "1";

        sendPostPlayLog();

    }

    @Override
    public void onPlayerCompletion() {
        // State 5 makes onPlayerError ignore later errors and stops sendPostPlayLog, definition
        // and line switching from doing more work.
        mPlayerState = 5;

        //停止进度
        removeUpdateProgressMsg();

        //显示播放结束页面
        Intent intent = new Intent("ACTION_PLAY_VIDEO_UPDATE_STATUS_STOP");
        mPlayVideoView.getContext().sendBroadcast(intent);
        mPlayVideoView.getCommPresenter().showPlayerStatusFinishedView();

        //发送播放日志
        sendPostPlayLog();

        mPlayVideoView.getCommPresenter().teacherInfoHide();
    }

    @Override
    public void onPlayerError() {
        // 如果已是播放完成状态，就不置-1，界面不变
        if (mPlayerState == 5) return;

        mPlayerState = -1;
        mPlayVideoView.getCommPresenter().showPlayerStatusLoadingFailedView();

        mPlayVideoView.getCommPresenter().teacherInfoHide();
    }

    @Override
    public void onPlayerInfo(int what) {
        // Codes 701, 702 and 3 are the standard media-player info codes for buffering start,
        // buffering end and first video frame; the 10xxx codes come from the ijk player.
        switch (what) {
            case 701: { // MEDIA_INFO_BUFFERING_START
                TLog.analytics(TAG, "MEDIA_INFO_BUFFERING_START");

                // The record's t list fills in a fixed order: first start records the player
                // position, first end the position, second start wall-clock seconds, second end
                // wall-clock seconds, after which the record joins the log and a new one begins.
                // Events that arrive at any other list size add nothing.
                mVideoBf.b = true;
                int bf_index = mVideoBf.t.size();
                if (bf_index == 0) {
                    //第一次在缓冲的时间
                    mVideoBf.t.add(0, (long) mPlayVideoView.getContext().mPVPlayerViewFragment.getPlayCurrentPosition());
                } else if (bf_index == 2) {
                    //第三次缓冲为开始时间
                    mVideoBf.t.add(2, System.currentTimeMillis() / 1000);
                }

                //显示缓冲提示
                mPlayVideoView.getCommPresenter().showPlayerStatusLoadingView();
                break;
            }

            case 702: { // MEDIA_INFO_BUFFERING_END
                TLog.analytics(TAG, "MEDIA_INFO_BUFFERING_END");

                mVideoBf.b = false;
                int bf_index = mVideoBf.t.size();
                if (bf_index == 1) {
                    //第二次在缓冲的时间
                    mVideoBf.t.add(1, (long) mPlayVideoView.getContext().mPVPlayerViewFragment.getPlayCurrentPosition());

                } else if (bf_index == 3) {
                    //第四次结束
                    mVideoBf.t.add(3, System.currentTimeMillis() / 1000);
                    mPlayVideoLogParams.bf.add(mVideoBf);
                    mVideoBf = new PlayVideoLogParams.BfEntity();
                }

                //隐藏缓冲提示
                mPlayVideoView.getCommPresenter().hidePlayerStatusLoadingView();

                break;
            }

            case 3: { // MEDIA_INFO_VIDEO_RENDERING_START
                TLog.analytics(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");

                // vst is set only at the first render after construction, since mVideoPrepareEnd
                // is never reset.
                if (mVideoPrepareEnd == 0) {
                    mVideoPrepareEnd = System.currentTimeMillis();
                    mPlayVideoLogParams.vst = (int) (mVideoPrepareEnd - mVideoPrepareBegin);
                }
                mPlayVideoLogParams.vv = "0";

                // Total duration in seconds, 0 when the player has none; sendPostPlayLog copies it
                // to ct after completion.
                mPlayVideoLogParams.tt = mPlayVideoView.getContext().mPVPlayerViewFragment.getPlayTotalDuration() > 0 ? mPlayVideoView.getContext().mPVPlayerViewFragment.getPlayTotalDuration() / 1000 : 0;

                //每隔1分钟，提交
                mHandlerMsg.sendEmptyMessage(MSG_KEY_UPLOAD_PLAY_LOG);  //60秒记录，用于监控是否在播放状态

                // 当视频渲染开始时，可以认为该视频已经准备OK,开始加载数据
                handlePlayOnPrepared();

                // 返回到该界面
                if (mIsRebackView) {
                    TLog.analytics(TAG, " seekTo position = " + mPosition);
                    if(!mIsLiveBroadcast){
                        mPlayVideoView.getContext().mPVPlayerViewFragment.setPlaySeekTo(mPosition);
                    }
                    mIsRebackView = false;
                }

                // 切换视频清晰度时，加载完毕界面时，进行播放跳转处理
                if (mIsChangeVideoDefinition) {
                    TLog.analytics(TAG, " seekTo position = " + mTagPosition);
                    if(!mIsLiveBroadcast){
                        mPlayVideoView.getContext().mPVPlayerViewFragment.setPlaySeekTo(mTagPosition);
                    }
                    mIsChangeVideoDefinition = false;
                }

                // 切换线路时，加载完毕界面时，进行播放跳转处理
                if (mIsChangeVideoLine) {
                    TLog.analytics(TAG, " seekTo position = " + mTagPosition);
                    if(!mIsLiveBroadcast){
                        mPlayVideoView.getContext().mPVPlayerViewFragment.setPlaySeekTo(mTagPosition);
                    }
                    mIsChangeVideoLine = false;
                }

                // 隐藏缓冲提示
                mPlayVideoView.getCommPresenter().hidePlayerStatusLoadingView();

                //显示老师信息
                mPlayVideoView.getCommPresenter().teacherInfoShow();

                // A positive start time from the screen's context, given in seconds, is used for
                // one seek and then cleared.
                if (mPlayVideoView.getContext().mStartTime > 0 && mPlayVideoView.getContext().mStartTime < mPlayVideoView.getContext().mPVPlayerViewFragment.getPlayTotalDuration()) {
                    mPlayVideoView.getContext().mPVPlayerViewFragment.setPlaySeekTo(mPlayVideoView.getContext().mStartTime * 1000);
                    mPlayVideoView.getContext().mStartTime = 0;
                }
                break;
            }

            case 10100:
            case 10008:
            case 10009: {
                // 跳转完成或跳转后开始渲染时，隐藏缓冲提示
                mPlayVideoView.getCommPresenter().hidePlayerStatusLoadingView();
                break;
            }
        }
    }

    /**视频播放组件消息回调结束**/


    /**      系统错误状态显示/隐藏开始         */

    @Override
    public void showPlayerStatusErrorView(String playVideoErrorStatus) {

        // Maps a server error code to a message, a course line and an image, then broadcasts them;
        // an unknown code broadcasts empty text and resource id 0. Every code also applies the
        // recorded-plan controls through handlePlayerType(false).
        String errorInfo = "";
        String courseInfo = "";
        int drawableResId = 0;

        switch (playVideoErrorStatus) {

            //未登录
            case "-401":
                errorInfo =  "未登录";
                drawableResId = R.drawable.play_video_status_no_find_course;
                break;

            //未报名
            case "-402":
                errorInfo =  "未报名";
                drawableResId = R.drawable.play_video_status_no_find_course;
                break;

            case "-412":
                //等待上课
                drawableResId = R.drawable.play_video_status_waiting_course;
                try {

                    // When the reply has an error and the plan's start time contains "0000", the
                    // server's own message is shown; this break leaves the whole switch.
                    if (mPlayInfoResult.error != null) {
                        if (mPlayInfoResult.plan.startTime.contains("0000")) {
                            errorInfo = mPlayInfoResult.error.msg;
                            break;
                        }
                    }

                    // 课程开始时间
                    long courseTime = DateTimeUtil.getDateLongByPattern(mPlayInfoResult.plan.startTime, "yyyy-MM-dd HH:mm:ss");

                    // serverTime is in seconds. Example: a start 5,400,000 ms away is within one
                    // day, so a countdown starts and the text shows h = 1, m = 30.
                    mWaitCourseMillisInFuture = (courseTime - mPlayInfoResult.user.serverTime * 1000);
                    if (mWaitCourseMillisInFuture > 0 && mWaitCourseMillisInFuture < (24L * 60L * 60L * 1000L)) {

                        // Ticks once a minute to refresh the text; on finish plan info is
                        // requested again, which normally moves past the waiting state.
                        mWaitCourseTimer = new CountDownTimer(mWaitCourseMillisInFuture, TIMER_WAIT_COURSE_COUNT_DOWN_INTERVAL) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                updateWaitCourseTime(millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                                // 重新请求数据
                                sendRequestPlayInfoData();
                            }
                        };
                        mWaitCourseTimer.start();

                        long h = ((mWaitCourseMillisInFuture / 1000L) / 60L) / 60L;
                        long m = ((mWaitCourseMillisInFuture / 1000L) / 60L) % 60L;

                        //显示倒计时
                        if (h == 0L) {
                            //不足1小时
                            errorInfo = String.format(mPlayVideoView.getContext().getString(R.string.play_video_status_waiting_course_2), m);
                        } else {
                            errorInfo = String.format(mPlayVideoView.getContext().getString(R.string.play_video_status_waiting_course_1), h, m);
                        }
                    } else {

                        //不在1天之内时显示开课日期
                        errorInfo = String.format(mPlayVideoView.getContext().getString(R.string.play_video_status_waiting_course_3), DateTimeUtil.getDateStringByPattern(courseTime, "yyyy-MM-dd HH:mm"));
                    }

                    if (mPlayInfoResult != null && mPlayInfoResult.section != null) {
                        courseInfo = mPlayInfoResult.section.name + " " + mPlayInfoResult.section.desc;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    errorInfo = "请求数据出现错误，请稍后重试";
                }

                break;

            //班级错误
            case "-413":
                errorInfo = mPlayVideoView.getContext().getString(R.string.play_video_status_error_class);
                drawableResId = R.drawable.play_video_status_no_find_course;
                break;

            //更换直播课
            case "-420":
                errorInfo = mPlayVideoView.getContext().getString(R.string.play_video_status_conversion_course);
                drawableResId = R.drawable.play_video_status_conversion_course;
                break;

            //课程隐藏
            case "-421":
                errorInfo = mPlayVideoView.getContext().getString(R.string.play_video_status_hide_course);
                drawableResId = R.drawable.play_video_status_no_find_course;
                break;

            //课程没有找到
            case "-422":
                errorInfo = mPlayVideoView.getContext().getString(R.string.play_video_status_no_find_course);
                drawableResId = R.drawable.play_video_status_no_find_course;
                break;

            default:
                break;
        }

        //显示错误状态
        Intent intent = new Intent("ACTION_PLAY_VIDEO_STATUS_ERROR_SHOW");
        intent.putExtra("EXTRA_KEY_PLAY_VIDEO_STATUS_ERROR_INFO", errorInfo);
        intent.putExtra("EXTRA_KEY_PLAY_VIDEO_STATUS_COURSE_INFO", courseInfo);
        intent.putExtra("EXTRA_KEY_PLAY_VIDEO_STATUS_ERROR_RESID", drawableResId);
        mPlayVideoView.getContext().sendBroadcast(intent);

        // Error states use the recorded layout: seek bar shown, speak, answer-card, praise and
        // student-count controls hidden.
        handlePlayerType(false);
    }

    /**
     * 隐藏播放的错误信息界面
     */
    @Override
    public void hidePlayerStatusErrorView() {
        senBroadCast("ACTION_PLAY_VIDEO_STATUS_ERROR_HIDE");
    }

    /**
     * 更新等待课程信息
     */
    private void updateWaitCourseTime(long millisUntilFinished) {

        // Example: 3,540,000 ms left gives h = 0 and m = 59, so the minute-only format is used.
        long h = ((millisUntilFinished / 1000L) / 60L) / 60L;
        long m = ((millisUntilFinished / 1000L) / 60L) % 60L;

        String errorInfo;
        if (h == 0L) {
            //不足1小时
            errorInfo = String.format(mPlayVideoView.getContext().getString(R.string.play_video_status_waiting_course_2), m);
        } else {
            errorInfo = String.format(mPlayVideoView.getContext().getString(R.string.play_video_status_waiting_course_1), h, m);
        }

        Intent intent = new Intent("ACTION_PLAY_VIDEO_STATUS_ERROR_SHOW");
        intent.putExtra("EXTRA_KEY_PLAY_VIDEO_STATUS_ERROR_INFO", errorInfo);
        String courseInfo = "";
        // The course line is best effort; if section data is missing it stays empty.
        try {
            courseInfo = mPlayInfoResult.section.name + " " + mPlayInfoResult.section.desc;
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("EXTRA_KEY_PLAY_VIDEO_STATUS_COURSE_INFO", courseInfo);
        intent.putExtra("EXTRA_KEY_PLAY_VIDEO_STATUS_ERROR_RESID", R.drawable.play_video_status_waiting_course);
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    /**      系统错误状态显示/隐藏结束         */


    /**播放逻辑处理开始**/

    /**
     * 播放之前的准备工作
     */
    private void handlePlayOnPrepared() {
        mPlayVideoView.getCommPresenter().hidePlayerStatusFirstLoadingView();


        // The first rendered frame marks the player as playing; the progress tick and
        // handlePauseOrStart act only from this state.
        mPlayerState = 3;

        if (!mIsLiveBroadcast) {
            // 获得该课程的时长
            try {
                // videoTotaltime is in seconds; if it cannot be parsed, the player's own duration
                // is used instead.
                mDuration = Integer.valueOf(mPlayInfoResult.plan.videoTotaltime) * 1000;
            } catch (Exception ex) {
                ex.printStackTrace();
                mDuration = mPlayVideoView.getContext().mPVPlayerViewFragment.getPlayTotalDuration();
            }

            mPlayVideoView.getCommPresenter().setNotePointPosition(mPlayerNoteList, mDuration);

            // 更新视频时长
            Intent updateDuration = new Intent("ACTION_PLAY_VIDEO_UPDATE_DURATION");
            updateDuration.putExtra("ACTION_PLAY_VIDEO_UPDATE_DURATION_INFO", mDuration);
            mPlayVideoView.getContext().sendBroadcast(updateDuration);

            // 更新播放状态
            Intent updatePlaying = new Intent("ACTION_PLAY_VIDEO_UPDATE_STATUS_PLAYING");
            mPlayVideoView.getContext().sendBroadcast(updatePlaying);

            //更新进度条
            sendUpdateProgressMsg(0);
        }

        // Notes are requested with "2" for live plans and "3" otherwise.
        mPlayVideoView.getCommPresenter().requestNoteList(mPlayVideoView.getContext().mPlanId, isLiveBroadcast()?"2":"3");
    }

    /**
     * 该视频 视频播放处理
     */
    private void handlePlayerType(boolean isLiveBroadcast) {

        // Live plans hide the seek bar and show praise and student counts; recorded plans show the
        // seek bar and hide speak, answer-card, praise and student-count controls. Both then show
        // the tools and announce that the course type is loaded.
        if (isLiveBroadcast) { // 直播

            Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_SEEKBAR_HIDE");
            mPlayVideoView.getContext().sendBroadcast(intent);

            Intent intentPraise = new Intent("ACTION_PLAY_VIDEO_OPTION_PRAISE_NUM_SHOW");
            mPlayVideoView.getContext().sendBroadcast(intentPraise);

            Intent intentStudentNum = new Intent("ACTION_PLAY_VIDEO_OPTION_STUDENT_NUM_SHOW");
            mPlayVideoView.getContext().sendBroadcast(intentStudentNum);

        } else { // 录播

            // 显示进度条
            Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_SEEKBAR_SHOW");
            mPlayVideoView.getContext().sendBroadcast(intent);

            //强制隐藏发言请求按钮
            intent = new Intent("ACTION_PLAY_VIDEO_OPTION_SPEAK_HIDE");
            mPlayVideoView.getContext().sendBroadcast(intent);

            intent = new Intent("ACTION_PLAY_VIDEO_OPTION_ANSCARD_HIDE");
            mPlayVideoView.getContext().sendBroadcast(intent);

            //强制隐藏获得鲜花和学生数
            intent = new Intent("ACTION_PLAY_VIDEO_OPTION_PRAISE_NUM_HIDE");
            mPlayVideoView.getContext().sendBroadcast(intent);

            intent = new Intent("ACTION_PLAY_VIDEO_OPTION_STUDENT_NUM_HIDE");
            mPlayVideoView.getContext().sendBroadcast(intent);
        }

        //课程类型
        Intent intentTools = new Intent("ACTION_PLAY_VIDEO_OPTION_TOOLS_SHOW");
        mPlayVideoView.getContext().sendBroadcast(intentTools);

        Intent intentloadFinished = new Intent("ACTION_PLAY_VIDEO_COURSE_TYPE_LOAD_FINISH");
        mPlayVideoView.getContext().sendBroadcast(intentloadFinished);

    }

    /**
     * 播放权限
     * @return
     */
    public int getPlayPermission() {
        // Any exception, such as missing plan data, returns 0, which equals
        // PLAY_PERMISSION_DEFAULT and so skips the trial check.
        try {
            if (mIsLiveBroadcast) {
                return mPlayInfoResult.plan.livePublicType;
            }
            return mPlayInfoResult.plan.videoPublicType;
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * 更新进度
     */
    private void updateProgress() {
        // mDuration == 0时分母为0，直接返回
        if (mDuration == 0) return;

        // 更新进度条
        mPosition = mPlayVideoView.getContext().mPVPlayerViewFragment.getPlayCurrentPosition();


        // Progress in thousandths. Example: 30000 of 60000 ms gives 500, so the next tick is
        // queued in 1000 ms; at 1000 or more the chain stops.
        int pos = (int) (Float.valueOf(mPosition) / Float.valueOf(mDuration) * 1000);

        // 更新视频
        Intent updatePosition = new Intent("ACTION_PLAY_VIDEO_UPDATE_POSITION");
        updatePosition.putExtra("ACTION_PLAY_VIDEO_UPDATE_POSITION_INFO", mPosition);
        updatePosition.putExtra("ACTION_PLAY_VIDEO_UPDATE_DURATION_INFO", mDuration);
        mPlayVideoView.getContext().sendBroadcast(updatePosition);

        // 继续发送发送进度给handler
        if (pos < 1000) {
            sendUpdateProgressMsg(1000);
        }
    }

    @Override
    public void sendUpdateProgressMsg(int millAction) {
        // 迅速上传进度
        removeUpdateProgressMsg();
        if (mHandlerMsg != null) {
            mHandlerMsg.sendEmptyMessageDelayed(MSG_KEY_UPDATE_PROGRESS, millAction);
        }
    }

    @Override
    public void removeUpdateProgressMsg() {
        // 如果有更新进度条的话，先移除掉
        if (mHandlerMsg != null) {
            mHandlerMsg.removeMessages(MSG_KEY_UPDATE_PROGRESS);
        }
    }

    @Override
    public void handlePauseOrStart() {
        // Only playing (3) and paused (4) respond; in other states the tap does nothing.
        switch (mPlayerState) {
            case 3:
                // 播放状态，调用暂停
                mUserOperatePlayerState = 4;
                handleVideoPause();
                break;
            case 4:
                mUserOperatePlayerState = 3;
                // 暂停状态，调用开始
                handleVideoStart();
                break;
        }
    }

    /**
     * 开始播放
     */
    private void handleVideoStart() {
        // The fragment receives 0 here and 1 in handleVideoPause, and the progress chain restarts
        // at once.
        if (mUserOperatePlayerState == 3 &&
                mPlayerState == 4) {
            // 播放暂停按钮
            mPlayVideoView.getContext().mPVPlayerViewFragment.setPlayStatus(0);
            mPlayerState = 3;

            // 继续发送进度给handler
            sendUpdateProgressMsg(0);

            Intent intent = new Intent("ACTION_PLAY_VIDEO_UPDATE_STATUS_PLAYING");
            mPlayVideoView.getContext().sendBroadcast(intent);

        }
    }

    /**
     * 暂停播放
     */
    private void handleVideoPause() {

        // 播放暂停按钮
        mPlayVideoView.getContext().mPVPlayerViewFragment.setPlayStatus(1);
        mPlayerState = 4;

        // 停止更新进度
        removeUpdateProgressMsg();

        Intent intent = new Intent("ACTION_PLAY_VIDEO_UPDATE_STATUS_PAUSE");
        mPlayVideoView.getContext().sendBroadcast(intent);
    }

    // 重播
    @Override
    public void handleVideoRePlay() {

        // 重新播放
        mPlayVideoView.getContext().mPVPlayerViewFragment.replayIjkPlayer();
        // Reset to 0 until the next rendered frame sets 3 again; closeAgora relies on this to
        // restart the stream after speaking.
        mPlayerState = 0;

        mPlayVideoView.getCommPresenter().showPlayerStatusFirstLoadingView();
    }

    /**播放逻辑处理结束**/


    /**************************************************************
     *                   下载快进缩略图功能
     *************************************************************/
    private void downloadThumbs(){
        // Nothing is downloaded when there are no thumbnail URLs (including the placeholder from
        // procResponseThumb), when storage permission is missing on Android 6.0 and later, or
        // after a previous pass has started. The flag is set after the permission check, so a
        // later load can still download once permission is granted.
        if((mPlayInfoResult.thumbs != null)
                && (mPlayInfoResult.thumbs.data != null)
                && (mPlayInfoResult.thumbs.data.size() != 0)) {

            //未获取权限时单独处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(mPlayVideoView.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED){
                    //没有存储权限时不下载
                    return;
                }
            }

            if (mIsThumbsDownload) {
                return;
            }
            mIsThumbsDownload = true;

            for (String url : mPlayInfoResult.thumbs.data) {
                String file_path = getThumbsImagPathByUrl(url);
                File file = new File(file_path);
                // Files already in the cache are kept; only missing ones are queued.
                if (!file.exists()) {
                    // 文件不存在时，才重新下载
                    downloadThumbImage(url, file_path);
                }
            }
        }
    }


    protected void downloadThumbImage(String url, String file_path) {

        final DownloadManager dManager = (DownloadManager) mPlayVideoView.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // Only URLs starting with http are queued, and empty ones are ignored.
        if (TextUtils.isEmpty(url) || !(url.startsWith("http") || url.startsWith("https"))) {
            return;
        }

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // 不自动通知
        request.setShowRunningNotification(false);
        File file = new File(file_path);
        // 缓存下图片
        request.setDestinationUri(Uri.fromFile(file));
        // 是否显示在下载页面
        request.setVisibleInDownloadsUi(false);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

        try {
            // DownloadManager writes to the cache path with notifications hidden; a failure to
            // queue is only printed.
            dManager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据url获取快进缩略图的本地路径
     * @return
     */
    @Override
    public String getThumbsImagPathByUrl(String url){
        // Creates the thumbs folder in the external cache if needed. The file name is the text
        // after the last comma plus ".jpg", so "x,y" maps to thumbs/y.jpg and a URL without a
        // comma keeps its whole text. Null or empty input returns null.
        String file_path = AppContext.getInstance().getExternalCacheDir().getPath()+ File.separator + "thumbs";
        String path = null;
        if(url == null || url.length() == 0) return path;
        File file = new File(file_path);
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }

        String str = url.substring(url.lastIndexOf(",")+1);
        path = file_path+File.separator+str+".jpg";

        return  path;
    }

    /**************************************************************
     *                   点击发言按钮
     *************************************************************/
    @Override
    public void resposeSpeak() {
        // Refused for users who have not applied. In the failed state, a missing reply or the
        // error codes -413 and -412 get their own messages; other cases fall through to the checks
        // below.
        if (!isApplyCourse()) {
            ToastUtil.showToast(R.string.tip_cannot_speak);
            return;
        }

        if (mPlayerState == -1) {
            if(null == mPlayInfoResult) {
                ToastUtil.showToast("当前不能发言！");
                return;
            }
            if(null != mPlayInfoResult.error) {
                if ("-413".equals(mPlayInfoResult.error.code)) {
                    ToastUtil.showToast("不能在当前班级发言");
                    return;
                }
                if ("-412".equals(mPlayInfoResult.error.code)) {
                    ToastUtil.showToast("老师还未上课");
                    return;
                }
            }
        }

        if(mPlayerState == 5){
            ToastUtil.showToast(R.string.tip_play_completed);
        } else if (null == mPlayInfoResult.publishChat) {
            ToastUtil.showToast(R.string.tip_no_speak);
        } else {
            // 3 and 5 are treated like 0, as states from which a new request can start.
            if (0 == mMicState || 3 == mMicState || 5 == mMicState) { // (开启发言)
                setSpeakStatus(1);
            } else if (1 == mMicState) { // (正在申请发言中，需要取消申请)
                sendRequestCancelRaiseHand();
            } else if (2 == mMicState) { //(取消发言)
                closeSpeakerBySelf(true);
            }
        }
    }

    /**
     * 申请发言
     */
    private void sendRequestRaiseHand() {
        // Sends an ask signal with code 1002 over the shared socket; cancel uses the same code.
        MyWebSocketManager.getInstance(mPlayVideoView.getContext()).sendMessage("signal", "ask", 1002, 0, "");
    }

    /**
     * 申请取消
     */
    private void sendRequestCancelRaiseHand() {
        // The state is set to 3 before the cancel is sent, which also stops the countdown.
        setSpeakStatus(3);
        MyWebSocketManager.getInstance(mPlayVideoView.getContext()).sendMessage("signal", "cancel", 1002, 0, "");
    }

    // 左侧工具栏发言按钮的状态
    // -1: 初始化
    //  0: 发言不可用
    //  1: 申请发言, 并开始倒计时
    //  2: 发言
    //  3: 停止发言，等待老师处理
    @Override
    public void setSpeakStatus(int value) {
        // Each case starts or cancels the 60-second request countdown: only 1 sends an ask and
        // starts it, and all other listed values cancel it. Any value, listed or not, is stored
        // and broadcast afterwards.
        switch (value) {
            case -1: {
                mMicState = -1;
                mMicState = 0;
                mLeftToolSpeakRequestTimer.cancel();
            }
            break;

            case 0: {
                // 初始状态
                mMicState = 0;
                mLeftToolSpeakRequestTimer.cancel();
            }
            break;

            case 1: {
                // 申请发言,启动倒计时
                mMicState = 1;
                sendRequestRaiseHand();
                mLeftToolSpeakRequestTimer.start();
            }
            break;

            case 2: {
                // 发言中
                mMicState = 2;
                mLeftToolSpeakRequestTimer.cancel();
            }
            break;

            case 3: {
                // 发言停止了
                mMicState = 3;
                mLeftToolSpeakRequestTimer.cancel();
            }
            break;
        }

        mMicState = value;

        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_UPDATE_MIC_STATUS");
        intent.putExtra("ACTION_PLAY_VIDEO_OPTION_UPDATE_MIC_STATUS_INFO", mMicState);
        mPlayVideoView.getContext().sendBroadcast(intent);

    }

    /**************************************************************
     *                   语音聊天------------------------开始
     *************************************************************/

    /**
     * 语音聊天左侧发言按钮倒计时
     */
    private final CountDownTimer mLeftToolSpeakRequestTimer = new CountDownTimer(1000 * 60, 1000) {
        // Counts 60 seconds in 1-second ticks, broadcasting whole seconds left as the button text.
        // When it finishes, the request is cancelled (state 3 plus a cancel signal) and the state
        // goes back to 0.
        @Override
        public void onTick(long millisUntilFinished) {
            Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_SET_SPEAK_TEXT");
            intent.putExtra("ACTION_PLAY_VIDEO_OPTION_SET_SPEAK_TEXT_INFO", String.valueOf(millisUntilFinished / 1000));
            mPlayVideoView.getContext().sendBroadcast(intent);
        }

        @Override
        public void onFinish() {
            sendRequestCancelRaiseHand();
            setSpeakStatus(0);
        }
    };

    /**
     * 初始化Agora
     */
    private void initAgora() {
        // The shared voice-chat instance is fetched and initialized only when none is held;
        // unInitAgora clears the field so a later init can create it again.
        TLog.analytics(TAG, "initAgora");
        if (mAgoraNormal == null) {
            mAgoraNormal = AgoraNormal.getInstance(mPlayVideoView.getContext());
            mAgoraNormal.initialInstance();
        }
        TLog.analytics(TAG, "initAgora End");
    }

    private void unInitAgora() {
        TLog.analytics(TAG, "unInitAgora");
        if (mAgoraNormal != null) {
            mAgoraNormal.destoryInstance();
            mAgoraNormal = null;
        }
        TLog.analytics(TAG, "unInitAgora End");
    }

    /**
     * 打开语音聊天
     */
    private void openAgora() {
        TLog.analytics(TAG, "openAgora");

        // The video is paused first so its sound does not mix with the voice channel.
        handleVideoPause();

        mPlayVideoView.getFloatSpeakerContainer().setVisibility(View.VISIBLE);
        mPlayVideoView.getPlayVideoSpeakerFragment().showChatAudioLayout();

        // Binds the speaker, board and teacher-camera views, takes the broadcaster role and
        // enables audio and video. A local preview is set up but the local video stream is not
        // sent until speakSetVideo(true).
        mAgoraNormal.setLocAndRemoteView(mPlayVideoView.getPlayVideoSpeakerFragment().getContainer(), mPlayVideoView.getPlayVideoNormalSpeakerBoardVideo(), mPlayVideoView.getPlayVideoTeacherCameraFragment().getContainer());
        mAgoraNormal.setAgoraClientRole(true);
        mAgoraNormal.enableVideo();
        mAgoraNormal.enableAudio();
        mAgoraNormal.enableLocalVideo();
        mAgoraNormal.setupLocalVideo();
        mAgoraNormal.disableLocalVideoStream();

        mAgoraNormal.enbleLocalAudioStream();
        // Joins the channel named by the plan id with "0000" appended, using the user id from the
        // context.
        mAgoraNormal.joinChannel(mPlayVideoView.getContext().mUid, mPlayVideoView.getContext().mPlanId + "0000");

        TLog.analytics(TAG, "openAgora End");
    }

    /**
     * 关闭语音聊天
     */
    private void closeAgora() {
        TLog.analytics(TAG, "initAgora");

        // Turns off local video and audio and leaves the channel, then hides the speaker view and
        // replays the stream, whose first rendered frame sets state 3 again.
        if (mAgoraNormal != null) {
            mAgoraNormal.disableLocalVideo();
            mAgoraNormal.disableVideo();
            mAgoraNormal.disableLocalVideoStream();
            mAgoraNormal.disableLocalAudioStream();
            mAgoraNormal.closeLocalVidel();
            mAgoraNormal.leaveChannel();
        }

        mPlayVideoView.getFloatSpeakerContainer().setVisibility(View.GONE);
        handleVideoRePlay();

        TLog.analytics(TAG, "closeAgora End");
    }

    @Override
    public void showOtherSpeaker(String imageUrl, String speakerName) {
        TLog.analytics(TAG, "他人发言  imageUrl = " + imageUrl + " , speakerName = " + speakerName);
        Intent otherIntent = new Intent("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW");
        otherIntent.putExtra("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW_IMURL", imageUrl);
        otherIntent.putExtra("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW_NAME", speakerName);
        mPlayVideoView.getContext().sendBroadcast(otherIntent);
    }

    @Override
    public void hideOtherSpeaker() {
        Intent otherIntent = new Intent("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_HIDE");
        mPlayVideoView.getContext().sendBroadcast(otherIntent);
    }

    /**************************************************************
     *               CDN线路------------------------开始
     *************************************************************/
    @Override
    public List<PlayPlanInfoResult.StreamEntity> getStreamList() {
        return mStreamList;
    }

    @Override
    public List<PlayPlanInfoResult.RtmpEntity> getRtmpList() {
        return mCdnRtmpList;
    }

    @Override
    public List<PlayPlanInfoResult.HlsEntity> getHlsList() {
        return mCdnHlsList;
    }

    @Override
    public int getCurrentDefinitionIdx() {
        return mCurrentDefinitionIdx;
    }

    @Override
    public int getCurrentCdnLineIdx() {
        return mCurrentCdnLineIdx;
    }

    @Override
    public void handleDefinitionOptionStatus() {

        if(mPlayerState == 5){
            return;
        }

        mPlayVideoView.getCommPresenter().showPlayerStatusLoadingView();

        // The last stream named 原画 or 高清 becomes src_def and the last other stream becomes
        // ohd_def; both start at 0. Example: ["高清", "标清"] gives src_def 0 and ohd_def 1, so when
        // the source is playing the toggle picks 1.
        int src_def = 0;
        int ohd_def = 0;

        int idx = 0;
        for (PlayPlanInfoResult.StreamEntity entity : mStreamList) {
            if (entity.name.equalsIgnoreCase("原画") || entity.name.equalsIgnoreCase("高清")) {
                src_def = idx;
            } else {
                ohd_def = idx;
            }

            idx++;
        }

        if (mIsSrcDefinition) {
            //切换到非原画清晰度
            switchVideoDefinition(ohd_def);
        } else {
            //切换原画
            switchVideoDefinition(src_def);
        }

        //更新进度条
        sendUpdateProgressMsg(0);
    }

    private void switchVideoDefinition(int definitionIdx) {

        // Records the position, builds the URL for the new stream and sets it; the flag makes the
        // next render start seek back. The definition index and mIsSrcDefinition are updated for
        // later toggles.
        mPlayVideoView.getCommPresenter().showTipMessage("正在切换清晰度...", false);

        setDefinitionShow(mStreamList.get(definitionIdx).name);

        removeUpdateProgressMsg();

        //获得当前时间，加载后跳转
        mTagPosition = mPlayVideoView.getContext().mPVPlayerViewFragment.getPlayCurrentPosition();
        TLog.analytics(TAG, " get position = " + mTagPosition);

        // 设置播放地址
        handlePlayUrl(definitionIdx);

        //当资源缓冲完毕后，并且界面等于切换清晰时，跳过以前时间
        mPlayVideoView.getContext().mPVPlayerViewFragment.setPlayUrl(mPlayUrl.toString());

        mIsChangeVideoDefinition = true;

        mCurrentDefinitionIdx = definitionIdx;
    }

    /**
     * 切换播放线路，根据播放类型，线路ID与rtmp与hls进行线路切换
     * @param lineIdx 线路ID
     */
    @Override
    public void switchVideoLine(int lineIdx) {

        mPlayVideoView.getCommPresenter().showTipMessage("正在切换线路...", false);

        // Completed playback is not switched; the tip above is shown either way.
        if(mPlayerState == 5){
            return;
        }

        mPlayVideoView.getCommPresenter().showPlayerStatusLoadingView();

        removeUpdateProgressMsg();

        //获得当前时间，加载后跳转
        mTagPosition = mPlayVideoView.getContext().mPVPlayerViewFragment.getPlayCurrentPosition();
        TLog.analytics(TAG, " get position = " + mTagPosition);

        // 设置播放地址
        handleLinePlayUrl(lineIdx);

        //当资源缓冲完毕后，并且界面等于切换线路时，跳过以前时间
        mPlayVideoView.getContext().mPVPlayerViewFragment.setPlayUrl(mPlayUrl.toString());

        mIsChangeVideoLine = true;

        // Stored only after handleLinePlayUrl has built the URL from lineIdx.
        mCurrentCdnLineIdx = lineIdx;

        //更新进度条
        sendUpdateProgressMsg(0);
    }

    /**
     * 切换视频播放
     * @param planId 计划ID
     */
    public void switchVideo(String planId) {

        // The new plan id is read by sendRequestPlayInfoData, which does nothing while another
        // plan-info request is still in flight.
        mPlayVideoView.getContext().mPlanId = planId;

        try {

            // 播放暂停
            handleVideoPause();

            //开始播放
            handlePlayVideo();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**************************************************************
     *             CDN线路------------------------结束
     *************************************************************/

    @Override
    public void handlePlayVideo() {
        // 进入播放界面，需要请求数据
        sendRequestPlayInfoData();

        // The mobile-data check runs after the request starts, so the dialog can pause playback
        // that later begins.
        handleNoWifiPlay();
    }

    /**
     * The dialog appears only on a connected non-wifi network when mobile playback has not been
     * allowed. Confirming saves the choice and resumes through handleVideoStart; cancelling closes
     * the screen.
     */
    private void handleNoWifiPlay() {

        //用户设置移动播放
        if (mIsMoveInternetPlay) return;

        //wifi网络直接返回
        if (TDevice.isWifiNetwork()) return;


        //没网络直接返回
        if (!TDevice.isNetworkConnected()) return;

        //暂停先
        handleVideoPause();

        ToastUtil.showToast(R.string.toast_move_internet_status);

        DialogUtil.showConfirmDialog(false, mPlayVideoView.getContext(),
                "", mPlayVideoView.getContext().getString(R.string.tip_confirm_open_switch_move_internet_play), mPlayVideoView.getContext().getString(R.string.jixu_shangke), mPlayVideoView.getContext().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //标识设制为移动上网可播放
                        AppContext.set("moveInternetPlay", true);

                        mIsMoveInternetPlay = true;

                        handleVideoStart();
                    }

                },
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPlayVideoView.getContext().finish();
                    }
                });
    }

    private void setDefinitionShow(String name) {
        // 原画或高清视为原画
        mIsSrcDefinition = name.equalsIgnoreCase("原画") || name.equalsIgnoreCase("高清");
    }

    @Override
    public void showSpeaker() {
        // Needs the context's permission flag and a plan that allows chat; state 2 is set before
        // the voice channel opens, which also cancels the request countdown.
        if (!mPlayVideoView.getContext().mPermission) {
            ToastUtil.showToast("需要录音或者摄像头权限，才能发言，请去权限管理开启！");
            return;
        }

        if (mPlayInfoResult == null) {
            ToastUtil.showToast(R.string.tip_no_speak);
            return;
        }

        if (mPlayInfoResult.publishChat == null) {
            ToastUtil.showToast(R.string.tip_no_speak);
            return;
        }

        // 发言中
        setSpeakStatus(2);
        openAgora();
        mPlayVideoView.getContext().sendBroadcast(new Intent("ACTION_PLAY_VIDEO_SPEAKER_START"));
    }

    @Override
    public void closeSpeaker() {
        // State 0 after closing lets resposeSpeak start a new request.
        closeAgora();
        setSpeakStatus(0);
        mPlayVideoView.getContext().sendBroadcast(new Intent("ACTION_PLAY_VIDEO_SPEAKER_CLOSE"));
    }

    @Override
    public void closeSpeakerBySelf(boolean isSendSignal) {
        closeSpeaker();

        // unInit passes true so the server gets both a cancel (1002) and a stop (1004) with the
        // user's id and token.
        if (isSendSignal) {
            // 通知取消申请并停止发言
            MyWebSocketManager.getInstance(mPlayVideoView.getContext()).sendMessage("signal", "cancel", 1002,
                    UserManager.getInstance().getLoginUser().uid, UserManager.getInstance().getLoginUser().token);
            MyWebSocketManager.getInstance(mPlayVideoView.getContext()).sendMessage("signal", "stop", 1004,
                    UserManager.getInstance().getLoginUser().uid, UserManager.getInstance().getLoginUser().token);
        }
    }

    /**
     * Holds the presenter weakly, so queued delayed messages do not keep it alive; a message that
     * arrives after it is collected is dropped.
     */
    private static final class MyHandler extends Handler {
        private WeakReference<PlayVideoFramePresenter> presenterWeakRef;

        MyHandler(PlayVideoFramePresenter presenter) {
            super();
            presenterWeakRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            final PlayVideoFramePresenter presenter = presenterWeakRef.get();

            if (presenter == null) {
                return;
            }

            switch (msg.what) {
                case MSG_KEY_UPLOAD_PLAY_LOG:
                    presenter.sendPostPlayLog();
                    break;
                case MSG_KEY_UPDATE_PROGRESS:
                    // 直播不需要获取播放时间
                    if (presenter.mIsLiveBroadcast) return;

                    // 不在播放的状态下，不需要跟新进度条
                    if (presenter.mPlayerState != 3) return;

                    // Users who have not applied, on a trial-permission video, are checked against
                    // the trial time before each progress update.
                    if (!presenter.isApplyCourse() && presenter.getPlayPermission() == PLAY_PERMISSION_TRY_SEE) {
                        presenter.handleTrySee();
                    }

                    presenter.updateProgress();
                    break;
            }
        }
    }

    /**
     * 设置拖动状态
     * @param status 是否正在拖动
     */
    @Override
    public void setSeekbarDragStatus(boolean status) {
        mIsSeekbarDrag = status;
    }

    /**
     * 返回是否拖动状态
     * @return
     */
    @Override
    public boolean getSeekbarDragStatus() {
        return mIsSeekbarDrag;
    }

    // 发言时，切换摄像头
    @Override
    public void speakSwitchCamera() {
        mAgoraNormal.switchCamera();
    }

    // 启用或取消视频
    // isValid = true表示启用
    @Override
    public void speakSetVideo(boolean isValid) {
        // true starts sending local video and sets up the local view; false stops sending and
        // closes the local video.
        if (isValid) {
            mAgoraNormal.enbleLocalVideoStream();
            mAgoraNormal.setupLocalVideo();
        } else {
            mAgoraNormal.disableLocalVideoStream();
            mAgoraNormal.closeLocalVidel();
        }
    }

    @Override
    public int getMyQuestionNum() {
        return mQuestionNum;
    }

    @Override
    public void addMyQuestionNum() {
        mQuestionNum++;
    }

    /**************************************************************
     *                   语音聊天---------------------------------结束
     *************************************************************/
}
