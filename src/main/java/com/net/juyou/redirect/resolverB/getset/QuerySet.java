package com.net.juyou.redirect.resolverB.getset;

import org.litepal.crud.LitePalSupport;

/**
 * 本地搜索表：手机通讯录里已注册的用户（type=1），供按手机号搜索好友。
 * user_id is kept as an int: the search list tags its buttons with it and reads the tag back as an int.
 */
public class QuerySet extends LitePalSupport {
    private int user_id;
    private String title;
    private String nickname;
    private String real_name;
    private String describe;
    private String firstLetter;
    private String letters;
    private String phone;
    private String user_photo;
    private String huxin_id;
    private int type;
    private String state;
    private String fangxiang;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = Integer.parseInt(user_id);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public void setHuxin_id(String huxin_id) {
        this.huxin_id = huxin_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setFangxiang(String fangxiang) {
        this.fangxiang = fangxiang;
    }
}
