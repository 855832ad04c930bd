/*
 * Shows Member_01168 opinion entries as anonymous rows, each with its time and, when it is
 * non-empty, its explanation text. getView inflates group_opinion_item_01168 for each new row and
 * caches the row's views in a HolderView stored in the tag. A recycled view whose tag is something
 * else is replaced by a freshly inflated row. The caller's list is read directly, so after
 * changing it the caller must call notifyDataSetChanged. subStringList splits comma-separated text
 * into pieces.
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
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 匿名部门意见
 * 
 * 
 */
public class Group_opinion_Adapter_01168 extends BaseAdapter {
    private Context context;

    private List<String> list1;

    /**
     * Shared by every getView call and reassigned at the start of each one, so it only describes
     * the row being bound in the current call.
     */
    private HolderView holderView = null;
    private Intent intent;
    private ListView listview;// 列表视图
    private DisplayImageOptions options;
    private String s_photo;

    private List<Member_01168> list;

    public Group_opinion_Adapter_01168(Context context,

    List<Member_01168> list) {

        this.context = context;

        // Kept by reference; getCount and getView read the caller's current contents.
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
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.group_opinion_item_01168,
                    null);

            holderView.text_name = (TextView) convertView.findViewById(R.id.text_name);
            holderView.text_time = (TextView) convertView.findViewById(R.id.text_time);
            holderView.text_cause = (TextView) convertView.findViewById(R.id.text_cause);
            holderView.text_opinion = (TextView) convertView.findViewById(R.id.text_opinion);
            holderView.text_dispose = (TextView) convertView.findViewById(R.id.text_dispose);
            holderView.text_nodispose = (TextView) convertView.findViewById(R.id.text_nodispose);
            holderView.lin2 = (LinearLayout) convertView.findViewById(R.id.lin2);

            convertView.setTag(holderView);
        } else {// 取得holder
            // A recycled view without a HolderView tag cannot be reused safely by casting its tag,
            // so a new row is inflated in its place.
            if (convertView.getTag() instanceof HolderView) {
                holderView = (HolderView) convertView.getTag();
            } else {
                holderView = new HolderView();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.group_opinion_item_01168, null);

                holderView.text_name = (TextView) convertView.findViewById(R.id.text_name);
                holderView.text_time = (TextView) convertView.findViewById(R.id.text_time);
                holderView.text_cause = (TextView) convertView.findViewById(R.id.text_cause);
                holderView.text_opinion = (TextView) convertView.findViewById(R.id.text_opinion);
                holderView.text_dispose = (TextView) convertView.findViewById(R.id.text_dispose);
                holderView.text_nodispose = (TextView) convertView.findViewById(R.id.text_nodispose);
                holderView.lin2 = (LinearLayout) convertView.findViewById(R.id.lin2);
                convertView.setTag(holderView);
            }
        }
        // 赋值
        holderView.text_name.setText("匿名");
        holderView.text_time.setText(list.get(position).getTime());

        holderView.text_time.setText(list.get(position).getTime());
        // Only an exactly empty explanation hides lin2; text made of spaces still shows it.
        if ("".equals(list.get(position).getExplain())) {
            holderView.lin2.setVisibility(View.GONE);
        } else {
            holderView.lin2.setVisibility(View.VISIBLE);
            holderView.text_opinion.setText(list.get(position).getExplain());
        }

        holderView.text_time.setText(list.get(position).getTime());
        holderView.text_dispose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                
            }
        });
        return convertView;
    }

    /**
     * Splits on each comma. The part before a comma is kept as it is, and the remainder is trimmed
     * before the next split. For example, "a, b ,c" gives "a", "b " and "c", "a," gives "a" and
     * "", and "" gives one empty piece.
     */
    private List<String> subStringList(String str) {
        List<String> pieces = new ArrayList<String>();
        String s = str.toString();
        while (s.indexOf(",") != -1) {
            pieces.add(s.substring(0, s.indexOf(",")));
            s = s.substring(s.indexOf(",") + 1).toString().trim();
        }
        pieces.add(s.toString().trim());
        return pieces;

    }

    // holderview
    class HolderView {
        private TextView text_name;
        private TextView text_time;
        private TextView text_cause;
        private TextView text_opinion;
        private TextView text_dispose;
        private TextView text_nodispose;
        private LinearLayout lin2;
    }

}
