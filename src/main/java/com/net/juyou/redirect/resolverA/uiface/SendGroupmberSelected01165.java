/*
 * Shows the members of one group so the user can tick the ones to delete, then sends the delete
 * request and closes. onCreate reads group_id and group_type from the Intent. initView sets the
 * mode string, and initData passes that mode, with group_id and group_type, to a UserThread_C01165
 * started on a background thread. All results come back through the handler on the main thread:
 * message 218 fills the list and message 223 carries the delete reply. Each row tap toggles a
 * "<id>gm," token in multi_group. The header button turns those tokens into the id list for
 * UserThread_A01165.
 */
package com.net.juyou.redirect.resolverA.uiface;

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
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.User;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;
import com.net.juyou.redirect.resolverA.interface4.FilterListener;
import com.net.juyou.redirect.resolverA.pinyin.SideBar;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.net.juyou.redirect.resolverB.interface2.Add_Administrator_Adapter;
import com.net.juyou.redirect.resolverB.interface2.SelectContactAdapter;
import com.net.juyou.redirect.resolverB.interface2.WidthVariableScrollView;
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
 * 群活跃度与不活跃群成员界面
 */
public class SendGroupmberSelected01165 extends Activity implements View.OnClickListener
{

	public static final String DISCUSSION_UPDATE = "DISCUSSION_UPDATE";

	private EditText edit_sousuo;  //搜索框

	private LinearLayout back_new; //左上角的返回按钮

	private TextView text_title;  //标题栏目

	private SideBar mSidBar; //字母

	public TextView dialog; //字母
	private ListView mListView;

	private SelectContactAdapter selectContactAdapter;

	private Add_Administrator_Adapter addAdminAdapter;

	//显示所有的联系人集合
	private List<User> data_list = new ArrayList<User>();

	private TextView mNoFriends; //没有好友显示的按钮
	private LayoutInflater layoutInflater;//定义一个转换器,把布局转换为view
	private TextView mHeadRightText; //右上角的提交按钮
	private List<User> mSelectedFriend;//存储已经选择的好友
	//存储已经填充的好友列表
	private List<User> sourceDataList = new ArrayList<User>();

	private List<User> createGroupList;  //创建群组 选择联系人集合
	private boolean isCrateGroup;        //是否是创建群组

	private String conversationStartType = "null";  //标记从会话页面发过来的会话类型
	private boolean isConversationActivityStartPrivate; //是否是从ConversationActivity发过来的单聊
	private boolean isConversationActivityStartDiscussion; //是否是从ConversationActivity发过来的讨论组
	private String conversationStartId; //记录下发过来的ConversationActivity页面的id
	private List<String> startDisList; //传递进来的建立过的讨论组id集合

	private DisplayImageOptions options;

	private LinearLayout mSelectedFriendsLinearLayout;//存储头像的选择
	private List<String> discListMember; //传递进来的已经在此讨论组中的成员
	private String groupId;
	private boolean isAddGroupMember; //增加讨论组成员
	private boolean isDeleteGroupMember; //删除某个群组成员
	private List<User> addGroupMemberList; //增加讨论组成员
	private List<User> deleteGroupMemberList; //删除讨论组对应的成员
	//增加讨论组的选择列表
	private ArrayList<User> addDisList;
	//删除讨论组的选择列表
	private ArrayList<User> deleDisList;
	//水平的滚动条
	private WidthVariableScrollView widthVariableScrollView;
	private TextView text_jieguo;//搜索的结果
	/**
	 * a_group holds only the token for the row tapped last. multi_group is the running
	 * concatenation of selected tokens, for example "12gm,7gm,", and is the sole source of the ids
	 * sent on delete.
	 */
	String a_group = "";
	String multi_group = "";//选中成员的id
	String a_group_name = "";//选中成员的名字
	String group_id = "";//组id
	String group_type = "";//组的类型
	/**
	 * Its value 0x400 must match the 0x400 case in the handler, so that a selection message
	 * reaches setContact.
	 */
	private final int SELETE_CONTACT = 0x400;//选择联系人
	/**
	 * Holds one photo+id tag per selected row. The adapter receives this same list to decide which
	 * rows to draw as checked.
	 */
	private List<String> isSelectContact = new ArrayList<>();
	private String tijiao = "";
	private String mode="";
	private static final int DELETE_GROUP_MEMBER = 0x017;  //删除某个群组成员
	private static final int ADD_GROUP_MEMBER = 0x015;  //增加讨论组成员

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_disc);
		//最开始的联系人滚轮
		widthVariableScrollView = (WidthVariableScrollView) findViewById(R.id.horizontalScrollView);
		//获取布局转换器
		layoutInflater = LayoutInflater.from(this);
		//初始化已经选择的好友容器
		mSelectedFriend = new ArrayList<User>();
		//获取头像,并存储
		mSelectedFriendsLinearLayout = (LinearLayout) findViewById(R.id.ll_selected_friends);
		//是否是创建群组
		isCrateGroup = getIntent().getBooleanExtra("createGroup",false);
		//是否是从ConversationActivity发过来的讨论组
		isConversationActivityStartDiscussion = getIntent().getBooleanExtra("CONVERSATION_DISCUSSION",false);
		//是否是从ConversationActivity发过来的单聊
		isConversationActivityStartPrivate = getIntent().getBooleanExtra("CONVERSATION_PRIVATE",false);
		//获取群组id
		groupId = getIntent().getStringExtra("GroupId");
		//是否是增加讨论组成员
		isAddGroupMember = getIntent().getBooleanExtra("isAddGroupMember",false);
		//是否是删除某个讨论组成员
		isDeleteGroupMember = getIntent().getBooleanExtra("isDeleteGroupMember",false);
		//需要增加的讨论组成员
		addDisList = (ArrayList<User>) getIntent().getSerializableExtra("AddDiscuMember");
		//需要删除的讨论组成员
		deleDisList = (ArrayList<User>) getIntent().getSerializableExtra("DeleteDiscuMember");
		Intent intent = getIntent();
		group_id = intent.getStringExtra("group_id");
		group_type = intent.getStringExtra("group_type");
		LogDetect.send("01165----进入群活跃度列表页面--group_id： ",group_id+",group_type:"+group_type);
		// initView must run before initData, because initView sets mode and initData sends mode to
		// the query thread.
		initView();    //绑定控件，实例化成员变量
		initData();  //得到所有联系人集合

		setListeners();

		// The list view is looked up after the query thread starts. This still works because the
		// reply is a handler message, and the main thread dispatches it only after onCreate
		// returns.
		mListView = (ListView) findViewById(R.id.dis_friendlistview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
									View view, int position,
									long id)
			{
				// The position indexes sourceDataList, the list the adapter was built from in
				// loadList.
				User contact = sourceDataList.get(position);
				// The selection key joins photo and id. For example, photo "a.jpg" and id "12"
				// give "a.jpg12".
				String tag = contact.getPhoto() + contact.getId();

				// For id 12 the token is "12gm,". The "gm," suffix is what pattern() counts and
				// what onClick strips before sending.
				a_group = contact.getId() + "gm" + ",";//选中成员的id
				// The name piece is appended on every tap, before the branch. On deselect, the
				// replace in the else branch removes every copy of "gm,<name>".
				a_group_name = a_group_name + "gm" + "," + contact.getUserName();//选中成员的名字

				LogDetect.send(LogDetect.DataType.specialType, "测试：", tag);
				LogDetect.send(LogDetect.DataType.specialType, "测试：", tag);
				if (!isSelectContact.contains(tag)) {

					// The avatar is added through the handler as a SELETE_CONTACT message rather
					// than directly, so setContact builds it.
					final Message msg = Message.obtain();
					msg.obj = sourceDataList.get(position);
					msg.what = SELETE_CONTACT;
					handler.sendMessage(msg);//2.设置图片及滚动视图
					multi_group = multi_group + a_group;
					// The header shows the base label plus the number of selected tokens. For
					// example, "12gm,7gm," gives pattern 2 and the label "删除(2)".
					if(pattern(multi_group)==0){
						mHeadRightText.setText(tijiao);
					}else
						mHeadRightText.setText(tijiao + "(" + pattern(multi_group) + ")");

					isSelectContact.add(tag);

					selectContactAdapter.setIsSelectContact(isSelectContact);//2.设置图片及滚动视图
					selectContactAdapter.notifyDataSetChanged();//3.更新适配器
				} else {
					// The avatar is found by the User object that setContact stored as its tag.
					SelectableRoundedImageView view1 = (SelectableRoundedImageView) mSelectedFriendsLinearLayout.findViewWithTag(sourceDataList.get(position));
					mSelectedFriendsLinearLayout.removeView(view1);
					isSelectContact.remove(tag);
					// String.replace removes every occurrence of this row's token from
					// multi_group, which deselects the id.
					multi_group = ("gm," + multi_group).replace("gm," + a_group, "gm,").substring(3);
					a_group_name = a_group_name.replace("gm" + "," + contact.getUserName(), "");
					if(pattern(multi_group)==0){
						mHeadRightText.setText(tijiao);
					}else
						mHeadRightText.setText(tijiao + "(" + pattern(multi_group) + ")");
					selectContactAdapter.setIsSelectContact(isSelectContact);
					selectContactAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Counts non-overlapping occurrences of "gm,", which equals the number of selected ids. An
	 * empty string returns 0.
	 */
	private int pattern(String multi_group) {
		//对字符串中是否含有“gm”个数进行判断
		Pattern p = Pattern.compile("gm"+",");
		Matcher m = p.matcher(multi_group);
		int number_gm=0;
		while(m.find()){
			number_gm++;
		}
		return number_gm;
	}

	/**
	 * Picks the title from the Intent flags in a fixed order: private chat, then discussion, then
	 * add list, then delete list. Only the first match applies, and the first two also record the
	 * conversation type and target id.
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
	 * 绑定控件，实例化成员变量
	 */
	@SuppressWarnings("deprecation")
	private void initView() {
		back_new = (LinearLayout) findViewById(R.id.back_new);  //顶部的返回标题栏目

		edit_sousuo = (EditText) findViewById(R.id.edit_sousuo); //查找好友按钮

		text_title = (TextView) findViewById(R.id.text_title);   //标题栏目

		mNoFriends = (TextView) findViewById(R.id.dis_show_no_friend);

		text_jieguo = (TextView) findViewById(R.id.text_jieguo);   //搜索的结果

		mHeadRightText = (TextView) findViewById(R.id.mHeadRightText);  //提交按钮
		mHeadRightText.setOnClickListener(this);
		back_new.setOnClickListener(this);
		//字母
		mSidBar = (SideBar) findViewById(R.id.dis_sidrbar);
		dialog = (TextView) findViewById(R.id.dis_dialog);
		mSidBar.setTextView(dialog);
		/**
		 * 字母改变的监听事件
		 */
		mSidBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				LogDetect.send(LogDetect.DataType.specialType, "接收的值_____ ", s.charAt(0));
				// 该字母首次出现的位置
				if (selectContactAdapter == null) {
					return;
				}
				int position = selectContactAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					mListView.setSelection(position);
				}
			}
		});
		// tijiao is the base header label that the row-click code reuses when it appends the
		// count. mode is the query name later sent by initData.
		if("member_del".equals(group_type)){
			text_title.setText("不活跃群成员");
			mHeadRightText.setText("删除");
			tijiao = "删除";
			mode = "group_of_active";
		}else{
			text_title.setText("不活跃群成员");
			mHeadRightText.setText("删除");
			tijiao = "删除";
			mode = "group_of_active";
		}
	}

	/**
	 * 创建一个handler，完成数据加载
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 218 is the member list, 0x400 is one newly selected contact, 224
			// toggles the search-result text, and 223 is the server's reply to the delete request.
			switch (msg.what) {
				case 218: //加载群成员列表 分支
					//展示数据
					loadList(msg);
					break;
				case 0x400: //传递普通联系人 分支
					setContact(msg);
					break;
				case 224: //搜索结果显示
					//根据msg 的状态码 转化成指定形态
					int Indate_supre = (Integer) msg.obj;
					if (Indate_supre == 1) {
						text_jieguo.setVisibility(View.VISIBLE);
					} else {
						text_jieguo.setVisibility(View.GONE);
					}
					break;
				case 223:
					//删除成员的返回结果
					String str1  = (String) msg.obj;
					LogDetect.send("01165----进入群活跃度列表页面---获得放回结果： ",str1);
					if (str1 != null){
						try {
							JSONObject jsonObject = new JSONObject(str1);
							String state = jsonObject.getString("status");
							LogDetect.send("01165----进入群活跃度列表页面---获得放回结果----state： ",state);
							// The status is compared as a string. "1" means success, "2" means the
							// caller lacks rights, and "3" means the target is the owner or an
							// admin. Every status, including unknown ones, closes the screen.
							if("1".equals(state)){
								Toast.makeText(SendGroupmberSelected01165.this, "修改成功！", Toast.LENGTH_SHORT).show();
								finish();
							}else if("2".equals(state)){
								Toast.makeText(SendGroupmberSelected01165.this, "只有群主或管理员才可以删除！", Toast.LENGTH_SHORT).show();
								finish();
							}else if("3".equals(state)){
								Toast.makeText(SendGroupmberSelected01165.this, "不可以删除群主或管理员！", Toast.LENGTH_SHORT).show();
								finish();
							}else {
								Toast.makeText(SendGroupmberSelected01165.this, "修改失败！", Toast.LENGTH_SHORT).show();
								finish();
							}
						} catch (JSONException e) {
							// On malformed JSON the error is printed, a failure message is shown
							// and the screen closes. A null reply closes it immediately.
							e.printStackTrace();
							Toast.makeText(SendGroupmberSelected01165.this, "修改失败！", Toast.LENGTH_SHORT).show();
							finish();
						}

					}else {
						finish();
					}
			}
		}
	};


	/**
	 * 加载成员列表
	 * @param msg 接收过来的数据
	 */
	private void loadList(Message msg) {
		// The members are sorted through User's own ordering. Then sourceDataList is cleared and
		// refilled rather than replaced, so the row-click code and the adapter keep reading the
		// same list instance.
		data_list = (ArrayList<User>) msg.obj;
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
		selectContactAdapter = new SelectContactAdapter(SendGroupmberSelected01165.this, R.layout.selectfriends_item_01168, sourceDataList, new FilterListener() {
			@Override
			public void getFilterData(List<User> list) {
				Log.e("TAG", "接口回调成功");
				Log.e("TAG", list.toString());
			}
		});
		// The new adapter receives the existing selection list, so ticks made before a reload
		// still show.
		selectContactAdapter.setIsSelectContact(isSelectContact);//2.设置图片及滚动视图
		//3.更新数据集合
		mListView.setAdapter(selectContactAdapter);
	}

	/**
	 * 添加选中联系人的头像
	 */
	private void setContact(Message msg) {
		// msg.obj must be the User picked in the row click. That object becomes the avatar's tag,
		// which the deselect branch uses to find and remove it.
		final User contact = (User) msg.obj;
		/** 设置选择好友的图像布局 */
		View view = layoutInflater.inflate(
				R.layout.selectfriends_item2_01168, mSelectedFriendsLinearLayout,
				false);
		final SelectableRoundedImageView contactImage = (SelectableRoundedImageView) view
				.findViewById(R.id.contact_name);

		ImageLoader.getInstance()
				.displayImage(contact.getPhoto(), contactImage, options);
		contactImage.setTag(contact);
		mSelectedFriendsLinearLayout.addView(contactImage);

		//选择头像之后，可以点击头像，取消选择
		contactImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelectedFriendsLinearLayout.removeView(contactImage);
				isSelectContact.remove(contact.getPhoto() + contact.getId());
				multi_group = ("gm," + multi_group).replace("gm," + contact.getId() + "gm" + ",", "gm,").substring(3);
				a_group_name = a_group_name.replace("gm" + "," + contact.getUserName(), "");
				if(pattern(multi_group)==0){
					mHeadRightText.setText(tijiao);
				}else
					mHeadRightText.setText(tijiao + "(" + pattern(multi_group) + ")");
				selectContactAdapter.setIsSelectContact(isSelectContact);
				selectContactAdapter.notifyDataSetChanged();
			}
		});
		// The 50 ms delay lets the strip lay out the new avatar first, so that scrolling right
		// reaches it.
		new Handler().postDelayed(
				new Runnable() {
					@Override
					public void run() {
						widthVariableScrollView.arrowScroll(View.FOCUS_RIGHT);
					}
				}, 50);
	}

	/**
	 * 绑定事件监听器
	 */
	private void setListeners() {
		//EditText文本改变监听
		//更改联系人列表，在userlist中选择
		edit_sousuo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1,
									  int arg2, int arg3) {
				// The letter side bar is shown only while the search box is empty. An alphabetical
				// index does not apply to filtered results.
				if (edit_sousuo.getText().length() == 0){
					mSidBar.setVisibility(View.VISIBLE);
				}else{
					mSidBar.setVisibility(View.GONE);

				}

				// The adapter is created only when message 218 arrives, so any typing before that
				// point is not filtered.
				if(selectContactAdapter!=null)
					selectContactAdapter.getFilter().filter(arg0);
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}


	/**
	 * 获得群成员
	 */
	private void initData() {
		// The thread receives a positional array, group_id first and group_type second.
		String[] Map = { group_id, group_type };
		LogDetect.send("01165----进入群活跃度列表页面--查询群成员信息： ","-------------");
		UserThread_C01165 userThread = new UserThread_C01165(mode,Map,handler);
		Thread thread = new Thread(userThread.runnable);
		thread.start();
	}

	/**
	 * 过滤数据
	 */
	private void fillSourceDataList() {
		if (data_list != null && data_list.size() > 0) {
			// Replaces sourceDataList with a new sorted list from filledData. That new list is no
			// longer the instance held by the adapter.
			sourceDataList = filledData(data_list);

		} else {
			mNoFriends.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * dp转px
	 * @param context 上下文
	 * @param dp dp
	 * @return px
	 */
	private int dpTopx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating, to round to the nearest pixel. For example, 5 dp at density
		// 1.5 gives (int)(7.5 + 0.5) = 8.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 过滤Listview--为右侧的字母过滤
	 * @param list 好友列表
	 * @return 好友列表
	 */
	private List<User> filledData(List<User> list) {

		List<User> mFriendList = new ArrayList<User>();
		mFriendList.clear();
		// The input list is sorted in place, and the returned list is a separate copy in that same
		// order.
		Collections.sort(list);
		mFriendList.addAll(list);
		LogDetect.send("接收的值_____mFilteredFriendList： ", mFriendList);
		return mFriendList;
	}

	/**
	 * 左上角的返回与右上角的删除被点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_new:
				// Going back returns result code 1165 with empty member_ids and member_names, so
				// the caller receives no selection.
				Intent intent = new Intent();
				intent.putExtra("member_ids", "");
				intent.putExtra("member_names", "");
				setResult(1165, intent);
				finish();

				break;
			case R.id.mHeadRightText:
				// With nothing selected, no request is sent.
				if(!"".equals(multi_group)){

					// For example, "12gm,7gm," becomes "12,7,", then the trailing comma is trimmed
					// to "12,7", and finally each comma is replaced to give "12卍7".
					String gropu_id = multi_group.replace("gm", "");
					String gropu_name = a_group_name.replace("gm", "");
					if (",".equals(gropu_id.substring(gropu_id.length()-1))){
						gropu_id = gropu_id.substring(0,gropu_id.length()-1);
					}
					if (gropu_id.contains(",")){
						gropu_id = gropu_id.replace(',','卍');
					}

					//删除选中的不活跃群成员
					if("member_del".equals(group_type)){
						String mode = "delete_Inactive_group_members";
						// The delete thread receives the group id, the joined member ids and the
						// current user id, in that order. Its reply comes back as message 223.
						String[] Map = { group_id ,gropu_id,Util.userid};
						LogDetect.send("01165----进入群活跃度列表页面---删除指定成员： ",gropu_id);
						UserThread_A01165 userThread = new UserThread_A01165(mode, Map, handler);
						Thread thread = new Thread(userThread.runnable);
						thread.start();
					}else{
						String mode = "delete_Inactive_group_members";
						String[] Map = { group_id ,gropu_id,Util.userid};
						LogDetect.send("01165----进入群活跃度列表页面---删除指定成员： ",gropu_id);
						UserThread_A01165 userThread = new UserThread_A01165(mode, Map, handler);
						Thread thread = new Thread(userThread.runnable);
						thread.start();
					}
				}

			// The mHeadRightText case has no break and falls through to this default, which then
			// breaks.
			default:
				break;
		}
	}

}
