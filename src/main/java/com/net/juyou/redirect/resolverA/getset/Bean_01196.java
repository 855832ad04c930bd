/*
 * Holds one flat record of text values, each reached through a matching getter and setter pair
 * with no checking, conversion or derived state. Apart from is_select and is_prohibition, which
 * are int, every field is a String, so unset fields read as null and unset flags read as 0. Values
 * are stored and returned exactly as passed. No method reads another field, so setters may be
 * called in any order.
 */
package com.net.juyou.redirect.resolverA.getset;

public class Bean_01196 {
    private String id;
    private String photo;
    private String phone;
    private String nickname;
    /**
     * money, all_price, al_money, current_balance and yue are amounts kept as text. A caller doing
     * arithmetic must parse them, and parsing such as new BigDecimal(getMoney()) throws on null or
     * non-numeric text.
     */
    private String money;
    private String huxin_id;
    /**
     * apply_time, time and out_time are also plain text; nothing here parses or validates them as
     * dates, so any string is accepted.
     */
    private String apply_time;
    private String time;
    private String pwd;
    private String bank_card;
    private String pay_card;
    private String pay_card_name;
    /**
     * pwd_state and pwdLock are separate fields from pwd, and setting one never changes the
     * others.
     */
    private String pwd_state;
    private String no_msg;
    private String all_price;
    private String al_money;
    private String red_num;


    private String number;
    private String state;
    private String current_balance;

    private String yue;
    private String out_time;
    private String al_num;
    private String al_count;

    private String advertisingconnect;

    private String pay_name;
    private String carousel_type;
    private String chained_address;
    private String carousel_photo;
    private String activity_photo;
    /**
     * This getter and setter sit above the pay_card_pic field declared further down; Java resolves
     * the field regardless of declaration order, so moving either is harmless.
     */
    public String getPay_card_pic() {
        return pay_card_pic;
    }

    public void setPay_card_pic(String pay_card_pic) {
        this.pay_card_pic = pay_card_pic;
    }

    private String pay_card_pic;
    /**
     * Both int flags default to 0 when never set, so callers cannot tell an unset flag from an
     * explicit 0, unlike the String fields, which stay null.
     */
    private int is_select;
    private int is_prohibition;
    private String pwdLock;

    public int getIs_prohibition() {
        return is_prohibition;
    }

    public void setIs_prohibition(int is_prohibition) {
        this.is_prohibition = is_prohibition;
    }

    public int getIs_select() {
        return is_select;
    }

    public void setIs_select(int is_select) {
        this.is_select = is_select;
    }
    public String getPay_card_name() {
        return pay_card_name;
    }

    public void setPay_card_name(String pay_card_name) {
        this.pay_card_name = pay_card_name;
    }

    public String getPay_card() {
        return pay_card;
    }

    public void setPay_card(String pay_card) {
        this.pay_card = pay_card;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getPwdLock() {
        return pwdLock;
    }

    public void setPwdLock(String pwdLock) {
        this.pwdLock = pwdLock;
    }

    /**
     * pay_prohibition is a String kept apart from the int is_prohibition; the two are set
     * independently and neither setter touches the other.
     */
    public String getPay_prohibition() {
        return pay_prohibition;
    }

    public void setPay_prohibition(String pay_prohibition) {
        this.pay_prohibition = pay_prohibition;
    }

    private String pay_prohibition;

    public String getPwd_state() {
        return pwd_state;
    }

    public void setPwd_state(String pwd_state) {
        this.pwd_state = pwd_state;
    }

    public String getActivity_photo() {
        return activity_photo;
    }

    public void setActivity_photo(String activity_photo) {
        this.activity_photo = activity_photo;
    }

    public String getCarousel_photo() {
        return carousel_photo;
    }

    public void setCarousel_photo(String carousel_photo) {
        this.carousel_photo = carousel_photo;
    }

    public String getChained_address() {
        return chained_address;
    }

    public void setChained_address(String chained_address) {
        this.chained_address = chained_address;
    }

    public String getCarousel_type() {
        return carousel_type;
    }

    public void setCarousel_type(String carousel_type) {
        this.carousel_type = carousel_type;
    }

    public String getAdvertisingconnect() {
        return advertisingconnect;
    }

    public void setAdvertisingconnect(String advertisingconnect) {
        this.advertisingconnect = advertisingconnect;
    }

    public String getYue() {
        return yue;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }

    public String getAl_num() {
        return al_num;
    }

    public void setAl_num(String al_num) {
        this.al_num = al_num;
    }

    public String getOut_time() {
        return out_time;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }

    public String getAl_money() {
        return al_money;
    }

    public void setAl_money(String al_money) {
        this.al_money = al_money;
    }

    public String getAl_count() {
        return al_count;
    }

    public void setAl_count(String al_count) {
        this.al_count = al_count;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getCurrent_balance() {
        return current_balance;
    }

    public void setCurrent_balance(String current_balance) {
        this.current_balance = current_balance;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRed_num() {
        return red_num;
    }

    public void setRed_num(String red_num) {
        this.red_num = red_num;
    }

    public String getAll_price() {
        return all_price;
    }

    public void setAll_price(String all_price) {
        this.all_price = all_price;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getNo_msg() {
        return no_msg;
    }

    public void setNo_msg(String no_msg) {
        this.no_msg = no_msg;
    }

    /**
     * id is a String, so comparing two beans' ids needs equals rather than ==; two equal texts
     * built separately can compare false with ==.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getHuxin_id() {
        return huxin_id;
    }

    public void setHuxin_id(String huxin_id) {
        this.huxin_id = huxin_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        // Unlike Member_01168.setNickname, this setter derives nothing from the nickname; it only
        // stores it.
        this.nickname = nickname;
    }
}
