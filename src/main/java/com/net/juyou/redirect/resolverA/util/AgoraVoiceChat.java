package com.net.juyou.redirect.resolverA.util;

import android.content.Context;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * One-to-one voice call over the Agora voice engine: joins the room named by the call invite,
 * switches microphone and speaker, hangs up, and tells the listener when the other side joins or
 * leaves the room.
 */
public class AgoraVoiceChat {

	// The Agora app id of the account is not part of these sources.
	private static final String APP_ID = "";

	private Context mContext;
	private ChatStateEventListener mChatStateEvent;
	private RtcEngine mRtcEngine;

	public interface ChatStateEventListener {
		//对方挂断
		void OnOtherUserOffline();

		//对方上线
		void OnOtherUserOnline();
	}

	private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
		@Override
		public void onUserJoined(int uid, int elapsed) {
			if (mChatStateEvent != null) {
				mChatStateEvent.OnOtherUserOnline();
			}
		}

		@Override
		public void onUserOffline(int uid, int reason) {
			if (mChatStateEvent != null) {
				mChatStateEvent.OnOtherUserOffline();
			}
		}
	};

	public AgoraVoiceChat(Context context, ChatStateEventListener chatStateEvent) {
		mContext = context;
		mChatStateEvent = chatStateEvent;
	}

	public void setChatStateEvent(ChatStateEventListener chatStateEvent) {
		mChatStateEvent = chatStateEvent;
	}

	//初始化并加入房间
	public void initAndJoinChannel(String channelName) {
		mRtcEngine = RtcEngine.create(mContext, APP_ID, mRtcEventHandler);
		mRtcEngine.joinChannel(null, channelName, "", 0);
	}

	//静音：true 为开麦
	public void onSwitchMic(boolean on) {
		mRtcEngine.muteLocalAudioStream(!on);
	}

	//免提
	public void onSwitchSpeakerphone(boolean on) {
		mRtcEngine.setEnableSpeakerphone(on);
	}

	//挂断：离开房间并释放
	public void onHangUp() {
		if (mRtcEngine != null) {
			mRtcEngine.leaveChannel();
			RtcEngine.destroy();
			mRtcEngine = null;
		}
	}
}
