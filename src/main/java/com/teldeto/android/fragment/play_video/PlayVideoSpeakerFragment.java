/*
 * Shows the floating speaker panel, which switches between a camera layout holding the video chat
 * container and an audio layout showing the user's avatar. Taps on close, switch, camera and mic
 * go to the host activity's frame presenter, and the camera and mic buttons also swap which layout
 * is visible. Once the draggable MoveLayout reports its measured size, the panel is placed in the
 * bottom-right corner.
 */
package com.teldeto.android.fragment.play_video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.presenter.mode_play_video.IPlayVideoFramePresenter;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.TLog;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.MoveLayout;

public class PlayVideoSpeakerFragment extends CommonFragment implements MoveLayout.OnMeasuredSuccessListener {
    private static final String TAG = PlayVideoSpeakerFragment.class.getSimpleName();

    @BindView(R.id.fl_video_chat_container)
    FrameLayout flVideoChatContainer;
    @BindView(R.id.ml_speak)
    MoveLayout mlSpeak;
    @BindView(R.id.iv_speaker_close)
    ImageView ivSpeakerClose;
    @BindView(R.id.iv_speaker_switch)
    ImageView ivSpeakerSwitch;
    @BindView(R.id.iv_speaker_camera)
    ImageView ivSpeakerCamera;
    @BindView(R.id.iv_speaker_mic)
    ImageView ivSpeakerMic;
    @BindView(R.id.iv_speaker_avatar)
    CircleImageView ivSpeakerAvatar;
    @BindView(R.id.ll_speaker_audio)
    LinearLayout llSpeakerAudio;

    public PlayVideoFrameActivity mPlayVideoFrameActivity = null;
    public IPlayVideoFramePresenter mPlayVideoPresenter = null;

    public int mUid = 0;
    private boolean mIsSelf = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video_speaker;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // The avatar is the logged-in user's large image, not the user set through setUid.
        GN100Image.updateCycleAvatarImageView(UserManager.getInstance().getLoginUser().large, ivSpeakerAvatar);
        mPlayVideoFrameActivity = (PlayVideoFrameActivity) getActivity();
        // The presenter is cached once here, so onClick relies on initView having run.
        mPlayVideoPresenter = mPlayVideoFrameActivity.getFramePresenter();

        ivSpeakerClose.setOnClickListener(this);
        ivSpeakerCamera.setOnClickListener(this);
        ivSpeakerMic.setOnClickListener(this);
        ivSpeakerSwitch.setOnClickListener(this);
        mlSpeak.setOnMeasuredSuccessListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_speaker_close:
                mPlayVideoPresenter.closeSpeakerBySelf(true);
                break;
            case R.id.iv_speaker_switch:
                mPlayVideoPresenter.speakSwitchCamera();
                break;
            case R.id.iv_speaker_camera:
                // Camera turns video on and shows the video layout; mic turns it off and shows the
                // audio layout, where the camera button reappears to switch back.
                mPlayVideoPresenter.speakSetVideo(true);
                showChatVideoLayout();
                break;
            case R.id.iv_speaker_mic:
                mPlayVideoPresenter.speakSetVideo(false);
                showChatAudioLayout();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TLog.analytics(TAG, "onHiddenChanged() hidden=" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns the frame that showChatVideoLayout makes visible and showChatAudioLayout hides.
     */
    public FrameLayout getContainer() {
        return flVideoChatContainer;
    }

    /**
     * The two show methods mirror each other: each hides the button that would select the layout
     * already shown.
     */
    public void showChatVideoLayout() {
        flVideoChatContainer.setVisibility(View.VISIBLE);
        llSpeakerAudio.setVisibility(View.GONE);
        ivSpeakerMic.setVisibility(View.VISIBLE);
        ivSpeakerCamera.setVisibility(View.GONE);
        ivSpeakerSwitch.setVisibility(View.VISIBLE);
    }

    public void showChatAudioLayout() {
        flVideoChatContainer.setVisibility(View.GONE);
        llSpeakerAudio.setVisibility(View.VISIBLE);
        ivSpeakerMic.setVisibility(View.GONE);
        ivSpeakerCamera.setVisibility(View.VISIBLE);
        ivSpeakerSwitch.setVisibility(View.GONE);
    }

    public void setUid(int uid) {
        mUid = uid;
        // A uid of 0 never counts as self, even if the login uid is 0; any other uid counts as
        // self only when it equals the login uid.
        if (mUid != 0 && mUid == UserManager.getInstance().getLoginUid()) {
            mIsSelf = true;
        } else {
            mIsSelf = false;
        }
    }

    public int getUid() {
        return mUid;
    }

    @Override
    public void onMeasuredSuccess(int width, int height) {
        // Places the first child at the bottom-right with x20 and y20 margins: a width of 1080, a
        // child 300 wide and a 20 px margin give x 760.
        View child = mlSpeak.getChildAt(0);
        mlSpeak.setLocation(
                (int) (width - child.getMeasuredWidth() - getResources().getDimension(R.dimen.x20)),
                (int) (height - child.getMeasuredHeight() - getResources().getDimension(R.dimen.y20)));
    }
}
