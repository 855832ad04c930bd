/*
 * Holds one group chat message as a LitePal database row, for both messages the user sent and ones
 * received. Extending LitePalSupport gives it save and query methods, and each private field
 * becomes a column. Being Serializable lets a whole message be put into Android Intent extras or
 * Bundles. Every field is a String except the int id, and yes/no states are kept as text such as
 * "0"/"1". GroupChat.updateSession1 fills the group ID, sender, nickname, head picture, content,
 * date, type and both flags before saving. The burn, played, video cover, card, mention,
 * notification and red packet fields are plain accessor pairs here.
 */
package com.net.juyou.redirect.resolverA.openfire.chatgroup;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 群聊消息，存有自己发的信息，和接收的信息
 */
public class GroupMsg extends LitePalSupport implements Serializable {
    /**
     * LitePal treats an int field named id as the row key and fills it in on save, so a new object
     * starts at 0.
     */
    private int id;
    /**
     * Separate from the database id above, and not set by GroupChat.
     */
    private String msggId;//聊天ID
    /**
     * For messages saved by GroupChat.updateSession1 this holds the peer ID passed to the
     * GroupChat constructor.
     */
    private String groupId;//群ID

    private String groupfrom;//发送者ID
    private String groupContent;//内容
    private String groupDate;//日期
    /**
     * Not filled when GroupChat saves a sent message; the sender goes in groupfrom instead.
     */
    private String groupUserId;//自己的ID
    private String groupNickname, groupHeadpic;//昵称、头像
    /**
     * Text flag, not a boolean, so queries must compare against "0" or "1".
     */
    private String groupisReaded;//是否已读（0（未读）/1（已读））
    /**
     * updateSession1 stores "0" for its own sends; the GroupChat builder for incoming messages
     * uses "1".
     */
    private String groupisComing;//是否收到的消息（1收到/0发送）
    /**
     * Matches the type tag that sendGroupText puts in its outgoing payload, such as "chat_text".
     */
    private String grouptype;//（chat_text：聊天文本）
    //是否阅后即焚
    private String isBurning;
    //是否已播放
    private String isPlayed;
    //视频封面图片
    private String videoPicPath;
    //名片相关
    private String mingPianName;
    /**
     * Card fields keep the shared card's name and picture, separate from the sender's nickname and
     * head picture.
     */
    private String mingPianHeaderPic;
    /**
     * Mention flag, stored as text like the other flags.
     */
    private String isAit;//是否有人@你

    //通知消息
    @Column(defaultValue = "0")
    private String notificationType;
    //红包相关
    private String redPackId;//红包id
    /**
     * Red packet fields are all text, so the count and amount must be parsed before any
     * arithmetic.
     */
    private String redPackIsRob;//是否有抢过红包
    private String redPackCount;//宝贝个数
    private String redPackMoney;//钻石数量
    private String redPackWords;//宝贝相关话语


    /**
     * Accessors do no checks: any string, null included, is stored as given and written on the
     * next save.
     */
    public String getIsAit() {
        return isAit;
    }

    public void setIsAit(String isAit) {
        this.isAit = isAit;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsggId() {
        return msggId;
    }

    public void setMsggId(String msggId) {
        this.msggId = msggId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupfrom() {
        return groupfrom;
    }

    public void setGroupfrom(String groupfrom) {
        this.groupfrom = groupfrom;
    }

    public String getGroupContent() {
        return groupContent;
    }

    public void setGroupContent(String groupContent) {
        this.groupContent = groupContent;
    }

    public String getGroupDate() {
        return groupDate;
    }

    public void setGroupDate(String groupDate) {
        this.groupDate = groupDate;
    }

    public String getGroupUserId() {
        return groupUserId;
    }

    public void setGroupUserId(String groupUserId) {
        this.groupUserId = groupUserId;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }

    public String getGroupHeadpic() {
        return groupHeadpic;
    }

    public void setGroupHeadpic(String groupHeadpic) {
        this.groupHeadpic = groupHeadpic;
    }

    public String getGroupisReaded() {
        return groupisReaded;
    }

    public void setGroupisReaded(String groupisReaded) {
        this.groupisReaded = groupisReaded;
    }

    public String getGroupisComing() {
        return groupisComing;
    }

    public void setGroupisComing(String groupisComing) {
        this.groupisComing = groupisComing;
    }

    public String getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(String grouptype) {
        this.grouptype = grouptype;
    }

    public String getIsBurning() {
        return isBurning;
    }

    public void setIsBurning(String isBurning) {
        this.isBurning = isBurning;
    }

    public String getIsPlayed() {
        return isPlayed;
    }

    public void setIsPlayed(String isPlayed) {
        this.isPlayed = isPlayed;
    }

    public String getMingPianName() {
        return mingPianName;
    }

    public void setMingPianName(String mingPianName) {
        this.mingPianName = mingPianName;
    }

    public String getMingPianHeaderPic() {
        return mingPianHeaderPic;
    }

    public void setMingPianHeaderPic(String mingPianHeaderPic) {
        this.mingPianHeaderPic = mingPianHeaderPic;
    }

    public String getVideoPicPath() {
        return videoPicPath;
    }

    public void setVideoPicPath(String videoPicPath) {
        this.videoPicPath = videoPicPath;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getRedPackId() {
        return redPackId;
    }

    public void setRedPackId(String redPackId) {
        this.redPackId = redPackId;
    }

    public String getRedPackIsRob() {
        return redPackIsRob;
    }

    public void setRedPackIsRob(String redPackIsRob) {
        this.redPackIsRob = redPackIsRob;
    }

    public String getRedPackCount() {
        return redPackCount;
    }

    public void setRedPackCount(String redPackCount) {
        this.redPackCount = redPackCount;
    }

    public String getRedPackMoney() {
        return redPackMoney;
    }

    public void setRedPackMoney(String redPackMoney) {
        this.redPackMoney = redPackMoney;
    }

    public String getRedPackWords() {
        return redPackWords;
    }

    public void setRedPackWords(String redPackWords) {
        this.redPackWords = redPackWords;
    }
}
