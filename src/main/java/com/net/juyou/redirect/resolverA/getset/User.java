/*
 * Represents a user built from an id, userName and photo, with grade and state as optional extras,
 * and fixes headLetter from Utils.getHeadChar(userName) at construction. setUserName also derives
 * pinyin and firstLetter, and compareTo orders users by firstLetter with "#" last. equals and
 * hashCode both use userName and phone, so hashed collections treat two users with the same name
 * and phone as one.
 */
package com.net.juyou.redirect.resolverA.getset;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.net.juyou.redirect.resolverA.pinyin.Cn2Spell;
import com.net.juyou.redirect.resolverA.util.Utils;

public class User implements Comparable {
    private String userName;
    private String grade;
    private String state;
    private String phone;
    private String id;
    private String photo;
    private String pinyin;
    private String firstLetter;
    private char headLetter;

    /**
     * Constructors leave firstLetter and pinyin null. compareTo needs firstLetter, so call
     * setUserName or setFirstLetter before sorting.
     */
    public User(String id, String userName, String photo) {
        this.userName = userName;
        this.photo = photo;
        this.id = id;
        // headLetter is computed only in the constructors; a later setUserName changes userName
        // but not headLetter.
        headLetter = Utils.getHeadChar(userName);
    }

    public User(String id, String userName, String photo, String grade) {
        this.userName = userName;
        this.photo = photo;
        this.id = id;
        this.grade = grade;
        headLetter = Utils.getHeadChar(userName);
    }

    public User(String id, String userName, String photo, String grade, String state) {
        this.userName = userName;
        this.photo = photo;
        this.id = id;
        this.grade = grade;
        this.state = state;
        headLetter = Utils.getHeadChar(userName);
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public char getHeadLetter() {
        return headLetter;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUserName(String nickname) {
        this.userName = nickname;
        //对汉字进行拼音和首字母的区分
        try {
            pinyin = Cn2Spell.getPinYin(nickname);
            // For example, a pinyin of "li" gives "L"; an empty or null result throws, and the
            // catch sets "#".
            firstLetter = pinyin.substring(0, 1).toUpperCase();
            // Any first character outside A-Z, such as a digit, is grouped under "#".
            if(!firstLetter.matches("[A-Z]")){
                firstLetter = "#";
            }
        } catch (Exception e) {
            firstLetter = "#";
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (this.getClass() != obj.getClass())
            return false;
        if (this == obj)
            return true;
        User user = (User) obj;
        // Equality depends on both userName and phone. A null in either is compared as a value,
        // because phone is only set through setPhone.
        return TextUtils.equals(this.getUserName(), user.getUserName()) && TextUtils.equals(this.getPhone(), user.getPhone());//两个对象用户名跟电话一样的时候则判断是同一个对象
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals and counts null as 0, so two users whose name and
        // phone are both null both hash to 31 * 0 + 0 = 0.
        int result = userName != null ? userName.hashCode() : 0;
        return 31 * result + (phone != null ? phone.hashCode() : 0);
    }

    @Override
    public int compareTo(@NonNull Object obj) {
        if (!(obj instanceof User)) // 判断是不是user类型
            throw new ClassCastException();
        User user = (User) obj;
        if (this.getFirstLetter().equals("#")) {
            if (user.getFirstLetter().equals("#"))
                return 0;
            else
                return 1;
        } else {
            if (user.getFirstLetter().equals("#"))
                return -1;
            else {
                // Example: "A" maps to 65 and "C" to 67, so comparing A with C returns -1 and A
                // sorts first.
                int userLetter  = ascii_str(user.getFirstLetter());
                int firstLetter = ascii_str(this.getFirstLetter());
                if (userLetter > firstLetter)
                    return -1;
                else if (userLetter == firstLetter)
                    return 0;
                else
                    return 1;
            }
        }
    }

    /**
     * An empty string leaves result empty, and Integer.parseInt then throws NumberFormatException.
     * For a multi-character string, each pass overwrites result, so "AB" gives 66.
     */
    private static int ascii_str(String str) {//返回字符串最后一个字符的ASCII码
        String result = "";
        char[] ch = str.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            result = "" + (int) ch[i];
        }
        return Integer.parseInt(result);
    }
}
