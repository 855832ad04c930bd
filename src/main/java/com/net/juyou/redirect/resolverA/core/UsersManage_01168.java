/*
 * Wraps the app's user, friend, group, red-packet, login and QR-code server calls behind one
 * method per server action. Each method builds a relative URL whose p0 query value names an
 * operation family (A-user-search, -mod, -add or -delete) and whose p1 names the action. It passes
 * the caller's params array unchanged to OkHttp.requestPostBySyn. It then either returns that
 * String result as-is or hands it to HelpManager_01168 (HelpManager_01196 for wx_login) to parse
 * into a list or a Page. Two methods also write static state: isshenhe may set Util.isshenheing,
 * and friendList publishes its parsed list to a static field of the openfire Util class.
 */
package com.net.juyou.redirect.resolverA.core;

import com.net.juyou.classroot.interface2.OkHttp;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.getset.Page;
import com.net.juyou.redirect.resolverA.getset.SearchEntity01218;
import com.net.juyou.redirect.resolverA.getset.User;
import com.net.juyou.redirect.resolverA.interface4.HelpManager_01168;
import com.net.juyou.redirect.resolverA.interface4.HelpManager_01196;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no per-call state beyond the three collaborators built in the constructor, so its methods
 * can be called in any order. Two of them have side effects beyond their return value: isshenhe
 * and friendList write static fields.
 */
public class UsersManage_01168 {
    /**
     * Parser for every method that returns typed results, except wx_login; it turns a raw response
     * String into lists of Member_01168, User or SearchEntity01218, or into a Page.
     */
    HelpManager_01168 helpmanager = null;
    /**
     * Used only by wx_login, whose response is parsed into Bean_01196 objects rather than the
     * Member_01168 or User types used elsewhere.
     */
    HelpManager_01196 helpManager_01196 = null;
    /**
     * The one HTTP client that every request method in this instance goes through.
     */
    OkHttp okhttp = null;

    /**
     * The three fields start null and are only assigned here, so every method depends on this
     * constructor having run. Each instance gets its own client and parsers rather than sharing
     * them with other instances.
     */
    public UsersManage_01168() {
        okhttp = new OkHttp();
        helpmanager = new HelpManager_01168();
        helpManager_01196 = new HelpManager_01196();

    }

    /**
     * 根据id获取个人信息（通用）
     */
    public ArrayList<Member_01168> personalInformation(String[] params) throws IOException {
        // The URL is relative and carries no host; only p0 and p1 vary between methods, and the
        // params array is passed through without being read or checked here.
        String url = "xl?p0=A-user-search&p1=personalInformation";
        String json = okhttp.requestPostBySyn(url, params);
        // The raw response is not inspected before parsing, so what an error reply turns into is
        // decided entirely by the helper's personalInformation parser.
        ArrayList<Member_01168> mblist = helpmanager.personalInformation(json);
        return mblist;

    }
    /**
     * 获取网络数据
     */
    public String requestInternet(String url,String[] params){
        // Unlike the other methods, the caller supplies the whole URL, so this one method can
        // reach any endpoint; the result comes back unparsed.
        return okhttp.requestPostBySyn(url,params);
    }

    /**
     * 登录--忘记密码时（t_user）
     */
    public String forgetPassword(String[] params) {
        // Returns the raw result, so the caller must parse it and decide whether the reset
        // succeeded; nothing is checked or caught here.
        String url = "xl?p0=A-user-mod&p1=forgetPassword";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }

    /**
     * 支付密码忘记
     */
    public String modPayPwd(String[] params) {
        String url = "xl?p0=A-user-mod&p1=modPayPwd";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }

    /*
     * t_user_friend_request表中查询
     */
    public String searchAddMeWay(String[] params) {
        // Read-side counterpart of modAddMeWay: this posts to the search family, modAddMeWay to
        // the mod family, both with the caller's params.
        String url = "xl?p0=A-user-search&p1=addMeWay";
        return okhttp.requestPostBySyn(url, params);

    }
    /**
     * t_user_friend_request表中查询的-黑名单
     */
    public String blackList(String[] params) {
        // Same search family as searchAddMeWay, with only p1 changed; the caller receives the
        // unparsed result.
        String url = "xl?p0=A-user-search&p1=blackList";
        return okhttp.requestPostBySyn(url, params);

    }

    /*
     * 修改--加我方式
     */
    public String modAddMeWay(String[] params) {
        String url = "xl?p0=A-user-mod&p1=modAddMeWay";
        return okhttp.requestPostBySyn(url, params);

    }
    /*
     * 修改--聊天背景
     */
    public String modChatBackground(String[] params) {
        String url = "xl?p0=A-user-mod&p1=modChatBackground";
        return okhttp.requestPostBySyn(url, params);

    }
    /*
     * 查询--聊天背景
     */
    public String chatBackground(String[] params) {
        // Paired with modChatBackground: one queries and one updates the background, through the
        // same client and the same params convention.
        String url = "xl?p0=A-user-search&p1=chatBackground";
        return okhttp.requestPostBySyn(url, params);

    }

    /**
     * 昵称，支付密码修改
     */
    public String modNickname(String[] params) {
        String url = "xl?p0=A-user-mod&p1=modNickname";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }

    /**
     * 充值提现开关
     */
    public String isclosed(String[] params) {
        // The result comes back raw; nothing here reads the switch state or stores it, unlike
        // isshenhe.
        String url = "xl?p0=A-user-search&p1=isclosed";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }
    /*
    * 查询是否在审核
    */
    public  String isshenhe(String[] params){
        // The raw response is returned in every case. Parsing is only a side step that may set the
        // global review flag.
        String url = "xl?p0=A-user-search&p1=isshenhe";
        String json = okhttp.requestPostBySyn(url, params);
        try {
            // If the response's "version" field equals Util.shenheversion, the app-wide flag
            // Util.isshenheing becomes true. For example, a reply {"version":"v"} with
            // shenheversion "v" sets the flag. Any other version leaves it as it was, because this
            // method never sets it back to false.
            JSONObject jsonObject=new JSONObject(json);
            if (Util.shenheversion.equals(jsonObject.getString("version"))){
                Util.isshenheing=true;
            }
        } catch (JSONException e) {
            // A response that is not a JSON object, or that lacks "version", lands here. The flag
            // is then left untouched and the same json is still returned to the caller.
            e.printStackTrace();
        }
          return  json;
     }

    /**
     * 群聊列表
     */
    public ArrayList<Member_01168> searchGroupChat(String[] params) throws IOException {
        String url = "xl?p0=A-user-search&p1=searchGroupChat";
        String json = okhttp.requestPostBySyn(url, params);
        // The group list is built entirely by the helper's searchGroupChat parser; this method
        // adds no filtering.
        ArrayList<Member_01168> mblist = helpmanager.searchGroupChat(json);
        return mblist;

    }

    /**
     * 两用户间的查询（user_friend表）
     */
    public String search_friend(String[] params) {
        // search_friend, issearch, tomynull, tototlenull and istotlesearch all take the same
        // shape: post to the search family and return the raw result for the caller to interpret.
        String url = "xl?p0=A-user-search&p1=search_friend";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }

    /**
     * 两用户间是否拉黑
     */
    public String issearch(String[] params) {
        String url = "xl?p0=A-user-search&p1=issearch";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }
    /**
   * 是否状态都是F 曾经是否加过我为好友
   */
    public String tomynull(String[] params) {
        String url = "xl?p0=A-user-search&p1=tomynull";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }
    /**
     * 是否状态都是F 我曾经是否加过他
     */
    public String tototlenull(String[] params) {
        String url = "xl?p0=A-user-search&p1=tototlenull";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }
    /*
    是否双向拉黑
     */
    public String istotlesearch(String[] params) {
        String url = "xl?p0=A-user-search&p1=istotlesearch";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }

    /**
     * 互信号修改
     */
    public String modHuxinID(String[] params) {
        // The edit requests on this page (ID, mailbox, cover photo, photo) use the mod family and
        // return raw results; the caller decides success from the returned text.
        String url = "xl?p0=A-user-mod&p1=modHuxinID";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }

    /**
     * 邮箱修改
     */
    public String modMailbox(String[] params) {
        String url = "xl?p0=A-user-mod&p1=modMailbox";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }

    /**
     * 个人封面照片
     */
    public String modPhoto(String[] params) {
        String url = "xl?p0=A-user-mod&p1=modPhoto";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }

    /**
     * 个人照片
     */
    public String modUserPhoto(String[] params) {
        String url = "xl?p0=A-user-mod&p1=modUserPhoto";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }

    /**
     * 我的好友列表---t_user
     */
    public ArrayList<User> friendList(String[] params) throws IOException {
        String url = "xl?p0=A-user-search&p1=friendList";
        String json = okhttp.requestPostBySyn(url, params);
        // The parsed list is used twice: it is returned, and it is assigned below to a static
        // field.
        ArrayList<User> mblist = helpmanager.friendList(json);
        // The static field receives the same list object that is returned, not a copy. A caller
        // that adds to or removes from the returned list therefore also changes what other code
        // reads from openfire Util.mFriendListnew, and each later call replaces the stored
        // reference.
        com.net.juyou.redirect.resolverA.openfire.util.Util.mFriendListnew = mblist;
        return mblist;

    }

    /**
     * 设置群聊分组列表---t_user
     */
    public ArrayList<User> addressList(String[] params) throws IOException {
        String url = "xl?p0=A-user-search&p1=addressList";
        String json = okhttp.requestPostBySyn(url, params);
        // Parsed by addressList rather than friendList, so unlike friendList this does not touch
        // the static friend list.
        ArrayList<User> mblist = helpmanager.addressList(json);
        return mblist;

    }

    /*
     * 好友申请列表
     */
    public ArrayList<Member_01168> newFriend(String[] params) throws IOException {
        String url = "xl?p0=A-user-search&p1=newFriend";
        String json = okhttp.requestPostBySyn(url, params);
        // Friend requests come back as Member_01168 objects rather than the User type that
        // friendList produces.
        ArrayList<Member_01168> mblist = helpmanager.newFriend(json);
        return mblist;

    }

    /*
     删除好友
     */
    public String deleteAddFriend(String[] params) {
        String url = "xl?p0=A-user-delete&p1=deleteAddFriend";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }
    /*
    修改性别
    */
    public String modSex(String[] params) {
        String url = "xl?p0=A-user-mod&p1=modSex";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }

    /**
     * 查询他人信息
     */
    public ArrayList<Member_01168> other_info(String[] params) throws IOException {
        // Uses the path prefix memberA01165 instead of xl. This changes the relative path the
        // request is sent to, even though p0 and p1 follow the same pattern.
        String url = "memberA01165?p0=A-user-search&p1=other_info";
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<Member_01168> mblist = helpmanager.other_info(json);
        return mblist;

    }

    /**
     * 修改备注
     */
    public String reviseRemarks(String[] params) {
        String url = "xl?p0=A-user-mod&p1=reviseRemarks";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }

    /**
     *同意添加好友
     */
    public String agreeAddFriend(String[] params) {
        String url = "xl?p0=A-user-add&p1=agreeAddFriend";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }
    /**
     * 添加好友
     */
    public String addFriend(String[] params) {
        String url = "xl?p0=A-user-add&p1=addFriend";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }
    /**
     * 搜索添加好友（t_user）
     */
    public ArrayList<Member_01168> searchFriends(String[] params) throws IOException {
        String url = "xl?p0=A-user-search&p1=searchFriends";
        String json = okhttp.requestPostBySyn(url, params);
        // Posts to p1=searchFriends but parses the reply with the other_info parser, so a search
        // result has the same Member_01168 shape as a looked-up profile.
        ArrayList<Member_01168> mblist = helpmanager.other_info(json);
        return mblist;
    }
    /**
      * 搜索添加好友（t_user）
     */
    public  ArrayList<SearchEntity01218> searchFriendss(String[] params) throws IOException {
        // Same endpoint as searchFriends; only the parser differs, producing SearchEntity01218
        // through searchPre instead of Member_01168.
        String url = "xl?p0=A-user-search&p1=searchFriends";
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<SearchEntity01218> mblist = helpmanager.searchPre(json);
        return mblist;
    }

    /**
     * 群公告
     */
    public ArrayList<Member_01168> group_of_announcement(String[] params) {
        String url = "xl?p0=A-user-search&p1=group_of_announcement";
        String json = okhttp.requestPostBySyn(url, params);
        // The announcement reply is parsed with the group-member parser, so announcement data
        // comes back as Member_01168 entries.
        return helpmanager.showGroupMembers(json);
    }

    /**
     * 查询群成员
     */
    public ArrayList<Member_01168> showGroupMembers(String[] params) {
        String url = "xl?p0=A-user-search&p1=showGroupMembers";
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<Member_01168> mblist = helpmanager.showGroupMembers(json);
        return mblist;

    }

    /**
     * 查询群成员排除自己
     */
    public ArrayList<Member_01168> showGroupMembers1(String[] params) {
        // Sends exactly the same request as showGroupMembers; the difference in the result lies
        // wholly in the helper's showGroupMembers1 parser.
        String url = "xl?p0=A-user-search&p1=showGroupMembers";
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<Member_01168> mblist = helpmanager.showGroupMembers1(json);
        return mblist;

    }

    /**
     * 修改群名
     */
    public String modGroupName(String[] params) {
        String url = "xl?p0=A-user-mod&p1=modGroupName";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }

    /**
     * 修改群个人信息
     */
    public String modGroupPersonalInfo(String[] params) {
        String url = "xl?p0=A-user-mod&p1=modGroupPersonalInfo";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }

    /**
     * 添加群成员
     */
    public String addGroupMember(String[] params) {
        String url = "xl?p0=A-user-add&p1=addGroupMember";
        // Group creation and settings calls here (addGroupMember through createGroupChat) return
        // raw results; savemiaoqiang posts to p1=openmiaoqiang, so its method name and action name
        // differ.
        return okhttp.requestPostBySyn(url, params);

    }
    /**
     * 设置保存群聊
     */
    public String setSaveGroup(String[] params) {
        String url = "xl?p0=A-user-mod&p1=setSaveGroup";
        return okhttp.requestPostBySyn(url, params);

    }
    /**
     * 开启群秒抢
     */
    public String savemiaoqiang(String[] params) {
        String url = "xl?p0=A-user-add&p1=openmiaoqiang";
        return okhttp.requestPostBySyn(url, params);

    }
    /**
     * 开启群禁止非管理员修改群名称或者群头像
     */
    public String opennolei(String[] params) {
        String url = "xl?p0=A-user-add&p1=opennolei";
        return okhttp.requestPostBySyn(url, params);

    }
    /**
     * 开启搜索群二维码结果
     */
    public String opensearch(String[] params) {
        String url = "xl?p0=A-user-add&p1=opensearch";
        return okhttp.requestPostBySyn(url, params);

    }

    /*
     * 创建群
     */
    public String createGroupChat(String[] params) {
        String url = "xl?p0=A-user-add&p1=createGroupChat";
        return okhttp.requestPostBySyn(url, params);

    }

    /**
     * 显示群---t_user_group
     */
    public ArrayList<Member_01168> addShowMembers(String[] params) {
        String url = "xl?p0=A-user-search&p1=addShowMembers";
        String json = okhttp.requestPostBySyn(url, params);
        // Logs the raw response before parsing, so the server's reply is recorded even if the
        // parser then rejects it.
        LogDetect.send(LogDetect.DataType.specialType, "01202 json:", json);
        ArrayList<Member_01168> list = helpmanager.addShowMembers(json);
        return list;

    }

    /**
     * 退出群聊
     */
    public Page quitGroupChat(String[] params) {
        // Although this leaves a group chat, the request goes to the search family, and the reply
        // is parsed into a single Page rather than a list.
        String url = "xl?p0=A-user-search&p1=quitGroupChat";
        String json = okhttp.requestPostBySyn(url, params);
        // Logged before parsing for the same reason as in addShowMembers: the raw reply survives a
        // parse failure.
        LogDetect.send(LogDetect.DataType.specialType, "01160 json:", json);
        Page page = helpmanager.quitGroupChat(json);
        return page;

    }

    /**
     * 群管理
     */
    public ArrayList<Member_01168> groupManagement(String[] params) throws IOException {
        String url = "xl?p0=A-user-search&p1=groupManagement";
        String json = okhttp.requestPostBySyn(url, params);
        // groupManagement, adminList, complaintList and complaintsBox each pair a search action
        // with a helper parser of the same name.
        ArrayList<Member_01168> mblist = helpmanager.groupManagement(json);
        return mblist;

    }

    /**
     * 管理员列表
     */
    public ArrayList<User> adminList(String[] params) throws IOException {
        String url = "xl?p0=A-user-search&p1=adminList";
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<User> mblist = helpmanager.adminList(json);
        return mblist;

    }

    /**
     * 投诉列表
     */
    public ArrayList<Member_01168> complaintList(String[] params) throws IOException {
        String url = "xl?p0=A-user-search&p1=complaintList";
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<Member_01168> mblist = helpmanager.complaintList(json);
        return mblist;

    }

    /**
     * 投诉成员
     */
    public String complaint(String[] params) {
        String url = "xl?p0=A-user-add&p1=complaint";
        String json = okhttp.requestPostBySyn(url, params);
        return json;

    }

    /**
     * 删除管理员
     */
    public String deleteManagement(String[] params) {
        String url = "xl?p0=A-user-delete&p1=deleteManagement";
        String json = okhttp.requestPostBySyn(url, params);
        return json;

    }

    /**
     * 投诉箱
     */
    public ArrayList<Member_01168> complaintsBox(String[] params) throws IOException {
        String url = "xl?p0=A-user-search&p1=complaintsBox";
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<Member_01168> mblist = helpmanager.complaintsBox(json);
        return mblist;

    }

    /**
     * 添加管理员
     */
    public String addManagement(String[] params) {
        String url = "xl?p0=A-user-add&p1=addManagement";
        String json = okhttp.requestPostBySyn(url, params);
        return json;

    }

    /**
     * 删除群成员
     */
    public String deleteGroupMember(String[] params) {
        // Removing a member is sent to the mod family, not the delete family used by
        // deleteManagement and deleteAddFriend.
        String url = "xl?p0=A-user-mod&p1=deleteGroupMember";
        String json = okhttp.requestPostBySyn(url, params);
        return json;

    }

    /**
     * 群--选择用户（t_user,t_user_friend）
     */
    public ArrayList<User> addShowMembers_user(String[] params) throws IOException {
        // Same endpoint as addShowMembers, but parsed into User objects through
        // addShowMembers_user instead of Member_01168.
        String url = "xl?p0=A-user-search&p1=addShowMembers";
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<User> mblist = helpmanager.addShowMembers_user(json);
        return mblist;

    }

    /**
     * 修改群公告
     */

    public String modGroupNotice(String[] params) {
        String url = "xl?p0=A-user-mod&p1=modGroupNotice";
        String json = okhttp.requestPostBySyn(url, params);
        return json;

    }

    /**
     * 退群
     */
    public String signOutGroup(String[] params) {
        String url = "xl?p0=A-user-mod&p1=signOutGroup";
        String json = okhttp.requestPostBySyn(url, params);
        return json;

    }
    /**
     * Posts params to A-user-add with p1=renzheng and returns the raw result unparsed.
     */
    public String renzheng(String[] params){
        String url = "xl?p0=A-user-add&p1=renzheng";
        String json = okhttp.requestPostBySyn(url, params);
        return json;

    }

    /**
     * 群昵称修改（t_group_user）
     */
    public ArrayList<Member_01168> group_member_search(String[] params) throws IOException {
        String url = "memberA01165?p0=A-user-search&p1=group_member_search";
        // Logs the URL rather than the response, and does so before the request is sent, so the
        // entry appears even if the request itself fails.
        LogDetect.send(LogDetect.DataType.specialType, "01165" +
                "----群昵称修改页面---" +
                "获取群个人信息---a：", url);
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<Member_01168> mblist = helpmanager.group_member_search(json);
        return mblist;

    }

    /**
     * 群成员--列表（t_user,t_user_friend）
     */
    public ArrayList<Member_01168> friendList_search(String[] params) throws IOException {
        // Same endpoint as friendList, but parsed into Member_01168 entries. It does not update
        // openfire Util.mFriendListnew, so calling only this leaves the static friend list as it
        // was.
        String url = "xl?p0=A-user-search&p1=friendList";
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<Member_01168> mblist = helpmanager.friendList_search(json);
        return mblist;

    }

    /**
     * 修改群昵称-被邀请
     */
    public String group_ids_mod(String[] params) {
        // Uses the memberB01165 path prefix, unlike the memberA01165 prefix used by other_info and
        // group_member_search.
        String url = "memberB01165?p0=A-user-mod&p1=group_ids_mod";
        String json = okhttp.requestPostBySyn(url, params);
        return json;

    }

    /**
     * 让status等于0改成等于1
     */
    public String wxBindinPhone(String[] params) {
        String url = "xl?p0=A-user-mod&p1=wxBindinPhone";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }

    /**
     * 强制重置密码或者设置密码
     */
    public String setPayPwd(String[] params) {
        // Sent to the add family, while modPayPwd changes the payment password through the mod
        // family; both return raw results.
        String url = "xl?p0=A-user-add&p1=setPayPwd";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }

    /**
     * 发红包
     */
    public String outRedBag(String[] params) {
        String url = "xl?p0=A-user-add&p1=outRedBag";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }

    /**
     * 转让群主
     */
    public String transferGroupOwner(String[] params) {
        String url = "xl?p0=A-user-mod&p1=transferGroupOwner";
        String json = okhttp.requestPostBySyn(url, params);
        return json;
    }

    /**
     * 抢红包
     */
    public ArrayList<Member_01168> yue(String[] params) {
        String url = "xl?p0=A-user-search&p1=yue";
        String json = okhttp.requestPostBySyn(url, params);
        // Parsed by the helper's yue parser into Member_01168 entries.
        ArrayList<Member_01168> mblist = helpmanager.yue(json);
        return mblist;
    }

    /**
     * Posts to p1=yuenew and parses with yuenew. It shares no request or parser with yue, so the
     * two can return differently shaped entries.
     */
    public ArrayList<Member_01168> yuenew(String[] params) {
        String url = "xl?p0=A-user-search&p1=yuenew";
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<Member_01168> mblist = helpmanager.yuenew(json);
        return mblist;
    }

    /**
     * 抢红包
     */
    public ArrayList<Member_01168> inRedBag(String[] params) {
        String url = "xl?p0=A-user-add&p1=inRedBag";
        String json = okhttp.requestPostBySyn(url, params);
        // Unlike outRedBag, which returns raw text, the reply here is parsed into Member_01168
        // entries.
        ArrayList<Member_01168> mblist = helpmanager.inRedBag(json);
        return mblist;
    }

    /**
     * Posts to p1=searchGotRed and parses with the helper's searchGotRed parser.
     */
    public ArrayList<Member_01168> searchGotRed(String[] params) {
        String url = "xl?p0=A-user-search&p1=searchGotRed";
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<Member_01168> mblist = helpmanager.searchGotRed(json);
        return mblist;
    }

    /**
     * Sends the same request as searchGotRed; only the parser, searchGotReds, differs.
     */
    public ArrayList<Member_01168> searchGotReds(String[] params) {
        String url = "xl?p0=A-user-search&p1=searchGotRed";
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<Member_01168> mblist = helpmanager.searchGotReds(json);
        return mblist;
    }

    /**
     * 授权登录.
     */
    public ArrayList<Bean_01196> wx_login(String[] params) throws IOException, JSONException {
        String url = "xl?p0=A-user-search&p1=wx_login";
        String json = okhttp.requestPostBySyn(url, params);
        // The raw login reply is logged before parsing so it can be compared with the parsed list
        // logged next.
        LogDetect.send(LogDetect.DataType.specialType, "search_info_by_phone_01196:" + "json:", json);
        // Parsed by HelpManager_01196.search_info_by_phone, the only call in this class routed to
        // the second helper; JSONException is declared so parse errors can reach the caller.
        ArrayList<Bean_01196> mblist = helpManager_01196.search_info_by_phone(json);
        LogDetect.send(LogDetect.DataType.specialType, "search_info_by_phone_01196:" + "mblist:", mblist);
        return mblist;
    }

    /*
     * 联系人添加好友列表（t_user）
     */
    public ArrayList<Member_01168> searchAddFriend(String[] params) throws IOException {
        String url = "xl?p0=A-user-search&p1=searchAddFriend";
        String json = okhttp.requestPostBySyn(url, params);
        // The reply is parsed by complaintListAddFriend, a parser named differently from the
        // action.
        ArrayList<Member_01168> mblist = helpmanager.complaintListAddFriend(json);
        return mblist;
    }

    // searchPre
    public ArrayList<SearchEntity01218> searchAddFriendss(String[] params) throws IOException {
        // Same endpoint as searchAddFriend, but parsed through searchPre into SearchEntity01218,
        // as searchFriendss also does.
        String url = "xl?p0=A-user-search&p1=searchAddFriend";
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<SearchEntity01218> mblist = helpmanager.searchPre(json);
        return mblist;
    }

    /**
     * 联系人匹配--联系人列表
     */
    public ArrayList<Member_01168> matchContact(String[] params) throws IOException {
        // The action name is mateByPhone, which differs from the method name, and the reply is
        // parsed by complaintListContact.
        String url = "xl?p0=A-user-search&p1=mateByPhone";
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<Member_01168> mblist = helpmanager.complaintListContact(json);
        return mblist;
    }

    /**
     * 查询二维码（t_er_info）
     */
    public String searchQRcode(String[] params) throws IOException {
        String url = "xl?p0=A-user-search&p1=searchQRcode";
        // Both QR lookups return raw results; interpreting the QR content is left to the caller.
        return okhttp.requestPostBySyn(url, params);

    }

    /**
     * 查询群二维码结果
     */
    public String searchGroupQR(String[] params) throws IOException {
        String url = "xl?p0=A-user-search&p1=searchGroupQR";
        return okhttp.requestPostBySyn(url, params);

    }
    /**
     * 查询--删除成员
     */
    public  ArrayList<User> deleteShowMembers(String[] params) throws IOException {
        String url = "xl?p0=A-user-search&p1=deleteShowMembers";
        // The list of candidates for removal is parsed into User objects by deleteShowMembers; the
        // actual removal is a separate call to deleteGroupMember.
        String json = okhttp.requestPostBySyn(url, params);
        ArrayList<User> mblist = helpmanager.deleteShowMembers(json);
        return mblist;
    }

}
