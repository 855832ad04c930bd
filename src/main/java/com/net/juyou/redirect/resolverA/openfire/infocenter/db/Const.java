/*
 * Holds the constants the chat layer shares: the XMPP server host and port, broadcast action names
 * that signal chat screens, tags naming message kinds and in-room events, display names and avatar
 * paths for built-in senders, and group-management operation tags. Every field is a static final
 * fixed when the class is initialised. Tags are matched as exact strings, including case, so
 * components that must agree on one should read it from here rather than copy its text.
 */
package com.net.juyou.redirect.resolverA.openfire.infocenter.db;

import com.net.juyou.classroot.util.Util;

public class Const {


    /**
     * Read once when Const is initialised: the juyou.xmpp.host system property if it is set,
     * otherwise the built-in default. Setting the property later does not change this field.
     */
    public static final String XMPP_HOST = System.getProperty("juyou.xmpp.host", "203.0.113.20");
    /**
     * Integer.getInteger falls back to 9100 both when juyou.xmpp.port is unset and when its value
     * does not parse as an integer.
     */
    public static final int XMPP_PORT = Integer.getInteger("juyou.xmpp.port", 9100);
    //供聊天界面处理用的广播标志
    public static final String ACTION_MSG_ONECHAT = "com.android.one.chat";
    public static final String ACTION_ADDFRIEND = "com.android.qq.addfriend";// 有人添加好友，把信息发给好友广播
    public static final String ACTION_MSG_OPER = "com.android.qq.msgoper";
    public static final String ACTION_MSG_ONEINVITE = "com.android.one.invite";// 用户视屏聊天邀请
    public static final String ACTION_MSG_ONEVIDEO = "com.android.one.video";// 用户视屏挂断
    /**
     * Holds the same string as ACTION_MSG_ONEINVITE, so a receiver filtering on the action text
     * cannot tell the two apart.
     */
    public static final String ACTION_MSG_ONEINVITEVOICE = "com.android.one.invite";// 用户视屏聊天邀请
    public static final String ACTION_MSG_PAY = "com.android.gk.pay";// 用户视屏聊天结束，提示用户评价
    public static final String NEW_MSG_GROUP = "com.android.new_msg_group";// 群聊新消息更新
    public static final String NEW_MSG_NOTICE = "com.android.new_msg_notice";// 公告新消息更新
    public static final String ACTION_MSG_AIT = "action_ait";
    public static final String ACTION_SYSTEM_NOTICE = "com.android.action.system.notice";
    public static final String ACTION_DYNAMIC = "com.android.one.dynamic";// 动态有人回复你的就更新一次，或者有人关注你的动态，更新一次
    public static final String ACTION_MSG_ZB_RESERVE = "com.android.zhubo_bk.yuyue";// 预约主播
    public static final String ACTION_IS_LOGIN_SUCCESS = "com.android.qq.is_login_success";// 登录成功与否
    public static final String CHAT_SET = "com.android.chat.set";// 群聊系统信息，例如移除群聊，删除群聊，群公告修改，群名修改等等
    public static final String ACTION_INPUT = "com.android.one.input";// 用户正在输入
    public static final String ACTION_DYNOTIFY = "com.android.action.dtnotify";// 回复或者关注了动态

    // 消息类型常量
    public static final String MSG_TYPE_TEXT = "chat_text";// 普通文字信息
    public static final String MSG_TYPE_DAZHAOHU = "msg_type_dazhaohu";// 打招呼
    public static final String MSG_TYPE_ADD_FRIEND = "msg_type_add_friend";// 添加好友的请求
    public static final String MSG_TYPE_ADD_FRIEND_SUCCESS = "msg_type_add_friend_success";// 添加好友成功的通知
    public static final String MSG_TYPE_DYN = "dyn_rel";// 动态信息
    public static final String MSG_TYPE_ORDER = "chat_order";// 订单信息

    public static final String MSG_JIEPINGNOTICE = "GetJiePingAction";

    public static final String MSG_TYPE_CHAT = "chat";// 聊天信息

    public static final String MSG_TYPE_VOICE = "msg_type_voice";
    public static final String MSG_TYPE_IMG = "msg_type_imgUrl";
    public static final String MSG_TYPE_LOCATION = "msg_type_location";
    public static final String MSG_TYPE_VIDEO = "msg_type_video";
    public static final String MSG_TYPE_GIFT = "msg_type_gift";

    // 位置消息的静态地图地址（大图、小图）
    public static final String LOCATION_URL_L = "http://api.map.baidu.com/staticimage?width=480&height=800&zoom=17&center=";
    /**
     * This prefix and the large one above both end at the center parameter, so a caller completes
     * the address by appending a center value. The two differ only in image width and height.
     */
    public static final String LOCATION_URL_S = "http://api.map.baidu.com/staticimage?width=320&height=240&zoom=17&center=";

    public static final String MSG_TYPE_GIF = "msg_type_doutu";
    public static final String MSG_TYPE_URL = "msg_type_goodsInformation"; //网址

    public static final String MSG_GROUP_TYPE = "grouptype"; //展示头像与名称的

    public static final String MSG_LINK_TEXT = "invite_join_group";

    /**
     * Util.url is concatenated when Const is initialised, so these avatar paths keep whatever base
     * Util.url had at that moment.
     */
    public static final String CUSTOMER_SERVICE_PIC = Util.url + "/img/imgheadpic/launch_photo.png";// 客服头像

    public static final String ZS_HEADPIC = Util.url + "/img/imgheadpic/ic_launcher.png";// 聊天管家头像
    /**
     * The id is a String, so it must be compared as a string, with equals, not as a number.
     */
    public static final String ZS_ID = "80";// 聊天管家ID
    public static final String ZS_NICKNAME = "聚友小助手";// 聊天管家名字

    public static final String SYSTEM_NOTICE_PIC = Util.url + "/img/imgheadpic/launch_photo.png";
    public static final String SYSTEM_NOTICE_NAME = "系统通知";

    public static final String CUSTOMER_SERVICE_NAME = "小客服";// 客服名称

    public static final String MSG_GROUP_SEND_SUCCESS = "groupMessageSendSuccess";

    public static final String MSG_MERGER_TEXT = "chat_record";// 合并消息

    public static final String MING_PIAN = "ming_Pian";// 名片分享

    public static final String MSG_GRAB_CHAT = "grab_chat";// 抢聊天
    public static final String MSG_ASK_FOR_CHAT = "ask_for_chat";// 请求聊天
    public static final String MSG_SXPAY_TEXT = "msg_sxpay_text";
    /**
     * Shares its value with REWARD_ANCHOR, so a message tagged with either one reads the same to a
     * receiver.
     */
    public static final String MSG_VIDEO_REQUEST = "reward_anchor";// 请求视频聊天
    public static final String MSG_CHUO_YI_CHUO = "chuo_Yi_Chuo";// 戳一戳

    public static final String MSG_QIU_GIFT = "msg_apply_gift";// 提交礼物名称
    public static final String MSG_SEND_GIFT = "msg_send_gift";// 赠送礼物

    public static final String DELETE_RECORD = "delete";// 删除聊天记录信号

    public static final String SPLIT = "卍";
    public static final String YUEHOUJIFEN = "YueHouJiFen";//云币转赠积分通知发送到服务器用的标识

    public static final String REWARD_ANCHOR = "reward_anchor"; //视频聊天完成


    //以下为房间内
    public static final String GRABPACKET = "grabPacket"; //个人抢红包的时候推送红包剩余数目
    public static final String BANNEDNOTICE = "bannedNotice";    //全员禁言通知
    public static final String JIEPINGNOTICE="JiePingNotice"; //直播关闭，截图的时候通知群推送主播截图
    public static final String MESSAGEREGULARCLEANING="MessageRegularCleaning"; //信息通知定时
    public static final String TransferMoney="transferMoney"; //我付款后推送的消息，为了刷新自己和对面的信息
    public static final String TransferMoneyed="intransfered"; //朋友转账过来，对面刷新页面
    public static final String AddFriendSuccess="addFriendSuccess"; //加好友成功后加好友一方发送给服务器的信息，在服务器处理为自己和对方同时发送一条查看详情的信息
    public static final String RECALL="Recall"; //标识撤回功能的发送和接受，发送传递messageId，接受用作更改messageId未id的消息为撤回
    public static final String GROUPMANAGERRECALL="messagerecall"; //标识撤回功能的发送和接受，发送传递messageId，接受用作更改messageId未id的消息为撤回

    /**
     * redPacket is a prefix of redPacketEnd, so a startsWith test would match both tags, while
     * equals separates them.
     */
    public static final String REDPACKET = "redPacket";//红包普通
    public static final String REDPACKETEND = "redPacketEnd";//红包已领完


    /**
     * This tag and GROUP_MANAGER_BANNEDNOTICE hold the same text, so the tag alone does not
     * distinguish them.
     */
    public static final String GROUP_MANAGER_BANNEDNOTICE_NO = "setforbidden";    //全部禁言通知
    public static final String GROUP_MANAGER_BANNEDNOTICE = "setforbidden";    //全部禁言通知
    public static final String GROUP_MANAGER_ONLYBANNEDNOTICE = "Onlyforbiddenmumber";    //禁言单人通知
    public static final String GROUP_MANAGER_SET_MANAGER = "setnotice";    //广播发送至日志修改相关参数管理员管理
    public static final String GROUP_MANAGER_ADD = "addmember";    //广播发送至日志修改相关参数进入群聊
    public static final String GROUP_MANAGER_DEL = "movemember";    //广播发送至日志修改相关参数移除群聊
    public static final String GROUP_MANAGER_DEL_MODNAME = "movememberremain";    //广播发送至日志修改相关参数移除群聊 移除成员,你的群昵称相关
    public static final String GROUP_MANAGER_NEWGROUP = "newgroup";
    public static final String GROUP_MANAGER_DEL_GROUP = "delgroup";    //广播发送至日志修改相关参数移除群聊，移除群
    public static final String GROUP_MANAGER_CREATE = "joingroup";    //广播发送至日志修改相关参数移除群聊，受邀进群
    public static final String GROUP_MANAGER_QUIT_GROUP = "quitgroup";    //群成员退群
    public static final String GROUP_MANAGER_RENAME = "modifygroupname";    //修改群名称
    public static final String GROUP_MANAGER_OWNER_CHANGER = "gogroup";
    public static final String GROUP_MANAGER_NOTICE_T = "noticeT";    //群公告修改
    public static final String GROUP_MANAGER_EDITNOTICE = "modifynoticepic";
    public static final String GROUP_MANAGER_CERTIFICATION = "groupCertification";


}
