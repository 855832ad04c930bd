/*
 * Drives a search screen: every edit in the text box filters a friend list fetched once on a
 * background thread, asks the presenter for matching friends and local group chats, and fills at
 * most three contact rows and three group rows. On create, views are bound, listeners attached and
 * all result rows hidden before the presenter exists and the friend fetch starts; the worker
 * thread hands its list back through the main-thread handler. Presenter callbacks come back into
 * presenterReturnData and presenterReturnLoaclDataBase, which show rows and store each row's id,
 * name and photo in the slot fields. Row clicks then read those fields to open the chat screen.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.getset.SearchEntity01218;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.net.juyou.redirect.resolverB.interface2.HomeSearchPresenter01218;
import com.net.juyou.redirect.resolverC.interface2.NineGridImageViewAdapter;
import com.net.juyou.redirect.resolverC.interface3.NineGridImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 聚合首页搜索功能；<p>
 */
public class HomeSearchImpl01218 extends AppCompatActivity implements View.OnClickListener, HomeSearch {
    private Context mContext;
    private FragmentDiaLog fragmentDiaLog;
    private LinearLayout backNew;
    private LinearLayout searchNavigationBar;/*搜索框*/
    private EditText searchEditText;/*编辑文本框*/
    private LinearLayout emptyEditText;/*文本框右侧的叉叉*/
    private TextView cancel;/*点击退出*/
    private LinearLayout viAndGone;
    private LinearLayout allContactLinearLayout;/*素有联系人*/
    private LinearLayout allGroupLinearLayout;/*所有群聊*/
    private LinearLayout linearLayoutContactOne;/*第一个联系人模块布局*/
    private SelectableRoundedImageView contactOneImage;/*第一个联系人头像*/
    private TextView contactOneName;/*第一个联系人昵称*/
    private TextView contactOnePhone;/*第一个联系人手机号码数组*/
    private TextView tvSearchFriendItemId;
    private LinearLayout linearLayoutGroupOne;/*第一个群聊模块布局*/
    private NineGridImageView groupOneImage;/*第一个图片*/
    private TextView groupOneName;/*群聊名称*/
    private TextView groupOnePhone;
    private LinearLayout linearLayoutContactTwo;/*第二个联系人模块布局*/
    private SelectableRoundedImageView contactTwoImage;/*第二个联系人头像*/
    private TextView contactTwoName;/*第二个联系人昵称*/
    private TextView contactTwoPhone;/*第二个联系人手机号码数组*/
    private LinearLayout linearLayoutGroupTwo;/*第二个群聊模块布局*/
    private NineGridImageView groupTwoImage;/*第二个图片*/
    private TextView groupTwoName;/*群聊名称*/
    private TextView groupTwoPhone;
    private LinearLayout linearLayoutContactThree;/*第三个联系人模块布局*/
    private SelectableRoundedImageView contactThreeImage;/*第三个联系人头像*/
    private TextView contactThreeName;/*第三个联系人昵称*/
    private TextView contactThreePhone;/*第三个联系人手机号码数组*/
    private LinearLayout linearLayoutGroupThree;/*第三个群聊模块布局*/
    private NineGridImageView groupThreeImage;/*第三个图片*/
    private TextView groupThreeName;/*群聊名称*/
    private TextView groupThreePhone;
    private LinearLayout moreGroup;/*点击这个群聊模块布局*/
    private LinearLayout internetSearchLinearLayout;/*网络搜索模块布局*/
    private TextView internetSearchText;/*网络搜索结果*/
    private String searchDv;

    /**
     * Slot fields for the three contact rows and three group rows; they are written only when a
     * row is filled and read only by onClick, so a click always sends the values of the last query
     * that filled that row.
     */
    private String ContactOne_id="",ContactTwo_id="",ContactThree_id="",
            ContactOne_name="",ContactTwo_name="",ContactThree_name="",
            ContactOne_photo="",ContactTwo_photo="",ContactThree_photo="",
            GroupOne_id="",GroupTwo_id="",GroupThree_id="",
            GroupOne_name="",GroupTwo_name="",GroupThree_name="",
            GroupOne_photo="",GroupTwo_photo="",GroupThree_photo="";

    /**
     * Shared by all row clicks; each case in onClick replaces it before use, so nothing carries
     * over between clicks.
     */
    Intent intent = null;/*跳转所用intent*/

    /**
     * Built in onCreate after the listeners are attached; afterTextChanged and onClick call it,
     * and no typing can reach them before onCreate returns.
     */
    private HomeSearchPresenter01218<HomeSearchImpl01218> homeSearchPresenter;

    /**
     * The order matters: initView must run first because bindViewListener and hideAllView
     * dereference the fields it assigns.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_search_01218 );
        mContext = this;
        initView();
        bindViewListener();
        hideAllView();
        searchEditText.requestFocus();
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        /*用来让他的键盘弹出来*/
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        homeSearchPresenter = new HomeSearchPresenter01218<>(this);
        mThread();
    }


    /**
     * Starts the one-time friend fetch for Util.userid on a plain thread; the result arrives later
     * via handler, so list stays null until then.
     */
    private void mThread() {
        String mode = "friendList_search";/*code*/
        String[] paramsMap = new String[]{Util.userid};
        UserThread_01168 b = new UserThread_01168(mode, paramsMap, handler);
        Thread t = new Thread(b.runnable);
        t.start();
    }

    /**
     * Binds every view field from home_search_01218; the result container viAndGone starts hidden
     * until the user types.
     */
    private void initView() {
        /**
         * 工具栏
         */
        backNew = (LinearLayout)findViewById(R.id.backNew);
        searchNavigationBar = (LinearLayout) findViewById(R.id.searchNavigationBar);
        searchEditText = (EditText) findViewById(R.id.searchEditText);
        emptyEditText = (LinearLayout)findViewById(R.id.emptyEditText);
        cancel = (TextView) findViewById(R.id.cancel);

        /**
         * 列表和公共尺寸设置
         */
        allContactLinearLayout = (LinearLayout) findViewById(R.id.allContactLinearLayout);
        //-----------------------------------------------------------------------------------
        linearLayoutContactOne = (LinearLayout) findViewById(R.id.linearLayoutContactOne);
        contactOneImage = (SelectableRoundedImageView) findViewById(R.id.contactOneImage);
        contactOneName = (TextView) findViewById(R.id.contactOneName);
        contactOnePhone = (TextView) findViewById(R.id.contactOnePhone);
        tvSearchFriendItemId = (TextView) findViewById(R.id.tv_search_friend_item_id);
        //-----------------------------------------------------------------------------------
        linearLayoutContactTwo = (LinearLayout) findViewById(R.id.linearLayoutContactTwo);
        contactTwoImage = (SelectableRoundedImageView) findViewById(R.id.contactTwoImage);
        contactTwoName = (TextView) findViewById(R.id.contactTwoName);
        contactTwoPhone = (TextView) findViewById(R.id.contactTwoPhone);
        //-----------------------------------------------------------------------------------
        linearLayoutContactThree = (LinearLayout) findViewById(R.id.linearLayoutContactThree);
        contactThreeImage = (SelectableRoundedImageView) findViewById(R.id.contactThreeImage);
        contactThreeName = (TextView) findViewById(R.id.contactThreeName);
        contactThreePhone = (TextView) findViewById(R.id.contactThreePhone);
        //-----------------------------------------------------------------------------------
        allGroupLinearLayout = (LinearLayout) findViewById(R.id.allGroupLinearLayout);
        //-----------------------------------------------------------------------------------
        linearLayoutGroupOne = (LinearLayout) findViewById(R.id.linearLayoutGroupOne);
        groupOneImage = (NineGridImageView) findViewById(R.id.groupOneImage);
        groupOneName = (TextView) findViewById(R.id.groupOneName);
        groupOnePhone = (TextView) findViewById(R.id.groupOnePhone);
        //-----------------------------------------------------------------------------------
        linearLayoutGroupTwo = (LinearLayout) findViewById(R.id.linearLayoutGroupTwo);
        groupTwoImage = (NineGridImageView) findViewById(R.id.groupTwoImage);
        groupTwoName = (TextView) findViewById(R.id.groupTwoName);
        groupTwoPhone = (TextView) findViewById(R.id.groupTwoPhone);
        //-----------------------------------------------------------------------------------
        linearLayoutGroupThree = (LinearLayout) findViewById(R.id.linearLayoutGroupThree);
        groupThreeImage = (NineGridImageView) findViewById(R.id.groupThreeImage);
        groupThreeName = (TextView) findViewById(R.id.groupThreeName);
        groupThreePhone = (TextView) findViewById(R.id.groupThreePhone);
        //-----------------------------------------------------------------------------------
        moreGroup = (LinearLayout) findViewById(R.id.moreGroup);
        //-----------------------------------------------------------------------------------
        internetSearchLinearLayout = (LinearLayout) findViewById(R.id.internetSearchLinearLayout);
        internetSearchText = (TextView) findViewById(R.id.internetSearchText);
        viAndGone = (LinearLayout)findViewById(R.id.viAndGone);
        viAndGone.setVisibility(View.GONE);
    }

    /**
     * 隐藏所有结果布局
     */
    private void hideAllView() {
        // Hides every result section and row; run on each text change so rows from an earlier
        // query never stay visible while the new results are pending.
        allContactLinearLayout.setVisibility(View.GONE);
            linearLayoutContactOne.setVisibility(View.GONE);
    linearLayoutContactTwo.setVisibility(View.GONE);
    linearLayoutContactThree.setVisibility(View.GONE);
        allGroupLinearLayout.setVisibility(View.GONE);
        linearLayoutGroupOne.setVisibility(View.GONE);
        linearLayoutGroupTwo.setVisibility(View.GONE);
        linearLayoutGroupThree.setVisibility(View.GONE);
        moreGroup.setVisibility(View.GONE);
    }

    /**
     * All clickable rows share this activity as their listener, and onClick tells them apart by
     * view id.
     */
    private void bindViewListener() {
        cancel.setOnClickListener(this);/*点击退出*/
        internetSearchLinearLayout.setOnClickListener(this);/*网络搜索*/
        linearLayoutContactOne.setOnClickListener(this);/*第一个联系人*/
        linearLayoutContactTwo.setOnClickListener(this);/*第二个联系人*/
        linearLayoutContactThree.setOnClickListener(this);/*第三个联系人*/
        linearLayoutGroupOne.setOnClickListener(this);/*第一个群聊*/
        linearLayoutGroupTwo.setOnClickListener(this);/*第二个群聊*/
        linearLayoutGroupThree.setOnClickListener(this);/*第三个群聊*/
        emptyEditText.setOnClickListener(this);
        moreGroup.setOnClickListener(this);

        // Returning false leaves the IME action to the default handling, so the keyboard's action
        // key does not start a search here.
        searchEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            /*下面的返回false是强制回来；只是捕捉键盘上的键===== （如果想使用的倒建默认返回真）*/
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            @Override/*文本输入框内容改变时调用*/
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override/*在经过修改后调用，查询设置内容的方式（！！文本框联想效果！！）*/
            public void afterTextChanged(Editable s) {
                // Each edit starts from a blank result area; the friend filter below and the
                // presenter callbacks show only the rows that match the new text.
                hideAllView();
                String str = s.toString();
                // Kept so the callbacks, which may arrive after later edits, highlight against the
                // newest text.
                searchDv = str;
                // Empty text sends no queries; the else branch hides the result container and the
                // clear button.
                if (!"".equals(str)) {/*如果长度不为空*/
                    viAndGone.setVisibility(View.VISIBLE);/*显示 联系人和群聊功能布局隐藏所有*/
                    internetSearchText.setText(str);/*将文本框内容展示在底部的网络搜索提示里*/
                    emptyEditText.setVisibility(View.VISIBLE);/*出现文本*/

                    //加载好友数据
                    homeSearchPresenter.requestMyFriend(str);
                        //查询本地群聊数据
                    homeSearchPresenter.findGroupChatForLocalDatabase(str);
                    // Rebuilt on every edit, so matches from the previous text are dropped.
                    currlist = new ArrayList<>();// 总集合
                    // list is set only once the handler receives the worker's message; before
                    // that, local filtering is skipped and only the presenter queries run.
                    if (list != null) {// 好友列表可能尚未加载完成
                        for (int i = 0; i < list.size(); i++) {// 遍历
                            Member_01168 information1 = list.get(i);// 挨个获取
                            // Plain case-sensitive substring test on the nickname: typing "om"
                            // matches "Tom" but "OM" does not.
                            if (information1.getNickname().indexOf(str) > -1) {// 判断包含
                                currlist.add(information1);// 添加进集合
                                // Called after each added match, so with three matches the rows
                                // are filled three times, each pass overwriting the slots it
                                // covers.
                                friendData(currlist);
                            }
                        }
                    }
                } else {/*如果清空那就再次隐藏布局（确保不占用页面多性能）*/
                    viAndGone.setVisibility(View.GONE);
                    emptyEditText.setVisibility(View.INVISIBLE);/*去除右侧的文本框关闭按钮*/
                }
            }
        });
    }

    /**
     * Dispatches by view id: cancel closes the screen, the clear button empties the box, the
     * network row runs a phone/number lookup, and the six result rows open a chat.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();/*点击取消即退出*/
                break;
            /*去掉右侧文本框的*/
            case R.id.emptyEditText:
                // Setting empty text fires afterTextChanged, which already hides the result
                // container; the next line then collapses the clear button entirely.
                searchEditText.setText("");
                emptyEditText.setVisibility(View.GONE);
                break;
            /*网络搜索*/
            case R.id.internetSearchLinearLayout:

                //利用正则表达式判断用户输入的是否是手机号或聚友号
                String phone = internetSearchText.getText().toString();
                //联系电话格式校验
                Pattern pattern = Pattern.compile("^[0-9]{8,}$");   // 匹配数字长度不小于8
                // Accepts only digits, at least eight of them: "12345678" passes, "1234567" and
                // "abc12345678" fail and show a toast instead.
                if (pattern.matcher(phone).matches()) {
                    // Input equal to the logged-in user's own phone shows the tips popup and
                    // returns before any request is sent.
                    if(phone.equals(Util.phone)){
                        showPopWindowTips("该用户不存在", "确定");
                        return ;
                    }
                    homeSearchPresenter.requestFriendByPhoneOrHuXin(phone);
                    // Disabled until presenterReturnData sets it clickable again, so repeated taps
                    // cannot send overlapping lookups.
                    internetSearchLinearLayout.setClickable(false);
                } else {
                    Toast.makeText(mContext, "请正确输入手机号或聚友号", Toast.LENGTH_LONG).show();
                }
                break;
            /*第一个联系人*/
            case R.id.linearLayoutContactOne:
                // Contact rows pass is_group "0" and group rows pass "1", with the id, nickname
                // and photo stored when the row was filled.
                intent = new Intent(HomeSearchImpl01218.this, ChatActivity_KF_01196.class);
                intent.putExtra("id", ContactOne_id);
                intent.putExtra("nickname", ContactOne_name);
                intent.putExtra("photo",ContactOne_photo);
                intent.putExtra("is_group", "0");
                startActivity(intent);
                break;
            /*第三个联系人*/
            case R.id.linearLayoutContactThree:
                intent = new Intent(HomeSearchImpl01218.this, ChatActivity_KF_01196.class);
                intent.putExtra("id", ContactThree_id);
                intent.putExtra("nickname", ContactThree_name);
                intent.putExtra("photo",ContactThree_photo);
                intent.putExtra("is_group", "0");
                startActivity(intent);
                break;
            /*第二个联系人*/
            case R.id.linearLayoutContactTwo:
                intent = new Intent(HomeSearchImpl01218.this, ChatActivity_KF_01196.class);
                intent.putExtra("id", ContactTwo_id);
                intent.putExtra("nickname", ContactTwo_name);
                intent.putExtra("photo",ContactTwo_photo);
                intent.putExtra("is_group", "0");
                startActivity(intent);
                break;
            /*第一个群聊*/
            case R.id.linearLayoutGroupOne:
                // For groups, the photo extra is the whole comma-separated head picture string,
                // not a single address.
                intent = new Intent(HomeSearchImpl01218.this, ChatActivity_KF_01196.class);
                intent.putExtra("id", GroupOne_id);
                intent.putExtra("nickname", GroupOne_name);
                intent.putExtra("photo",GroupOne_photo);
                intent.putExtra("is_group", "1");
                startActivity(intent);
                break;
            /*第三个群聊*/
            case R.id.linearLayoutGroupThree:
                intent = new Intent(HomeSearchImpl01218.this, ChatActivity_KF_01196.class);
                intent.putExtra("id", GroupThree_id);
                intent.putExtra("nickname", GroupThree_name);
                intent.putExtra("photo",GroupThree_photo);
                intent.putExtra("is_group", "1");
                startActivity(intent);
                break;
            /*第二个群聊*/
            case R.id.linearLayoutGroupTwo:
                intent = new Intent(HomeSearchImpl01218.this, ChatActivity_KF_01196.class);
                intent.putExtra("id", GroupTwo_id);
                intent.putExtra("nickname", GroupTwo_name);
                intent.putExtra("photo",GroupTwo_photo);
                intent.putExtra("is_group", "1");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and may
     * safely replace list, which afterTextChanged reads.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 228:/*返回好友数据集合*/
                    // Only what 228 is handled; its obj is cast straight to the friend list and
                    // replaces any earlier one.
                    list = (ArrayList<Member_01168>) msg.obj;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Full friend list from the background fetch; null until the first message arrives.
     */
    protected ArrayList<Member_01168> list;//网络返回集合
    /**
     * Friends whose nickname contains the current text, in list order; afterTextChanged recreates
     * it on every edit.
     */
    protected ArrayList<Member_01168> currlist;// 存放中介结果集合
    /**
     * 本地好友集合
     */
    private void friendData(List<Member_01168> currlist) {
        // Fills up to three contact rows from the front of the list; a fourth or later match is
        // never shown, and an empty list leaves everything hidden.
        if (!currlist.isEmpty()) {
            Log.d("DDDDDDD", String.valueOf(currlist.size()));
            allContactLinearLayout.setVisibility(View.VISIBLE);
            // Each row test is cumulative: with two matches rows one and two are filled and row
            // three stays hidden from hideAllView.
            if (1 <= currlist.size()) {
                Member_01168 member = currlist.get(0);
                Glide.with(mContext).load(member.getUser_photo()).asBitmap().into(contactOneImage);
                contactOneName.setText(setSpecifiedTextsColor(member.getNickname(),searchDv));/*设置名字*/
                contactOnePhone.setText(
                        setSpecifiedTextsColor(
                                "包含:" + member.getPhone(), searchDv
                                )
                );

                Glide.clear(contactOneImage);
                ImageLoader.getInstance().displayImage(member.getPhoto(), contactOneImage, options);/*头像Photo*/

                linearLayoutContactOne.setVisibility(View.VISIBLE);

                // Stored so a click on this row can open the chat with this friend.
                ContactOne_id = member.getId();
                ContactOne_name = member.getNickname();
                ContactOne_photo=member.getPhoto();
            }
            if (2 <= currlist.size()) {
                Member_01168 member = currlist.get(1);
                Glide.with(mContext).load(member.getUser_photo()).asBitmap().into(contactTwoImage);
                contactTwoName.setText(setSpecifiedTextsColor(member.getNickname(),searchDv));/*设置名字*/
                contactTwoPhone.setText(
                        setSpecifiedTextsColor(
                                "包含:" + member.getPhone(), searchDv
                        )

                );

                Glide.clear(contactTwoImage);
                ImageLoader.getInstance().displayImage(member.getPhoto(), contactTwoImage, options);/*头像Photo*/

                linearLayoutContactTwo.setVisibility(View.VISIBLE);

                ContactTwo_id = member.getId();
                ContactTwo_name = member.getNickname();
                ContactTwo_photo=member.getPhoto();
            }
            if (3 <= currlist.size()) {
                Member_01168 member = currlist.get(2);
                Glide.with(mContext).load(member.getUser_photo()).asBitmap().into(contactThreeImage);
                contactThreeName.setText(setSpecifiedTextsColor(member.getNickname(),searchDv));/*设置名字*/
                contactThreePhone.setText(
                        setSpecifiedTextsColor(
                                "包含:" + member.getPhone(), searchDv
                        )
                );
                Glide.clear(contactThreeImage);
                ImageLoader.getInstance().displayImage(member.getPhoto(), contactThreeImage, options);/*头像Photo*/

                linearLayoutContactThree.setVisibility(View.VISIBLE);


                ContactThree_id = member.getId();
                ContactThree_name = member.getNickname();
                ContactThree_photo=member.getPhoto();
            }
        }
    }


    //网络返回数据集合
    @Override
    public void presenterReturnData(List<SearchEntity01218> internetFriends) {
        // Re-enabled on every callback, including an empty result, which opens nothing and shows
        // no message.
        internetSearchLinearLayout.setClickable(true);
        //判断判断用户是否真实搜索的手机号或呼信号是否存在，没有数据返回到presenter层，则为不存在，反之存在
        if (!internetFriends.isEmpty()) {
            // Only the first returned user is used; it opens His_Details_01165 with that user's
            // id, source type and md5 id.
            LogDetect.send(LogDetect.DataType.basicType, "搜索 - 查询网络用户返回的数据 - 01218：", internetFriends.toString());
            //获取返回的数据
            SearchEntity01218 member = internetFriends.get(0);
            //跳转到聚友详情页
            Intent intent = new Intent(mContext, His_Details_01165.class);
            intent.putExtra("friends_id", String.valueOf(member.getId()));  /*好友id*/
            intent.putExtra("source_type", member.getType());   /*添加好友方式*/
            intent.putExtra("friend_md5", member.getMd5HuxinId());  /*好友的呼信号*/
            mContext.startActivity(intent);
        }
    }

    @Override
    public void presenterMyFriendReturnData(List<SearchEntity01218> internetFriends) {

    }

    /**
     * 返回本地群聊聊天记录集合
     * @param localGroup
     */
    @Override
    public void presenterReturnLoaclDataBase(List<Session> localGroup) {
        // Fills up to three group rows from the local database result, the same way friendData
        // fills contact rows.
        Log.e("HJFHSJF",String.valueOf(localGroup.size()));
        if (!localGroup.isEmpty()){
            allGroupLinearLayout.setVisibility(View.VISIBLE);
            if (1 <= localGroup.size()) {
                Session member = localGroup.get(0);
                //群聊头像地址以逗号分隔
                String[] photos=member.getHeadpic().split(",");
                //数组长度
                LogDetect.send(LogDetect.DataType.specialType,"Activity_Group_Chat_Adapter_01165____photos.length: ",photos.length);
                LogDetect.send(LogDetect.DataType.specialType,"Activity_Group_Chat_Adapter_01165____photos: ",photos);
                // Head pictures are a comma-separated string, so "a.jpg,b.jpg" gives a two-item
                // list and one grid cell per picture.
                List<String> photo_list = new ArrayList<>();
                for (int i=0;i<photos.length;i++){
                    photo_list.add(photos[i]);
                }
                LogDetect.send(LogDetect.DataType.specialType,"Activity_Group_Chat_Adapter_01165____photo_list.size: ",photo_list.size());
                LogDetect.send(LogDetect.DataType.specialType,"Activity_Group_Chat_Adapter_01165____photo_list: ",photo_list);

                // The shared adapter loads each grid cell through Picasso.
                groupOneImage.setAdapter(mAdapter);
                groupOneImage.setImagesData(photo_list);
                groupOneName.setText(setSpecifiedTextsColor(member.getName(),searchDv));
                linearLayoutGroupOne.setVisibility(View.VISIBLE);

                // The group's id for the chat screen comes from the session's from field.
                GroupOne_id = member.getFrom();
                GroupOne_name = member.getName();
                GroupOne_photo=member.getHeadpic();
            }
            if (2 <= localGroup.size()) {
                Session member = localGroup.get(1);
                //群聊头像地址以逗号分隔
                String[] photos=member.getHeadpic().split(",");
                //数组长度
                LogDetect.send(LogDetect.DataType.specialType,"Activity_Group_Chat_Adapter_01165____photos.length: ",photos.length);
                LogDetect.send(LogDetect.DataType.specialType,"Activity_Group_Chat_Adapter_01165____photos: ",photos);
                List<String> photo_list = new ArrayList<>();
                for (int i=0;i<photos.length;i++){
                    photo_list.add(photos[i]);
                }
                LogDetect.send(LogDetect.DataType.specialType,"Activity_Group_Chat_Adapter_01165____photo_list.size: ",photo_list.size());
                LogDetect.send(LogDetect.DataType.specialType,"Activity_Group_Chat_Adapter_01165____photo_list: ",photo_list);

                groupTwoImage.setAdapter(mAdapter);
                groupTwoImage.setImagesData(photo_list);
                groupTwoName.setText(setSpecifiedTextsColor(member.getName(),searchDv));
                linearLayoutGroupTwo.setVisibility(View.VISIBLE);

                GroupTwo_id = member.getFrom();
                GroupTwo_name = member.getName();
                GroupTwo_photo=member.getHeadpic();
            }
            if (3 <= localGroup.size()) {
                Session member = localGroup.get(2);
                //群聊头像地址以逗号分隔
                String[] photos=member.getHeadpic().split(",");
                //数组长度
                LogDetect.send(LogDetect.DataType.specialType,"Activity_Group_Chat_Adapter_01165____photos.length: ",photos.length);
                LogDetect.send(LogDetect.DataType.specialType,"Activity_Group_Chat_Adapter_01165____photos: ",photos);
                List<String> photo_list = new ArrayList<>();
                for (int i=0;i<photos.length;i++){
                    photo_list.add(photos[i]);
                }
                LogDetect.send(LogDetect.DataType.specialType,"Activity_Group_Chat_Adapter_01165____photo_list.size: ",photo_list.size());
                LogDetect.send(LogDetect.DataType.specialType,"Activity_Group_Chat_Adapter_01165____photo_list: ",photo_list);

                groupThreeImage.setAdapter(mAdapter);
                groupThreeImage.setImagesData(photo_list);
                groupThreeName.setText(setSpecifiedTextsColor(member.getName(),searchDv));
                linearLayoutGroupThree.setVisibility(View.VISIBLE);
                // The "more" entry appears only when at least three groups matched.
                moreGroup.setVisibility(View.VISIBLE);


                GroupThree_id = member.getFrom();
                GroupThree_name = member.getName();
                GroupThree_photo=member.getHeadpic();
            }
        }
    }


    /**
     * 设置字符串中的某个字体颜色
     */
    private Spanned setSpecifiedTextsColor(String string, String dest) {

        // Wraps the first occurrence of dest in a font tag and parses the result as HTML, so only
        // that occurrence is coloured.
        Spanned spanned ;
        String str ;
        // When the text lacks dest, it is parsed unchanged and nothing is highlighted.
        if (string!=null && string.contains(dest)) {
            int start = string.indexOf(dest);
            int len = dest.length();
            // Example: string "Alice Wong", dest "Wong" gives start 6 and len 4, producing "Alice
            // " + coloured "Wong" + an empty tail.
            str = TextUtils.htmlEncode(string.substring(0, start)) + "<font color=#0F7AFF>" + TextUtils.htmlEncode(string.substring(start, start + len)) + "</font>" + TextUtils.htmlEncode(string.substring(start + len, string.length()));
            spanned = Html.fromHtml(str);
        } else {
            // Both branches go through Html.fromHtml; names are encoded first, so markup in
            // them is shown as plain text.
            spanned = Html.fromHtml(TextUtils.htmlEncode(string));
        }
        return spanned;
    }


    /**
     * Replaced by a new window on each showPopWindowTips call; the dismiss handlers use whichever
     * window is newest.
     */
    public PopupWindow popupWindowTips;


    /**
     * show 弹出提示窗口
     */
    public void showPopWindowTips(String msgtext, String suretext) {

        // Null arguments keep the texts already defined in layout_pop_tips_01202.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_tips_01202, null);
        TextView tv_text = contentView.findViewById(R.id.tv_pop_msg_text);
        if (msgtext != null) {
            tv_text.setText(msgtext);
        }

        TextView tv_sure = contentView.findViewById(R.id.tv_pop_msg_sure);
        if (suretext != null) {
            tv_sure.setText(suretext);
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowTips.dismiss();
            }
        });
        // Full-screen and focusable, so it takes input away from the search box while shown.
        popupWindowTips = new PopupWindow(contentView);
        popupWindowTips.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowTips.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowTips.setFocusable(true);
        // A background drawable is set together with outside touchable so touches outside the
        // content dismiss the window.
        popupWindowTips.setBackgroundDrawable(new BitmapDrawable());
        popupWindowTips.setOutsideTouchable(true);

        // Shown from the decor view anchored at bottom-left with the fixed offsets given here.
        popupWindowTips.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.LEFT,0, 0);

        // A touch that reaches the content view itself dismisses the window; returning false does
        // not consume the event.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindowTips.isShowing()) {
                    popupWindowTips.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * 群聊九宫格头像的图片加载
     */
    NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        // Loads each grid image URL with Picasso, showing the loading drawable while it loads and
        // a no-photo drawable when it fails.
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String s) {
            Picasso.with(context)
                    .load(s)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.a_no_photo_01165)
                    .into(imageView);
        }


        // Uses the superclass's cell view unchanged.
        @Override
        public ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

    };
    private DisplayImageOptions options;

    /**
     * Static, so it holds no reference to the activity; it shows search_dialog_fragment_01218, and
     * tapping dialogEnter dismisses it.
     */
    public static class FragmentDiaLog extends DialogFragment{

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.search_dialog_fragment_01218, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The listener is attached after inflation, once the view tree exists, so findViewById
            // can find dialogEnter.
            TextView textView = (TextView)view.findViewById(R.id.dialogEnter);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
