/*
 * Declares one-off sends: a greeting, a video or voice invitation, and paid chat requests and
 * grabs addressed by id.
 */
package com.net.juyou.redirect.resolverA.openfire.Model.IMModel;

public interface IMModel {

    void sendSay_Hello(String msg);

    void sendVideoRequest(String msg,String type);

    void sendAskForChat(String moneyToChat, String timeToChat, String id);

    void sendGrabChat(String moneyToChat, String timeToChat, String id);

}
