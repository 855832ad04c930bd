/*
 * Builds the personal-centre screen: it inflates the layout, sends clicks on each row to one
 * onClick handler, and starts worker threads that load the user's profile and the pocket-money
 * record, each given the same Handler. The handler's branches fill in the name, id and avatar,
 * keep the lock value in pwdLock, and for a scanned group code open either the group chat or an
 * invite page. QR scanning goes through startQrCode, which asks for the camera permission and then
 * the storage permission before it launches the scanner. onActivityResult splits the scan result
 * into a person's page or a group lookup, and the group lookup's answer comes back to the handler.
 * The fields group_id and pwdLock carry state between these asynchronous steps.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.interface4.RoundImageView;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.getset.Member_A01165;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.net.juyou.redirect.resolverB.uiface.Activity_ChatInvite_01165;
import com.net.juyou.redirect.resolverB.uiface.WebActivity_01202;
import com.net.juyou.redirect.resolverC.uiface.Activity_MyCollection_01165;
import com.net.juyou.redirect.resolverD.uiface.CaptureActivity_01202;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.litepal.LitePal;

/**
 * 功能：头像 名字等等个人信息 // 登录用户信息回显
 */
public class a_Fragment_Wode_01196 extends Fragment implements View.OnClickListener {

    private int show_hide = 0;
    /**
     * Holds the last list received under code 1961; each message replaces it as a whole and
     * nothing is appended.
     */
    private ArrayList<Bean_01196> list = new ArrayList<Bean_01196>();

    private DisplayImageOptions options;

    private FrameLayout frame;

    private RelativeLayout detail, bangzhu, shezhi, saoyisao, zhishi, vip, lingqian, yunlingqian;

    private RoundImageView user_photo;

    private SelectableRoundedImageView photo;
    private TextView nickname, huxin_id, user_signature;
    private ImageView delete_message;
    private Context context;

    public a_Fragment_Wode_01196() {
    }

    // ------------------------ 个人中心页面 标签
    private RelativeLayout juyoukefu;
    private LinearLayout lin_yi;
    private RelativeLayout shoucang, pengyouquan;

    FragmentManager fm;

    private TextView change_theme;

    private View message_view;

    private PopupWindow popupWindow;

    /**
     * The threads started in init, initData and groupByQR all receive this handler; a Handler
     * built with no arguments binds to the looper of the thread that constructs the fragment, so
     * the view updates below run on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // 零钱锁标识位
                case 1961:
                    try {
                        // Only the first element is read; an empty list leaves pwdLock at its
                        // previous value, which starts as the empty string.
                        list = (ArrayList<Bean_01196>) msg.obj;
                        if (list.size() != 0) {
                            pwdLock = list.get(0).getPwdLock();

                            pwdLock = list.get(0).getPwdLock();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A msg.obj that is not an ArrayList fails the cast above and ends in this
                        // toast rather than a crash.
                        Toast.makeText(getActivity(), "显示数据错误.", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;

                // ------------------------------------------------------------- 群聊 状态获取
                case 202:
                    // This is the reply to groupByQR; the group_id field still holds the id parsed
                    // from the scanned code when it arrives.
                    ArrayList<Member_A01165> list1 = (ArrayList<Member_A01165>) msg.obj;
                    LogDetect.send("01165——群聊信息获取：", "list" + list1);

                    // A null or empty list goes to the toast below, so a lookup that finds nothing
                    // only shows a message.
                    if (null != list1 && list1.size() != 0) {

                        // A value of "1" opens the group chat directly with is_group "1"; any
                        // other value, null included, opens the invite page with the group's name,
                        // number, photo and renzheng.
                        if ("1".equals(list1.get(0).getIs_balanned())) {

                            Intent intent = new Intent(context,
                                    ChatActivity_KF_01196.class);
                            intent.putExtra("id", group_id);
                            intent.putExtra("nickname", list1.get(0).getName());
                            intent.putExtra("photo", list1.get(0).getPhoto());
                            intent.putExtra("is_group", "1");
                            startActivity(intent);
                        } else {

                            Intent intent = new Intent();
                            intent.setClass(getActivity(),
                                    Activity_ChatInvite_01165.class);
                            intent.putExtra("group_id", group_id);
                            intent.putExtra("group_name",
                                    list1.get(0).getName());
                            intent.putExtra("group_num",
                                    list1.get(0).getId_number());
                            intent.putExtra("group_photo",
                                    list1.get(0).getPhoto());
                            intent.putExtra("renzheng", list1.get(0)
                                    .getRenzheng());

                            LogDetect.send("01165" + "-------一键复制新群-"
                                            + "-传值-" + "--" + "群id:",
                                    group_id + ","

                                            + "群头像：" + list1.get(0).getPhoto() + ","
                                            + "群昵称：" + list1.get(0).getName() + ","
                                            + "群数量：" + list1.get(0).getId_number());

                            startActivity(intent);

                        }

                    } else {
                        Toast.makeText(getActivity(), "数据加载问题,请稍后重试.",
                                Toast.LENGTH_SHORT).show();
                    }

                    break;
                // -------------------------------------------------------------- 用户信息 获取
                case 200:
                    ArrayList<Member_01168> list2 = (ArrayList<Member_01168>) msg.obj;
                    LogDetect.send("01165——个人信息查询：", "list" + list2);

                    // Only the first member is used; a null or empty list leaves the current texts
                    // as they are.
                    if (null != list2 && list2.size() != 0) {

                        LogDetect.send("01165——个人信息查询：", "用户昵称："
                                + list2.get(0).getNickname().toString());
                        LogDetect.send("01165——个人信息查询：", "用户昵称："
                                + list2.get(0).getPhoto().toString());
                        huxin_id.setText(list2.get(0).getHuxin_id().toString());
                        nickname.setText(list2.get(0).getNickname().toString());


                        String res="http://";
                        // 判断头像
                        if (list2.get(0).getPhoto().contains(res) || list2.get(0).getPhoto().contains("https://")) {
                            ImageLoader.getInstance().displayImage("" + list2.get(0).getPhoto(),
                                    photo, options);
                            Util.headpic=list2.get(0).getPhoto();
                        } else {

                            ImageLoader.getInstance().displayImage(
                                    Util.url + "/img/imgheadpic/"
                                            + list2.get(0).getPhoto(), photo,
                                    options);
                            Util.headpic=list2.get(0).getPhoto();
                        }

                        // Puts the nickname into the static Util.nickname, which any code in the
                        // process can read.
                        Util.nickname = list2.get(0).getNickname().toString();

                    }

                    break;

                case 1019:

                    String json_1019 = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "json_1019" + "________", json_1019);

                    // 解析 fast json 对象
                    JSONObject obj_yi = JSONArray.parseObject(json_1019);

                    LogDetect.send(LogDetect.DataType.specialType,
                            "返回参数:" + "_json_1019", obj_yi);

                    JSONObject obj_er = obj_yi.getJSONObject("list");

                    LogDetect.send(LogDetect.DataType.specialType,
                            "返回参数:" + "_json_1019", obj_er);

                    // Each count is read as an Integer and joined to a string, so a missing key
                    // shows the text "null" instead of a number.
                    user_seeing.setText("" + obj_er.getInteger("guankan"));
                    user_book_review.setText("" + obj_er.getInteger("shuping"));
                    user_collect.setText("" + obj_er.getInteger("shouchang"));

                    break;
            }
        }
    };
    private RelativeLayout rel_readlike, rel_newperson_help, rel_my_bookshift,
            rel_system_setup, rel_night_mode, rel_account_security, rel_suggestions;

    private LinearLayout lin_book_review, lin_seeing, lin_collect, lin_main;

    private TextView user_seeing, user_book_review, user_collect;

    /**
     * The generated ViewBinder fills this during ButterKnife.bind, and onDestroyView sets it back
     * to null.
     */
    @Bind(R.id.click_discovery)
    LinearLayout clickDiscovery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Calls onCreateView on the superclass before building the view.
        super.onCreateView(inflater, container, savedInstanceState);

        // The onClick branches, the handler and the popup use this to build intents and look up
        // system services.
        context = getActivity();

        // Inflating with a null parent means the root layout parameters in the XML are not
        // resolved against container.
        message_view = inflater.inflate(R.layout.a_wode_196, null);

        // Binding has to happen here, because onViewCreated uses clickDiscovery right after this
        // method returns.
        ButterKnife.bind(this,message_view);
        // 进入我的页面
        LogDetect.send(LogDetect.DataType.specialType, "进入我的页面", "我的页面");

        // Every view given this fragment as its listener goes to onClick, where the view id picks
        // the branch.
        photo = (SelectableRoundedImageView) (message_view
                .findViewById(R.id.photo));
        photo.setOnClickListener(this);

        nickname = (TextView) message_view.findViewById(R.id.user_nickname);

        huxin_id = (TextView) message_view.findViewById(R.id.huxin_id);


        lin_yi = (LinearLayout) message_view.findViewById(R.id.lin_yi);
        lin_yi.setOnClickListener(this);

        // 扫一扫
        saoyisao = (RelativeLayout) message_view.findViewById(R.id.saoyisao);
        saoyisao.setOnClickListener(this);

        // 朋友圈
        pengyouquan = (RelativeLayout) message_view.findViewById(R.id.pengyouquan);
        pengyouquan.setOnClickListener(this);
        // 我的知识
        zhishi = (RelativeLayout) message_view.findViewById(R.id.zhishi);
        zhishi.setOnClickListener(this);
        // 会员
        vip = (RelativeLayout) message_view.findViewById(R.id.vip);
        vip.setOnClickListener(this);
        // 居游客服
        juyoukefu = (RelativeLayout) message_view.findViewById(R.id.juyoukefu);
        juyoukefu.setOnClickListener(this);
        // 设置
        shezhi = (RelativeLayout) message_view.findViewById(R.id.shezhi);
        shezhi.setOnClickListener(this);
        // 零钱
        lingqian = (RelativeLayout) message_view.findViewById(R.id.lingqian);
        lingqian.setOnClickListener(this);
        // 云零钱
        yunlingqian = (RelativeLayout) message_view.findViewById(R.id.yunlingqian);
        yunlingqian.setOnClickListener(this);
        // 帮助
        bangzhu = (RelativeLayout) message_view.findViewById(R.id.bangzhu);
        bangzhu.setOnClickListener(this);
        // 收藏
        shoucang = (RelativeLayout) message_view.findViewById(R.id.shoucang);
        shoucang.setOnClickListener(this);

        // 意见建议
        rel_suggestions = (RelativeLayout) message_view.findViewById(R.id.rel_suggestions);
        rel_suggestions.setOnClickListener(this);
        LogDetect.send("01165——进入个人中心页面：", "当前用户id:----" + Util.userid);
        // The profile and the lock value load on separate threads, so their messages can reach the
        // handler in either order.
        init();
        initData();

        return message_view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned message_view, so clickDiscovery is already bound; a
        // click opens the discovery screen from the hosting activity.
        clickDiscovery.setOnClickListener(v -> DiscoveryActivity01218.startUpActivity(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queries the lock value again each time the page comes back to the front; on the first
        // display this follows the call in onCreateView, so two requests start.
        initData();
    }

    private void initData() {
        // The mode string and the current userid go to UserThread_01196 on a new thread; anything
        // it posts goes to the handler above.
        String mode = "pocket_money";

        String[] params = {Util.userid};
        UserThread_01196 u = new UserThread_01196(mode, params, handler);
        Thread thread = new Thread(u.runnable);
        thread.start();

    }

    // ------------------------------------------- 用户信息 加载
    private void init() {
        // Also called from onActivityResult after the details screen returns, so the profile texts
        // are refreshed on each return.
        String mode = "personalInformation";
        String[] paramsMap = {Util.userid};
        UserThread_01168 b = new UserThread_01168(mode, paramsMap, handler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    // =====================================单击
    @Override
    public void onClick(View v) {
        // Picks the branch by view id; ids with no case fall through to default and do nothing.
        switch (v.getId()) {
            // 扫一扫
            case R.id.saoyisao:
                startQrCode();
                break;

            // 朋友圈
            case R.id.pengyouquan:
                LogDetect.send("a_Pragment_Wode_01196：", "点击朋友圈2");
                Intent intent = new Intent();
                intent.setClass(context, PengyouquanActivityFragmet_01066.class);
                LogDetect.send("a_Pragment_Wode_01196：", "点击朋友圈2");
                startActivity(intent);
                break;

            // 我的知识
            case R.id.zhishi:
                Intent intent1 = new Intent(context, a_zhishi_01168.class);
                startActivity(intent1);
                break;

            // 会员
            case R.id.vip:

                Intent intent2 = new Intent(context, a_huiyuan_01168.class);
                startActivity(intent2);

                break;

            // 居游客服
            case R.id.juyoukefu:

                Intent intentkf = new Intent(context,
                        ChatActivity_KF_01196.class);

                // 修改 消息未读 状态
                ContentValues cv = new ContentValues();
                cv.put("userUnread", "0");
                // Marks the helper session as read before opening it; the condition is built by
                // joining strings, so userid 12 gives " is_group='0' and to = 12 and from=80  and
                // message_id=12".
                LitePal.updateAll(Session.class, cv, " is_group='0' and to = " + Util.userid + " and " +
                        "from=80  and " + "message_id=" + Util.userid);

                // The chat opens with the fixed peer id "80", the same value the from=80 filter
                // above uses.
                intentkf.putExtra("id", "80");

                intentkf.putExtra("nickname", "聚友小助手");
                intentkf.putExtra("photo", Const.ZS_HEADPIC);
                intentkf.putExtra("is_group", "0");
                startActivity(intentkf);

                break;

            // 个人信息
            case R.id.lin_yi:
                Intent intent3 = new Intent(context, Personal_details_01168.class);
                // Request code 1 brings control back to onActivityResult, which loads the profile
                // again.
                startActivityForResult(intent3, 1);
                break;

            // 设置
            case R.id.shezhi:
                Intent intentz = new Intent(context, a_ActivityShezhi_01196.class);
                startActivity(intentz);

                break;

            // 云零钱
            case R.id.yunlingqian:

                Intent intent5 = new Intent(context, a_ActivityMyqianbao_01196.class);
                startActivity(intent5);
                break;
            // 零钱
            case R.id.lingqian:
                LogDetect.send("01165----我-零钱_list--", " 判断是否开启了零钱锁");
                // The password screen appears only when the locally stored switch is true and
                // pwdLock from message 1961 is non-empty; it then receives 5 and pwdLock. In every
                // other case the wallet opens directly, including before message 1961 arrives,
                // while pwdLock is still "".
                SharedPreferences preferences = getActivity().getSharedPreferences(ChangeLock01218.CHANGE_LOCK, Context.MODE_PRIVATE);
                boolean change_lock_status = preferences.getBoolean(ChangeLock01218.CHANGE_LOCK_STATUS, false);
                if (change_lock_status) {
                    LogDetect.send("01165----我-零钱_list--", " 未开启零钱锁");
                    // Putting "".equals first means a null pwdLock does not throw here, and the
                    // null check then catches it.
                    if ("".equals(pwdLock) || pwdLock == null) {
                        Intent intent4 = new Intent(context, a_ActivityLingqian_01196.class);
                        startActivity(intent4);
                    } else {

                        ChangeLockSettingPassword01218.openActivity(getActivity(), 5, pwdLock);

                    }
                } else {
                    Intent intent4 = new Intent(context, a_ActivityLingqian_01196.class);
                    startActivity(intent4);
                }

                break;
            // 收藏 我的收藏
            case R.id.shoucang:
                MyCollection01218.openAcitvity(getActivity());
                break;
            // 用户反馈
            case R.id.rel_suggestions:
                Intent intent6 = new Intent(context, Activity_MyCollection_01165.class);
                startActivity(intent6);
                break;
            // 帮助
            case R.id.bangzhu:
                Intent intent7 = new Intent();
                intent7.setClass(context, WebActivity_01202.class);

                intent7.putExtra("title", "帮助");
                intent7.putExtra("url", Util.help_url);

                LogDetect.send(LogDetect.DataType.basicType, "01202" + "--网址--" + "url:", Util.help_url);
                startActivity(intent7);
                break;
            default:
                break;

        }
    }

    // 显示窗口 添加会员卡
    public void showPopupspWindow_addcard(View parent) {

        // 一个自定义的布局，作为显示的内容
        View layout = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.a_add_cardpop_01196, null);
        // 设置按钮的点击事件
        TextView cancel = (TextView) layout.findViewById(R.id.cancel);
        // popupWindow is assigned a few lines below, but this listener only runs on a click after
        // the window is shown, and by then the field holds it.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();

            }
        });

        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 点击获取焦点
        popupWindow.setFocusable(true);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the whole activity to 40% opacity while the popup is open; the dismiss listener
        // sets it back to 1, so these two changes must stay paired.
        lp.alpha = 0.40f; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);

        // On older Android versions a PopupWindow closes on an outside touch or the back key only
        // when it has a background drawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // xPos is computed but not used. The popup is shown centred.
        int xPos = wm.getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;

        // Gravity.CENTER with zero offsets places the popup in the middle of the window, wherever
        // parent sits.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                // Runs on every dismissal, whether from cancel, an outside touch or back, so the
                // opacity and dim flag are always restored.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();

                lp.alpha = 1f;

                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                getActivity().getWindow().setAttributes(lp);
            }

        });
    }


    /**
     * Must equal the case 2031 in onActivityResult; startQrCode launches the scanner with it.
     */
    private int REQUEST_CODE = 2031;
    /**
     * Set in onActivityResult from a scanned group code and read in handler case 202 when the
     * lookup answers; it stays "" until a group code is scanned.
     */
    private String group_id = "";
    /**
     * Filled from message 1961; "" or null means the wallet opens without a password.
     */
    private String pwdLock = "";

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        LogDetect.send("01165---启用回调---" + "requestCode：", requestCode+"----");
        switch (requestCode) {

            // 信息修改 回调
            case 1:

                LogDetect.send(LogDetect.DataType.specialType,
                        "01165---启用回调---" + "获取用户信息--", "修改用户信息");

                // Any return from the details screen reloads the profile, whatever the resultCode,
                // so edits show up.
                init();

                break;

            // 二维码扫码 跳转他人页面
            case 2031:

                // A scan that returns no data intent is ignored.
                if (null != data) {

                    String res = data.getStringExtra(CaptureActivity_01202.INTENT_EXTRA_KEY_QR_SCAN);

                    // Keeps the text after the last '?', or the whole string when there is none,
                    // because lastIndexOf gives -1 and adding 1 gives 0. For example, "x?abc&42"
                    // yields "abc&42".
                    String friend_md5 = res.substring(res.lastIndexOf("?") + 1);
                    LogDetect.send("01165---启用回调---" + "跳转他人页面---" + "friend_md5：",
                            friend_md5 + "");
                    // 群聊-
                    if (friend_md5.contains("&")) {
                        // A group code carries '&' and its id is the second field, so "abc&42"
                        // gives "42"; with limit -1, "abc&" keeps an empty second field and gives
                        // "". The value is stored in the field so that handler case 202 can use
                        // it.
                        group_id = friend_md5.split("&", -1)[1];

                        LogDetect.send("01165---群二维码扫描---" + "获取群id---"
                                + "group_id：", group_id + "----");

                        groupByQR(group_id);

                    } else {

                        // Any code without '&' is taken as a person's key and opens that person's
                        // page, with source_type set.
                        Intent intent = new Intent(context, His_Details_01165.class);
                        intent.putExtra("source_type", "二维码");
                        intent.putExtra("friend_md5", friend_md5);
                        startActivity(intent);
                    }
                }
                break;
        }


    }

    /**
     * Sends the userid and the group id to UserThread_A01165 on a new thread; handler case 202
     * reads the group_id field, which holds the same value passed in here.
     */
    private void groupByQR(String group_id) {


        LogDetect.send("01165---群二维码扫描---" + "查询群信息---"
                + "group_id：", group_id + "----");

        String mode = "groupByQR";

        String[] params = {Util.userid, group_id};
        UserThread_A01165 b = new UserThread_A01165(mode, params, handler);
        Thread thread = new Thread(b.runnable);
        thread.start();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11003: {
                // Both codes call startQrCode again when the permission is granted, so the
                // remaining check or the scanner launch happens next; a denial shows a toast and
                // stops there. With neither permission granted, the first call requests the camera
                // (11003), that grant leads to the storage request (11004), and the second grant
                // opens the scanner.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode();
                } else {
                    Toast.makeText(getActivity(), "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                }
                break;
            }

            case 11004: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode();
                } else {
                    Toast.makeText(getActivity(), "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    /**
     * Checks one permission at a time and returns after each request, so at most one prompt is
     * pending; the scanner starts only when both permissions are held, and its result lands in
     * onActivityResult case 2031.
     */
    private void startQrCode() {
        // 申请相机权限
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    11003);
            return;
        }
        // 申请文件读写权限
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    11004);
            return;
        }
        // 二维码扫码
        Intent intent = new Intent();
        intent.setClass(getActivity(), CaptureActivity_01202.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Calls the ViewBinder's unbind, which sets clickDiscovery to null so the field no longer
        // refers to the destroyed view.
        ButterKnife.unbind(this);
    }
}
