// Stand-in for the Agora RTC SDK's IRtcEngineEventHandler (closed, native SDK): the engine's events, each
// a no-op until the app overrides it.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    /**
     * Only totalDuration is kept here, while the SDK's RtcStats also carries traffic, user count
     * and CPU figures.
     */
    public static class RtcStats {
        /** Seconds spent in the channel. */
        public int totalDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
    }
}
