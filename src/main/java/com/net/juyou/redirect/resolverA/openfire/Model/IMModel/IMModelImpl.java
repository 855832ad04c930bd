/*
 * Sends one-off request messages over XMPP: a fixed greeting, a video or voice invitation, and
 * ask-for-chat and grab-chat offers that carry an amount and a time. The greeting and the
 * invitation are stored locally and shown in the session list like chat messages; the two offers
 * are only sent. Each wire string joins its fields with 卍 and goes out on its own thread through
 * the shared chat manager in Utils. The sender's id, nickname and avatar are read from Util when
 * the object is built.
 */
package com.net.juyou.redirect.resolverA.openfire.Model.IMModel;

import android.content.Context;
import android.os.Looper;

import com.net.juyou.redirect.resolverA.im.smack.SmackManager;
import com.net.juyou.redirect.resolverA.openfire.Model.HelpModel.SqlLiteOperation;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.openfire.core.Utils;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.ChatManager;
import org.jivesoftware.smack.SmackException;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IMModelImpl implements IMModel {

    private SqlLiteOperation slo;
    private String YOU;
    private String name;
    private String logo;
    private String userId,headpicture;
    private String username;
    private String message;
    private SimpleDateFormat sd;

    /**
     * Leaves peer, name, photo and context unset, so the local store is built without them; the
     * two offer methods set the recipient from their id argument.
     */
    public IMModelImpl() {
        init();
    }

    public IMModelImpl(Context context, String you, String photo, String _name) {
        YOU = you;
        logo = photo;
        name = _name;
        mContext = context;
        init();
    }

    private void init() {
        userId = Util.userid;
        headpicture = Util.headpic;
        username = Util.nickname;
        sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        slo = new SqlLiteOperation(mContext, YOU);
    }


    /**
     * 打招呼
     *
     * @param content
     */
    @Override
    public void sendSay_Hello(String content) {

        //不要包含内容，默认就是这些的
        String hehe = "【打招呼】嗨! 美女，我对你有兴趣，可以聊聊么?";
        // store locals first
        slo.getChatInfoTo(hehe, "chat_text");

        // send then
        message = imHelpSplicing(hehe, "chat_text");
        // The stored, sent and previewed text is always the fixed greeting, whatever the argument
        // holds.
        startSend(message, YOU);

        slo.updateSession1("chat_text", hehe, name, logo);

    }

    /**
     * 请求视频邀请或者语音邀请
     *
     * @param content
     */
    @Override
    public void sendVideoRequest(String content,String type) {

        String heheh ="";
        // Only the exact type 视频 selects the video wording; any other value, null included, gives
        // the voice one, and both go out under reward_anchor.
        if ("视频".equals(type)){
            heheh= "发出一个视频邀请";
        }else {
            heheh= "发出一个语音邀请";
        }

        // store locals first
        slo.getChatInfoTo(heheh, "reward_anchor");

        // send then
        message = imHelpSplicing(heheh, "reward_anchor");
        startSend(message, YOU);
        if ("视频".equals(type)){
            slo.updateSession1("reward_anchor", "[视频邀请]", name, logo);
        }else {
            slo.updateSession1("reward_anchor", "[语音邀请]", name, logo);
        }

    }

    /**
     * 发送求聊赏
     *
     * @param moneyToChat
     * @param timeToChat
     * @param id
     */
    @Override
    public void sendAskForChat(String moneyToChat, String timeToChat, String id) {
        //匹配主播的id
        YOU = id;
        // e.g. amount 10 and time 5 give 10:5, then the type tag, time, nickname, avatar and
        // sender id. YOU now holds this id, but slo keeps the peer it was built with, and nothing
        // is stored locally or added to the session list.
        message = moneyToChat + ":" + timeToChat;
        message = imHelpSplicingQiuliao(message, "ask_for_chat");
        startSend(message, YOU);
    }

    @Override
    public void sendGrabChat(String moneyToChat, String timeToChat, String id) {
        //匹配主播的id
        YOU = id;
        message = moneyToChat + ":" + timeToChat;
        // Same amount:time body as sendAskForChat, but built with imHelpSplicing, so the sender's
        // id is not appended.
        message = imHelpSplicing(message, "grab_chat");
        startSend(message, YOU);
    }

    private void sendMessage(XMPPTCPConnection mXMPPConnection,String  message, String you) throws XMPPException, SmackException.NotConnectedException {
        if (mXMPPConnection != null && !mXMPPConnection.isConnected()) {
        }
        ChatManager chatmanager = Utils.xmppchatmanager;
        // Creates a fresh chat to the recipient's JID on each call and sends the bare body without
        // a sender JID.
        chatmanager.createChat(you + "@" + SmackManager.SERVICE_NAME, null).sendMessage(message);

    }

    /**
     * Assigned only by the four-argument constructor, before init passes it to SqlLiteOperation.
     */
    private Context mContext;

    /**
     * Each send thread gets its own text and recipient, so sends that come close together cannot
     * mix; a failure is printed and the thread ends.
     */
    private void startSend(final String msg, final String you) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sendMessage(Utils.xmppConnection, msg, you);
                } catch (XMPPException | SmackException.NotConnectedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    protected String imHelpSplicing(String message, String titlename) {


        message = message + "卍" + titlename + "卍" + sd.format(new Date()) + "卍" + username
                + "卍" + headpicture;

        return message;
    }

    //求聊天的msgStr
    protected String imHelpSplicingQiuliao(String message, String titlename) {
        // Adds the sender's id as a sixth field after the avatar; it is the only helper here that
        // does so.
        message = message + "卍" + titlename + "卍" + sd.format(new Date()) + "卍" + username
                + "卍" + headpicture + "卍" + userId;
        return message;
    }
}
