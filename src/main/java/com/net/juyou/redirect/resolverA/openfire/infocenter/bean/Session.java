package com.net.juyou.redirect.resolverA.openfire.infocenter.bean;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 聊天会话列表的一行（LitePal 表 session）。message_id 是本机登录用户的ID；
 * 单聊 from 是对方，群聊 to 是群ID
 */
public class Session extends LitePalSupport implements Serializable {
    private int id;
    private String from;
    private String to;
    private String message_id;//会话所属用户ID
    private String is_group;//是否群聊（1群聊/0单聊）
    private String name;//昵称/群名
    private String headpic;//头像，群聊为逗号分隔的多张
    private String type;//最后一条消息类型
    private String content;//最后一条消息内容
    private String time;//时间
    private String notReadCount;
    private int userUnread;//未读条数
    @Column(defaultValue = "0")
    private String notificationType;//通知消息
    private String isAit;//是否有人@你
    private String stick;//置顶（1置顶）
    private boolean groupmute;//消息免打扰
    private String caogao;//草稿
    private String isdispose;
    private String userAbout;

    public int getId() {
        return id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getIs_group() {
        return is_group;
    }

    public void setIs_group(String is_group) {
        this.is_group = is_group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(String notReadCount) {
        this.notReadCount = notReadCount;
    }

    public int getUserUnread() {
        return userUnread;
    }

    public void setUserUnread(int userUnread) {
        this.userUnread = userUnread;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getIsAit() {
        return isAit;
    }

    public void setIsAit(String isAit) {
        this.isAit = isAit;
    }

    public String getStick() {
        return stick;
    }

    public void setStick(String stick) {
        this.stick = stick;
    }

    public boolean isGroupmute() {
        return groupmute;
    }

    public void setGroupmute(boolean groupmute) {
        this.groupmute = groupmute;
    }

    public String getCaogao() {
        return caogao;
    }

    public String getIsdispose() {
        return isdispose;
    }

    public void setIsdispose(String isdispose) {
        this.isdispose = isdispose;
    }

    public void setUserAbout(String userAbout) {
        this.userAbout = userAbout;
    }
}
