/*
 * Carries one person's profile, contact and running-team data as mutable strings that are filled
 * through setters and read through getters. Setting the nickname also derives an index letter:
 * letters receives Cn2Spell.getPinYin(nickname), and firstLetter receives its upper-cased first
 * character, or "#" when that character is not A to Z or the step fails. compareTo reads
 * firstLetter and pinyin, so a list of members can be sorted with the "#" entries last and the
 * rest ordered by pinyin. No setter checks its input. The fields without an access modifier can
 * also be read and written directly by other classes in this package.
 */
package com.net.juyou.redirect.resolverA.getset;

import android.support.annotation.NonNull;

import com.net.juyou.redirect.resolverA.pinyin.Cn2Spell;

public class Member_A01165 implements Comparable<Member_A01165> {

    /**
     * These are public static int codes 0 to 3, shared by all instances and reachable through the
     * class name without an object.
     */
    public static final int  VALUE_BLANK    = 0;
    public static final int  VALUE_MESSAGE  = 1;
    public static final int  VALUE_MAIL_HEAD=2;
    public static final int  VALUE_MAIL_ITEM=3;
    private       String user_id;// 用户id
    private       String nickname;// 用户昵称
    private       String name;// 姓名
    private       String phone;// 手机
    private       String huxin_id;// 户信id
    private       String sex;// 性别
    private       String photo;// 用户头像
    private       String user_photo;// 用户头像
    private       String user_photo_state;// 用户头像状态
    private       String mailbox;// 用户信箱
    private       String mail_state;// 用户信箱状态
    private       String renzheng;// 用户是否实名认证
    private       String real_name;// 真实姓名
    private       String id_number;// 身份证号
    private       String id_mod;
    private int          viewType;//类型
    /**
     * Either set directly or derived in setNickname, whichever ran last; compareTo treats "#" as
     * the group that sorts after all letters.
     */
    private String firstLetter;//用来区分索引放置位置
    private String letters;// 这个是中文对应的拼音
    /**
     * Only setPinyin assigns this; setNickname fills letters, not pinyin. compareTo reads it, so
     * it must be set before sorting whenever the "#" check does not decide the order.
     */
    private String pinyin;// 用于排序的拼音
    /**
     * A char that holds the zero character until setHeadLetter is called; nothing else in this
     * class assigns it.
     */
    private char   headLetter;// 姓名首字母
    /**
     * These fields have no access modifier, so classes in the same package can read and write them
     * without going through the getters.
     */
    String is_balanned;//是否被屏蔽
    String no_msg;
    String is_black;
    String phone2;//2手机号
    String describe;
    String is_beizhu;//是否有备注
    String is_friend;// 好友状态
    String site;
    String id;

    String runteam_name;// 跑团名称
    String runteam_address;// 跑团地址
    String time;// time :时间

    String sum_mlieage;// 里程数
    String sum_time;//时间数
    String team_name;//队伍名称
    String medal;//勋章数
    String power_rating;//权限等级
    String runteam_population;//人数


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        //对汉字进行拼音和首字母的区分
        try {
            // Besides storing the nickname, this fills letters and firstLetter. For example, if
            // getPinYin returns "zhang", letters becomes "zhang" and firstLetter becomes "Z".
            letters = Cn2Spell.getPinYin(nickname);
            // An empty result makes substring throw, and a null result makes this line throw too;
            // both go to the catch below and end as "#".
            firstLetter = letters.substring(0, 1).toUpperCase();
            // A result that starts with a digit or any other non A-Z character, such as "3d",
            // gives "#", so all such nicknames share one index group.
            if(!firstLetter.matches("[A-Z]")){
                firstLetter = "#";
            }
        } catch (Exception e) {
            // firstLetter is forced to "#" whatever failed. letters keeps its previous value only
            // if getPinYin itself threw; otherwise it already holds the new result.
            firstLetter = "#";
        }


    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHuxin_id() {
        return huxin_id;
    }

    public void setHuxin_id(String huxin_id) {
        this.huxin_id = huxin_id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public String getUser_photo_state() {
        return user_photo_state;
    }

    public void setUser_photo_state(String user_photo_state) {
        this.user_photo_state = user_photo_state;
    }

    public String getMailbox() {
        return mailbox;
    }

    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }

    public String getMail_state() {
        return mail_state;
    }

    public void setMail_state(String mail_state) {
        this.mail_state = mail_state;
    }

    public String getRenzheng() {
        return renzheng;
    }

    public void setRenzheng(String renzheng) {
        this.renzheng = renzheng;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getId_mod() {
        return id_mod;
    }

    public void setId_mod(String id_mod) {
        this.id_mod = id_mod;
    }


    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    /**
     * Overwrites the value that setNickname derived, and a later setNickname overwrites it again,
     * so the last call wins.
     */
    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getLetters() {
        return letters;
    }

    /**
     * Sets letters only; firstLetter is not recomputed from it.
     */
    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public char getHeadLetter() {
        return headLetter;
    }

    public void setHeadLetter(char headLetter) {
        this.headLetter = headLetter;
    }

    @Override
    public int compareTo(@NonNull Member_A01165 another) {
        // 需要判断是否为#
        if (firstLetter.equals("#") && !another.getFirstLetter().equals("#")) {
            return 1;
        } else if (!firstLetter.equals("#") && another.getFirstLetter().equals("#")) {
            return -1;
        } else {
            // Two "#" members are also ordered by pinyin here rather than treated as equal.
            return pinyin.compareToIgnoreCase(another.getPinyin());
        }
    }

    public String getIs_balanned() {
        return is_balanned;
    }

    public void setIs_balanned(String is_balanned) {
        this.is_balanned = is_balanned;
    }

    public String getNo_msg() {
        return no_msg;
    }

    public void setNo_msg(String no_msg) {
        this.no_msg = no_msg;
    }

    public String getIs_black() {
        return is_black;
    }

    public void setIs_black(String is_black) {
        this.is_black = is_black;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getIs_beizhu() {
        return is_beizhu;
    }

    public void setIs_beizhu(String is_beizhu) {
        this.is_beizhu = is_beizhu;
    }

    public String getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public String getSum_mlieage() {
        return sum_mlieage;
    }

    public void setSum_mlieage(String sum_mlieage) {
        this.sum_mlieage = sum_mlieage;
    }

    public String getSum_time() {
        return sum_time;
    }

    public void setSum_time(String sum_time) {
        this.sum_time = sum_time;
    }

    public String getPower_rating() {
        return power_rating;
    }

    public void setPower_rating(String power_rating) {
        this.power_rating = power_rating;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    /**
     * id is a separate field from user_id; setting one never changes the other.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRunteam_address() {
        return runteam_address;
    }

    public void setRunteam_address(String runteam_address) {
        this.runteam_address = runteam_address;
    }

    /**
     * Stored exactly as given, with no parsing or format check.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
    /**
     * runteam_name, runteam_address and time are plain strings with no link to team_name; each
     * setter touches only its own field.
     */
    public String getRunteam_name() {
        return runteam_name;
    }

    public void setRunteam_name(String runteam_name) {
        this.runteam_name = runteam_name;
    }
}
