/*
 * Shows ContactInfo rows with a name, first phone number, a checkbox and a header on the first row
 * of each first-letter group. getView recycles row views through a tag-held ViewHolder, and
 * getPositionForSection decides where headers go. The adapter reads its own objects field, which
 * setObjects can replace.
 */
package com.net.juyou.redirect.resolverB.interface4;

import android.content.Context;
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
import com.net.juyou.redirect.resolverB.getset.ContactInfo;

import java.util.List;

public class ContactListAdapter extends ArrayAdapter<ContactInfo> {
    private Context context;
    /**
     * getCount, getItem and getView all read this list rather than ArrayAdapter's stored copy, so
     * the list swapped in by setObjects is what gets shown.
     */
    private List<ContactInfo> objects;

    public ContactListAdapter(@NonNull Context context, int resource, @NonNull List<ContactInfo> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Nullable
    @Override
    public ContactInfo getItem(int position) {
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
        // A new row view is inflated and its child views cached in a ViewHolder on the tag;
        // recycled views reuse that holder and skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_contactlist_item_01202, null);
            viewHolder.ll_catalog = (LinearLayout) convertView.findViewById(R.id.ll_layout_contactlist_catalog);
            viewHolder.tv_catalog = (TextView) convertView.findViewById(R.id.tv_layout_contactlist_catalog);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.iv_layout_contactlist_item_checkbox);
            viewHolder.headPic = (ImageView) convertView.findViewById(R.id.iv_layout_contactlist_item_headpic);
            viewHolder.realName = (TextView) convertView.findViewById(R.id.tv_layout_contactlist_item_real_name);
            viewHolder.phoneNo = (TextView) convertView.findViewById(R.id.tv_layout_contactlist_item_mobile);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ContactInfo info = objects.get(position);
        if (info != null) {
            viewHolder.realName.setText(info.getName());
            // The mobile array needs at least one element, and only the first number is shown.
            viewHolder.phoneNo.setText(info.getMobile()[0]);
            // Both branches set the checkbox because a recycled row keeps the previous contact's
            // state.
            if (info.isCheck()) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            String catalog = info.getFirstLetter();
            // Example: with letters "a", "A", "b" the header rows are 0 and 2, since matching
            // ignores case; the header text is upper-cased.
            if (position == getPositionForSection(catalog)) {
                viewHolder.ll_catalog.setVisibility(View.VISIBLE);
                viewHolder.tv_catalog.setText(info.getFirstLetter().toUpperCase());
            } else {
                viewHolder.ll_catalog.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public int getPositionForSection(String catalog) {
        // The catalog must be non-null, and the scan stops at the first case-insensitive match,
        // returning -1 if none.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = objects.get(i).getFirstLetter();
            if (catalog.equalsIgnoreCase(sortStr)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Swaps the displayed list without calling notifyDataSetChanged, so the view changes only
     * after a later refresh.
     */
    public void setObjects(List<ContactInfo> objects) {
        this.objects = objects;
    }

    private class ViewHolder {
        LinearLayout ll_catalog;
        TextView tv_catalog;
        ImageView headPic;
        TextView realName;
        TextView phoneNo;
        CheckBox checkBox;
    }
}
