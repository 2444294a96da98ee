/*
 * Declares the contract for the presenter of the interactive live class: it exposes course, class
 * and teacher ids along with the interaction info and dynamic results, and it opens and closes a
 * live connection through openAgora and closeAgora. Between these calls it manages speakers:
 * confirming and answering speak requests, switching the camera, toggling local video and audio,
 * and placing speaker fragments into the document area. A start time is stored with setStartTime
 * and read back with getStartTime. Unlike the frame presenter, the speaker identity methods here
 * take a position index.
 */
package com.teldeto.android.presenter.mode_play_video;

import com.teldeto.android.bean.mode_interact.InteractDynamicResult;
import com.teldeto.android.bean.mode_interact.InteractInfoResult;
import com.teldeto.android.fragment.play_video.PlayVideoInteractSpeakerFragment;

import java.util.ArrayList;

public interface IPlayVideoInteractPresenter {

    public void init();

    public void unInit();

    /** 获取课程ID */
    String getCourseId();

    String  getClassId();

    /** 获取老师ID */
    public String getTeacherId();

    /**
     * Static interaction info, read alongside getPlayDynamicResult below.
     */
    public InteractInfoResult getInteractInfoResult();

    /**
     * Returns the dynamic counterpart to getInteractInfoResult.
     */
    public InteractDynamicResult getPlayDynamicResult();

    /** 判断是直播还是录播回放 */
    public boolean isLiveBroadcast();

    /** 是否是应用课程 */
    public boolean isApplyCourse();

    /** 获取当前播放状态 */
    public int getPlayStatus();

    /** 发送播放统计日志 */
    public void sendPostPlayLog();

    /** 显示播放错误view */
    public void showPlayerStatusErrorView(final String mes);

    /** 隐藏播放错误view */
    public void hidePlayerStatusErrorView();

    /** 请求播放信息 */
    public void sendRequestPlayData();

    /** 播放器播放完毕 */
    public void onPlayerCompletion();

    /** 打开直播连接 */
    public void openAgora();

    /** 显示上麦确认框 */
    public void showSpeakConfirm();

    /** 响应上麦 */
    public void resposeSpeak();

    /** 关闭所有人视频 */
    public void closeAllSpeaker();


    /** 上麦 */
    public void showSpeaker();

    /** 关闭老师视频 */
    public void closeSpeaker();

    /** 关闭视频连接 */
    public void closeAgora();

    /** 切换摄像头 */
    public void speakSwitchCamera();

    /** 设置上麦视频状态 */
    public void setLocalVideoStatus(boolean status);

    /** 设置上麦音频状态 */
    public void setLocalAudioStatus(boolean status);

    /** 设置文档区域播放的内容*/
    void setSpeakView(ArrayList<PlayVideoInteractSpeakerFragment> speakList,int clickPosition);

    /**关闭他人视频 */
    public void closeSpeakerBySelf(boolean code);

    /**担任发言人 */
    public void setSpeakStatus(int num);

    /** 打开他人视频 */
    public void speakSetVideo(boolean isOpen);

    /** 记录开始时间 */
    public  void setStartTime(long startTime);

    /** 获取开始时间 */
    public  long getStartTime();

    /**显示身份标识 */
    public void showOtherSpeaker(int position,String userId,String userName);

    /**隐藏身份标识 */
    public void hideOtherSpeaker(int position);
}
