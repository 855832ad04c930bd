/*
 * Stand-in for the Agora voice SDK (io.agora.rtc.RtcEngine): only the calls the app's
 * AgoraVoiceChat makes. No audio and no network: joining a channel is accepted and nothing else
 * happens, so the other side never comes online.
 */
package io.agora.rtc;

import android.content.Context;

public class RtcEngine {

    private RtcEngine() {
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine();
    }

    public static void destroy() {
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        return 0;
    }

    public int leaveChannel() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }
}
