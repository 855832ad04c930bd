/*
 * Lets the user pick a chat session to forward a saved collection item to, then confirms and sends
 * it through a dialog. The activity loads the user's sessions from the LitePal Session table each
 * time it resumes, ordered pinned first and then newest, and a search box re-queries them by name;
 * every load builds a fresh adapter. Tapping a row opens ForwardDialog with the collection item
 * and the chosen session in its arguments. The dialog previews the item according to its
 * collection type and sends it with MessageUtil as a single or group message, plus an optional
 * typed note. It then calls back so the activity finishes.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface4.CollectionForwardAdapter01218;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverB.uiface.ContactListGroupActivity_01202;
import com.net.juyou.redirect.resolverC.getset.CollectionInfo;
import com.net.juyou.redirect.resolverC.interface2.NineGridImageViewAdapter;
import com.net.juyou.redirect.resolverC.interface3.NineGridImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Expects a Serializable CollectionInfo under the "COLLECTION" extra, as openAcitvity supplies;
 * initData reads it again on every resume.
 */
public class CollectionForwardSelected01218 extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private EditText sel_search_edit;
    /**
     * Replaced wholesale by each query and always handed to a newly built adapter rather than
     * changed in place.
     */
    private List<Session> sessionList;
    private CollectionForwardAdapter01218 collectionForwardAdapter;
    /**
     * Passed unchanged into every ForwardDialog the list opens; null until the first onResume.
     */
    private CollectionInfo collectionInfo;
    String[] users = new String[3];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogDetect.send("01165----进入转发消息页面--pos：","初始化页面数据");
        setContentView(R.layout.collection_forward_selected_01218);
        // initView only wires the listeners; the list itself is filled by onResume, so it stays
        // empty until the activity resumes.
        initView();
    }

    private void initView() {
        LogDetect.send("01165----进入转发消息页面--pos：","加载布局文件");
        findViewById(R.id.sel_return).setOnClickListener(v -> finish());
        findViewById(R.id.sel_create_chat).setOnClickListener(v -> creatGroup());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        sel_search_edit = (EditText) findViewById(R.id.sel_search_edit);
        sel_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-blank query matches every stored session whose name contains the untrimmed
                // text, with the same pinned-then-newest order; typing "an" matches a session
                // named "Dan". Like initData, it keeps only the logged-in user's sessions.
                if(!"".equals(s.toString().trim())){
                    sessionList = LitePal.order(" stick desc,time desc ").where("message_id=? and name LIKE ?", Util.userid, "%"+s.toString()+"%").find(Session.class);
                    if (sessionList != null&&!sessionList.isEmpty()) {
                        proessSessionList();
                        recyclerView.setVisibility(View.VISIBLE);
                    }else{
                        // An empty result hides the list instead of clearing the adapter, so the
                        // previous rows stay attached but invisible.
                        recyclerView.setVisibility(View.INVISIBLE);
                    }
                }else{
                    // Clearing the box reloads the full session list and makes it visible again.
                    initData();
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData() {
        // The cast assumes the extra exists and holds a CollectionInfo.
        collectionInfo = (CollectionInfo) this.getIntent().getExtras().getSerializable("COLLECTION");
        // Keeps only sessions whose message_id equals the logged-in user id, concatenated straight
        // into the where clause, sorted pinned first ("stick desc") and then by time, newest
        // first.
        sessionList = LitePal.order(" stick desc,time desc ").where("message_id=" + Util.userid).find(Session.class);
        // With no sessions, whatever adapter was already set is kept.
        if (sessionList != null&&!sessionList.isEmpty()) {
            proessSessionList();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /*
     * 创建群聊
     * */
    private void creatGroup() {
        // Opens the contact picker in group-creation mode: group and other ids "0" and at most
        // "20" selections, all passed as strings.
        Intent intent = new Intent(this, ContactListGroupActivity_01202.class);
        intent.putExtra("selected_tips", "确定");
        intent.putExtra("exceeding_tips", "本次邀请人数已超过上限");
        intent.putExtra("groupid", "0");
        intent.putExtra("otherid", "0");
        intent.putExtra("maxselectsize", "20");
        intent.putExtra("selected_tips", "确定");
        startActivity(intent);
    }

    private void proessSessionList() {
        // A new adapter is built on every call, so each refresh replaces the whole list instead of
        // updating it.
        collectionForwardAdapter = new CollectionForwardAdapter01218();
        collectionForwardAdapter.addDatas(sessionList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(collectionForwardAdapter);
        // The row's data object is cast to Session. It and the collection item go in as
        // Serializable arguments, so they survive recreation of the fragment.
        collectionForwardAdapter.addOnItemClickListener((view, position, data) -> {
            ForwardDialog myDialog = new ForwardDialog();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("CollectionInfo", collectionInfo);
            mBundle.putSerializable("Session", (Session) data);
            myDialog.setArguments(mBundle);
            // When the dialog reports a send, this activity finishes so the user goes back to the
            // screen that started the forward.
            myDialog.addOnIsOffThisPage(() -> finish());
            myDialog.show(getFragmentManager(), "0");
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the sessions each time the user comes
        // back, for example after creating a group.
        initData();
        if (!"".equals(sel_search_edit.getText().toString().trim())) {
            int selection = sel_search_edit.getSelectionStart();
            sel_search_edit.setText(sel_search_edit.getText().toString());
            sel_search_edit.setSelection(Math.max(0, Math.min(selection, sel_search_edit.length())));
        }
    }

    /**
     * Static entry point; starting the activity through it guarantees the "COLLECTION" extra is
     * present.
     */
    public static void openAcitvity(Context mContext, CollectionInfo collectionInfo) {
        Intent intent = new Intent(mContext, CollectionForwardSelected01218.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("COLLECTION", collectionInfo);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 自定义的具体弹出框类
     * 内部处理逻辑和布局都可以在这里设定
     */
    public static class ForwardDialog extends DialogFragment{

        private CollectionInfo collectionInfo;
        private Session session;
        private NineGridImageView user_head;
        private TextView send_name;
        private TextView send_cancel;
        private TextView send_send;
        private EditText sel_friend_msg;
        private TextView send_content_text;
        private ImageView send_content_image;
        private RelativeLayout video_relative;
        private ImageView video_pic;
        /**
         * Optional; when set it is called once after a send, before the dialog dismisses itself.
         */
        private OnIsOffThisPage onIsOffThisPage;//顾名思义，关掉整个页面
        /**
         * Filled only for collection type 4, from the "《？》"-separated content as id, name and head
         * picture; cardForward reads it.
         */
        private String[] users;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The arguments are read here so they are ready before the view is built; both keys
            // are the ones proessSessionList sets.
            Bundle mBundle= getArguments();
            collectionInfo=(CollectionInfo) mBundle.getSerializable("CollectionInfo");
            session=(Session) mBundle.getSerializable("Session");
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            // The title feature must be requested before the layout is inflated and attached. The
            // dialog is also made non-cancelable, so only the cancel and send buttons close it.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            return inflater.inflate(R.layout.my_collection_forward_dialog_01218, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            user_head = (NineGridImageView) view.findViewById(R.id.user_head);//头像
            send_name = (TextView) view.findViewById(R.id.send_name);//发送联系人的名字
            send_cancel = (TextView) view.findViewById(R.id.send_cancel);//取消按钮点击事件
            send_cancel.setOnClickListener(v -> dismiss());
            send_send = (TextView) view.findViewById(R.id.send_send);//确定按钮
            send_send.setOnClickListener(v -> sendToFriends());
            sel_friend_msg = (EditText) view.findViewById(R.id.sel_friend_msg);//留言框
            send_content_text = (TextView) view.findViewById(R.id.send_content_text);//待转发的文本信息
            send_content_image = (ImageView) view.findViewById(R.id.send_content_image);//待转发的文本图片
            video_relative = (RelativeLayout) view.findViewById(R.id.video_relative);//视频类型
            video_pic = (ImageView) view.findViewById(R.id.video_pic);//视频截图
            // initData fills the head grid, the name and the default text first; the type branches
            // below then hide or overwrite those views.
            initData();
            LogDetect.send("01165--itm长按事件--转发类型判断：",collectionInfo.getCollection_type());
            LogDetect.send("01165--itm长按事件--是否为群聊--id：",session.getIs_group());
            LogDetect.send("01165--itm长按事件--聊天-id：",session.getId());
            // Type 2 shows an image loaded from the content, 0 shows text, 3 shows the video
            // thumbnail from getVideo_pic, and 4 shows "[名片]" plus the card name. Any other type
            // keeps the text initData set.
            if (collectionInfo.getCollection_type() == 2) {
                send_content_text.setVisibility(View.GONE);
                video_relative.setVisibility(View.GONE);
                Glide.with(this).load(collectionInfo.getContent()).into(send_content_image);
            } else if (collectionInfo.getCollection_type() == 0) {
                send_content_text.setText(collectionInfo.getContent());
                send_content_image.setVisibility(View.GONE);
                video_relative.setVisibility(View.GONE);
            } else if (collectionInfo.getCollection_type() == 3) {
                send_content_text.setVisibility(View.GONE);
                send_content_image.setVisibility(View.GONE);
                Glide.with(this).load(collectionInfo.getVideo_pic()).into(video_pic);
            } else if (collectionInfo.getCollection_type() == 4) {
                // For example, content "12《？》Tom《？》a.png" gives users = {"12","Tom","a.png"} and
                // the label "[名片]Tom".
                users = collectionInfo.getContent().split("《？》");
                LogDetect.send("01165--单聊itm长按事件--转发名片--id：",users[0]+"《？》姓名"+users[1]+"《？》头像"+users[2]);
                send_content_text.setText("[名片]"+users[1]);
                send_content_image.setVisibility(View.GONE);
                video_relative.setVisibility(View.GONE);
            }
        }

        /*
         * 发送转发消息
         * */
        private void sendToFriends() {
            LogDetect.send("01165--itm长按事件发送--是否为群聊--id：",session.getIs_group());
            LogDetect.send("01165--itm长按事件发送--聊天-id：",session.getId());
            LogDetect.send("01165--itm长按事件发送--获取信息的id：",collectionInfo.getId()+",获取信息类型："+collectionInfo.getCollection_type());
            // Every type then goes on to send the note, show the toast and close.
            if (2 == collectionInfo.getCollection_type()) {
                imageForward();
            } else if (collectionInfo.getCollection_type() == 0) {
                textForward();
            } else if (4 == collectionInfo.getCollection_type()) {
                cardForward();
            } else if (3 == collectionInfo.getCollection_type()) {
                videoForward();
            } else if (1 == collectionInfo.getCollection_type()) {
                audioForward();
            }
            // The note goes after the forwarded item, so it arrives second in the chat.
            sendLeaveAMessage();
            Toast.makeText(getActivity(), "已发送", Toast.LENGTH_SHORT).show();
            // The host activity is told to finish before this dialog dismisses.
            if(onIsOffThisPage!=null){
                onIsOffThisPage.onOff();
            }
            radio();
            dismiss();
        }

        /**
         * Only logs which kind of chat was refreshed; it sends nothing.
         */
        public void radio(){
            if("0".equals(session.getIs_group())){
                LogDetect.send("01165--单聊itm长按事件----消息发送完成：","单聊刷新");
            }else {
                LogDetect.send("01165--群聊itm长按事件----消息发送完成：","群聊刷新");
            }
        }

        private void audioForward(){
            // "0" in is_group means a single chat addressed to getFrom(); any other value is a
            // group addressed to getTo(). The notification flag is "1" only when the session's
            // type is "1", otherwise "0", null included.
            if("0".equals(session.getIs_group())){
                MessageUtil.sendMsgVoice(collectionInfo.getContent(),
                        session.getFrom(), session.getName(), session.getHeadpic(), "1".equals(session.getNotificationType()) ? "1" : "0", Util.userid, Util.nickname, Util.headpic);
            }else {
                MessageUtil.sendMsgVoiceGroup(collectionInfo.getContent(),
                        session.getTo(), session.getName(), session.getHeadpic(), "1".equals(session.getNotificationType()) ? "1" : "0", Util.userid, Util.nickname, Util.headpic);
            }
        }
        private void videoForward(){
            if("0".equals(session.getIs_group())){
                // The video payload joins the video URL, the thumbnail and a fixed duration with
                // "$$", for example "v.mp4$$v.jpg$$00:00".
                MessageUtil.sendMsgVideo(collectionInfo.getContent() + "$$" + collectionInfo.getVideo_pic() + "$$00:00",
                        session.getFrom(), session.getName(), session.getHeadpic(), "1".equals(session.getNotificationType()) ? "1" : "0", Util.userid, Util.nickname, Util.headpic);
            }else {
                MessageUtil.sendMsgVideoGroup(collectionInfo.getContent() + "$$" + collectionInfo.getVideo_pic() + "$$00:00",
                        session.getTo(), session.getName(), session.getHeadpic(), "1".equals(session.getNotificationType()) ? "1" : "0", Util.userid, Util.nickname, Util.headpic);
            }
        }
        private void cardForward(){
            if("0".equals(session.getIs_group())){
                // Relies on users having been filled by the type 4 branch in onViewCreated.
                LogDetect.send("01165--单聊itm长按事件--转发名片--id：",users[0]+"《？》姓名"+users[1]+"《？》头像"+users[2]);
                MessageUtil.sendMingPian(users[0],users[1],users[2],
                        session.getFrom(), session.getName(), session.getHeadpic(), "1".equals(session.getNotificationType()) ? "1" : "0", Util.userid, Util.nickname, Util.headpic);
            }else {
                LogDetect.send("01165--群聊itm长按事件--转发名片--id：",users[0]+"《？》姓名"+users[1]+"《？》头像"+users[2]);
                MessageUtil.sendMingPianGroup(users[0],users[1],users[2],
                        session.getTo(), session.getName(), session.getHeadpic(), "1".equals(session.getNotificationType()) ? "1" : "0", Util.userid, Util.nickname, Util.headpic);
            }
        }
        private void imageForward(){
            if("0".equals(session.getIs_group())){
                // The single image is wrapped in a one-element array.
                MessageUtil.sendMsgImg(new String[]{collectionInfo.getContent()},
                        session.getFrom(), session.getName(), session.getHeadpic(), "1".equals(session.getNotificationType()) ? "1" : "0", Util.userid, Util.nickname, Util.headpic);
            }else {
                MessageUtil.sendMsgImgGroup(new String[]{collectionInfo.getContent()},
                        session.getTo(), session.getName(), session.getHeadpic(), "1".equals(session.getNotificationType()) ? "1" : "0", Util.userid, Util.nickname, Util.headpic);
            }
        }
        private void textForward(){
            if("0".equals(session.getIs_group())){
                // Appending "" turns the target into a String before it is passed on.
                MessageUtil.sendMsgText(collectionInfo.getContent(),
                        session.getFrom() + "", session.getName(), session.getHeadpic(), "1".equals(session.getNotificationType()) ? "1" : "0", Util.userid, Util.nickname, Util.headpic);
            }else {
                MessageUtil.sendMsgTextGroup(collectionInfo.getContent(),
                        session.getTo() + "", session.getName(), session.getHeadpic(), "1".equals(session.getNotificationType()) ? "1" : "0", Util.userid, Util.nickname, Util.headpic);
            }
        }

        /*
         * 发送留言信息
         * */
        private void sendLeaveAMessage() {
            if("0".equals(session.getIs_group())){
                // Blank or whitespace-only notes are skipped, but a non-blank note is sent
                // untrimmed.
                if (!"".equals(sel_friend_msg.getText().toString().trim())) {
                    MessageUtil.sendMsgText(sel_friend_msg.getText().toString(),
                            session.getFrom()+"", session.getName(), session.getHeadpic(), "1".equals(session.getNotificationType()) ? "1" : "0", Util.userid, Util.nickname, Util.headpic);
                }
            }else{
                if (!"".equals(sel_friend_msg.getText().toString().trim())) {
                    MessageUtil.sendMsgTextGroup(sel_friend_msg.getText().toString(),
                            session.getTo()+"", session.getName(), session.getHeadpic(), "1".equals(session.getNotificationType()) ? "1" : "0", Util.userid, Util.nickname, Util.headpic);
                }
            }
        }
        /*
        * 添加头像
        * */
        NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String s) {
                // An empty tile URL is replaced with a fixed default share-logo image. Picasso
                // shows a loading drawable meanwhile and a no-photo drawable on failure.
                if("".equals(s)){
                    s=Util.url + "/img/imgheadpic/ic_share_logo.png";
                }
                Picasso.with(context)
                        .load(s)
                        .placeholder(R.drawable.loading)
                        .error(R.drawable.a_no_photo_01165)
                        .into(imageView);
            }

            @Override
            public ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }
        };

        private void initData() {
            // The head picture string is split on commas, so a group gets one tile per picture:
            // "a.png,b.png" yields two images, and a single URL yields one.
            String[] photos = session.getHeadpic().split(",");
            List<String> photo_list = new ArrayList<String>();
            for (int i = 0; i < photos.length; i++) {
                photo_list.add(photos[i]);
            }
            // The adapter is set before setImagesData so the tiles render through onDisplayImage.
            user_head.setAdapter(mAdapter);
            user_head.setImagesData(photo_list);
            send_name.setText(session.getName());
            // Default preview text; onViewCreated then hides or overwrites it according to the
            // type.
            send_content_text.setText(collectionInfo.getContent());
        }

        /*
         * 退出当前转发页面
         * */

        public interface OnIsOffThisPage{
            void onOff();
        }

        /**
         * Holds a single listener, so a later call replaces the earlier one.
         */
        public void addOnIsOffThisPage(OnIsOffThisPage onIsOffThisPage){
            this.onIsOffThisPage=onIsOffThisPage;
        }
    }
}
