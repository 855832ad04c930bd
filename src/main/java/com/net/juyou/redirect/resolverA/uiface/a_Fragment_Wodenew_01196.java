/*
 * Shows the signed-in user's profile page, with the name and round photo and entries that open
 * wallet, help, settings, collection, chat, scanner and web pages. Data arrives from worker
 * threads started by init, initData and groupByQR, each handed the shared handler, and
 * handleMessage sorts the replies by their what code. Those replies update views or the fields
 * list, pwdLock and group_id. The wallet entry combines pwdLock with a stored preference to decide
 * whether a password screen comes first. Scanning runs startQrCode, which asks for camera and then
 * storage permission one at a time before launching the scanner; onActivityResult then routes the
 * scanned text either to a group lookup or to a person's page.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.Manifest.permission;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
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

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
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
import com.net.juyou.redirect.resolverB.uiface.Activity_ChatInvite_01165;
import com.net.juyou.redirect.resolverB.uiface.WebActivity_01202;
import com.net.juyou.redirect.resolverC.uiface.Activity_MyCollection_01165;
import com.net.juyou.redirect.resolverD.uiface.CaptureActivity_01202;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import org.litepal.LitePal;

/**
 * Most entries get their own anonymous listeners in onCreateView. In the shown code this fragment
 * is registered as a listener only for juylingqian; the other cases in onClick match any view
 * given this fragment as listener, by id.
 */
public class a_Fragment_Wodenew_01196 extends Fragment implements View.OnClickListener {
    FragmentManager fm;
    private View message_view;
    private ImageView photo;
    private TextView nickname, huxin_id, change_theme;
    private RelativeLayout yunlingqian, shoucang, rel_my_bookshift, pengyouquan, bangzhu, shezhi, detail, saoyisao,
            rel_night_mode, rel_newperson_help, rel_suggestions, rel_account_security, rel_system_setup, zhishi;
    private ImageView delete_message;
    private RoundImageView user_photo;
    private TextView user_signature;
    private DisplayImageOptions options;
    private TextView user_seeing, user_book_review, user_collect;
    private RelativeLayout vip;
    private RelativeLayout lingqian;
    private LinearLayout lin_yi;
    private FrameLayout frame;
    private int show_hide = 0;
    /**
     * Replaced wholesale by the reply in handler case 1961; only its first item is read, to supply
     * pwdLock.
     */
    private ArrayList<Bean_01196> list = new ArrayList<>();
    private Context context;
    private LinearLayout lin_collect;
    private RelativeLayout juyoukefu;
    /**
     * Set from a scanned group code in onActivityResult just before groupByQR runs, and read back
     * in handler case 202 to address the chat or invite screen. It must therefore still hold the
     * scanned id when that reply arrives.
     */
    private String group_id = "";
    /**
     * Request code for the scanner launched in startQrCode. onActivityResult matches it with the
     * literal 2031, so both must change together.
     */
    private int REQUEST_CODE = 2031;
    /**
     * Kept in a field because the cancel button's listener is created before the window exists and
     * has to dismiss it later.
     */
    private PopupWindow popupWindow;
    /**
     * Created with no Looper argument, so it is bound to the thread that builds the fragment,
     * normally the main thread. Worker threads hand it their results, and that is why each case
     * here can touch views and fields directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Profile reply, which fills in the name and photo. The getContext check skips the
                // update when the fragment is no longer attached, since Glide.with needs a
                // context.
                case 200: {
                    ArrayList<Member_01168> list = (ArrayList<Member_01168>) msg.obj;

                    LogDetect.send("01165——个人信息查询：", "list" + list);
                    if (list != null && list.size() != 0 && getContext() != null) {
                        LogDetect.send("01165——个人信息查询：", "用户昵称：" + list.get(0).getNickname().toString());
                        LogDetect.send("01165——个人信息查询：", "用户昵称：" + list.get(0).getPhoto().toString());

                        nickname.setText(list.get(0).getNickname().toString());
                        if (list.get(0).getPhoto().contains("http://")) {
                            // Overriding setResource wraps the decoded bitmap in a circular
                            // RoundedBitmapDrawable, so the avatar shows as a circle whatever the
                            // image's shape.
                            Glide.with(getContext()).load(list.get(0).getPhoto()).asBitmap().centerCrop().into(new
                                    BitmapImageViewTarget(photo) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(photo.getResources(),
                                                            resource);
                                            circularBitmapDrawable.setCircular(true);
                                            photo.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });
                            Util.headpic = list.get(0).getPhoto();
                        } else {
                            Glide.with(getContext()).load(Util.url + "/img/imgheadpic/" + list.get(0).getPhoto()).asBitmap().centerCrop().into(new
                                    BitmapImageViewTarget(photo) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(photo.getResources(),
                                                            resource);
                                            circularBitmapDrawable.setCircular(true);
                                            photo.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });
                            Util.headpic = list.get(0).getPhoto();
                        }
                        //个人昵称
                        Util.nickname = list.get(0).getNickname().toString();
                    }
                    break;
                }
                case 1019:
                    String json_1019 = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "json_1019________", json_1019);
                    // JSONArray.parseObject is the static JSON.parseObject that JSONArray
                    // inherits, so the text is read as an object, not an array; it must hold an
                    // object under "list".
                    JSONObject obj_yi = JSONArray.parseObject(json_1019);
                    LogDetect.send(LogDetect.DataType.specialType, "返回参数:_json_1019", obj_yi);
                    JSONObject obj_er = obj_yi.getJSONObject("list");
                    LogDetect.send(LogDetect.DataType.specialType, "返回参数:_json_1019", obj_er);
                    //看过
                    user_seeing.setText("" + obj_er.getInteger("guankan"));
                    //书评
                    user_book_review.setText("" + obj_er.getInteger("shuping"));
                    //收藏
                    user_collect.setText("" + obj_er.getInteger("shouchang"));
                    break;
                // If msg.obj is null, size() throws and the catch shows the toast. An empty list
                // leaves pwdLock at its earlier value, which is "" at first.
                case 1961:
                    try {
                        list = (ArrayList<Bean_01196>) msg.obj;
                        if (list.size() != 0) {
                            pwdLock = list.get(0).getPwdLock();
                            pwdLock = list.get(0).getPwdLock();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "显示数据错误.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Group reply for a scanned code. An is_balanned of "1" opens the group chat
                // directly with is_group "1". Any other value opens the invite screen, passing the
                // group's name, number, photo and renzheng along with group_id.
                case 202:
                    ArrayList<Member_A01165> list2 = (ArrayList<Member_A01165>) msg.obj;

                    LogDetect.send("01165——群聊信息获取：", "list" + list2);
                    if (list2 == null || list2.size() == 0) {
                        Toast.makeText(getActivity(), "数据加载问题,请稍后重试.", Toast.LENGTH_SHORT).show();
                    } else if ("1".equals(list2.get(0).getIs_balanned())) {
                        Intent intent = new Intent(context, ChatActivity_KF_01196.class);
                        intent.putExtra("id", group_id);
                        intent.putExtra("nickname", list2.get(0).getName());
                        intent.putExtra("photo", list2.get(0).getPhoto());
                        intent.putExtra("is_group", "1");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), Activity_ChatInvite_01165.class);
                        intent.putExtra("group_id", group_id);
                        intent.putExtra("group_name", list2.get(0).getName());
                        intent.putExtra("group_num", list2.get(0).getId_number());
                        intent.putExtra("group_photo", list2.get(0).getPhoto());
                        intent.putExtra("renzheng", list2.get(0).getRenzheng());

                        LogDetect.send("01165-------一键复制新群--传值---群id:", group_id + ",群头像：" + list2.get(0).getPhoto() +
                                ",群昵称：" + list2.get(0).getName() + ",群数量：" + list2.get(0).getId_number());
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    /**
     * Lock password for the wallet entry. It is "" until case 1961 fills it, and onClick treats ""
     * and null alike as no password.
     */
    private String pwdLock="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base implementation's return value is dropped; this fragment returns its own
        // inflated view instead.
        super.onCreateView(inflater, container, savedInstanceState);
        // Saved here and then used to build intents in the listeners and handler cases. The field
        // stays null until onCreateView runs.
        context = getActivity();
        // Inflated with a null parent, so the layout root's layout_ attributes are not resolved
        // against the container.
        message_view = inflater.inflate(R.layout.a_wodenew_196, null);
        photo = (ImageView) message_view.findViewById(R.id.userphotos);
        nickname = (TextView) message_view.findViewById(R.id.user_nickname);

        RelativeLayout topinfo = (RelativeLayout) message_view.findViewById(R.id.topinfo);
        topinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到详细信息
                Intent intent3 = new Intent(context, Personal_details_01168.class);
                // Opened for result with request code 1. onActivityResult answers that code by
                // calling init, so an edited name or photo is fetched again.
                startActivityForResult(intent3, 1);
            }
        });
        ImageView shezhi = (ImageView) message_view.findViewById(R.id.sehzhimg);
        shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, a_ActivityShezhi_01196.class);
                startActivity(intent);
            }
        });

        LinearLayout juylingqian = (LinearLayout) message_view.findViewById(R.id.juylingqian);
        // This menu entry goes through the lingqian case in onClick, with its lock check.
        juylingqian.setOnClickListener(this);

        LinearLayout juykefu = (LinearLayout) message_view.findViewById(R.id.juykefu);
        // Before opening the chat with id "80", clears userUnread on the non-group Session rows
        // whose sender is 80 and whose to and message_id equal this user. onClick repeats these
        // steps for juyoukefu. The condition text is built by concatenating Util.userid.
        juykefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentkf = new Intent(context, ChatActivity_KF_01196.class);
                ContentValues cv = new ContentValues();
                cv.put("userUnread", "0");
                LitePal.updateAll(Session.class, cv, " is_group='0' and to = " + Util.userid+" and " +
                        "from=80" + "  and message_id=" + Util.userid);
                intentkf.putExtra("id", "80");
                intentkf.putExtra("nickname", "聚友小助手");
                intentkf.putExtra("photo", Const.ZS_HEADPIC);
                intentkf.putExtra("is_group", "0");
                startActivity(intentkf);
            }
        });

        LinearLayout juyvip = (LinearLayout) message_view.findViewById(R.id.juyvip);
        // Opens the help page in WebActivity_01202 with Util.help_url, the same steps as the
        // bangzhu case in onClick.
        juyvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, WebActivity_01202.class);
                intent.putExtra("title", "帮助");
                intent.putExtra("url", Util.help_url);
                LogDetect.send(LogDetect.DataType.basicType, "01202--网址--url:", Util.help_url);
                startActivity(intent);
            }
        });
        LinearLayout huafeicz = (LinearLayout) message_view.findViewById(R.id.huafeicz);
        huafeicz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // This entry and the five after it each pass the host activity and one fixed address to
        // DiscoveryHtml01218.startUpActivity.
        LinearLayout baiduurl = (LinearLayout) message_view.findViewById(R.id.baiduurl);
        baiduurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscoveryHtml01218.startUpActivity(getActivity(), "https://m.baidu.com/");
            }
        });
        LinearLayout jintaotaourl = (LinearLayout) message_view.findViewById(R.id.jintaotaourl);
        jintaotaourl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscoveryHtml01218.startUpActivity(getActivity(), "https://mall.example/");
            }
        });
        LinearLayout taobaourl = (LinearLayout) message_view.findViewById(R.id.taobaourl);
        taobaourl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DiscoveryHtml01218.startUpActivity(getActivity(), "https://m.taobao.com/");
            }

        });
        LinearLayout jingdongurl = (LinearLayout) message_view.findViewById(R.id.jingdongurl);
        jingdongurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DiscoveryHtml01218.startUpActivity(getActivity(), "https://m.jd.com/");
            }

        });

        LinearLayout pinduoduourl = (LinearLayout) message_view.findViewById(R.id.pinduoduourl);
        pinduoduourl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DiscoveryHtml01218.startUpActivity(getActivity(), "https://m.pinduoduo.com/");
            }

        });

        LinearLayout jinritturl = (LinearLayout) message_view.findViewById(R.id.jinritturl);
        jinritturl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DiscoveryHtml01218.startUpActivity(getActivity(), "https://m.toutiao.com/");
            }

        });

        return message_view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, each on a new thread. As a result, the profile and
        // pwdLock are refreshed whenever the user comes back from another screen.
        init();
        initData();
    }

    /**
     * Requests the "pocket_money" data, whose reply is handled by case 1961. It is called from
     * onResume.
     */
    private void initData() {
        String mode = "pocket_money";
        String[] paramsMap = {Util.userid};
        UserThread_01196 u = new UserThread_01196(mode, paramsMap, handler);
        Thread thread = new Thread(u.runnable);
        thread.start();
    }

    /**
     * Starts a background request for the user's profile with mode "personalInformation", handing
     * it the shared handler. It runs from onResume and again from onActivityResult for request
     * code 1.
     */
    private void init() {
        String mode = "personalInformation";
        String[] paramsMap = {Util.userid};
        UserThread_01168 b = new UserThread_01168(mode, paramsMap, handler);
        Thread thread = new Thread(b.runnable);
        thread.start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same steps as the juykefu listener in onCreateView: mark messages from sender 80 as
            // read, then open that chat.
            case R.id.juyoukefu:
                Intent intentkf = new Intent(context, ChatActivity_KF_01196.class);
                ContentValues cv = new ContentValues();
                cv.put("userUnread", "0");
                LitePal.updateAll(Session.class, cv, " is_group='0' and to = " + Util.userid+" " +
                        "and" + " from=80 " +
                        " and" + " message_id=" + Util.userid);
                intentkf.putExtra("id", "80");
                intentkf.putExtra("nickname", "聚友小助手");
                intentkf.putExtra("photo", Const.ZS_HEADPIC);
                intentkf.putExtra("is_group", "0");
                startActivity(intentkf);
                break;

            case R.id.bangzhu:
                Intent intent = new Intent();
                intent.setClass(context, WebActivity_01202.class);
                intent.putExtra("title", "帮助");
                intent.putExtra("url", Util.help_url);
                LogDetect.send(LogDetect.DataType.basicType, "01202--网址--url:", Util.help_url);
                startActivity(intent);
                break;
            case R.id.shezhi:
                Intent intent2 = new Intent(context, a_ActivityShezhi_01196.class);
                startActivity(intent2);
                break;
            case R.id.lin_yi:
                //跳转到详细信息
                Intent intent3 = new Intent(context, Personal_details_01168.class);
                startActivityForResult(intent3, 1);
                break;

            // Both ids share the lock check. When the stored CHANGE_LOCK_STATUS flag is false,
            // which is also the default when it was never saved, the wallet opens at once. When
            // the flag is true, a non-empty pwdLock routes to the password screen with 5 and that
            // password, while an empty or null pwdLock still opens the wallet directly.
            case R.id.juylingqian:
            case R.id.lingqian:
                LogDetect.send("01165----我-零钱_list--", " 判断是否开启了零钱锁");
                SharedPreferences sharedlock =  getActivity().getSharedPreferences(ChangeLock01218.CHANGE_LOCK, Context.MODE_PRIVATE);
                boolean change_lock_status = sharedlock.getBoolean(ChangeLock01218.CHANGE_LOCK_STATUS, false);
                if (change_lock_status){
                    LogDetect.send("01165----我-零钱_list--", " 未开启零钱锁");
                    // The equals test is null-safe because "".equals(null) is false, after which
                    // the null test decides. For example, with the flag true and pwdLock "1234"
                    // the password screen opens. Before case 1961 replies, pwdLock is "" and the
                    // wallet opens.
                    if ("".equals(pwdLock)||pwdLock==null){
                        Intent lingqianIntent = new Intent(context, a_ActivityLingqian_01196.class);
                        startActivity(lingqianIntent);
                    }else{
                        ChangeLockSettingPassword01218.openActivity(getActivity(), 5, pwdLock);
                    }

                }else{
                    Intent lingqianIntent = new Intent(context, a_ActivityLingqian_01196.class);
                    startActivity(lingqianIntent);
                }
                break;
            case R.id.yunlingqian:

                Intent intent1 = new Intent(context, a_ActivityMyqianbao_01196.class);
                startActivity(intent1);
                break;
            case R.id.saoyisao:
                // Goes through the permission chain in startQrCode; the scan result comes back in
                // onActivityResult under REQUEST_CODE.
                startQrCode();
                break;
            case R.id.pengyouquan:
                LogDetect.send("a_Pragment_Wode_01196：", "点击朋友圈2");
                //跳转到朋友圈
                Intent intent4 = new Intent();
                intent4.setClass(context, PengyouquanActivityFragmet_01066.class);
                LogDetect.send("a_Pragment_Wode_01196：", "点击朋友圈2");
                startActivity(intent4);
                break;

            case R.id.shoucang:
                MyCollection01218.openAcitvity(getActivity());
                break;

            case R.id.rel_suggestions:
                Intent intent1a = new Intent(context, Activity_MyCollection_01165.class);
                startActivity(intent1a);
                break;

            case R.id.vip:
                Intent intent7 = new Intent(context, a_huiyuan_01168.class);
                startActivity(intent7);
                break;

            case R.id.zhishi:
                Intent intent8 = new Intent(context, a_zhishi_01168.class);
                startActivity(intent8);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a centred, focusable pop-up built from a_add_cardpop_01196 over parent. While it is
     * open the host window is dimmed to 0.4 alpha, and the empty BitmapDrawable background, which
     * draws nothing, is what lets the window take touches outside its content. popupWindow is
     * reassigned on each call.
     */
    public void showPopupspWindow_addcard(View parent) {
        View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout
                .a_add_cardpop_01196, null);
        TextView cancel = (TextView) layout.findViewById(R.id.cancel);
        //点击返回按钮隐藏
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        //设置阴影
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        //点击popupwindow外部收回popupwindow
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

        //获取屏幕尺寸
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = manager.getDefaultDisplay().getWidth();
        // i is computed but never used. The pop-up is placed at the centre.
        int i = (screenWidth / 2) - (popupWindow.getWidth() / 2);

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //消失时的事件
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                // Restores full opacity on the same window attributes the show step changed, and
                // clears FLAG_DIM_BEHIND. Because it runs on every dismissal, from the cancel
                // button or an outside touch, the window never stays dimmed.
                lp.alpha = 1f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDetect.send("01165---启用回调---requestCode：",requestCode+"----");
        // Only the request code is examined here; resultCode plays no part in the choice.
        switch (requestCode) {
            case 1://重新加载下用户信息
                LogDetect.send(LogDetect.DataType.specialType, "01165---启用回调---获取用户信息--", "修改用户信息");
                init();
                break;
            case 2031://扫二维码
                // With no data intent, nothing happens and group_id keeps its previous value.
                if (data != null) {
                    String res = data.getStringExtra(CaptureActivity_01202.INTENT_EXTRA_KEY_QR_SCAN);
                    // Keeps the text after the last '?'. With no '?', lastIndexOf gives -1 and
                    // adding 1 gives 0, so the whole text is kept. For example, "p?abc&42" becomes
                    // "abc&42".
                    String friend_md5 = res.substring(res.lastIndexOf("?") + 1);
                    LogDetect.send("01165---启用回调---跳转他人页面---friend_md5：", "" + friend_md5);
                    //如果二维码中包含群id，则请求群信息
                    if (friend_md5.contains("&")) {
                        // A group code is taken to be the second '&' field. "x&42" gives group_id
                        // "42". "x&" alone gives an empty group_id, because split keeps the
                        // empty trailing part.
                        group_id = friend_md5.split("&", -1)[1];
                        LogDetect.send("01165---群二维码扫描---获取群id---group_id：", group_id + "----");
                        //请求普通群数据
                        groupByQR(group_id);
                    } else {
                        // The person page receives the text exactly as cut from after the '?',
                        // with no further parsing.
                        Intent intent = new Intent(context, His_Details_01165.class);
                        intent.putExtra("source_type", "二维码");
                        intent.putExtra("friend_md5", friend_md5);
                        startActivity(intent);
                    }

                }
                break;
        }
    }

    //请求普通群数据
    private void groupByQR(String group_id) {
        // Sends the user id and the group id to the "groupByQR" request on a new thread with the
        // shared handler. The parameter hides the field of the same name; handler case 202 reads
        // the field, which onActivityResult sets to the same value just before calling here.
        LogDetect.send("01165---群二维码扫描---查询群信息---group_id：", group_id + "----");
        String mode = "groupByQR";
        String[] paramsMap = {Util.userid, group_id};//user_id   id_group
        UserThread_A01165 b = new UserThread_A01165(mode, paramsMap, handler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        // Codes 11003 and 11004 are the ones startQrCode asks with. A grant calls startQrCode
        // again, which either asks for the next missing permission or opens the scanner, so a
        // first scan can take two grants. A denial, or an empty result array, shows a toast and
        // stops the chain.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11003://相机权限请求结果回调
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode();
                } else {
                    Toast.makeText(getActivity(), "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                }
                break;
            case 11004://读写权限请求结果回调
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode();
                } else {
                    Toast.makeText(getActivity(), "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_LONG).show();

                }
                break;
            default:
                break;
        }
    }

    //启动二维码或条形码扫描
    private void startQrCode() {
        // 申请相机权限
        if (ActivityCompat.checkSelfPermission(getActivity(), permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            // Asks only for the camera and returns. The storage check waits until the grant
            // callback calls startQrCode again.
            ActivityCompat.requestPermissions(getActivity(), new String[]{permission.CAMERA}, 11003);
            // 申请文件读写权限
        } else if (ActivityCompat.checkSelfPermission(getActivity(), permission.READ_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{permission.READ_EXTERNAL_STORAGE}, 11004);
            // 二维码扫码
        } else {
            // Reached only when camera and read-storage permissions are both granted. The
            // scanner's result returns to onActivityResult under REQUEST_CODE.
            Intent intent = new Intent();
            intent.setClass(getActivity(), CaptureActivity_01202.class);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases any ButterKnife bindings held for this fragment once its view is gone.
        ButterKnife.unbind(this);
    }
}
