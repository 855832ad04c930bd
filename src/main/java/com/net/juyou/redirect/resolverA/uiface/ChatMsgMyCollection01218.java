/*
 * Lists the current user's saved collection entries from the local LitePal store and lets the user
 * forward one of them into the conversation described by the launching Intent. onCreate binds the
 * views first. initData then reads the target conversation's extras and its per-conversation flag,
 * and calls findMyCollection, which either fills the RecyclerView or reveals the empty-state
 * layout. Tapping an item opens a MyDialogS confirmation. Confirming calls sendMessage, which
 * builds a group or one-to-one message by collection type, broadcasts it and closes the screen.
 * sendMessage reads the conversation fields set in initData, so those must be filled before any
 * forward.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bilibili.boxing_impl.view.SpacesItemDecoration;
import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface4.MyCollectionAdapter01218;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverC.getset.CollectionInfo;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;

import java.util.List;

import org.litepal.LitePal;

public class ChatMsgMyCollection01218 extends AppCompatActivity implements View.OnClickListener{

    private RecyclerView recyclerView;
    /**
     * Query result for the current user, newest first; also handed to the adapter.
     */
    private List<CollectionInfo> msgs;

    private MyCollectionAdapter01218 baseRecyclerAdapter;

    private LinearLayout ll_collection_list_empty;

    /**
     * Created lazily on the first item tap and reused afterwards; each tap replaces its forward
     * listener, so confirming always forwards the item tapped last.
     */
    private MyDialogS myDialog;

    private SharedPreferences sharedPreferences;

    /**
     * Taken from the "showtype" extra, defaulting to 0 when the extra is absent.
     */
    private int showtype=0;
    /**
     * Target conversation id from the "id" extra; it forms part of the preference key and is
     * passed to every MessageUtil call.
     */
    private String YOU;
    private String name;
    private String logo;
    /**
     * Only the exact string "1" routes forwarding to the group senders; null or any other value
     * uses the one-to-one senders.
     */
    private String is_group;
    /**
     * Sent to MessageUtil as "1" when true and "0" when false.
     */
    private boolean flag_destroy = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collection_01218);
        // initView must run before initData, because findMyCollection touches recyclerView and
        // ll_collection_list_empty.
        initView();
        initData();
    }

    private void initView(){

        // isBind false makes findAndBind a typed findViewById with no click listener attached.
        recyclerView =  findAndBind(R.id.recyclerView,false);

        findViewById(R.id.return_linear).setOnClickListener(v -> finish());

        ll_collection_list_empty = (LinearLayout) findAndBind(R.id.ll_collection_list_empty,false);

    }

    private void initData(){
        Intent intent = getIntent() ;
        showtype = intent.getIntExtra("showtype",0);
        YOU = intent.getStringExtra("id");
        name = intent.getStringExtra("nickname");
        logo = intent.getStringExtra("photo") ;
        is_group = intent.getStringExtra("is_group");

        // read the per-conversation flag once the conversation id is known
        sharedPreferences = getSharedPreferences("chatSet",MODE_PRIVATE);

        // The key joins the current user and the conversation, e.g. user 7 and conversation 42
        // give "destroy_7_42"; a key that was never stored reads as false.
        flag_destroy = sharedPreferences.getBoolean("destroy_"+Util.userid+"_"+YOU,false);

        findMyCollection();

    }

    private void findMyCollection(){
        // The where clause is built by concatenating Util.userid; "id desc" puts the most recently
        // inserted rows first.
        msgs = LitePal.where("user_id="+ Util.userid).order("id desc").find(CollectionInfo.class);
        if (!msgs.isEmpty()){
            searchProess(msgs);
        }else {
            ll_collection_list_empty.setVisibility(View.VISIBLE);
        }

    }
    private void searchProess(List<CollectionInfo> msgs){
        baseRecyclerAdapter = new MyCollectionAdapter01218();
        baseRecyclerAdapter.addDatas(msgs);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(baseRecyclerAdapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(12));

        baseRecyclerAdapter.addOnItemClickListener(((view, position, data) -> {
            myDialog = (myDialog==null)?new MyDialogS():myDialog;

            CollectionInfo info = (CollectionInfo) data;
            // A video goes with its cover and a fixed duration ("v.mp4$$v.jpg$$00:00"), as the
            // video senders split it.
            myDialog.addOnForwardListener(() -> sendMessage(info.getCollection_type(), info.getCollection_type() == 3
                    ? info.getContent() + "$$" + info.getVideo_pic() + "$$00:00" : info.getContent()));
            // The dialog is shown through the platform fragment manager, matching the
            // BlurDialogFragment base.
            myDialog.show(getFragmentManager(),"23");
        }));
    }

    /**
     * Collection type 0 sends text, 1 voice, 2 image and 3 video. Any other type leaves the
     * message null, and the broadcast is still sent carrying that null.
     */
    private void sendMessage(int type ,String content){
        if ("1".equals(is_group)){
            GroupMsg groupMsg = null;
            switch (type){
                case 0:
                    groupMsg = MessageUtil.sendMsgTextGroup(content ,YOU
                        ,name,logo,flag_destroy?"1":"0", Util.userid, Util.nickname,Util.headpic);
                    break;
                case 1:
                    groupMsg = MessageUtil.sendMsgVoiceGroup(content ,YOU
                        ,name,logo,flag_destroy?"1":"0", Util.userid, Util.nickname,Util.headpic);
                    break;
                case 2:
                    // The image senders take an array, so the single stored content is wrapped in
                    // a one-element array.
                    groupMsg = MessageUtil.sendMsgImgGroup(new String[]{content} ,YOU
                        ,name,logo,flag_destroy?"1":"0", Util.userid, Util.nickname,Util.headpic);
                    break;
                case 3:
                    groupMsg = MessageUtil.sendMsgVideoGroup(content ,YOU
                        ,name,logo,flag_destroy?"1":"0", Util.userid, Util.nickname,Util.headpic);
                    break;
                default:
                    break;
            }
            // Group messages go out under action "com.android.new_msg_group" with extra key
            // "MSGGROUP"; one-to-one messages use a different action and key.
            Intent groupIntent = new Intent(Const.NEW_MSG_GROUP);
            Bundle bundle = new Bundle();
            bundle.putSerializable("MSGGROUP", groupMsg);
            groupIntent.putExtras(bundle);
            sendBroadcast(groupIntent);
        }else {
            Msg msg = null;
            switch (type){
                case 0:
                    msg = MessageUtil.sendMsgText(content ,YOU
                        ,name,logo,flag_destroy?"1":"0", Util.userid, Util.nickname,Util.headpic);
                    break;
                case 1:
                    msg = MessageUtil.sendMsgVoice(content ,YOU
                        ,name,logo,flag_destroy?"1":"0", Util.userid, Util.nickname,Util.headpic);
                    break;
                case 2:
                    msg = MessageUtil.sendMsgImg(new String[]{content} ,YOU
                        ,name,logo,flag_destroy?"1":"0", Util.userid, Util.nickname,Util.headpic);
                    break;
                case 3:
                    msg = MessageUtil.sendMsgVideo(content ,YOU
                        ,name,logo,flag_destroy?"1":"0", Util.userid, Util.nickname,Util.headpic);
                    break;
                default:
                    break;
            }
            Intent  intent = new Intent(Const.NEW_MSG_NOTICE);
            Bundle bundle = new Bundle();
            bundle.putSerializable("MSG", msg);
            intent.putExtras(bundle);
            sendBroadcast(intent);
        }

        // Runs after either branch, so one confirmed forward always closes this screen; the dialog
        // does not dismiss itself on confirm.
        finish();
    }

    /**
     * The cast is unchecked, so a view of the wrong type only fails with ClassCastException where
     * the result is assigned.
     */
    private<T extends View> T findAndBind(int id,boolean isBind){
        T t = (T) this.findViewById(id);
        if (isBind&&t!=null){
            t.setOnClickListener(this);
        }
        return t;
    }
    /**
     * Left empty; no view here is bound with isBind true, so nothing is routed to it.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * The caller must put the id, nickname, photo, is_group and optional showtype extras on the
     * Intent; setClass replaces any component already set on it.
     */
    public static void openAcitvity(Context context,Intent intent){
        intent.setClass(context,ChatMsgMyCollection01218.class);
        context.startActivity(intent);
    }

    /**
     * Blurred confirmation dialog: cancel dismisses it, and confirm only calls the registered
     * listener.
     */
    public static class MyDialogS extends BlurDialogFragment{

        private TextView myCollectionCancel;
        private TextView myCollectionEnter;

        private OnForwardListener onForwardListener;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            // The title feature has to be requested before any content is attached to the window,
            // so it is done ahead of inflating the layout.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            return inflater.inflate(R.layout.chat_msg_my_collection_dialog_01218,container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            myCollectionCancel = view.findViewById(R.id.my_collection_cancel);
            myCollectionEnter = view.findViewById(R.id.my_collection_enter);

            myCollectionCancel.setOnClickListener(v -> dismiss());

            myCollectionEnter.setOnClickListener(v -> {
                if (onForwardListener!=null){
                    onForwardListener.forward();
                }
            });
        }

        /**
         * Holds a single listener; a later call replaces the earlier one.
         */
        public void addOnForwardListener(OnForwardListener onForwardListener){
            this.onForwardListener = onForwardListener;
        }
        public interface OnForwardListener{
            void forward();
        }
    }

}
