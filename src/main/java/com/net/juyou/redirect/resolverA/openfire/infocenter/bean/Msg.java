package com.net.juyou.redirect.resolverA.openfire.infocenter.bean;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 单聊消息，存有自己发的信息和接收的信息（LitePal 表 msg）
 */
public class Msg extends LitePalSupport implements Serializable {
    private int id;
    private int msgId;//table_msg 里的 msg_id
    private String fromUser;//发送者ID
    private String toUser;//接收者ID
    private String type;//消息类型（chat_text：聊天文本）
    private String content;//内容
    private int isComing;//是否收到的消息（1收到/0发送）
    private String isgroup;
    private String date;//日期
    private String isReaded;//是否已读（0（未读）/1（已读））
    private int isback;//是否撤回
    private String isBurning;//是否阅后即焚
    private String chatBurned;
    @Column(defaultValue = "0")
    private String notificationType;//通知消息
    private String bak1;
    private String bak2;
    private String bak3;
    private String bak4;
    private String bak5;
    private String bak6;

    public int getId() {
        return id;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsComing() {
        return isComing;
    }

    public void setIsComing(int isComing) {
        this.isComing = isComing;
    }

    public String getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(String isgroup) {
        this.isgroup = isgroup;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(String isReaded) {
        this.isReaded = isReaded;
    }

    public void setIsback(int isback) {
        this.isback = isback;
    }

    public String getIsBurning() {
        return isBurning;
    }

    public void setIsBurning(String isBurning) {
        this.isBurning = isBurning;
    }

    public void setChatBurned(String chatBurned) {
        this.chatBurned = chatBurned;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getBak1() {
        return bak1;
    }

    public void setBak1(String bak1) {
        this.bak1 = bak1;
    }

    public String getBak2() {
        return bak2;
    }

    public void setBak2(String bak2) {
        this.bak2 = bak2;
    }

    public String getBak3() {
        return bak3;
    }

    public void setBak3(String bak3) {
        this.bak3 = bak3;
    }

    public String getBak4() {
        return bak4;
    }

    public void setBak4(String bak4) {
        this.bak4 = bak4;
    }

    public String getBak5() {
        return bak5;
    }

    public void setBak5(String bak5) {
        this.bak5 = bak5;
    }

    public String getBak6() {
        return bak6;
    }

    public void setBak6(String bak6) {
        this.bak6 = bak6;
    }
}
