/*
 * Routes one named request to a method of UsersManageInOut_01196, in the same way as
 * UserThread_01168 but over a different set of names. The caller passes the request name, argument
 * array and Handler to the constructor, then runs the public runnable field. run picks the case by
 * exact string match and passes params and handler through unchanged. Unlike the other dispatcher,
 * each case catches and prints the checked exceptions of its own call, and an unknown name does
 * nothing.
 */
package com.net.juyou.redirect.resolverA.interface3;

import android.os.Handler;

import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.interface1.UsersManageInOut_01196;

import java.io.IOException;

import org.json.JSONException;

public class UserThread_01196 {

    /**
     * Switched on in run; a null value throws NullPointerException there.
     */
    private String state;
    private String[] params;
    /**
     * Passed straight to the called method; this class itself never posts to it.
     */
    private Handler handler;
    private UsersManageInOut_01196 usersManageInOut = new UsersManageInOut_01196();

    /**
     * Stores the values only; the field initializer above gives each instance its own
     * UsersManageInOut_01196.
     */
    public UserThread_01196(String state, String[] params, Handler handler) {

        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    /**
     * Like its counterpart in UserThread_01168, the runnable reads the fields only when it runs,
     * so it can be built first and handed to a thread later.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // There is no surrounding try, so any unchecked exception from a called method leaves
            // run. Checked exceptions are caught case by case below.
            switch (state) {

                // Each call is wrapped in its own try, so a failure in one case is printed and run
                // still reaches break.
                case "fachu_hongbao":
                    try {
                        usersManageInOut.fachu_hongbao(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "shoudao_hongbao":
                    try {
                        usersManageInOut.shoudao_hongbao(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "lq_detail":
                    try {
                        usersManageInOut.lq_detail(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "tixian_money":
                    try {
                        usersManageInOut.tixian_money(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                // This is the only case with no try; run cannot throw checked exceptions, which
                // shows this method declares none.
                case "quitGroupChat":
                    usersManageInOut.quitGroupChat(params, handler);
                    break;
                // red_bags_search and red_bags_search1 also catch JSONException, as do myBankCard,
                // delBankCard and the two search_info_by_phone cases.
                case "red_bags_search":
                    try {
                        usersManageInOut.red_bags_search(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "red_bags_search1":
                    try {
                        usersManageInOut.red_bags_search1(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "set_huxin_pwd":
                    try {
                        usersManageInOut.set_huxin_pwd(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "is_have_pwd":
                    try {
                        usersManageInOut.is_have_pwd(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "update_card":
                    try {
                        usersManageInOut.update_card(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "myBankCard":
                    try {
                        usersManageInOut.myBankCard(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "delBankCard":
                    try {
                        usersManageInOut.delBankCard(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "modpwd":
                    try {
                        usersManageInOut.modpwd(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                // toLogin here and chat_news below make the same search_info_by_phone call with
                // the same params; only the name the caller uses differs.
                case "toLogin":
                    try {
                        usersManageInOut.search_info_by_phone(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "chat_news":
                    try {
                        usersManageInOut.search_info_by_phone(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "is_new_chat":
                    try {
                        usersManageInOut.is_new_chat(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "wo":
                    try {
                        // The params are logged only after wo returns normally; if it throws
                        // IOException, the log call is skipped.
                        usersManageInOut.wo(params, handler);
                        LogDetect.send("我的_params_196",params);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "pocket_money":
                    try {
                        usersManageInOut.pocket_money(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "hot_topic_list":
                    try {
                        usersManageInOut.hot_topic_list(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

}
