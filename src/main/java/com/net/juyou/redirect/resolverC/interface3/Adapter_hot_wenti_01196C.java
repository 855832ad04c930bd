package com.net.juyou.redirect.resolverC.interface3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverC.getset.Bean_hotwenti_01196;

import java.util.ArrayList;

/**
 * 热门问题列表：每行一个问题标题
 */
public class Adapter_hot_wenti_01196C extends BaseAdapter {
    private Context mContext;
    private ArrayList<Bean_hotwenti_01196> list;

    public Adapter_hot_wenti_01196C(Context context, ArrayList<Bean_hotwenti_01196> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Bean_hotwenti_01196 getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_wenti_item_01196, null);
        }
        TextView hot_wenti_title = (TextView) convertView.findViewById(R.id.hot_wenti_title);
        hot_wenti_title.setText(list.get(position).getTitle());
        return convertView;
    }
}
