/*
 * Lets the user pick contacts to add to a group. On creation it fetches the candidates for the
 * current user and group_id on a background UserThread_01168 in mode addShowMembers. The reply
 * reaches the main-thread handler as message 218, which sorts it into sourceDataList and binds the
 * adapter. Tapping a row toggles a selection that is tracked three ways, which must stay in step:
 * the isSelectContact keys the adapter draws, the avatar strip in mSelectedFriendsLinearLayout,
 * and the multi_group string, whose segment count the confirm button shows. Confirming sends the
 * selected ids in mode addGroupMember, and reply 223 closes the page.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Context;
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
import com.net.juyou.redirect.resolverA.interface2.Add_GroupMember_Adapter_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface4.FilterListener;
import com.net.juyou.redirect.resolverA.pinyin.SideBar;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.net.juyou.redirect.resolverB.interface2.Add_Administrator_Adapter;
import com.net.juyou.redirect.resolverB.interface2.WidthVariableScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加群成员页面
 */
public class Add_groupMembersActivity extends Activity implements View.OnClickListener {
    private static final int DELETE_GROUP_MEMBER = 23;
    private ListView mListView;
    private TextView mNoFriends;
    private EditText edit_sousuo;
    private Add_GroupMember_Adapter_01168 selectContactAdapter;
    private Add_Administrator_Adapter addAdminAdapter;
    private List<User> addGroupMemberList;
    private List<User> deleteGroupMemberList;
    /**
     * Raw list from the last 218 reply; loadList sorts it in place and copies it into
     * sourceDataList.
     */
    private List<User> data_list = new ArrayList<User>();
    /**
     * Backing list of the adapter, and the list the row click indexes by position; loadList clears
     * and refills this same object.
     */
    private List<User> sourceDataList = new ArrayList<User>();
    private boolean isCrateGroup;
    private TextView text_jieguo;
    private TextView text_title;
    private TextView mHeadRightText;
    private LinearLayout back_new;
    private List<String> startDisList;
    private boolean isStartPrivateChat;
    private List<User> createGroupList;
    private String groupId;
    /**
     * 会话页面启动的讨论组和单聊
     */
    private boolean isConversationActivityStartDiscussion;
    private boolean isConversationActivityStartPrivate;
    private static final int ADD_GROUP_MEMBER = 21;
    /**
     * 正常启动
     */
    private String conversationStartType = "null";
    /**
     * 会话页面启动目标id
     */
    private String conversationStartId;
    /**
     * Message code the row click posts to the handler so that setContact builds the avatar of the
     * selected user.
     */
    private final int SELETE_CONTACT = 1024;
    public static final String DISCUSSION_UPDATE = "DISCUSSION_UPDATE";
    private LayoutInflater layoutInflater;
    private DisplayImageOptions options;
    private List<User> mSelectedFriend;
    /**
     * Selection keys, each a user's photo URL concatenated with their id; the adapter is handed
     * this same list to mark checked rows, and both the row click and the avatar click remove
     * entries from it.
     */
    private List<String> isSelectContact = new ArrayList<String>();
    /**
     * 侧边字母栏
     */
    private SideBar mSidBar;
    /**
     * 中心字母
     */
    public TextView dialog;
    private WidthVariableScrollView widthVariableScrollView;
    private boolean isAddGroupMember;
    private boolean isDeleteGroupMember;
    private ArrayList<User> addDisList,deleDisList;
    private ArrayList<String> discListMember;
    private LinearLayout mSelectedFriendsLinearLayout;
    /**
     * multi_group holds the selection as concatenated "<id>gm卍" segments, e.g. "5gm卍7gm卍" for ids
     * 5 and 7; a_group is the segment of the row last clicked; group_id comes from the intent and
     * goes into the add request.
     */
    String a_group = "", multi_group = "",group_id = "";
    String group_type = "";
    /**
     * tijiao is the prefix of the confirm button's label and mode is the request mode of the
     * initial load; initView sets both.
     */
    private String tijiao = "",mode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_disc);
        widthVariableScrollView = (WidthVariableScrollView) findViewById(R.id.horizontalScrollView);
        layoutInflater = LayoutInflater.from(this);
        mSelectedFriend = new ArrayList<User>();
        mSelectedFriendsLinearLayout = (LinearLayout) findViewById(R.id.ll_selected_friends);
        isCrateGroup = getIntent().getBooleanExtra("createGroup", false);// 是否是创建讨论组
        isConversationActivityStartDiscussion = getIntent().getBooleanExtra("CONVERSATION_DISCUSSION", false);// 是否从会话页面启动讨论组
        isConversationActivityStartPrivate = getIntent().getBooleanExtra("CONVERSATION_PRIVATE", false);// 是否私聊
        groupId = getIntent().getStringExtra("GroupId");
        isAddGroupMember = getIntent().getBooleanExtra("isAddGroupMember", false);
        isDeleteGroupMember = getIntent().getBooleanExtra("isDeleteGroupMember", false);
        addDisList = (ArrayList<User>) getIntent().getSerializableExtra("AddDiscuMember");//增加的讨论组成员
        deleDisList = (ArrayList<User>)getIntent().getSerializableExtra("DeleteDiscuMember");//移除的讨论组成员
        group_id =  getIntent().getStringExtra("group_id");
        // initView must run before initData, because initData reads the mode field that initView
        // sets to addShowMembers; the request thread then answers through handler.
        initView();
        initData();
        initexecute();
        setListeners();
        // Assigned only after the request thread has started, which still works because handler
        // runs on the main thread and cannot process the reply until onCreate returns.
        mListView = (ListView) findViewById(R.id.dis_friendlistview);
        // The list is enabled only when the first user's state is "0"; with an empty list its
        // enabled state is left as it is.
        if (!sourceDataList.isEmpty()) {
            mListView.setEnabled("0".equals(sourceDataList.get(0).getState()));
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes sourceDataList directly, and con is the same photo-plus-id key
                // that is stored in isSelectContact.
                User contact1 = sourceDataList.get(position);
                String con = contact1.getPhoto()+contact1.getId();
                a_group = contact1.getId()+"gm卍";
                LogDetect.send(LogDetect.DataType.specialType, "测试：", con);
                LogDetect.send(LogDetect.DataType.specialType, "测试：", con);
                // Already selected: remove the avatar found by its tag (setContact tags it with
                // this User), drop the key and cut this id's segment from multi_group.
                if (isSelectContact.contains(con)) {
                    SelectableRoundedImageView imgView = (SelectableRoundedImageView) mSelectedFriendsLinearLayout
                            .findViewWithTag(sourceDataList.get(position));
                    mSelectedFriendsLinearLayout.removeView(imgView);
                    isSelectContact.remove(con);


                    // Prefixing the separator makes the search need "gm卍<id>gm卍", so id 5 cannot
                    // match inside 15; substring(3) then strips the three-character prefix.
                    // Example: removing id 5 turns "5gm卍7gm卍" into "gm卍5gm卍7gm卍", then "gm卍7gm卍",
                    // then "7gm卍", and the button shows 1.
                    multi_group = ("gm卍" + multi_group).replace("gm卍" + a_group, "gm卍").substring(3);
                        mHeadRightText.setText(tijiao+"("+pattern(multi_group)+")");
                    selectContactAdapter.setIsSelectContact(isSelectContact);
                    selectContactAdapter.notifyDataSetChanged();
                } else {
                    // Not yet selected: the avatar is built later through the handler, while the
                    // segment and the key are added here at once.
                    Message msg = Message.obtain();
                    msg.obj = sourceDataList.get(position);
                    msg.what = SELETE_CONTACT;
                    handler.sendMessage(msg);


                        multi_group =multi_group + a_group;
                        mHeadRightText.setText(tijiao+"("+pattern(multi_group)+")");
                    isSelectContact.add(con);
                    selectContactAdapter.setIsSelectContact(isSelectContact);
                    selectContactAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Counts non-overlapping separator matches, which is the number of selected ids because each
     * appended segment ends with one; an empty string gives 0.
     */
    private int pattern(String multi_group) {
        Pattern c = Pattern.compile("gm卍");
        Matcher m = c.matcher(multi_group);
        int i = 0;
        while (m.find()) {
            i++;
        }
        return i;
    }

    /**
     * Starts a background groupManagement request for group_id that reports back through handler.
     */
    private void init(){
        String mode = "groupManagement";
        String[] paramsMap = {group_id};
         UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, handler);

        Thread now_thread = new Thread(userThread.runnable);
        now_thread.start();
    }

    /**
     * Picks the title from the first flag that matches, in this order: private start, discussion
     * start (which also reads the member ids), a non-null add list, then a non-null delete list;
     * if none match, the title stays unchanged.
     */
    private void setTitle() {
        if (isConversationActivityStartPrivate) {
            conversationStartType = "PRIVATE";
            conversationStartId = getIntent().getStringExtra("DEMO_FRIEND_TARGETID");
            setTitle("选择讨论组成员");
        } else if (isConversationActivityStartDiscussion) {
            conversationStartType = "DISCUSSION";
            conversationStartId = getIntent().getStringExtra("DEMO_FRIEND_TARGETID");
            discListMember = getIntent().getStringArrayListExtra("DISCUSSIONMEMBER");
            setTitle("选择讨论组成员");
        } else if (addDisList != null) {
            setTitle("增加讨论组成员");
        } else if (deleDisList != null) {
            setTitle("移除讨论组成员");
        }

    }

    /**
     * Handles reply 218. A null payload becomes an empty list and shows the no-friends label;
     * otherwise the list is sorted by User's natural order and copied into sourceDataList, and a
     * new adapter is bound that shares the current isSelectContact.
     */
    private void loadList(Message msg) {
        data_list =         (ArrayList<User>)msg.obj;
        if (data_list == null) {
            data_list = new ArrayList<User>();
        }

        if (data_list != null && data_list.size() > 0) {
            mNoFriends.setVisibility(View.GONE);
        } else {
            mNoFriends.setVisibility(View.VISIBLE);
        }

            LogDetect.send(LogDetect.DataType.specialType, "接收的值_____mFriendList： ", data_list);
            sourceDataList.clear();
            Collections.sort(data_list);
            sourceDataList.addAll(data_list);
        LogDetect.send(LogDetect.DataType.specialType, "接收的值_____mFilteredFriendList： ", sourceDataList);
            selectContactAdapter = new Add_GroupMember_Adapter_01168(this, R.layout.selectfriends_item_01168, sourceDataList, new FilterListener() {
                @Override
                public void getFilterData(List<User> list) {
                    Log.e("TAG","接口回调成功");
                    Log.e("TAG",list.toString());
                }
            });
            selectContactAdapter.setIsSelectContact(isSelectContact);
            mListView.setAdapter(selectContactAdapter);
    }

    /**
     * The side bar is hidden while the search box holds text; the adapter null check covers typing
     * before reply 218 has created an adapter.
     */
    private void setListeners() {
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void initexecute() {
    }

    private void initView() {

        back_new = (LinearLayout) findViewById(R.id.back_new);
        edit_sousuo = (EditText) findViewById(R.id.edit_sousuo);
        text_title = (TextView) findViewById(R.id.text_title);
        mNoFriends = (TextView) findViewById(R.id.dis_show_no_friend);
        text_jieguo = (TextView) findViewById(R.id.text_jieguo);
        mHeadRightText = (TextView) findViewById(R.id.mHeadRightText);
        mHeadRightText.setOnClickListener(this);
        back_new.setOnClickListener(this);
        mSidBar = (SideBar) findViewById(R.id.dis_sidrbar);
        dialog = (TextView) findViewById(R.id.dis_dialog);
        mSidBar.setTextView(dialog);
        // Jumps the list to the first row of the touched letter; a position of -1 means no row has
        // that letter, and nothing happens before an adapter exists.
        mSidBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                LogDetect.send(LogDetect.DataType.specialType, "接收的值_____ ", s.charAt(0));
                if (selectContactAdapter == null) {
                    return;
                }
                int position = selectContactAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
            // The page is always set up in add mode: a fixed title, the confirm label and the
            // addShowMembers load mode.
            text_title.setText("添加成员");

            tijiao = "确定";
            mode = "addShowMembers";
    }

    private void initData() {
            // Asks for the candidate list of the current user and group; the result comes back as
            // handler message 218.
            String[] paramsMap = {Util.userid, group_id};
        LogDetect.send(LogDetect.DataType.specialType, "接收的值_____ ", "=======");
             UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, handler);
            Thread now_thread = new Thread(userThread.runnable);
            now_thread.start();
    }

    /**
     * Builds data_list from the delete list, skipping any id that contains Util.userid as a
     * substring, then sorts it into a fresh sourceDataList.
     */
    private void initData111() {
        if (deleDisList != null && deleDisList.size() > 0) {
            for (int i = 0; i < deleDisList.size(); i++) {
                if (!deleDisList.get(i).getId().contains(Util.userid))
                    data_list.add(new User(deleDisList.get(i).getId(), deleDisList.get(i).getUserName(), deleDisList.get(i).getPhoto()));
            }

            fillSourceDataList();
        } else {
            if (!isDeleteGroupMember && !isAddGroupMember) {
            }
        }
    }

    /**
     * Replaces sourceDataList with a sorted copy, so an adapter that still holds the old list no
     * longer sees changes to it; a null or empty data_list only shows the no-friends label.
     */
    private void fillSourceDataList() {
        if (data_list != null && data_list.size() > 0) {
            sourceDataList = filledData(data_list);
        } else {
            mNoFriends.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts dp to pixels, rounded to the nearest value: 10 dp at density 2.75 gives 27.5 + 0.5
     * = 28.0, which casts to 28.
     */
    private int dpTopx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Sorts the argument in place, then returns a new list that holds the same users in that
     * order.
     */
    private List<User> filledData(List<User> date) {
        List<User> mFriendList = new ArrayList<User>();
        mFriendList.clear();
        Collections.sort(date);
        mFriendList.addAll(date);
            LogDetect.send(LogDetect.DataType.specialType, "接收的值_____mFilteredFriendList： ", mFriendList);
        return mFriendList;
    }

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
                // Nothing is sent when the selection is empty, which also keeps the substring
                // below from running on an empty string.
                if(!"".equals(multi_group)) {


                        // Removing "gm" leaves each id followed by 卍, and dropping the last
                        // character joins them: "5gm卍7gm卍" becomes "5卍7卍" and then "5卍7".
                        String str = multi_group.replace("gm", "");
                        str = str.substring(0, str.length() - 1);

                        String mode = "addGroupMember";
                        // Sends group_id, the joined ids and the current nickname; reply 223
                        // closes the page.
                        String[] paramsMap = {group_id, str, Util.nickname};

                    LogDetect.send(LogDetect.DataType.specialType, "接收的值_____ ", "=======");
                    UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, handler);
                    Thread now_thread = new Thread(userThread.runnable);
                    now_thread.start();

                }

                break;
        }
    }

    /**
     * Builds one avatar in the selected strip from the User in msg.obj; the User becomes the
     * view's tag so that a row click can find and remove it.
     */
    private void setContact (Message msg) {
        final User contact = (User) msg.obj;
        View item = layoutInflater.inflate(R.layout.selectfriends_item2_01168, mSelectedFriendsLinearLayout, false);
        final SelectableRoundedImageView imgView = (SelectableRoundedImageView) item.findViewById(R.id.contact_name);
        // 显示图片的配置
        ImageLoader.getInstance().displayImage(contact.getPhoto(), imgView, options);
        imgView.setTag(contact);
        mSelectedFriendsLinearLayout.addView(imgView);
        // Tapping the avatar undoes its selection just as a second row click does: it cuts this
        // contact's segment from multi_group and refreshes the count and the adapter.
        imgView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mSelectedFriendsLinearLayout.removeView(imgView);
                // This removes by photo plus id, the same key used for list selections.
                isSelectContact.remove(contact.getPhoto() + contact.getId());
                multi_group = ("gm卍" + multi_group).replace("gm卍" + contact.getId() + "gm卍", "gm卍").substring(3);
                mHeadRightText.setText(tijiao+"("+pattern(multi_group)+")");
                selectContactAdapter.setIsSelectContact(isSelectContact);
                selectContactAdapter.notifyDataSetChanged();
            }
        });
        // Scrolls the strip right 50 ms later instead of at once, so the newly added avatar has a
        // chance to be laid out before the scroll tries to reach it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 滚动到后面
                widthVariableScrollView.arrowScroll(widthVariableScrollView.FOCUS_RIGHT);
            }
        }, 50);
    }

    /**
     * Created with the activity on the main thread, so the results of the request threads are
     * applied to views here.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case SELETE_CONTACT: {
                    setContact(msg);
                    break;
                }
                case 218://获取好友信息
                    loadList(msg);
                    break;


                case 224://判断是否成功搜索到联系人信息
                    // The payload is a boxed int; 1 shows the search-result label and any other
                    // value hides it.
                    int state2 = (int) msg.obj;
                    if (state2 == 1) {

                        text_jieguo.setVisibility(View.VISIBLE);
                    } else {
                        text_jieguo.setVisibility(View.GONE);
                    }
                    break;
                // Reply to addGroupMember: the page closes on status 1, on any other status and on
                // a null payload; only a reply that is not valid JSON or lacks status leaves it
                // open.
                case 223:
                    String json3 = (String) msg.obj;
                    if (json3 != null) {
                        try {
                            JSONObject json = new JSONObject(json3);
                            String shuju = json.getString("status");
                            if ("1".equals(shuju)) {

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

            }
        }
    };

}
