/*
 * Renders a group chat's messages in a ListView, one GroupMsg per row, and handles taps on voice,
 * image, video, location, card and red-packet rows. getView picks one of four renderings for each
 * row: a highlighted system notice, a plain notice, an incoming bubble (fromview) or an outgoing
 * bubble (toview), and each picks its subviews from the message's type string. Voice playback
 * state lives in inherited fields that every row shares: the last tapped row, the countdown timer
 * and the play/stop flag. Timer ticks post frame codes to the Handler given to the constructor.
 * Red-packet taps follow a fixed order: panduan records the row and starts a background status
 * query, and tijiao takes a status for that recorded packet and either opens the grab dialog or
 * saves the status and opens the details screen.
 */
package com.net.juyou.redirect.resolverA.openfire.chatgroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;
import com.net.juyou.redirect.resolverA.openfire.interface4.AudioRecoderUtils;
import com.net.juyou.redirect.resolverA.openfire.interface4.ChatAdapter;
import com.net.juyou.redirect.resolverA.openfire.interface4.ExpressionUtil;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatLocationInfoActivity;
import com.net.juyou.redirect.resolverA.openfire.util.ALYVideoPlayActivity;
import com.net.juyou.redirect.resolverA.openfire.util.GetPlayInfoResponse;
import com.net.juyou.redirect.resolverA.openfire.util.VideoPlayInfoManager;
import com.net.juyou.redirect.resolverA.uiface.BJImagePagerActivity;
import com.net.juyou.redirect.resolverA.uiface.ChatPageVideoPlayback01218;
import com.net.juyou.redirect.resolverA.uiface.His_Details_01165;
import com.net.juyou.redirect.resolverA.uiface.Red_packet_fromlook_01168;
import com.net.juyou.redirect.resolverB.interface2.redpacked.CustomDialog;
import com.net.juyou.redirect.resolverB.interface2.redpacked.OnRedPacketDialogClickListener;
import com.net.juyou.redirect.resolverB.interface2.redpacked.RedPacketEntity;
import com.net.juyou.redirect.resolverB.interface2.redpacked.RedPacketViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

import org.litepal.crud.DataSupport;

import pl.droidsonroids.gif.GifDrawable;

@SuppressLint("NewApi")
public class ChatAdapterGroup extends ChatAdapter {
    /**
     * Backing list read by every row. The constructor and setListGroup replace null with an empty
     * list, so getCount and getItem never see null.
     */
    private List<GroupMsg> listgroup;
    private String logo;
    private String username;
    private DisplayImageOptions options;
    private FinalHttp finalHttp;
    private FinalBitmap finalImageLoader;
    private Handler mHandler;
    private CustomDialog mRedPacketDialog;
    private View mRedPacketDialogView;
    private RedPacketViewHolder mRedPacketViewHolder;
    private OnSItemLongClickListener onItemLongClickListener;
    private String photoPath;
    /**
     * Id and blessing of the red packet tapped most recently. tijiao and openRedPeak use these
     * stored values rather than reading the row again.
     */
    private String red_id="";
    private String red_blessing="";
    /**
     * Row index of the red packet being checked, set by panduan. openRedPeak,
     * showRedPacketDialogGroup and tijiao all read the message at this index, so it must point at
     * the tapped row before any of them runs.
     */
    private  int allPosition=0;
    /**
     * Full URL of the current user's avatar, built once in the constructor and loaded into the
     * avatar of outgoing red-packet rows.
     */
    private String headpicture;

    @SuppressLint("NewApi")

    public ChatAdapterGroup(Context mContext, List<GroupMsg> list, String logo, Activity activity, ListView mListView, Handler mHandler) {
        // The list is stored by reference, not copied, so later edits the caller makes to it
        // appear after the next notifyDataSetChanged.
        super(mContext,activity,mListView);
        listgroup = list;
        if (listgroup == null) {
            listgroup = new ArrayList<GroupMsg>();
        }
        this.mHandler=mHandler;
        this.logo = logo;
        LogDetect.send("001---群聊适配器测试","---190223113204---listgroup.size()==="+listgroup.size());
        username= Util.nickname;
        options = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).showImageOnLoading(R.drawable.nim_avatar_default).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        // Util.headpic must be non-null here. A value that already contains "http" is used as it
        // is, and anything else is treated as a path under Util.HeadImgUrl; for example "a.png"
        // becomes Util.HeadImgUrl + "a.png".
        if (Util.headpic.contains("http")) {
            headpicture = Util.headpic;
        } else {
            headpicture = Util.HeadImgUrl + Util.headpic;
        }


        // logo must be non-null, or contains throws.
        if (logo.contains("http")) {

            this.logo = logo;

        }
        options = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).showImageOnLoading(R.drawable.ic_launcher).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    }
    /**
     * Replaces the backing list but does not redraw; call notifyDataSetChanged afterwards. A null
     * list becomes an empty one, so the other methods can keep indexing without a null check.
     */
    public void setListGroup(List<GroupMsg> list){
        listgroup = list;
        if (listgroup == null) {
            listgroup = new ArrayList<GroupMsg>();
        }

    }
    @Override
    public int getCount() {
        return listgroup.size();
    }

    @Override
    public Object getItem(int position) {
        return listgroup.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id follows the slot, not the message, when rows are
        // inserted or removed.
        LogDetect.send("001---群聊适配器测试","---190223113208---position==="+position);
        return position;
    }

    /**
     * 长按消息条目的回调接口
     */
    public interface OnSItemLongClickListener {
        /**
         * The type string tells the listener what was pressed. It is either the message type of
         * the bubble, such as "chat_text", "msg_type_voice" or "redPacket", or "action_ait" for a
         * long press on a sender's avatar.
         */
        public void onItemLongClick(View view, int pos, GroupMsg msg, String type);
    }

    /**
     * 设置消息条目长按事件
     */
    public void setOnItemLongClickListener(OnSItemLongClickListener onItemLongClickListener) {
        // Without a listener, most bubbles register no long-click handler at all, because each
        // branch checks this field before attaching one.
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogDetect.send("001---群聊适配器测试","---190223113201---position==="+position);
        // A fresh holder is handed to mkview, but the holder actually filled below is read back
        // from the returned view's tag. For a recycled row, that tag holds the row's existing
        // holder.
        final ViewHodler hodlergroup = new ViewHodler();
        convertView = mkview(hodlergroup, convertView, parent);
        final ViewHodler hodlergroup1 = (ViewHodler) convertView.getTag();
        // The branches below mostly switch views to VISIBLE and seldom back to GONE, so keep
        // hiddenView ahead of them.
        hiddenView(hodlergroup1);
        // A non-null notification type other than "0" marks a system notice. It is drawn here,
        // with quoted text highlighted and its own timestamp rule, before isNotice is ever
        // consulted.
        if (listgroup.get(position).getNotificationType() != null && !"0".equals(listgroup.get(position).getNotificationType())) {

            String notice = listgroup.get(position).getGroupContent();
            hodlergroup1.text_tongzhi.setVisibility(View.VISIBLE);
            hodlergroup1.text_tongzhi.setText(notice);
            SpannableStringBuilder ssb = new SpannableStringBuilder(hodlergroup1.text_tongzhi.getText());
            int begin = 0;
            char[] chars = notice.toCharArray();
            // 高亮中文引号之间的文字
            for (int i = 0; i < chars.length; i++) {

                // Each opening quote moves the start to the next character, and each closing quote
                // colours from there up to, but not including, itself. For "A invited “Bob”" the
                // span covers "Bob". A closing quote with no opening quote before it colours from
                // index 0.
                if (chars[i] == '“') {

                    begin = i + 1;
                }
                if (chars[i] == '”') {

                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0981E2")), begin, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }
            hodlergroup1.text_tongzhi.setText(ssb);
            // Rows 0 and 1 always show their time. Later rows show it only when times() on the
            // previous and current dates returns "t_time"; otherwise the time view is blanked and
            // hidden.
            if (position > 1) {

                time1 = listgroup.get(position - 1).getGroupDate();
                time2 = listgroup.get(position).getGroupDate();
                time_compare = times(time1, time2);

                if ("t_time".equals(time_compare)) {

                    hodlergroup1.time.setText(Util.fomatTimeRi(listgroup.get(position).getGroupDate(), "yyyy-MM-dd HH:mm:ss"));
                    hodlergroup1.time.setVisibility(View.VISIBLE);

                } else {

                    hodlergroup1.time.setText("");

                    hodlergroup1.time.setVisibility(View.GONE);
                }
            } else {
                hodlergroup1.time.setVisibility(View.VISIBLE);

                hodlergroup1.time.setText(Util.fomatTimeRi(listgroup.get(position).getGroupDate(), "yyyy-MM-dd HH:mm:ss"));
            }
            // A notice that mentions a red packet (红包) also shows the red-packet icon.
            if (listgroup.get(position).getGroupContent().contains("红包")) {

                hodlergroup1.iv_msg_red_icon.setVisibility(View.VISIBLE);

            }


        } else if(isNotice(position)){
            showNotice(hodlergroup1,position);
        }else if (IsFrom(position)) {
            fromview(hodlergroup1,position);

        } else {
            toview(hodlergroup1,position);

        }
        // Image and video preview clicks are attached after the row is filled. Each OnClick looks
        // up its message once, at creation.
        hodlergroup1.fromImg.setOnClickListener(new OnClick(position));
        hodlergroup1.toImg.setOnClickListener(new OnClick(position));
        // The row's current position, so a running voice timer only touches the row it started in.
        hodlergroup1.cb_select_check_msgid.setTag(position);

        return convertView;
    }
    @Override
    protected void showNotice(ViewHodler hodler, int position) {
        setCheckBoxStatus(hodler,position);
        GroupMsg msg = listgroup.get(position);
        hodler.text_tongzhi.setVisibility(View.VISIBLE);
        hodler.text_tongzhi.setText(msg.getGroupContent());
        if (msg.getGroupContent().contains("红包")) {

            hodler.iv_msg_red_icon.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected boolean isNotice(int position) {
        // Returns true for a null list, an out-of-range position, or any notification type other
        // than "0", including null. For example, a message whose type is "0" gives false and is
        // drawn as a bubble.
        return listgroup==null || listgroup.size()<=position || !"0".equals(listgroup.get(position).getNotificationType());

    }
    @Override
    public void fromview(ViewHodler hodler, int position) {
        setCheckBoxStatus(hodler,position);
        final GroupMsg groupMsg = listgroup.get(position);
        hodler.fromContainer.setVisibility(View.VISIBLE);
        hodler.chatfrom_name.setVisibility(View.VISIBLE);
        // In incoming rows, rows 0 and 1 always show the timestamp. From row 2 on, it appears only
        // when times() returns "t_time" for the previous and current dates.
        if (position > 1) {

            time1 = listgroup.get(position - 1).getGroupDate().toString();
            time2 = listgroup.get(position).getGroupDate().toString();
            time_compare = times(time1, time2);

            if ("t_time".equals(time_compare)) {

                hodler.time.setText(Util.fomatTimeRi(listgroup.get(position).getGroupDate(), "yyyy-MM-dd HH:mm:ss"));
                hodler.time.setVisibility(View.VISIBLE);

            } else {

                hodler.time.setText("");

                hodler.time.setVisibility(View.GONE);
            }
        } else {
            hodler.time.setVisibility(View.VISIBLE);

            hodler.time.setText(Util.fomatTimeRi(listgroup.get(position).getGroupDate(), "yyyy-MM-dd HH:mm:ss"));
        }


        // A sender avatar stored as a bare path gets Util.HeadImgUrl in front. A null or empty
        // avatar loads nothing into the icon.
        String headpic = listgroup.get(position).getGroupHeadpic();


        if (headpic != null && !headpic.contains("http")) {

            headpic = Util.HeadImgUrl + headpic;

        }

        if (headpic != null && !("").equals(headpic)) {

            Picasso.with(mContext).load(headpic).placeholder(R.drawable.loading).error(R.mipmap.ic_share_logo).into(hodler.fromIcon);


        }
        // Long-pressing a sender's avatar reports "action_ait" together with that message.
        hodler.fromIcon.setOnLongClickListener(new View.OnLongClickListener() {//@好友
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemLongClick(v, position, groupMsg, "action_ait");
                return false;
            }
        });

        // Tapping the avatar opens the sender's profile, passing the sender id and the group-chat
        // source tag.
        hodler.fromIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, His_Details_01165.class);

                intent.putExtra("friends_id", groupMsg.getGroupfrom());

                intent.putExtra("source_type", "群聊");

                mContext.startActivity(intent);
            }
        });

        hodler.chatfrom_name.setText(listgroup.get(position).getGroupNickname());

        // Text, add-friend and chuo_Yi_Chuo messages share the text bubble. A chuo_Yi_Chuo message
        // also turns on its icon and shows the prompt 快来聊天 when its content is empty.
        if ("chat_text".equals(groupMsg.getGrouptype()) || "msg_type_add_friend".equals(groupMsg.getGrouptype()) || "chuo_Yi_Chuo".equals(groupMsg.getGrouptype())) {//文本

            hodler.you_back.setVisibility(View.VISIBLE);

            hodler.fromText.setVisibility(View.VISIBLE);
            hodler.fromText.setText1(groupMsg.getGroupContent());
            if ("chuo_Yi_Chuo".equals(groupMsg.getGrouptype())) {

                hodler.chatfrom_chuoyichuo_img.setVisibility(View.VISIBLE);
                if ("".equals(groupMsg.getGroupContent())) {

                    hodler.fromText.setText1("快来聊天");

                }

            } else {
                hodler.chatfrom_chuoyichuo_img.setVisibility(View.GONE);


            }
            if (onItemLongClickListener != null) {
                hodler.fromText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onItemLongClickListener.onItemLongClick(v, position, groupMsg, "chat_text");
                        return false;
                    }
                });
            }
            // When isBurning is "1", the extra marker view beside the bubble is turned on. The
            // same check closes each type branch, each with its own marker view.
            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatfrom_burn_text.setVisibility(View.VISIBLE);
            }

        } else if ("msg_type_goodsInformation".equals(groupMsg.getGrouptype())) {//商品信息

            hodler.fromText.setVisibility(View.VISIBLE);
            hodler.you_back.setVisibility(View.VISIBLE);


            // Goods messages hold '$'-separated fields, and only the third field is shown: for
            // "a$b$Shoes" the bubble reads "Shoes". Content with fewer than three fields sets no
            // text.
            String[] parts = groupMsg.getGroupContent().split("\\$");
            if (parts.length > 2) {
                hodler.fromText.setText(parts[2]);
            }
            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatfrom_burn_text.setVisibility(View.VISIBLE);
            }

        } else if ("chat_order".equals(groupMsg.getGrouptype())) {//订单


            hodler.fromText.setVisibility(View.VISIBLE);
            hodler.you_back.setVisibility(View.VISIBLE);
            hodler.progress_load.setVisibility(View.GONE);
            hodler.fromText.setText1(groupMsg.getGroupContent());

            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatfrom_burn_text.setVisibility(View.VISIBLE);
            }

        } else if ("msg_type_imgUrl".equals(groupMsg.getGrouptype())) {// 图片

            // The content is the image URL, loaded by Glide. A tap is handled by the OnClick
            // attached in getView, which opens the image viewer.
            hodler.fromImg.setVisibility(View.VISIBLE);
            if ("msg_type_location".equals(groupMsg.getGrouptype())) {
                Glide.with(mContext).load(groupMsg.getGroupContent()).dontAnimate().into(hodler.fromImg);

            } else {
                Glide.with(mContext).load(groupMsg.getGroupContent()).dontAnimate().into(hodler.fromImg);
            }

            if (onItemLongClickListener != null) {
                hodler.fromImg.setOnLongClickListener((View v) -> {
                    onItemLongClickListener.onItemLongClick(v, position, groupMsg, "msg_type_imgUrl");
                    return false;
                });
            }
            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatfrom_burn_img.setVisibility(View.VISIBLE);
            }


        } else if ("msg_type_location".equals(groupMsg.getGrouptype())) {//地理位置
            // Location content holds two coordinates and then an address, separated by commas, and
            // needs at least three parts. The third part is shown as the address, so an address
            // that contains commas is cut at its first comma. Content with fewer parts leaves both
            // the map and the click unset.
            hodler.ll_from_site.setVisibility(View.VISIBLE);
            if (groupMsg.getGroupContent() != null && !"".equals(groupMsg.getGroupContent()) && groupMsg.getGroupContent().split(",").length > 2) {
                String[] location = groupMsg.getGroupContent().split(",");
                String str_dz = location[2];
                hodler.tv_from_site.setText(str_dz);
                String lat = "";
                if (TextUtils.isEmpty(groupMsg.getGroupContent())) {
                    lat = "116.404,39.915";
                } else {
                    lat = location[0] + "," + location[1];
                }
                // The two coordinates serve as both the centre and the single red marker of a 480
                // by 480 static map image at zoom 17.
                Glide.with(mContext).load("http://api.map.baidu.com/staticimage?width=480&height=480&zoom=17&center=" + lat + "&markers=|" + lat + "&markerStyles=l,A,0xFF0000").into(hodler.fromLocation);

                // The click passes the two coordinate strings unchanged to the location screen.
                hodler.ll_from_site.setOnClickListener((View v) -> {
                    ChatLocationInfoActivity.startUpActivity(mContext, location[0], location[1]);
                });

            }
            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatfrom_burn_img.setVisibility(View.VISIBLE);
            }
        } else if ("msg_type_doutu".equals(groupMsg.getGrouptype())) {// 斗图

            // The content is a path inside the app's assets, decoded as an animated GIF. If the
            // file cannot be opened, the view stays empty and the error is only printed.
            hodler.fromGif.setVisibility(View.VISIBLE);
            try {
                GifDrawable gifFromAssets = new GifDrawable(mContext.getAssets(), groupMsg.getGroupContent());

                hodler.fromGif.setImageDrawable(gifFromAssets);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (onItemLongClickListener != null) {
                hodler.fromGif.setOnLongClickListener((View v) -> {
                    onItemLongClickListener.onItemLongClick(v, position, groupMsg, "msg_type_doutu");
                    return false;
                });
            }
            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatfrom_burn_gif.setVisibility(View.VISIBLE);
            }
        } else if ("msg_type_voice".equals(groupMsg.getGrouptype())) {//yuyin

            // After ExpressionUtil.prase, voice content reads "file:milliseconds". The part before
            // the colon is the file that gets played, and the part after it gives the length
            // shown.
            hodler.yuyin1.setVisibility(View.VISIBLE);

            hodler.chatfrom_yuyin.setVisibility(View.VISIBLE);
            SpannableStringBuilder sb = ExpressionUtil.prase(mContext, hodler.yuyin1, groupMsg.getGroupContent());
            String[] voiceParts = sb.toString().split(":");
            // A missing length part becomes an empty string, which voiceSeconds turns into 0.
            String voiceLength = voiceParts.length > 1 ? voiceParts[1] : "";
            LogDetect.send(LogDetect.DataType.specialType,"01160 Timing 接收:",voiceLength);
            // For "x.amr:4500", Timing becomes 4 and the label reads 4'.
            hodler.Timing = voiceSeconds(voiceLength);
            hodler.jishi.setVisibility(View.VISIBLE);

            hodler.jishi.setText(hodler.Timing + "\' ");


            // The unread dot stays visible until isPlayed is "1", which the playback timer below
            // writes.
            if ("1".equals(groupMsg.getIsPlayed())) {

                hodler.yuyin_dian.setVisibility(View.GONE);

            } else {

                hodler.yuyin_dian.setVisibility(View.VISIBLE);

            }
            // The bubble widens with the clip length: one space per second plus one, capped at 36.
            // A 4-second clip gives 5 spaces, and a 60-second clip gives 36.
            StringBuffer sf = new StringBuffer();
            for (int i = 0; i <= hodler.Timing; i++) {


                if (i <= 35) {

                    sf.append(" ");
                }
            }
            hodler.yuyin1.setText(sf);
            hodler.yuyin1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Tapping a different row than the last one (pos) first cancels the shared
                    // timer, stops the audio and resets the flag to 停止 (stopped). The code below
                    // then always starts fresh playback for the new row.
                    if (position != pos) {

                        if (cc != null) {

                            cc.cancel();

                        }
                        AudioRecoderUtils.stopMusic();

                        j = 3;

                        music_yy = "停止";
                        Log.e("TTTTTTTTTTTTT", "111111");
                    }
                    Log.e("TTTTTTTTTTTTT", "++++++");
                    // Type 1 tells the item listener that an incoming voice bubble was tapped; the
                    // outgoing branch passes 2.
                    mItemOnClickListener.itemOnClickListener(view, position, 1);

                    Log.e("TTTTTTTTTTTTT", "------");
                    // pos is updated before the toggle, so the next tap on this same row counts as
                    // a second tap and stops playback.
                    pos = position;
                    // While music_yy is 停止, nothing is playing, so a timer is started for the clip
                    // length and the file is played. Any other value means this tap stops playback
                    // instead.
                    if ("停止".equals(music_yy)) {
                        music_yy = "播放";


                        // Ticks every 500 ms for Timing seconds. The incoming frame codes cycle 4,
                        // 5, 3, 4 and so on, starting from 3, and each code is posted to mHandler
                        // as msg.what.
                        cc = new CountDownTimer(hodler.Timing * 1000, 500) {
                            @Override
                            public void onTick(long l) {
                                j++;
                                if (j >= 6) {

                                    j = 3;
                                }
                                Message msg = new Message();
                                msg.what = j;

                                mHandler.sendMessage(msg);

                                // Each tick marks the message played and writes it back by id, so
                                // the played state is kept in storage as well as in the list.
                                listgroup.get(position).setIsPlayed("1");

                                listgroup.get(position).update(listgroup.get(position).getId());
                                if (Integer.valueOf(position).equals(hodler.cb_select_check_msgid.getTag()))
                                    hodler.yuyin_dian.setVisibility(View.GONE);

                            }

                            @Override
                            public void onFinish() {
                                // When the clip ends, the flag goes back to 停止 and 5 is posted as
                                // the final incoming frame code.
                                j = 5;

                                music_yy = "停止";

                                Message msg = new Message();
                                msg.what = 5;

                                mHandler.sendMessage(msg);
                            }

                        };

                        cc.start();
                        AudioRecoderUtils.playMusicFile(sb.toString().split(":")[0]);

                    } else {

                        // Second tap on the same row: cancel the timer, reset the frame counter,
                        // post 5 and stop the audio.
                        if (cc != null) {

                            cc.cancel();

                        }

                        j = 3;

                        music_yy = "停止";
                        Message msg = new Message();
                        msg.what = 5;

                        mHandler.sendMessage(msg);
                        AudioRecoderUtils.stopMusic();

                    }
                }
            });
            if (onItemLongClickListener != null) {
                hodler.yuyin1.setOnLongClickListener((View v) -> {
                    onItemLongClickListener.onItemLongClick(v, position, groupMsg, "msg_type_voice");
                    return false;
                });
            }
            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatfrom_burn_voice.setVisibility(View.VISIBLE);
            }
        } else if ("msg_type_video".equals(groupMsg.getGrouptype())) {// 视频
            // The thumbnail comes from getVideoPicPath; the content itself is handed to the player
            // only on tap.
            hodler.left_video_img.setVisibility(View.VISIBLE);
            hodler.left_play.setVisibility(View.VISIBLE);

            Glide.with(mContext).load(groupMsg.getVideoPicPath()).asBitmap().into(hodler.left_video_img);
            if (onItemLongClickListener != null) {
                hodler.left_video_img.setOnLongClickListener((View v) -> {
                    onItemLongClickListener.onItemLongClick(v, position, groupMsg, "msg_type_video");
                    return false;
                });
            }
            hodler.left_video_img.setOnClickListener((View v) -> {

                // The success callback needs no action here. A failure posts a toast with the
                // reason through runOnUiThread, and the cast requires mContext to be an Activity.
                ALYVideoPlayActivity.startPlayVideo(mContext, groupMsg.getGroupContent(), new VideoPlayInfoManager.VideoPlayInfoListener() {
                    @Override
                    public void onSuccess(GetPlayInfoResponse getPlayInfoResponse) {
                    }

                    @Override
                    public void onFail(int code, final String reason) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "播放视频失败: " + reason, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                });
            });
            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatfrom_burn_video.setVisibility(View.VISIBLE);
            }

        }

        // The card section runs after the type chain and hides the card view for all other types.
        // The sender's avatar is loaded directly when it is null or already a URL, and otherwise
        // with Util.HeadImgUrl in front.
        if (("ming_Pian".equals(listgroup.get(position).getGrouptype()))) {


            hodler.from_business_card_is_visibility.setVisibility(View.VISIBLE);


            if (headpic == null || headpic.contains("http")) {
                Glide.with(mContext).load(headpic).asBitmap().dontAnimate().into(hodler.from_user_pic);
            } else {
                Glide.with(mContext).load(Util.HeadImgUrl + headpic).asBitmap().dontAnimate().into(hodler.from_user_pic);
            }


            hodler.from_user_name.setText(groupMsg.getGroupNickname());

            // getMingPianHeaderPic must be non-null. A bare path gets Util.HeadImgUrl in front,
            // the same way as the sender's avatar.
            if (groupMsg.getMingPianHeaderPic().contains("http")) {

                Glide.with(mContext).load(groupMsg.getMingPianHeaderPic()).asBitmap().dontAnimate().into(hodler.from_card_user_pic);


            } else {

                Glide.with(mContext).load(Util.HeadImgUrl + groupMsg.getMingPianHeaderPic()).asBitmap().dontAnimate().into(hodler.from_card_user_pic);

            }
            hodler.from_card_user_name.setText(groupMsg.getMingPianName());
            // The card's content is the id of the user shown on the card, so a tap opens that
            // user's profile, not the sender's.
            hodler.from_business_card_is_visibility.setOnClickListener(v -> {

                Intent intent = new Intent(mContext, His_Details_01165.class);
                intent.putExtra("friends_id", groupMsg.getGroupContent());

                intent.putExtra("source_type", "群组");
                intent.putExtra("friend_md5","");

                mContext.startActivity(intent);
            });

            if (onItemLongClickListener != null) {
                hodler.from_business_card_is_visibility.setOnLongClickListener(v -> {
                    onItemLongClickListener.onItemLongClick(v, position, groupMsg, "ming_Pian");
                    return false;
                });
            }
            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatfrom_burn_card.setVisibility(View.VISIBLE);
            }


        } else {

            hodler.from_business_card_is_visibility.setVisibility(View.GONE);


        }
        // getGrouptype must be non-null here, unlike the checks above that call equals on the
        // literal.
        if (groupMsg.getGrouptype().equals("redPacket")) {

            hodler.from_redpacket.setVisibility(View.VISIBLE);
            hodler.red_packet.setVisibility(View.VISIBLE);
            // A blessing longer than 9 characters is cut by replacess. A null or empty blessing
            // shows the default greeting instead.
            if (!("").equals(listgroup.get(position).getRedPackWords()) && listgroup.get(position).getRedPackWords() != null) {

                if (listgroup.get(position).getRedPackWords().length() > 9) {

                    String ss = replacess(listgroup.get(position).getRedPackWords());
                    hodler.from_jine.setText(ss);
                } else {
                    hodler.from_jine.setText(listgroup.get(position).getRedPackWords());
                }
            } else {

                hodler.from_jine.setText("恭喜发财，大...");
            }

            // getGroupDate must be at least 16 characters long. For a value in yyyy-MM-dd HH:mm:ss
            // form, indices 11 to 15 are the HH:mm that is shown.
            hodler.from_redptime.setText((listgroup.get(position).getGroupDate()).substring(11, 16));
            // Unlike the bubble avatar above, this path gets no Util.HeadImgUrl prefix. A null or
            // empty avatar falls back to the share logo under Util.url.
            if (listgroup.get(position).getGroupHeadpic() != null && !("").equals(listgroup.get(position).getGroupHeadpic())) {

                Picasso.with(mContext).load(listgroup.get(position).getGroupHeadpic()).placeholder(R.drawable.loading).error(R.mipmap.ic_share_logo).into(hodler.from_touxiang);

            } else
            {
                Picasso.with(mContext).load(Util.url + "/img/ic_share_logo.png").placeholder(R.drawable.loading).error(R.mipmap.ic_share_logo).into(hodler.from_touxiang);

            }


            hodler.from_touxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, His_Details_01165.class);

                    intent.putExtra("friends_id", groupMsg.getGroupfrom());

                    intent.putExtra("source_type", "群聊");

                    mContext.startActivity(intent);
                }

            });



            // Status "1" goes straight to the details screen, with the message content passed as
            // red_id. Any other status stores the packet id and blessing and hands off to panduan,
            // whose status query decides the next step.
            hodler.ll_from.setOnClickListener((v) -> {
                LogDetect.send("01165---他人点自个发送的红包---是否已抢:", listgroup.get(position).getRedPackIsRob());
                if ("1".equals(listgroup.get(position).getRedPackIsRob())) {


                    Intent intent = new Intent(mContext, Red_packet_fromlook_01168.class);
                    Bundle bundle = new Bundle();

                    intent.putExtra("red_id", listgroup.get(position).getGroupContent());

                    intent.putExtra("bak4", "1");

                    intent.putExtra("bak6", listgroup.get(position).getRedPackWords());//祝福语


                    intent.putExtras(bundle);

                    mContext.startActivity(intent);

                } else {
                    red_id = listgroup.get(position).getRedPackId();
                    red_blessing = listgroup.get(position).getRedPackWords();

                    LogDetect.send("01165---他人点自个发送的红包---红包祝福语:" + red_blessing, "01165---他人点自个发送的红包---红包id:" + red_id);
                    panduan(red_id, position);

                }
            });
            if (onItemLongClickListener != null) {
                hodler.ll_from.setOnLongClickListener((View v) -> {
                    onItemLongClickListener.onItemLongClick(v, position, groupMsg, "redPacket");
                    return false;
                });

            }
            // Status labels: "-1" shows 已领取 (received), "2" shows 已领完 (all taken) and "1" shows
            // 已过期 (expired), all on the dimmed background. Any other value keeps the unopened
            // background and 查看红包.
            if ("-1".equals(listgroup.get(position).getRedPackIsRob())) {
                hodler.ll_from.setBackgroundResource(R.drawable.jrmf_trans_bg_from);

                hodler.from_wenzi.setText("已领取");
            } else if ("2".equals(listgroup.get(position).getRedPackIsRob())) {
                hodler.ll_from.setBackgroundResource(R.drawable.jrmf_trans_bg_from);

                hodler.from_wenzi.setText("已领完");
            } else if ("1".equals(listgroup.get(position).getRedPackIsRob())) {
                hodler.ll_from.setBackgroundResource(R.drawable.jrmf_trans_bg_from);

                hodler.from_wenzi.setText("已过期");
            } else {
                hodler.ll_from.setBackgroundResource(R.drawable._bg_to_hongbao);

                hodler.from_wenzi.setText("查看红包");
            }
            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatfrom_burn_redpack.setVisibility(View.VISIBLE);
            }


        } else {
            // Rows that are not red packets hide the packet views of both sides.
            hodler.red_packet.setVisibility(View.GONE);
            hodler.to_redpacket.setVisibility(View.GONE);

            hodler.from_redpacket.setVisibility(View.GONE);
        }
    }
    @Override
    public void toview(ViewHodler hodler, int position) {
        setCheckBoxStatus(hodler,position);
        final GroupMsg groupMsg = listgroup.get(position);
        hodler.toContainer.setVisibility(View.VISIBLE);
        // In outgoing rows, only row 0 always shows the time. From row 1 on, the time depends on
        // times() for the previous and current dates.
        if (position < 1) {
            hodler.time.setVisibility(View.VISIBLE);

            hodler.time.setText(Util.fomatTimeRi(listgroup.get(position).getGroupDate(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            time1 = listgroup.get(position - 1).getGroupDate().toString();
            time2 = listgroup.get(position).getGroupDate().toString();
            time_compare = times(time1, time2);

            if ("t_time".equals(time_compare)) {
                hodler.time.setVisibility(View.VISIBLE);
                hodler.time.setText(Util.fomatTimeRi(listgroup.get(position).getGroupDate(), "yyyy-MM-dd HH:mm:ss"));

            } else {
                hodler.time.setText("");
                hodler.time.setVisibility(View.GONE);
            }
        }


        // Util.headpic must be non-null. A bare path gets Util.HeadImgUrl in front before being
        // loaded into the own-avatar view.
        String headpic = Util.headpic;
        if (!headpic.contains("http")) {
            headpic = Util.HeadImgUrl + headpic;
        }

        // 自己的头像
        if (headpic != null && !("").equals(headpic)) {

            Picasso.with(mContext).load(headpic).placeholder(R.drawable.loading).error(R.mipmap.ic_share_logo).into(hodler.toIcon);
        } else {


            Picasso.with(mContext).load(headpic).placeholder(R.drawable.loading).error(R.mipmap.ic_share_logo).into(hodler.toIcon);

        }

        // Same text handling as the incoming side: text, add-friend and chuo_Yi_Chuo share the
        // bubble, and an empty chuo_Yi_Chuo message shows 快来聊天.
        if ("chat_text".equals(groupMsg.getGrouptype()) || "msg_type_add_friend".equals(groupMsg.getGrouptype()) || "chuo_Yi_Chuo".equals(groupMsg.getGrouptype())) {//文本

            hodler.my_back.setVisibility(View.VISIBLE);
            hodler.toText.setVisibility(View.VISIBLE);
            LogDetect.send(LogDetect.DataType.specialType,"我发送的文本：",groupMsg.getGroupContent());
            hodler.toText.setText1(groupMsg.getGroupContent());
            if ("chuo_Yi_Chuo".equals(groupMsg.getGrouptype())) {

                hodler.chatto_chuoyichuo_img.setVisibility(View.VISIBLE);
                if ("".equals(groupMsg.getGroupContent())) {
                    hodler.toText.setText1("快来聊天");

                }
            } else {
                hodler.chatto_chuoyichuo_img.setVisibility(View.GONE);
            }
            if (onItemLongClickListener != null) {
                hodler.toText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onItemLongClickListener.onItemLongClick(v, position, groupMsg, "chat_text");
                        return false;
                    }
                });
            }
            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatto_burn_text.setVisibility(View.VISIBLE);
            }

        } else if ("msg_type_goodsInformation".equals(groupMsg.getGrouptype())) {//商品信息

            hodler.my_back.setVisibility(View.VISIBLE);

            hodler.toText.setVisibility(View.VISIBLE);

            // Only the third '$'-separated field is shown. With fewer than three fields, no text
            // is set.
            String[] parts = groupMsg.getGroupContent().split("\\$");
            if (parts.length > 2) {
                LogDetect.send(LogDetect.DataType.specialType,"我发送的文本：",parts[2]);
                Log.i("bbbbbbbbbbbbbbbbbbbbbb", parts[2]);
                hodler.toText.setText1(parts[2]);
            }
            LogDetect.send("001---单聊流程测试", "---190215214801----a[2]====" + time_compare);
            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatto_burn_text.setVisibility(View.VISIBLE);
            }

        } else if ("msg_type_imgUrl".equals(groupMsg.getGrouptype())) {// 图片

            // The content is the image URL. The preview tap comes from the OnClick attached in
            // getView.
            hodler.toImg.setVisibility(View.VISIBLE);

            if ("msg_type_location".equals(groupMsg.getGrouptype())) {


                Glide.with(mContext).load(groupMsg.getGroupContent()).dontAnimate().into(hodler.toImg);
            } else {
                Glide.with(mContext).load(groupMsg.getGroupContent()).dontAnimate().into(hodler.toImg);
            }
            if (onItemLongClickListener != null) {
                hodler.toImg.setOnLongClickListener((View v) -> {
                    onItemLongClickListener.onItemLongClick(v, position, groupMsg, "msg_type_imgUrl");
                    return false;
                });
            }
            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatto_burn_img.setVisibility(View.VISIBLE);
            }
        } else if ("msg_type_location".equals(groupMsg.getGrouptype())) {//地理位置
            // Same "coordinate,coordinate,address" rule as the incoming side: at least three
            // parts, the third shown as the address and the first two used for the map and the
            // tap.
            hodler.ll_to_site.setVisibility(View.VISIBLE);
            if (groupMsg.getGroupContent() != null && !"".equals(groupMsg.getGroupContent()) && groupMsg.getGroupContent().split(",").length > 2) {
                String[] location = groupMsg.getGroupContent().split(",");
                String str_dz = location[2];
                hodler.tv_to_site.setText(str_dz);
                String lat = "";
                if (TextUtils.isEmpty(groupMsg.getGroupContent())) {
                    lat = "116.404,39.915";
                } else {
                    lat = location[0] + "," + location[1];
                }
                Glide.with(mContext).load("http://api.map.baidu.com/staticimage?width=480&height=480&zoom=17&center=" + lat + "&markers=|" + lat + "&markerStyles=l,A,0xFF0000").into(hodler.toLocation);

                hodler.ll_to_site.setOnClickListener((View v) -> {

                    ChatLocationInfoActivity.startUpActivity(mContext, location[0], location[1]);

                });
            }
            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatto_burn_img.setVisibility(View.VISIBLE);
            }
        } else if ("msg_type_doutu".equals(groupMsg.getGrouptype())) {// 斗图

            // The content is an asset path decoded as a GIF. A failure leaves the view empty and
            // only prints the error.
            hodler.toGif.setVisibility(View.VISIBLE);

            try {
                GifDrawable gifFromAssets = new GifDrawable(mContext.getAssets(), groupMsg.getGroupContent());
                hodler.toGif.setImageDrawable(gifFromAssets);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (onItemLongClickListener != null) {
                hodler.toGif.setOnLongClickListener((View v) -> {
                    onItemLongClickListener.onItemLongClick(v, position, groupMsg, "msg_type_doutu");
                    return false;
                });
            }
            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatto_burn_gif.setVisibility(View.VISIBLE);
            }
        } else if ("msg_type_voice".equals(groupMsg.getGrouptype())) {//yuyin

            hodler.yuyin.setVisibility(View.VISIBLE);

            hodler.chatto_yuyin.setVisibility(View.VISIBLE);
            /*填充时长*/
            SpannableStringBuilder sb = ExpressionUtil.prase(mContext, hodler.yuyin, groupMsg.getGroupContent());
            // Same "file:milliseconds" parsing as the incoming branch; a missing length counts as
            // 0 seconds.
            String[] voiceParts = sb.toString().split(":");
            hodler.Timing = voiceSeconds(voiceParts.length > 1 ? voiceParts[1] : "");
            hodler.jishi1.setVisibility(View.VISIBLE);
            hodler.jishi1.setText(hodler.Timing + "\' ");

            StringBuffer st = new StringBuffer();
            // One space per second plus one, capped at 36, so the outgoing bubble widens the same
            // way as the incoming one.
            for (int i = 0; i <= hodler.Timing; i++) {


                if (i <= 35) {

                    st.append(" ");
                }
            }
            hodler.yuyin.setText(st);
            hodler.yuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same switch-row rule as the incoming tap, except that the frame counter
                    // resets to 0 here.
                    if (position != pos) {
                        if (cc != null) {

                            cc.cancel();

                        }
                        AudioRecoderUtils.stopMusic();

                        j = 0;

                        music_yy = "停止";
                    }
                    Log.e("TTTTTTTTTTTTT", "++++++");
                    mItemOnClickListener.itemOnClickListener(view, position, 2);
                    Log.e("TTTTTTTTTTTTT", "------");
                    pos = position;

                    // While the flag reads 停止, a timer for the clip length is started and the file
                    // is played. Otherwise this tap stops playback.
                    if ("停止".equals(music_yy)) {
                        music_yy = "播放";


                        // Outgoing frame codes cycle 1, 2, 0, 1 and so on, starting from 0, one
                        // every 500 ms. When the timer finishes it posts 2.
                        cc = new CountDownTimer(hodler.Timing * 1000, 500) {
                            @Override
                            public void onTick(long l) {
                                j++;
                                if (j >= 3) {

                                    j = 0;
                                }
                                Message msg = new Message();
                                msg.what = j;

                                mHandler.sendMessage(msg);

                                String ss = "" + listgroup.get(position).getMsggId();
                                listgroup.get(position).setIsPlayed("1");

                                // Writes the played flag back to storage on each tick, the same as
                                // on the incoming side.
                                listgroup.get(position).update(listgroup.get(position).getId());
                                if (Integer.valueOf(position).equals(hodler.cb_select_check_msgid.getTag()))
                                    hodler.yuyin_dian.setVisibility(View.GONE);

                            }

                            @Override
                            public void onFinish() {
                                j = 0;

                                music_yy = "停止";

                                Message msg = new Message();
                                msg.what = 2;

                                mHandler.sendMessage(msg);
                            }

                        };

                        cc.start();
                        AudioRecoderUtils.playMusicFile(sb.toString().split(":")[0]);

                    } else {

                        // Second tap on the same row: cancel the timer, post 5 and stop the audio.
                        if (cc != null) {

                            cc.cancel();

                        }

                        j = 3;

                        music_yy = "停止";
                        Message msg = new Message();
                        msg.what = 5;

                        mHandler.sendMessage(msg);
                        AudioRecoderUtils.stopMusic();
                    }
                }
            });
            if (onItemLongClickListener != null) {
                hodler.yuyin.setOnLongClickListener((View v) -> {
                    onItemLongClickListener.onItemLongClick(v, position, groupMsg, "msg_type_voice");
                    return false;
                });
            }
            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatto_burn_voice.setVisibility(View.VISIBLE);
            }
        } else if ("msg_type_video".equals(groupMsg.getGrouptype())) {// 视频
            hodler.right_video_img.setVisibility(View.VISIBLE);
            hodler.right_play.setVisibility(View.VISIBLE);

            // The thumbnail comes from getVideoPicPath. A tap hands the content to the player and
            // shows a toast on failure.
            Glide.with(mContext).load(groupMsg.getVideoPicPath()).asBitmap().into(hodler.right_video_img);
            if (onItemLongClickListener != null) {
                hodler.right_video_img.setOnLongClickListener((View v) -> {
                    onItemLongClickListener.onItemLongClick(v, position, groupMsg, "msg_type_video");
                    return false;
                });
            }
            hodler.right_video_img.setOnClickListener((View v) -> {
                // The failure callback hops to the UI thread before showing the toast, and the
                // cast requires mContext to be an Activity.
                ALYVideoPlayActivity.startPlayVideo(mContext, groupMsg.getGroupContent(), new VideoPlayInfoManager.VideoPlayInfoListener() {
                    @Override
                    public void onSuccess(GetPlayInfoResponse getPlayInfoResponse) {
                    }

                    @Override
                    public void onFail(int code, final String reason) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "播放视频失败: " + reason, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            });
            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatto_burn_video.setVisibility(View.VISIBLE);
            }

        }

        // 名片
        if (("ming_Pian".equals(groupMsg.getGrouptype()))) {

            // The outgoing card shows the user's own avatar and the carded user's picture as
            // stored, and a tap opens the carded user's profile from the content id.
            hodler.to_business_card_is_visibility.setVisibility(View.VISIBLE);

            Glide.with(mContext).load(headpic).asBitmap().into(hodler.to_user_pic);
            // headpic already carries Util.HeadImgUrl from above, so this check normally takes the
            // direct-load path.
            if (headpic.contains("http")) {
                Glide.with(mContext).load(headpic).asBitmap().into(hodler.to_user_pic);

            } else {

                Glide.with(mContext).load(Util.HeadImgUrl + headpic).asBitmap().into(hodler.to_user_pic);
            }

            Glide.with(mContext).load(groupMsg.getMingPianHeaderPic()).asBitmap().into(hodler.to_card_user_pic);
            hodler.to_card_user_name.setText(groupMsg.getMingPianName());

            hodler.to_business_card_is_visibility.setOnClickListener(v -> {

                Intent intent = new Intent(mContext, His_Details_01165.class);
                intent.putExtra("friends_id", groupMsg.getGroupContent());

                intent.putExtra("source_type", "群组");
                intent.putExtra("friend_md5","");
                mContext.startActivity(intent);
            });
            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatto_burn_card.setVisibility(View.VISIBLE);
            }


        } else {

            hodler.to_business_card_is_visibility.setVisibility(View.GONE);


        }
        // 红包
        if (groupMsg.getGrouptype().equals("redPacket")) {

            // Outgoing red packet: its time, its blessing and the current user's avatar from
            // headpicture.
            hodler.to_redpacket.setVisibility(View.VISIBLE);

            hodler.red_packet.setVisibility(View.VISIBLE);

            // As on the incoming side, the date needs at least 16 characters, and indices 11 to 15
            // give HH:mm.
            hodler.to_redptime.setText((listgroup.get(position).getGroupDate()).substring(11, 16));


            // Blessings longer than 9 characters go through replacess. Null or empty shows the
            // default greeting.
            if (!("").equals(listgroup.get(position).getRedPackWords()) && listgroup.get(position).getRedPackWords() != null) {


                if (listgroup.get(position).getRedPackWords().length() > 9) {

                    String ss = replacess(listgroup.get(position).getRedPackWords());
                    hodler.to_jine.setText(ss);
                } else {

                    hodler.to_jine.setText(listgroup.get(position).getRedPackWords());

                }
            } else {

                hodler.to_jine.setText("恭喜发财，大...");
            }


            //每个聊天界面每条条目我的头像
            Picasso.with(mContext).load(headpicture).placeholder(R.drawable.loading).error(R.mipmap.ic_share_logo).into(hodler.to_touxiang);

            // Status "1" opens the details screen with getRedPackId. Any other status stores the
            // id and blessing and starts the same status query as for incoming packets.
            hodler.to_redpacket.setOnClickListener((v) -> {
                LogDetect.send("01165---个人点自个发送的红包---是否已抢:", listgroup.get(position).getRedPackIsRob());

                if ("1".equals(listgroup.get(position).getRedPackIsRob())) {


                    Intent intent = new Intent(mContext, Red_packet_fromlook_01168.class);
                    Bundle bundle = new Bundle();

                    intent.putExtra("red_id", listgroup.get(position).getRedPackId());

                    intent.putExtra("bak4", "1");

                    intent.putExtra("bak6", listgroup.get(position).getRedPackWords());//祝福语


                    intent.putExtras(bundle);

                    mContext.startActivity(intent);

                } else {
                    red_id = listgroup.get(position).getRedPackId();
                    red_blessing = listgroup.get(position).getRedPackWords();

                    LogDetect.send("01165---他人点自个发送的红包---红包祝福语:" + red_blessing, "01165---他人点自个发送的红包---红包id:" + red_id);
                    panduan(red_id, position);

                }
            });

            if (onItemLongClickListener != null) {
                hodler.to_redpacket.setOnLongClickListener((View v) -> {
                    onItemLongClickListener.onItemLongClick(v, position, groupMsg, "redPacket");
                    return false;
                });

            }
            // Same status labels as the incoming side, on the outgoing backgrounds.
            if ("-1".equals(listgroup.get(position).getRedPackIsRob())) {
                hodler.ll_to.setBackgroundResource(R.drawable.jrmf_trans_bg_to);

                hodler.to_wenzi.setText("已领取");
            } else if ("2".equals(listgroup.get(position).getRedPackIsRob())) {
                hodler.ll_to.setBackgroundResource(R.drawable.jrmf_trans_bg_to);

                hodler.to_wenzi.setText("已领完");
            } else if ("1".equals(listgroup.get(position).getRedPackIsRob())) {
                hodler.ll_to.setBackgroundResource(R.drawable.jrmf_trans_bg_to);

                hodler.to_wenzi.setText("已过期");
            } else {
                hodler.ll_to.setBackgroundResource(R.drawable._bg_from_hongbao2);

                hodler.to_wenzi.setText("查看红包");
            }
            if ("1".equals(groupMsg.getIsBurning())) {

                hodler.chatto_burn_redpack.setVisibility(View.VISIBLE);
            }

        } else {
            hodler.red_packet.setVisibility(View.GONE);
            hodler.to_redpacket.setVisibility(View.GONE);

            hodler.from_redpacket.setVisibility(View.GONE);
        }

    }
    @Override
    protected boolean IsFrom(int position) {

        // Only "0" counts as incoming. Null or any other value renders as the user's own message.
        return "0".equals(listgroup.get(position).getGroupisComing());
    }

    @SuppressLint("NewApi")
    private void openRedPeak(String redId, String zhufuyu) {

        RedPacketEntity entity = new RedPacketEntity(listgroup.get(allPosition).getGroupNickname(), listgroup.get(allPosition).getGroupHeadpic(), "" + zhufuyu);

        showRedPacketDialogGroup(entity, redId);
    }

    /**
     * The dialog view, its holder and the dialog are created on first use and reused afterwards.
     * setCancelable(false) keeps the back key from closing it, so it closes only through its close
     * button, the details link or dismisses().
     */
    public void showRedPacketDialogGroup(RedPacketEntity entity, final String redId) {

        if (mRedPacketDialogView == null) {
            mRedPacketDialogView = View.inflate(mContext, R.layout.dialog_red_packet, null);
            mRedPacketViewHolder = new RedPacketViewHolder(mContext, mRedPacketDialogView);
            mRedPacketDialog = new CustomDialog(mContext, mRedPacketDialogView, R.style.custom_dialog);
            mRedPacketDialog.setCancelable(false);
        }

        TextView click_receiving_situation = mRedPacketDialogView.findViewById(R.id.click_receiving_situation);


        // Util.userid must be non-null. The receiving-details link appears only when the packet at
        // allPosition was sent by the current user.
        if (!(Util.userid).equals(listgroup.get(allPosition).getGroupfrom())) {

            click_receiving_situation.setVisibility(View.GONE);

        } else {
            click_receiving_situation.setVisibility(View.VISIBLE);
        }
        // The listener reads allPosition at click time, so it opens the details of the packet most
        // recently recorded by panduan.
        click_receiving_situation.setOnClickListener((v) -> {
            Intent intent = new Intent();

            intent.setClass(mContext, Red_packet_fromlook_01168.class);

            intent.putExtra("red_id", listgroup.get(allPosition).getRedPackId());

            intent.putExtra("bak4", "1");

            mContext.startActivity(intent);
            mRedPacketDialog.dismiss();
        });

        mRedPacketViewHolder.setData(entity);
        // The click listener is set again on every show, so the open click uses the redId from
        // this call.
        mRedPacketViewHolder.setOnRedPacketDialogClickListener(new OnRedPacketDialogClickListener() {
            @Override
            public void onCloseClick() {
                mRedPacketDialog.dismiss();
            }

            @Override
            public void onOpenClick() {

                // Opening sends an "inRedBag" request on a new thread, with the user id, the
                // packet id and "1", and passes mHandler for the reply. The dialog itself stays
                // open.
                LogDetect.send("init()_01196---Util.no_msg", Util.no_msg);

                String[] value01169 = new String[]{Util.userid, redId, "1"};
                UserThread_A01165 userThread = new UserThread_A01165("inRedBag", value01169, mHandler);
                Thread thread = new Thread(userThread.runnable);
                thread.start();
            }
        });

        mRedPacketDialog.show();
    }

    /**
     * Id of the packet tapped last (set before the status query), so the chat screen knows which
     * packet the open result (handler code 235) belongs to.
     */
    public String getRedId() {
        return red_id;
    }

    public void dismisses() {
        // Only valid after showRedPacketDialogGroup has created the dialog; before that,
        // mRedPacketDialog is null.
        mRedPacketDialog.dismiss();
    }

    /**
     * Converts a millisecond string to whole seconds, truncating: "4500" gives 4 and "999" gives
     * 0. Empty or non-numeric input gives 0 instead of throwing. Results beyond the int range wrap
     * on the cast.
     */
    private static int voiceSeconds(String voiceLength) {
        try {
            return (int) (Long.parseLong(voiceLength) / 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Keeps the first 9 characters and appends "...", so "Best wishes to all" becomes "Best
     * wish...". StringBuilder.replace throws if the input is shorter than 9 characters; the
     * callers here only pass strings longer than 9.
     */
    public static String replacess(String ks) {
        StringBuilder sb = new StringBuilder(ks);
        sb.replace(9,sb.length(),"...");
        System.out.println(sb.toString());
        return sb.toString();

    }

    /**
     * Records the row in allPosition first, then starts a "search_red_packet" query on a new
     * thread with the user id and packet id, passing mHandler for the reply. Nothing on screen
     * changes in this call.
     */
    private void panduan(String redId, int position) {

        allPosition = position;
        LogDetect.send("判断红包的状态,红包id", redId);


        String[] valuess = new String[]{Util.userid, redId};
        UserThread_A01165 userThread = new UserThread_A01165("search_red_packet", valuess, mHandler);

        Thread thread = new Thread(userThread.runnable);
        thread.start();

    }

    /**
     * Acts on a packet status for red_id and the row at allPosition, both set by the last tap. "0"
     * opens the grab dialog, and "1", "2" and "-1" each save that status and open the details
     * screen with the blessing. Null, empty or any other value does nothing.
     */
    public void tijiao(final String red_type) {


        if (!("").equals(red_type) && red_type != null) {

            if ("0".equals(red_type)) {

                openRedPeak(red_id, red_blessing);


            } else if ("1".equals(red_type)) {

                ContentValues values = new ContentValues();

                values.put("redPackIsRob", "1");

                // updateAll matches by packet id, so every stored copy of this packet gets the
                // status. In memory, only the entry at allPosition changes before the list is
                // redrawn.
                DataSupport.updateAll(GroupMsg.class, values, "redPackId = ?", red_id);
                listgroup.get(allPosition).setRedPackIsRob("1");

                ChatAdapterGroup.this.notifyDataSetChanged();

                Intent intent = new Intent(mContext, Red_packet_fromlook_01168.class);
                Bundle bundle = new Bundle();

                intent.putExtra("red_id", red_id);

                intent.putExtra("bak4", "1");

                intent.putExtra("bak6", red_blessing);//祝福语


                intent.putExtras(bundle);

                mContext.startActivity(intent);


            } else if ("2".equals(red_type)) {

                ContentValues values = new ContentValues();

                values.put("redPackIsRob", "2");

                // Same persistence steps for status "2": every stored row of this packet, then the
                // in-memory entry, then a redraw.
                DataSupport.updateAll(GroupMsg.class, values, "redPackId = ?", red_id);


                listgroup.get(allPosition).setRedPackIsRob("2");
                ChatAdapterGroup.this.notifyDataSetChanged();

                Intent intent = new Intent(mContext, Red_packet_fromlook_01168.class);
                Bundle bundle = new Bundle();

                intent.putExtra("red_id", red_id);

                intent.putExtra("bak4", "1");

                intent.putExtra("bak6", red_blessing);//祝福语


                intent.putExtras(bundle);

                mContext.startActivity(intent);

            } else if ("-1".equals(red_type)) {


                ContentValues values = new ContentValues();

                values.put("redPackIsRob", "-1");

                // Same persistence steps for status "-1", followed by the details screen.
                DataSupport.updateAll(GroupMsg.class, values, "redPackId = ?", red_id);

                listgroup.get(allPosition).setRedPackIsRob("-1");
                ChatAdapterGroup.this.notifyDataSetChanged();

                Intent intent = new Intent(mContext, Red_packet_fromlook_01168.class);
                Bundle bundle = new Bundle();

                intent.putExtra("red_id", red_id);

                intent.putExtra("bak4", "1");

                intent.putExtra("bak6", red_blessing);//祝福语


                intent.putExtras(bundle);

                mContext.startActivity(intent);


            }
        }
    }
    /**
     * The message is captured when the listener is built, so a click acts on the message that was
     * shown when getView last ran for this row. Images open a one-page viewer at index 0 flagged
     * as a group chat, videos open the playback screen from the tapped view, and other types
     * ignore the click.
     */
    class OnClick implements View.OnClickListener {
        int position;
        GroupMsg msg;
        public OnClick(int position) {
            this.position = position ;
            msg = listgroup.get(position);
        }
        @Override
        public void onClick(View v) {
            String content = msg.getGroupContent();

            if (msg.getGrouptype().equals("msg_type_imgUrl")){
                Intent intent = new Intent(mContext, BJImagePagerActivity.class);
                ArrayList<String> list = new ArrayList<>();
                list.add(content);
                intent.putExtra("image_urls", list);
                intent.putExtra("image_index", 0);
                intent.putExtra("isgroup", 1);
                mContext.startActivity(intent);
            }else if (msg.getGrouptype().equals("msg_type_video")){
                ChatPageVideoPlayback01218.openActivity((Activity) mContext,v,msg.getGroupContent());
            }

        }
    }

}
