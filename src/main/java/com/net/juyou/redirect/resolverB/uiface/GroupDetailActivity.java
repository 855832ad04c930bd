/*
 * Shows a group chat's details screen: a member grid, the group name, the notice, a set of
 * per-user switches, and actions to rename, manage, report, clear history or leave. onResume
 * starts a background request, and its reply reaches requestHandler, which stores the member list
 * and lets initGroupMemberData fill the header fields and grid from its first entry. Local
 * switches persist to the "chatSet" preferences under keys built from the user id and group id.
 * Some of them also update LitePal Session rows or send a MessageUtil notice. Server-backed
 * switches change only when a reply arrives. initData reads switches that initViews finds, so
 * initUI must run before it.
 */
package com.net.juyou.redirect.resolverB.uiface;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverA.uiface.Complain_main_01168;
import com.net.juyou.redirect.resolverA.uiface.GroupChatRecordSearch01218;
import com.net.juyou.redirect.resolverA.uiface.Group_gonggao1_01168;
import com.net.juyou.redirect.resolverA.uiface.Group_gonggao3_01168;
import com.net.juyou.redirect.resolverA.uiface.Group_manage_01168;
import com.net.juyou.redirect.resolverA.uiface.Group_message_01168;
import com.net.juyou.redirect.resolverA.uiface.Group_name_01168;
import com.net.juyou.redirect.resolverA.uiface.His_Details_01165;
import com.net.juyou.redirect.resolverA.uiface.ShowQrCodeActivity_01202;
import com.net.juyou.redirect.resolverB.interface4.DemoGridView;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class GroupDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final int UPDATE_GROUP_HEADER = 25;
    private static final int DISMISS_GROUP = 26;
    private static final int QUIT_GROUP = 27;
    private static final int SET_GROUP_NAME = 29;
    private static final int GET_GROUP_INFO = 30;
    private static final int UPDATE_GROUP_NAME = 32;
    private static final int GET_QI_NIU_TOKEN = 133;
    private static final int CHECKGROUPURL = 39;
    private static final int CLICK_CONVERSATION_USER_PORTRAIT = 1;
    private static final int SEARCH_TYPE_FLAG = 1;
    /**
     * Set to this activity in initUI and used for toasts, intents and the grid adapter, so it
     * stays null until initUI has run.
     */
    protected Context mContext;
    /**
     * Latest member list from the server, replaced wholesale on each reply. Index 0 is read as the
     * source of the viewer's role and of the group-wide fields.
     */
    ArrayList<Member_01168> list;
    /**
     * Notice text from the last member reply. The empty default sends a notice click to the create
     * screen until a reply with a notice arrives.
     */
    String mGonggao = "";
    private TextView text_gonggao2;
    private TextView text_message;
    private LinearLayout group_nolei;
    private LinearLayout group_redp;
    private LinearLayout group_redpview;
    private Switch sw_redp;
    private Switch sw_nolei;
    private LinearLayout group_encryption;
    private LinearLayout group_address;
    private Switch sw_address;
    private LinearLayout group_complain;
    private LinearLayout group_destroy;
    private Switch sw_destroy;
    private LinearLayout group_screen;
    private Switch sw_screen;
    private LinearLayout group_clear;
    private Switch sw_clear;
    private LinearLayout group_clear_chat_logs;
    private LinearLayout group_stick;
    private LinearLayout group_mute;
    private Switch sw_mute;
    private Switch sw_stick;
    private Intent intent;
    private Switch sw_search;
    private LinearLayout group_search;
    private LinearLayout lin_gonggao;
    /**
     * True when my_type is "1" or "2". GridAdapter.getCount recomputes it, and getView then reads
     * it to place the extra cells.
     */
    private boolean isCreated = false;
    private LinearLayout back_new;
    private TextView text_name;
    private TextView text_title;
    private RelativeLayout group_name;
    private RelativeLayout group_message;
    private RelativeLayout group_qrcode;
    private RelativeLayout group_gonggao;

    private Button mDismissBtn;
    private ContactsContract.Groups mGroup;
    private Button mQuitBtn;
    private TextView text_quit;
    // 群聊id
    private String group_id = "";
    /**
     * Number of members whose grade is not "0", kept as a string and passed to the manage screen.
     */
    private String group_num;
    private RelativeLayout group_manage;
    private String is_renzheng;
    private String is_protect;
    /**
     * Cached copies of the preference switches read in initData. The stick toggle flips
     * flag_stick, while the mute toggle reads the switch itself instead of its flag.
     */
    private boolean flag_stick;
    private boolean flag_mute;
    private boolean flag_destroy;
    private boolean flag_screen;
    private boolean flag_clear;
    private boolean flag_address;
    /**
     * Private "chatSet" preferences that hold every local switch of this screen, keyed per user
     * and per group.
     */
    private SharedPreferences sharedPreferences;
    private String fromConversationId;
    private boolean isFromConversation;
    private TextView group_announcement;
    private LinearLayout mSearchMessagesLinearLayout;
    private LinearLayout group_background;
    private LinearLayout mGroupNotice;
    private LinearLayout mGroupAnnouncementDividerLinearLayout;
    /**
     * Publisher photo, nickname, time and text of the notice from the last reply, forwarded
     * unchanged to the notice screens.
     */
    private String notice_photo = "";
    private String notice_nickname = "";
    private String notice_time = "";
    private String notice = "";
    String group_name_str, group_photo_str;
    private DisplayImageOptions options;
    private DemoGridView mGridView;
    private TextView mTextViewMemberSize;
    private TextView mGroupName;
    private SelectableRoundedImageView mGroupHeader;
    private TextView mGroupDisplayNameText;
    private List<Member_01168> mGroupMember;
    /**
     * Viewer's role code from the member reply, where "0" blocks renaming and member removal. It
     * starts as "0", so those actions are refused until the first reply arrives.
     */
    private String user_type = "0";
    private MsgOperReciver msgOperReciver;
    private String str_group_name = "";
    /**
     * Local Session row for this group and user, found in initData. When it is null, the stick
     * state lives only in preferences.
     */
    private Session session;
    /**
     * Role code set together with user_type. "1" or "2" unlocks management and the destroy and
     * screen toggles, while only "2" unlocks timed clearing.
     */
    private String my_type = "0";
    private Uri selectUri;
    /**
     * Leave-group popup, recreated on each showPopupspWindow1 call and dismissed by its own button
     * listeners.
     */
    private PopupWindow mPopWindow;
    private String imageUrl;
    private String newGroupName;
    private TextView text_notice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        // The layout must be set before initViews, because every findViewById there searches it.
        setContentView(R.layout.activity_detail_group);
        mContext = GroupDetailActivity.this;
        initViews();
    }

    @Override
    protected void initData() {
        //获取Intent
        intent = getIntent();
        // 获取群id
        group_id = intent.getStringExtra("group_id");
        // group_id comes from the launching intent's "group_id" extra just above. Each key joins a
        // prefix, the user id and the group id: user "42" and group "7" give "group_stick_42_7",
        // so each setting is separate per user and per group.
        sharedPreferences=getSharedPreferences("chatSet", Context.MODE_PRIVATE);
        //获取群置顶，群免打扰的sp设置
        flag_stick=  sharedPreferences.getBoolean("group_stick_"+Util.userid+"_"+group_id, false);
        // A missing key reads as false, so a group never configured on this device starts with
        // every switch off.
        flag_mute=  sharedPreferences.getBoolean("group_mute_"+Util.userid+"_"+group_id, false);
        flag_destroy=  sharedPreferences.getBoolean("group_destroy_"+Util.userid+"_"+group_id, false);
        flag_screen=  sharedPreferences.getBoolean("group_screen_"+Util.userid+"_"+group_id, false);
        flag_clear=  sharedPreferences.getBoolean("group_clear_"+Util.userid+"_"+group_id, false);
        flag_address=sharedPreferences.getBoolean("group_address_"+Util.userid+"_"+group_id, false);
        // Finds this user's conversation row for the group, where "to" holds the group id and
        // message_id the user id. Ordering by id makes findFirst return the lowest id if duplicate
        // rows exist.
        session = LitePal.order("id").where("to=? and message_id=? and is_group=1", group_id, Util.userid).findFirst(Session.class);
        // The row's stick field, where "1" means on, takes priority over the stick preference. The
        // preference is used only when no row exists.
        if (session!=null){
            if ("1".equals(session.getStick())){
                flag_stick=true;
                sw_stick.setChecked(true);
            }else {
                flag_stick=false;
            }
        }else {
            sw_stick.setChecked(flag_stick);
        }
        // These switches are only ever set to checked here, never unchecked. The calls depend on
        // initViews having already assigned the switch fields.
        if (flag_destroy){
            sw_destroy.setChecked(true);
        }
        if (flag_screen){
            sw_screen.setChecked(true);
        }
        if (flag_clear){
            sw_clear.setChecked(true);
        }
        if (flag_address){
            sw_address.setChecked(true);
        }
        if (flag_mute){
            sw_mute.setChecked(true);
        }
    }

    @Override
    protected void initListener() {
        // group_redp, group_nolei, group_search and group_chatting get their listeners in
        // initViews instead, so they are not listed here.
        text_quit.setOnClickListener(this);
        back_new.setOnClickListener(this);
        group_name.setOnClickListener(this);
        group_message.setOnClickListener(this);
        group_qrcode.setOnClickListener(this);
        group_gonggao.setOnClickListener(this);
        group_manage.setOnClickListener(this);
        group_stick.setOnClickListener(this);
        group_mute.setOnClickListener(this);
        group_address.setOnClickListener(this);
        group_clear.setOnClickListener(this);
        group_destroy.setOnClickListener(this);
        group_screen.setOnClickListener(this);
        group_encryption.setOnClickListener(this);
        group_background.setOnClickListener(this);
        group_complain.setOnClickListener(this);
        group_clear_chat_logs.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every registered row is routed here by view id. Permission checks use the role codes
        // from the last member reply, so before the first reply both codes are "0" and restricted
        // actions show a tip.
        switch (v.getId()) {
            case R.id.back_new://返回
                GroupDetailActivity.this.finish();
                break;
            case R.id.text_quit://退出群聊
                showPopupspWindow1(text_quit);
                break;
            case R.id.group_name://群昵称
                LogDetect.send("群主权限管理----01165-------:判断用户权限:",user_type);
                // Only role "0" is refused. Any other code can open the rename screen, which
                // receives the current group name.
                if ("0".equals(user_type)) {
                    Toast.makeText(mContext, "群成员不可修改群名", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("group_id", group_id);
                    intent.putExtra("group_name", str_group_name);
                    intent.setClass(mContext, Group_name_01168.class);
                    startActivity(intent);
                }
                break;
            case R.id.group_message://群消息
                Intent messageIntent = new Intent();
                messageIntent.setClass(mContext, Group_message_01168.class);
                messageIntent.putExtra("group_id", group_id);
                // Started with request code 206. onActivityResult reads a returned "chat_name"
                // extra when the result code is 206.
                startActivityForResult(messageIntent, 206);
                break;
            case R.id.group_qrcode://群二维码
                Intent intent1 = new Intent();
                intent1.setClass(mContext, ShowQrCodeActivity_01202.class);
                intent1.putExtra("target_id", group_id);
                // is_group "1" tells the QR screen the target is a group. It also gets the group
                // photo and name from the last reply, which are null before any reply.
                intent1.putExtra("is_group", "1");
                intent1.putExtra("target_photo", group_photo_str);
                intent1.putExtra("target_nickname", str_group_name);
                LogDetect.send("查看二维码----01165-------:获得传值结果:", "target_id" + group_id
                        + ",target_photo:" + group_photo_str + ",target_nickname:" + str_group_name);
                startActivity(intent1);
                break;
            case R.id.group_manage://群聊管理
                // Both "1" and "2" may open management. That screen receives the role,
                // certification and protection flags, the name, the photo, the non-"0"-grade count
                // and the member count, and is started with request code 207.
                if(!"2".equals(my_type)&& !"1".equals(my_type)){
                    currClickItem = R.id.group_clear;
                    showPopWindowTips("只有群主或管理员才能进入群管理。", "确定");
                }else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, Group_manage_01168.class);
                    intent.putExtra("manage_id", user_type);
                    intent.putExtra("group_id", group_id);
                    intent.putExtra("group_num", group_num);
                    intent.putExtra("is_renzheng", is_renzheng);
                    intent.putExtra("is_protect", is_protect);
                    intent.putExtra("group_name", group_name_str);
                    intent.putExtra("group_photo", group_photo_str);
                    intent.putExtra("group_number", "" + list.size());
                    LogDetect.send("01165-------一键复制新群--传值---群id:", group_id
                            + ",群职位：" + user_type + ",群头像："
                            + group_photo_str + ",群昵称：" + group_name_str + ",群数量：" + list.size());
                    startActivityForResult(intent, 207);
                }
                break;
            case R.id.group_stick: //群置顶
                // Flips flag_stick rather than reading the switch and writes the preference
                // synchronously with commit. When a Session row exists, it mirrors the change
                // there as "0" or "1", so both sources agree at the next initData.
                if (flag_stick){
                    sw_stick.setChecked(false);
                    flag_stick=false;
                    sharedPreferences.edit().putBoolean("group_stick_"+Util.userid+"_"+group_id, false).commit();
                    if (session!=null){
                        session.setStick("0");
                        session.updateAll("id="+session.getId());
                    }
                }else {
                    sw_stick.setChecked(true);
                    flag_stick=true;
                    sharedPreferences.edit().putBoolean("group_stick_"+Util.userid+"_"+group_id, true).commit();
                    if (session!=null){
                        session.setStick("1");
                        session.updateAll("id="+session.getId());
                    }
                }
                break;
            case R.id.group_mute: //群免打扰
                // Toggles from the switch's current state, then writes it into every group Session
                // row whose "to" matches this group, not just this user's row. Finally it
                // broadcasts Const.ACTION_ADDFRIEND.
                if (sw_mute.isChecked()){
                    sw_mute.setChecked(false);
                    sharedPreferences.edit().putBoolean("group_mute_"+Util.userid+"_"+group_id, false).commit();
                }else {
                    sw_mute.setChecked(true);
                    sharedPreferences.edit().putBoolean("group_mute_"+Util.userid+"_"+group_id, true).commit();
                }
                ContentValues cv=new ContentValues();
                cv.put("groupmute", sw_mute.isChecked());
                LitePal.updateAll(Session.class,cv , "is_group=1 and to= ?", group_id);
                Intent intent3=new Intent(Const.ACTION_ADDFRIEND);
                sendBroadcast(intent3);
                break;
            case R.id.group_address: //保存到通讯录
                // The preference changes at once, and the server request sends "1" to save or "0"
                // to remove. requestHandler never touches sw_address, so the new state stands
                // whatever the server answers.
                if (sw_address.isChecked()){
                    sw_address.setChecked(false);
                    sharedPreferences.edit().putBoolean("group_address_"+Util.userid+"_"+group_id,false).commit();
                    savetoContact("0");
                }else {
                    sw_address.setChecked(true);
                    sharedPreferences.edit().putBoolean("group_address_"+Util.userid+"_"+group_id,true).commit();
                    savetoContact("1");
                }
                break;
            case R.id.group_clear: //群消息定时清理
                // Only my_type "2" may change timed clearing. The new state is stored locally,
                // then announced through MessageUtil with "开" for on or "关" for off, together with
                // the sender's id, nickname and avatar.
                if (!"2".equals(my_type)){
                    currClickItem = R.id.group_clear;
                    showPopWindowTips("只有群主可以切换群消息定时清理开关。", "确定");
                }else if (sw_clear.isChecked()){
                    sw_clear.setChecked(false);
                    sharedPreferences.edit().putBoolean("group_clear_"+Util.userid+"_"+group_id,false).commit();
                    //发送到服务器
                    MessageUtil.messageRegularCleaningGroup("关", group_id, "", "",
                            "0", Util.userid, Util.nickname, Util.headpic);
                }else {
                    sw_clear.setChecked(true);
                    sharedPreferences.edit().putBoolean("group_clear_"+Util.userid+"_"+group_id,true).commit();

                    //发送到服务器
                    MessageUtil.messageRegularCleaningGroup("开", group_id, "", "",
                            "0", Util.userid, Util.nickname, Util.headpic);
                }
                break;
            case R.id.group_destroy: //阅后即焚
                // Roles "1" and "2" only. Turning this on also forces the screen switch and its
                // preference on, because the screen toggle refuses to turn off while this one is
                // on. Turning it off leaves the screen switch as it was.
                if (!"1".equals(my_type)&& !"2".equals(my_type)){
                    currClickItem = R.id.group_destroy;
                    showPopWindowTips("只有群管理员可以切换阅后即焚开关。", "确定");
                }else if (sw_destroy.isChecked()){ //关闭
                    sw_destroy.setChecked(false);
                    sharedPreferences.edit().putBoolean("group_destroy_"+Util.userid+"_"+group_id,false).commit();
                    //发送到服务器
                    MessageUtil.yueHouJiFenGroup("关", group_id, "", "",
                            "0", Util.userid, Util.nickname, Util.headpic);
                }else { //开启
                    sw_destroy.setChecked(true);
                    sw_screen.setChecked(true);
                    sharedPreferences.edit().putBoolean("group_destroy_"+Util.userid+"_"+group_id,true).commit();
                    sharedPreferences.edit().putBoolean("group_screen_"+Util.userid+"_"+group_id,true).commit();
                    //发送到服务器
                    MessageUtil.yueHouJiFenGroup("开", group_id, "", "",
                            "0", Util.userid, Util.nickname, Util.headpic);
                }
                // The ACTION_MSG_OPER broadcast goes out after every click on this row, including
                // a click refused with a tip.
                Intent intent2=new Intent(Const.ACTION_MSG_OPER);
                sendBroadcast(intent2);
                break;
            case R.id.group_screen: //截屏通知
                // Roles "1" and "2" only. While the destroy switch is checked, clicking a checked
                // screen switch does nothing and shows no tip, which keeps the pairing set up in
                // the destroy branch.
                if (!"1".equals(my_type)&& !"2".equals(my_type)){
                    currClickItem = R.id.group_screen;
                    showPopWindowTips("只有群管理员可以切换截屏通知开关。", "确定");
                }else if (sw_screen.isChecked()){
                    //判断阅后即焚开关，如果为true则开关不可关闭
                    if (!sw_destroy.isChecked()){
                        //如果为false才能关闭
                        sw_screen.setChecked(false);
                        sharedPreferences.edit().putBoolean("group_screen_"+Util.userid+"_"+group_id,false).commit();
                        //发送到服务器
                        MessageUtil.jiePingNoticeGroup("关", group_id, "", "",
                                "0", Util.userid, Util.nickname, Util.headpic);
                    }
                }else {
                    sw_screen.setChecked(true);
                    sharedPreferences.edit().putBoolean("group_screen_"+Util.userid+"_"+group_id,true).commit();
                    //发送到服务器
                    MessageUtil.jiePingNoticeGroup("开", group_id, "", "",
                            "0", Util.userid, Util.nickname, Util.headpic);
                }
                break;
            case R.id.group_complain://群投诉
                Intent intent4 = new Intent();
                intent4.setClass(mContext,Complain_main_01168.class);
                // manage_id is always "1" here, whatever the viewer's role.
                intent4.putExtra("manage_id", "1");
                intent4.putExtra("group_id", group_id);
                startActivity(intent4);
                break;
            case R.id.group_clear_chat_logs: //清理聊天记录
                // The item id is stored before the choice popup so that the
                // showPopWindowChoiceSure override can branch on it.
                currClickItem = R.id.group_clear_chat_logs;
                showPopWindowChoice("确定清除当前对话的历史记录？", "确定", "取消");
                break;
            case R.id.group_gonggao: //群公告
                LogDetect.send("01165-------群公告---公告内容:", mGonggao);
                // An empty notice opens the create screen, passing the empty notice text.
                // Otherwise the display screen also receives the publisher's photo, nickname and
                // time from the last reply.
                if ("".equals(mGonggao)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, Group_gonggao1_01168.class);
                    intent.putExtra("group_id", group_id);
                    intent.putExtra("user_type", user_type);
                    intent.putExtra("notice", notice);
                    LogDetect.send("01165-------群公告---跳转:", "不含有公告,至公告1");
                    startActivity(intent);
                } else{
                    Intent intent = new Intent();
                    intent.setClass(mContext, Group_gonggao3_01168.class);
                    intent.putExtra("group_id", group_id);
                    intent.putExtra("notice_photo", notice_photo);
                    intent.putExtra("notice_nickname", notice_nickname);
                    intent.putExtra("notice_time", notice_time);
                    intent.putExtra("notice", notice);
                    intent.putExtra("user_type", user_type);
                    LogDetect.send("01165-------群公告---跳转:", "已含有公告，跳转至公告2");
                    LogDetect.send("01165——进入公告：", "获取公告发布者头像信息--notice_photo:" + notice_photo + "昵称："
                            + notice_nickname + ",notic:" + notice + ",user_type:" + user_type);
                    startActivity(intent);
                }
                break;
            case R.id.group_search:
                // These three switches are not flipped on click. The click sends the opposite of
                // the current state ("1" when off, "0" when on), and requestHandler sets the
                // switch from the server's returned status.
                if (sw_search.isChecked()){
                    opensearch("0");
                }else {
                    opensearch("1");
                }
                break;
            case R.id.group_nolei:
                if (sw_nolei.isChecked()){
                    opennolei("0");
                }else {
                    opennolei("1");
                }
                break;
            case R.id.group_redp:
                if (sw_redp.isChecked()){
                    savemiaoqiang("0");
                }else {
                    savemiaoqiang("1");
                }
                break;
            default:
                break;

        }
    }
    /**
     * Builds the parameters as user id, group id and the "0"/"1" flag, then runs the request's
     * runnable on a new thread. requestHandler is passed in for the reply, so no UI work happens
     * here.
     */
    private void savetoContact(String savetype) {
        String mode = "setSaveGroup";
        String paramsMap[] = {Util.userid, group_id,savetype};
        UserThread_01168 userThread = new UserThread_01168(mode,paramsMap,requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }
    /**
     * Same pattern as savetoContact with mode "savemiaoqiang". Its switch is sw_redp.
     */
    private void savemiaoqiang(String savetype) {
        String mode = "savemiaoqiang";
        String paramsMap[] = {Util.userid, group_id,savetype};
        UserThread_01168 userThread = new UserThread_01168(mode,paramsMap,requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }
    /**
     * Same pattern with mode "opennolei". Its switch is sw_nolei.
     */
    private void opennolei(String savetype) {
        String mode = "opennolei";
        String paramsMap[] = {Util.userid, group_id,savetype};
        UserThread_01168 userThread = new UserThread_01168(mode,paramsMap,requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }
    /**
     * Same pattern with mode "opensearch". Its switch is sw_search.
     */
    private void opensearch(String savetype) {
        String mode = "opensearch";
        String paramsMap[] = {Util.userid, group_id,savetype};
        UserThread_01168 userThread = new UserThread_01168(mode,paramsMap,requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }
    //退群的方法
    private void quit() {
        // Sends only the user id and group id and changes no local data. The session and group
        // messages are deleted in requestHandler's what 225 case, and only after a status of "1".
        String mode = "signOutGroup";
        String paramsMap[] = {Util.userid, group_id};
        UserThread_01168 userThread = new UserThread_01168(mode,paramsMap,requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }

    private void init() {
        // Fetches the member list for this user and group. It runs on every onResume, so each
        // return to this screen rebuilds the grid from a fresh reply.
        String mode = "showGroupMembers";
        String paramsMap[] = {Util.userid, group_id};
        UserThread_01168 userThread = new UserThread_01168(mode,paramsMap,requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }

    private void initViews() {
        group_announcement = (TextView) findViewById(R.id.group_announcement);//群公告状态
        mGridView = (DemoGridView) findViewById(R.id.gridview); //获取到 GridView
        text_title = (TextView) findViewById(R.id.text_title);//查看群聊天数量
        LogDetect.send(LogDetect.DataType.specialType,"测试：","");

        back_new = (LinearLayout) findViewById(R.id.back_new);//页面返回
        text_name = (TextView) findViewById(R.id.text_name);//群名称显示

        // The lambda reads group_id when clicked, not when registered, so it uses whichever id is
        // current at click time.
        findViewById(R.id.group_chatting).setOnClickListener((v)->GroupChatRecordSearch01218.openAcitvity(this,group_id));//查找聊天内容显示

        group_gonggao = (RelativeLayout) findViewById(R.id.group_gonggao);//群公告1布局
        text_gonggao2 = (TextView) findViewById(R.id.text_gonggao2);//群公告3内容
        lin_gonggao = (LinearLayout) findViewById(R.id.lin_gonggao);//群公告2布局
        group_name = (RelativeLayout) findViewById(R.id.group_name);//群昵称
        group_message = (RelativeLayout) findViewById(R.id.group_message);//群消息
        group_qrcode = (RelativeLayout) findViewById(R.id.group_qrcode);//二维码

        group_gonggao = (RelativeLayout) findViewById(R.id.group_gonggao);//群公告
        group_manage = (RelativeLayout) findViewById(R.id.group_manage);//群管理

        group_stick = (LinearLayout) findViewById(R.id.group_stick); //群置顶
        group_mute = (LinearLayout) findViewById(R.id.group_mute); //群免打扰
        group_address = (LinearLayout) findViewById(R.id.group_address);//群保存到通讯录
        group_clear = (LinearLayout) findViewById(R.id.group_clear);//群消息定时清理
        group_destroy = (LinearLayout) findViewById(R.id.group_destroy);//群阅后即焚
        group_screen = (LinearLayout) findViewById(R.id.group_screen);//群截屏通知
        group_encryption = (LinearLayout) findViewById(R.id.group_encryption);//群聊端对端加密
        group_background = (LinearLayout) findViewById(R.id.group_background);//群聊设置聊天背景
        group_complain = (LinearLayout) findViewById(R.id.group_complain);//点击群投诉

        group_clear_chat_logs = (LinearLayout) findViewById(R.id.group_clear_chat_logs);//清空聊天记录

        // These rows register their listeners here rather than in initListener.
        // initGroupMemberData makes them visible only when Util.ismiaoqiang is true.
        group_redp=(LinearLayout)findViewById(R.id.group_redp);
        group_redp.setOnClickListener(this);  //秒抢红包开关
        sw_redp=(Switch)findViewById(R.id.sw_redp);
        group_nolei=(LinearLayout)findViewById(R.id.group_nolei);
        group_nolei.setOnClickListener(this);  //禁止加群开关
        sw_nolei=(Switch)findViewById(R.id.sw_nolei);
        group_search=(LinearLayout)findViewById(R.id.group_search);
        group_search.setOnClickListener(this);  //聊天搜索开关
        sw_search=(Switch)findViewById(R.id.sw_search);
        group_redpview=(LinearLayout)findViewById(R.id.group_redp);
        text_quit = (TextView) findViewById(R.id.text_quit);//点击退群

        text_message = (TextView) findViewById(R.id.text_message);//消息提醒


        sw_address = (Switch) findViewById(R.id.sw_address);
        sw_stick = (Switch) findViewById(R.id.sw_stick);
        sw_mute = (Switch) findViewById(R.id.sw_mute);
        sw_destroy = (Switch) findViewById(R.id.sw_destroy);
        sw_screen = (Switch) findViewById(R.id.sw_screen);
        sw_clear = (Switch) findViewById(R.id.sw_clear);

    }

    // 初始化群成员数据
    private void initGroupMemberData() {
        // Does nothing on a null or empty list, so such a reply leaves the screen as it was.
        // Otherwise the first entry supplies the role codes, flags, name, photo and notice, and a
        // new adapter is attached on every call.
        if ((list != null) && list.size() > 0) {
            // With 12 members, for example, the title reads "聊天详情(12)".
            text_title.setText("聊天详情" + "(" + list.size() + ")");
            text_message.setText(list.get(0).getName());
            mGridView.setAdapter(new GridAdapter(mContext, list));
            user_type = list.get(0).getUser_type();
            LogDetect.send(LogDetect.DataType.specialType,"群主权限管理----01165-------:获取用户权限:", list.get(0)
                    .getUser_type());
            LogDetect.send(LogDetect.DataType.specialType,"群主权限管理----01165-------:获取用户权限--user_type:", user_type);
            my_type = list.get(0).getUser_type();
            is_renzheng = list.get(0).getRenzheng();
            is_protect = list.get(0).getProtect();
            group_name_str = list.get(0).getGroup_name();
            group_photo_str = list.get(0).getUser_photo();
            // Any role other than "0" shows the management row.
            if(!"0".equals(list.get(0).getUser_type())) {
                group_manage.setVisibility(View.VISIBLE);  // 群管理：群主或管理员
            } else {
                group_manage.setVisibility(View.GONE); // 群管理：群成员
            }
            // The three server-backed switches appear only when Util.ismiaoqiang is set. Their
            // checked state comes from integer flags where 1 means on and any other value means
            // off.
            if (Util.ismiaoqiang){
                group_redp.setVisibility(View.VISIBLE);
                group_redpview.setVisibility(View.VISIBLE);
                group_nolei.setVisibility(View.VISIBLE);
                group_search.setVisibility(View.VISIBLE);
                if (list.get(0).getIs_openmiaoqiang()==1){
                    sw_redp.setChecked(true);
                }else {
                    sw_redp.setChecked(false);
                }
                if (list.get(0).getOpennolei()==1){
                    sw_nolei.setChecked(true);
                }else {
                    sw_nolei.setChecked(false);
                }
                if (list.get(0).getOpensearch()==1){
                    sw_search.setChecked(true);
                }else {
                    sw_search.setChecked(false);
                }
            }
            // The header shows the group name only when getMod_name returns "1". Otherwise it
            // shows the "未命名" placeholder.
            if ("1".equals(list.get(0).getMod_name())) {
                text_name.setText(list.get(0).getGroup_name());
            } else {
                text_name.setText("未命名");
            }
            //存值
            mGonggao = list.get(0).getNotice();
            LogDetect.send("获取公告----01165-------:mGonggao:", mGonggao);


            // An empty notice hides both notice views. A non-empty one shows its text and sets the
            // announcement status to "已设置".
            if ("".equals(list.get(0).getNotice())) {
                lin_gonggao.setVisibility(View.GONE);
                text_gonggao2.setVisibility(View.GONE);
            } else {
                lin_gonggao.setVisibility(View.VISIBLE);
                text_gonggao2.setVisibility(View.VISIBLE);
                text_gonggao2.setText(list.get(0).getNotice());
                group_announcement.setText("已设置");

            }
            LogDetect.send("获取群头像----01165-------:list.get(0).getNotice_photo():", list.get(0).getNotice_photo());
            notice_photo = list.get(0).getNotice_photo();
            LogDetect.send("获取群头像----01165-------:notice_photo:", notice_photo);
            notice_nickname = list.get(0).getNotice_nickname();
            notice_time = list.get(0).getNotice_time();
            notice = list.get(0).getNotice();
            str_group_name = list.get(0).getGroup_name();

            // Only "0" counts as not saved. Any other value, including null, turns the address
            // switch on.
            if ("0".equals(list.get(0).getIs_save_contact())){
                flag_address=false;
                sw_address.setChecked(false);
            }else {
                flag_address=true;
                sw_address.setChecked(true);
            }

            // Counts members whose grade is not "0": grades "2","1","0","0" give group_num "2".
            // The count is skipped when Util.userid is null, leaving group_num as it was.
            if (Util.userid != null) {
                int group_num_int = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (!"0".equals(list.get(i).getGrade())) {
                        group_num_int = group_num_int + 1;
                    }
                }
                group_num = "" + group_num_int;
                group_manage.setClickable(true);
            }
        }
    }


    /**
     * 页面重新显示时重新查询群成员数据以刷新页面
     */
    @Override
    public void onResume() {
        super.onResume();

        LogDetect.send(LogDetect.DataType.specialType, "XiaoxiFragment--onResume：","再次刷新页面");
        init();
    }

    public void showPopupspWindow1(View anchor) {
        // 加载布局
        LogDetect.send(LogDetect.DataType.specialType, "XiaoxiFragment中2--listAll：","进入showPopupspWindow1");
        // Inflates the confirm layout without a parent. Confirming dismisses the popup before
        // calling quit(), so the dim is restored by the dismiss listener while the request runs.
        View layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.xianliao_tanchu4_01168, null);
        TextView text_neirong=(TextView)layout.findViewById(R.id.text_neirong);
        TextView queding=(TextView) layout.findViewById(R.id.queding);
        TextView quxiao=(TextView) layout.findViewById(R.id.quxiao);
        text_neirong.setText("删除并退出后，将不再接收此群聊的新信息");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                quit();
            }
        });
        // 创建PopupWindow对象，指定宽度和高度
        mPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setFocusable(true);
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Dims the whole activity to 40% opacity while the popup is up. The dismiss listener
        // restores alpha 1 and clears the dim flag, so every way of closing the popup must go
        // through dismiss.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // The popup is given a background drawable, which PopupWindow needs on older platform
        // versions for outside touches to close it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int i= manager.getDefaultDisplay().getWidth()/2 - (mPopWindow.getWidth()) / 2;
        // 设置显示位置
        mPopWindow.showAtLocation(anchor, Gravity.CENTER,0,0);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp=getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void showPopWindowChoiceSure() {
        // Branches on currClickItem, which onClick sets just before the choice popup. Only the
        // clear-history item has an action: it clears this group's session for the current user,
        // with the same "1" first argument that deleteSession receives.
        switch (currClickItem){
            case R.id.group_clear_chat_logs: //清空聊天记录
                MessageUtil.cleanSession("1", group_id, Util.userid);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Returns the current group name under "TEXT" with RESULT_OK only once a non-empty member
        // list has arrived. The extra goes on the intent field, which is the launching intent
        // unless the remove-member cell has replaced it.
        if (list!=null&&list.size()>0){
            intent.putExtra("TEXT",list.get(0).getGroup_name());
            setResult(RESULT_OK,intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code values 206 and 207. 206 sets the message row from
        // "chat_name", and 207 copies the protection and certification flags back, so the next
        // getCount uses the returned is_renzheng.
        switch (resultCode){
            case 206:
                text_message.setText(data.getStringExtra("chat_name"));
                break;
            case 207:
                is_protect = data.getStringExtra("is_protect");
                is_renzheng = data.getStringExtra("is_renzheng");
        }
    }

    /**
     * 群管理内部类适配器
     */
    private class GridAdapter extends BaseAdapter {
        /**
         * Keeps its own reference to the list passed in; updateListView can swap that reference
         * without touching the activity's list field.
         */
        private List<Member_01168> list;
        Context context;
        public GridAdapter(Context context, List<Member_01168> list) {
            this.list = list;
            this.context = context;
        }


        @Override
        public int getCount() {
            // Recomputes isCreated from my_type on every call. Managers ("1" or "2") get two extra
            // cells, plus and minus. Other viewers get one plus cell unless is_renzheng is "1",
            // which leaves only members. With 5 members, for example: a manager sees 7 cells, a
            // member with "0" sees 6, and a member with "1" sees 5.
            if (my_type != null) {
                if (("1").equals(my_type) || ("2").equals(my_type)) {
                    isCreated = true;
                } else {
                    isCreated = false;
                }
            }
            return isCreated ? list.size() + 2 : is_renzheng != null && is_renzheng.equals("1") ?
                    list.size() : list.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.social_chatsetting_gridview_item, parent, false);
            }
            SelectableRoundedImageView iv_avatar = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_avatar);
            TextView tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            ImageView badge_delete = (ImageView) convertView.findViewById(R.id.badge_delete);
            TextView text_guanliyuan = (TextView)convertView.findViewById(R.id.text_guanliyuan);
            TextView text_qunzhu = (TextView)convertView.findViewById(R.id.text_qunzhu);
            // getCount() is evaluated before isCreated is read, so the flag matches the current
            // my_type. For managers the last cell is the minus cell, which opens member removal
            // for any role other than "0".
            if (position == getCount() - 1 && isCreated) {
                //添加"减号"
                badge_delete.setVisibility(View.GONE);
                iv_avatar.setImageResource(R.drawable.icon_btn_deleteperson);
                iv_avatar.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogDetect.send(LogDetect.DataType.specialType,"群主权限管理----01165-------:获得传值结果:", user_type);
                        if("0".equals(user_type)){
                            Toast.makeText(GroupDetailActivity.this,"非群主或管理员,不可删除群成员",Toast.LENGTH_SHORT).show();
                        } else {
                            intent = new Intent();
                            intent.setClass(GroupDetailActivity.this, SelectFriendsActivity.class);
                            intent.putExtra("group_id", group_id);
                            intent.putExtra("group_type", "member_del");
                            startActivity(intent);
                        }
                    }
                });

            } else if ((isCreated && position == getCount() - 2) || (!isCreated && position == getCount() - 1)  //添加"加号"
            && ("0").equals(is_renzheng)) {
                iv_avatar.setImageResource(R.drawable.jy_drltsz_btn_addperson);
                iv_avatar.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GroupDetailActivity.this, ContactListGroupActivity_01202.class);
                        intent.putExtra("selected_tips", "确定");
                        intent.putExtra("exceeding_tips", "本次邀请人数已超过上限");
                        intent.putExtra("groupid", group_id);
                        intent.putExtra("maxselectsize", "20");
                        intent.putExtra("selected_tips", "确定");
                        startActivity(intent);

                    }
                });

            } else {
                // Member cells index the list directly by position; this works because the extra
                // cells always come after all members.
                Member_01168 bean = list.get(position);
                tv_username.setText(bean.getNickname());
                // Grade "2" shows the qunzhu label, "1" the guanliyuan label, and anything else
                // neither. Both labels are set on every bind because convertView may be a recycled
                // cell showing another member.
                if(("2").equals(bean.getGrade())) {
                    text_qunzhu.setVisibility(View.VISIBLE);
                    text_guanliyuan.setVisibility(View.GONE);
                } else if(("1").equals(bean.getGrade())) {
                    text_guanliyuan.setVisibility(View.VISIBLE);
                    text_qunzhu.setVisibility(View.GONE);
                }else{
                    text_qunzhu.setVisibility(View.GONE);
                    text_guanliyuan.setVisibility(View.GONE);
                }
                if (bean.getPhoto().contains("http://")) {
                    ImageLoader.getInstance().displayImage("" + bean.getPhoto(), iv_avatar, options);
                } else {
                    ImageLoader.getInstance().displayImage(Util.url + "/img/imgheadpic/" + bean.getPhoto(), iv_avatar, options);
                }

                // The member is stored as the view's tag and read back in the listener. A click
                // therefore opens the profile of whichever member this cell currently shows, with
                // source "群聊".
                iv_avatar.setTag(bean);
                iv_avatar.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Member_01168 bean = (Member_01168) v.getTag();
                        Intent intent = new Intent(GroupDetailActivity.this, His_Details_01165.class);
                        intent.putExtra("friends_id", bean.getUser_id());
                        intent.putExtra("source_type", "群聊");
                        startActivity(intent);
                    }
                });
            }

            return convertView;
        }

        /**
         * Swaps in a new list and redraws. getCount then re-derives the extra cells from the new
         * size.
         */
        public void updateListView(List<Member_01168> list) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * 接收阅后即焚、截屏通知设置变化的广播
     */
    private class MsgOperReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads only the "ChatSet" extra from the broadcast and re-reads the new state from
            // preferences. The sender must therefore write the preference before broadcasting, or
            // the switch keeps its old state.
            String chatSet = intent.getStringExtra("ChatSet");
            if ("YueHouJiFen".equals(chatSet)) {
                flag_destroy=sharedPreferences.getBoolean("group_destroy_" + Util.userid + "_"+ group_id,false);
                if (flag_destroy){
                    sw_destroy.setChecked(true);
                }else {
                    sw_destroy.setChecked(false);
                }
            }
            if ("JiePingNotice".equals(chatSet)) {
                flag_screen =sharedPreferences.getBoolean("group_screen_" + Util.userid + "_" + group_id, false);
                if (flag_screen){
                    sw_screen.setChecked(true);
                }else {
                    sw_screen.setChecked(false);
                }
            }
        }
    }



    /**
     * 接收到消息后的回掉方法
     */
    @SuppressLint("HandlerLeak")
    private Handler requestHandler = new Handler() {
        //重写消息处理方法
        public void handleMessage(Message msg) {
            // Created while the activity is constructed, so it runs on that thread's looper and
            // may touch views when request threads post replies. Each case assumes msg.obj has the
            // type it casts to.
            String json;
            Intent intent1;
            switch (msg.what) {
                case 213://查询群成员
                    // The reply replaces list wholesale, and initGroupMemberData rebuilds the
                    // screen from it.
                    list = (ArrayList<Member_01168>)msg.obj;
                    initGroupMemberData();
                    break;
                case 225://退出群聊
                    json = (String) msg.obj;
                    JSONObject jsonObject = null;
                    try {
                        // Only status "1" counts as success: the local session and this group's
                        // GroupMsg rows are deleted, the caller receives "EXIT" = "exit" with
                        // RESULT_OK, and the screen closes. A parse error is only printed and
                        // leaves the screen open with no message.
                        jsonObject = new JSONObject(json);
                        String result = jsonObject.getString("status");
                        if ("1".equals(result)) {
                            //删除Session
                            MessageUtil.deleteSession("1", group_id, Util.userid);
                            LitePal.deleteAll(GroupMsg.class, "groupId = ?", group_id);
                            //退群成功，本地数据库中的聊天会话记录删除，
                            intent1=new Intent();
                            intent1.putExtra("EXIT","exit");
                            setResult(RESULT_OK,intent1); //设置返回数据
                            GroupDetailActivity.this.finish();
                        }else{
                            Toast.makeText(GroupDetailActivity.this, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 2031:
                    String res=(String)msg.obj;
                    // Parsed with fastjson, unlike the org.json parsing in the case above. Only
                    // success "1" shows a toast; any other value is silent.
                    com.alibaba.fastjson.JSONObject jsonObject1= com.alibaba.fastjson.JSONObject.parseObject(res);
                    String success=jsonObject1.getString("success");
                    if ("1".equals(success)) {
                        Toast.makeText(GroupDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2040:   //红包  true开启
                    String resrp=(String)msg.obj;
                    com.alibaba.fastjson.JSONObject jsonObjectrp= com.alibaba.fastjson.JSONObject.parseObject(resrp);
                    // The switch follows the server's status, "1" on and anything else off, so it
                    // shows the stored state rather than the requested one. Both branches show the
                    // same toast text.
                    String redPacketStatus=jsonObjectrp.getString("status");
                    if ("1".equals(redPacketStatus)) {
                        Toast.makeText(GroupDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        sw_redp.setChecked(true);
                    }else {
                        Toast.makeText(GroupDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        sw_redp.setChecked(false);
                    }
                    break;
                case 2041:   //禁止加群  true开启
                    String resrp1=(String)msg.obj;
                    com.alibaba.fastjson.JSONObject jsonObjectrp1= com.alibaba.fastjson.JSONObject.parseObject(resrp1);
                    // Same rule as the case above, applied to sw_nolei.
                    String joinBanStatus=jsonObjectrp1.getString("status");
                    if ("1".equals(joinBanStatus)) {
                        Toast.makeText(GroupDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        sw_nolei.setChecked(true);
                    }else {
                        Toast.makeText(GroupDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        sw_nolei.setChecked(false);
                    }
                    break;
                case 2042:   //聊天搜索  true开启
                    String resrp12=(String)msg.obj;
                    com.alibaba.fastjson.JSONObject jsonObjectrp12= com.alibaba.fastjson.JSONObject.parseObject(resrp12);
                    // Same rule again, applied to sw_search.
                    String searchStatus=jsonObjectrp12.getString("status");
                    if ("1".equals(searchStatus)) {
                        Toast.makeText(GroupDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        sw_search.setChecked(true);
                    }else {
                        Toast.makeText(GroupDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        sw_search.setChecked(false);
                    }
                    break;


            }
        }
    };
}
