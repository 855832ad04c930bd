package com.net.juyou.redirect.resolverA.openfire.util;

import com.net.juyou.redirect.resolverA.getset.User;

import java.util.ArrayList;

/**
 * Chat state shared by the message listeners.
 */
public class Util {

	/**
	 * Id of the user or group whose chat screen is open ("" when none); its messages count as read.
	 */
	public static String currentfrom = "";
	/**
	 * The friend list last loaded from the server.
	 */
	public static ArrayList<User> mFriendListnew = new ArrayList<User>();
}
