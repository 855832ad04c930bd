/*
 * The chat screen: one-to-one (is_group "0"), group (is_group "1") and the assistant / customer
 * service account (Const.ZS_ID, an ordinary one-to-one chat). Callers pass "id" (the other user,
 * or the group id), "nickname", "photo" and "is_group". The history comes from the local LitePal
 * store (Msg for one-to-one, GroupMsg for groups) and is shown through ChatAdapter /
 * ChatAdapterGroup. Sending goes through MessageUtil, which saves the row, updates the session and
 * sends it; the row is added to the list at once. Screens that send for this chat (red packets,
 * favourites) and the IM listeners announce new rows with the NEW_MSG_NOTICE / NEW_MSG_GROUP
 * broadcasts, and the list is then read again from the store. While the screen is in front,
 * openfire.util.Util.currentfrom holds the chat's id, so the listeners store its incoming
 * messages as read.
 */
package com.net.juyou.redirect.resolverA.openfire.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.core.NetworkJSONProcessing;
import com.net.juyou.redirect.resolverA.core.UsersManage_01168;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface3.UploadFileTask_new01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.ChatAdapterGroup;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.core.Utils;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import com.net.juyou.redirect.resolverA.openfire.interface4.AudioRecoderUtils;
import com.net.juyou.redirect.resolverA.openfire.interface4.ChatAdapter;
import com.net.juyou.redirect.resolverA.openfire.interface4.ExpressionUtil;
import com.net.juyou.redirect.resolverA.openfire.util.FileUploadListener;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverA.openfire.util.VODUploadManager;
import com.net.juyou.redirect.resolverA.uiface.ChatMsgMyCollection01218;
import com.net.juyou.redirect.resolverA.uiface.Red_packet_01168;
import com.net.juyou.redirect.resolverA.uiface.Red_packet_Group_01168;
import com.net.juyou.redirect.resolverA.uiface.Red_packet_fromlook_01168;
import com.net.juyou.redirect.resolverA.uiface.SendMingPianMemberSelected01218;
import com.net.juyou.redirect.resolverA.uiface.a_ActivityChat_detail_01196;
import com.net.juyou.redirect.resolverB.uiface.GroupAtPersonActivity_01202;
import com.net.juyou.redirect.resolverB.uiface.GroupDetailActivity;
import com.net.juyou.redirect.resolverC.getset.CollectionInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalteren.recordermanager.record.RecorderManagerFactory;
import com.zalteren.recordermanager.record.RecorderManagerable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class ChatActivity_KF_01196 extends Activity implements View.OnClickListener {

    private static final int REQUEST_IMG = 1;
    private static final int REQUEST_VIDEO = 2;
    private static final int REQUEST_CARD = 3;
    private static final int REQUEST_AT = 4;
    private static final int REQUEST_GROUP_DETAIL = 5;

    /**
     * The other user's id in a one-to-one chat, the group id in a group chat.
     */
    private String YOU = "", name = "", logo = "", is_group = "0";
    private boolean isGroup;
    /**
     * "1" when burn-after-reading is on for this chat (preference destroy_ / group_destroy_), passed
     * to every MessageUtil send as burned.
     */
    private String burned = "0";
    /**
     * My role in the group from showGroupMembers (my own row first): "2" owner, "1" admin, "0" member.
     */
    private String myType = "0";
    private SharedPreferences sharedPreferences;

    private List<Msg> list = new ArrayList<Msg>();
    private List<GroupMsg> listgroup = new ArrayList<GroupMsg>();
    private ChatAdapter adapter;
    private ChatAdapterGroup adapterGroup;

    private LinearLayout back_new, ll_chat_more;
    private TextView tv_chat_title, tv_chat_set, tv_chat_voice_switch, tv_chat_voice_press, tv_chat_emoji,
            tv_chat_more, tv_chat_send;
    private EditText et_chat_input;
    private ListView lv_chat;
    private GridView gv_chat_emoji;
    private ImageView iv_chat_bg;

    /**
     * Member ids picked through @ in a group; sent as the "id卍id卍卍" prefix of the next text.
     */
    private List<String> atUids = new ArrayList<String>();
    /**
     * Whether "is typing" was sent to the other user and not yet withdrawn.
     */
    private boolean inputSent = false;

    private RecorderManagerable recorder;
    private File voiceFile;
    private long voiceStart = 0;

    private LocationClient locationClient;
    private MsgReceiver msgReceiver;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Voice playback frames from the adapters (incoming 3, 4, 5; outgoing 0, 1, 2);
                // 2 and 5 also end a clip, then the rows are drawn again so the played dot goes.
                case 2:
                case 5:
                    refreshAdapter();
                    break;
                case 101://图片上传完成
                    String imgurl = (String) msg.obj;
                    if (!imgurl.contains("http")) {
                        imgurl = Util.url + "/img/imgheadpic/" + imgurl;
                    }
                    if (isGroup) {
                        listgroup.add(MessageUtil.sendMsgImgGroup(new String[]{imgurl}, YOU, name, logo, burned,
                                Util.userid, Util.nickname, Util.headpic));
                    } else {
                        list.add(MessageUtil.sendMsgImg(new String[]{imgurl}, YOU, name, logo, burned,
                                Util.userid, Util.nickname, Util.headpic));
                    }
                    refreshAdapter();
                    break;
                case 102://聊天背景, as ToChatWithBackGround01218 reads it
                    String bg = (String) msg.obj;
                    List<Map<String, String>> bgs = bg == null || "".equals(bg) ? null : new NetworkJSONProcessing(bg).getJsonToListNonMvpBackGroundImage();
                    if (bgs != null && !bgs.isEmpty()) {
                        String bgUrl = bgs.get(0).get("picture_url");
                        ImageLoader.getInstance().displayImage(bgUrl.contains("http") ? bgUrl : Util.url + "/img/imgheadpic/" + bgUrl, iv_chat_bg);
                    }
                    break;
                case 213://群成员，本人在首位
                    ArrayList<Member_01168> members = (ArrayList<Member_01168>) msg.obj;
                    if (members != null && !members.isEmpty()) {
                        myType = members.get(0).getUser_type();
                    }
                    break;
                case 234://单聊抢红包结果
                    adapter.dismiss();
                    grabbed((ArrayList<Member_01168>) msg.obj);
                    break;
                case 235://群聊抢红包结果
                    adapterGroup.dismisses();
                    grabbedGroup((ArrayList<Member_01168>) msg.obj);
                    break;
                case 236://群红包状态
                    String json = (String) msg.obj;
                    LogDetect.send("01196---群红包状态---json:", json);
                    try {
                        adapterGroup.tijiao(new JSONObject(json).getString("status"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_chat_kf_01196);

        Intent intent = getIntent();
        YOU = intent.getStringExtra("id");
        name = intent.getStringExtra("nickname");
        logo = intent.getStringExtra("photo");
        is_group = intent.getStringExtra("is_group");
        // The adapters call logo.contains, so a caller without a photo gets an empty one.
        if (logo == null) {
            logo = "";
        }
        isGroup = "1".equals(is_group);
        sharedPreferences = getSharedPreferences("chatSet", MODE_PRIVATE);
        loadBurned();

        back_new = (LinearLayout) findViewById(R.id.back_new);
        ll_chat_more = (LinearLayout) findViewById(R.id.ll_chat_more);
        tv_chat_title = (TextView) findViewById(R.id.tv_chat_title);
        tv_chat_set = (TextView) findViewById(R.id.tv_chat_set);
        tv_chat_voice_switch = (TextView) findViewById(R.id.tv_chat_voice_switch);
        tv_chat_voice_press = (TextView) findViewById(R.id.tv_chat_voice_press);
        tv_chat_emoji = (TextView) findViewById(R.id.tv_chat_emoji);
        tv_chat_more = (TextView) findViewById(R.id.tv_chat_more);
        tv_chat_send = (TextView) findViewById(R.id.tv_chat_send);
        et_chat_input = (EditText) findViewById(R.id.et_chat_input);
        lv_chat = (ListView) findViewById(R.id.lv_chat);
        gv_chat_emoji = (GridView) findViewById(R.id.gv_chat_emoji);
        iv_chat_bg = (ImageView) findViewById(R.id.iv_chat_bg);

        tv_chat_title.setText(name);
        back_new.setOnClickListener(this);
        tv_chat_set.setOnClickListener(this);
        tv_chat_voice_switch.setOnClickListener(this);
        tv_chat_emoji.setOnClickListener(this);
        tv_chat_more.setOnClickListener(this);
        tv_chat_send.setOnClickListener(this);
        findViewById(R.id.tv_more_img).setOnClickListener(this);
        findViewById(R.id.tv_more_video).setOnClickListener(this);
        findViewById(R.id.tv_more_location).setOnClickListener(this);
        findViewById(R.id.tv_more_card).setOnClickListener(this);
        findViewById(R.id.tv_more_redpacket).setOnClickListener(this);
        findViewById(R.id.tv_more_collection).setOnClickListener(this);
        findViewById(R.id.tv_more_voicecall).setOnClickListener(this);
        findViewById(R.id.tv_more_poke).setOnClickListener(this);
        if (isGroup) {
            // Voice calls and pokes are one-to-one; in a group the sender's role decides mute-all.
            findViewById(R.id.tv_more_voicecall).setVisibility(View.GONE);
            findViewById(R.id.tv_more_poke).setVisibility(View.GONE);
            new Thread(new UserThread_01168("showGroupMembers", new String[]{Util.userid, YOU}, handler).runnable).start();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage(102, new UsersManage_01168().chatBackground(new String[]{Util.userid})));
            }
        }).start();
        tv_chat_voice_press.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return voiceTouch(event);
            }
        });
        et_chat_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "@" in a group opens the member list to pick whom to mention.
                if (isGroup && count == 1 && s.charAt(start) == '@') {
                    Intent at = new Intent(ChatActivity_KF_01196.this, GroupAtPersonActivity_01202.class);
                    at.putExtra("group_id", YOU);
                    startActivityForResult(at, REQUEST_AT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isGroup) {
                    if (s.length() > 0 && !inputSent) {
                        inputSent = true;
                        send("1" + Const.SPLIT + Const.ACTION_INPUT);
                    } else if (s.length() == 0 && inputSent) {
                        inputSent = false;
                        send("0" + Const.SPLIT + Const.ACTION_INPUT);
                    }
                }
            }
        });
        gv_chat_emoji.setAdapter(new EmojiAdapter());
        gv_chat_emoji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String code = (String) parent.getItemAtPosition(position);
                et_chat_input.getText().insert(et_chat_input.getSelectionStart(),
                        ExpressionUtil.prase(ChatActivity_KF_01196.this, et_chat_input, code));
            }
        });

        if (isGroup) {
            listgroup.addAll(queryGroupMsgs());
            adapterGroup = new ChatAdapterGroup(this, listgroup, logo, this, lv_chat, handler);
            adapterGroup.setmItemOnClickListener(new ChatAdapter.ItemOnClickListener() {
                @Override
                public void itemOnClickListener(View v, int id, int type) {
                    LogDetect.send("01196---群聊语音---position:", id);
                }
            });
            adapterGroup.setOnItemLongClickListener(new ChatAdapterGroup.OnSItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int pos, GroupMsg msg, String type) {
                    showGroupMenu(msg, type);
                }
            });
            lv_chat.setAdapter(adapterGroup);
        } else {
            list.addAll(queryMsgs());
            adapter = new ChatAdapter(this, list, logo, this, lv_chat, handler);
            adapter.setmItemOnClickListener(new ChatAdapter.ItemOnClickListener() {
                @Override
                public void itemOnClickListener(View v, int id, int type) {
                    LogDetect.send("01196---单聊语音---position:", id);
                }
            });
            adapter.addOnItemLongClickListener(new ChatAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View v, int position, Msg msg, String msgtype) {
                    showMenu(msg, msgtype);
                }
            });
            lv_chat.setAdapter(adapter);
        }
        lv_chat.setSelection(lv_chat.getCount() - 1);

        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Const.NEW_MSG_NOTICE);
        intentFilter.addAction(Const.NEW_MSG_GROUP);
        intentFilter.addAction(Const.ACTION_INPUT);
        intentFilter.addAction(Const.ACTION_MSG_OPER);
        intentFilter.addAction(Const.CHAT_SET);
        registerReceiver(msgReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom = YOU;
        markRead();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom = "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(msgReceiver);
        AudioRecoderUtils.stopMusic();
        if (recorder != null) {
            recorder.release();
        }
        if (locationClient != null) {
            locationClient.stop();
        }
        if (inputSent) {
            send("0" + Const.SPLIT + Const.ACTION_INPUT);
        }
        // Burn-after-reading messages are gone once the chat is left.
        MessageUtil.cleanBurnAfterReadingMsg(is_group, YOU, Util.userid);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_new:
                finish();
                break;
            case R.id.tv_chat_set:
                if (isGroup) {
                    intent = new Intent(this, GroupDetailActivity.class);
                    intent.putExtra("group_id", YOU);
                    startActivityForResult(intent, REQUEST_GROUP_DETAIL);
                } else {
                    intent = new Intent(this, a_ActivityChat_detail_01196.class);
                    intent.putExtra("puser_id", YOU);
                    intent.putExtra("pnick_name", name);
                    intent.putExtra("puser_photo", logo);
                    startActivity(intent);
                }
                break;
            case R.id.tv_chat_voice_switch:
                if (tv_chat_voice_press.getVisibility() == View.VISIBLE) {
                    tv_chat_voice_press.setVisibility(View.GONE);
                    et_chat_input.setVisibility(View.VISIBLE);
                    tv_chat_voice_switch.setText("语音");
                } else {
                    tv_chat_voice_press.setVisibility(View.VISIBLE);
                    et_chat_input.setVisibility(View.GONE);
                    tv_chat_voice_switch.setText("键盘");
                }
                break;
            case R.id.tv_chat_emoji:
                ll_chat_more.setVisibility(View.GONE);
                gv_chat_emoji.setVisibility(gv_chat_emoji.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_chat_more:
                if (banned()) {
                    break;
                }
                gv_chat_emoji.setVisibility(View.GONE);
                ll_chat_more.setVisibility(ll_chat_more.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_chat_send:
                sendText();
                break;
            case R.id.tv_more_img:
                BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                        .withMediaPlaceHolderRes(R.drawable.moren).withMaxCount(9);
                Boxing.of(config).withIntent(this, BoxingActivity.class).start(this, REQUEST_IMG);
                break;
            case R.id.tv_more_video:
                startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
                break;
            case R.id.tv_more_location:
                sendLocation();
                break;
            case R.id.tv_more_card:
                startActivityForResult(new Intent(this, SendMingPianMemberSelected01218.class), REQUEST_CARD);
                break;
            case R.id.tv_more_redpacket:
                intent = new Intent(this, isGroup ? Red_packet_Group_01168.class : Red_packet_01168.class);
                intent.putExtra("id", YOU);
                intent.putExtra("nickname", name);
                intent.putExtra("photo", logo);
                intent.putExtra("yuehoujifen", burned);
                startActivity(intent);
                break;
            case R.id.tv_more_collection:
                intent = new Intent(this, ChatMsgMyCollection01218.class);
                intent.putExtra("id", YOU);
                intent.putExtra("nickname", name);
                intent.putExtra("photo", logo);
                intent.putExtra("is_group", is_group);
                startActivity(intent);
                break;
            case R.id.tv_more_voicecall:
                // The peer's MessageManager opens zhubovoice with the room after "邀0请1语2音"; its
                // "收0到1邀2请<room>" answer opens gukevoice here.
                send("邀0请1语2音" + Util.userid + "_" + System.currentTimeMillis() + Const.SPLIT + Const.ACTION_MSG_ONEINVITE + Const.SPLIT
                        + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + Const.SPLIT + Util.nickname + Const.SPLIT + Util.headpic);
                break;
            case R.id.tv_more_poke:
                showPoke();
                break;
        }
    }

    /**
     * In a group with mute-all on (group_banned_notice_), only the owner and the admins may send.
     */
    private boolean banned() {
        if (isGroup && sharedPreferences.getBoolean("group_banned_notice_" + Util.userid + "_" + YOU, false)
                && !"1".equals(myType) && !"2".equals(myType)) {
            Toast.makeText(this, "全体禁言中，只有群主和管理员可以发言", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * The poke popup of Activity_ChuoYiChuo_01165.showPopWindowChoice for this one-to-one chat: the
     * typed phrase goes with the poke (an empty one shows the receiver's default prompt).
     */
    private void showPoke() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_chuoyichuo_item_01165, null);
        final EditText phrases = (EditText) contentView.findViewById(R.id.phrases);
        ((TextView) contentView.findViewById(R.id.danliao_text)).setText("向" + name + "发出通知");
        contentView.findViewById(R.id.qunliao_rel).setVisibility(View.GONE);
        final PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        contentView.findViewById(R.id.tv_pop_msg_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_pop_msg_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.add(MessageUtil.chuoYiChuo(phrases.getText().toString(), YOU, name, logo, burned, Util.userid, Util.nickname, Util.headpic));
                refreshAdapter();
                popup.dismiss();
            }
        });
        popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMG:
                ArrayList<BaseMedia> medias = Boxing.getResult(data);
                if (medias != null) {
                    for (BaseMedia media : medias) {
                        new UploadFileTask_new01168(this, handler).execute(media.getPath(), Util.userid);
                    }
                }
                break;
            case REQUEST_VIDEO:
                uploadVideo(data.getData());
                break;
            case REQUEST_CARD:
                String friendId = data.getStringExtra("f");
                String friendNickName = data.getStringExtra("n");
                String friendHeadPic = data.getStringExtra("h");
                if (isGroup) {
                    listgroup.add(MessageUtil.sendMingPianGroup(friendId, friendNickName, friendHeadPic, YOU, name, logo,
                            burned, Util.userid, Util.nickname, Util.headpic));
                } else {
                    list.add(MessageUtil.sendMingPian(friendId, friendNickName, friendHeadPic, YOU, name, logo,
                            burned, Util.userid, Util.nickname, Util.headpic));
                }
                refreshAdapter();
                break;
            case REQUEST_AT:
                // The "@" is already in the text, so only the name part of "@name " is added.
                atUids.add(data.getStringExtra(GroupAtPersonActivity_01202.KEY_UID).trim());
                et_chat_input.append(data.getStringExtra(GroupAtPersonActivity_01202.KEY_NAME).substring(1));
                break;
            case REQUEST_GROUP_DETAIL:
                // "EXIT" after leaving the group; otherwise "TEXT" carries the (new) group name.
                if ("exit".equals(data.getStringExtra("EXIT"))) {
                    finish();
                } else if (data.getStringExtra("TEXT") != null) {
                    name = data.getStringExtra("TEXT");
                    tv_chat_title.setText(name);
                }
                break;
        }
    }

    /**
     * An empty or blank text is not sent. In a group, members picked with @ go before the text as
     * "id卍id卍卍" (the listeners mark the message for those ids); MessageUtil strips it from the
     * stored row.
     */
    private void sendText() {
        String text = et_chat_input.getText().toString();
        if ("".equals(text.trim()) || banned()) {
            return;
        }
        if (isGroup) {
            if (!atUids.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (String uid : atUids) {
                    if (sb.length() > 0) {
                        sb.append(Const.SPLIT);
                    }
                    sb.append(uid);
                }
                text = sb.toString() + Const.SPLIT + Const.SPLIT + text;
                atUids.clear();
            }
            listgroup.add(MessageUtil.sendMsgTextGroup(text, YOU, name, logo, burned, Util.userid, Util.nickname, Util.headpic));
        } else {
            list.add(MessageUtil.sendMsgText(text, YOU, name, logo, burned, Util.userid, Util.nickname, Util.headpic));
        }
        et_chat_input.setText("");
        refreshAdapter();
    }

    /**
     * Press to record (AMR through the zalteren recorder), release to send. The voice message
     * content is "file path:length in ms".
     */
    private boolean voiceTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (banned()) {
                    break;
                }
                File dir = new File(getFilesDir(), "voice");
                dir.mkdirs();
                voiceFile = new File(dir, System.currentTimeMillis() + ".amr");
                recorder = RecorderManagerFactory.newInstance();
                if (recorder.recordAudio(voiceFile.getAbsolutePath())) {
                    voiceStart = System.currentTimeMillis();
                    tv_chat_voice_press.setText("松开 发送");
                } else {
                    voiceStart = 0;
                    Toast.makeText(this, "录音失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (voiceStart > 0) {
                    recorder.release();
                    String vocInfo = voiceFile.getAbsolutePath() + ":" + (System.currentTimeMillis() - voiceStart);
                    voiceStart = 0;
                    if (isGroup) {
                        listgroup.add(MessageUtil.sendMsgVoiceGroup(vocInfo, YOU, name, logo, burned, Util.userid, Util.nickname, Util.headpic));
                    } else {
                        list.add(MessageUtil.sendMsgVoice(vocInfo, YOU, name, logo, burned, Util.userid, Util.nickname, Util.headpic));
                    }
                    refreshAdapter();
                }
                tv_chat_voice_press.setText("按住 说话");
                break;
            case MotionEvent.ACTION_CANCEL:
                if (voiceStart > 0) {
                    recorder.release();
                    voiceFile.delete();
                    voiceStart = 0;
                }
                tv_chat_voice_press.setText("按住 说话");
                break;
        }
        return true;
    }

    /**
     * The recorded video is copied into the app's files, uploaded to the video service, and sent
     * as "video id$$cover$$duration".
     */
    private void uploadVideo(Uri uri) {
        if (uri == null) {
            return;
        }
        File dir = new File(getFilesDir(), "video");
        dir.mkdirs();
        File videoFile = new File(dir, System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(videoFile)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "视频读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "视频上传中...", Toast.LENGTH_SHORT).show();
        new VODUploadManager(this, videoFile.getAbsolutePath(), new FileUploadListener() {
            @Override
            public void onUploadSuccess(final String filecoverurl, final String duration, final String videoid) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String videoPath = videoid + "$$" + filecoverurl + "$$" + duration;
                        if (isGroup) {
                            listgroup.add(MessageUtil.sendMsgVideoGroup(videoPath, YOU, name, logo, burned, Util.userid, Util.nickname, Util.headpic));
                        } else {
                            list.add(MessageUtil.sendMsgVideo(videoPath, YOU, name, logo, burned, Util.userid, Util.nickname, Util.headpic));
                        }
                        refreshAdapter();
                    }
                });
            }

            @Override
            public void onUploadFail(int code, final String reason) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChatActivity_KF_01196.this, "视频上传失败: " + reason, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /**
     * Sends the current position once as "longitude,latitude,address".
     */
    private void sendLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(final BDLocation location) {
                    locationClient.stop();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String text = location.getLongitude() + "," + location.getLatitude() + "," + location.getAddrStr();
                            if (isGroup) {
                                listgroup.add(MessageUtil.sendMsgLocationGroup(text, YOU, name, logo, burned, Util.userid, Util.nickname, Util.headpic));
                            } else {
                                list.add(MessageUtil.sendMsgLocation(text, YOU, name, logo, burned, Util.userid, Util.nickname, Util.headpic));
                            }
                            refreshAdapter();
                        }
                    });
                }
            });
        }
        locationClient.start();
    }

    /**
     * Sends a signal text to the other user: typing ("1卍com.android.one.input") or stopped ("0…"),
     * or a voice-call invite.
     */
    private void send(final String body) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Utils.sendmessage(Utils.xmppConnection, body, YOU);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Result of opening a one-to-one red packet. State "1" (got a share) or "2" (got the last
     * share) tells the sender through a grab notice; then the packet's details open.
     */
    private void grabbed(ArrayList<Member_01168> result) {
        String redId = adapter.getRedId();
        Msg red = null;
        for (Msg m : list) {
            if ("redPacket".equals(m.getType()) && redId != null && redId.equals(m.getContent())) {
                red = m;
            }
        }
        if (red == null) {
            return;
        }
        String state = result != null && !result.isEmpty() ? result.get(0).getState() : "";
        if ("1".equals(state) || "2".equals(state)) {
            MessageUtil.redPacketRob(Util.nickname, state, red.getBak1(), YOU, red.getDate(), name, logo, burned,
                    Util.userid, Util.nickname, Util.headpic);
        } else {
            ContentValues cv = new ContentValues();
            cv.put("bak4", "1");
            LitePal.updateAll(Msg.class, cv, "type='redPacket' and date=?", red.getDate());
            Toast.makeText(this, "手慢了，红包派完了", Toast.LENGTH_SHORT).show();
        }
        reload();
        Intent intent = new Intent(this, Red_packet_fromlook_01168.class);
        intent.putExtra("red_id", redId);
        intent.putExtra("bak4", "1");
        intent.putExtra("bak6", red.getBak6());
        startActivity(intent);
    }

    /**
     * Group version of grabbed: the grab notice goes to the group, naming the packet's sender.
     */
    private void grabbedGroup(ArrayList<Member_01168> result) {
        String redId = adapterGroup.getRedId();
        GroupMsg red = null;
        for (GroupMsg g : listgroup) {
            if ("redPacket".equals(g.getGrouptype()) && redId != null && redId.equals(g.getRedPackId())) {
                red = g;
            }
        }
        if (red == null) {
            return;
        }
        String state = result != null && !result.isEmpty() ? result.get(0).getState() : "";
        if ("1".equals(state) || "2".equals(state)) {
            MessageUtil.redPacketRobGroup(Util.nickname, state, red.getGroupNickname(), red.getGroupDate(), YOU, name, logo,
                    burned, Util.userid, Util.nickname, Util.headpic, red.getGroupfrom());
        } else {
            ContentValues cv = new ContentValues();
            cv.put("redPackIsRob", "2");
            LitePal.updateAll(GroupMsg.class, cv, "redPackId = ?", redId);
            Toast.makeText(this, "手慢了，红包派完了", Toast.LENGTH_SHORT).show();
        }
        reload();
        Intent intent = new Intent(this, Red_packet_fromlook_01168.class);
        intent.putExtra("red_id", redId);
        intent.putExtra("bak4", "1");
        intent.putExtra("bak6", red.getRedPackWords());
        startActivity(intent);
    }

    /**
     * Long press on a one-to-one message: copy (text), add to favourites, and recall for the
     * user's own messages.
     */
    private void showMenu(final Msg msg, final String msgtype) {
        final List<String> items = new ArrayList<String>();
        if ("chat_text".equals(msgtype)) {
            items.add("复制");
        }
        if (collectionType(msgtype) >= 0) {
            items.add("收藏");
        }
        if (msg.getIsComing() == 1) {
            items.add("撤回");
        }
        new AlertDialog.Builder(this).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String item = items.get(which);
                if ("复制".equals(item)) {
                    copy(msg.getContent());
                } else if ("收藏".equals(item)) {
                    boolean own = msg.getIsComing() == 1;
                    String content = msg.getContent();
                    if ("ming_Pian".equals(msgtype)) {
                        content = msg.getContent() + "《？》" + msg.getBak3() + "《？》" + msg.getBak4();
                    }
                    collect(msgtype, content, msg.getBak3(), own ? Util.userid : YOU,
                            own ? Util.nickname : msg.getBak1(), own ? Util.headpic : msg.getBak2());
                } else {
                    MessageUtil.sendRegetMsg(msg.getDate(), YOU, name, logo, burned, Util.userid, Util.nickname, Util.headpic);
                    reload();
                }
            }
        }).show();
    }

    private void showGroupMenu(final GroupMsg msg, final String type) {
        final List<String> items = new ArrayList<String>();
        if ("chat_text".equals(type)) {
            items.add("复制");
        }
        if (collectionType(type) >= 0) {
            items.add("收藏");
        }
        if ("1".equals(msg.getGroupisComing())) {
            items.add("撤回");
        }
        new AlertDialog.Builder(this).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String item = items.get(which);
                if ("复制".equals(item)) {
                    copy(msg.getGroupContent());
                } else if ("收藏".equals(item)) {
                    String content = msg.getGroupContent();
                    if ("ming_Pian".equals(type)) {
                        content = msg.getGroupContent() + "《？》" + msg.getMingPianName() + "《？》" + msg.getMingPianHeaderPic();
                    }
                    collect(type, content, msg.getVideoPicPath(), msg.getGroupfrom(), msg.getGroupNickname(), msg.getGroupHeadpic());
                } else {
                    MessageUtil.regetMsgGroup(msg.getGroupDate(), YOU, name, logo, burned, Util.userid, Util.nickname, Util.headpic);
                    reload();
                }
            }
        }).show();
    }

    private void copy(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * Favourite types as the favourites screens read them: 0 text, 1 voice, 2 image, 3 video,
     * 4 card ("id《？》name《？》photo"); -1 for messages that cannot be kept.
     */
    private static int collectionType(String msgtype) {
        if ("chat_text".equals(msgtype)) {
            return 0;
        } else if ("msg_type_voice".equals(msgtype)) {
            return 1;
        } else if ("msg_type_imgUrl".equals(msgtype)) {
            return 2;
        } else if ("msg_type_video".equals(msgtype)) {
            return 3;
        } else if ("ming_Pian".equals(msgtype)) {
            return 4;
        }
        return -1;
    }

    private void collect(String msgtype, String content, String videoPic, String fromId, String fromName, String fromPhoto) {
        CollectionInfo collectionInfo = new CollectionInfo();
        collectionInfo.setCollection_type(collectionType(msgtype));
        collectionInfo.setCollection_time(new Date());
        collectionInfo.setContent(content);
        if ("msg_type_video".equals(msgtype)) {
            collectionInfo.setVideo_pic(videoPic);
        }
        collectionInfo.setUser_id(Util.userid);
        collectionInfo.setBe_from_user(fromId);
        collectionInfo.setBe_from_user_name(fromName);
        collectionInfo.setBe_from_user_photo(fromPhoto);
        if (collectionInfo.save()) {
            Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
        }
    }

    // 单聊记录：对方与本人之间两个方向的消息
    private List<Msg> queryMsgs() {
        return LitePal.where("fromUser = ? and toUser = ? or fromUser = ? and toUser = ?", YOU, Util.userid, Util.userid, YOU)
                .order("id").find(Msg.class);
    }

    // 群聊记录：本人在这个群里存的消息
    private List<GroupMsg> queryGroupMsgs() {
        return LitePal.where("groupId = ? and groupUserId = ?", YOU, Util.userid).order("id").find(GroupMsg.class);
    }

    private void loadBurned() {
        String key = (isGroup ? "group_destroy_" : "destroy_") + Util.userid + "_" + YOU;
        burned = sharedPreferences.getBoolean(key, false) ? "1" : "0";
    }

    /**
     * Marks this chat read: its session row loses its unread count (and the @ mark in a group),
     * and the stored incoming messages become read.
     */
    private void markRead() {
        ContentValues cv = new ContentValues();
        cv.put("userUnread", "0");
        ContentValues read = new ContentValues();
        if (isGroup) {
            cv.put("isAit", "0");
            LitePal.updateAll(Session.class, cv, "is_group = 1 and to = ? and message_id = ?", YOU, Util.userid);
            read.put("groupisReaded", "1");
            LitePal.updateAll(GroupMsg.class, read, "groupId = ? and groupUserId = ?", YOU, Util.userid);
        } else {
            LitePal.updateAll(Session.class, cv, "is_group = 0 and from = ? and message_id = ?", YOU, Util.userid);
            read.put("isReaded", "1");
            LitePal.updateAll(Msg.class, read, "fromUser = ? and toUser = ? and isComing = 0", YOU, Util.userid);
        }
    }

    private void reload() {
        if (isGroup) {
            listgroup.clear();
            listgroup.addAll(queryGroupMsgs());
        } else {
            list.clear();
            list.addAll(queryMsgs());
        }
        refreshAdapter();
        markRead();
    }

    private void refreshAdapter() {
        if (isGroup) {
            adapterGroup.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
        lv_chat.setSelection(lv_chat.getCount() - 1);
    }

    /**
     * New messages of this chat (from the IM listeners or from screens that sent for it) reload
     * the history; "is typing" from the other user (the broadcast's "from") shows in the title;
     * changed chat settings or a cleared history reload the burn flag and the history.
     */
    private class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Const.NEW_MSG_NOTICE.equals(action)) {
                Msg msg = (Msg) intent.getSerializableExtra("MSG");
                if (!isGroup && (msg == null || YOU.equals(msg.getFromUser()))) {
                    reload();
                }
            } else if (Const.NEW_MSG_GROUP.equals(action)) {
                GroupMsg msg = (GroupMsg) intent.getSerializableExtra("MSGGROUP");
                if (isGroup && (msg == null || YOU.equals(msg.getGroupId()))) {
                    reload();
                }
            } else if (Const.ACTION_INPUT.equals(action)) {
                if (!isGroup && YOU.equals(intent.getStringExtra("from"))) {
                    tv_chat_title.setText("1".equals(intent.getStringExtra("shuru")) ? "对方正在输入..." : name);
                }
            } else {
                loadBurned();
                reload();
            }
        }
    }

    /**
     * The expression codes ExpressionUtil draws (f000 to f107); a chosen one goes into the input.
     */
    private class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 108;
        }

        @Override
        public Object getItem(int position) {
            return String.format("f%03d", position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView == null ? new TextView(ChatActivity_KF_01196.this) : (TextView) convertView;
            tv.setTextSize(32);
            tv.setGravity(Gravity.CENTER);
            tv.setText(ExpressionUtil.prase(ChatActivity_KF_01196.this, tv, (String) getItem(position)));
            return tv;
        }
    }
}
