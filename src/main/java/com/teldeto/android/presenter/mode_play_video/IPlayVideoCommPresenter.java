/*
 * Declares the contract for the presenter behind the common panel of the video player screen: it
 * sets up and tears down through init and unInit, drives the player status overlays, and manages
 * notes that appear both as a list and as points on the seek bar. It also covers class tests with
 * an answer card, notices, red packets, check-in, flowers, gifts and comments. Only signatures are
 * declared, so call order and shared state belong to the implementations. The note-before-seek
 * getter and setter, together with the matching showNoteList parameter, carry the same note entity
 * between seeking and note display.
 */
package com.teldeto.android.presenter.mode_play_video;

import com.teldeto.android.bean.mode_note.PlayerNoteListResult;

import java.util.List;

public interface IPlayVideoCommPresenter {

    /**
     * Counterpart of unInit; the interface itself enforces no order between the two.
     */
    public void init();

    public void unInit();

    public void backOpration();

    /** 显示播放状态loading */
    public void showPlayerStatusLoadingView();

    /** 隐藏播放状态loading */
    public void hidePlayerStatusLoadingView();

    /** 显示播放状态loading首次加载 */
    public void showPlayerStatusFirstLoadingView();

    /** 隐藏播放状态loading首次加载 */
    public void hidePlayerStatusFirstLoadingView();

    /** 显示播放完毕view */
    public void showPlayerStatusFinishedView();

    /** 隐藏播放完毕view */
    public void hidePlayerStatusFinishedView();

    /** 显示播放中断线信号view */
    public void showPlayerStatusSignalQuitView();

    /** 显示直播回放加载失败 */
    public void showPlayerStatusLoadingFailedView();

    /** 隐藏直播回放加载失败 */
    public void hidePlayerStatusLoadingFailedView();

    public void teacherInfoShow();

    public void teacherInfoHide();

    /** 请求笔记列表 */
    public void requestNoteList(String courseId, String classId);

    /**
     * Takes the play status, the current position and the note that was playing before a seek, the
     * same entity that getBeforeSeekToPlayerNote returns, so a caller can pass the stored value
     * straight in.
     */
    public void showNoteList(String courseId, String classId, int playerStatus, int currentPosition,
                             PlayerNoteListResult.ResultEntity.ItemsEntity beforeSeekToPlayerNote);

    /**
     * The final modifier on interface parameters binds nothing in implementations; it only
     * documents intent.
     */
    public void writeNote(final int position);

    /** 保持屏幕常亮 */
    public void forbidScreenClose();

    /** 禁止屏幕常亮 */
    public void premitScreenClose();

    /**
     * Same signature as isLiveBroadcast and isApplyCourse on IPlayVideoFramePresenter, so one
     * implementation can satisfy both interfaces with a single method.
     */
    public boolean isLiveBroadcast();

    public boolean isApplyCourse();

    /**
     * The isForceLogout flag lets one call both show a message and signal a forced logout.
     */
    public void showTipMessage(final String mes, final boolean isForceLogout);

    /** 设置笔记点位置 */
    public void setNotePointPosition(final List<PlayerNoteListResult.ResultEntity.ItemsEntity> noteList, final int duration);

    /** 添加笔记点位置 */
    public void addPointToSeekBar(final List<PlayerNoteListResult.ResultEntity.ItemsEntity> pointsAdd, final int maxDuration);

    /**
     * Single-note overload of the list version above; both take the maximum duration against which
     * points are placed.
     */
    public void addPointToSeekBar(final PlayerNoteListResult.ResultEntity.ItemsEntity pointAdd, final int maxDuration);

    /** 删除笔记点位置 */
    public void deletePointToSeekBar(List<PlayerNoteListResult.ResultEntity.ItemsEntity> noteList, final int maxDuration);

    /** 是否是隐藏更多设置弹出框 */
    public boolean moreSettingHide();

    /** 是否显示更多设置弹出框 */
    public boolean moreSettingShow();

    /** 课堂测试--发起测试 */
    public void startClassTest(final String testId);

    /** 课堂测试--公布答案，结束测试 */
    public void finishClassTest(final String testId);

    /** 获取答题卡状态 true表示正在答题  false表示不是答题状态 */
    public boolean getAnswerCardStatus();

    /** 答题卡隐藏，移除答题卡view和重新显示课堂测试图标view */
    public void hideAnswerCardFragment();

    /** 答题卡显示，添加答题卡view和取消显示课堂测试图标view */
    public void showAnswerCardFragment();

    /** 显示课堂测试图标 */
    public void showAnswerCardIcon();

    /** 隐藏课堂测试图标 */
    public void hideAnswerCardIcon();

    /** 记录seek前正在播放的note, 用于拖动进度条后，是否重新播放note */
    public PlayerNoteListResult.ResultEntity.ItemsEntity getBeforeSeekToPlayerNote();

    public void setBeforeSeekToPlayerNote(PlayerNoteListResult.ResultEntity.ItemsEntity beforeSeekToPlayerNote);

    /**
     * Returns the same element type that setNotePointPosition and deletePointToSeekBar take, so
     * the stored list can be passed back to them.
     */
    public List<PlayerNoteListResult.ResultEntity.ItemsEntity> getNoteList();

    /** 设置老师鲜花数 */
    public void setTeacherFlowerNum(final int flower);

    /**获取公告 */
    public void getNotice();

    /**显示公告内容 */
    public void showNotice(String content);

    public void processFlingLeft();

    /**
     * Unlike getRedPacketList below, which is documented as the request, this entry point carries
     * no comment.
     */
    public void processRedPacket();
    /**请求是否有红包 */
    public void getRedPacketList();
    /** 请求签到*/
    public void onCheckPromatClick();
    /** 查询签到状态 */
    public void onCheckPromatShow();
    /** 不显示签到图标 */
    public void onCheckPromatHide();

    public void showGiftOperation();

    public void getFlower();

    public void showComment();

    public void sendRequestGetCommentData();

    public void sendRequestGetFlower();

    /**
     * Both counters are plain ints, and the interface exposes no setters for them.
     */
    public int getMyRankNum();

    public int getMyGoodNum();

    /** 设置是否隐藏评论 */
    public void setIsHideComment(boolean isHide);

    /**
     * Has no public modifier, but interface methods are implicitly public, so it is visible
     * exactly like the others.
     */
    String getNoticeBody();

    /**课堂点赞*/
    public void resposeGroupChatExpress(boolean isApproval, boolean isFlower);
}
