/*
 * Lets a group member pick one person to mention: tapping a row returns that member's id and an
 * "@name " label to the caller through setResult, then closes the screen. onCreate reads the
 * extras. initView then picks the title and request mode from group_type. initData starts
 * UserThread_01168 on a new thread, passing that mode, the current user id, group_id and the
 * shared handler. The handler dispatches by msg.what: 218 sorts the received users into
 * sourceDataList and builds the SelectContactAtAdapter, which the search box filters and the
 * SideBar indexes. 1024 adds an avatar to the horizontal strip, and the header button sends a
 * deletion or admin request through the same thread class.
 */
package com.net.juyou.redirect.resolverB.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.User;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface4.FilterListener;
import com.net.juyou.redirect.resolverA.pinyin.SideBar;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.net.juyou.redirect.resolverB.interface2.SelectContactAtAdapter;
import com.net.juyou.redirect.resolverB.interface2.WidthVariableScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能 ：@功能
 */
public class GroupAtPersonActivity_01202 extends Activity implements View.OnClickListener {

    /**
     * Last user list taken from a 218 message; it is replaced wholesale each time and sorted in
     * place before being copied into sourceDataList.
     */
    private List<User> data_list = new ArrayList<User>();
    private SelectContactAtAdapter selectContactAdapter;
    private LayoutInflater layoutInflater;
    private LinearLayout back_new, mSelectedFriendsLinearLayout;
    // 指定选中联系人
    public static final String KEY_SELECTED = "selected";
    /**
     * Result extra keys: KEY_UID holds the member id plus a trailing space, and KEY_NAME holds
     * "@", the user name and a trailing space, ready to append to chat text.
     */
    public static final String KEY_UID = "uid";
    public static final String KEY_NAME = "name";

    /**
     * Intent 中讨论组ID
     */
    private String groupId;
    private List<User> mSelectedFriend;
    private EditText edit_sousuo;
    private SideBar mSidBar;
    public TextView dialog;
    private TextView mNoFriends, text_jieguo, text_title;
    /**
     * Backing list handed to the adapter; it is cleared and refilled rather than replaced, so the
     * adapter and the row click handler read the same instance.
     */
    private List<User> sourceDataList = new ArrayList<User>();
    private ArrayList<String> discListMember;

    private ListView mListView;

    private String conversationStartType = "null";
    private String conversationStartId;
    private final int SELETE_CONTACT = 1024;
    /**
     * Photo URLs of contacts shown in the selected strip; the adapter is given this list, and
     * tapping an avatar removes its photo from it.
     */
    private List<String> isSelectContact = new ArrayList<String>();
    private boolean isConversationActivityStartDiscussion;
    private boolean isConversationActivityStartPrivate;
    private boolean isCrateGroup;

    /**
     * Intent 中标示是否是增加群成员
     */
    private boolean isAddGroupMember;
    private boolean isDeleteGroupMember;
    private ArrayList<User> addDisList;
    private ArrayList<User> deleDisList;
    /**
     * multi_group is read by the header button as "gm"-prefixed ids, each followed by one
     * separator character; group_type chooses between the deletion and admin flows; tijiao mirrors
     * the header button label.
     */
    String a_group = "", multi_group = "", group_id = "", group_type = "", tijiao = "";
    private TextView mHeadRightText;
    /**
     * Request mode for the first list fetch; initView sets it before initData sends it.
     */
    private String mode = "";
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupatperson_01202);
        // 创建自适应布局
        widthVariableScrollView = (WidthVariableScrollView) this.findViewById(R.id.horizontalScrollView);
        layoutInflater = LayoutInflater.from(this);
        // 创建好友列表
        mSelectedFriend = new ArrayList<User>();
        // 创建自适应布局View
        mSelectedFriendsLinearLayout = (LinearLayout) this.findViewById(R.id.ll_selected_friends);

        // Of these extras only group_id and group_type change behaviour in this class; the rest
        // are stored as read.
        Intent intent = getIntent();
        isCrateGroup = intent.getBooleanExtra("createGroup", false);
        isConversationActivityStartDiscussion = intent.getBooleanExtra("CONVERSATION_DISCUSSION", false);
        isConversationActivityStartPrivate = intent.getBooleanExtra("CONVERSATION_PRIVATE", false);
        groupId = intent.getStringExtra("GroupId");
        isAddGroupMember = intent.getBooleanExtra("isAddGroupMember", false);
        isDeleteGroupMember = intent.getBooleanExtra("isDeleteGroupMember", false);
        addDisList = (ArrayList<User>) intent.getSerializableExtra("AddDiscuMember");
        deleDisList = (ArrayList<User>) intent.getSerializableExtra("DeleteDiscuMember");
        group_id = intent.getStringExtra("group_id");
        group_type = intent.getStringExtra("group_type");

        // Order matters: initView derives mode from group_type, and initData then sends that mode,
        // so the extras must be read first.
        initView();
        initData();
        setListeners();
        mListView = (ListView) findViewById(R.id.dis_friendlistview);

        // A tap takes the user at the tapped position in sourceDataList and finishes, so each
        // launch returns at most one mention.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User contact = sourceDataList.get(position);
                Intent intent = new Intent();
                intent.putExtra(KEY_UID, contact.getId() + " ");
                intent.putExtra(KEY_NAME, "@" + contact.getUserName() + " ");
                GroupAtPersonActivity_01202.this.setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Created during activity construction on the main thread, so messages from the worker threads
     * are handled here, where the views can be touched.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1024:
                    setContact(msg);
                    break;
                // 218 carries the ArrayList of users for the list.
                case 218:
                    loadList(msg);
                    break;
                // 223 answers a deletion or admin request: the screen closes when status is "1",
                // any other value, or when the reply is null; only a JSONException, including a
                // missing "status", keeps it open.
                case 223:
                    String str = (String) msg.obj;
                    if (str != null) {
                        JSONObject jsonobj;
                        try {
                            jsonobj = new JSONObject(str);
                            String state = jsonobj.getString("status");
                            if ("1".equals(state)) {
                                finish();
                            } else {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        finish();
                    }

                    break;
                // 224 toggles the result label: obj must be an Integer, where 1 shows the label
                // and any other value hides it.
                case 224:
                    if ((Integer) msg.obj == 1) {
                        text_jieguo.setVisibility(View.VISIBLE);
                    } else {
                        text_jieguo.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the "no friends" label for a null or empty list, sorts the list in place (User must be
     * Comparable), and builds a new adapter on every call, replacing any earlier filter state.
     */
    private void loadList(Message msg) {
        data_list = (ArrayList<User>) msg.obj;
        if (data_list != null && data_list.size() > 0) {
            mNoFriends.setVisibility(View.GONE);
        } else {
            mNoFriends.setVisibility(View.VISIBLE);
        }
        LogDetect.send(LogDetect.DataType.specialType, "接收的值_____mFriendList： ", data_list);
        sourceDataList.clear();
        if (data_list != null) {
            Collections.sort(data_list);
            sourceDataList.addAll(data_list);
        }
        LogDetect.send(LogDetect.DataType.specialType, "接收的值_____mFilteredFriendList： ", sourceDataList);
        // The filter callback only logs the filtered list; what is displayed is decided inside the
        // adapter.
        selectContactAdapter = new SelectContactAtAdapter(this, R.layout.selectfriends_at_item_01202,
                sourceDataList, new FilterListener() {
            @Override
            public void getFilterData(List<User> list) {
                Log.e("TAG", "接口回调成功");
                Log.e("TAG", list.toString());
            }
        });
        selectContactAdapter.setIsSelectContact(isSelectContact);
        mListView.setAdapter(selectContactAdapter);
    }


    private void setListeners() {
        // Each change hides the SideBar while the box holds text and shows it again when emptied,
        // then passes the text to the adapter's filter; before the list arrives the adapter is
        // null and only the SideBar is toggled.
        edit_sousuo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit_sousuo.getText().length() == 0) {
                    mSidBar.setVisibility(View.VISIBLE);
                } else {
                    mSidBar.setVisibility(View.GONE);
                }
                if (selectContactAdapter != null) {
                    selectContactAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        back_new = (LinearLayout) this.findViewById(R.id.back_new);
        edit_sousuo = (EditText) this.findViewById(R.id.edit_sousuo);
        text_title = (TextView) this.findViewById(R.id.text_title);
        mNoFriends = (TextView) this.findViewById(R.id.dis_show_no_friend);
        text_jieguo = (TextView) this.findViewById(R.id.text_jieguo);
        mHeadRightText = (TextView) findViewById(R.id.mHeadRightText);
        mHeadRightText.setOnClickListener(this);
        back_new.setOnClickListener(this);
        mSidBar = (SideBar) this.findViewById(R.id.dis_sidrbar);
        dialog = (TextView) findViewById(R.id.dis_dialog);
        mSidBar.setTextView(dialog);
        // Jumps the list to the first row for the touched letter; getPositionForSection returns -1
        // when no row matches, and the list then stays where it is.
        mSidBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                LogDetect.send(LogDetect.DataType.specialType, "接收的值_____ ", s.charAt(0));
                // 列表尚未加载时没有适配器
                if (selectContactAdapter == null) {
                    return;
                }
                int position = selectContactAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }

            }
        });
        // Any group_type other than "member_del", including null, gives the admin screen with mode
        // "adminList", because equals is called on the literal.
        if ("member_del".equals(group_type)) {
            text_title.setText("删减成员");
            mHeadRightText.setText("删除");
            tijiao = "删除";
            mode = "deleteShowMembers";
        } else {
            text_title.setText("添加管理员");
            mHeadRightText.setText("确定");
            tijiao = "确定";
            mode = "adminList";
        }
    }

    private void initData() {
        // Key order is [current user id, group_id]; mode decides which list is requested.
        String[] key = new String[]{Util.userid, group_id};
        LogDetect.send(LogDetect.DataType.specialType, "接收的值_____ ", "=======");
        UserThread_01168 userThread = new UserThread_01168(mode, key, handler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }

    /**
     * Converts dp to pixels, rounding to nearest: 10 dp at density 2.0 gives 10 * 2 + 0.5 = 20.5,
     * truncated to 20.
     */
    private int dpTopx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    /**
     * Horizontal strip of selected avatars; it is assigned first thing in onCreate and scrolled by
     * setContact.
     */
    private WidthVariableScrollView widthVariableScrollView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_new:
                finish();
                break;
            case R.id.mHeadRightText:
                LogDetect.send(LogDetect.DataType.specialType, "测试：", multi_group);
                LogDetect.send(LogDetect.DataType.specialType, "测试：", multi_group);
                LogDetect.send(LogDetect.DataType.specialType, "测试：", group_type);
                LogDetect.send(LogDetect.DataType.specialType, "测试：", group_type);
                // Nothing is sent while multi_group is empty; otherwise the "gm" prefixes and the
                // final separator are stripped, so "gm12,gm34," becomes "12,34".
                if (!"".equals(multi_group)) {
                    String mult = multi_group.replace("gm", "");
                    mult = mult.substring(0, mult.length() - 1);
                    // Deletion joins the ids with '卍' instead of commas, as in "12卍34", and adds
                    // the current nickname; the admin request sends group_id and the comma list
                    // unchanged, and both give UserThread_01168 the same handler.
                    if ("member_del".equals(group_type)) {
                        if (mult.contains(",")) {
                            mult = mult.replace(',', '卍');
                        }
                        String mode = "deleteGroupMember";
                        String[] key1 = new String[]{group_id, mult, Util.nickname};
                        LogDetect.send(LogDetect.DataType.specialType, "接收的值_____ ", "=======");
                        UserThread_01168 userThread = new UserThread_01168(mode, key1, handler);
                        Thread thread = new Thread(userThread.runnable);
                        thread.start();
                    } else {
                        String mode = "addManagement";
                        String[] key1 = new String[]{group_id, mult};
                        LogDetect.send(LogDetect.DataType.specialType, "接收的值_____ ", "=======");
                        UserThread_01168 userThread = new UserThread_01168(mode, key1, handler);
                        Thread thread = new Thread(userThread.runnable);
                        thread.start();
                    }

                }
                break;
        }
    }

    /**
     * Builds an avatar for the User in msg.obj and appends it to the strip; tapping it removes the
     * view, drops its photo from isSelectContact and refreshes the adapter, which must already
     * exist by then.
     */
    private void setContact(Message msg) {
        final User contact = (User) msg.obj;
        View contactItemLL = layoutInflater.inflate(R.layout.selectfriends_item2_01168, mSelectedFriendsLinearLayout,
                false);
        final SelectableRoundedImageView imgView = (SelectableRoundedImageView) contactItemLL
                .findViewById(R.id.contact_name);
        ImageLoader.getInstance().displayImage(contact.getPhoto(), imgView,
                options);// 加载头像
        imgView.setTag(contact);
        mSelectedFriendsLinearLayout.addView(imgView);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedFriendsLinearLayout.removeView(imgView);
                isSelectContact.remove(contact.getPhoto());
                selectContactAdapter.setIsSelectContact(isSelectContact);
                selectContactAdapter.notifyDataSetChanged();

            }
        });
        // 稍后滚动到最右侧
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                widthVariableScrollView.arrowScroll(widthVariableScrollView.FOCUS_RIGHT);
            }
        }, 50);
    }
}
