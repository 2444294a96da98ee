/*
 * Shows three on/off switches for message notifications: a master switch, sound and vibration.
 * Each switch is kept in step with a stored boolean that is read and written through AppContext.
 * initView reads the three stored values, each defaulting to true when unset, into the selected
 * state of the switch images, and shows or hides the sound-and-vibrate row by the master value.
 * initData registers this activity as the click listener, and onClick flips the stored value of
 * the tapped switch and mirrors it on the view.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;

/**
 * 消息通知
 * 
 */
public class NotificationAcivity extends BaseFragmentActivity {

	@Bind(R.id.news_notify)
	ImageView news_notify;// 消息总开关
	@Bind(R.id.sound)
	ImageView sound;// 声音
	@Bind(R.id.vibrate)
	ImageView vibrate;// 震动
	@Bind(R.id.sound_notify)
	LinearLayout sound_notify;// 声音和震动开关布局

	@Bind(R.id.tv_left)
	ImageView toMessageList;

	private boolean newsNotifyOn;// 消息总开关的状态
	private boolean soundOn;// 声音开关状态
	private boolean vibrateOn;// 震动开关状态

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.news_notify:// 消息通知总开关
				// The current state comes from storage, not from the field, so the field only
				// holds the value from before this tap. A stored true turns the switch off, hides
				// the sub-row with INVISIBLE so it keeps its space, and stores false.
				newsNotifyOn = AppContext.get(
						"notify_news_key", true);
				if (newsNotifyOn) {
					news_notify.setSelected(false);
					sound_notify.setVisibility(View.INVISIBLE);
					AppContext.set("notify_news_key",
							false);
				} else {
					news_notify.setSelected(true);
					sound_notify.setVisibility(View.VISIBLE);
					AppContext.set("notify_news_key",
							true);
				}
				break;
			case R.id.sound: // 声音开关
				// Sound and vibrate each toggle on their own key, whatever the master switch's
				// state.
				soundOn = AppContext.get("sound_key",
						true);
				if (soundOn) {
					sound.setSelected(false);
					AppContext.set("sound_key", false);
				} else {
					sound.setSelected(true);
					AppContext.set("sound_key", true);
				}
				break;
			case R.id.vibrate: // 震动开关
				vibrateOn = AppContext.get(
						"vibrate_key", true);
				if (vibrateOn) {
					vibrate.setSelected(false);
					AppContext.set("vibrate_key",
							false);
				} else {
					vibrate.setSelected(true);
					AppContext.set("vibrate_key",
							true);
				}
				break;
			case R.id.tv_left:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void initData() {
		super.initData();
		news_notify.setOnClickListener(this);
		sound.setOnClickListener(this);
		vibrate.setOnClickListener(this);
		toMessageList.setOnClickListener(this);
	}

	@Override
	public void initView() {
		super.initView();
		newsNotifyOn = AppContext.get(
				"notify_news_key", true);
		soundOn = AppContext.get("sound_key",
				true);
		vibrateOn = AppContext.get(
				"vibrate_key", true);
		news_notify.setSelected(newsNotifyOn);
		sound.setSelected(soundOn);
		vibrate.setSelected(vibrateOn);
		if(newsNotifyOn){
			sound_notify.setVisibility(View.VISIBLE);
		}else{
			sound_notify.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_notification;
	}
}
