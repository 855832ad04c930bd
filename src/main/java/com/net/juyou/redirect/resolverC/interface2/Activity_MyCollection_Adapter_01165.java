/*
 * Lists a user's collected items as ListView rows, one row per CollectionSet_01165 entry. getView
 * inflates each new row once and caches its child views in a HolderView kept in the row's tag. It
 * fills in the sender name, the formatted collection time and the avatar, then switches on the
 * numeric collection type; for types 0 to 3 it shows one of the content, voice, photo or video
 * areas. Tapping a row opens Shoucang_item_01168 with that entry's fields as extras. The caller's
 * list is read directly, so after changing it the caller must call notifyDataSetChanged.
 */
package com.net.juyou.redirect.resolverC.interface2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.interface4.RoundImageView;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.uiface.Shoucang_item_01168;
import com.net.juyou.redirect.resolverC.getset.CollectionSet_01165;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.logging.Handler;

/**
 * 收藏适配器
 * 
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@SuppressLint("NewApi")
public class Activity_MyCollection_Adapter_01165 extends BaseAdapter {
    private Context context;

    /**
     * Held by reference rather than copied, so getCount and getView always read the caller's
     * current contents.
     */
    private ArrayList<CollectionSet_01165> list;
    /**
     * Shared by every getView call and reassigned at the start of each one, so it only describes
     * the row being bound in the current call.
     */
    private HolderView holderView = null;
    private Activity activity;
    private Intent intent;

    protected Handler requesetHandler;

    private ListView listview;// 列表视图
    private PopupWindow popupWindow;
    private int m;
    private DisplayImageOptions options;
    /**
     * Scratch value overwritten each time a row is bound, so a click handler reading it later
     * would see another row's time; getView therefore copies it into a final local for each row.
     */
    private String times = "";

    public Activity_MyCollection_Adapter_01165(ArrayList<CollectionSet_01165> list, Context context) {
        LogDetect.send(LogDetect.DataType.basicType, "feimiao_jiaoyijilv适配器: ", "Activity_MyCollection_Adapter_01165");
        this.context = context;
        this.list = list;

        this.requesetHandler = requesetHandler;

        // Shared by all rows: images are cached in memory and on disk, so rows scrolled back into
        // view avoid downloading again. They are decoded as RGB_565, which uses 2 bytes per pixel
        // instead of the 4 used by ARGB_8888, halving bitmap memory but dropping transparency.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated and looked up; recycled rows reuse the HolderView stored in
        // their tag.
        if (convertView == null) {
            holderView = new HolderView();
            // Inflated without a parent, so the layout_* attributes on the XML root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_mycollection_adapter_01165, null);
            LogDetect.send(LogDetect.DataType.specialType, "----01182页面初始化控件-----", "初始化");
            holderView.his_photo = (RoundImageView) convertView.findViewById(R.id.his_photo);
            holderView.group_chat_lin = (RelativeLayout) convertView
                    .findViewById(R.id.group_chat_lin);
            holderView.his_name = (TextView) convertView.findViewById(R.id.his_name);
            holderView.collection_time = (TextView) convertView.findViewById(R.id.collection_time);
            holderView.content = (TextView) convertView.findViewById(R.id.content);
            holderView.collection_photo = (ImageView) convertView
                    .findViewById(R.id.collection_photo);
            holderView.rel_video = (RelativeLayout) convertView.findViewById(R.id.rel_video);
            holderView.video_img = (ImageView) convertView.findViewById(R.id.video_img);

            holderView.lin_yuyin = (LinearLayout) convertView.findViewById(R.id.lin_yuyin);
            holderView.text_time = (TextView) convertView.findViewById(R.id.text_time);

            convertView.setTag(holderView);
        } else {// 取得holder
            if (convertView.getTag() instanceof HolderView) {
                holderView = (HolderView) convertView.getTag();
            }
        }

        // 赋值
        holderView.his_name.setText(list.get(position).getBe_from_user_name() + "");

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time0 = list.get(position).getCollection_time() + "";
        String time1 = list.get(position).getCollection_time() + "";

        // SimpleDateFormat.format(Object) accepts a Date or a Number of epoch milliseconds; any
        // other type of collection time throws IllegalArgumentException.
        times = df.format(list.get(position).getCollection_time()) + "";
        // 点击时使用本行的时间
        final String itemTime = times;
        holderView.collection_time.setText(Util.fomatTimeRi(times, "yyyy-MM-dd HH:mm:ss"));
        if (list.get(position).getBe_from_user_photo().contains("http://")) {
            ImageLoader.getInstance().displayImage(
                    list.get(position).getBe_from_user_photo() + "", holderView.his_photo, options);
        } else {
            ImageLoader
                    .getInstance()
                    .displayImage(
                            Util.url + "/img/imgheadpic/"
                                    + list.get(position).getBe_from_user_photo(),
                            holderView.his_photo, options);
        }
        LogDetect.send(LogDetect.DataType.basicType, "----01165-----收藏类型: ", list.get(position)
                .getCollection_type());
        // The type string must be numeric, or parseInt throws NumberFormatException. Each of the
        // four branches sets the visibility of all four content areas, so a recycled row bound to
        // one of these types never keeps the previous row's layout.
        int type = Integer.parseInt(list.get(position).getCollection_type());
        if (type == 0) {
            holderView.content.setVisibility(View.VISIBLE);
            holderView.collection_photo.setVisibility(View.GONE);
            holderView.rel_video.setVisibility(View.GONE);
            holderView.lin_yuyin.setVisibility(View.GONE);
            holderView.content.setText(list.get(position).getContent());
        } else if (type == 1) {
            holderView.content.setVisibility(View.GONE);
            holderView.collection_photo.setVisibility(View.GONE);
            holderView.rel_video.setVisibility(View.GONE);
            holderView.lin_yuyin.setVisibility(View.VISIBLE);
            String strs = list.get(position).getVoice_id().toString();
            // voice_id is split on colons and only the second field is used; a value with no colon
            // throws ArrayIndexOutOfBoundsException, and a non-numeric second field makes
            // parseLong throw NumberFormatException.
            String str3 = strs.split(":")[1];

            long time = Long.parseLong(str3);
            // Integer division truncates: a second field of 5300 shows 5, and anything under 1000
            // shows 0.
            int d = (int) (time / 1000);
            holderView.text_time.setText(d + " ");

        } else if (type == 2) {
            holderView.content.setVisibility(View.GONE);
            holderView.collection_photo.setVisibility(View.VISIBLE);
            holderView.rel_video.setVisibility(View.GONE);
            holderView.lin_yuyin.setVisibility(View.GONE);
            if (list.get(position).getPhoto_id().contains("http://")) {
                ImageLoader.getInstance().displayImage(list.get(position).getPhoto_id() + "",
                        holderView.collection_photo, options);
            } else {
                ImageLoader.getInstance().displayImage(
                        Util.url + "/img/imgheadpic/"
                                + list.get(position).getPhoto_id(), holderView.collection_photo,
                        options);
            }
        } else if (type == 3) {
            holderView.content.setVisibility(View.GONE);
            holderView.collection_photo.setVisibility(View.GONE);
            holderView.rel_video.setVisibility(View.VISIBLE);
            holderView.lin_yuyin.setVisibility(View.GONE);
            // Video rows use photo_id, not video_id, for the video_img image; video_id is only
            // passed to the detail screen on click.
            if (list.get(position).getPhoto_id().contains("http://")) {
                ImageLoader.getInstance().displayImage(list.get(position).getPhoto_id() + "",
                        holderView.video_img, options);
            } else {
                ImageLoader.getInstance().displayImage(
                        Util.url + "/img/imgheadpic/"
                                + list.get(position).getPhoto_id(), holderView.video_img, options);
            }
        }

        // The listener is replaced on every bind, so a recycled row opens the entry at its current
        // position. The entry fields are read from the list at click time, while the time extra is
        // the value formatted during binding.
        holderView.group_chat_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.setClass(context, Shoucang_item_01168.class);
                intent.putExtra("type", list.get(position).getCollection_type());
                intent.putExtra("photo", list.get(position).getBe_from_user_photo());// 头像
                intent.putExtra("time", itemTime);
                intent.putExtra("nickname", list.get(position).getBe_from_user_name());
                intent.putExtra("text", list.get(position).getContent());
                intent.putExtra("voice_id", list.get(position).getVoice_id());
                intent.putExtra("photo_id", list.get(position).getPhoto_id());
                intent.putExtra("video_id", list.get(position).getVideo_id());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    // holderview
    static class HolderView {
        /**
         * Cached child views of one row, so findViewById runs once per inflated row instead of on
         * every bind.
         */
        private RoundImageView his_photo;
        private TextView content;
        private TextView his_name;
        private TextView collection_time;
        private ImageView collection_photo;

        private RelativeLayout group_chat_lin;

        private RelativeLayout rel_video;
        private ImageView video_img;

        private LinearLayout lin_yuyin;
        private TextView text_time;
    }
    /**
     * 实例化Adapter原型
     */
    NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            // Loads each grid image with Picasso, showing the loading drawable until it arrives
            // and a_no_photo_01165 if the load fails.
            Picasso.with(context).load(url).placeholder(R.drawable.loading)
                    .error(R.drawable.a_no_photo_01165).into(imageView);
        }

        @Override
        public ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }
    };

}
