/*
 * Shows the settings page for a one-to-one chat with the user whose id arrives as the "puser_id"
 * extra, and stores each setting per pair of users. initUI finds the views, initListener attaches
 * clicks, and initData fills the header. initData also reads the pin flag from the local Session
 * row and the mute, destroy and screen flags from the "chatSet" preferences, then registers a
 * receiver for "com.android.chat.set". Clicks flip a switch and write the matching preference; the
 * destroy and screen rows also call MessageUtil. Several paths then broadcast
 * "com.android.qq.msgoper", and the receiver is removed in onDestroy.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.im.smack.SmackManager;
import com.net.juyou.redirect.resolverA.openfire.core.Utils;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.Chat;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.ChatManager;
import org.jivesoftware.smack.SmackException;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.net.juyou.redirect.resolverB.uiface.BaseActivity;
import com.net.juyou.redirect.resolverB.uiface.ContactListGroupActivity_01202;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.litepal.LitePal;

public class a_ActivityChat_detail_01196 extends BaseActivity implements View.OnClickListener {

    private LinearLayout back_new,group_stick, group_mute, group_destroy, group_screen, group_clear_chat_logs, group_complain,add_ka;
    private ImageView iv_onetogroup;
    /**
     * The first Session row by id for messages from YOU to the current user, or null when none
     * exists; pinning writes back to it.
     */
    private Session session;
    private Switch sw_stick, sw_mute, sw_destroy, sw_screen;
    private Context context;
    private SelectableRoundedImageView userphoto;
    private TextView username;
    /**
     * YOU is the other user's id, and name and logo are their nickname and photo address. All
     * three are read from the launching intent and reused in every MessageUtil call.
     */
    private String YOU, name, logo;
    /**
     * Cached switch states. flag_stick drives the pin toggle, while the mute, destroy and screen
     * clicks read the switches instead; flag_destroy and flag_screen are refreshed only by the
     * receiver.
     */
    private boolean flag_stick, flag_mute, flag_destroy, flag_screen;
    private MsgOperReciver msgOperReciver;
    private DisplayImageOptions options;
    /**
     * Timestamp format for the open_ message builders; it is created at the end of initData, so
     * those builders need initData to have run.
     */
    private SimpleDateFormat sd;
    private SharedPreferences sharedPreferences;
    private Intent intent;
    private String message = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.a_activity_chat_detail_01196);
        back_new = (LinearLayout)this.findViewById(R.id.back_new);
		userphoto = (SelectableRoundedImageView) this.findViewById(R.id.userphoto);
		username = (TextView)this.findViewById(R.id.username);
        iv_onetogroup = (ImageView) this.findViewById(R.id.iv_onetogroup);
        group_stick = (LinearLayout) this.findViewById(R.id.group_stick);
        sw_stick = (Switch) this.findViewById(R.id.sw_stick);
        group_mute = (LinearLayout) this.findViewById(R.id.group_mute);
        sw_mute = (Switch) this.findViewById(R.id.sw_mute);
        group_destroy = (LinearLayout) this.findViewById(R.id.group_destroy);
        sw_destroy = (Switch) this.findViewById(R.id.sw_destroy);
        group_screen = (LinearLayout) this.findViewById(R.id.group_screen);
        sw_screen = (Switch) this.findViewById(R.id.sw_screen);
        group_clear_chat_logs = (LinearLayout) this.findViewById(R.id.group_clear_chat_logs);
        group_complain = (LinearLayout) this.findViewById(R.id.group_complain);

    }

    @Override
    protected void initListener() {

        back_new.setOnClickListener(this);
        userphoto.setOnClickListener(this);
        iv_onetogroup.setOnClickListener(this);
        group_stick.setOnClickListener(this);
        group_mute.setOnClickListener(this);
        group_destroy.setOnClickListener(this);
        group_screen.setOnClickListener(this);
        group_clear_chat_logs.setOnClickListener(this);
        group_complain.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        context = this;
        YOU = getIntent().getStringExtra("puser_id");
        name = getIntent().getStringExtra("pnick_name");
        logo = getIntent().getStringExtra("puser_photo");
        // Caches the photo in memory and on disk and shows the default avatar while it loads;
        // RGB_565 uses two bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.nim_avatar_default)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build(); 
        username.setText(name);
        ImageLoader.getInstance().displayImage(logo, userphoto, options);
        sharedPreferences = getSharedPreferences("chatSet", MODE_PRIVATE);
        session = LitePal.order("id").where("from=? and to=? and is_group=0", YOU, Util.userid)
                .findFirst(Session.class);
        // Preference keys follow "<kind>_<own id>_<other id>". For example, own id "7" and YOU
        // "42" give "mute_7_42", so each pair has its own settings and the reverse pair
        // "mute_42_7" is separate.
        flag_stick = sharedPreferences.getBoolean("stick_" + Util.userid + "_" + YOU, false);
        flag_mute = sharedPreferences.getBoolean("mute_" + Util.userid + "_" + YOU, false);
        flag_destroy = sharedPreferences.getBoolean("destroy_" + Util.userid + "_" + YOU, false);
        flag_screen = sharedPreferences.getBoolean("screen_" + Util.userid + "_" + YOU, false);
        msgOperReciver = new MsgOperReciver();
        IntentFilter intentFilter1 = new IntentFilter(Const.CHAT_SET);
        // Registered on this activity and paired with unregisterReceiver in onDestroy; without
        // that call the receiver would leak after the page closes.
        context.registerReceiver(msgOperReciver, intentFilter1);

        // The pin state comes from the Session row when there is one: a stick of "1" turns the
        // switch on and any other value leaves it off. With no row, the saved "stick_..."
        // preference decides.
        if (session != null) {
            if ("1".equals(session.getStick())) {
                flag_stick = true;
                sw_stick.setChecked(true);
            } else {
                flag_stick = false;
            }
        } else {
            sw_stick.setChecked(flag_stick);
        }
        if (flag_mute) {
            sw_mute.setChecked(true);
        }
        if (flag_destroy) {
            sw_destroy.setChecked(true);
        }
        if (flag_screen) {
            sw_screen.setChecked(true);
        }

        sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_new:
                finish();
                break;
           
            // Opens the contact picker to turn this chat into a group, with groupid "0", the
            // current partner as otherid and at most 20 picks, then closes this page.
            case R.id.iv_onetogroup:
                intent = new Intent(a_ActivityChat_detail_01196.this, ContactListGroupActivity_01202.class);
                intent.putExtra("selected_tips", "确定");
                intent.putExtra("exceeding_tips", "本次邀请人数已超过上限");
                intent.putExtra("groupid", "0");
                intent.putExtra("otherid", YOU);
                intent.putExtra("maxselectsize", "20");
                intent.putExtra("selected_tips", "确定");
                startActivity(intent);
                finish();
                break;
            case R.id.group_stick:
                // Decides from flag_stick rather than the switch, then keeps flag, switch,
                // preference and Session row in step; without a row only the preference changes.
                if (flag_stick) {
                    sw_stick.setChecked(false);
                    flag_stick = false;
                    sharedPreferences.edit().putBoolean("stick_" + Util.userid + "_" + YOU, false).commit();
                    if (session != null) {
                        session.setStick("0");
                        // updateAll with "id=<row id>" limits the write to this one row.
                        session.updateAll("id=" + session.getId());
                    }

                } else {
                    sw_stick.setChecked(true);
                    flag_stick = true;
                    sharedPreferences.edit().putBoolean("stick_" + Util.userid + "_" + YOU, true).commit();
                    if (session != null) {
                        session.setStick("1");
                        session.updateAll("id=" + session.getId());
                    }
                }
                break;
            case R.id.group_mute:
                // Toggles by the switch's current state and stores the new value under "mute_...";
                // no MessageUtil call or broadcast follows.
                if (sw_mute.isChecked()) {
                    sw_mute.setChecked(false);
                    sharedPreferences.edit().putBoolean("mute_" + Util.userid + "_" + YOU, false).commit();
                } else {
                    sw_mute.setChecked(true);
                    sharedPreferences.edit().putBoolean("mute_" + Util.userid + "_" + YOU, true).commit();
                }
                break;
            case R.id.group_destroy:

                if (sw_destroy.isChecked()) {
                    sw_destroy.setChecked(false);
                    sharedPreferences.edit().putBoolean("destroy_" + Util.userid + "_" + YOU, false).commit();
                    MessageUtil.yueHouJiFen("关",YOU,name,logo,"0",Util.userid,Util.nickname,Util.headpic);
                } else {
                    // Turning destroy on also forces screen on, in both the switch and the
                    // preference, so destroy on always implies screen on; turning destroy off
                    // leaves screen as it is.
                    sw_destroy.setChecked(true);
                    sw_screen.setChecked(true);
                    sharedPreferences.edit().putBoolean("destroy_" + Util.userid + "_" + YOU, true).commit();
                    sharedPreferences.edit().putBoolean("screen_" + Util.userid + "_" + YOU, true).commit();
                    MessageUtil.yueHouJiFen("开",YOU,name,logo,"0",Util.userid,Util.nickname,Util.headpic);
                }
                // Sent after either branch so screens listening on this action can reload.
                Intent intent = new Intent(Const.ACTION_MSG_OPER);
                sendBroadcast(intent);
                break;
            case R.id.group_screen:

                if (sw_screen.isChecked()) {
                    // While destroy is on, screen cannot be turned off: the tap changes nothing,
                    // yet the broadcast below still goes out.
                    if (!sw_destroy.isChecked()) {
                        sw_screen.setChecked(false);
                        sharedPreferences.edit().putBoolean("screen_" + Util.userid + "_" + YOU, false).commit();
                        MessageUtil.jiePingNotice("关",YOU,name,logo,"0",Util.userid,Util.nickname,Util.headpic);
                    }
                } else {
                    sw_screen.setChecked(true);
                    sharedPreferences.edit().putBoolean("screen_" + Util.userid + "_" + YOU, true).commit();
                    MessageUtil.jiePingNotice("开",YOU,name,logo,"0",Util.userid,Util.nickname,Util.headpic);
                }
                Intent intent2 = new Intent(Const.ACTION_MSG_OPER);
                sendBroadcast(intent2);
                break;
            case R.id.group_clear_chat_logs:
                // currClickItem records which row asked, so showPopWindowChoiceSure knows what to
                // do once the dialog is confirmed.
                currClickItem = R.id.group_clear_chat_logs;
                showPopWindowChoice("确定清除当前对话的历史记录？", "确定", "取消");
                break;
            case R.id.group_complain:
                // The complaint screen gets "0" as manage_id and the partner's id under the
                // "group_id" key.
                String tousu = "0";
                Intent it = new Intent();
                it.setClass(this, Complain_main_01168.class);

                it.putExtra("manage_id", tousu);
                it.putExtra("group_id", YOU);
                startActivity(it);
                break;
        }
    }

    @Override
    protected void showPopWindowChoiceSure() {
        // Only the clear-history row is handled. cleanSession gets "0" as its first argument, like
        // the other one-to-one MessageUtil calls, and the broadcast then lets listeners refresh.
        switch (currClickItem) {
            case R.id.group_clear_chat_logs:
                MessageUtil.cleanSession("0",YOU,Util.userid);

                Intent intent = new Intent(Const.ACTION_MSG_OPER);
                sendBroadcast(intent);
                break;
        }
    }

    private void open_yuehoujifen(String str) {// str = 开  // str = 关
        // Joins five fields with 卍: state (开 or 关), the tag, the current time as yyyy-MM-dd
        // HH:mm:ss, own nickname and own photo. A switch-on message reads
        // 开卍YueHouJiFen卍<time>卍<nickname>卍<headpic>.
        message = str+"卍YueHouJiFen卍" + sd.format(new Date())+"卍"
                +Util.nickname+"卍"+Util.headpic;
        send_openfire(message);
    }

    private void open_jiepingtongzhi(String str) {// str = 开  // str = 关
        // Same five-field layout as open_yuehoujifen, with the JiePingNotice tag.
        message = str+"卍JiePingNotice卍" + sd.format(new Date())+"卍"
                +Util.nickname+"卍"+Util.headpic;
        send_openfire(message);
    }

    /**
     * Fills a Msg and a Session only for the "YueHouJiFen" id. "开" gives the switched-on text,
     * with "[阅后即焚]" as session content; anything else gives the switched-off text for both. Both
     * get notification type "1", and other ids leave both objects empty.
     */
    private void chatSetSave(String notificationObjectId, String where) {// 设置单聊阅后即焚
        Msg msg = new Msg();
        Session session = new Session();
        if ("YueHouJiFen".equals(notificationObjectId)) {
            if ("开".equals(where)) {
                msg.setContent("你开启了“阅后即焚”");
                session.setContent("[阅后即焚]");
                boolean e = sharedPreferences.getBoolean("destroy_" + Util.userid + "_" + YOU, true);
            } else {
                msg.setContent("你关闭了“阅后即焚”");
                session.setContent("你关闭了“阅后即焚”");
                boolean e = sharedPreferences.getBoolean("destroy_" + Util.userid + "_" + YOU, false);
            }
            msg.setNotificationType("1");
            session.setNotificationType("1");
        }
    }

    private class MsgOperReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "ChatSet" names which setting changed. That switch is redrawn from its stored
            // preference, so it matches whatever was written before the broadcast; unknown values
            // are ignored.
            String chatSet = intent.getStringExtra("ChatSet");
            if ("YueHouJiFen".equals(chatSet)) {
                flag_destroy = sharedPreferences.getBoolean("destroy_" + Util.userid + "_" + YOU, false);
                if (flag_destroy) {
                    sw_destroy.setChecked(true);

                } else {
                    sw_destroy.setChecked(false);
                }
            }

            if ("JiePingNotice".equals(chatSet)) {
                flag_screen = sharedPreferences.getBoolean("screen_" + Util.userid + "_" + YOU, false);
                if (flag_screen) {
                    sw_screen.setChecked(true);

                } else {
                    sw_screen.setChecked(false);
                }
            }
        }
    }

    private void send_openfire(final String str) {
        // Runs the XMPP call off the UI thread so the screen is not blocked while it works.
        new Thread(new Runnable() {
            public void run() {
                try {
                    sendMessage(Utils.xmppConnection, str, YOU);
                } catch (XMPPException | SmackException.NotConnectedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void sendMessage(XMPPTCPConnection mXMPPConnection, String str, String to) throws XMPPException, SmackException.NotConnectedException {
        if (mXMPPConnection != null && !mXMPPConnection.isConnected()) {
        }
        ChatManager chatmanager = Utils.xmppchatmanager;
        String partnerJid = YOU + "@" + SmackManager.SERVICE_NAME;
        // A null listener means incoming messages on this chat get no callback here; the log line
        // only marks that a Chat object was returned.
        Chat chat = chatmanager.createChat(partnerJid, null);
        if (chat != null) {
            Log.e("jj", "发送成功");
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in initData before the activity is torn down.
        unregisterReceiver(msgOperReciver);
        super.onDestroy();
    }
}
