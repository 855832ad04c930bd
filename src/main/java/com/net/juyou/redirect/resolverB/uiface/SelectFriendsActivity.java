/*
 * Lets the user pick several members from a list fetched in the background, then either removes
 * them from a group or makes them administrators, depending on the "group_type" extra. onCreate
 * reads the intent extras. initView then chooses the request mode and button label, and initData
 * starts a UserThread_01168 whose result returns to the handler as message 218. loadList then
 * sorts the users and binds them to a SelectContactAdapter. Each tap on a row toggles three pieces
 * of state kept in step: the key list isSelectContact that the adapter reads, the "<id>gm," token
 * string multi_group, and a chip in the horizontal strip. Tapping the header button turns
 * multi_group into a comma-separated id list, sends it through MessageUtil and closes the screen.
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
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverA.pinyin.SideBar;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.net.juyou.redirect.resolverB.interface2.Add_Administrator_Adapter;
import com.net.juyou.redirect.resolverB.interface2.SelectContactAdapter;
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
 * Both the back area and the header button are routed through this class's onClick.
 */
public class SelectFriendsActivity extends Activity implements View.OnClickListener {

	private static final int ADD_GROUP_MEMBER = 21;
	private static final int DELETE_GROUP_MEMBER = 23;
	public static final String DISCUSSION_UPDATE = "DISCUSSION_UPDATE";

	/**
	 * Raw user list; loadList replaces it with the loader's payload, and initData111 appends to
	 * it.
	 */
	private List<User> data_list = new ArrayList<User>();
	/**
	 * Sorted rows shown by the list; loadList clears and refills this same instance, and the row
	 * click listener reads users from it by position.
	 */
	private List<User> sourceDataList = new ArrayList<User>();


	private Add_Administrator_Adapter addAdminAdapter;
	private SelectContactAdapter selectContactAdapter;
	/** 获取会话开始类型 */
	private String conversationStartType = "null";
	/**
	 * Selection keys, each a user's photo URL joined with their id; handed to the adapter after
	 * every change so it can mark the picked rows.
	 */
	private List<String> isSelectContact = new ArrayList<String>();
	/**
	 * Message code the row click posts so the handler adds a chip for the picked user.
	 */
	private final int SELETE_CONTACT = 1024;

	private String conversationStartId;
	private SideBar mSidBar;
	private EditText edit_sousuo;
	public TextView dialog;
	/**
	 * Token "<id>gm," of the most recently tapped row.
	 */
	String a_group ="";
	/**
	 * Concatenated tokens of all picked users, such as "12gm,7gm,"; its "gm," count is the number
	 * shown on the header button, and onClick turns it into the id list.
	 */
	String multi_group ="";
	String group_id ="";
	String group_type ="";
	private String groupId;
	private boolean isConversationActivityStartPrivate;
	private boolean isConversationActivityStartDiscussion;


	private TextView text_title;
	private TextView mNoFriends;
	private ListView mListView;
	private TextView text_jieguo;

	private TextView mHeadRightText;
	private LinearLayout back_new;
	private List<User> mSelectedFriend;

	private LayoutInflater layoutInflater;

	private WidthVariableScrollView widthVariableScrollView;
	/**
	 * Base text of the header button, set in initView; the selection count is appended in
	 * parentheses.
	 */
	private String tijiao ="";
	/**
	 * Request mode passed to the loader thread; initView must set it before initData runs.
	 */
	private String mode ="";
	private boolean isStartPrivateChat;
	private boolean isCrateGroup;// 是否为创建群组
	// 群加人
	private boolean isAddGroupMember;
	private boolean isDeleteGroupMember;
	private List<User> deleteGroupMemberList;
	private List<User> addGroupMemberList;
	private ArrayList<String> discListMember;
	private List<User> createGroupList;
	private DisplayImageOptions options;
	private ArrayList<User> addDisList;
	private ArrayList<User> deleDisList;
	private LinearLayout mSelectedFriendsLinearLayout;
	private List<String> startDisList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_disc);
		widthVariableScrollView = (WidthVariableScrollView) findViewById(R.id.horizontalScrollView);
		layoutInflater = LayoutInflater.from(this);
		mSelectedFriend = new ArrayList<User>();
		mSelectedFriendsLinearLayout = (LinearLayout) findViewById(R.id.ll_selected_friends);
		isCrateGroup = getIntent().getBooleanExtra("createGroup", false);
		isConversationActivityStartDiscussion = getIntent().getBooleanExtra("CONVERSATION_DISCUSSION", false);
		isConversationActivityStartPrivate = getIntent().getBooleanExtra("CONVERSATION_PRIVATE", false);
		groupId=getIntent().getStringExtra("GroupId");
		// 群加人
		isAddGroupMember = getIntent().getBooleanExtra("isAddGroupMember", false);
		isDeleteGroupMember = getIntent().getBooleanExtra("isDeleteGroupMember", false);
		addDisList = (ArrayList<User>) getIntent().getSerializableExtra("AddDiscuMember");
		deleDisList = (ArrayList<User>) getIntent().getSerializableExtra("DeleteDiscuMember");

		// group_id and group_type have to be read before initView, which picks the title, label
		// and mode from group_type.
		Intent intent = getIntent();
		 group_id = intent.getStringExtra("group_id");
		 group_type = intent.getStringExtra("group_type");
		// Order matters: initView sets mode, which initData then hands to the background thread.
		initView();
		initData();
		initexecute();
		setListeners();

		// mListView is assigned after the loader starts, but the handler runs on the main thread,
		// so message 218 cannot reach loadList until onCreate has returned and the view is set.
		mListView = (ListView) findViewById(R.id.dis_friendlistview);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				User fl = sourceDataList.get(position);

				// The key joins photo and id, the same form the chip click rebuilds when it
				// deselects.
				String tag = fl.getPhoto()+fl.getId();
				a_group = fl.getId()+"gm,";

				LogDetect.send(LogDetect.DataType.specialType,"测试：", tag);
				LogDetect.send(LogDetect.DataType.specialType,"测试：", tag);

				// Not yet selected: post the chip creation, append the token and refresh the
				// count. With multi_group "12gm,", tapping user 7 gives "12gm,7gm," and the button
				// reads tijiao + "(2)".
				if (!isSelectContact.contains(tag)) {

					Message msg = Message.obtain();
					msg.obj = sourceDataList.get(position);
					msg.what = SELETE_CONTACT;
					handler.sendMessage(msg);
					multi_group = multi_group + a_group;
					// With a count of zero the label is shown without parentheses.
					if(pattern(multi_group)==0){
						mHeadRightText.setText(tijiao);
					}else {
						mHeadRightText.setText(tijiao+"("+pattern(multi_group)+")");
					}

					isSelectContact.add(tag);
					selectContactAdapter.setIsSelectContact(isSelectContact);
					selectContactAdapter.notifyDataSetChanged();
				} else {
					// Already selected: the chip to remove is found through the tag setContact
					// gave it, the User taken from sourceDataList.
					SelectableRoundedImageView imageView= (SelectableRoundedImageView) mSelectedFriendsLinearLayout
							.findViewWithTag(sourceDataList.get(position));
					mSelectedFriendsLinearLayout.removeView(imageView);
					isSelectContact.remove(tag);

					// Removes the "<id>gm," token for this user. The leading comma anchors the
					// match, so "2gm," is not cut out of "12gm,".
					multi_group = ("," + multi_group).replace("," + a_group, ",").substring(1);
					// Traced: removing user 2 from "12gm,2gm," works on ",12gm,2gm,", which
					// becomes ",12gm," and then "12gm,".
					if(pattern(multi_group)==0){
						mHeadRightText.setText(tijiao);
					}else {
						mHeadRightText.setText(tijiao+"("+pattern(multi_group)+")");
					}

					selectContactAdapter.setIsSelectContact(isSelectContact);
					selectContactAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	/**
	 * Counts non-overlapping "gm," matches, which is the number of picked users; "" gives 0 and
	 * "12gm,7gm," gives 2.
	 */
	private int pattern(String text){


		Pattern pattern=Pattern.compile("gm,");
		Matcher matcher=pattern.matcher(text);
		int count=0;
		while (matcher.find()){
			count++;
		}
		return count;
	}
	/**
	 * Starts a loader thread in "groupManagement" mode with only the group id; its reply comes
	 * back through the same handler.
	 */
	private void init(){
		String mode ="groupManagement";
		String[] paramsMap = {group_id};
		UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, handler);
		Thread thread = new Thread(userThread.runnable);
		thread.start();

	}

	/**
	 * Picks conversationStartType, target id and title from the intent flags in priority order:
	 * private conversation, then discussion, then an add list, then a remove list. With none of
	 * them set, the title is left unchanged.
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

	@SuppressWarnings("unchecked")
	// 加载数据
	private void loadList(Message msg) {
		// The payload is the list built by the loader thread; it is sorted in place by User's
		// natural ordering before being copied into sourceDataList.
		data_list = (ArrayList<User>) msg.obj;
		if (data_list == null || data_list.size() <= 0) {
			mNoFriends.setVisibility(View.VISIBLE);
		} else {
			mNoFriends.setVisibility(View.GONE);
		}
		LogDetect.send(LogDetect.DataType.specialType,"接收的值_____mFriendList： ", data_list);
		// sourceDataList keeps its identity, so the row click listener and the adapter see the
		// same rows.
		sourceDataList.clear();

		Collections.sort(data_list);
		sourceDataList.addAll(data_list);
		LogDetect.send(LogDetect.DataType.specialType,"接收的值_____mFilteredFriendList： ", sourceDataList);
		// A fresh adapter is built on every load. Until the first load finishes,
		// selectContactAdapter is null; the sidebar skips touches until then, and chips exist
		// only after a row of a loaded list was picked.
		selectContactAdapter = new SelectContactAdapter(this, R.layout.selectfriends_item_01168, sourceDataList,new FilterListener() {
			@Override
			public void getFilterData(List<User> list) {
					Log.e("TAG", "接口回调成功");
					Log.e("TAG", list.toString());
			}
		});

		// The current selection is passed to the new adapter, so rows picked before a reload stay
		// marked.
		selectContactAdapter.setIsSelectContact(isSelectContact);
		mListView.setAdapter(selectContactAdapter);

	}



	private void setListeners() {

		edit_sousuo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// The letter sidebar is shown only while the search field is empty.
				if(edit_sousuo.getText().length()==0){
					mSidBar.setVisibility(View.VISIBLE);
				}else{
					mSidBar.setVisibility(View.GONE);
				}

				// Filtering waits until loadList has built the adapter; text typed earlier is not
				// reapplied when the list arrives.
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

	private void initexecute() {}

	/** 初始化view */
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
		// The sidebar shows the touched letter in the dis_dialog text view.
		mSidBar.setTextView(dialog);

		mSidBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				LogDetect.send(LogDetect.DataType.specialType,"接收的值_____ ", s.charAt(0));
				// 该字母首次出现的位置
				if (selectContactAdapter == null) {
					return;
				}
				// Jumps to the first row for the touched initial; -1 means no row starts with it,
				// and the list stays where it is.
				int position = selectContactAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					mListView.setSelection(position);
				}
			}

		});
		// "member_del" switches the screen to member removal with the "deleteShowMembers" loader
		// mode; any other value, null included, gives administrator selection with "adminList".
		if("member_del".equals(group_type)){
			text_title.setText("删减成员");
			mHeadRightText.setText("删除");
			tijiao ="删除";
			mode = "deleteShowMembers";
		}else {
			text_title.setText("添加管理员");
			mHeadRightText.setText("确定");
			tijiao ="确定";
			mode = "adminList";
		}
	}

	/** 加载list */
	private void initData() {
		// The loader gets the current user id and the group id, in that order.
		String[] paramsMap ={Util.userid,group_id};
		LogDetect.send(LogDetect.DataType.specialType,"接收的值_____ ",  "=======");
		UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, handler);
		Thread thread = new Thread(userThread.runnable);
		thread.start();
	}
	private void initData111() {
		// Copies each user from the remove-discussion list into data_list, skipping any whose id
		// contains Util.userid, then sorts the result into sourceDataList.
		if (deleDisList != null && deleDisList.size() > 0) { // 增加移除讨论组成员
			for (int i = 0; i < deleDisList.size(); i++) {
				if (!deleDisList.get(i).getId().contains(Util.userid)) {
					data_list.add(new User(deleDisList.get(i).getId(),
							deleDisList.get(i).getUserName(),
							deleDisList.get(i).getPhoto()));
				}
			}
			fillSourceDataList(); // 填充sourceDataList 并排序
		} else {
			if (isDeleteGroupMember || isAddGroupMember) {
			} else {
			}
		}
	}
	/** 排序 */
	private void fillSourceDataList() {
		// Swaps in a new sorted list object rather than refilling sourceDataList; with an empty or
		// null data_list it only shows the no-friends text.
		if (data_list != null && data_list.size() > 0) {
			sourceDataList = filledData(data_list); // 排序
		} else {
			mNoFriends.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Converts dp to pixels rounded to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, truncated
	 * to 28.
	 */
	private int dpTopx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/** 为ListView填充数据 */
	private List<User> filledData(List<User> list) {
		// Sorts the given list in place, then returns a new list holding the same users in that
		// order.
		List<User> mFriendList = new ArrayList<User>();
		mFriendList.clear();
		Collections.sort(list);
		mFriendList.addAll(list);
		LogDetect.send(LogDetect.DataType.specialType,"接收的值_____mFilteredFriendList： ", mFriendList);
		return mFriendList;
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_new:
				SelectFriendsActivity.this.finish();
				break;
			case R.id.mHeadRightText:

				LogDetect.send(LogDetect.DataType.specialType,"测试：", multi_group);
				LogDetect.send(LogDetect.DataType.specialType,"测试：", multi_group);

				LogDetect.send(LogDetect.DataType.specialType,"测试：", group_type);
				LogDetect.send(LogDetect.DataType.specialType,"测试：", group_type);

				// With nothing picked, the tap does nothing and the screen stays open.
				if("".equals(multi_group)){

				}else {
					String gid="";
					 // Turns the token string into an id list: "12gm,7gm," becomes "12,7," and,
					 // after dropping the last character, "12,7".
					 gid = multi_group.replace("gm","");
					// 去掉末尾的逗号
					gid = gid.substring(0,gid.length()-1);
					if("member_del".equals(group_type)){
						if(gid.contains(",")){

						}
						// The removal request carries the group, the ids, "0" and the current user
						// id; the screen closes right after the call without waiting for a reply.
						MessageUtil  mu = new MessageUtil();
						mu.managegroupmember(group_id,gid,"0", Util.userid);
						SelectFriendsActivity.this.finish();

					}else {
						// Otherwise the picked ids are sent as the group's administrators.
						MessageUtil  mu = new MessageUtil();
						mu.settingadministrator(group_id,gid);
						SelectFriendsActivity.this.finish();
					}

				}
				break;
			default:
				break;
		}
	}

	private void setContact(Message msg) {
		final User  contact = (User) msg.obj;
		// Inflated against the chip strip without attaching, so layout params come from that
		// parent; only the image view is added to the strip.
		View rootView = layoutInflater.inflate(R.layout.selectfriends_item2_01168, mSelectedFriendsLinearLayout, false);
		final SelectableRoundedImageView imageView =(SelectableRoundedImageView)rootView.findViewById(R.id.contact_name);
		ImageLoader.getInstance().displayImage(contact.getPhoto(), imageView, options);
		// The User is the tag, which the row click later uses to find this chip again.
		imageView.setTag(contact);
		mSelectedFriendsLinearLayout.addView(imageView);
		// Tapping a chip undoes the selection the same way as tapping its row: it removes the
		// chip, key and token, then refreshes the count and the adapter.
		imageView.setOnClickListener(new View.OnClickListener() {// view设置监听
			@Override
			public void onClick(View v) {
				mSelectedFriendsLinearLayout.removeView(imageView);
				isSelectContact.remove(contact.getPhoto() + contact.getId());
				multi_group = ("," + multi_group).replace("," + contact.getId() + "gm,", ",").substring(1);
				if(pattern(multi_group)==0){
					mHeadRightText.setText(tijiao);
				}else {
					mHeadRightText.setText(tijiao+"("+pattern(multi_group)+")");
				}

				selectContactAdapter.setIsSelectContact(isSelectContact);
				selectContactAdapter.notifyDataSetChanged();
			}
		});
		// Scrolls the strip right after 50 ms, so the new chip at its end comes into view once the
		// strip has laid it out.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				widthVariableScrollView.arrowScroll(View.FOCUS_RIGHT);
			}
		}, 50);
	}

	/**
	 * Created with the activity on the main thread, so every case runs on the UI thread and the
	 * loader thread's results can touch views.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				// Posted by the row click; adds the chip for msg.obj.
				case SELETE_CONTACT:
					setContact(msg);
					break;

				// msg.obj is an Integer; 1 shows the text_jieguo view, and any other value hides
				// it.
				case 224:
					int visible = (Integer) msg.obj;
					if (visible == 1){
						text_jieguo.setVisibility(View.VISIBLE);
					}else {
						text_jieguo.setVisibility(View.GONE);
					}
					break;
				// The screen closes whatever "status" holds, and also when result is null; only
				// unparsable JSON or a missing "status" key leaves it open, with the stack trace
				// printed.
				case 223:
					String result = (String) msg.obj;
					try {
						if(result!=null){
							JSONObject jo_addFriend = new JSONObject(result);
							String	resultStr = jo_addFriend.getString("status");
							if("1".equals(resultStr)){
								SelectFriendsActivity.this.finish();
							}else {
								SelectFriendsActivity.this.finish();
							}
						}else {

									SelectFriendsActivity.this.finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				// Loader result: the user list for the list view.
				case 218:
					loadList(msg);
					break;
				default:
					break;
			}
		}
	};
}
