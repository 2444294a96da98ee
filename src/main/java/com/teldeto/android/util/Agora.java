/*
 * Wraps a single shared Agora RtcEngine that streams local and remote video into three FrameLayout
 * containers. The expected order is getInstance(activity), then initialInstance() to create the
 * engine and set the encoder, then setLocAndRemoteView, then setupLocalVideo and joinChannel. SDK
 * callbacks hop to the UI thread to attach or remove renderer surfaces for two fixed uids, and
 * send broadcast intents. destoryInstance leaves the channel and tears down both static fields, so
 * the next getInstance starts fresh.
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

public class Agora {
    private static final String TAG = Agora.class.getSimpleName();
    /**
     * Static, so the engine and the wrapper outlive any single activity; mRtcEngine stays null
     * until initialInstance() runs.
     */
    private static Agora instance = null;
    private static RtcEngine mRtcEngine = null;
    /**
     * Replaced on every getInstance call and used to create renderers, post UI work and send
     * broadcasts.
     */
    private Activity mCtx = null;

    /**
     * Set through setLocAndRemoteView; while a container is null, the setup and teardown methods
     * for it do nothing.
     */
    private FrameLayout localVideoView;
    private FrameLayout remoteVideoView;
    private FrameLayout remoteCameraView;

    /**
     * Registered with RtcEngine.create; the SDK calls it off the UI thread, so each callback posts
     * its view work through runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            mCtx.runOnUiThread(() -> {
                // Only uids 900001 and 900000 get a renderer: 900001 goes to the remote video
                // container and 900000 to the camera container. Any other uid is ignored.
                if (900001 == uid) {
                    setupRemoteVideo(uid);
                } else if (900000 == uid) {
                    setupCameraVideo(uid);
                }
            });
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            mCtx.runOnUiThread(() -> {
                // Exceptions are printed rather than thrown, so a failure here cannot crash the UI
                // thread.
                try {
                    if (900001 == uid) {
                        onRemoteVideoLeft();
                        mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_REMOTE_VIDEO_CLOSE"));
                    } else if (900000 == uid) {
                        onRemoteCameraLeft();
                        mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_REMOTE_CAMERA_CLOSE"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            // Both start broadcasts are sent for any joining uid, whichever one it is.
            mCtx.runOnUiThread(() -> {
                mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_REMOTE_VIDEO_START"));
                mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_REMOTE_CAMERA_START"));
            });
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            // Clears both containers and broadcasts close for both, so receivers are notified even
            // if no onUserOffline arrived.
            mCtx.runOnUiThread(() -> {
                onRemoteVideoLeft();
                onRemoteCameraLeft();
                mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_REMOTE_VIDEO_CLOSE"));
                mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_REMOTE_CAMERA_CLOSE"));
            });
        }
    };

    /**
     * Creates the singleton on first use; each call rebinds it to the given activity, so the
     * latest caller receives the broadcasts and UI posts.
     */
    public static Agora getInstance(Activity ctx) {
        if (null == instance) {
            instance = new Agora();
        }
        instance.mCtx = ctx;

        return instance;
    }

    /**
     * Works through the static instance, so getInstance must have been called first. Every engine
     * method below needs this to have run, because mRtcEngine is null until then.
     */
    public void initialInstance() {
        instance.initializeAgoraEngine();
        instance.setupVideoProfile();
    }

    /**
     * After this, instance is null, so calling it again on an old reference does nothing.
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
            // The app id comes from a string resource; the handler above receives all engine
            // events.
            mRtcEngine = RtcEngine.create(mCtx, mCtx.getString(R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));

            // Rethrows as an unchecked exception, so engine creation failure stops the caller
            // instead of leaving mRtcEngine null.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void setupVideoProfile() {
        mRtcEngine.enableVideo();

        // Encodes at 320x240 and 24 fps with a fixed landscape orientation.
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_320x240,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE));
    }

    /**
     * Writes onto the singleton so later callbacks see these containers.
     */
    public void setLocAndRemoteView(FrameLayout localVideoView, FrameLayout remoteVideoView, FrameLayout remoteCameraView) {
        instance.localVideoView = localVideoView;
        instance.remoteVideoView = remoteVideoView;
        instance.remoteCameraView = remoteCameraView;
    }

    public void setupLocalVideo() {
        if (null != localVideoView) {
            SurfaceView surface = RtcEngine.CreateRendererView(mCtx);
            // On top of everything, so the local preview draws over both remote surfaces.
            surface.setZOrderOnTop(true);
            localVideoView.addView(surface);
            // Hidden mode fills the container and crops the overflow; uid 0 marks the local
            // canvas.
            mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN,
                    0));
        }
    }

    /**
     * Only removes the preview surface; engine capture settings are left unchanged.
     */
    public void closeLocalVidel() {
        if (null != localVideoView) {
            localVideoView.removeAllViews();
        }
    }

    private void setupRemoteVideo(int uid) {
        if (null != remoteVideoView) {
            SurfaceView surface = RtcEngine.CreateRendererView(mCtx);
            remoteVideoView.addView(surface);
            // As a media overlay, it sits above the window surface but below surfaces set on top,
            // such as the local preview.
            surface.setZOrderMediaOverlay(true);
            mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_FIT, uid));
            // Tagging with the uid lets the surface be matched to its stream later.
            surface.setTag(uid);
        }
    }


    private void setupCameraVideo(int uid) {
        if (null != remoteCameraView) {
            SurfaceView surface = RtcEngine.CreateRendererView(mCtx);
            remoteCameraView.addView(surface);
            surface.setZOrderOnTop(true);
            mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_FIT, uid));
            surface.setTag(uid);
        }
    }

    /**
     * Removing the views drops the renderer surface; a later decode of the same uid adds a new
     * one.
     */
    private void onRemoteVideoLeft() {
        if (null != remoteVideoView) {
            remoteVideoView.removeAllViews();
        }
    }

    private void onRemoteCameraLeft() {
        if (null != remoteCameraView) {
            remoteCameraView.removeAllViews();
        }
    }


    public void joinChannel(int clientType, String channelName) {
        // No token is passed, and clientType is given as the uid this client joins with.
        mRtcEngine.joinChannel(null, channelName, "Extra Optional Data", clientType);
    }

    public void leaveChannel() {
        mRtcEngine.leaveChannel();
        // These broadcasts fire immediately, and onLeaveChannel sends the same two again, so
        // receivers may get each close twice.
        mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_REMOTE_VIDEO_CLOSE"));
        mCtx.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_REMOTE_CAMERA_CLOSE"));
    }

    public void switchCamera() {
        mRtcEngine.switchCamera();
    }

    /**
     * Each toggle below returns true only when the SDK returns 0, which means success; any error
     * code gives false.
     */
    public boolean enableVideo() {
        return mRtcEngine.enableVideo() == 0;
    }

    public boolean disableVideo() {
        return mRtcEngine.disableVideo() == 0;
    }

    public boolean enableLocalVideo() {
        return mRtcEngine.enableLocalVideo(true) == 0;
    }

    public boolean disableLocalAudioStream() {
        // Muting stops sending the local stream without turning off the capture device.
        return mRtcEngine.muteLocalAudioStream(true) == 0;
    }

    public boolean enbleLocalAudioStream() {
        return mRtcEngine.muteLocalAudioStream(false) == 0;
    }

    public boolean disableLocalVideoStream() {
        return mRtcEngine.muteLocalVideoStream(true) == 0;
    }

    public boolean enbleLocalVideoStream() {
        return mRtcEngine.muteLocalVideoStream(false) == 0;
    }

    public boolean disableLocalVideo() {
        return mRtcEngine.enableLocalVideo(false) == 0;
    }


    public boolean enableAudio() {
        return mRtcEngine.enableAudio() == 0;
    }

    public boolean disableAudio() {
        return mRtcEngine.disableAudio() == 0;
    }
}
