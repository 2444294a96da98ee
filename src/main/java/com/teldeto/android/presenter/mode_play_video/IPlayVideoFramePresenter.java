/*
 * Declares the contract for the presenter that drives video playback: it exposes course, class and
 * teacher ids and the play plan, then parses the HLS, RTMP and stream lists into definition and
 * CDN line choices. Player callbacks for prepared, completion, info and error feed into line
 * switching and the error overlay. Progress updates are scheduled through sendUpdateProgressMsg
 * with a delay and cancelled through removeUpdateProgressMsg, and play position, duration, status
 * and seek-bar drag state are read and written through paired getters and setters. Speaker
 * controls and a question counter complete the contract.
 */
package com.teldeto.android.presenter.mode_play_video;

import com.teldeto.android.bean.PlayPlanInfoResult;

import java.util.List;

public interface IPlayVideoFramePresenter {

    public void init();

    public void unInit();

    /** 获取课程ID */
    String getCourseId();
    /**
     * Implicitly public like getCourseId above.
     */
    String  getClassId();



    /** 获取老师ID */
    public String getTeacherId();

    /**
     * The three stream list getters below return element types nested in this result class.
     */
    public PlayPlanInfoResult getPlanInfoReselt();

    /** 获取当前播放进度 */
    public int getPlayPosition();

    /** 设置当前播放进度 */
    public void setPlayPosition(int pos);

    /** 获取当前播放时长 */
    public int getPlayDuration();

    /** 获取当前进度条seek状态，是否在移动 */
    public boolean getSeekbarDragStatus();

    /** 设置当前进度条seek状态，是否在移动 */
    public void setSeekbarDragStatus(boolean isSeeking);

    /** 获取当前播放状态 */
    public int getPlayStatus();

    /** 设置当前播放状态 */
    public void setPlayStatus(int currentPlayStatus);

    /** 获取当前播放的清晰度索引 */
    public int getCurrentDefinitionIdx();

    /** 获取当前播放视频线路索引 */
    public int getCurrentCdnLineIdx();

    /** 获取HLS流列表 */
    public List<PlayPlanInfoResult.HlsEntity> getHlsList();
    /** 获取Rtmp流列表 */
    public List<PlayPlanInfoResult.RtmpEntity> getRtmpList();
    /** 获取流列表 */
    public List<PlayPlanInfoResult.StreamEntity> getStreamList();

    /** 解析清晰度 */
    public void parsePlayType();

    /** 判断是直播还是录播回放 */
    public boolean isLiveBroadcast();

    /** 是否是应用课程 */
    public boolean isApplyCourse();

    /** 根据不同的播放类型展示不同的回放操作界面 */
    public void handleDefinitionOptionStatus();

    /** 取当前需要显示的cdnline的名称 */
    public void handleCDNLine(String cdnLineInfo);

    /** 视频回看 */
    public void handleVideoRePlay();

    public void handleShowPlayStreamOption();

    /**
     * A single toggle entry point; which way it goes depends on the implementation's current play
     * status.
     */
    public void handlePauseOrStart();

    /**
     * Cancels what sendUpdateProgressMsg schedules; the two form the start and stop of the
     * progress update loop.
     */
    public void removeUpdateProgressMsg();

    /** 显示播放错误view */
    public void showPlayerStatusErrorView(final String mes);

    /** 隐藏播放错误view */
    public void hidePlayerStatusErrorView();

    /** 当播放错误时，首先切换分辨率为标清  否则切换下一条线 */
    public void switchVideoLine(int switchNum);

    /** 播放器准备完毕（可以播放） */
    public void onPlayerPrepared();
    /** 播放器播放完毕 */
    public void onPlayerCompletion();

    /** 播放器播放回调视频开始、缓冲 */
    public void onPlayerInfo(int what);

    /** 播放器播放出错 */
    public void onPlayerError();






    /** 拼接缩略图地址 */
    public String getThumbsImagPathByUrl(String thumbSubfix);


    /** 请求播放信息 */
    public void sendRequestPlayInfoData();


    /** 发送播放统计日志 */
    public void sendPostPlayLog();
    
    /** 广播播放状态 */
    void sendUpdateProgressMsg(int delayTime);
    
    /** 播放链接 */
    void handlePlayUrl(int err);
    
    /** 播放视频 */
    void handlePlayVideo();
    
    /** 响应上麦 */
    public void resposeSpeak();
    
    /** 关闭他人视频 */
    public void closeSpeakerBySelf(boolean isAgreeFlag);
    
    /** 切换摄像头 */
    public void speakSwitchCamera();
    
    /** 打开关闭他人视频 */
    public void speakSetVideo(boolean isOpen);
    
    /**
     * Takes no arguments, so any height must come from the implementation's own state.
     */
    public void updateAnsCardHight();

    public void setRebackView(boolean state);


    /**
     * Paired with getMyQuestionNum, which reads the count this method changes.
     */
    public void addMyQuestionNum();

    public int getMyQuestionNum();

    /**担任发言人 */
    public void setSpeakStatus(int num);

    /**上麦 */
    public void showSpeaker();

    /**关闭别人发言权 */
    public void closeSpeaker();

    /**显示身份标识 */
    public void showOtherSpeaker(String userId,String userName);

    /**隐藏身份标识 */
    public void hideOtherSpeaker();
}
