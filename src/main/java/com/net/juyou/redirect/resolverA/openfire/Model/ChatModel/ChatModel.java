/*
 * Declares the send operations a chat screen calls for one peer: plain, private and differing
 * text, image, voice, video, gift messages, and video or voice invitations.
 */
package com.net.juyou.redirect.resolverA.openfire.Model.ChatModel;

public interface ChatModel {

    void sendMsgText(String msg);

    void sendsxpayText(String msg);

    void sendMsgTextDiff(String localMsg,String yJmessge );

    void sendMsgImg(String msg, String type);

    void sendMsgVoc(String msg);

    void sendMsgVideo(String msg,String price,String times);

    void sendMsgGift(String giftInfo);
    void sendGiftM(String msg,String giftType);
    void sendVideoInvitation(String VideoInvitation);
    void sendVoiceInvitation(String VoiceInvitation);

}
