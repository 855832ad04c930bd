package com.net.juyou.redirect.resolverB.getset;

import android.support.annotation.NonNull;

import com.net.juyou.redirect.resolverA.pinyin.Cn2Spell;

/**
 * 手机通讯录联系人。设置姓名时同时算出拼音和首字母，排序按首字母（"#"组排最后）再按拼音
 */
public class ContactInfo implements Comparable<ContactInfo> {
    private long recordId;//联系人ID
    private String name;//姓名
    private String[] mobile;//号码
    private String pinyin;//姓名拼音
    private String firstLetter;//首字母（A-Z 或 #）
    private boolean isCheck;//是否选中

    public ContactInfo() {
    }

    public ContactInfo(Long recordId, String name, String mobile) {
        this.recordId = recordId;
        setName(name);
        this.mobile = new String[]{mobile};
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        try {
            pinyin = Cn2Spell.getPinYin(name);
            firstLetter = pinyin.substring(0, 1).toUpperCase();
            if (!firstLetter.matches("[A-Z]")) {
                firstLetter = "#";
            }
        } catch (Exception e) {
            firstLetter = "#";
        }
    }

    public String[] getMobile() {
        return mobile;
    }

    public void setMobile(String[] mobile) {
        this.mobile = mobile;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public int compareTo(@NonNull ContactInfo another) {
        if (firstLetter.equals("#") && !another.getFirstLetter().equals("#")) {
            return 1;
        } else if (!firstLetter.equals("#") && another.getFirstLetter().equals("#")) {
            return -1;
        }
        return pinyin.compareToIgnoreCase(another.getPinyin());
    }
}
