/*
 * Forwards user, friend, group, bank card and payment requests to a UsersManage_A01165 object and
 * hands each result to the caller's Android Handler. Each public method passes its String array of
 * parameters to the core method of the same name on the calling thread. Many methods log the
 * result through LogDetect. Each then posts the result as the message obj under a fixed what code.
 * The result is a String, an ArrayList of Member_A01165, or, for inRedBag only, an ArrayList of
 * Member_01168. Several methods share a what code, so a receiver must know which request it issued
 * to interpret obj. An exception from the core call propagates before any message is sent.
 */
package com.net.juyou.redirect.resolverA.interface1;

import android.os.Handler;

import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.core.UsersManage_A01165;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.getset.Member_A01165;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 用户管理01165对外接口
 *
 */
public class UsersManageInOut_A01165 {
    /**
     * Built once by the constructor and shared by every request method; package-private, so
     * same-package code can reach it.
     */
    UsersManage_A01165 usersManage = null;
    private LogDetect logDbg;

    public UsersManageInOut_A01165() {
        usersManage = new UsersManage_A01165();
    }


    //我的
    public void personalInformation(String[] params, Handler handler) throws IOException {
        ArrayList<Member_A01165> getdate = usersManage.personalInformation(params);
        // Code 200 is also used by his_details, otherInfoByQR, registere, backpsw and backpsw2,
        // all posting ArrayList<Member_A01165>. The cast is therefore consistent, but the source
        // request cannot be told from what alone.
        handler.sendMessage(handler.obtainMessage(200, getdate));
    }


    //修改昵称
    public void modNickname(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.modNickname(params);
        // Code 201 is shared with add_friends and get_checkCode, which also post Strings.
        handler.sendMessage(handler.obtainMessage(201, getdate));
    }

    //他人信息
    public void his_details(String[] params, Handler handler) throws IOException {
        ArrayList<Member_A01165> getdate = usersManage.his_details(params);
        handler.sendMessage(handler.obtainMessage(200, getdate));
    }

    //通过二维码扫描获取群信息
    public void groupByQR(String[] params, Handler handler) throws IOException {
        ArrayList<Member_A01165> getdate = usersManage.groupByQR(params);
        // Code 202 is also used by agreeAddFriend, which posts a String, so a receiver must know
        // whether it asked for group info or a friend approval before casting obj.
        handler.sendMessage(handler.obtainMessage(202, getdate));
    }


    //通过二维码扫描获取他人信息
    public void otherInfoByQR(String[] params, Handler handler) throws IOException {
        ArrayList<Member_A01165> getdate = usersManage.otherInfoByQR(params);
        handler.sendMessage(handler.obtainMessage(200, getdate));
    }


    //注册
    public void registere(String[] params, Handler handler) throws IOException {
        ArrayList<Member_A01165> getdate = usersManage.registere(params);
        // Logging happens after the core call returns, so a failed request leaves no log entry
        // here and sends no message.
        LogDetect.send(LogDetect.DataType.specialType, "--注册--getdate:", getdate);
        handler.sendMessage(handler.obtainMessage(200, getdate));
    }

    //忘记密码
    public void backpsw(String[] params, Handler handler) throws IOException {
        ArrayList<Member_A01165> getdate = usersManage.backpsw(params);
        LogDetect.send(LogDetect.DataType.specialType, "--注册--getdate:", getdate);
        handler.sendMessage(handler.obtainMessage(200, getdate));
    }

    //忘记密码
    public void backpsw2(String[] params, Handler handler) throws IOException {
        ArrayList<Member_A01165> getdate = usersManage.backpsw2(params);
        LogDetect.send(LogDetect.DataType.specialType, "--注册--getdate:", getdate);
        handler.sendMessage(handler.obtainMessage(200, getdate));
    }


    //添加好友
    public void add_friends(String[] params, Handler handler) throws IOException {
        // The String result is posted under 201, the same code as modNickname and get_checkCode.
        String getdate = usersManage.add_friends(params);
        handler.sendMessage(handler.obtainMessage(201, getdate));
    }


    //同意添加好友
    public void agreeAddFriend(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.agreeAddFriend(params);
        handler.sendMessage(handler.obtainMessage(202, getdate));
    }


    //添加到黑名单
    public void addBlackList(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.addBlackList(params);
        LogDetect.send(LogDetect.DataType.specialType, "-添加到黑名单--getdate:", getdate);
        handler.sendMessage(handler.obtainMessage(203, getdate));
    }


    //移除黑名单
    public void deleteBlackList(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.deleteBlackList(params);
        LogDetect.send(LogDetect.DataType.specialType, "-移除黑名单--getdate:", getdate);
        handler.sendMessage(handler.obtainMessage(204, getdate));
    }

    //删除好友
    public void deleteFriend(String[] params, Handler handler) throws IOException {
        // Code 205 is also used by addCollection; both post a String.
        String getdate = usersManage.deleteFriend(params);
        LogDetect.send(LogDetect.DataType.specialType, "--删除好友--getdate:", getdate);
        handler.sendMessage(handler.obtainMessage(205, getdate));
    }


    //添加到收藏
    public void addCollection(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.addCollection(params);
        LogDetect.send(LogDetect.DataType.specialType, "--添加到收藏--getdate:", getdate);
        handler.sendMessage(handler.obtainMessage(205, getdate));
    }


    //获取验证码
    public void get_checkCode(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.get_checkCode(params);
        LogDetect.send(LogDetect.DataType.specialType, "---获取验证码--getdate:", getdate);
        handler.sendMessage(handler.obtainMessage(201, getdate));
    }


    //获取银行卡信息
    public void get_bankinfo(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.get_bankinfo(params);
        LogDetect.send(LogDetect.DataType.specialType, "---获取验证码--getdate:", getdate);
        // Code 1001 is used only by this method in this class.
        handler.sendMessage(handler.obtainMessage(1001, getdate));
    }

    //绑定银行卡步骤1
    public void hjagreementsms(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.hjagreementsms(params);
        LogDetect.send(LogDetect.DataType.specialType, "---获取验证码--getdate:", getdate);
        // The first card binding step posts under 2001 and the second under 2002. The receiver can
        // only sequence the two steps by these codes, and the caller must start step 2 after step
        // 1's result arrives.
        handler.sendMessage(handler.obtainMessage(2001, getdate));
    }

    //绑定银行卡步骤2
    public void hjagreementsign(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.hjagreementsign(params);
        LogDetect.send(LogDetect.DataType.specialType, "---获取验证码--getdate:", getdate);
        handler.sendMessage(handler.obtainMessage(2002, getdate));
    }

    //协议支付
    public void hjagreementpay(String[] params, Handler handler) throws IOException {
        // Code 2002 is shared with hjagreementsign, so a receiver handling 2002 must know whether
        // it requested signing or payment.
        String getdate = usersManage.hjagreementpay(params);
        LogDetect.send(LogDetect.DataType.specialType, "---获取验证码--getdate:", getdate);
        handler.sendMessage(handler.obtainMessage(2002, getdate));
    }

    //解绑银行卡
    public void hjagreementUnWindSign(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.hjagreementUnWindSign(params);
        LogDetect.send(LogDetect.DataType.specialType, "---获取验证码--getdate:", getdate);
        // Code 1968 matches the value UsersManageInOut_01196 uses for delBankCard and is_have_pwd.
        // If one handler receives from both classes, what alone cannot tell these results apart.
        handler.sendMessage(handler.obtainMessage(1968, getdate));
    }

    //删除收藏
    public void deleteCollection(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.deleteCollection(params);
        LogDetect.send(LogDetect.DataType.specialType, "--添加到收藏--getdate:", getdate);
        // Code 206 is used only by deleteCollection.
        handler.sendMessage(handler.obtainMessage(206, getdate));
    }

    //修改用户头像
    public void modUserPhoto(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.modUserPhoto(params);
        LogDetect.send(LogDetect.DataType.specialType, "--添加到收藏--getdate:", getdate);
        // Code 207 is shared with copyNewGroup and addGroupByQR, all posting Strings.
        handler.sendMessage(handler.obtainMessage(207, getdate));
    }

    //复制群聊
    public void copyNewGroup(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.copyNewGroup(params);
        // Uses the LogDetect.send overload without a DataType argument, like addGroupByQR,
        // modPayPwd, setPayPwd, delete_Inactive_group_members and search_red_packet.
        LogDetect.send("--复制群聊--getdate:", getdate);
        handler.sendMessage(handler.obtainMessage(207, getdate));
    }

    //加入群聊
    public void addGroupByQR(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.addGroupByQR(params);
        LogDetect.send("01165--加入群聊--getdate:", getdate);
        handler.sendMessage(handler.obtainMessage(207, getdate));
    }

    //修改群认证模式
    public void groupRenZheng(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.groupRenZheng(params);
        LogDetect.send(LogDetect.DataType.specialType, "--修改群认证模式--getdate:", getdate);
        // Codes 208 and 209 are each used by a single method, so group authentication and member
        // protection results are distinguishable by what.
        handler.sendMessage(handler.obtainMessage(208, getdate));
    }

    //修改群成员保护模式
    public void groupMemberProtect(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.groupMemberProtect(params);
        LogDetect.send(LogDetect.DataType.specialType, "-- 修改群成员保护模式--getdate:", getdate);
        handler.sendMessage(handler.obtainMessage(209, getdate));
    }

    //验证支付密码
    public void modPayPwd(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.modPayPwd(params);
        LogDetect.send("01165--验证支付密码--getdate:", getdate);
        // Verifying and setting the payment password post under 210 and 211.
        handler.sendMessage(handler.obtainMessage(210, getdate));
    }

    //设置支付密码
    public void setPayPwd(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.setPayPwd(params);
        LogDetect.send("01165--设置支付密码--getdate:", getdate);
        handler.sendMessage(handler.obtainMessage(211, getdate));
    }

    //删除不活跃群成员
    public void delete_Inactive_group_members(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.delete_Inactive_group_members(params);
        LogDetect.send("01165--删除不活跃群成员--getdate:", getdate);
        // Code 223 is used only by this method.
        handler.sendMessage(handler.obtainMessage(223, getdate));
    }

    //请求领取红包的成员
    public void inRedBag(String[] params, Handler handler) throws IOException {
        // The only method here whose result is a list of Member_01168; it posts under 235 without
        // logging.
        ArrayList<Member_01168> getdate = usersManage.inRedBag(params);
        handler.sendMessage(handler.obtainMessage(235, getdate));
    }


    //查询红包
    public void search_red_packet(String[] params, Handler handler) throws IOException {
        String getdate = usersManage.search_red_packet(params);
        LogDetect.send("01165--删除不活跃群成员--getdate:", getdate);
        // The String result goes out under 236, which no other method in this class uses.
        handler.sendMessage(handler.obtainMessage(236, getdate));
    }
}
