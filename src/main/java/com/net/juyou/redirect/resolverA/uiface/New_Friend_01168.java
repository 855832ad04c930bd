/*
 * Shows incoming friend requests for Util.userid and lets the user open, accept or delete each
 * one. mThread loads the list on a background thread in mode newFriend, and requestHandler
 * receives it as message 205. That message builds New_Friend_Adapter_01168, which is given the
 * same handler so rows can post back, for example 2110 carrying the row position in arg1. A long
 * press opens a confirmation popup that calls deleteAddFriend, and reply 206 with state "1"
 * reloads the list. The list is also reloaded in onRestart and after a successful accept.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface4.New_Friend_Adapter_01168;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class New_Friend_01168 extends Activity implements View.OnClickListener {

    private LinearLayout back_new;
    private TextView hx_id;
    private Intent intent;
    /**
     * Stays null until message 205 arrives. The click listeners index into it, so rows must come
     * from the adapter built from this same list.
     */
    ArrayList<Member_01168> list;
    private ListView lv;
    private PopupWindow mPopWindow;
    private String nickname = "";
    private New_Friend_Adapter_01168 adapter;
    /**
     * Remembers which row an accept was started for, so the later reply can read that friend's id,
     * nickname and photo.
     */
    private int curr_pos = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_friend_01168);
        back_new = (LinearLayout) findViewById(R.id.back_new);
        hx_id = (TextView) findViewById(R.id.hx_id);
        lv = (ListView) findViewById(R.id.lv);

        hx_id.setOnClickListener(this);
        back_new.setOnClickListener(this);

        mThread();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index is used directly as an index into list. This holds because the
                // adapter is built from list itself.
                String friendid = list.get(i).getUser_id();
                toHisDetail(friendid);
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view, int arg2, long arg3) {

                // Returning true below consumes the long press, so an ordinary item click does not
                // fire as well.
                LogDetect.send(LogDetect.DataType.specialType,"获取到的删除会话人的id：",""+list.get(arg2).getUser_id());
                showPopupspWindow1(view,""+list.get(arg2).getUser_id());
                return true;
            }
        });
    }

    private void toHisDetail(String friendid) {
        Intent intent = new Intent(this,His_Details_01165.class);
        intent.putExtra("friends_id",friendid);
        // Tells the details screen which route led here, using the same "搜索" value that a search
        // would pass.
        intent.putExtra("source_type","搜索");
        startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.back_new:
                finish();
                break;
            case R.id.hx_id:
                intent = new Intent();
                intent.setClass(New_Friend_01168.this,Search_friend_01202.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * Requests the new-friend list for Util.userid. The result arrives as message 205 on the main
     * thread, which replaces list and the adapter.
     */
    private void mThread() {
        String mode = "newFriend";
        String[] paramsMap = new String[]{Util.userid};
        UserThread_01168 userThread_01168 = new UserThread_01168(mode,paramsMap,requestHandler);
        Thread thread = new Thread(userThread_01168.runnable);
        thread.start();
    }
    /**
     * Created in a field initializer, so it runs on the main thread. UI work in every branch
     * relies on that.
     */
    private Handler requestHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 205:
                    // The worker must put an ArrayList of Member_01168 in msg.obj. The cast is
                    // unchecked, and a wrong type would only fail later.
                    list = (ArrayList<Member_01168>) msg.obj;
                    adapter = new New_Friend_Adapter_01168(New_Friend_01168.this,list,requestHandler);
                    lv.setAdapter(adapter);
                    break;
                case 206:
                    String json = (String) msg.obj;
                    if (json!=null){
                        try {
                            // For a delete, success is judged by "state" equal to "1". A missing
                            // key throws JSONException, which is printed with no toast.
                            String state = new JSONObject(json).getString("state");
                            if ("1".equals(state)) {
                                Toast.makeText(New_Friend_01168.this,"删除成功！",Toast.LENGTH_SHORT).show();
                                // Reloads so the deleted request disappears from the list.
                                mThread();
                            }else {
                                Toast.makeText(New_Friend_01168.this,"删除失败！",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        Toast.makeText(New_Friend_01168.this,"删除失败！",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 207:
                    json = (String) msg.obj;
                    if (json!=null){
                        try {
                            // This reply is judged by the text of "success" rather than a numeric
                            // code.
                            String state = new JSONObject(json).getString("success");
                            if ("添加成功".equals(state)) {
                                Toast.makeText(New_Friend_01168.this,"添加成功！",Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(New_Friend_01168.this,"添加失败！",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        Toast.makeText(New_Friend_01168.this,"删除失败！",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2110:
                    // arg1 holds the row position posted by the adapter, for example 2 for the
                    // third request.
                    curr_pos = msg.arg1;
                    String mode = "agreeAddFriend";
                    String[] paramsMap = new String[]{Util.userid,list.get(curr_pos).getUser_id()};
                    UserThread_01168 userThread_01168 = new UserThread_01168(mode,paramsMap,requestHandler);
                    Thread thread = new Thread(userThread_01168.runnable);
                    thread.start();
                case 211:
                    json = (String) msg.obj;
                    if (json!=null) {
                        try {
                            // Accept replies are judged by "status": "1" means added, "2" means
                            // already friends, and anything else means failure.
                            String status = new JSONObject(json).getString("status");
                            if("1".equals(status)) {
                                Toast.makeText(New_Friend_01168.this,"添加成功！",Toast.LENGTH_SHORT).show();
                                // mThread only starts a background load. The new list can replace
                                // list only after this handleMessage returns, so the reads of
                                // list.get(curr_pos) below still see the row that was accepted.
                                mThread();
                                toHisDetail(list.get(curr_pos).getUser_id());
                                // Sends the opening chat message to the new friend, carrying both
                                // users' ids, nicknames and photos so each side can show the
                                // other.
                                MessageUtil.sendAccessFriend("你们已经成为好友，开始聊天吧", list.get(curr_pos).getUser_id(), list.get(curr_pos).getNickname(), list.get(curr_pos).getPhoto(), "0",Util.userid,Util.nickname,Util.headpic);
                            }else if("2".equals(status)) {
                                Toast.makeText(New_Friend_01168.this,"已经是好友",Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(New_Friend_01168.this,"添加失败！",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    public void showPopupspWindow1(View view,String userId) {
        LogDetect.send(LogDetect.DataType.specialType, "XiaoxiFragment中2--listAll：", "进入showPopupspWindow1");
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.xianliao_tanchu2_01168, null);
        RelativeLayout queding = (RelativeLayout) contentView.findViewById(R.id.queding);
        // Copied into a final local so the click listener can use it after this method returns.
        final String target_id = userId;
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets the dismiss listener restore the window alpha before the
                // delete request starts.
                mPopWindow.dismiss();
                deleteAddFriend(target_id);


            }
        });
        //设置PopupWindow的View
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Dims the activity to 40% while the popup is shown. onDismiss sets alpha back to 1.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        //设置popupwindow外部可点击
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        WindowManager wManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int xPos = wManager.getDefaultDisplay().getWidth() / 2 - mPopWindow.getWidth() / 2;
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        //popupWindow消失监听方法
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f; //0.0-1.0
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }
    /**
     * Asks the server to drop the request from friendId to Util.userid. The reply comes back as
     * message 206.
     */
    private void deleteAddFriend(String friendId) {
        String mode = "deleteAddFriend";
        String[] paramsMap = new String[]{Util.userid,friendId};
        UserThread_01168 userThread_01168 = new UserThread_01168(mode,paramsMap,requestHandler);
        Thread thread = new Thread(userThread_01168.runnable);
        thread.start();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the user comes back to this screen, for example from the details or
        // search screens opened here.
        mThread();
    }
}
