package com.net.juyou.redirect.resolverC.interface3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverC.getset.Bean_wentitype_01196;

import java.util.ArrayList;

/**
 * 问题类型列表：每行一个类型名称
 */
public class Adapter_help_type_01196C extends BaseAdapter {
    private Context mContext;
    private ArrayList<Bean_wentitype_01196> list;

    public Adapter_help_type_01196C(Context context, ArrayList<Bean_wentitype_01196> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Bean_wentitype_01196 getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.help_type_item_01196, null);
        }
        TextView help_type_name = (TextView) convertView.findViewById(R.id.help_type_name);
        help_type_name.setText(list.get(position).getName());
        return convertView;
    }
}
