/*
 * Holds one user record as private fields, with a getter for each field and a setter that returns
 * this. Because the setters return the object, values can be set in a chain such as new
 * SearchEntity01218().setId(7).setName("a"). Nothing is derived or checked: each setter stores its
 * argument, null included, and each getter returns the stored reference unchanged. Implementing
 * Serializable lets the whole object pass through Java serialization, which works because every
 * field is a String, Integer or Float.
 */
package com.net.juyou.redirect.resolverA.getset;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes it, and earlier serialized forms then fail to deserialize
 * with InvalidClassException.
 */
public class SearchEntity01218 implements Serializable{
    private String sex;
    private String phone;
    private String byQR;
    private String safePwd;
    private String safeProtect;
    private String byPhone;
    private String byHuxin;
    private String byGroup;
    private String type;
    private String QRPhoto;
    private String md5HuxinId;
    private String mailbox;
    private String huxinId;
    /**
     * A boxed Integer, so an id that was never set reads back as null, and assigning getId() to an
     * int then throws NullPointerException.
     */
    private Integer id;
    private String mailState;
    private String isReasonsForClosure;
    private String safeState;
    private String name;
    private String notify;
    /**
     * Unlike the other fields, this name keeps its underscore, and its accessors getUser_photo and
     * setUser_photo match it exactly.
     */
    private String user_photo;
    private String byCard;
    private String userPhotoDtate;
    private String noMsg;
    private String finalName;
    private String isProhibition;
    private String nickname;
    private String idNumber;
    private String renzheng;
    private String photo;
    /**
     * A boxed Float that behaves like id: it is null until setYue is called, and unboxing that
     * null throws NullPointerException.
     */
    private Float yue;
    private String idMod;
    private String realName;

    /**
     * The getters come first; each returns its field as stored, and no default replaces an unset
     * value.
     */
    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getByQR() {
        return byQR;
    }

    public String getSafePwd() {
        return safePwd;
    }

    public String getSafeProtect() {
        return safeProtect;
    }

    public String getByPhone() {
        return byPhone;
    }

    public String getByHuxin() {
        return byHuxin;
    }

    public String getType() {
        return type;
    }

    public String getMailbox() {
        return mailbox;
    }

    public String getHuxinId() {
        return huxinId;
    }

    public Integer getId() {
        return id;
    }

    public String getMailState() {
        return mailState;
    }

    public String getIsReasonsForClosure() {
        return isReasonsForClosure;
    }

    public String getSafeState() {
        return safeState;
    }

    public String getName() {
        return name;
    }

    public String getNotify() {
        return notify;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public String getByCard() {
        return byCard;
    }

    public String getUserPhotoDtate() {
        return userPhotoDtate;
    }

    public String getNoMsg() {
        return noMsg;
    }

    public String getFinalName() {
        return finalName;
    }

    public String getIsProhibition() {
        return isProhibition;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getRenzheng() {
        return renzheng;
    }

    public String getPhoto() {
        return photo;
    }

    public Float getYue() {
        return yue;
    }

    public String getByGroup() {
        return byGroup;
    }

    public String getIdMod() {
        return idMod;
    }

    public String getMd5HuxinId() {
        return md5HuxinId;
    }

    public String getQRPhoto() {
        return QRPhoto;
    }

    public String getRealName(){
        return realName;
    }

    /**
     * Each setter from here on assigns its field and returns this, the same instance rather than a
     * copy, so several setters can be chained in one expression.
     */
    public SearchEntity01218 setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public SearchEntity01218 setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public SearchEntity01218 setByQR(String byQR) {
        this.byQR = byQR;
        return this;
    }

    public SearchEntity01218 setSafePwd(String safePwd) {
        this.safePwd = safePwd;
        return this;
    }

    public SearchEntity01218 setSafeProtect(String safeProtect) {
        this.safeProtect = safeProtect;
        return this;
    }

    public SearchEntity01218 setByPhone(String byPhone) {
        this.byPhone = byPhone;
        return this;
    }

    public SearchEntity01218 setByHuxin(String byHuxin) {
        this.byHuxin = byHuxin;
        return this;
    }

    public SearchEntity01218 setType(String type) {
        this.type = type;
        return this;
    }

    public SearchEntity01218 setMailbox(String mailbox) {
        this.mailbox = mailbox;
        return this;
    }

    public SearchEntity01218 setHuxinId(String huxinId) {
        this.huxinId = huxinId;
        return this;
    }

    /**
     * Passing null clears id back to its unset state.
     */
    public SearchEntity01218 setId(Integer id) {
        this.id = id;
        return this;
    }

    public SearchEntity01218 setMailState(String mailState) {
        this.mailState = mailState;
        return this;
    }

    public SearchEntity01218 setIsReasonsForClosure(String isReasonsForClosure) {
        this.isReasonsForClosure = isReasonsForClosure;
        return this;
    }

    public SearchEntity01218 setSafeState(String safeState) {
        this.safeState = safeState;
        return this;
    }

    public SearchEntity01218 setName(String name) {
        this.name = name;
        return this;
    }

    public SearchEntity01218 setNotify(String notify) {
        this.notify = notify;
        return this;
    }

    public SearchEntity01218 setUser_photo(String user_photo) {
        this.user_photo = user_photo;
        return this;
    }

    public SearchEntity01218 setByCard(String byCard) {
        this.byCard = byCard;
        return this;
    }

    public SearchEntity01218 setUserPhotoDtate(String userPhotoDtate) {
        this.userPhotoDtate = userPhotoDtate;
        return this;
    }

    public SearchEntity01218 setNoMsg(String noMsg) {
        this.noMsg = noMsg;
        return this;
    }

    public SearchEntity01218 setFinalName(String finalName) {
        this.finalName = finalName;
        return this;
    }

    public SearchEntity01218 setIsProhibition(String isProhibition) {
        this.isProhibition = isProhibition;
        return this;
    }

    public SearchEntity01218 setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public SearchEntity01218 setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public SearchEntity01218 setRenzheng(String renzheng) {
        this.renzheng = renzheng;
        return this;
    }

    public SearchEntity01218 setPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    /**
     * Takes a boxed Float: a literal such as 1.5f is autoboxed, and null clears the value.
     */
    public SearchEntity01218 setYue(Float yue) {
        this.yue = yue;
        return this;
    }

    public SearchEntity01218 setByGroup(String byGroup) {
        this.byGroup = byGroup;
        return this;
    }

    public SearchEntity01218 setIdMod(String idMod) {
        this.idMod = idMod;
        return this;
    }

    public SearchEntity01218 setMd5HuxinId(String md5HuxinId) {
        this.md5HuxinId = md5HuxinId;
        return this;
    }

    public SearchEntity01218 setQRPhoto(String QRPhoto) {
        this.QRPhoto = QRPhoto;
        return this;
    }

    /**
     * Like the other setters, it stores the argument without trimming or any check.
     */
    public SearchEntity01218 setRealName(String realName){
        this.realName = realName;
        return this;
    }
}
