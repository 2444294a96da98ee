/*
 * Declares what the video-playback frame screen must expose to its presenters and fragments: the
 * hosting activity, the FrameLayout slots that floating, landscape and answer-card views are
 * placed into, and the fragments filling the speaker, speaker-list, player and teacher-camera
 * areas. It also covers class-test submission, two state checks and the three presenters.
 * Implementations create and hold these objects, and callers only receive them.
 */
package com.teldeto.android.ui.mode_play_video;

import android.widget.FrameLayout;

import com.teldeto.android.dialog.ClassTestDialog;
import com.teldeto.android.fragment.play_video.PlayVideoInteractSpeakerListFragment;
import com.teldeto.android.fragment.play_video.PlayVideoPlayerViewFragment;
import com.teldeto.android.fragment.play_video.PlayVideoSpeakerFragment;
import com.teldeto.android.fragment.play_video.PlayVideoTeacherCameraFragment;
import com.teldeto.android.presenter.mode_play_video.IPlayVideoCommPresenter;
import com.teldeto.android.presenter.mode_play_video.IPlayVideoFramePresenter;
import com.teldeto.android.presenter.mode_play_video.IPlayVideoInteractPresenter;
import com.teldeto.android.ui.PlayVideoFrameActivity;

/**
 * <p>Title:播放课堂 框架</p>
 * <p/>
 */
public interface IPlayVideoFrameView {
	/**
	 * Returns the concrete activity type, so callers can use its members without casting.
	 */
	PlayVideoFrameActivity getContext();

	/**
	 * 直播过程中 悬浮窗口 老师摄像头画面
	 *
	 * @return
	 */
	FrameLayout getFloatTeacherCameraContainer();

	/**
	 * 白板 视频区域
	 *
	 * @return
	 */
	FrameLayout getPlayVideoNormalSpeakerBoardVideo();

	/**
	 * 课件 左上角悬浮窗
	 *
	 * @return
	 */
	FrameLayout getFloatPlayVideoPlayer();

	/**
	 * 聊天 视频区域
	 *
	 * @return
	 */
	FrameLayout getPlayVideoPlayerChatVideo();

	/**
	 * 正常 image  video
	 *
	 * @return
	 */
	FrameLayout getFloatSpeakerContainer();

	/**
	 * 没有 socketio 背景
	 *
	 * @return
	 */
	FrameLayout getNoSocketContainer();


	/**
	 * 横屏模式 课堂状态悬浮view
	 *
	 * @return
	 */
	FrameLayout getFloatStatusLandscapeContainer();

	/**
	 * 横屏模式 互动图层
	 *
	 * @return
	 */
	FrameLayout getFloatLayerLandscapeContainer();

	/**
	 * 答题卡 悬浮容器
	 *
	 * @return
	 */
	FrameLayout getFloatAnsCardContainer();

	PlayVideoTeacherCameraFragment getPlayVideoTeacherCameraFragment();

	/**
	 * 没有其他 image video 时显示上课互动
	 *
	 * @return
	 */
	PlayVideoSpeakerFragment getPlayVideoSpeakerFragment();

	/**
	 * 互动上台列表
	 *
	 * @return
	 */
	PlayVideoInteractSpeakerListFragment getPlayVideoSpeakerListFragment();

	PlayVideoPlayerViewFragment getPlayVideoPlayerViewFragment();


	/**
	 * 课堂测试
	 */
	void commitClassTest(ClassTestDialog.CommitCallback commitCallback);


	/**
	 * Read-only state queries; how they are worked out is left to the implementation.
	 */
	boolean isInteractClass();

	boolean isClassTesting();

	void setCheckPromatShow(boolean isShow);

	/**
	 * The frame, Comm and interact presenters are each handed out by the view, so anything holding
	 * the view can reach any of them.
	 */
	IPlayVideoFramePresenter getFramePresenter();

	IPlayVideoCommPresenter getCommPresenter();

	IPlayVideoInteractPresenter getInteractPresenter();
}
