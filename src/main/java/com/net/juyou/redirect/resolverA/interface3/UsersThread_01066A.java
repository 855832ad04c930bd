/*
 * Routes one request, named by a string, to the matching method of a UsersManageInOut_01066A built
 * with each instance. The stored parameter array and Handler are passed through unchanged. The
 * constructor must run first. The public runnable reads the fields only when it runs, so it can be
 * posted to any thread afterwards.
 */
package com.net.juyou.redirect.resolverA.interface3;

import android.os.Handler;

import com.net.juyou.redirect.resolverA.interface1.UsersManageInOut_01066A;

public class UsersThread_01066A {
    private String state;
    private String[] params;
    private Handler handler;
    /**
     * Created per object, so two UsersThread_01066A instances never share a manager through this
     * field.
     */
    private UsersManageInOut_01066A usersManageInOut = new UsersManageInOut_01066A();

    public UsersThread_01066A(String state, String[] params, Handler handler) {
        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // No try block surrounds this switch, so any exception thrown by a called method
            // leaves run unhandled on the thread running it. A null state throws
            // NullPointerException here.
            switch (state) {
                // 首页
                case "shouye_nearby":
                    usersManageInOut.shouye_nearby(params, handler);
                    break;
                // 查找好友
                case "sayday_nearby":
                    // Matching is exact and case-sensitive, so shouye_nearby and sayday_nearby are
                    // unrelated labels. A name not listed runs nothing.
                    usersManageInOut.sayday_nearby(params, handler);
                    break;
                // 通知好友评论
                case "comment_notify":
                    usersManageInOut.comment_notify(params, handler);
                    break;
                // 删除评论通知
                case "commentnotify_del":
                    usersManageInOut.commentnotify_del(params, handler);
                    break;
                // 说说发表
                case "say_day_add":
                    usersManageInOut.say_day_add(params, handler);
                    break;
                // 最新显示
                case "sayday_nowtime":
                    usersManageInOut.sayday_nowtime(params, handler);
                    break;
                // 好友所有动态
                case "sayday_all":
                    usersManageInOut.sayday_all(params, handler);
                    break;
                // 我关注谁
                case "sayday_attent":
                    usersManageInOut.sayday_attent(params, handler);
                    break;
                // say_day_comment and sayday_comment differ only by an underscore, yet they call
                // different methods. A state that is off by that underscore silently selects the
                // other case.
                case "say_day_comment":// 个人说说评论
                    usersManageInOut.say_day_comment(params, handler);
                    break;
                case "sayday_comment":// 说说评论
                    usersManageInOut.sayday_comment(params, handler);
                    break;
                case "sayday_self":// 自己说说详情
                    usersManageInOut.sayday_self(params, handler);
                    break;
                case "say_day_del":// 自己说说删除
                    usersManageInOut.say_day_del(params, handler);
                    break;
                case "comment_del":// 评论的删除
                    usersManageInOut.comment_del(params, handler);
                    break;
                case "sayday_other":// 好友说说详情
                    usersManageInOut.sayday_other(params, handler);
                    break;
                case "latestsay":// 最近说说
                    usersManageInOut.latestsay(params, handler);
                    break;
            }
        }
    };
}
