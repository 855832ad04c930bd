/*
 * Holds the separator joining a group room name to its conference service domain.
 */
package com.net.juyou.redirect.resolverA.im.constant;

public class Constant {

	public static final String MULTI_CHAT_ADDRESS_SPLIT = "@conference.";

}
