/*
 * Shows group members as contact-style rows with an avatar, a nickname and a letter header that
 * appears only on the first row of each first letter. It extends ArrayAdapter but overrides count,
 * item and view lookups to read its own objects list, which setObjects can replace. For each row,
 * getView hides rel_zong when the member's user_id is empty. Otherwise it loads the avatar through
 * ImageLoader with the shared caching options and asks getPositionForSection whether this row
 * starts its letter group. Headers group rows as expected only when the list is ordered by first
 * letter.
 */
package com.net.juyou.redirect.resolverC.interface2;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Group_subrogate_Adapter extends ArrayAdapter<Member_01168> {
    private Context context;
    /**
     * Held separately from the superclass's copy; the overrides below read only this field.
     */
    private List<Member_01168> objects;
    private DisplayImageOptions options;

    public Group_subrogate_Adapter(@NonNull Context context, int resource, @NonNull List<Member_01168> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
        // Caches decoded avatars in memory and on disk; RGB_565 uses two bytes per pixel instead
        // of four and has no alpha channel.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build(); //设置图片的解码类型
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
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.group_subrogate_item, null);
            viewHolder.rel_zong= (RelativeLayout) convertView.findViewById(R.id.rel_zong);
            viewHolder.ll_catalog = (LinearLayout) convertView.findViewById(R.id.ll_layout_contactlist_catalog);
            viewHolder.v_cover = convertView.findViewById(R.id.v_layout_contactlist_cover);
            viewHolder.tv_catalog = (TextView) convertView.findViewById(R.id.tv_layout_contactlist_catalog);
            viewHolder.headPic=(SelectableRoundedImageView)convertView.findViewById(R.id.iv_layout_contactlist_item_headpic);
            viewHolder.realName = (TextView) convertView.findViewById(R.id.tv_layout_contactlist_item_real_name);
            viewHolder.phoneNo = (TextView) convertView.findViewById(R.id.tv_layout_contactlist_item_mobile);
            convertView.setTag(viewHolder);
        } else {
            // Assumes every recycled view was built here, so its tag is always a ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Member_01168 info = objects.get(position);
        if (info != null) {
            // The row itself is still returned, with only rel_zong set to GONE; a null user_id
            // does not equal "" and shows the row.
            if("".equals(info.getUser_id())){
                viewHolder.rel_zong.setVisibility(View.GONE);
            }else{
                viewHolder.rel_zong.setVisibility(View.VISIBLE);
                viewHolder.realName.setText(info.getNickname());
                if (info.getPhoto()!=null){
                    if (info.getPhoto().contains("http://")){
                        ImageLoader.getInstance().displayImage(info.getPhoto(), viewHolder.headPic, options);
                    }else {
                        ImageLoader.getInstance().displayImage(Util.url + "/img/imgheadpic/" + info.getPhoto(), viewHolder.headPic, options);
                    } }else{
                    ImageLoader.getInstance().displayImage(Util.url + "/img/imgheadpic/nim_avatar_default.png", viewHolder.headPic, options);
                }
                String catalog = info.getFirstLetter();
                // Shows the header only at the first index with the same letter, ignoring case:
                // for letters a, A, b, rows 0 and 2 show A and B while row 1 hides it.
                if (position == getPositionForSection(catalog)) {
                    viewHolder.ll_catalog.setVisibility(View.VISIBLE);
                    viewHolder.tv_catalog.setText(info.getFirstLetter().toUpperCase());
                } else {
                    viewHolder.ll_catalog.setVisibility(View.GONE);
                }
                viewHolder.v_cover.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Scans from the start, so each call costs up to getCount comparisons. It returns -1 when no
     * letter matches, which never equals a row position. catalog must be non-null.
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

    private class ViewHolder {
        LinearLayout ll_catalog;
        View v_cover;
        TextView tv_catalog;
        SelectableRoundedImageView headPic;
        TextView realName;
        TextView phoneNo;
        RelativeLayout rel_zong;
    }

    /**
     * Replaces only this adapter's own list; callers still need notifyDataSetChanged for the view
     * to redraw.
     */
    public void setObjects(List<Member_01168> objects) {
        this.objects = objects;
    }

}
