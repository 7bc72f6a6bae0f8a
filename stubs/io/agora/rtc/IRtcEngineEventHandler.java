// Stand-in for Agora's io.agora.rtc.IRtcEngineEventHandler: the engine's callbacks (called off the main thread).
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onError(int err) {
    }
}
