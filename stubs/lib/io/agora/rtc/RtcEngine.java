// Stand-in for the Agora RTC SDK's RtcEngine (closed, native SDK): this device's side of a live channel.
// One engine per process as in the SDK; it checks calls as the SDK does (negative error codes) and
// reports joining and leaving a channel to the app's handler on the main thread. No media is captured
// or sent, and no other user is in the channel.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {
    private static RtcEngine sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IRtcEngineEventHandler mHandler;
    private String mChannel;
    private long mJoinedAt;
    private boolean mVideoEnabled;

    private RtcEngine() {
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are needed");
        }
        if (sInstance == null) {
            sInstance = new RtcEngine();
        }
        sInstance.mHandler = handler;
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.leaveChannel();
            sInstance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        if (profile != Constants.CHANNEL_PROFILE_COMMUNICATION && profile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (mChannel != null) {
            return -Constants.ERR_NOT_READY;
        }
        return Constants.ERR_OK;
    }

    public int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        return Constants.ERR_OK;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        if (configuration == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        return Constants.ERR_OK;
    }

    public int enableVideo() {
        mVideoEnabled = true;
        return Constants.ERR_OK;
    }

    public int disableVideo() {
        mVideoEnabled = false;
        return Constants.ERR_OK;
    }

    public int enableAudio() {
        return Constants.ERR_OK;
    }

    public int disableAudio() {
        return Constants.ERR_OK;
    }

    public int enableLocalVideo(boolean enabled) {
        return Constants.ERR_OK;
    }

    public int enableLocalAudio(boolean enabled) {
        return Constants.ERR_OK;
    }

    public int muteLocalVideoStream(boolean muted) {
        return Constants.ERR_OK;
    }

    public int muteLocalAudioStream(boolean muted) {
        return Constants.ERR_OK;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return Constants.ERR_OK;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        if (canvas != null && canvas.view == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        return Constants.ERR_OK;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null || canvas.uid == 0) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        return Constants.ERR_OK;
    }

    public int switchCamera() {
        if (!mVideoEnabled) {
            return -Constants.ERR_NOT_READY;
        }
        return Constants.ERR_OK;
    }

    /** uid 0 lets the server pick one; the stand-in picks from the clock. */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.isEmpty()) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (mChannel != null) {
            return -Constants.ERR_JOIN_CHANNEL_REJECTED;
        }
        mChannel = channelName;
        final int joinedUid = uid != 0 ? uid : (int) (SystemClock.elapsedRealtime() & 0x7fffffff) | 1;
        mJoinedAt = SystemClock.elapsedRealtime();
        final IRtcEngineEventHandler handler = mHandler;
        final String channel = mChannel;
        // elapsed is always 0 here, while the SDK reports the milliseconds from the joinChannel
        // call to this event.
        mMainHandler.post(() -> handler.onJoinChannelSuccess(channel, joinedUid, 0));
        return Constants.ERR_OK;
    }

    public int leaveChannel() {
        if (mChannel == null) {
            return Constants.ERR_OK;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - mJoinedAt) / 1000);
        mChannel = null;
        final IRtcEngineEventHandler handler = mHandler;
        mMainHandler.post(() -> handler.onLeaveChannel(stats));
        return Constants.ERR_OK;
    }
}
