/*
 * Binds Member_01168 entries to group-member rows. Each row shows the real name after a prefix,
 * the nickname, an avatar and one status widget picked from grade and relation. The avatar URL is
 * built by joining Util.url, a fixed head-picture path and the member's photo value. The apply and
 * add widgets each start a background thread that runs a UserThread_01168 runnable with a mode,
 * the user ids and the shared Handler. A first-letter header marks the first row of each letter,
 * which groups rows only in a sorted list. A ViewHolder stored in each row's tag avoids repeated
 * view lookups.
 */
package com.net.juyou.redirect.resolverB.interface4;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SelectGroupMemberListAdapter extends ArrayAdapter<Member_01168> {
    private Context context;
    /**
     * getCount, getItem and getView read this reference rather than the superclass storage, so
     * setObjects controls the rows.
     */
    private List<Member_01168> objects;
    private DisplayImageOptions options;//显示图片的设置
    private android.os.Handler mHandler;
    public SelectGroupMemberListAdapter(@NonNull Context context, int resource, @NonNull List<Member_01168> objects, Handler mHandler) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
        // Images are cached in memory and on disc and decoded as RGB_565, halving pixel memory
        // compared with four-byte formats.
        this.options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // This Handler is given to each UserThread_01168 that a row click creates.
        this.mHandler = mHandler;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Nullable
    @Override
    public Member_01168 getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list order or content changes.
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new row is inflated and searched for child views. A reused row restores its
        // holder from the tag.
        if (convertView == null) {
            viewHolder= new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.group_search_group_member_item_01218,null);
            viewHolder.ll_catalog = (LinearLayout) convertView.findViewById(R.id.ll_layout_contactlist_catalog);
            viewHolder.tv_catalog = (TextView) convertView.findViewById(R.id.tv_layout_contactlist_catalog);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.iv_layout_contactlist_item_checkbox);
            viewHolder.headPic = (ImageView) convertView.findViewById(R.id.iv_layout_contactlist_item_headpic);
            viewHolder.realName = (TextView) convertView.findViewById(R.id.tv_layout_contactlist_item_real_name);
            viewHolder.nickName = (TextView) convertView.findViewById(R.id.tv_layout_contactlist_item_nick_name);
            viewHolder.added = (TextView) convertView.findViewById(R.id.tv_layout_contactlist_item_added);
            viewHolder.apply = (TextView) convertView.findViewById(R.id.tv_layout_contactlist_item_apply);
            viewHolder.add = (TextView) convertView.findViewById(R.id.tv_layout_contactlist_item_add);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //赋值
        Member_01168 info = objects.get(position);
        if(info!=null){
            viewHolder.realName.setText("手机通讯录: "+info.getReal_name());
            viewHolder.nickName.setText(info.getNickname());
            //显示头像
            String photoUrl = Util.url + "/img/imgheadpic/"+info.getUser_photo();
            ImageLoader.getInstance().displayImage(photoUrl,viewHolder.headPic, options);
            String catalog = info.getFirstLetter();
            // All three status widgets get an explicit visibility in every branch, so reused rows
            // show no leftover state. Grade "0" with relation "1" offers the apply widget, and
            // grade "0" otherwise shows the pending text.
            if("0".equals(info.getGrade())){
                if("1".equals(info.getRelation())){
                    viewHolder.added.setVisibility(View.GONE);
                    viewHolder.apply.setVisibility(View.VISIBLE);
                    // The row's user id rides on the view tag and is read inside onClick, so a
                    // reused row sends its current member's id.
                    viewHolder.apply.setTag(info.getUser_id());
                    viewHolder.apply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String uiser_id = (String) v.getTag();
                            String mode = "agreeAddFriend";
                            // The agreeAddFriend parameters are the logged-in id from Util.userid,
                            // then the target id.
                            String paramsMap[] = {Util.userid,uiser_id};
                            UserThread_01168 b = new UserThread_01168(mode, paramsMap, mHandler);
                            // A new thread is started per tap, so rapid taps start several
                            // requests.
                            Thread thread = new Thread(b.runnable);
                            thread.start();
                        }
                    });
                    viewHolder.add.setVisibility(View.GONE);
                }else{
                    viewHolder.added.setVisibility(View.VISIBLE);
                    viewHolder.added.setText("待同意");
                    viewHolder.apply.setVisibility(View.GONE);
                    viewHolder.add.setVisibility(View.GONE);
                }
            }else if("1".equals(info.getGrade())){//都已经是玖友
                viewHolder.added.setVisibility(View.VISIBLE);
                viewHolder.added.setText("已添加");
                viewHolder.apply.setVisibility(View.GONE);
                viewHolder.add.setVisibility(View.GONE);
            }else{//非玖友
                viewHolder.added.setVisibility(View.GONE);
                viewHolder.apply.setVisibility(View.GONE);
                viewHolder.add.setVisibility(View.VISIBLE);
                viewHolder.add.setTag(info.getUser_id());
                viewHolder.add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String uiser_id = (String) v.getTag();
                        String mode = "addFriend";
                        // The addFriend request adds a constant third value "3" after the two ids.
                        String paramsMap[] = {Util.userid,uiser_id,"3"};
                        UserThread_01168 b = new UserThread_01168(mode, paramsMap, mHandler);
                        Thread thread = new Thread(b.runnable);
                        thread.start();
                    }
                });
            }




            // The header becomes visible only for the lowest index whose first letter matches this
            // row's, case ignored. With letters c, C, d, rows 0 and 2 get headers C and D, and row
            // 1 gets none.
            if (position == getPositionForSection(catalog)) {
                viewHolder.ll_catalog.setVisibility(View.VISIBLE);
                viewHolder.tv_catalog.setText(info.getFirstLetter().toUpperCase());
            }else{
                viewHolder.ll_catalog.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Walks the list from the start and returns the first index whose first letter matches catalog
     * case-insensitively, or -1 if none does. It is called for every bound row, so binding is
     * linear in list length.
     */
    public int getPositionForSection(String catalog) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = objects.get(i).getFirstLetter();
            if (catalog.equalsIgnoreCase(sortStr)) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Caches the row's views, which are looked up once when the row is inflated.
     */
    private class ViewHolder{
        public LinearLayout ll_catalog;
        public TextView tv_catalog;//字母
        public CheckBox checkBox;
        public ImageView headPic;
        public TextView realName;
        public TextView nickName;
        public TextView added;
        public TextView apply;
        public TextView add;

    }

    /**
     * Replaces the list read by the adapter methods without notifying observers, so the caller
     * must trigger a redraw.
     */
    public void setObjects(List<Member_01168> objects) {
        this.objects = objects;
    }
}
