/*
 * Wraps one shared Agora RtcEngine for a live class screen. It joins as audience, renders remote
 * streams into the teacher or student containers, and turns join, leave and stream-state events
 * into app broadcasts. Callers get the instance from getInstance, which also rebinds the activity.
 * They then call initialInstance before any engine method, setView for the teacher containers, and
 * setSpeakView once speaker tiles exist. The engine and instance are static and last until
 * destoryInstance leaves the channel and destroys them. Remote uid 900001 is routed as the
 * teacher's board share, 900000 as the teacher's camera, and every other uid as a student speaker.
 */
package com.teldeto.android.util;

import android.content.Intent;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.fragment.play_video.PlayVideoInteractSpeakerFragment;
import com.teldeto.android.ui.PlayVideoFrameActivity;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;

/**
 * 视频直播相关SDK操作类
 */
public class AgoraInteract {
    private static final String TAG = AgoraInteract.class.getSimpleName();
    /**
     * Static, so it outlives any one activity; it is set by initializeAgoraEngine and cleared only
     * by destoryInstance. Every wrapper that calls it needs initialInstance to have run first.
     */
    private static RtcEngine mRtcEngine = null;
    /**
     * Speaker tiles supplied by setSpeakView and matched to users by getUid; the removal loops
     * skip tiles whose uid is 0.
     */
    ArrayList<PlayVideoInteractSpeakerFragment> mSpeakerArray = null;
    /**
     * Replaced on every getInstance call, so callbacks and broadcasts go through whichever
     * activity was bound most recently.
     */
    private PlayVideoFrameActivity mCtx = null;
    private static AgoraInteract instance = null;
    private FrameLayout teacherBoardView;//老师的桌面共享
    private FrameLayout teacherCameraView;//老师的摄像头
    /**
     * Handlers that add or remove views post their work through mCtx.runOnUiThread. The
     * stream-state handlers only send broadcasts and run on whatever thread the engine calls them
     * from.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            mCtx.runOnUiThread(() -> {
                // The first decoded frame, not onUserJoined, triggers rendering. The board share
                // and the teacher camera get surfaces in their containers. Any other uid only gets
                // a speaker-status broadcast with show=true; the student's surface itself is
                // attached through setSpeakView.
                if (900001 == uid) {
                    setupTeacherBoardVideo(uid);
                } else if (900000 == uid) {//老师摄像头画面
                    selfTeacherCameraView(uid);
                } else {
                    sendSpeakerStatusBroadcast(uid, true);
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            mCtx.runOnUiThread(() -> {
                try {
                    if (900001 == uid) {// 老师桌面共享离开了
                        onRemoteVideoLeft();
                    } else if (900000 == uid) {// 老师的摄像头离开了
                        onRemoteCameraLeft();
                    } else {
                        onOtherSpeakerLeft(uid);// 学生的摄像头离开了
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            if (900000 == uid) {// 老师的摄像头
                // States 0 and 4 are treated as stopped and send the disconnect action; any other
                // state value sends the connect action. The board-share uid produces no broadcast
                // here.
                if (state == 0 || state == 4) {// 停止
                    mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_INTERACT_TEACHER_CAM_DISCONN"));
                } else {
                    mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_INTERACT_TEACHER_CAM_CONNECT"));
                }
            } else if (900001 == uid) {// 老师的桌面共享
            } else {// 学生的摄像头
                if (state == 0 || state == 4) {
                    Intent stopIntent = new Intent("ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_DISCONN");
                    // Student broadcasts carry the uid, so receivers can pick out the matching
                    // tile.
                    stopIntent.putExtra("ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_UID", uid);
                    mCtx.sendBroadcast(stopIntent);
                } else {
                    Intent intent = new Intent("ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_CONNECT");
                    intent.putExtra("ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_UID", uid);
                    mCtx.sendBroadcast(intent);
                }
            }
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            // Only student microphone changes are broadcast; both teacher uids are ignored here.
            if (900000 == uid) {// 老师的麦克风

            } else if (900001 == uid) {// 老师的桌面共享
            } else {// 学生的麦克风
                if (state == 0 || state == 4) {
                    Intent stopIntent = new Intent("ACTION_PLAY_VIDEO_INTERACT_STUDENT_MIC_DISCONN");
                    stopIntent.putExtra("ACTION_PLAY_VIDEO_INTERACT_STUDENT_MIC_UID", uid);
                    mCtx.sendBroadcast(stopIntent);
                } else {
                    Intent intent = new Intent("ACTION_PLAY_VIDEO_INTERACT_STUDENT_MIC_CONNECT");
                    intent.putExtra("ACTION_PLAY_VIDEO_INTERACT_STUDENT_MIC_UID", uid);
                    mCtx.sendBroadcast(intent);
                }
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // Joining only announces the teacher streams, rendering waits for the first decoded
            // frame, and a student joining sends nothing.
            mCtx.runOnUiThread(() -> {
                if (900001 == uid) {// 老师桌面共享进来了
                    mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_REMOTE_VIDEO_START"));
                } else if (900000 == uid) {//老师的摄像头进来了
                    mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_INTERACT_TEACHER_CAM_CONNECT"));
                } else {
                }
            });
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {//离开频道
            // Clears both teacher containers, which itself sends the board and camera close
            // actions, then also sends the board-close and teacher-camera-disconnect actions.
            mCtx.runOnUiThread(() -> {
                onRemoteVideoLeft();
                onRemoteCameraLeft();
                mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_REMOTE_VIDEO_CLOSE"));
                mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_INTERACT_TEACHER_CAM_DISCONN"));
            });
        }
    };

    /**
     * Creates the single instance lazily, without synchronisation, and rebinds it to the given
     * activity on each call; no engine is created here.
     */
    public static AgoraInteract getInstance(PlayVideoFrameActivity aty) {
        if (instance == null) {
            instance = new AgoraInteract();
        }
        instance.mCtx = aty;
        return instance;
    }

    /**
     * Must follow getInstance. It creates the engine as an audience member and enables video with
     * a 640x480, 24 fps, fixed-landscape encoder profile.
     */
    public void initialInstance() {
        instance.initializeAgoraEngine();
        instance.setupVideoProfile();
    }

    /**
     * Leaves the channel before destroying the engine, because leaveChannel uses mRtcEngine.
     * Afterwards getInstance builds a new instance, and initialInstance must be called again.
     */
    public void destoryInstance() {
        if (instance != null) {
            instance.leaveChannel();
            RtcEngine.destroy();
            mRtcEngine = null;
            instance = null;
        }
    }

    private void initializeAgoraEngine() {
        try {
            // The app id comes from a string resource; any failure here is logged and rethrown as
            // a RuntimeException rather than leaving mRtcEngine unset silently.
            mRtcEngine = RtcEngine.create(mCtx.getBaseContext(), mCtx.getString(R.string.agora_app_id), mRtcEventHandler);
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            // Every user starts as audience; setupRawLocalVideo switches the local user to
            // broadcaster only when they own a speaker tile.
            mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void setupVideoProfile() {
        mRtcEngine.enableVideo();
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x480, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24, VideoEncoderConfiguration.STANDARD_BITRATE, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE));
    }

    /**
     * Containers for the teacher's board share and camera. Until they are set, the first-frame
     * handlers skip rendering for those uids, although the camera path still sends its start
     * action.
     */
    public void setView(FrameLayout teacherBoardView, FrameLayout teacherCameraView) {
        instance.teacherBoardView = teacherBoardView;
        instance.teacherCameraView = teacherCameraView;
    }

    /**
     * @Note 添加本地的角色回调
     */
    public void setupLocalVideo() {
        // Only broadcasts that the logged-in user's tile should be shown; no engine call or
        // surface setup happens here.
        int uid = UserManager.getInstance().getLoginUid();
        sendSpeakerStatusBroadcast(uid, true);
    }

    /**
     * @Param cameraOpen：自己是否打开摄像头（纯音频模式）
     * @Note 这里：学生A、B默认加入的是观众角色，如果是学生C，点击加入后切换为广播者
     */
    private void setupRawLocalVideo(boolean cameraOpen) {
        // Does nothing until setSpeakView has supplied tiles, or when no tile belongs to the
        // logged-in user; in those cases the role stays audience.
        if (mSpeakerArray == null) {
            return;
        }

        int uid = UserManager.getInstance().getLoginUid();
        int targetIndex = -1;
        for (int i = 0; i < mSpeakerArray.size(); i++) {

            PlayVideoInteractSpeakerFragment fragment = mSpeakerArray.get(i);
            if (fragment.getUid() == uid) {
                targetIndex = i;
                break;
            }
        }

        if (-1 == targetIndex) {
            return;
        }

        // 切换为互动直播广播者身份
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        // 按参数打开或关闭摄像头
        mRtcEngine.enableLocalVideo(cameraOpen);
        // Audio is enabled on every promotion, even when cameraOpen is false, which gives an
        // audio-only speaker.
        mRtcEngine.enableLocalAudio(true);

        // Render local speaker view
        SurfaceView surface = RtcEngine.CreateRendererView(mCtx.getBaseContext());
        // Media-overlay Z-order plus elevation 1 keeps the speaker surface drawn above the other
        // video surfaces in the window.
        surface.setZOrderMediaOverlay(true);
        surface.setZ(1);

        mSpeakerArray.get(targetIndex).getContainer().addView(surface);

        // Remote-state callbacks report only other users, so the local camera state is broadcast
        // here from cameraOpen.
        if (cameraOpen) {
            Intent intent = new Intent("ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_CONNECT");
            intent.putExtra("ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_UID", uid);
            mCtx.sendBroadcast(intent);
        } else {
            Intent intent = new Intent("ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_DISCONN");
            intent.putExtra("ACTION_PLAY_VIDEO_INTERACT_STUDENT_CAM_UID", uid);
            mCtx.sendBroadcast(intent);
        }

        VideoCanvas canvas = new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid);

        // The canvas binds the surface to the local uid. A non-zero return only shows an error
        // toast; by then the role has already switched and the surface is already added.
        int ret = mRtcEngine.setupLocalVideo(canvas);
        if (ret != Constants.ERR_OK) {
            ToastUtil.showErrorInfoTip("设置本地视频失败！");
        }
    }

    /**
     * @Note 关闭本地的画面，这里的适用于学生C点击离开
     */
    public void closeRawLocalVideo() {
        // Undoes setupRawLocalVideo for the logged-in user's tile: it clears the tile's views,
        // turns off camera and microphone, returns to audience, and broadcasts show=false. If no
        // tile matches, nothing changes.
        if (mSpeakerArray == null) {
            return;
        }
        for (PlayVideoInteractSpeakerFragment fragment : mSpeakerArray) {
            if (fragment.getUid() == 0) {
                continue;
            }
            int uid = UserManager.getInstance().getLoginUid();
            if (fragment.getUid() == uid) {

                try {
                    fragment.getContainer().removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mRtcEngine.enableLocalVideo(false);
                mRtcEngine.enableLocalAudio(false);
                mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);

                sendSpeakerStatusBroadcast(uid, false);
                break;
            }
        }
    }

    public void setOtherSpeakerView(int uid) {// 设置其他人的视频画面
        // Ignores non-positive uids and the local user, whose view setupRawLocalVideo handles.
        if (uid <= 0 || uid == UserManager.getInstance().getLoginUid()) {
            return;
        }

        if (mSpeakerArray == null) {
            return;
        }

        int targetIndex = -1;
        for (int i = 0; i < mSpeakerArray.size(); i++) {
            PlayVideoInteractSpeakerFragment fragment = mSpeakerArray.get(i);
            if (fragment.getUid() == uid) {
                targetIndex = i;
                break;
            }
        }

        if (-1 == targetIndex) {
            return;
        }

        // Render remote speaker view
        SurfaceView surface = RtcEngine.CreateRendererView(mCtx.getBaseContext());
        surface.setZOrderMediaOverlay(true);
        surface.setZ(1);

        mSpeakerArray.get(targetIndex).getContainer().addView(surface);

        VideoCanvas canvas = new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid);
        mRtcEngine.setupRemoteVideo(canvas);

        surface.setTag(uid);

        // A true flag reports that a remote student's surface is attached; onOtherSpeakerLeft
        // sends the matching false.
        sendSpeakerSetBroadcast(uid, true);
    }

    /**
     * @Param uid:离开的uid是某一个学生的
     * @Note 清除该uid对应的视频画面
     */
    public void onOtherSpeakerLeft(int uid) {
        // Reached from onUserOffline for any uid other than the two teacher uids. A uid with no
        // tile, or a tile list that was never set, is ignored.
        if (mSpeakerArray == null) {
            return;
        }
        for (PlayVideoInteractSpeakerFragment fragment : mSpeakerArray) {
            if (fragment.getUid() == 0) {
                continue;
            }

            if (fragment.getUid() == uid) {
                fragment.getContainer().removeAllViews();
                sendSpeakerStatusBroadcast(uid, false);
                sendSpeakerSetBroadcast(uid, false);
                break;
            }
        }
    }

    /**
     * @Note -->在某一个加入视频的画面中显示那个人的画面
     */
    public void setSpeakView(ArrayList<PlayVideoInteractSpeakerFragment> speakerArray, int uid, boolean cameraOpen) {
        // The tile list is kept for later callbacks as well. For example, with login uid 42,
        // setSpeakView(tiles, 42, false) promotes the local user audio-only, while
        // setSpeakView(tiles, 7, true) renders user 7 and ignores cameraOpen.
        mSpeakerArray = speakerArray;

        if (uid == UserManager.getInstance().getLoginUid()) {
            setupRawLocalVideo(cameraOpen);
        } else {
            setOtherSpeakerView(uid);
        }
    }

    // 设置老师桌面共享渲染
    private void setupTeacherBoardVideo(int uid) {
        // RENDER_MODE_FIT keeps the whole board visible inside the container, whereas the hidden
        // mode used for speaker tiles crops to fill.
        if (teacherBoardView != null) {
            SurfaceView surface = RtcEngine.CreateRendererView(mCtx);
            teacherBoardView.addView(surface);

            surface.setZOrderMediaOverlay(true);
            mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_FIT, uid));
            surface.setTag(uid);

            mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_REMOTE_VIDEO_START"));
        }
    }

    // 老师的摄像头
    private void selfTeacherCameraView(int uid) {

        if (teacherCameraView != null) {
            SurfaceView surface = RtcEngine.CreateRendererView(mCtx);

            teacherCameraView.addView(surface);
            surface.setZOrderMediaOverlay(true);
            surface.setZ(0);
            mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_FIT, uid));
            surface.setTag(uid);
        }

        // Sent even when no camera container is set, unlike the board path, where the start
        // broadcast sits inside the null check.
        mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_REMOTE_CAMERA_START"));
    }

    // 老师屏幕共享清除
    private void onRemoteVideoLeft() {
        // Removing all views also drops the surface added by setupTeacherBoardVideo, so the next
        // first frame adds a fresh one.
        if (null != teacherBoardView) {
            teacherBoardView.removeAllViews();
        }
        mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_REMOTE_VIDEO_CLOSE"));
    }

    // 老师的摄像头的画面关闭
    private void onRemoteCameraLeft() {
        if (null != teacherCameraView) {
            teacherCameraView.removeAllViews();
        }

        mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_REMOTE_CAMERA_CLOSE"));
    }

    public void joinChannel(int uid, String channelName) {
        // A null token joins with the App ID alone, and the uid is used as given. Success or
        // failure shows up later through the event handler.
        mRtcEngine.enableWebSdkInteroperability(true);
        mRtcEngine.joinChannel(null, channelName, "Extra Optional Data", uid);
    }

    public void leaveChannel() {
        // Sends board-close and teacher-camera-disconnect at once, without waiting for
        // onLeaveChannel, which sends them again.
        mRtcEngine.leaveChannel();
        mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_REMOTE_VIDEO_CLOSE"));
        mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_INTERACT_TEACHER_CAM_DISCONN"));
    }

    public void switchCamera() {
        mRtcEngine.switchCamera();
    }

    public boolean enableVideo() {
        // These wrappers return true only when the engine answers ERR_OK, and each needs an engine
        // created by initialInstance.
        return mRtcEngine.enableVideo() == Constants.ERR_OK;
    }

    public boolean disableVideo() {
        return mRtcEngine.disableVideo() == Constants.ERR_OK;
    }

    /**
     * @Note 开启本地视频
     * */
	public boolean enableLocalVideo() {
		return mRtcEngine.enableLocalVideo(true) == Constants.ERR_OK;
	}

    /**
     * @Note 关闭本地视频
     * */
	public boolean disableLocalVideo() {
		return mRtcEngine.enableLocalVideo(false) == Constants.ERR_OK;
	}

    /**
     * @Note 停止将本地音频流发布给其他用户
     * */
	public boolean disableLocalAudioStream() {
		// Muting only stops publishing while capture keeps running, unlike the enableLocalAudio
		// calls used when a user starts or stops speaking.
		return mRtcEngine.muteLocalAudioStream(true) == Constants.ERR_OK;
	}

    /**
     * @Note 允许将本地音频流发布给其他用户
     * */
	public boolean enbleLocalAudioStream() {
		return mRtcEngine.muteLocalAudioStream(false) == Constants.ERR_OK;
	}

	/**
     * @Note 停止将本地视频流发布给其他用户
     * */
	public boolean disableLocalVideoStream() {
		return mRtcEngine.muteLocalVideoStream(true) == Constants.ERR_OK;
	}

    /**
     * @Note 允许将本地视频流发布给其他用户
     * */
	public boolean enbleLocalVideoStream() {
		return mRtcEngine.muteLocalVideoStream(false) == Constants.ERR_OK;
	}

    public boolean enableAudio() {
        return mRtcEngine.enableAudio() == Constants.ERR_OK;
    }

    public boolean disableAudio() {
        return mRtcEngine.disableAudio() == Constants.ERR_OK;
    }

    /**
     * @Param uid:加入频道有关的id
     * @Param show:是否显示布局
     */
    private void sendSpeakerStatusBroadcast(int uid, boolean show) {
        // Tells listeners to show or hide the tile layout for uid; it is sent for both the local
        // user and remote users.
        Intent intent = new Intent("ACTION_PLAY_VIDEO_SPEAKER_STATUS");
        intent.putExtra("ACTION_PLAY_VIDEO_SPEAKER_STATUS_ID", uid);
        intent.putExtra("ACTION_PLAY_VIDEO_SPEAKER_STATUS_SHOW", show);
        mCtx.sendBroadcast(intent);
    }

    private void sendSpeakerSetBroadcast(int uid, boolean isset) {
        // Sent only from the remote-student paths, with isset true when a surface is attached and
        // false when it is cleared.
        Intent intent = new Intent("ACTION_PLAY_VIDEO_SPEAKER_SET_SUC");
        intent.putExtra("ACTION_PLAY_VIDEO_SPEAKER_SET_UID", uid);
        intent.putExtra("ACTION_PLAY_VIDEO_SPEAKER_SET_SHOW", isset);
        mCtx.sendBroadcast(intent);
    }

}
