/*
 * Provides the portrait layout of the video player's option overlay. It builds on
 * PlayVideoOptionBaseFragment by pointing the shared container fields at the portrait containers.
 * It places the group chat and seekbar child fragments, sizes a placeholder view to the 16:9 video
 * area, and positions the speaker view below that area. A broadcast receiver registered in
 * initData and released in onDestroyView tracks whether the speaker is shown.
 * clickVideoViewOprationResponse reads that flag together with the top bar's visibility to decide
 * which overlays to toggle.
 */
package com.teldeto.android.fragment.play_video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.util.CommonUtil;
import com.teldeto.android.util.TDevice;

public class PlayVideoOptionPortraitFragment extends PlayVideoOptionBaseFragment {

    /**
     * The group chat and seekbar children are created in initView and are non-null after it. The
     * more-settings child stays null until the more layer is first made visible.
     */
    public PlayVideoGroupChatPortraitFragment mGroupChatPortraitFragment = null;
    public PlayVideoSeekbarPortraitFragment mSeekbarPortraitFragment = null;
    public PlayVideoMorePortraitFragment mPlayVideoMoreFragment = null;

    @BindView(R.id.play_video_virtual_view)
    View play_video_virtual_view;

    @BindView(R.id.iv_landscape_switch)
    ImageView iv_landscape_switch;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video_portrait;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // These container fields are not declared here, so they come from the base class.
        // Assigning them makes the shared overlay logic act on the portrait containers.
        float_layer_group_chat_container = (FrameLayout) view.findViewById(R.id.float_layer_group_chat_portrait_container);
        float_layer_seekbar_container = (FrameLayout) view.findViewById(R.id.float_layer_seekbar_portrait_container);
        float_layer_play_video_more_container = (FrameLayout) view.findViewById(R.id.float_layer_play_video_more_portrait_container);

        mGroupChatPortraitFragment = new PlayVideoGroupChatPortraitFragment();
        mSeekbarPortraitFragment = new PlayVideoSeekbarPortraitFragment();

        // replace puts each child into its container through the activity's fragment manager.
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, but the transaction may then be lost if the activity is restored.
        mPlayVideoFrameActivity.getSupportFragmentManager().beginTransaction().replace(R.id.float_layer_group_chat_portrait_container, mGroupChatPortraitFragment).commitAllowingStateLoss();
        mPlayVideoFrameActivity.getSupportFragmentManager().beginTransaction().replace(R.id.float_layer_seekbar_portrait_container, mSeekbarPortraitFragment).commitAllowingStateLoss();

        // The virtual view's height must be set here, before measuring, because onMeasuredSuccess
        // reads its measured height to place the speaker view.
        updateVirtualViewHight();

        rl_fragment_play_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFragmentClick();
            }
        });

        iv_landscape_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayVideoFrameActivity.mPlayVideoPresenter.switchToLancscape();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Registration needs mPlayVideoFrameActivity to be set already, and unregistration in
        // onDestroyView must use that same activity.
        initPortraitReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterPortraitReceiver();
    }

    @Override
    public void onMeasuredSuccess(int width, int height) {
        super.onMeasuredSuccess(width, height);

        // 讲话人的外部view
        View sopeakerOutView = mlSpeakOther.getChildAt(0);

        // 上面是视频区域, 因此放在它的下面
        int top = play_video_virtual_view.getMeasuredHeight();
        // 在下面的区域中, 左边不能靠着屏幕
        int measuredWidth = sopeakerOutView.getMeasuredWidth();
        // The speaker view is right-aligned with an x24 gap. For example, with width 1080, a child
        // width of 300 and x24 at 24 px, left = 1080 - 300 - 24 = 756. getChildAt(0) returns null
        // when mlSpeakOther has no child, so this code needs at least one child to be present.
        int left = width - measuredWidth - (int)getResources().getDimension(R.dimen.x24);
        // 与上方区域再留出一段间距
        top += (int)getResources().getDimension(R.dimen.y20);
        // For example, with a 607 px video area and y20 at 20 px, top = 627.
        mlSpeakOther.setLocation(left, top);
    }

    @Override
    public void setFloatLayerPlayVidoeMore(boolean isVisable) {
        super.setFloatLayerPlayVidoeMore(isVisable);

        // 更多设置
        if (isVisable) {
            // 添加子fragment
            if (mPlayVideoMoreFragment == null) {
                // The child is created and attached only once; later calls reuse it and only
                // toggle the container's visibility.
                mPlayVideoMoreFragment = new PlayVideoMorePortraitFragment();
                mPlayVideoFrameActivity.getSupportFragmentManager().beginTransaction().replace(R.id.float_layer_play_video_more_portrait_container, mPlayVideoMoreFragment).commitAllowingStateLoss();
            }

            // The container is made visible before the slide-in animation starts so that it can be
            // drawn while it animates.
            float_layer_play_video_more_container.setVisibility(View.VISIBLE);
            CommonUtil.translateAnimationButtom(true, float_layer_play_video_more_container);
        } else {
            CommonUtil.translateAnimationButtom(false, float_layer_play_video_more_container);
            float_layer_play_video_more_container.setVisibility(View.GONE);
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // 竖屏页面接受的广播
    ///////////////////////////////////////////////////////////////////////////

    private MyPortraitReceiver mMyPortraitReceiver;

    /**
     * 初始化竖屏视频播放的广播
     */
    private void initPortraitReceiver() {
        // A new receiver is created on each call, and unregisterPortraitReceiver releases only the
        // one held in mMyPortraitReceiver.
        mMyPortraitReceiver = new MyPortraitReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PLAY_VIDEO_SPEAKER_START");
        filter.addAction("ACTION_PLAY_VIDEO_SPEAKER_CLOSE");
        mPlayVideoFrameActivity.registerReceiver(mMyPortraitReceiver, filter);
    }

    /**
     * 竖屏视频播放的广播解除注册
     */
    private void unregisterPortraitReceiver() {
        // The null check makes repeated calls harmless, and clearing the field stops a second
        // unregister of the same receiver.
        if (mMyPortraitReceiver != null) {
            mPlayVideoFrameActivity.unregisterReceiver(mMyPortraitReceiver);
            mMyPortraitReceiver = null;
        }
    }

    /**
     * 接收广播
     */
    public class MyPortraitReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only these two actions, so getAction() is not null here.
            if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_SPEAKER_START")) {

                llToolsOption.setVisibility(View.GONE);
                mIsSpeakerShow = true;
                if (top_bar_ll.getVisibility() == View.VISIBLE) {
                    // When the bars are showing, this call hides them. mIsSpeakerShow, already set
                    // to true, then stops a later tap from showing them again.
                    clickVideoViewOprationResponse();
                }
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_SPEAKER_CLOSE")) {
                llToolsOption.setVisibility(View.VISIBLE);
                // Clearing the flag lets the next tap on the video area show the overlays again.
                mIsSpeakerShow = false;
            }
        }
    }

    /**
     * 按16:9更新视频区域的高度
     */
    public void updateVirtualViewHight() {
        float screenWidth = TDevice.getScreenWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)play_video_virtual_view.getLayoutParams();
        // The 16:9 height is computed from the screen width. For example, 1080 * 9 / 16 = 607.5,
        // which the cast truncates to 607.
        layoutParams.height = (int) (screenWidth * 9f/16f);
        play_video_virtual_view.setLayoutParams(layoutParams);
    }

    @Override
    protected void setGroupChatExpressAllForbidStatus(boolean newStatus) {
        super.setGroupChatExpressAllForbidStatus(newStatus);

        if (newStatus) {
            // Both forbid setters use the same icons, so the icon shows only the latest status
            // from either setter.
            ivChatExpress.setImageResource(R.drawable.video_play_option_chat_disabled);
        } else {
            ivChatExpress.setImageResource(R.drawable.video_play_option_chat_enabled);
        }
    }

    @Override
    protected void setGroupChatExpressIForbidStatus(boolean newStatus) {
        super.setGroupChatExpressIForbidStatus(newStatus);

        if (newStatus) {
            ivChatExpress.setImageResource(R.drawable.video_play_option_chat_disabled);
        } else {
            ivChatExpress.setImageResource(R.drawable.video_play_option_chat_enabled);
        }
    }

    @Override
    protected void setGroupChatContentVisibal(boolean newStatus) {
        super.setGroupChatContentVisibal(newStatus);

        // mGroupChatPortraitFragment is assigned in initView, so this must not run before
        // initView.
        mGroupChatPortraitFragment.setGroupChatContentVisibal(newStatus);

        if (newStatus) {
            // Visible chat content shows the enabled icon; hidden content shows the onlyteacher
            // icon.
            ivChatExpress.setImageResource(R.drawable.video_play_option_chat_enabled);
        } else {
            ivChatExpress.setImageResource(R.drawable.video_play_option_onlyteacher);
        }
    }

    @Override
    protected void delGroupChatOneRecordById(String objectId) {
        super.delGroupChatOneRecordById(objectId);
        // The record is also removed from the portrait chat child, which must already exist.
        mGroupChatPortraitFragment.delOneChatRecordById(objectId);
    }

    @Override
    protected void showGiveGiftPromatByScreen(int giftType) {
        // Gift prompts are shown only while the device is in portrait; in landscape this call does
        // nothing.
        if (TDevice.isPortrait()) {
            showGiveGiftPromat(giftType);
        }
    }

    public void onFragmentClick() {
        // The more-settings layer is closed first, and then the overlays are toggled.
        mPlayVideoPresenter.moreSettingHide();
        clickVideoViewOprationResponse();
    }

    private void clickVideoViewOprationResponse() {
        // The top bar's visibility is the toggle state. When it is visible, all four overlays are
        // hidden.
        if (top_bar_ll.getVisibility() == View.VISIBLE) {
            float_layer_seekbar_container.setVisibility(View.GONE);
            top_bar_ll.setVisibility(View.GONE);
            selfGetZaiLl.setVisibility(View.GONE);
            onlineNumLl.setVisibility(View.GONE);
        } else {
            // While a speaker is showing, the overlays stay hidden.
            if (mIsSpeakerShow) {
                return;
            }

            // Recorded playback shows the seekbar. A live broadcast shows the two info rows
            // instead.
            if (!mPlayVideoPresenter.isLiveBroadcast()) {
                float_layer_seekbar_container.setVisibility(View.VISIBLE);
            } else {
                selfGetZaiLl.setVisibility(View.VISIBLE);
                onlineNumLl.setVisibility(View.VISIBLE);
            }
            top_bar_ll.setVisibility(View.VISIBLE);
        }
    }

}
