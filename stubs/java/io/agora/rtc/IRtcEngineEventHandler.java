/*
 * Stand-in for the Agora voice SDK (io.agora.rtc.IRtcEngineEventHandler): the callbacks the app's
 * AgoraVoiceChat overrides. The stand-in engine never connects, so no remote user ever joins.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
