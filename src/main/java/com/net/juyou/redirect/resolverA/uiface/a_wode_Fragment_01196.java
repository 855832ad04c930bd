/*
 * Shows the profile tab for the user in Util.userid. It loads the profile on a background thread,
 * fills the avatar, nickname and id from the message that comes back to a Handler, and sends taps
 * on the menu rows to other screens or to a popup. onCreateView looks up and binds every view
 * before init() starts the worker, so the views exist by the time the handler writes into them.
 * Every worker started here shares the one handler field; msg.what alone picks the branch, and
 * each branch casts msg.obj to the type it expects.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.interface4.RoundImageView;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;
import com.net.juyou.redirect.resolverC.uiface.Activity_MyCollection_01165;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Implements OnClickListener itself, so one onClick switch serves every row registered in
 * onCreateView.
 */
public class a_wode_Fragment_01196 extends Fragment implements View.OnClickListener {
    private Context context;
    private View message_view;
    private int show_hide = 0;
    FragmentManager fm;

    private TextView change_theme,
            user_seeing, user_book_review, user_collect;
    private ImageView photo, delete_message;
    private ArrayList<Bean_01196> list = new ArrayList<Bean_01196>();
    private FrameLayout frame;
    private LinearLayout lin_yi, lin_seeing, lin_book_review, lin_collect, lin_main;
    private RoundImageView user_photo;
    private TextView nickname, user_signature, huxin_id;
    private RelativeLayout detail, rel_night_mode,
            rel_my_bookshift, rel_newperson_help, rel_system_setup,
            rel_suggestions, rel_readlike, rel_account_security;

    private RelativeLayout shoucang;
    private RelativeLayout shezhi;
    private RelativeLayout lingqian;
    private PopupWindow  popupWindow;

    private RelativeLayout yunlingqian;
    private DisplayImageOptions options;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        // Inflating with a null root means the layout's own root layout attributes are not
        // resolved against the container; the fragment manager attaches the returned view itself.
        message_view = inflater.inflate(R.layout.a_wode_196, null);

        LogDetect.send(LogDetect.DataType.specialType, "进入我的页面", "我的页面");
        photo = (ImageView) message_view.findViewById(R.id.photo);

        photo.setOnClickListener(this);

        nickname = (TextView) message_view.findViewById(R.id.user_nickname);

        huxin_id = (TextView) message_view.findViewById(R.id.huxin_id);
        lin_yi = (LinearLayout) message_view.findViewById(R.id.lin_yi);
        lin_yi.setOnClickListener(this);

        shezhi  = (RelativeLayout) message_view.findViewById(R.id.shezhi);
        shezhi.setOnClickListener(this);

        lingqian = (RelativeLayout) message_view.findViewById(R.id.lingqian);
        lingqian.setOnClickListener(this);

        yunlingqian = (RelativeLayout) message_view.findViewById(R.id.yunlingqian);
        yunlingqian.setOnClickListener(this);

        shoucang = (RelativeLayout) message_view.findViewById(R.id.shoucang);
        shoucang.setOnClickListener(this);
        // Runs last so that photo, nickname and huxin_id are already assigned when the worker's
        // reply reaches the handler.
        init();
        return message_view;


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        String mode = "wo";
        String[] params = {"1"};
        UserThread_01196 u = new UserThread_01196(mode, params, handler);
        Thread thread = new Thread(u.runnable);
        thread.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this fragment, which
     * is the activity's main thread, so handleMessage may touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 200:
                    ArrayList<Member_01168> list1 = (ArrayList<Member_01168>) msg.obj;
                    // Only the first element is used; a null or empty list leaves the views
                    // untouched.
                    if (list1 != null && list1.size() != 0) {
                        huxin_id.setText(list1.get(0).getHuxin_id().toString());
                        nickname.setText(list1.get(0).getNickname().toString());

                        if (list1.get(0).getPhoto().contains("http://") || list1.get(0).getPhoto().contains("https://")) {
                            ImageLoader.getInstance().displayImage("" + list1.get(0).getPhoto(), photo, options);
                        } else {
                            ImageLoader.getInstance().displayImage(Util.url + "/img/imgheadpic/" + list1.get(0).getPhoto(), photo, options);
                        }
                    }
                    break;
                case 1019:
                    String json_1019 = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "json_1019________", json_1019);

                    JSONObject obj_yi = JSONArray.parseObject(json_1019);
                    LogDetect.send(LogDetect.DataType.specialType, "返回参数:_json_1019", obj_yi);
                    JSONObject obj_er = obj_yi.getJSONObject("list");
                    LogDetect.send(LogDetect.DataType.specialType, "返回参数:_json_1019", obj_er);
                    user_seeing.setText(obj_er.getInteger("guankan") + "");
                    user_book_review.setText(obj_er.getInteger("shuping") + "");
                    user_collect.setText(obj_er.getInteger("shouchang") + "");

                    break;
                case 1961:
                    try {

                        // Replaces the list field with whatever the worker sent, so the field
                        // always holds the last 1961 result.
                        list = (ArrayList<Bean_01196>) msg.obj;
                        LogDetect.send(LogDetect.DataType.specialType, "list.get(0).getUser_photo()---196 ", list.get(0).getPhoto());
                        if (list.size() != 0) {

                            if (list.get(0).getPhoto().contains("http")) {

                                ImageLoader.getInstance().displayImage(list.get(0).getPhoto(), photo, options);
                            } else {
                                // Unlike case 200, this branch tests only for "http" and prefixes
                                // Util.HeadImgUrl instead of the fixed path.
                                ImageLoader.getInstance().displayImage(Util.HeadImgUrl + list.get(0).getPhoto(), photo, options);
                            }
                            nickname.setText(list.get(0).getNickname());
                            huxin_id.setText(list.get(0).getHuxin_id());
                        }
                    } catch (Exception e) {
                        // Any exception raised while reading or showing the result, such as a bad
                        // cast, an empty list or a null photo, ends here and becomes a short toast
                        // instead of a crash.
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "显示数据错误.", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }

        }

    };

    private void init() {

        String mode = "personalInformation";
        String[] paramsMap = {Util.userid};
        // The handler is passed in so that whatever the worker posts is handled by the switch
        // above.
        UserThread_01168 b = new UserThread_01168(mode, paramsMap, handler);
        Thread thread = new Thread(b.runnable);
        // Each call starts a new raw thread, and nothing waits for it; the result arrives only
        // through the handler.
        thread.start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_yi:    //基本个人信息
                Intent intent3 = new Intent(context, Personal_details_01168.class);
                startActivity(intent3);

                break;


            case R.id.shezhi://设置
                Intent intent = new Intent(context, a_ActivityShezhi_01196.class);
                startActivity(intent);
                break;

            case R.id.lingqian:
                // The tapped row is passed as the anchor only so the popup can get a window token;
                // its position is set separately.
                showPopupspWindow_addcard(v);

                break;

            case R.id.shoucang://收藏
                Toast.makeText(context,"点击进入收藏",Toast.LENGTH_SHORT).show();
                Intent intent1 = new Intent(context, Activity_MyCollection_01165.class);
                startActivity(intent1);
                break;

            case R.id.yunlingqian:
                Intent intent11 = new Intent(context, a_ActivityWodeqianbao_01196.class);
                startActivity(intent11);
                break;

            default:
                break;
        }

    }


    /**
     * Builds a new popup on every call and stores it in popupWindow; the cancel listener reads
     * that field when tapped, so it dismisses the latest popup. The activity window is dimmed
     * while the popup shows, and the dismiss listener restores it, so every way of closing the
     * popup (cancel, the back key or a tap outside) undoes the dim.
     */
    public  void showPopupspWindow_addcard( View parent) //添加银行卡
    {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.a_add_cardpop_01196, null);


        TextView cancel = (TextView) contentView
                .findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });


        // Passing true makes the popup focusable, so it receives key events such as back instead
        // of the activity.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setFocusable(true);

        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Window alpha 0.4 fades the whole activity behind the popup; the dismiss listener below
        // sets it back to 1.
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

        // 设置好参数之后再show
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int xPos = manager.getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;

        // With Gravity.CENTER, the offsets are measured from the centre of the screen, so the
        // popup is centred and not moved vertically.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        // Registering after show still works, because dismissal can only happen later through
        // cancel, back or an outside tap.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                // Reads the window attributes again at dismissal time, so the restored alpha
                // applies to the activity's current attributes.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().clearFlags(2);
                getActivity().getWindow().setAttributes(lp);

            }
        });

    }

}
