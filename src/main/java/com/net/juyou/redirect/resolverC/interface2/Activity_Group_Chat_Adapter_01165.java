/*
 * Binds group chats to ListView rows. Each row shows the group name and a nine-grid of photos, and
 * starts ChatActivity_KF_01196 when tapped. getView recycles rows through a HolderView tag and
 * turns the comma-separated photo string into full URLs. The URLs go to a NineGridImageView whose
 * shared mAdapter loads each image with Picasso. The constructor stores the caller's list
 * reference, so changes to that list show once the adapter is refreshed.
 */
package com.net.juyou.redirect.resolverC.interface2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;
import com.net.juyou.redirect.resolverC.getset.Member_C01165;
import com.net.juyou.redirect.resolverC.interface3.NineGridImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;

@SuppressLint("NewApi")
@TargetApi(16)
public class Activity_Group_Chat_Adapter_01165  extends BaseAdapter{
    private Activity activity;
    private ListView listview;
    /**
     * Shared by all getView calls and reassigned in each one, so it refers to the row being bound
     * only during that call.
     */
    private HolderView holderView = null;
    private PopupWindow popupWindow;
    protected Handler requesetHandler;
    private Context context;
    private DisplayImageOptions options;
    private ArrayList<Member_C01165> list;
    private int m;
    public Activity_Group_Chat_Adapter_01165(ArrayList<Member_C01165> list, Context context){
        LogDetect.send(LogDetect.DataType.basicType, "feimiao_jiaoyijilv适配器: ", "Activity_Group_Chat_Adapter_01165");
        this.context=context;
        this.list=list;
        this.requesetHandler=requesetHandler;
        // Universal Image Loader options that cache in memory and on disc and decode as RGB_565,
        // two bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {

        return list.get(position);


    }

    /**
     * The position doubles as the id, so ids shift whenever the list changes.
     */
    public long getItemId(int position) {

        return position;
    }

    @SuppressLint("NewApi")
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated and its views looked up only when no recycled view is offered; storing
        // the holder as the tag lets later reuse skip findViewById.
        if (convertView==null){
            holderView = new HolderView();
            convertView= LayoutInflater.from(context).inflate(R.layout.activity_group_chat_adapter_01165,null);
            LogDetect.send(LogDetect.DataType.specialType,"----01182页面初始化控件-----", "初始化");
            holderView.rechargeimg= (NineGridImageView) convertView.findViewById(R.id.rechargeimg);
            holderView.group_chat_lin = (LinearLayout) convertView.findViewById(R.id.group_chat_lin);
            holderView.group_name = (TextView) convertView.findViewById(R.id.group_name);
            convertView.setTag(holderView);
        }else if (convertView.getTag() instanceof HolderView){
            holderView= (HolderView) convertView.getTag();
        }
        // The photo field is comma-separated. For example, "a.jpg,b.png" yields two entries, each
        // prefixed with Util.url plus "/img/imageUpload/". An entry containing "http" anywhere is
        // kept unchanged.
        String[] photos = list.get(position).getPhoto().split(",");
        LogDetect.send(LogDetect.DataType.specialType,"Activity_Group_Chat_Adapter_01165____photos.length: ",photos.length);
        LogDetect.send(LogDetect.DataType.specialType,"Activity_Group_Chat_Adapter_01165____photos: ",photos);
        List<String> photo_list = new ArrayList<String>();
        for (int i=0;i<photos.length;i++){
            if (!photos[i].contains("http")){
                photos[i] = com.net.juyou.classroot.util.Util.url + "/img/imageUpload/"+photos[i];
            }
            photo_list.add(photos[i]);
        }
        LogDetect.send(LogDetect.DataType.specialType,"Activity_Group_Chat_Adapter_01165____photo_list.size: ",photo_list.size());
        LogDetect.send(LogDetect.DataType.specialType,"Activity_Group_Chat_Adapter_01165____photo_list: ",photo_list);
        holderView.rechargeimg.setAdapter(mAdapter);
        holderView.rechargeimg.setImagesData(photo_list);
        LogDetect.send(LogDetect.DataType.specialType,"Activity_Group_Chat_Adapter_01165: ",list.get(position).getName());
        holderView.group_name.setText(list.get(position).getName());
        // A new listener is attached on every bind. It captures this position and reads the list
        // at click time. It passes the raw photo string rather than the built URLs, and is_group
        // as the string "1".
        holderView.group_chat_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity_KF_01196.class);
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("nickname",list.get(position).getName());
                intent.putExtra("photo",list.get(position).getPhoto());
                intent.putExtra("is_group","1");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 适配数据
     */
    NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            // An empty URL is skipped and the view is left unchanged. Otherwise Picasso shrinks
            // the image to 80 by 80 only if it is larger, shows a loading drawable meanwhile and
            // shows a fallback icon on failure.
            if (!"".equals(url)) {
                Picasso.with(context).load(url).resize(80, 80)
                        .onlyScaleDown()
                        .placeholder(R.drawable.loading)
                        .error(R.mipmap.ic_share_logo)
                        .into(imageView);
            }

        }

        @Override
        public ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }
    };

    static class HolderView{
        //群聊图片
        private NineGridImageView rechargeimg;
        private LinearLayout group_chat_lin;
        //群聊名称
        private TextView group_name;
    }

}
