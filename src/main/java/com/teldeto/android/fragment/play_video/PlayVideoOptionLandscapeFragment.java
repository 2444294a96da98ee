/*
 * Drives the landscape overlay of the video screen. It finds the overlay views, mounts the
 * group-chat and seekbar child fragments into the landscape containers, and toggles the title bar,
 * the more-settings panel and the guide layer. The host activity forwards touches through
 * mOnTouchListener to mGestureDetector, whose listener is this fragment. A vertical drag that
 * starts on the right changes the music stream volume, one that starts on the left changes window
 * brightness, and a long horizontal fling triggers a presenter action. A receiver registered in
 * initData maps speaker and chat broadcasts onto shared flags and chat visibility, and
 * onDestroyView unregisters it and restores the brightness saved in initData.
 */
package com.teldeto.android.fragment.play_video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.teldeto.android.R;
import com.teldeto.android.fragment.PlayVideoGuidFragment;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.CommonUtil;
import com.teldeto.android.util.TDevice;

/**
 * 视频选项横屏Fragment : 横屏时置于顶层的fragment
 */
public class PlayVideoOptionLandscapeFragment extends PlayVideoOptionBaseFragment implements GestureDetector.OnGestureListener {
    /**
     * Gesture modes kept in GESTURE_FLAG. The mode is chosen on the first scroll after a down and
     * reset to GESTURE_MODIFY_NULL on ACTION_UP, so one touch sequence adjusts only one thing.
     */
    private static final int GESTURE_MODIFY_NULL = 0;
    private static final int GESTURE_MODIFY_VOLUME = 1;
    private static final int GESTURE_MODIFY_BRIGHT = 2;

    private ImageView gesture_iv_player_volume;
    private ImageView gesture_iv_player_bright;
    private TextView geture_tv_volume_percentage;
    private TextView geture_tv_bright_percentage;
    private RelativeLayout gesture_volume_layout;
    private RelativeLayout gesture_bright_layout;
    private RelativeLayout control_layout;
    private AudioManager audiomanager;
    /**
     * The stream range is read once in initView, and maxVolume is the divisor of the percentage
     * label. currentVolume is read again from the AudioManager on every volume scroll, so changes
     * made outside this fragment are the starting point.
     */
    private int maxVolume, currentVolume;
    /**
     * The brightness base, in the range 0.01 to 1.0, for the next scroll step. A negative value
     * means it has not yet been read from the window, and the first brightness scroll reads it.
     */
    private float mBrightness = -1f; // 亮度
    public FrameLayout float_layer_guid_landscape_container;

    public RelativeLayout rl_tools_view;
    /**
     * The smallest vertical travel per scroll event, in dp, that applies one volume step.
     * DensityUtil.dp2px converts it to px on each check.
     */
    private static final float STEP_VOLUME = 2f;// 协调音量滑动时的步长
    /**
     * Set to true in onDown and cleared at the end of onScroll, so the gesture mode is decided
     * from a single event per touch.
     */
    private boolean firstScroll = false;// 每次触摸屏幕后，第一次scroll的标志
    private int GESTURE_FLAG = GESTURE_MODIFY_NULL;// 1,调节音量,2.调节亮度
    /**
     * Filled in by onMeasuredSuccess. The width splits the player into volume and brightness
     * bands, and the height scales finger travel into brightness.
     */
    private float playerWidth, playerHeight;

    /**
     * The activity registers this listener in initView and unregisters it in onDestroyView. On
     * finger lift it clears the mode and hides all adjustment panels before the event reaches the
     * detector, and every event, including ACTION_UP, is then passed on.
     */
    public PlayVideoFrameActivity.MyOnTouchListener mOnTouchListener = new PlayVideoFrameActivity.MyOnTouchListener() {

        @Override
        public boolean onTouch(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                GESTURE_FLAG = GESTURE_MODIFY_NULL;
                control_layout.setVisibility(View.GONE);
                gesture_volume_layout.setVisibility(View.GONE);
                gesture_bright_layout.setVisibility(View.GONE);
            }
            return mGestureDetector.onTouchEvent(event);
        }
    };

    /**
     * This fragment is the listener, so onDown, onScroll and onFling below receive the events
     * forwarded by mOnTouchListener.
     */
    public GestureDetector mGestureDetector = new GestureDetector(getActivity(), this);

    public PlayVideoGroupChatFragment mGroupChatLandscapeFragment = null;
    public PlayVideoSeekbarFragment mSeekbarLandscapeFragment = null;
    public PlayVideoMoreFragment mPlayVideoMoreFragment = null;
    private PlayVideoGuidFragment mPlayVideoGuidFragment = null;

    /**
     * Null when no receiver is registered. This lets unregisterLandscapeReceiver run a second time
     * without calling unregisterReceiver again.
     */
    private MyLandscapeReceiver mMyLandscapeReceiver;
    /**
     * Window brightness captured in initData before any gesture changes it, and written back in
     * onDestroyView. A negative screenBrightness means the window follows the system setting.
     */
    public float mOldBrightness;

    @Override
    public void initView(View v) {
        super.initView(v);


        rl_tools_view = (RelativeLayout) v.findViewById(R.id.rl_tools_view);

        // A tap on the tools area first closes the more-settings panel if it is shown. While the
        // lock icon is selected the title bar stays as it is; otherwise the tap toggles it
        // according to mTitleBarStatus.
        rl_tools_view.setOnClickListener(v1 -> {
            if (float_layer_play_video_more_container.getVisibility() == View.VISIBLE) {
                mPlayVideoFrameActivity.getCommPresenter().moreSettingHide();
            }
            if (ivLockScreen.isSelected()) {
                return;
            }
            if (mTitleBarStatus) {
                hideTitleBar();
            } else {
                showTitleBar();
            }
        });

        // The container fields are not declared in this class. Pointing them at the landscape ids
        // makes the inherited code show, hide and animate the landscape views.
        float_layer_group_chat_container = (FrameLayout) v.findViewById(R.id.float_layer_group_chat_landscape_container);
        float_layer_seekbar_container = (FrameLayout) v.findViewById(R.id.float_layer_seekbar_landscape_container);
        float_layer_play_video_more_container = (FrameLayout) v.findViewById(R.id.float_layer_play_video_more_landscape_container);
        float_layer_guid_landscape_container = (FrameLayout) v.findViewById(R.id.float_layer_guid_landscape_container);
        mGroupChatLandscapeFragment = new PlayVideoGroupChatFragment();
        mSeekbarLandscapeFragment = new PlayVideoSeekbarFragment();

        control_layout = (RelativeLayout) v.findViewById(R.id.control_layout);
        gesture_volume_layout = (RelativeLayout) v.findViewById(R.id.gesture_volume_layout);
        gesture_bright_layout = (RelativeLayout) v.findViewById(R.id.gesture_bright_layout);
        geture_tv_volume_percentage = (TextView) v.findViewById(R.id.geture_tv_volume_percentage);
        geture_tv_bright_percentage = (TextView) v.findViewById(R.id.geture_tv_bright_percentage);
        gesture_iv_player_volume = (ImageView) v.findViewById(R.id.gesture_iv_player_volume);
        gesture_iv_player_bright = (ImageView) v.findViewById(R.id.gesture_iv_player_bright);

        // The volume bounds of STREAM_MUSIC are read once here, before any scroll can use
        // maxVolume in the percentage.
        audiomanager = ((AudioManager) ((PlayVideoFrameActivity) getActivity()).getSystemService(Context.AUDIO_SERVICE));
        maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Each child fragment is placed with its own replace transaction. commitAllowingStateLoss
        // commits even after the activity state has been saved, instead of throwing.
        mPlayVideoFrameActivity.getSupportFragmentManager().beginTransaction().replace(R.id.float_layer_group_chat_landscape_container, mGroupChatLandscapeFragment).commitAllowingStateLoss();
        mPlayVideoFrameActivity.getSupportFragmentManager().beginTransaction().replace(R.id.float_layer_seekbar_landscape_container, mSeekbarLandscapeFragment).commitAllowingStateLoss();

        // A tap on the player area only hides the more-settings panel; see onFragmentClick.
        rl_fragment_play_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFragmentClick();
            }
        });

        ((PlayVideoFrameActivity) getActivity()).registerMyOnTouchListener(mOnTouchListener);
    }

    public void onFragmentClick() {
        mPlayVideoFrameActivity.getCommPresenter().moreSettingHide();
    }

    /**
     * Stores the measured player size for gesture handling, then pins the first child of
     * mlSpeakOther to the bottom-right corner. For example, with width 1920, a child 300 px wide
     * and marginRight 24 px, left = 1920 - 300 - 24 = 1596. The top edge is computed the same way
     * from the height and marginBottom.
     */
    @Override
    public void onMeasuredSuccess(int width, int height) {
        super.onMeasuredSuccess(width, height);
        // 记录播放器尺寸，供手势区域和亮度计算使用
        playerWidth = width;
        playerHeight = height;
        // 获取控件
        View childAt = mlSpeakOther.getChildAt(0);
        // 测量控件。
        int width1 = childAt.getMeasuredWidth();
        int height1 = childAt.getMeasuredHeight();
        // 摆放控件。
        int marginRight = (int) getResources().getDimension(R.dimen.y24);
        int marginBottom = (int) getResources().getDimension(R.dimen.x20);
        int left = width - width1 - marginRight;
        int top = height - height1 - marginBottom;
        mlSpeakOther.setLocation(left, top);
    }

    @Override
    public void onDestroyView() {
        // The receiver and the touch listener are removed first, so no broadcast or gesture
        // touches views that are being torn down. The saved brightness is then restored before
        // super runs.
        unregisterLandscapeReceiver();
        ((PlayVideoFrameActivity) getActivity()).unregisterMyOnTouchListener(mOnTouchListener);
        WindowManager.LayoutParams localLayoutParams = getActivity().getWindow().getAttributes();
        localLayoutParams.screenBrightness = mOldBrightness;
        getActivity().getWindow().setAttributes(localLayoutParams);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video;
    }


    @Override
    public void initData() {
        super.initData();
        // Registering here pairs with unregisterLandscapeReceiver in onDestroyView.
        initLandscapeReceiver();

        // Saved before any brightness gesture, so onDestroyView returns the window to the value it
        // had when the screen opened.
        mOldBrightness = getActivity().getWindow().getAttributes().screenBrightness;
    }

    @Override
    protected void setGroupChatStatus(boolean hide) {
        // INVISIBLE keeps the chat container's layout space. The same hide flag goes to the
        // seekbar fragment as its keyboard status.
        float_layer_group_chat_container.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        mSeekbarLandscapeFragment.setKeyBoardStatus(hide);
    }

    private void initLandscapeReceiver() {

        mMyLandscapeReceiver = new MyLandscapeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Actions are plain strings, registered on the activity and compared case-insensitively in
        // onReceive.
        intentFilter.addAction("PlayVideoGuidClose");
        intentFilter.addAction("ACTION_PLAY_VIDEO_SPEAKER_START");
        intentFilter.addAction("ACTION_PLAY_VIDEO_SPEAKER_CLOSE");
        intentFilter.addAction("ACTION_PLAY_VIDEO_CHAT_SHOW");
        intentFilter.addAction("ACTION_PLAY_VIDEO_CHAT_HIDE");
        intentFilter.addAction("ACTION_PLAY_VIDEO_SPEAKER_LIST_SHOW");
        intentFilter.addAction("ACTION_PLAY_VIDEO_SPEAKER_LIST_HIDE");
        mPlayVideoFrameActivity.registerReceiver(mMyLandscapeReceiver, intentFilter);
    }

    private void unregisterLandscapeReceiver() {
        if (mMyLandscapeReceiver != null) {
            mPlayVideoFrameActivity.unregisterReceiver(mMyLandscapeReceiver);
            mMyLandscapeReceiver = null;
        }
    }

    /**
     * Matches each action to one change: closing the guide layer, setting mIsSpeakerShow, or
     * showing and hiding the group chat and its icon. Opening the speaker list also hides the
     * title bar. Any action not listed is ignored.
     */
    public class MyLandscapeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("PlayVideoGuidClose")) {
                float_layer_guid_landscape_container.setVisibility(View.GONE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_SPEAKER_START")) {
                mIsSpeakerShow = true;
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_SPEAKER_CLOSE")) {
                mIsSpeakerShow = false;
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_CHAT_SHOW")) {
                setGroupChatStatus(false);
                ivGroupChat.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_CHAT_HIDE")) {
                ivGroupChat.setVisibility(View.GONE);
                setGroupChatStatus(true);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_SPEAKER_LIST_SHOW")) {
                mIsSpeakerShow = true;
                hideTitleBar();
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_SPEAKER_LIST_HIDE")) {
                mIsSpeakerShow = false;
            }
        }
    }

    /**
     * The first show creates PlayVideoMoreFragment and mounts it, and later shows call updateUI on
     * the same instance. On show, the container becomes visible before the slide-in starts, so the
     * animation is seen. On hide, the slide-out starts and the container is then set to GONE.
     */
    @Override
    public void setFloatLayerPlayVidoeMore(boolean isShow) {
        super.setFloatLayerPlayVidoeMore(isShow);
        if (isShow) {
            if (mPlayVideoMoreFragment == null) {
                mPlayVideoMoreFragment = new PlayVideoMoreFragment();
                mPlayVideoFrameActivity.getSupportFragmentManager().beginTransaction().replace(R.id.float_layer_play_video_more_landscape_container, mPlayVideoMoreFragment).commitAllowingStateLoss();
            } else {
                mPlayVideoMoreFragment.updateUI();
            }
            float_layer_play_video_more_container.setVisibility(View.VISIBLE);
            CommonUtil.translateAnimationRight(true, float_layer_play_video_more_container);
        } else {
            CommonUtil.translateAnimationRight(false, float_layer_play_video_more_container);
            float_layer_play_video_more_container.setVisibility(View.GONE);
        }
    }

    @Override
    public PlayVideoGroupChatFragment getChatFragment() {
        return mGroupChatLandscapeFragment;
    }

    @Override
    protected void setGroupChatExpressAllForbidStatus(boolean forbid) {
        // Both the chat list and the seekbar input receive the same forbid flag, so the two stay
        // in step.
        mGroupChatLandscapeFragment.setGroupChatExpressAllForbidStatus(forbid);
        mSeekbarLandscapeFragment.setGroupChatExpressAllForbidStatus(forbid);
    }

    @Override
    protected void setGroupChatExpressIForbidStatus(boolean forbid) {
        // Same as the all-forbid case: the personal forbid flag goes to both child fragments.
        mGroupChatLandscapeFragment.setGroupChatExpressIForbidStatus(forbid);
        mSeekbarLandscapeFragment.setGroupChatExpressIForbidStatus(forbid);
    }

    @Override
    protected void setGroupChatContentVisibal(boolean visibal) {
        super.setGroupChatContentVisibal(visibal);
        mGroupChatLandscapeFragment.setGroupChatContentVisibal(visibal);
    }

    @Override
    protected void delGroupChatOneRecordById(String tag) {
        super.delGroupChatOneRecordById(tag);
        mGroupChatLandscapeFragment.delOneChatRecordById(tag);
    }



    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Marks a new touch, so the next onScroll chooses the gesture mode again.
        firstScroll = true;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are ignored when the class is not interactive and the seekbar is being dragged.
        if (!mPlayVideoFrameActivity.mIsInteractClass &&
                mPlayVideoFrameActivity.getFramePresenter().getSeekbarDragStatus()) {
            return false;
        }
        try {
            // 左右滑动最小距离
            int minMove = 89;
            if ((e1.getX() - e2.getX()) < -minMove) {
                flingLeft();
                return true;
            } else if ((e1.getX() - e2.getX()) > minMove) {
                flingRight();
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public void flingRight() {

    }

    public void flingLeft() {
        // Acts only in landscape. If the tools menu is visible the fling closes the settings;
        // otherwise the presenter handles it through processFlingLeft.
        if (TDevice.isLandscape()) {
            // 关闭所有设置，包括菜单和更多设置
            if (rl_tools_view.getVisibility() == View.VISIBLE) {
                mPlayVideoFrameActivity.getCommPresenter().moreSettingHide();
            } else {
                mPlayVideoFrameActivity.getCommPresenter().processFlingLeft();
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // 如果视频工具菜单有显示，滑动手势直接退出
        if (rl_tools_view.getVisibility() == View.VISIBLE) {
            return false;
        }

        int volumn = 0;// 音量

        // The band is chosen from e1, the down event, so the point where the finger first landed
        // decides the mode, not where it is now.
        float mOldX = e1.getX(), mOldY = e1.getY();
        int y = (int) e2.getRawY();

        // Bands for playerWidth 1920: x above 1152 adjusts volume and x below 768 adjusts
        // brightness. Between them GESTURE_FLAG keeps its value, which is NULL after an ACTION_UP.
        if (firstScroll) {// 以触摸屏幕后第一次滑动为标准，避免在屏幕上操作切换混乱
            // 横向的距离变化大则不调节；纵向的变化大时，右侧调整音量，左侧调整亮度
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                control_layout.setVisibility(View.GONE);
                gesture_volume_layout.setVisibility(View.GONE);
                gesture_bright_layout.setVisibility(View.GONE);
                GESTURE_FLAG = GESTURE_MODIFY_NULL;
            } else {
                if (mOldX > playerWidth * 3.0 / 5) {// 音量
                    control_layout.setVisibility(View.VISIBLE);
                    gesture_volume_layout.setVisibility(View.VISIBLE);
                    gesture_bright_layout.setVisibility(View.GONE);
                    GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
                } else if (mOldX < playerWidth * 2.0 / 5) {// 亮度
                    control_layout.setVisibility(View.VISIBLE);
                    gesture_bright_layout.setVisibility(View.VISIBLE);
                    gesture_volume_layout.setVisibility(View.GONE);
                    GESTURE_FLAG = GESTURE_MODIFY_BRIGHT;
                }
            }
        }
        if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {// 音量
            // The current level is read again on every event, so the step starts from the real
            // stream level.
            currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (Math.abs(distanceY) > Math.abs(distanceX)) {// 音量
                // distanceY is the previous y minus the current y, so it is positive when the
                // finger moves up. Each qualifying event changes the volume by exactly one step,
                // however far beyond the threshold it goes; at density 3, 2 dp is 6 px.
                if (distanceY >= DensityUtil.dp2px(STEP_VOLUME)) {// 增大音量distanceY大于0手指向上滑动
                    // 音量增加
                    if (currentVolume < maxVolume) {// 为避免调节过快，distanceY应大于一个设定值
                        currentVolume++;
                    }
                    // An increase always restores the normal icon. The silence icon is set only
                    // when a decrease reaches 0.
                    gesture_iv_player_volume.setImageResource(R.drawable.player_video_volume);
                } else if (distanceY <= -DensityUtil.dp2px(STEP_VOLUME)) {// 减小音量distanceY小于0手指向下滑动
                    if (currentVolume > 0) {
                        currentVolume--;// 音量减小
                        if (currentVolume == 0) {// 静音，设定静音独有的图片
                            gesture_iv_player_volume.setImageResource(R.drawable.player_video_silence);
                        }
                    }
                }
                // Integer percentage. For example, volume 7 of 15 gives 700 / 15 = 46%. The flag 0
                // passed to setStreamVolume asks the system to show no volume UI of its own.
                volumn = currentVolume * 100 / maxVolume;
                geture_tv_volume_percentage.setText(+volumn + "%");
                // 变更声音
                audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            }
        } else if (GESTURE_FLAG == GESTURE_MODIFY_BRIGHT) {
            // 亮度图片
            gesture_iv_player_bright.setImageResource(R.drawable.player_video_bright);
            // 最小亮度
            final float MIN_BRIGHTNESS = 0.01f;
            // On the first brightness scroll the window value is read. A non-positive value, as
            // when the window follows the system setting, starts from 0.5.
            if (mBrightness < 0) {
                mBrightness = getActivity().getWindow().getAttributes().screenBrightness;
                if (mBrightness <= 0.00f)
                    mBrightness = 0.50f;
                if (mBrightness < MIN_BRIGHTNESS)
                    mBrightness = MIN_BRIGHTNESS;
            }
            WindowManager.LayoutParams lpa = getActivity().getWindow().getAttributes();
            // The offset is this event's finger travel divided by player height. With playerHeight 1080, moving
            // 216 px up adds 0.2, so 0.5 becomes 0.7. The result is clamped to [0.01, 1.0] and
            // becomes the base for the next event.
            lpa.screenBrightness = mBrightness + distanceY / playerHeight;
            if (lpa.screenBrightness > 1.0f)
                lpa.screenBrightness = 1.0f;
            else if (lpa.screenBrightness < MIN_BRIGHTNESS)
                lpa.screenBrightness = MIN_BRIGHTNESS;
            mBrightness = lpa.screenBrightness;
            getActivity().getWindow().setAttributes(lpa);
            // Truncated to a whole percent; for example, 0.705 shows 70%.
            geture_tv_bright_percentage.setText((int) (100 * lpa.screenBrightness) + "%");
        }
        // This line is not reached when rl_tools_view is visible, so mode selection waits for the
        // first scroll made while the tools view is hidden.
        firstScroll = false;// 第一次scroll执行完成，修改标志
        // Returns false for every scroll.
        return false;
    }

    @Override
    protected void showGiveGiftPromatByScreen(int data) {
        // The gift prompt is shown only in landscape.
        if (TDevice.isLandscape()) {
            showGiveGiftPromat(data);
        }
    }

    /**
     * Reuses one guide fragment instance across calls. The container is hidden again when the
     * PlayVideoGuidClose broadcast arrives.
     */
    public void showGuid() {
        FragmentTransaction transaction = mPlayVideoFrameActivity.getSupportFragmentManager().beginTransaction();
        if (mPlayVideoGuidFragment == null) {
            mPlayVideoGuidFragment = new PlayVideoGuidFragment();
        }
        transaction.replace(R.id.float_layer_guid_landscape_container, mPlayVideoGuidFragment).commitAllowingStateLoss();
        float_layer_guid_landscape_container.setVisibility(View.VISIBLE);
    }
}
