/*
 * Represents one member record that can be sorted, passed between Android components as a
 * Parcelable, and annotated for LitePal column mapping. Setting the nickname derives two sort
 * keys: letters, from Cn2Spell.getPinYin, and firstLetter, as an uppercase A-Z initial or "#".
 * compareTo orders members by those keys and puts the "#" group last. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel is read back
 * strictly in sequence. Only the fields those two methods cover survive a parcel round trip; the
 * others come back null or 0.
 */
package com.net.juyou.redirect.resolverA.getset;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.net.juyou.redirect.resolverA.pinyin.Cn2Spell;

import org.litepal.annotation.Column;

public class Member_01168 implements Comparable<Member_01168>, Parcelable {


    public static final int VALUE_BLANK = 0;
    public static final int VALUE_MESSAGE = 1;
    public static final int VALUE_MAIL_HEAD = 2;
    public static final int VALUE_MAIL_ITEM = 3;
    private String disableSendMsg;
    private String type;
    private String inGroup;
    /**
     * opensearch, is_openmiaoqiang and opennolei are int flags that default to 0. Like
     * disableSendMsg, type and inGroup above, they are not written to the parcel, so a parcelled
     * copy reads them as 0 or null.
     */
    private int opensearch;
    private int is_openmiaoqiang;
    private int opennolei;

    public String getProtect() {
        return protect;
    }

    public void setProtect(String protect) {
        this.protect = protect;
    }

    private String protect;//自由保护

    public int getIs_prohibition() {
        return is_prohibition;
    }

    public void setIs_prohibition(int is_prohibition) {
        this.is_prohibition = is_prohibition;
    }

    /**
     * Not parcelled, so a parcelled copy reads 0 here whatever the source held.
     */
    private int is_prohibition;

    public String getDisableSendMsg() {
        return disableSendMsg;
    }

    public void setDisableSendMsg(String disableSendMsg) {
        this.disableSendMsg = disableSendMsg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInGroup() {
        return inGroup;
    }

    public void setInGroup(String inGroup) {
        this.inGroup = inGroup;
    }

    public int getOpensearch() {
        return opensearch;
    }

    public void setOpensearch(int opensearch) {
        this.opensearch = opensearch;
    }

    public int getIs_openmiaoqiang() {
        return is_openmiaoqiang;
    }

    public int getOpennolei() {
        return opennolei;
    }

    public void setOpennolei(int opennolei) {
        this.opennolei = opennolei;
    }

    public void setIs_openmiaoqiang(int is_openmiaoqiang) {
        this.is_openmiaoqiang = is_openmiaoqiang;
    }

    private String user_type;


    private String is_save_contact;

    /**
     * 需要数据库存储的字段
     */
    private String id;
    /**
     * LitePal treats user_id as a unique column declared with the default text unknown, so two
     * stored rows cannot share one user_id.
     */
    @Column(unique = true, defaultValue = "unknown")
    private String user_id;
    /**
     * Fields marked ignore are left out of the LitePal table: nickname, name, phone, huxin_id,
     * photo, firstLetter, letters and pinyin. firstLetter and letters therefore have to be derived
     * again, for example through setNickname, before compareTo can run without a
     * NullPointerException.
     */
    @Column(ignore = true)
    private String nickname;
    //真实姓名
    @Column(ignore = true)
    private String name;
    @Column(ignore = true)
    private String phone;
    /**
     * phone2 carries no annotation, so unlike phone it is not excluded from the LitePal table.
     */
    private String phone2;
    //葫芦id
    @Column(ignore = true)
    private String huxin_id;
    //性别
    private String sex;
    //头像
    @Column(ignore = true)
    private String photo;
    //用户真实照片
    private String user_photo;
    //用户真实照片状态
    private String user_photo_state;
    //邮箱
    private String mailbox;
    //邮箱邀请状态
    private String mail_state;
    //是否认证
    private String renzheng;
    //真实姓名
    private String real_name;
    //身份证号
    private String id_number;
    //用户的可修改状态
    private String id_mod;
    /**
     * 2还有在本地用的 比如控制itemtype
     */

    private int viewType;

    /**
     * Holds "#" or one uppercase letter A-Z when set through setNickname. setFirstLetter can put
     * any text here, and compareTo treats only the exact text "#" as the trailing group.
     */
    @Column(ignore = true)
    private String firstLetter;

    /**
     * Full pinyin text from Cn2Spell; compareTo sorts on this field, not on pinyin.
     */
    @Column(ignore = true)
    private String letters;
    @Column(ignore = true)
    private String pinyin;
    /**
     * A char, so the parcel stores it as an int and casts it back; an unset value is the char with
     * code 0.
     */
    private char headLetter;

    //关系
    private String relation;
    private String msgcount;
    private String is_beizhu;
    private String describe;
    private String mod_name;
    private String group_name;
    private String notice;
    private String grade;
    private String explain;
    private String QR_photo;


    /**
     * isCheck starts false and is parcelled as a single byte, 1 for true and 0 for false.
     */
    private boolean isCheck;
    private String state;

    private String notice_photo;
    private String notice_nickname;
    private String notice_time;

    private String tips;

    private String time;

    private String alipay;//支付宝登录账号

    private String v_char;//微信号码

    private String other1;//新浪微博
    private String other2;//其他


    /**
     * Only isCheck is given a value here; every other field starts null or 0, so firstLetter and
     * letters stay null until setNickname runs.
     */
    public Member_01168() {
        isCheck = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in one method without the other shifts every later read onto the wrong value.
     */
    protected Member_01168(Parcel in) {
        // headLetter was written with writeInt, so the int is narrowed back to char here.
        headLetter = (char) in.readInt();
        id = in.readString();
        user_id = in.readString();
        nickname = in.readString();
        name = in.readString();
        phone = in.readString();
        phone2 = in.readString();
        huxin_id = in.readString();
        sex = in.readString();
        photo = in.readString();
        user_photo = in.readString();
        user_photo_state = in.readString();
        mailbox = in.readString();
        mail_state = in.readString();
        renzheng = in.readString();
        real_name = in.readString();
        id_number = in.readString();
        id_mod = in.readString();
        viewType = in.readInt();
        // firstLetter and letters are read directly rather than derived again from nickname, so
        // the copy keeps the source's sort keys even if they were set by hand.
        firstLetter = in.readString();
        letters = in.readString();
        pinyin = in.readString();
        relation = in.readString();
        msgcount = in.readString();
        is_beizhu = in.readString();
        describe = in.readString();
        mod_name = in.readString();
        group_name = in.readString();
        notice = in.readString();
        grade = in.readString();
        explain = in.readString();
        QR_photo = in.readString();
        notice_photo = in.readString();
        notice_nickname = in.readString();
        notice_time = in.readString();
        user_type = in.readString();
        is_save_contact = in.readString();
        tips = in.readString();
        time = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes 1 or 0.
        isCheck = in.readByte() != 0;
        state = in.readString();
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Besides storing the name, this derives the sort keys compareTo needs. The name is stored
     * before the try, so it is kept even when derivation fails.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
        try {
            // letters takes whatever Cn2Spell.getPinYin returns. If that call throws, letters
            // keeps its previous value while firstLetter becomes "#".
            letters = Cn2Spell.getPinYin(nickname);
            // Takes the first character and uppercases it; for example, letters "zhang" gives "Z".
            // A null or empty letters makes this line throw, and the catch turns that into "#".
            firstLetter = letters.substring(0, 1)
                    .toUpperCase();
            // Any initial outside A-Z, such as the digit in "1abc" or a symbol, falls into the "#"
            // group.
            if (!firstLetter.matches("[A-Z]")) {
                firstLetter = "#";
            }
        } catch (Exception e) {
            firstLetter = "#";
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
     * Sets the group key without touching letters. compareTo sends only the exact text "#" to the
     * end, so a lowercase or multi-letter value sorts as a lettered member.
     */
    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getLetters() {
        return letters;
    }

    /**
     * Replaces the sort key compareTo uses but leaves firstLetter as it was, so the two can
     * disagree unless both are set.
     */
    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * pinyin is stored and parcelled but plays no part in sorting.
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public char getHeadLetter() {
        return headLetter;
    }

    public void setHeadLetter(char headLetter) {
        this.headLetter = headLetter;
    }


    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    // "#" 分组排在字母之后，其余按拼音忽略大小写排序
    @Override
    public int compareTo(@NonNull Member_01168 another) {
        // A "#" member sorts after any lettered member: "#" against "A" returns 1, and "A" against
        // "#" returns -1. Both firstLetter values must be non-null, or the equals calls throw.
        if (firstLetter.equals("#") && !another.getFirstLetter().equals("#")) {
            return 1;
        } else if (!firstLetter.equals("#") && another.getFirstLetter().equals("#")) {
            return -1;
        }
        // Reached when both members or neither are in the "#" group, and letters then decides,
        // ignoring case, so "Li" and "li" compare as 0. letters must be non-null on this member,
        // and a null letters on the other also throws inside compareToIgnoreCase.
        return letters.compareToIgnoreCase(another.getLetters());
    }

    public String getMsgcount() {
        return msgcount;
    }

    public void setMsgcount(String msgcount) {
        this.msgcount = msgcount;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getIs_beizhu() {
        return is_beizhu;
    }

    public void setIs_beizhu(String is_beizhu) {
        this.is_beizhu = is_beizhu;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getMod_name() {
        return mod_name;
    }

    public void setMod_name(String mod_name) {
        this.mod_name = mod_name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getQR_photo() {
        return QR_photo;
    }

    public void setQR_photo(String QR_photo) {
        this.QR_photo = QR_photo;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


    public String getNotice_photo() {
        return notice_photo;
    }

    public void setNotice_photo(String notice_photo) {
        this.notice_photo = notice_photo;
    }

    public String getNotice_nickname() {
        return notice_nickname;
    }

    public void setNotice_nickname(String notice_nickname) {
        this.notice_nickname = notice_nickname;
    }

    public String getNotice_time() {
        return notice_time;
    }

    public void setNotice_time(String notice_time) {
        this.notice_time = notice_time;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getV_char() {
        return v_char;
    }

    public void setV_char(String v_char) {
        this.v_char = v_char;
    }

    public String getOther1() {
        return other1;
    }

    public void setOther1(String other1) {
        this.other1 = other1;
    }

    public String getOther2() {
        return other2;
    }

    public void setOther2(String other2) {
        this.other2 = other2;
    }

    public String getIs_save_contact() {
        return is_save_contact;
    }

    public void setIs_save_contact(String is_save_contact) {
        this.is_save_contact = is_save_contact;
    }

    public String getYue() {
        return yue;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }

    /**
     * yue, like out_num, money, group_id and the other fields declared below, is not written by
     * writeToParcel, so a parcelled copy holds null here.
     */
    private String yue;//群成员余额

    /**
     * Android uses this CREATOR to rebuild a Member_01168 from a Parcel through the protected
     * constructor; newArray only allocates a null-filled array of the given size.
     */
    public static final Creator<Member_01168> CREATOR = new Creator<Member_01168>() {
        @Override
        public Member_01168 createFromParcel(Parcel in) {
            return new Member_01168(in);
        }

        @Override
        public Member_01168[] newArray(int size) {
            return new Member_01168[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The char is widened to an int, and the constructor casts it back.
        dest.writeInt(headLetter);
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(nickname);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(phone2);
        dest.writeString(huxin_id);
        dest.writeString(sex);
        dest.writeString(photo);
        dest.writeString(user_photo);
        dest.writeString(user_photo_state);
        dest.writeString(mailbox);
        dest.writeString(mail_state);
        dest.writeString(renzheng);
        dest.writeString(real_name);
        dest.writeString(id_number);
        dest.writeString(id_mod);
        dest.writeInt(viewType);
        dest.writeString(firstLetter);
        dest.writeString(letters);
        dest.writeString(pinyin);
        dest.writeString(relation);
        dest.writeString(msgcount);
        dest.writeString(is_beizhu);
        dest.writeString(describe);
        dest.writeString(mod_name);
        dest.writeString(group_name);
        dest.writeString(notice);
        dest.writeString(grade);
        dest.writeString(explain);
        dest.writeString(QR_photo);
        dest.writeString(notice_photo);
        dest.writeString(notice_nickname);
        dest.writeString(notice_time);
        dest.writeString(user_type);
        dest.writeString(is_save_contact);
        dest.writeString(tips);
        dest.writeString(time);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        // state is written last. A new parcelled field must go after it here and after the state
        // read in the constructor, or be inserted at the same place in both.
        dest.writeString(state);
    }

    private String out_num;

    public String getOut_num() {
        return out_num;
    }

    public void setOut_num(String out_num) {
        this.out_num = out_num;
    }

    public String getOut_money() {
        return out_money;
    }

    public void setOut_money(String out_money) {
        this.out_money = out_money;
    }

    public String getRed_id() {
        return red_id;
    }

    public void setRed_id(String red_id) {
        this.red_id = red_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOut_name() {
        return out_name;
    }

    public void setOut_name(String out_name) {
        this.out_name = out_name;
    }

    public String getAl_money() {
        return al_money;
    }

    public void setAl_money(String al_money) {
        this.al_money = al_money;
    }

    public String getIs_best() {
        return is_best;
    }

    public void setIs_best(String is_best) {
        this.is_best = is_best;
    }

    public String getOver_time() {
        return over_time;
    }

    public void setOver_time(String over_time) {
        this.over_time = over_time;
    }

    /**
     * These text fields are plain storage with no derivation, and none of them is written to the
     * parcel.
     */
    private String over_time;
    private String al_count;
    private String out_time;
    private String out_msg;
    private String out_id;
    private String out_photo;
    private String is_best;
    private String out_money;
    private String red_id;
    private String number;
    private String out_name;
    private String al_money;



    public String getAl_count() {
        return al_count;
    }

    public void setAl_count(String al_count) {
        this.al_count = al_count;
    }

    public String getOut_time() {
        return out_time;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    private String money;


    public String getOut_id() {
        return out_id;
    }

    public void setOut_id(String out_id) {
        this.out_id = out_id;
    }

    public String getOut_photo() {
        return out_photo;
    }

    public void setOut_photo(String out_photo) {
        this.out_photo = out_photo;
    }

    public String getOut_msg() {
        return out_msg;
    }

    public void setOut_msg(String out_msg) {
        this.out_msg = out_msg;
    }



    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    /**
     * group_id is plain text and, like the fields above, is not part of the parcel or any sort
     * key.
     */
    private String group_id;


}
