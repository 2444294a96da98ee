/*
 * Wraps one shared RtcEngine for a live video channel. getInstance stores the calling Activity,
 * and initialInstance creates the engine with the event handler below and a 320x240, 24 fps,
 * fixed-landscape video profile. Only after that may the view, role, channel and toggle methods be
 * used, because each of them dereferences the static engine. The caller hands in up to three
 * FrameLayouts; engine callbacks are moved onto the UI thread, where they add or clear
 * SurfaceViews in those layouts and announce changes by broadcasting plain action-string Intents.
 * destoryInstance leaves the channel, destroys the engine and clears both statics, so a later
 * getInstance starts from scratch.
 */
package com.teldeto.android.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.teldeto.android.R;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * 观看实时语音直播管理类
 * 
 */
public class AgoraNormal {
    private static final String TAG = AgoraNormal.class.getSimpleName();

    private Activity mCtx;
    /**
     * Static, so the engine outlives any one Activity; it is null until initialInstance runs and
     * null again after destoryInstance.
     */
    private static RtcEngine mRtcEngine;
    private static AgoraNormal instance;
    
    private FrameLayout localVideoView, remoteVideoView, remoteCameraView;

    /**
     * Creates the singleton lazily but overwrites its Activity on every call, so the latest
     * caller's Activity is the one used for renderer views, UI-thread posting and broadcasts.
     */
    public static AgoraNormal getInstance(Activity ctx) {
        if (instance == null)
            instance = new AgoraNormal();

        instance.mCtx = ctx;
        return instance;
    }

    public void initialInstance() {
        instance.initializeAgoraEngine();
        instance.setupVideoProfile();
    }
    
    /**
     * Order matters: leaveChannel needs the live engine and mCtx, so it runs before
     * RtcEngine.destroy. Nulling instance makes the next getInstance build a fresh object, which
     * needs initialInstance again.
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
            // Passing mRtcEventHandler binds every callback below to this engine. Any failure is
            // logged and rethrown unchecked, which aborts initialInstance before setupVideoProfile
            // can touch a null engine.
            mRtcEngine = RtcEngine.create(mCtx, mCtx.getString(R.string.agora_app_id), mRtcEventHandler);
            // 直播模式，默认观众角色
            mRtcEngine.setChannelProfile(1);
            // Role 2 is the audience role, the same value the false branch of setAgoraClientRole
            // uses.
            mRtcEngine.setClientRole(2);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));

            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void setupVideoProfile() {
        mRtcEngine.enableVideo();

        // The third argument, 0, is the bitrate value of the encoder configuration.
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_320x240, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24,
                0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE));
    }
    
    /**
     * 传入本地，在线视频，在线实时相机容器
     * @param local
     * @param remoteOnline
     * @param remoteCamera
     */
    public void setLocAndRemoteView(FrameLayout local, FrameLayout remoteOnline, FrameLayout remoteCamera) {
    	// Writes through the static instance rather than this; both are the same object when the
    	// caller got it from getInstance. Any argument may be null, and the view method for that
    	// layout then does nothing.
    	instance.localVideoView = local;
    	instance.remoteVideoView = remoteOnline;
    	instance.remoteCameraView = remoteCamera;
    }

    /**
     * 设置本地用户角色，是主播还是观众
     * @param isHost
     */
    public void setAgoraClientRole(boolean isHost) {
    	// Maps true to role 1 and false to role 2, which is the audience value set when the engine
    	// is created.
    	if (isHost) {
    		mRtcEngine.setClientRole(1);
    	} else {
    		mRtcEngine.setClientRole(2);
    	}
    }

    /**
     * 设置本地视频流窗口
     */
    public void setupLocalVideo() {
    	// Each call adds one more SurfaceView to the layout, so closeLocalVidel must clear it
    	// before this is called again, or previews stack.
    	if (localVideoView != null) {
	        SurfaceView surface = RtcEngine.CreateRendererView(mCtx);
	        surface.setZOrderOnTop(true);  // 设置Zorder，SurfaceView默认在最底层(Zorder = 0)
	        localVideoView.addView(surface);
	        // Binds the local preview to the new surface with uid argument 0.
	        mRtcEngine.setupLocalVideo(new VideoCanvas(surface, 1, 0));
    	}
    }
    
    public void closeLocalVidel() {
    	if (localVideoView != null)
    		localVideoView.removeAllViews();
	}
    
    /**
     * Called on the UI thread from onFirstRemoteVideoDecoded. The uid given to VideoCanvas selects
     * which remote stream is drawn, and setTag keeps that uid on the view.
     */
    private void setupRemoteVideo(int uid) {
    	if (remoteVideoView != null) {
	        SurfaceView surface = RtcEngine.CreateRendererView(mCtx);
	        remoteVideoView.addView(surface);
	        // Media-overlay ordering puts this surface above other SurfaceViews in the window, but
	        // unlike setZOrderOnTop it stays beneath the window's regular views.
	        surface.setZOrderMediaOverlay(true);
	        mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, 2, uid));
	        surface.setTag(uid);
    	}
    }
    
    /**
     * Works like setupRemoteVideo but targets remoteCameraView and uses setZOrderOnTop, so this
     * surface draws above the window's regular views.
     */
    private void setupCameraVideo(int uid) {
    	if (remoteCameraView != null) {
            SurfaceView surface = RtcEngine.CreateRendererView(mCtx);
            remoteCameraView.addView(surface);
            surface.setZOrderOnTop(true);
            mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, 2, uid));
            surface.setTag(uid);
    	}
    }
    
    /**
     * Clearing the layout drops the remote SurfaceView; the next first-frame callback for that uid
     * adds a new one.
     */
    private void onRemoteVideoLeft() {
    	if (remoteVideoView != null)
    		remoteVideoView.removeAllViews();
	}
    
    private void onRemoteCameraLeft() {
    	if (remoteCameraView != null)
    		remoteCameraView.removeAllViews();
	}
    
    /**
     * 加入某一频道
     * @param uid
     * @param channelIdOnLine
     */
    public void joinChannel(int uid, String channelIdOnLine) {
        // Passes a null token and a fixed optional-info string; uid is the local user's id in the
        // channel.
        mRtcEngine.joinChannel(null, channelIdOnLine, "Extra Optional Data", uid);
    }

    /**
     * 离开频道
     */
    public void leaveChannel() {
        // Both close actions are broadcast right after the leave is requested; onLeaveChannel
        // later sends its own close action and clears the remote layout.
        mRtcEngine.leaveChannel();
        mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_REMOTE_VIDEO_CLOSE"));
        mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_REMOTE_CAMERA_CLOSE"));
    }

    /**
     * 切换前置／后置摄像头
     */
    public void switchCamera() {
        mRtcEngine.switchCamera();
    }

    /**
     * 开启视频模块
     * @return
     */
    public boolean enableVideo() {
        // Each toggle below returns true only when the engine call returns 0.
        return mRtcEngine.enableVideo() == 0;
    }

    /**
     * 关闭视频模块
     * @return
     */
    public boolean disableVideo() {
        return mRtcEngine.disableVideo() == 0;
    }

    /**
     * 开启本地视频捕捉
     * @return
     */
    public boolean enableLocalVideo() {
        return mRtcEngine.enableLocalVideo(true) == 0;
    }
    
    /**
     * 关闭语音
     * @return
     */
    public boolean disableLocalAudioStream() {
    	return mRtcEngine.muteLocalAudioStream(true) == 0;
    }
    
    /**
     * 启动语音
     * @return
     */
    public boolean enbleLocalAudioStream() {
    	return mRtcEngine.muteLocalAudioStream(false) == 0;
    }
    
    /**
     * 关闭视频
     * @return
     */
    public boolean disableLocalVideoStream() {
    	return mRtcEngine.muteLocalVideoStream(true) == 0;
    }
    
    /**
     * 启动视频
     * @return
     */
    public boolean enbleLocalVideoStream() {
    	return mRtcEngine.muteLocalVideoStream(false) == 0;
    }

    /**
     * 关闭本地视频捕捉
     * @return
     */
    public boolean disableLocalVideo() {
        return mRtcEngine.enableLocalVideo(false) == 0;
    }

    /**
     * 开启本地音频
     * @return
     */
    public boolean enableAudio() {
        return mRtcEngine.enableAudio() == 0;
    }

    /**
     * 关闭本地音频
     * @return
     */
    public boolean disableAudio() {
        return mRtcEngine.disableAudio() == 0;
    }

    /**
     * 引擎事件回调
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        // The engine calls these methods on its own thread, so each body is posted with
        // runOnUiThread before it touches views or broadcasts.
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            mCtx.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Only the stream whose uid equals 900001 is drawn in remoteVideoView; first
                    // frames from any other uid are ignored here.
                    if (900001 == uid)
                    	setupRemoteVideo(uid);
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            mCtx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Uses the same uid filter as above. The try stops a failure in clearing the
                    // views or broadcasting from crashing the UI thread.
                    if (900001 == uid) {
                    	try {
	                    	onRemoteVideoLeft();
	                    	mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_REMOTE_VIDEO_CLOSE"));
                    	} catch(Exception e) {
                    		e.printStackTrace();
                    	}
                    }
                }
            });
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            mCtx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	// Fires for every joining user, with no uid check.
                	mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_NORMAL_REMOTE_VIDEO_START"));
                }
            });
        }


        @Override
        public void onLeaveChannel(RtcStats stats) {
            mCtx.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                	// Runs once the leave has completed and clears the remote layout, which
                	// leaveChannel itself does not touch.
                	onRemoteVideoLeft();
                    mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_NORMAL_REMOTE_VIDEO_CLOSE"));
                }
            });
        }
    };
}
