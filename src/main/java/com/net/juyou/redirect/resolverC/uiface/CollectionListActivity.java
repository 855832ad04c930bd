/*
 * Lists the logged-in user's saved collection entries and, depending on the "showtype" extra,
 * either forwards one into a chat or opens its detail screen. initData reads the peer id, name,
 * photo and group flag from the Intent and the burn-after-reading flag from preferences. LoadTask
 * then queries CollectionInfo rows off the main thread and fills the RecyclerView or shows the
 * empty view. With showtype 0, tapping a text or image item asks for confirmation; sendMessage
 * then builds a group or one-to-one message through MessageUtil, broadcasts it and closes the
 * screen, while voice and video items only get a notice. Any other showtype opens
 * CollectionInfoActivity for the tapped item.
 */
package com.net.juyou.redirect.resolverC.uiface;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverA.uiface.Shoucang_item_01168;
import com.net.juyou.redirect.resolverB.uiface.BaseActivity;
import com.net.juyou.redirect.resolverC.getset.CollectionInfo;
import com.net.juyou.redirect.resolverC.interface4.CollectionRecyclerAdatper;
import com.net.juyou.redirect.resolverC.util.CommonHeadUtil;
import com.net.juyou.redirect.resolverC.util.IRecyclerAdatperOnClickListener;

import java.util.List;

import org.litepal.LitePal;

public class CollectionListActivity extends BaseActivity implements View.OnClickListener{

    private int head_left_icon = R.drawable.back_01168;//左边按钮图片（默认是返回按钮图片，如果不是，请设置图片，0是不显示按钮）
    private int head_right_icon = R.mipmap.search;//右边按钮图片（默认不显示，如果需要，请设置图片）
    private String head_title = "收藏";//标题（默认不显示，如果需要，请设置文字）
    private SharedPreferences sharedPreferences;
    private LinearLayout llCollectionListEmpty;
    private RecyclerView rvCollectionList;
    private CollectionRecyclerAdatper adatper;
    private List<CollectionInfo> mDatas;

    /**
     * Sent with every forwarded message, as "1" when true and "0" when false.
     */
    private boolean flag_destroy = false;//是否为阅后即焚
    /**
     * Peer or group id from the "id" extra; it is the recipient in sendMessage and part of the
     * preference key read for flag_destroy.
     */
    private String YOU;
    /**
     * 姓名
     */
    private String name;
    /**
     * 头像
     */
    private String logo;
    /**
     * 是否为群组
     */
    private String is_group;

    /**
     * 0 means pick an item to send into the chat described by the Intent extras; any other value
     * means browse, where taps open the detail screen.
     */
    private int showtype = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_collection_list);
        CommonHeadUtil.setHead(findViewById(R.id.layout_common_head), head_title, head_left_icon, head_right_icon, this);
        llCollectionListEmpty= (LinearLayout) findViewById(R.id.ll_collection_list_empty);
        rvCollectionList= (RecyclerView) findViewById(R.id.rv_collection_list);
    }

    @Override
    protected void initData() {
        // The file holds per-conversation chat settings.
        sharedPreferences= getSharedPreferences("chatSet", MODE_PRIVATE);
        //记录界面展现样式(查看收藏还是选择收藏)
        showtype = getIntent().getIntExtra("showtype", 0);
        YOU = getIntent().getStringExtra("id");//对方ID
        // The key joins the user id and the peer id, so user 7 and peer 12 read "destroy_7_12"; a
        // missing key gives false.
        flag_destroy = sharedPreferences.getBoolean("destroy_" + Util.userid + "_"+YOU, false);
        name = getIntent().getStringExtra("nickname");
        logo = getIntent().getStringExtra("photo");
        // Only the exact string "1" selects the group path in sendMessage; null or any other value
        // sends one-to-one.
        is_group = getIntent().getStringExtra("is_group");

        //异步加载
        final LoadTask loadTask=new LoadTask();
        // The query runs in doInBackground, and views are touched only in onPostExecute, which
        // AsyncTask runs on the main thread after initUI has bound them.
        loadTask.execute();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 异步加载数据
     */
    class LoadTask extends AsyncTask<Void,Void,List<CollectionInfo>>{
        @Override
        protected List<CollectionInfo> doInBackground(Void... voids) {
                // Rows are filtered to the user id held in Util and sorted by descending id, so
                // ids 3, 9 and 5 are listed as 9, 5, 3.
                return LitePal.where("user_id="+Util.userid).order("id desc").find(CollectionInfo.class);
        }

        @Override
        protected void onPostExecute(List<CollectionInfo> list) {
            mDatas =list;
            // An empty result hides the list and shows the placeholder; otherwise a fresh adapter
            // with this screen's click listener is attached.
            if (mDatas.size()>0) {
                llCollectionListEmpty.setVisibility(View.GONE);
                rvCollectionList.setVisibility(View.VISIBLE);
                adatper=new CollectionRecyclerAdatper(CollectionListActivity.this,mDatas);
                adatper.setRecyclerAdatperOnClickListener(new RecyclerAdatperOnClickListener());
                rvCollectionList.setAdapter(adatper);
                rvCollectionList.setLayoutManager(new LinearLayoutManager(CollectionListActivity.this));
            }


            else {

                llCollectionListEmpty.setVisibility(View.VISIBLE);
                rvCollectionList.setVisibility(View.GONE);
            }
        }
    }

    class RecyclerAdatperOnClickListener implements IRecyclerAdatperOnClickListener<CollectionInfo> {

        @Override
        public void OnItemClick(RecyclerView.ViewHolder holder, CollectionInfo data, int position) {
            // Selecting mode: types 0 and 2 can be forwarded after confirmation, 1 and 3 only show
            // why they cannot, and any other type does nothing.
            if(showtype==0){
                switch (data.getCollection_type()){
                    case 0:/*文本消息*/
                    case 2:/*图片消息*/
                        showDialog(data.getCollection_type(),data.getContent());
                        break;
                    case 1:/*语音消息*/
                    case 3:/*视频消息*/
                        showDialogCancell(data.getCollection_type());
                        break;
                }
            }else {
                // Only "collectioninfo" is passed, so the detail screen's own showtype falls back
                // to 0.
                Intent intent=new Intent(CollectionListActivity.this,CollectionInfoActivity.class);
                intent.putExtra("collectioninfo",data);
                startActivity(intent);
            }
        }

        @Override
        public boolean OnItemLongClick(RecyclerView.ViewHolder holder, CollectionInfo data, int position) {
            if(showtype!=0){
                switch (data.getCollection_type()){
                    default:
                        break;
                }
            }
            // Returning true marks the long press as handled, whatever the mode or type.
            return true;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_head_back:
                finish();
                break;
        }
    }

    private void sendMessage(int type,String e){
        // The two branches differ in the MessageUtil method used, the broadcast action and the
        // extra key: "MSGGROUP" under Const.NEW_MSG_GROUP versus "MSG" under Const.NEW_MSG_NOTICE.
        // Both branches pass the recipient id, name and photo from the Intent, the burn flag as
        // "1" or "0", and the sender's id, nickname and avatar from Util.
        if ("1".equals(is_group)) {
            GroupMsg gMsg = null;
            switch(type){
                case 0://文本
                    gMsg = MessageUtil
                            .sendMsgTextGroup(e, YOU, name,
                                    logo, flag_destroy ? "1" : "0",
                                    Util.userid, Util.nickname,
                                    Util.headpic);/*发送群消息--文本消息*/
                    break;
                case 1://语音
                    gMsg = MessageUtil
                            .sendMsgVoiceGroup(e, YOU, name,
                                    logo, flag_destroy ? "1" : "0",
                                    Util.userid, Util.nickname,
                                    Util.headpic);
                    break;
                case 2://图片
                    gMsg = MessageUtil
                            .sendMsgImgGroup(new String[] {e},
                                    YOU, name, logo, flag_destroy ? "1" : "0",
                                    Util.userid, Util.nickname, Util.headpic);
                    break;
                case 3://视频
                    gMsg = MessageUtil
                            .sendMsgVideoGroup(e, YOU, name,
                                    logo, flag_destroy ? "1" : "0",
                                    Util.userid, Util.nickname,
                                    Util.headpic);
                    break;
            }

            // From OnItemClick only types 0 and 2 arrive here, so gMsg is set before it is
            // broadcast.
            Intent i = new Intent(Const.NEW_MSG_GROUP);
            Bundle b = new Bundle();
            b.putSerializable("MSGGROUP", gMsg);
            i.putExtras(b);
            sendBroadcast(i);// 发送广播
        } else {
            Msg msg = null;
            switch(type){
                case 0:
                    msg = MessageUtil
                            .sendMsgText(e, YOU, name,
                                    logo, flag_destroy ? "1" : "0",
                                    Util.userid, Util.nickname,
                                    Util.headpic);/*发送给单人消息--文本消息*/
                    break;
                case 1:
                    msg = MessageUtil
                            .sendMsgVoice(e, YOU, name,
                                    logo, flag_destroy ? "1" : "0",
                                    Util.userid, Util.nickname,
                                    Util.headpic);
                    break;
                case 2:
                    msg = MessageUtil
                            .sendMsgImg(new String[] { e },
                                    YOU, name, logo,
                                    flag_destroy ? "1" : "0", Util.userid,
                                    Util.nickname, Util.headpic);
                    break;
                case 3:
                    msg = MessageUtil
                            .sendMsgVideo(e, YOU, name,
                                    logo, flag_destroy ? "1" : "0",
                                    Util.userid, Util.nickname,
                                    Util.headpic);
                    break;
            }

            Intent intent = new Intent(
                    Const.NEW_MSG_NOTICE);
            Bundle b = new Bundle();
            b.putSerializable("MSG", msg);
            intent.putExtras(b);

            sendBroadcast(intent);// 发送广播
        }
        // Finishing right after the broadcast returns the user to the screen that opened this
        // list.
        finish();
    }

    // 收藏详情页
    public void toDetial(String type, String img, String nickname,
                         String time, String location) {
        // Opens Shoucang_item_01168 with the entry's fields; the location argument is stored under
        // all four keys, text, voice_id, photo_id and video_id, whatever the type.
        Intent detialIntent = new Intent();
        detialIntent.setClass(this, Shoucang_item_01168.class);
        detialIntent.putExtra("type", type);
        detialIntent.putExtra("photo", img);
        detialIntent.putExtra("time", time);
        detialIntent.putExtra("nickname", nickname);
        detialIntent.putExtra("text", location);
        detialIntent.putExtra("voice_id", location);
        detialIntent.putExtra("photo_id", location);
        detialIntent.putExtra("video_id", location);
        startActivity(detialIntent);
    }
    /**
     * 确定 calls sendMessage, which broadcasts the message and finishes this screen; 取消 or a touch
     * outside only closes the dialog.
     */
    public void showDialog(final int type, final String e) { /*类型 0文字，1语音，2图片，3视频*/
        final AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(null).setTitle("是否发送此收藏？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendMessage(type,e);
                    }
                }).show();
        dlg.setCanceledOnTouchOutside(true);
    }

    /**
     * Notice for types that cannot be forwarded: the title defaults to the voice text, so only 3
     * shows the video text. The single 确定 button just closes the dialog.
     */
    public void showDialogCancell(int type) {/*类型 1语音，3视频*/
        String title="语音消息不支持转发";
        if(1==type){
            title="语音消息不支持转发";
        }else if(3==type){
            title="视频消息不支持转发";
        }
        final AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(null).setTitle(title)
                .setPositiveButton("确定", null)
                .show();
        dlg.setCanceledOnTouchOutside(true);
    }
}
