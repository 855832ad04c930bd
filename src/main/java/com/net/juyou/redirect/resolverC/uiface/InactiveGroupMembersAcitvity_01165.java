/*
 * Lists a group's members, loaded by a background request, and lets the user tick several of them
 * and send one request that removes them from the group. onCreate reads group_id and group_type
 * from the intent, binds the views and starts a UserThread_C01165 request; its reply comes back on
 * the handler as message 218 and fills sourceDataList and a new GroupMemberAdapter. Each row tap
 * toggles a member: its key goes into or out of isSelectContact, its id into or out of the ids
 * string, and an avatar chip is added to or removed from the horizontal strip, where tapping the
 * chip also undoes the pick. Submitting strips the separators from ids and sends it through
 * UserThread_01168, whose reply, message 223, shows a toast and closes the screen. The
 * multi-select mode lives in the static field Util.stu rather than in this activity, and the
 * search box filters the adapter while hiding the letter sidebar.
 */
package com.net.juyou.redirect.resolverC.uiface;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.User;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface4.FilterListener;
import com.net.juyou.redirect.resolverA.pinyin.SideBar;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.net.juyou.redirect.resolverB.interface2.Add_Administrator_Adapter;
import com.net.juyou.redirect.resolverB.interface2.WidthVariableScrollView;
import com.net.juyou.redirect.resolverC.interface2.GroupMemberAdapter;
import com.net.juyou.redirect.resolverC.interface3.UserThread_C01165;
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
 * onClick, implemented here, dispatches taps on the back button, the header toggle, and the cancel
 * and submit buttons of the edit bar; initView registers this activity as their listener.
 */
public class InactiveGroupMembersAcitvity_01165 extends Activity implements OnClickListener {
    private static final int ADD_GROUP_MEMBER = 21;
    private static final int DELETE_GROUP_MEMBER = 23;
    public static final String DISCUSSION_UPDATE = "DISCUSSION_UPDATE";
    /**
     * Message code that a row tap posts to its own handler so setContact adds the avatar chip for
     * the picked member.
     */
    private final int SELETE_CONTACT = 1024;
    public TextView dialog;
    private SideBar mSidBar;
    private GroupMemberAdapter groupMemberAdapter;
    private ListView mListView;
    private TextView mHeadRightText;
    private LinearLayout back_new;
    private EditText edit_sousuo;
    private TextView bianji_cancle, bianji_submit;
    private TextView mNoFriends, text_jieguo, text_title;
    private DisplayImageOptions options;
    private List<User> createGroupList;
    private List<User> addGroupMemberList;
    private List<String> startDisList;
    /**
     * Selection keys, each the member's photo string followed by its id; the adapter receives this
     * list after every change and on every reload, so ticks survive a list refresh.
     */
    private List<String> isSelectContact = new ArrayList<String>();
    /**
     * Last member list received from the loader; loadList replaces it with the reply object
     * itself.
     */
    private List<User> data_list = new ArrayList<User>();
    /**
     * Sorted list behind the adapter; row positions in the click listener index into it, and
     * loadList clears and refills this same instance.
     */
    private List<User> sourceDataList = new ArrayList<User>();
    private String conversationStartId, conversationStartType = "null";
    private boolean isCrateGroup, isConversationActivityStartDiscussion, isConversationActivityStartPrivate, isAddGroupMember, isDeleteGroupMember, isStartPrivateChat;
    private LayoutInflater layoutInflater;
    private List<User> mSelectedFriend;
    private LinearLayout mSelectedFriendsLinearLayout;
    private WidthVariableScrollView widthVariableScrollView;
    /**
     * ids starts as "0", meaning nothing is picked; each pick appends "卍#<id>#", so picking 5 and
     * then 7 gives "0卍#5#卍#7#".
     */
    private String ids = "0", groupId;
    /**
     * multi_group gathers "<id>gm," for each pick, and a_group holds that piece for the row tapped
     * last; group_id and group_type come from the intent and go out with the requests.
     */
    String a_group = "", multi_group = "", group_id = "", group_type = "";
    private String tijiao = "";
    private ArrayList<String> discListMember;
    private ArrayList<User> addDisList;
    private ArrayList<User> deleDisList;
    private Add_Administrator_Adapter addAdminAdapter;
    private RelativeLayout bianji_rel;
    private LinearLayout bianji_lin;
    /**
     * Request mode string handed to the loader thread in initData.
     */
    private String mode = "";

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Member list reply; msg.obj is cast to a list of User.
                case 218:
                    loadList(msg);
                    break;
                // Posted by the row click with the picked User as msg.obj.
                case SELETE_CONTACT:

                    setContact(msg);
                    break;
                // msg.obj is unboxed as an Integer: 1 shows text_jieguo, any other value hides it.
                case 224:
                    if ((Integer) msg.obj == 1)
                        text_jieguo.setVisibility(View.VISIBLE);
                    else
                        text_jieguo.setVisibility(View.GONE);
                    break;
                // Reply 223 is the answer to the delete request; the screen closes on success, on
                // failure, on a null reply and on a reply that is not valid JSON.
                case 223:
                    String str = (String) msg.obj;
                    if (str != null) {
                        JSONObject json;
                        try {
                            json = new JSONObject(str);
                            String status = json.getString("status");
                            if ("1".equals(status)) {
                                Toast.makeText(InactiveGroupMembersAcitvity_01165.this, "修改成功！", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(InactiveGroupMembersAcitvity_01165.this, "修改失败！", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(InactiveGroupMembersAcitvity_01165.this, "修改失败！", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    } else {
                        Toast.makeText(InactiveGroupMembersAcitvity_01165.this, "网络问题,请稍后重试！", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    break;

                default:
                    break;
            }
        }

        ;
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below, or each lookup returns
        // null.
        setContentView(R.layout.inactive_group_members_acitvity_01165);
        widthVariableScrollView = (WidthVariableScrollView) findViewById(R.id.horizontalScrollView);
        layoutInflater = LayoutInflater.from(this);
        mSelectedFriend = new ArrayList<User>();
        mSelectedFriendsLinearLayout = (LinearLayout) findViewById(R.id.ll_selected_friends);

        isCrateGroup = getIntent().getBooleanExtra("createGroup", false);
        isConversationActivityStartDiscussion = getIntent().getBooleanExtra("CONVERSATION_DISCUSSION", false);
        isConversationActivityStartPrivate = getIntent().getBooleanExtra("CONVERSATION_PRIVATE", false);
        groupId = getIntent().getStringExtra("GroupId");

        isAddGroupMember = getIntent().getBooleanExtra("isAddGroupMember", false);
        isDeleteGroupMember = getIntent().getBooleanExtra("isDeleteGroupMember", false);
        addDisList = (ArrayList<User>) getIntent().getSerializableExtra("AddDiscuMember");
        deleDisList = (ArrayList<User>) getIntent().getSerializableExtra("DeleteDiscuMember");
        Intent intent = getIntent();
        // group_id and group_type are later sent with both the load request and the delete
        // request.
        group_id = intent.getStringExtra("group_id");
        group_type = intent.getStringExtra("group_type");
        // initView must bind the views before setListeners attaches to edit_sousuo; binding
        // mListView after the thread starts still works, because the reply reaches loadList
        // through the handler, which cannot run until onCreate returns.
        initView();
        initData();
        initexecute();
        setListeners();
        mListView = (ListView) findViewById(R.id.dis_friendlistview);
        mListView.setOnItemClickListener(new OnItemClickListener() {// 成员列表单击事件：选中或取消选中

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes sourceDataList, and the key is built the same way
                // setContact's chip rebuilds it, for example photo "p.jpg" and id "5" give
                // "p.jpg5".
                User contact = sourceDataList.get(position);
                LogDetect.send("01165----mListView回调,接收数据position：", position);
                String tag = contact.getPhoto() + contact.getId();
                LogDetect.send("01165----mListView回调,接收数据---tag：", tag);

                a_group = contact.getId() + "gm,";
                LogDetect.send("01165----mListView回调,接收数据---a_group：", a_group);
                LogDetect.send(LogDetect.DataType.specialType, "测试：", tag);
                LogDetect.send(LogDetect.DataType.specialType, "测试：", tag);

                // An absent key means the tap selects the member; a present key means it
                // deselects.
                if (!isSelectContact.contains(tag)) {
                    // The # delimiters keep ids apart, so removing "卍#5#" later cannot match
                    // inside "卍#15#".
                    ids += "卍#" + contact.getId() + "#";
                    LogDetect.send("01165----用户id回调,添加用户id---id：", ids);
                    // The chip is added through the handler rather than directly, so setContact
                    // runs on a later turn of the main loop.
                    Message msg = Message.obtain();
                    msg.obj = sourceDataList.get(position);
                    msg.what = SELETE_CONTACT;
                    handler.sendMessage(msg);

                    multi_group += a_group;

                    isSelectContact.add(tag);
                    LogDetect.send("01165----mListView回调,接收数据--总-isSelectContact：", isSelectContact);
                    groupMemberAdapter.setIsSelectContact(isSelectContact);
                    groupMemberAdapter.notifyDataSetChanged();
                } else {

                    LogDetect.send("01165----用户id回调,删除用户id---id：", ids);
                    // Removes this member's entry; once the last pick is removed, ids is back to
                    // "0" and submit refuses to send.
                    ids = ids.replaceAll("卍#" + contact.getId() + "#", "");
                    LogDetect.send("01165----用户id回调,删除用户id---id：", ids);
                    // The chip is found by its tag, which setContact set to this same User object
                    // from sourceDataList.
                    SelectableRoundedImageView imgView = (SelectableRoundedImageView) mSelectedFriendsLinearLayout.findViewWithTag(sourceDataList.get(position));
                    mSelectedFriendsLinearLayout.removeView(imgView);
                    isSelectContact.remove(tag);
                    // a_group was just rebuilt from this row's id, so this removes the piece added
                    // when the member was picked.
                    multi_group = multi_group.replace(a_group, "");
                    groupMemberAdapter.setIsSelectContact(isSelectContact);
                    groupMemberAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private int pattern(String input) {
        Pattern p = Pattern.compile("gm,");
        Matcher m = p.matcher(input);
        int count = 0;
        while (m.find())
        {
            count++;
        }

        return count;
    }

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
     * Receives the loader's list, toggles the empty-list label, then rebuilds the adapter over a
     * freshly sorted sourceDataList.
     */
    private void loadList(Message msg) {//加载成员列表
        data_list = (ArrayList<User>) msg.obj;
        if (data_list != null && data_list.size() > 0) {
            mNoFriends.setVisibility(View.GONE);
        } else {// 加载数据为空时
            mNoFriends.setVisibility(View.VISIBLE);
        }
        LogDetect.send(LogDetect.DataType.specialType, "接收的值_____mFriendList： ", data_list);
        sourceDataList.clear();
        // Collections.sort needs User's natural ordering and sorts data_list in place before it is
        // copied, so the list and its copy share the same order.
        Collections.sort(data_list);
        sourceDataList.addAll(data_list);
        LogDetect.send(LogDetect.DataType.specialType, "接收的值_____mFilteredFriendList： ", sourceDataList);
        // A new adapter is made on each load; its filter callback only logs the filtered list.
        groupMemberAdapter = new GroupMemberAdapter(this, R.layout.group_member_adapter, sourceDataList, new FilterListener() {
            public void getFilterData(List<User> list) {
                Log.e("TAG", "接口回调成功");
                Log.e("TAG", list.toString());
            }

        });
        // Reapplies the current picks so that rows ticked before a reload stay ticked.
        groupMemberAdapter.setIsSelectContact(isSelectContact);
        mListView.setAdapter(groupMemberAdapter);
    }

    private void setListeners() {
        // 搜索过滤
        edit_sousuo.addTextChangedListener(new TextWatcher() {
            // The sidebar is shown only while the query is empty; filtering is skipped until the
            // first load has created the adapter, and Filter.filter runs asynchronously.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit_sousuo.getText().length() == 0) {
                    mSidBar.setVisibility(View.VISIBLE);
                } else {
                    mSidBar.setVisibility(View.GONE);
                }
                if (groupMemberAdapter != null) {
                    groupMemberAdapter.getFilter().filter(s);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initexecute() {

    }

    /**
     * Binds the header, search box, edit bar and sidebar, and registers this activity for their
     * taps; it has to run before any handler message can touch these views.
     */
    private void initView() {

        back_new = (LinearLayout) findViewById(R.id.back_new);
        edit_sousuo = (EditText) findViewById(R.id.edit_sousuo);
        text_title = (TextView) findViewById(R.id.text_title);
        mNoFriends = (TextView) findViewById(R.id.dis_show_no_friend);
        text_jieguo = (TextView) findViewById(R.id.text_jieguo);
        mHeadRightText = (TextView) findViewById(R.id.mHeadRightText);
        mHeadRightText.setOnClickListener(this);
        bianji_lin = (LinearLayout) findViewById(R.id.bianji_lin);
        bianji_lin.setOnClickListener(this);
        bianji_rel = (RelativeLayout) findViewById(R.id.bianji_rel);
        bianji_cancle = (TextView) findViewById(R.id.bianji_cancle);
        bianji_cancle.setOnClickListener(this);
        bianji_submit = (TextView) findViewById(R.id.bianji_submit);
        bianji_submit.setOnClickListener(this);
        back_new.setOnClickListener(this);
        mSidBar = (SideBar) findViewById(R.id.dis_sidrbar);
        dialog = (TextView) findViewById(R.id.dis_dialog);
        // The sidebar shows the touched letter in the dis_dialog text view.
        mSidBar.setTextView(dialog);
        mSidBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            public void onTouchingLetterChanged(String s) {
                LogDetect.send(LogDetect.DataType.specialType, "接收的值_____ ", s.charAt(0));
                // groupMemberAdapter is null until the first load, so touches before then are
                // ignored; -1 means no member starts with that letter.
                if (groupMemberAdapter == null) {
                    return;
                }
                int position = groupMemberAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });

    }

    private void initData() {


        // Argument order for the loader is group id first, then group type.
        String[] paramsMap = {group_id, group_type};
        mode = "group_of_active";//获取非活跃群组列表
        LogDetect.send(LogDetect.DataType.specialType, "接收的值_____ ", "=======");

        // The request runs on a plain thread; its result comes back only through the handler as
        // message 218.
        UserThread_C01165 userThread = new UserThread_C01165(mode, paramsMap, handler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }

    private void initData111() {

        if (deleDisList != null && deleDisList.size() > 0) {
            for (int i = 0; i < deleDisList.size(); i++) {
                if (!deleDisList.get(i).getId().contains(Util.userid)) {
                    data_list.add(new User(deleDisList.get(i).getId(),
                            deleDisList.get(i).getUserName(),
                            deleDisList.get(i).getPhoto()));
                }
            }
            fillSourceDataList();
        } else if (!isDeleteGroupMember && !isAddGroupMember) {
        }


    }

    private void fillSourceDataList() {
        if (data_list != null && data_list.size() > 0) {
            sourceDataList = filledData(data_list);
        } else {
            mNoFriends.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将dp转换为px
     */
    private int dpTopx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private List<User> filledData(List<User> list) {
        List<User> mFriendList = new ArrayList<User>();
        mFriendList.clear();
        Collections.sort(list);
        mFriendList.addAll(list);
        LogDetect.send(LogDetect.DataType.specialType, "接收的值_____mFilteredFriendList： ", mFriendList);
        return mFriendList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_new:
                finish();
                break;
            // Cancel hides the edit bar and turns multi-select off, setting Util.stu back to "0"
            // and the header text back to its default.
            case R.id.bianji_cancle:
                bianji_rel.setVisibility(View.GONE);
                Util.stu = "0";
                mHeadRightText.setText("多选");
                // The selection keys, ids, multi_group and the chip row are cleared before the
                // refresh call, so a later submit sends only members picked after this.
                isSelectContact.clear();
                ids = "0";
                multi_group = "";
                mSelectedFriendsLinearLayout.removeAllViews();
                if (groupMemberAdapter != null) {
                    groupMemberAdapter.notifyDataSetChanged();
                }
                break;
            // Util.stu is "0" when multi-select is off; turning it on shows the edit bar, while
            // turning it off only resets the flag and label, leaving bianji_rel as it is.
            case R.id.bianji_lin:
                if ("0".equals(Util.stu)) {
                    bianji_rel.setVisibility(View.VISIBLE);
                    mHeadRightText.setText("删除");
                    Util.stu = "1";
                } else {
                    Util.stu = "0";
                    mHeadRightText.setText("多选");
                }
                // Redraws the rows after the mode switch; before the first load there is no
                // adapter to refresh.
                if (groupMemberAdapter != null) {
                    groupMemberAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.bianji_submit:
                // "0" is the initial value of ids, so this branch means no member is picked.
                if ("0".equals(ids)) {
                    Toast.makeText(InactiveGroupMembersAcitvity_01165.this, "请选择删除对象！", Toast.LENGTH_SHORT).show();
                } else {
                    // Drops the delimiters before sending, so "0卍#5#卍#7#" becomes "0卍5卍7".
                    ids = ids.replace("#", "");
                    LogDetect.send("01165----用户id回调,替换用户id中特殊符号---id：", ids);
                    deleteGroupMembesr();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends the delete request for the picked members on a background thread; the handler's case
     * 223 handles the reply and closes the screen.
     */
    public void deleteGroupMembesr() {
        String mode = "deleteGroupMember";
        // Argument order is group id, then the processed ids string, then the current user's
        // nickname from Util.
        String[] paramsMap = {group_id, ids, Util.nickname};
        LogDetect.send(LogDetect.DataType.specialType, "接收的值_____ ", "=======");

        UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, handler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }


    /**
     * Adds an avatar chip for the picked member to the selected-members strip and lets a tap on
     * the chip undo the pick.
     */
    private void setContact(Message msg) {
        final User contact = (User) msg.obj;
        // Inflating with the strip as parent but attachToRoot false gives the item the strip's
        // layout parameters without adding it yet.
        View view = layoutInflater.inflate(R.layout.selectfriends_item2_01168, mSelectedFriendsLinearLayout, false);
        final SelectableRoundedImageView imgView = (SelectableRoundedImageView) view.findViewById(R.id.contact_name);
        ImageLoader.getInstance().displayImage(contact.getPhoto(), imgView, options);
        // The tag is the User object itself, so a row tap can find and remove this chip with
        // findViewWithTag.
        imgView.setTag(contact);
        mSelectedFriendsLinearLayout.addView(imgView);
        imgView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mSelectedFriendsLinearLayout.removeView(imgView);
                // Removes the same photo-plus-id key the list click stores, and the id from ids,
                // so the row is unchecked and the member is no longer sent for deletion.
                isSelectContact.remove(contact.getPhoto() + contact.getId());
                ids = ids.replace("卍#" + contact.getId() + "#", "");
                groupMemberAdapter.setIsSelectContact(isSelectContact);
                groupMemberAdapter.notifyDataSetChanged();
            }
        });
        // The scroll is posted 50 ms later instead of running now, so it happens after this
        // message returns and the newly added chip can be laid out first.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // 滚动到最右侧，显示新加入的头像
                widthVariableScrollView.arrowScroll(View.FOCUS_RIGHT);

            }
        }, 50);
    }

}
