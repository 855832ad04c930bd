/*
 * Shows a list of Member_01168 rows as text items, each opening Complain_commit_01168 when tapped.
 * getView reuses a row only when its tag is a HolderView; otherwise it inflates
 * complain_main_item_01168 afresh. A tap sends the constructor's str1 as complain_id and str2 as
 * target_id, plus the row's own id as cause_id.
 */
package com.net.juyou.redirect.resolverA.interface2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.uiface.Complain_commit_01168;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class Complain_main_Adapter_01168 extends BaseAdapter {

    private Context context;
    private List<Member_01168> list;
    /**
     * Shared across getView calls; each call sets it before use, so it only holds the most
     * recently bound row.
     */
    private HolderView holderView = null;
    private Intent intent;
    private Handler handler;
    private List<String> list1;
    private ListView listview;
    private String str1 = "", str2 = "", s_photo;
    private DisplayImageOptions options;

    public Complain_main_Adapter_01168(Context context, List<Member_01168> list, Handler handler, String str1, String str2) {
        this.context = context;
        // Held by reference; the count and rows follow the caller's list.
        this.list = list;
        this.handler = handler;
        this.str1 = str1;
        this.str2 = str2;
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
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // 保存ViewHolder
            holderView = new HolderView();

            convertView = LayoutInflater.from(context).inflate(R.layout.complain_main_item_01168, null);
            holderView.complaint_content = (TextView) convertView.findViewById(R.id.complaint_content);
            holderView.complaint_item = (RelativeLayout) convertView.findViewById(R.id.complaint_item);
            convertView.setTag(holderView);
        } else if (((convertView.getTag()) instanceof HolderView) == true) {
            // 获取ViewHolder
            holderView = (HolderView) convertView.getTag();
        } else {
            // 保存ViewHolder
            holderView = new HolderView();

            convertView = LayoutInflater.from(context).inflate(R.layout.complain_main_item_01168, null);
            holderView.complaint_content = (TextView) convertView.findViewById(R.id.complaint_content);
            holderView.complaint_item = (RelativeLayout) convertView.findViewById(R.id.complaint_item);
            convertView.setTag(holderView);
        }

        holderView.complaint_content.setText(list.get(position).getName().toString());
        // A new listener is attached on each bind, capturing the final position, so a recycled row
        // opens the current item and not an earlier one.
        holderView.complaint_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.setClass(context, Complain_commit_01168.class);
                intent.putExtra("complain_id", str1);
                intent.putExtra("target_id", str2);
                // Appending "" turns the id into a String extra.
                intent.putExtra("cause_id", list.get(position).getId() + "");
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    class HolderView {
        private RelativeLayout complaint_item;
        private TextView complaint_content;
    }

    /**
     * Splits on commas: text before each comma is kept untrimmed while the remainder is trimmed,
     * so "a ,b" gives "a " and "b"; "a," gives "a" and "", and "" gives a single "".
     */
    private List<String> subStringList(String teamid) {

        List<String> list = new ArrayList<String>();
        while (true) {
            int i = teamid.indexOf(",");
            if (i == -1) {
                list.add(teamid.toString().trim());
                return list;
            } else {
                list.add(teamid.substring(0, i));
                teamid = teamid.substring(i + 1).toString().trim();
            }
        }
    }
}
