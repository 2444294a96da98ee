/*
 * Shows one speaker tile in the interactive video screen: avatar, name, mic and camera icons, and
 * a container whose visibility follows the camera state. setUid decides which user the tile is for
 * and whether that user is the logged-in one. For that user, tapping the tile opens a popup that
 * toggles the local mic or camera through the activity's presenter. A broadcast receiver
 * registered on the host activity updates the tile for the matching uid, and it fetches the name
 * and avatar over the network when the name is empty. initView must run before initData, because
 * the receiver is registered on the activity found in initView; it is unregistered in
 * onDestroyView.
 */
package com.teldeto.android.fragment.play_video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.mode_interact.GetStudentInfoResult;
import com.teldeto.android.presenter.mode_play_video.IPlayVideoInteractPresenter;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.PopupWindowHelper;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.widget.CircleImageView;

import org.apache.http.Header;

public class PlayVideoInteractSpeakerFragment extends CommonFragment {

    /**
     * Tag for the TLog.analytics calls in this class.
     */
    private static final String TAG = PlayVideoInteractSpeakerFragment.class.getSimpleName();

    /**
     * Set by casting getActivity(), so the fragment must be hosted by a PlayVideoFrameActivity or
     * initView throws ClassCastException.
     */
    public PlayVideoFrameActivity mPlayVideoFrameActivity = null;
    public IPlayVideoInteractPresenter mPresenter = null;
    /**
     * 0 means no user is assigned yet. The receiver ignores every broadcast while this is 0 or
     * negative.
     */
    public int mUid = 0;
    private boolean mIsSelf = false;//自己身份
    private boolean mIsAudio = true;//麦克风是否开启
    private boolean mIsVideo = true;//摄像头是否开启

    /**
     * A new helper is created on each showPopup. The pause, stop and destroy callbacks dismiss it
     * and reset it to null.
     */
    PopupWindowHelper mPopupWindowHelper;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_mic)
    ImageView ivMic;
    @BindView(R.id.iv_cam)
    ImageView ivCam;
    @BindView(R.id.rl_opt)
    RelativeLayout rlOpt;

    /**
     * Shows the logged-in user's large avatar until another user's info arrives. It also caches
     * the host activity and its presenter, which later clicks and the receiver setup depend on.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        //默认显示自己的头像
        GN100Image.updateCycleAvatarImageView(UserManager.getInstance().getLoginUser().large,
                ivAvatar);
        mPlayVideoFrameActivity = (PlayVideoFrameActivity) getActivity();
        mPresenter = mPlayVideoFrameActivity.getInteractPresenter();
        rlOpt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Must come after initView, because initReceiver registers on mPlayVideoFrameActivity.
        initReceiver();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap opens the options popup only when this tile belongs to the logged-in user; for
        // anyone else it does nothing.
        if (id == R.id.rl_opt) {
            if (mIsSelf) {
                showPopup(rlOpt);
            }
        }
    }

    /**
     * The popup labels show the action a tap would take, based on the current flags. For example,
     * with mIsAudio true the mic entry offers to mute, and a tap sets mIsAudio false, shows the
     * disabled mic icon and passes false to the presenter.
     */
    private void showPopup(View anchorView) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popupview_interact_speak_opt, null);
        mPopupWindowHelper = new PopupWindowHelper(popupView);
        // The helper was just created, so this check is expected to pass and the popup drops down
        // below the anchor.
        if (!mPopupWindowHelper.isShowing()) {
            mPopupWindowHelper.showAsDropDown(anchorView);
        }
        TextView tvMic = (TextView) popupView.findViewById(R.id.tv_mic);
        TextView tvCam = (TextView) popupView.findViewById(R.id.tv_cam);
        if (mIsAudio) {
            tvMic.setText("静音");
        } else {
            tvMic.setText("解除静音");
        }
        if (mIsVideo) {
            tvCam.setText("关闭摄像头");
        } else {
            tvCam.setText("开启摄像头");
        }
        // Flips the local audio flag, swaps the mic icon and sends the new state to the presenter,
        // then closes the popup.
        tvMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsAudio) {
                    mIsAudio = false;
                    ivMic.setImageResource(R.drawable.video_play_speaker_mic_disable);
                    mPresenter.setLocalAudioStatus(mIsAudio);
                } else {
                    mIsAudio = true;
                    ivMic.setImageResource(R.drawable.video_play_speaker_mic_normal);
                    mPresenter.setLocalAudioStatus(mIsAudio);
                }
                mPopupWindowHelper.dismiss();
                mPopupWindowHelper = null;
            }
        });
        // Same flip for the camera. It also sets the video container INVISIBLE rather than GONE,
        // so the tile keeps its layout space while the camera is off.
        tvCam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsVideo) {
                    mIsVideo = false;
                    ivCam.setImageResource(R.drawable.video_play_speaker_cam_disable);
                    flContainer.setVisibility(View.INVISIBLE);
                    mPresenter.setLocalVideoStatus(mIsVideo);
                } else {
                    mIsVideo = true;
                    ivCam.setImageResource(R.drawable.video_play_speaker_cam_normal);
                    flContainer.setVisibility(View.VISIBLE);
                    mPresenter.setLocalVideoStatus(mIsVideo);
                }
                mPopupWindowHelper.dismiss();
            }
        });
    }

    /**
     * The receiver is unregistered here, so broadcasts stop reaching views that are being
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceiver();
        if (mPopupWindowHelper != null) {
            mPopupWindowHelper.dismiss();
            mPopupWindowHelper = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video_interact_speaker;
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
    public void onPause() {
        super.onPause();
        // Closes any open popup when the fragment pauses, so it does not stay on screen over a
        // paused page.
        if (mPopupWindowHelper != null) {
            mPopupWindowHelper.dismiss();
            mPopupWindowHelper = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPopupWindowHelper != null) {
            mPopupWindowHelper.dismiss();
            mPopupWindowHelper = null;
        }
    }

    /**
     * Returns the container whose visibility this fragment switches with the camera state. Callers
     * can place content into it.
     */
    public FrameLayout getContainer() {
        return flContainer;
    }

    /**
     * The tile counts as self only when uid is non-zero and equals the login uid. For example,
     * with login uid 1234, setUid(1234) makes it self, while setUid(0) never does, whatever the
     * login uid is.
     */
    public void setUid(int uid) {
        mUid = uid;
        if (uid != 0 && uid == UserManager.getInstance().getLoginUid()) {
            mIsSelf = true;
        } else {
            mIsSelf = false;
        }
    }

    public int getUid() {
        return mUid;
    }

    /**
     * 设置自己的名称以及头像
     */
    public void setSelfInfo() {
        // Does nothing unless setUid has marked this tile as the logged-in user.
        if (mIsSelf) {
            GN100Image.updateCycleAvatarImageView(UserManager.getInstance().getLoginUser().large,
                    ivAvatar);
            tvName.setText(UserManager.getInstance().getLoginUser().name);
        }
    }

    /**
     * 广播接收器
     */
    public MyReceiver mReceiver;

    /**
     * Dispatches on the intent action, compared ignoring case. Each branch acts only when the uid
     * extra equals mUid; a missing extra reads as 0, which never matches here because mUid is
     * positive past the first check.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mUid <= 0) {
                return;
            }
            if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_SPEAKER_SET_SUC")) {
                int uid = intent.getIntExtra("ACTION_PLAY_VIDEO_SPEAKER_SET_UID", 0);
                if (uid == mUid) {
                    boolean isShow = intent.getBooleanExtra
                            ("ACTION_PLAY_VIDEO_SPEAKER_SET_SHOW", false);
                    if (isShow) {//显示
                        flContainer.setVisibility(View.VISIBLE);
                        ivMic.setImageResource(R.drawable.video_play_speaker_mic_normal);
                        ivCam.setImageResource(R.drawable.video_play_speaker_cam_normal);
                        // The user info is requested only when no name is shown yet; the reply
                        // lands in mHandlerGetStudentInfo.
                        if (TextUtils.isEmpty(tvName.getText().toString())) {
                            GN100Api.getUserInfo(uid + "", mHandlerGetStudentInfo);
                        }
                    } else {//隐藏
                        // Clearing the name here means the next show broadcast for this uid
                        // fetches the user info again.
                        flContainer.setVisibility(View.INVISIBLE);
                        tvName.setText("");
                        ivAvatar.setImageResource(R.drawable.default_cycle_avatar_icon);
                    }
                }
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW")) {
                int uid = intent.getIntExtra("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW_UID", 0);
                if (uid == mUid) {//显示
                    flContainer.setVisibility(View.VISIBLE);
                    String imUrl = intent.getStringExtra
                            ("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW_IMURL");
                    String name = intent.getStringExtra
                            ("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW_NAME");
                    tvName.setText(name);
                    // A null or empty image path leaves the current avatar unchanged; otherwise
                    // the path is appended to a fixed base URL.
                    if (!TextUtils.isEmpty(imUrl)) {
                        GN100Image.updateCycleAvatarImageView("https://cdn-images.example/" + imUrl,
                                ivAvatar);
                    }
                }
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_HIDE")) {
                // The hide action carries its uid under the same extra key as the show action.
                int uid = intent.getIntExtra("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW_UID", 0);
                if (uid == mUid) {//隐藏
                    tvName.setText("");
                    ivAvatar.setImageResource(R.drawable.default_cycle_avatar_icon);
                }
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_CONNECT")) {
                int uid = intent.getIntExtra("ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_UID", 0);
                if (uid == mUid) {
                    // Keeping mIsVideo in step with the remote camera state makes the popup offer
                    // the right camera action next time.
                    mIsVideo = true;
                    ivCam.setImageResource(R.drawable.video_play_speaker_cam_normal);
                    flContainer.setVisibility(View.VISIBLE);
                }
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_DISCONN")) {
                int uid = intent.getIntExtra("ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_UID", 0);
                if (uid == mUid) {
                    mIsVideo = false;
                    ivCam.setImageResource(R.drawable.video_play_speaker_cam_disable);
                    flContainer.setVisibility(View.INVISIBLE);
                }
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_INTERACT_STUDENT_MIC_CONNECT")) {
                int uid = intent.getIntExtra("ACTION_PLAY_VIDEO_INTERACT_STUDENT_MIC_UID", 0);
                if (uid == mUid) {
                    // The mic broadcasts change only the icon; mIsAudio is left as the local
                    // toggle set it.
                    ivMic.setImageResource(R.drawable.video_play_speaker_mic_normal);
                }
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_INTERACT_STUDENT_MIC_DISCONN")) {
                int uid = intent.getIntExtra("ACTION_PLAY_VIDEO_INTERACT_STUDENT_MIC_UID", 0);
                if (uid == mUid) {
                    ivMic.setImageResource(R.drawable.video_play_speaker_mic_disable);
                }
            }
        }
    }

    /**
     * Each action added here needs a matching branch in MyReceiver.onReceive, and the strings must
     * agree, apart from letter case.
     */
    private void initReceiver() {
        mReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PLAY_VIDEO_SPEAKER_SET_SUC");
        filter.addAction("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_SHOW");
        filter.addAction("ACTION_PLAY_VIDEO_OPTION_SPEAK_OTHER_HIDE");
        filter.addAction("ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_CONNECT");
        filter.addAction("ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_DISCONN");
        filter.addAction("ACTION_PLAY_VIDEO_INTERACT_STUDENT_MIC_CONNECT");
        filter.addAction("ACTION_PLAY_VIDEO_INTERACT_STUDENT_MIC_DISCONN");
        mPlayVideoFrameActivity.registerReceiver(mReceiver, filter);
    }

    /**
     * The null check and reset make a second call do nothing, so a receiver that was never
     * registered is not unregistered.
     */
    private void unregisterReceiver() {
        if (mReceiver != null) {
            mPlayVideoFrameActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * 获取学生资料
     */
    private GetStudentInfoResult mSInfoResult;
    /**
     * Parses the JSON reply and applies the name and medium avatar only if the returned userId
     * matches the current mUid as a string, ignoring case. A reply for a uid that has since
     * changed is therefore dropped. A parse failure or missing field throws inside the try and is
     * only printed.
     */
    private final TextHttpCallback mHandlerGetStudentInfo = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseStr) {
            TLog.analytics(TAG, "StudentInfo : " + responseStr);
            try {
                mSInfoResult = StringUtil.jsonToObject(responseStr, GetStudentInfoResult.class);
                if (mSInfoResult.result.userId.equalsIgnoreCase(mUid + "")) {
                    tvName.setText(mSInfoResult.result.realName);
                    GN100Image.updateCycleAvatarImageView(mSInfoResult.result.thumbMed,
                            ivAvatar);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
