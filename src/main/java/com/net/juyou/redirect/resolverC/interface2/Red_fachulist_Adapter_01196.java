/*
 * Fills rows of redpackage_item_01196 with sent red packet records, using the same item layout and
 * holder scheme as the received list. Each row shows a state, an amount prefixed by ￥, an apply
 * time and, in the out_time view, a count line built from all_price and al_num. A recycled row is
 * reused only when its tag is a HolderView; otherwise a new row is inflated and its child views
 * are cached in a fresh holder.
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
 * 类描述   发出的红包列表
 */

public class Red_fachulist_Adapter_01196 extends BaseAdapter {
    private Context context;
    private ArrayList<Bean_01196> list;
    private Intent intent;
    private List<String> list1;
    private String s_photo;
    private DisplayImageOptions options;
    private ListView listview;
    /**
     * Reassigned on every getView call, so it tracks only the last row bound.
     */
    private HolderView holderView = null;

    public Red_fachulist_Adapter_01196(Context context, ArrayList<Bean_01196> list) {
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
            // Any other tag means the view was not built here, so a new row is built instead of
            // casting.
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
        // state, money, apply_time and al_num must be non-null, because toString is called on
        // them.
        holderView.state.setText(list.get(position).getState().toString());
        holderView.money.setText("￥"+list.get(position).getMoney().toString());
        holderView.apply_time.setText(list.get(position).getApply_time().toString());
        // Builds 已领完, then all_price, a slash, al_num and 个, so values 3 and 5 give 已领完3/5个.
        // all_price is joined by string concatenation, so a null prints as null rather than
        // throwing.
        holderView.out_time.setText("已领完"+list.get(position).getAll_price()+"/"+list.get(position).getAl_num().toString()+"个");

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
     * Splits on commas as in the other adapters: "x, y" gives "x" and "y", and input without a
     * comma gives one trimmed element.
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
