package com.net.juyou.redirect.resolverA.openfire.core;

/**
 * Voice-call state shared by the chat listeners and the call screens.
 */
public class Util {

	/**
	 * Room of the voice call this user opened as host ("" when none); an invitation to this same
	 * room is ignored.
	 */
	public static String zhuboRoomId = "";
}
