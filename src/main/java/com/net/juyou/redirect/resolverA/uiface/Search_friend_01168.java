/*
 * Searches for friends as the user types. Every change to the hx_id field starts a background
 * UserThread_01168 request in "searchFriends" mode with the current user id and the text, and
 * copies the text into the phone row. Replies come back to requestHandler, keyed by msg.what. 212
 * carries a list of Member_01168 for New_Friend_Adapter_01168, while 207 and 211 carry a JSON
 * string whose "success" field picks the toast. showPopupspWindow1 dims the window behind a
 * confirmation popup whose button sends a "deleteAddFriend" request. onActivityResult reads a
 * picked contact through getContactPhone.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Search_friend_01168 extends Activity implements View.OnClickListener {
    private Intent intent;
    private LinearLayout lin_del;
    private EditText hx_id;
    private TextView text_cancel;
    private ListView lv;
    /**
     * Holds the latest result set from message 212; each new search reply replaces it.
     */
    ArrayList<Member_01168> list;
    private String nickname = "";
    private PopupWindow mPopWindow;
    private New_Friend_Adapter_01168 adapter;
    private TextView text_phone;
    private LinearLayout lin_phone;
    private static final int REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE = 291;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_friend_01168);
        text_cancel = findViewById(R.id.text_cancel);
        text_phone = findViewById(R.id.text_phone);
        hx_id = findViewById(R.id.hx_id);
        lin_del = findViewById(R.id.lin_del);
        lin_phone = findViewById(R.id.lin_phone);
        lv = findViewById(R.id.lv);
        lin_del.setOnClickListener(this);
        text_cancel.setOnClickListener(this);
        hx_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = hx_id.getText().toString();
                // Any non-empty text sends a request on every keystroke. Typing "abc" sends three
                // requests, for "a", "ab" and "abc", each on its own thread. Clearing the field
                // hides the phone and delete rows but leaves the last result list on screen.
                if (!"".equals(str)) {
                    mThread(str);
                    lin_phone.setVisibility(View.VISIBLE);
                    text_phone.setText(str);
                    lin_del.setVisibility(View.VISIBLE);
                } else {
                    lin_phone.setVisibility(View.GONE);
                    lin_del.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the cancel text does anything here; it closes the screen.
        switch (v.getId()) {
            case R.id.text_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索好友-网络请求
     * @param str
     */
    private void search_friend(String str) {
        // Builds the same "searchFriends" request as mThread. The user id from Util.userid comes
        // first and the search text second. It runs on a new plain Thread and is handed
        // requestHandler for the reply.
        String mode = "searchFriends";
        String[] paramsMap = new String[]{Util.userid, str};
        UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }

    /**
     * 搜索好友-网络请求
     * @param str
     */
    private void mThread(String str) {
        // Runs once per text change. Nothing is cancelled, so several requests can be in flight at
        // the same time.
        String mode = "searchFriends";
        String[] paramsMap = new String[]{Util.userid, str};
        UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }


    /**
     * Shows a centered confirmation popup for target_id and dims the activity to 40% alpha while
     * it is open. Confirming dismisses it first, which restores full alpha through the dismiss
     * listener, and then sends the delete request for target_id.
     */
    public void showPopupspWindow1(final View ab, final String target_id) {
        LogDetect.send(LogDetect.DataType.specialType, "XiaoxiFragment中2--listAll：",
                "进入showPopupspWindow1");
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.xianliao_tanchu2_01168, null);
        RelativeLayout queding = layout.findViewById(R.id.queding);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                deleteAddFriend(target_id);//删除好友
            }
        });
        // The last argument, true, makes the popup focusable, so it takes key input such as back
        // away from the activity.
        mPopWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setFocusable(true);

        final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // This alpha applies to the whole activity window, so everything behind the popup fades to
        // 40%.
        lp.alpha = 0.4f;

        this.getWindow().setAttributes(lp);

        // A non-null background lets the focusable popup close on outside touches on older
        // platform versions.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int offSetX = windowManager.getDefaultDisplay().getWidth() / 2 - mPopWindow.getWidth() / 2;
        // With Gravity.CENTER, x and y 0 keep the popup centered.
        mPopWindow.showAtLocation(ab, Gravity.CENTER, 0, 0);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restoring alpha to 1.0 undoes the dimming from showPopupspWindow1, whether the
                // popup closed through the confirm button or an outside touch.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);

            }
        });
    }

    /**
     * 删除好友-网络请求
     * @param str
     */
    private void deleteAddFriend(String str) {
        // Sends the user id first and the target id second, and the reply goes to requestHandler
        // like the search reply.
        String mode = "deleteAddFriend";
        String[] paramsMap = new String[]{Util.userid, str};
        UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }

    // 处理网络请求返回的数据
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //接收返回的结果 ，确定有好友之后给数据赋值
                case 212:
                    // Each reply builds a new adapter around the new list instead of updating the
                    // old one. The adapter is given requestHandler, so it can post to the same
                    // switch.
                    list = (ArrayList<Member_01168>) msg.obj;
                    //List集合中对象就是返回的新好友
                    adapter = new New_Friend_Adapter_01168(Search_friend_01168.this, list, requestHandler);
                    lv.setAdapter(adapter);
                    break;
                // The success toast shows only when "success" equals "添加成功" exactly; any other
                // value shows the failure toast. JSON without a "success" field throws
                // JSONException, which is only printed. A null obj shows the "删除失败！" toast.
                case 207:
                    // 需要在主线程中显示Toast。
                    String json2 = (String) msg.obj;
                    if (json2 != null) {
                        try {
                            JSONObject json = new JSONObject(json2);
                            String state = json.getString("success");
                            if ("添加成功".equals(state)) {
                                Toast.makeText(Search_friend_01168.this, "添加成功！", Toast
                                        .LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(Search_friend_01168.this, "添加失败！", Toast
                                        .LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(Search_friend_01168.this, "删除失败！", Toast.LENGTH_SHORT)
                                .show();
                    }

                    break;
                // Handled the same way as 207: same parsing, same toasts, same null case.
                case 211:
                    // 需要在主线程中显示Toast。
                    String json3 = (String) msg.obj;
                    if (json3 != null) {
                        try {
                            JSONObject json = new JSONObject(json3);
                            String state = json.getString("success");
                            if ("添加成功".equals(state)) {
                                Toast.makeText(Search_friend_01168.this, "添加成功！", Toast
                                        .LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(Search_friend_01168.this, "添加失败！", Toast
                                        .LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(Search_friend_01168.this, "删除失败！", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 0 returns a picked contact URI. managedQuery ties the cursor to the
            // activity lifecycle, and moveToFirst puts it on the single row that getContactPhone
            // reads.
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    @SuppressWarnings("deprecation")
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    c.moveToFirst();
                    String phone[] = getContactPhone(c);

                }
                break;

        }

    }

    /**
     * Returns {name, NUMBER value} for the contact at the cursor's current row; both stay null when
     * HAS_PHONE_NUMBER is 0. Every phone row for that contact id overwrites the pair, so a contact
     * with rows A then B gives B's values.
     */
    private String[] getContactPhone(Cursor cursor) {
        int phoneColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                .HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        String[] phoneResult = new String[2];
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人的电话号码的cursor;
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone
                            .CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null,
                    null);
            if (phones.moveToFirst()) {
                for (; !phones.isAfterLast(); phones.moveToNext()) {
                    // 遍历所有的电话号码，保留最后一条;
                    int index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                            .NUMBER);
                    String phone = phones.getString(index);
                    int nameIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                            .DISPLAY_NAME);

                    String name = phones.getString(nameIndex);
                    phoneResult[1] = phone;
                    phoneResult[0] = name;
                }
                // The phones cursor is closed only after the loop has run through every row.
                if (!phones.isClosed()) {
                    phones.close();
                }
            }
        }
        return phoneResult;
    }
}
