/*
 * Shows Member_01168 rows for choosing group members: nickname, avatar, checkbox, first-letter
 * headers and a cover for state "1" members. getView recycles row views through a tag-held
 * ViewHolder and loads avatars with ImageLoader using one shared options object.
 * getPositionForSection finds the first row of each letter group over the objects list, which
 * setObjects can replace.
 */
package com.net.juyou.redirect.resolverB.interface4;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ContactListGroupAdapter extends ArrayAdapter<Member_01168> {
    private Context context;
    /**
     * Read by getCount, getItem and getView in place of ArrayAdapter's stored list.
     */
    private List<Member_01168> objects;
    private DisplayImageOptions options;

    public ContactListGroupAdapter(@NonNull Context context, int resource, @NonNull List<Member_01168> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
        // Avatars are cached in memory and on disk and decoded as RGB_565, two bytes per pixel
        // instead of four.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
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
        ViewHolder viewHolder;
        // First use inflates the row and caches its child views on the tag; recycled views get
        // them back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_contactlist_group_item_01202, null);
            viewHolder.ll_catalog = (LinearLayout) convertView.findViewById(R.id.ll_layout_contactlist_catalog);
            viewHolder.v_cover = convertView.findViewById(R.id.v_layout_contactlist_cover);
            viewHolder.tv_catalog = (TextView) convertView.findViewById(R.id.tv_layout_contactlist_catalog);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.iv_layout_contactlist_item_checkbox);
            viewHolder.headPic = (ImageView) convertView.findViewById(R.id.iv_layout_contactlist_item_headpic);
            viewHolder.realName = (TextView) convertView.findViewById(R.id.tv_layout_contactlist_item_real_name);
            viewHolder.phoneNo = (TextView) convertView.findViewById(R.id.tv_layout_contactlist_item_mobile);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Member_01168 info = objects.get(position);
        if (info != null) {
            viewHolder.realName.setText(info.getNickname());
            // Sets the checkbox from isCheck, but the state check further down assigns it again
            // and that later value is the one shown.
            if (info.isCheck()) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            // A null photo falls back to the default avatar image on the server; a non-null value
            // is passed to ImageLoader as given.
            if (info.getUser_photo() != null) {
                ImageLoader.getInstance().displayImage(info.getUser_photo(), viewHolder.headPic, options);
            } else {
                ImageLoader.getInstance().displayImage(com.net.juyou.classroot.util.Util.url + "/img/imgheadpic/nim_avatar_default.png", viewHolder.headPic, options);
            }

            String catalog = info.getFirstLetter();
            // Header rows are the first case-insensitive match for each letter, so for "c", "C",
            // "d" rows 0 and 2 show headers.
            if (position == getPositionForSection(catalog)) {
                viewHolder.ll_catalog.setVisibility(View.VISIBLE);
                viewHolder.tv_catalog.setText(info.getFirstLetter().toUpperCase());
            } else {
                viewHolder.ll_catalog.setVisibility(View.GONE);
            }
            // State "1" shows the cover and forces the checkbox on whatever isCheck says; any
            // other state hides the cover and uses isCheck.
            if ("1".equals(info.getState())) {
                viewHolder.v_cover.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.v_cover.setVisibility(View.GONE);

                if (info.isCheck()) {
                    viewHolder.checkBox.setChecked(true);
                } else {
                    viewHolder.checkBox.setChecked(false);
                }
            }
        }
        return convertView;
    }

    /**
     * The catalog must be non-null; returns the first index whose letter matches ignoring case, or
     * -1.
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
     * Replaces the list by reference without notifying the view, so a refresh must follow for the
     * change to show.
     */
    public void setObjects(List<Member_01168> objects) {
        this.objects = objects;
    }

    private class ViewHolder {
        LinearLayout ll_catalog;
        TextView tv_catalog;
        ImageView headPic;
        TextView realName;
        TextView phoneNo;
        CheckBox checkBox;
        /**
         * Overlay shown only for state "1" members.
         */
        View v_cover;
    }
}
