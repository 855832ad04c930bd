/*
 * Fills rows of redpackage_item_01196 with received red packet records: a state, an amount
 * prefixed by ￥ and an apply time. A recycled row is reused only when its tag is a HolderView;
 * otherwise a new one is inflated and its views are cached in a fresh holder. The out_time view is
 * filled and then hidden, and its text is emptied when the record's out_time is "0".
 */
package com.net.juyou.redirect.resolverC.interface2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述   红包
 */

public class Red_Receivelist_Adapter_01196 extends BaseAdapter {
    private Context context;
    private ArrayList<Bean_01196> list;
    private Intent intent;
    private List<String> list1;
    private String s_photo;
    private DisplayImageOptions options;
    private ListView listview;
    /**
     * Overwritten by each getView call; per-row holders live in the view tags.
     */
    private HolderView holderView = null;

    /**
     * The list is kept by reference and read by getCount, getItem and getView, so it must be
     * non-null.
     */
    public Red_Receivelist_Adapter_01196(Context context, ArrayList<Bean_01196> list) {
        this.context = context;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.redpackage_item_01196, null);
            holderView.state = (TextView) convertView.findViewById(R.id.state);
            holderView.money = (TextView) convertView.findViewById(R.id.money);
            holderView.apply_time = (TextView) convertView.findViewById(R.id.apply_time);
            holderView.out_time = (TextView) convertView.findViewById(R.id.out_time);
            holderView.lin_item = (LinearLayout) convertView.findViewById(R.id.lin_item);
            convertView.setTag(holderView);
        } else {
            // Views tagged with anything other than a HolderView are replaced by a newly inflated
            // row.
            if (convertView.getTag() instanceof HolderView) {
                holderView = (HolderView) convertView.getTag();
            } else {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.redpackage_item_01196, null);
            holderView.state = (TextView) convertView.findViewById(R.id.state);
            holderView.money = (TextView) convertView.findViewById(R.id.money);
            holderView.apply_time = (TextView) convertView.findViewById(R.id.apply_time);
            holderView.out_time = (TextView) convertView.findViewById(R.id.out_time);
            holderView.lin_item = (LinearLayout) convertView.findViewById(R.id.lin_item);
            convertView.setTag(holderView);
        }
        }
        // state, money, apply_time and out_time must be non-null, as toString is called on each.
        holderView.state.setText(list.get(position).getState().toString());
        // For example, a money value of 5.00 is shown as ￥5.00.
        holderView.money.setText("￥"+list.get(position).getMoney().toString());
        holderView.apply_time.setText(list.get(position).getApply_time().toString());
        holderView.out_time.setText(list.get(position).getOut_time().toString());
        // Hidden for every row regardless of the value set just above, so out_time never shows in
        // this list.
        holderView.out_time.setVisibility(View.GONE);
        if ("0".equals(list.get(position).getOut_time().toString())){
            holderView.out_time.setText("");
        } else if ("1".equals(list.get(position).getOut_time().toString())){

        } else if("2".equals(list.get(position).getOut_time().toString())){

        }

        return convertView;
    }

    class HolderView {
        private TextView state;
        private TextView money;
        private TextView apply_time;
        private TextView out_time;
        private TextView text_name;
        private TextView text_money;
        private TextView text_time;
        private LinearLayout lin_item;

    }

    /**
     * Splits oldStr on commas, trimming everything after each comma but not the piece before it,
     * so "1, 2 ,3" gives "1", "2 ", "3". A string with no comma gives one trimmed element.
     */
    private List<String> subStringList(String oldStr) {
        List<String> listStr = new ArrayList<String>();
        String str = "";
        String str1 = oldStr;
        while (true) {
            int num = str1.indexOf(",");
            if (num == -1) {//不存在,
                listStr.add(str1.toString().trim());
                break;
            }
            str = str1.substring(0, num);
            listStr.add(str);
            str1 = str1.substring(num + 1).toString().trim();
        }
        return listStr;
    }
}
