/*
 * Handles incoming group IQs by turning the first JSON object in their "res" value into a local
 * "group chat created" notice. processPacket parses the payload and hands that object to qunzu.
 * qunzu loads the user's chat preferences into fields, saves a GroupMsg, upserts the group's
 * Session, vibrates, calls tryPlayMsgSound and broadcasts through Refresh. tryPlayMsgSound reads
 * flag_newMessage and flag_voice as qunzu left them, so it must run after qunzu for the
 * preferences to apply.
 */
package com.net.juyou.redirect.resolverA.im.smack;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.net.juyou.classroot.core.YhApplication;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.im.bean.GroupIQ;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverB.util.MusicUtil;
import com.net.juyou.redirect.resolverB.util.VibratorUtil;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;
import org.litepal.LitePal;

public class MyIQListener implements StanzaListener {

    /**
     * Notification switches reloaded from the "chatSet" preferences on every qunzu call; they
     * persist between packets and start as false.
     */
    private boolean flag_newMessage;
    private boolean flag_voice;
    private boolean flag_shake;
    private boolean flag_poke;
    private Boolean flag_mute = false;
    private SharedPreferences sharedPreferences;

    public MyIQListener() {
    }

    @Override
    public void processPacket(Stanza packet) {
        Logger.e("MyIQListener:接收到的群聊消息，需要处理");

        // The cast expects a stanza built by MyIQProvider, and the map must hold a "res" entry
        // with a JSON array whose first object carries id, name and pic.
        GroupIQ iq = (GroupIQ) packet;
        HashMap map = iq.getMap();
        Logger.e("map.get(\"res\"):" + map.get("res"));
        String str = (String) map.get("res");
        JSONArray jsonArr = JSON.parseArray(str);
        String ns = iq.getChildElementNamespace();
        JSONObject jsonObj1 = jsonArr.getJSONObject(0);
        String member = jsonObj1.getString("name");
        String[] mem_list = member.split(",");

        qunzu(jsonObj1, iq);

        Logger.e("MyIQListener:接收到的群聊消息，需要处理");
    }

    private void qunzu(final JSONObject jsono, GroupIQ iq) {

        // The group id keys both the per-group mute preference and the Session row; for user 42
        // and group g7 the mute key is group_mute_42_g7.
        String groupid = jsono.getString("id");
        String[] tos = iq.getTo().split("@");
        sharedPreferences = YhApplication.getmInstance().getSharedPreferences("chatSet", Context.MODE_PRIVATE);
        flag_newMessage = sharedPreferences.getBoolean("flag_newMessage_" + Util.userid, true);
        flag_voice = sharedPreferences.getBoolean("flag_voice_" + Util.userid, true);
        boolean group_mute = sharedPreferences.getBoolean("group_mute_" + Util.userid + "_" + groupid, false);
        // A muted group keeps vibration but loses sound, since only flag_voice is cleared.
        if (group_mute) {
            flag_voice = false;
        }
        flag_shake = sharedPreferences.getBoolean("flag_shake_" + Util.userid, true);
        flag_poke = sharedPreferences.getBoolean("flag_poke_" + Util.userid, true);

        String bossuser = "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date());
        // Each user keeps one Session per group, found by the group id in to and the user id in
        // message_id; name and picture come from the JSON only when the row is new.
        Session session = LitePal.where("is_group=1 and to= ? and message_id=?", groupid, Util.userid).findFirst(Session.class);
        GroupMsg msg = MessageUtil.getGroupChatInfoFrom("3", "1", "0", "0", groupid, groupid, bossuser, null, time,
                "创建群聊", Util.userid);
        if (session == null) {
            session = new Session();
            session.setName(jsono.getString("name"));
            session.setHeadpic(jsono.getString("pic"));
        }
        session.setIs_group("1");
        session.setMessage_id(Util.userid);
        session.setType("1");
        session.setNotificationType("3");
        session.setFrom(groupid);
        session.setTo(groupid);
        session.setNotReadCount("");
        session.setTime(time);
        // 当前正在该群聊界面时直接标记为已读
        if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(groupid)) {
            msg.setGroupisReaded("1");
            session.setUserUnread(0);
        } else {
            // Otherwise the unread counter grows by one per notice, so 2 becomes 3.
            session.setUserUnread(session.getUserUnread() + 1);
        }

        String msgnotice = "创建群聊";

        String quoted = "“" + bossuser + "”";

        msg.setGroupContent(msgnotice);
        session.setContent(msgnotice);
        // The message is saved first; saveOrUpdate then uses the lookup's condition, so it updates
        // the matched row or inserts a new one.
        msg.save();
        session.saveOrUpdate("is_group='1' and to = ? and message_id=?", groupid, Util.userid);

        // Vibration needs both the global new-message switch and the shake switch, each of which
        // defaults to on.
        if (flag_newMessage && flag_shake) {
            VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
        }
        tryPlayMsgSound(Util.userid, groupid);
        Refresh(msg, session);

    }

    /**
     * Announces the notice with three broadcasts: the serialized message under MSGGROUP, a bare
     * ACTION_ADDFRIEND intent, and a "tongzhilan" intent carrying the session's name and content.
     */
    private void Refresh(GroupMsg groupMsg, Session session) {
        Intent intent = new Intent(Const.NEW_MSG_GROUP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MSGGROUP", groupMsg);
        intent.putExtras(bundle);
        YhApplication.getmInstance().sendBroadcast(intent);
        Intent intent11 = new Intent(Const.ACTION_ADDFRIEND);
        YhApplication.getmInstance().sendBroadcast(intent11);
        Intent intent2 = new Intent("tongzhilan");
        intent2.putExtra("name", session.getName());
        intent2.putExtra("content", session.getContent());
        YhApplication.getmInstance().sendBroadcast(intent2);
    }


    /**
     * Plays a sound through MusicUtil only when new-message alerts and voice are on as qunzu last
     * set them, and the separate mute_<about>_<tar_id> preference is false, such as mute_42_g7.
     */
    public void tryPlayMsgSound(String about, String tar_id) {

        sharedPreferences = YhApplication.getmInstance().getSharedPreferences("chatSet", Context.MODE_PRIVATE);
        flag_mute = sharedPreferences.getBoolean("mute_" + about + "_" + tar_id, false);

        if (flag_newMessage && flag_voice && !flag_mute) {
            LogDetect.send(LogDetect.DataType.specialType, "01168-声音部分", "声音4");
            MusicUtil.init(YhApplication.getmInstance());
            MusicUtil.playSound(5, 0);
        }
    }
}
