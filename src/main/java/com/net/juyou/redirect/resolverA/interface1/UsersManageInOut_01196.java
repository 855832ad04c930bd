/*
 * Forwards user and wallet requests to a UsersManage_01196 object and delivers each result to the
 * caller's Android Handler as a Message. Every public method takes a String array of parameters
 * and calls the method of the same name on the core object, on the calling thread. Some methods
 * log the parameters and the result through LogDetect. Each then posts the result as the message
 * obj under a fixed what code. If the core call throws, the exception propagates and no message is
 * sent. The only shared state is the core object built in the constructor.
 */
package com.net.juyou.redirect.resolverA.interface1;

import android.os.Handler;

import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.core.UsersManage_01196;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.getset.Page;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * 用户管理01196对外接口
 *
 */
public class UsersManageInOut_01196 {
    /**
     * Created once in the constructor and reused by every method; package-private, so classes in
     * the same package can reach or replace it.
     */
    UsersManage_01196 usersManage = null;
    private LogDetect logDbg;

    public UsersManageInOut_01196() {
        usersManage = new UsersManage_01196();
    }


    //热点
    public void hot_topic_list(String[] params, Handler handler) throws IOException {
        // The core call returns before anything is posted, so the handler always receives a
        // finished result and never a pending request.
        String getdate = usersManage.hot_topic_list(params);
        LogDetect.send(LogDetect.DataType.specialType, "hot_topic_list----01196-------:getdate:",
                getdate);
        // obtainMessage(1, getdate) sets what to 1 and obj to the returned string; the receiving
        // handler must switch on what and cast obj back to String.
        handler.sendMessage(handler.obtainMessage(1, getdate));
    }


    //提现
    public void tixian_money(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.tixian_money(params);
        // What code 1961 is also used by wo, shoudao_hongbao, lq_detail and pocket_money, which
        // post an ArrayList instead of a String, so a receiver handling 1961 must know which
        // request it made before casting obj.
        handler.sendMessage(handler.obtainMessage(1961, getdate));
    }

    //我
    public void wo(String[] params, Handler handler) throws IOException {
        // Logs the raw parameter array before the request, so the input is recorded even when the
        // core call then throws.
        LogDetect.send(LogDetect.DataType.specialType, "params----01196-------:getdate:", params);
        ArrayList<Bean_01196> getdate = usersManage.wo(params);
        LogDetect.send(LogDetect.DataType.specialType, "我的----01196-------:getdate:", getdate);
        handler.sendMessage(handler.obtainMessage(1961, getdate));
    }

    //发出红包
    public void fachu_hongbao(String[] params, Handler handler) throws IOException {
        ArrayList<Bean_01196> getdate = usersManage.fachu_hongbao(params);
        // Code 1962 is shared with toLogin, which posts a String, while this posts a list.
        handler.sendMessage(handler.obtainMessage(1962, getdate));
    }

    //收到红包
    public void shoudao_hongbao(String[] params, Handler handler) throws IOException {
        ArrayList<Bean_01196> getdate = usersManage.shoudao_hongbao(params);
        handler.sendMessage(handler.obtainMessage(1961, getdate));
    }

    //发出红包详情
    public void lq_detail(String[] params, Handler handler) throws IOException {
        ArrayList<Bean_01196> getdate = usersManage.lq_detail(params);
        handler.sendMessage(handler.obtainMessage(1961, getdate));
    }

    //零钱
    public void pocket_money(String[] params, Handler handler) throws IOException {
        ArrayList<Bean_01196> getdate = usersManage.pocket_money(params);
        handler.sendMessage(handler.obtainMessage(1961, getdate));
    }


    //登录密码
    public void toLogin(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.toLogin(params);
        LogDetect.send(LogDetect.DataType.specialType, "hot_topic_list----01196-------:getdate:",
                getdate);
        handler.sendMessage(handler.obtainMessage(1962, getdate));
    }

    //登录
    public void search_info_by_phone(String[] params, Handler handler) throws IOException, JSONException {
        LogDetect.send(LogDetect.DataType.specialType, "params----01196-------:getdate:", params);
        ArrayList<Bean_01196> getdate = usersManage.search_info_by_phone(params);
        LogDetect.send(LogDetect.DataType.specialType, "登录----01196-------:getdate:", getdate);
        // Code 1960 is used only by this method in this class.
        handler.sendMessage(handler.obtainMessage(1960, getdate));
    }

    //是否可以进行聊天
    public void is_new_chat(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.is_new_chat(params);
        LogDetect.send(LogDetect.DataType.specialType, "is_new_chat_01196:getdate:", getdate);
        handler.sendMessage(handler.obtainMessage(1963, getdate));
    }


    //添加银行卡
    public void update_card(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.update_card(params);
        // update_card and myBankCard both post under 1967, one with a String and one with an
        // ArrayList.
        handler.sendMessage(handler.obtainMessage(1967, getdate));
    }


    //我的银行卡
    public void myBankCard(String[] params, Handler handler) throws IOException, JSONException {
        ArrayList<Bean_01196> getdate = usersManage.myBankCard(params);
        handler.sendMessage(handler.obtainMessage(1967, getdate));
    }


    //删除银行卡
    public void delBankCard(String[] params, Handler handler) throws IOException, JSONException {
        String getdate = usersManage.delBankCard(params);
        // Code 1968 is shared with is_have_pwd; both post a String.
        handler.sendMessage(handler.obtainMessage(1968, getdate));
    }


    //更改密码
    public void modpwd(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.modpwd(params);
        handler.sendMessage(handler.obtainMessage(1965, getdate));
    }

    //是否有支付密码
    public void is_have_pwd(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.is_have_pwd(params);
        handler.sendMessage(handler.obtainMessage(1968, getdate));
    }

    //设置支付密码
    public void set_huxin_pwd(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.set_huxin_pwd(params);
        handler.sendMessage(handler.obtainMessage(1969, getdate));
    }


    //红包明细信息
    public void red_bags_search(String[] params, Handler handler) throws IOException, JSONException {
        LogDetect.send(LogDetect.DataType.specialType, "params----01196-------:getdate:", params);
        ArrayList<Bean_01196> getdate = usersManage.red_bags_search(params);
        LogDetect.send(LogDetect.DataType.specialType, "红包明细信息----01196-------:getdate:", getdate);
        // The two red packet searches differ only in the core method called and the what code,
        // 19610 here and 19611 in red_bags_search1, which is how a receiver tells their results
        // apart.
        handler.sendMessage(handler.obtainMessage(19610, getdate));
    }


    //退群
    public void quitGroupChat(String[] params, Handler handler) {
        // Unlike the other methods this declares no checked exception and posts a Page object
        // rather than a string or list, under what code 216.
        Page page = usersManage.quitGroupChat(params);
        handler.sendMessage(handler.obtainMessage(216, page));
    }

    //红包明细信息
    public void red_bags_search1(String[] params, Handler handler) throws IOException, JSONException {
        LogDetect.send(LogDetect.DataType.specialType, "params----01196-------:getdate:", params);
        ArrayList<Bean_01196> getdate = usersManage.red_bags_search1(params);
        LogDetect.send(LogDetect.DataType.specialType, "红包明细信息----01196-------:getdate:", getdate);
        handler.sendMessage(handler.obtainMessage(19611, getdate));
    }
}
