package com.teldeto.android.widget.media;

import android.view.View;
import android.widget.MediaController;

/**
 * 媒体播放器-控制器
 */
public interface IMediaController {

	/**
	 * 设置MediaController的mediaplayer控件，以控制其上的按键响应。
	 */
	void setMediaPlayer(MediaController.MediaPlayerControl player);

	/**
	 * 设置MediaController的anchorView控件，以确定其显示的位置。
	 */
	void setAnchorView(View view);

	/**
	 * 设置控制器enable
	 */
	void setEnabled(boolean enabled);

	/**
	 * 显示
	 */
	void show();

	/**
	 * 超时显示
	 */
	void show(int timeout);

	/**
	 * 只显示一次
	 */
	void showOnce(View playDuration);

	/**
	 * 隐藏
	 */
	void hide();

	/**
	 * 返回播放状态
	 */
	public boolean isShowing();
}
