/*
 * Routes one request, named by a string, to the matching method of a UsersManageInOut_A01165
 * created with each instance. The constructor stores the request name, the parameters and the
 * Handler. The public runnable reads them only when run, so it can be handed to a thread or
 * executor after construction. Every case passes params and handler through unchanged, so the
 * layout of params is set by the called method, not here.
 */
package com.net.juyou.redirect.resolverA.interface3;

import android.os.Handler;

import com.net.juyou.redirect.resolverA.interface1.UsersManageInOut_A01165;

import java.io.IOException;

public class UserThread_A01165 {
    private String state;
    private String[] params;
    private Handler handler;
    /**
     * Created per UserThread_A01165 object, so this field does not share a manager between
     * instances.
     */
    private UsersManageInOut_A01165 usersManageInOut = new UsersManageInOut_A01165();

    public UserThread_A01165(String state, String[] params, Handler handler) {
        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    /**
     * This field initializer runs before the constructor body. However, run reads state, params
     * and handler only when invoked, so it sees the constructor's values.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Case labels match exactly and case-sensitively, so the caller must pass the name
                // as spelled here, e.g. "registere" or "backpsw2". Any other name falls through
                // the switch and calls nothing. A null state throws NullPointerException before
                // any case is tried.
                switch (state) {
                    // 个人信息/收藏列表
                    case "personalInformation":
                        // Each case string is the same as the name of the method it calls, so
                        // renaming one means changing both to keep them in step.
                        usersManageInOut.personalInformation(params, handler);
                        break;
                    // 修改群聊昵称和用户昵称
                    case "modNickname":
                        usersManageInOut.modNickname(params, handler);
                        break;
                    //他人详情
                    case "his_details":
                        usersManageInOut.his_details(params, handler);
                        break;
                    // 群详情【扫码跳转】
                    case "groupByQR":
                        usersManageInOut.groupByQR(params, handler);
                        break;
                    // 他人详情【扫码跳转】
                    case "otherInfoByQR":
                        usersManageInOut.otherInfoByQR(params, handler);
                        break;
                    // 注册
                    case "registere":
                        usersManageInOut.registere(params, handler);
                        break;
                    // 密码重设
                    case "backpsw":
                        // backpsw and backpsw2 are separate cases that call separate methods. The
                        // caller's state string alone decides which one runs.
                        usersManageInOut.backpsw(params, handler);
                        break;
                    // 密码重设
                    case "backpsw2":
                        usersManageInOut.backpsw2(params, handler);
                        break;
                    // 请求添加好友
                    case "add_friends":
                        usersManageInOut.add_friends(params, handler);
                        break;
                    // 同意添加好友
                    case "agreeAddFriend":
                        usersManageInOut.agreeAddFriend(params, handler);
                        break;
                    // Every case ends in break, so one run calls at most one manager method. A
                    // case added without break would also run the case after it.
                    case "addBlackList":// 添加黑名单
                        usersManageInOut.addBlackList(params, handler);
                        break;
                    case "deleteBlackList":// 删除黑名单
                        usersManageInOut.deleteBlackList(params, handler);
                        break;
                    case "deleteFriend":// 删除好友
                        usersManageInOut.deleteFriend(params, handler);
                        break;
                    case "addCollection":// 收藏内容
                        usersManageInOut.addCollection(params, handler);
                        break;
                    case "get_checkCode":// 短信验证码接口
                        usersManageInOut.get_checkCode(params, handler);
                        break;
                    case "get_bankinfo":// 获取银行卡信息
                        usersManageInOut.get_bankinfo(params, handler);
                        break;
                    // The four hj-prefixed cases are distinct labels. Each one maps only to the
                    // manager method of the same name.
                    case "hjagreementsms":// 汇聚无卡无短验
                        usersManageInOut.hjagreementsms(params, handler);
                        break;
                    case "hjagreementsign":// 汇聚绑定验证码
                        usersManageInOut.hjagreementsign(params, handler);
                        break;
                    case "hjagreementpay":// 汇聚绑卡支付
                        usersManageInOut.hjagreementpay(params, handler);
                        break;
                    case "hjagreementUnWindSign":// 汇聚解绑
                        usersManageInOut.hjagreementUnWindSign(params, handler);
                        break;
                    case "deleteCollection":// 删除收藏
                        usersManageInOut.deleteCollection(params, handler);
                        break;
                    case "modUserPhoto":// 修改用户头像
                        usersManageInOut.modUserPhoto(params, handler);
                        break;
                    case "copyNewGroup":// 创建新群组
                        usersManageInOut.copyNewGroup(params, handler);
                        break;
                    case "addGroupByQR":// 通过二维码添加群组
                        usersManageInOut.addGroupByQR(params, handler);
                        break;
                    case "groupRenZheng":// 群聊认证
                        usersManageInOut.groupRenZheng(params, handler);
                        break;
                    case "groupMemberProtect":// 群成员保护
                        usersManageInOut.groupMemberProtect(params, handler);
                        break;
                    case "modPayPwd":// 修改支付密码
                        usersManageInOut.modPayPwd(params, handler);
                        break;
                    case "setPayPwd":// 设置支付密码
                        usersManageInOut.setPayPwd(params, handler);
                        break;
                    case "delete_Inactive_group_members":// 删除不活跃的群成员
                        usersManageInOut.delete_Inactive_group_members(params, handler);
                        break;
                    case "inRedBag":// 发红包
                        usersManageInOut.inRedBag(params, handler);
                        break;
                    case "search_red_packet":// 查询红包
                        usersManageInOut.search_red_packet(params, handler);
                        break;
                }
            } catch (IOException e) {
                // Only IOException is caught and printed, and run then ends normally, so this path
                // sends nothing to the Handler. Unchecked exceptions still escape run to whichever
                // thread executed it.
                e.printStackTrace();
            }
        }
    };
}
