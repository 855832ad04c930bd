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
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.uiface.a_ActivityLingqian_redpackage_info_01196;
import com.net.juyou.redirect.resolverA.util.TimeUtil;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述   退群后
 */

public class Group_retreat_Adapter_01168 extends BaseAdapter {
    private Context context;
    private List<Member_01168> list;
    private Intent intent;
    private List<String> list1;
    private String s_photo;
    private DisplayImageOptions options;
    private ListView listview;
    /**
     * Reassigned on every getView call, so it refers only to the holder of the last row bound;
     * each row's own holder lives in its view tag.
     */
    private HolderView holderView = null;

    /**
     * The list is kept by reference, and getCount, getItem and getView all read it, so it must be
     * non-null.
     */
    public Group_retreat_Adapter_01168(Context context, List<Member_01168> list) {
        this.context = context;
        this.list = list;
    }

    public Group_retreat_Adapter_01168(a_ActivityLingqian_redpackage_info_01196 context, ArrayList<Bean_01196> list1) {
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
        // Ids are positions, so they shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holderView = new HolderView();
            // Inflated with a null parent, so the layout_ attributes on the item's root are
            // ignored and the ListView supplies default params.
            convertView = LayoutInflater.from(context).inflate(R.layout.group_retreat_item_01168, null);
            holderView.friendname = (TextView) convertView.findViewById(R.id.friendname);
            holderView.time = (TextView) convertView.findViewById(R.id.time);
            holderView.frienduri = (SelectableRoundedImageView) convertView.findViewById(R.id.frienduri);
            holderView.frienditem = (LinearLayout) convertView.findViewById(R.id.frienditem);
            convertView.setTag(holderView);
        } else {
            // A recycled view tagged with anything else is dropped and a fresh row is built as
            // above, so the cast never fails.
            if (convertView.getTag() instanceof HolderView) {
                holderView = (HolderView) convertView.getTag();
            } else {
                holderView = new HolderView();
                convertView = LayoutInflater.from(context).inflate(R.layout.group_retreat_item_01168, null);
                holderView.friendname = (TextView) convertView.findViewById(R.id.friendname);
                holderView.time = (TextView) convertView.findViewById(R.id.time);
                holderView.frienduri = (SelectableRoundedImageView) convertView.findViewById(R.id.frienduri);
                holderView.frienditem = (LinearLayout) convertView.findViewById(R.id.frienditem);
                convertView.setTag(holderView);
            }
        }
        // Nickname and photo must be non-null, since toString and contains are called on them
        // directly.
        holderView.friendname.setText(list.get(position).getNickname().toString());
        if (list.get(position).getPhoto().contains("http://")) {
            ImageLoader.getInstance().displayImage(list.get(position).getPhoto(), holderView.frienduri, options);
        } else {
            ImageLoader.getInstance().displayImage(com.net.juyou.classroot.util.Util.url + "/img/imageUpload/" + list.get(position).getPhoto(), holderView.frienduri, options);
        }
        holderView.time.setText(TimeUtil.getCustomStrYesOrOther(list.get(position).getTime()) + " 退群");
        holderView.frienditem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return convertView;
    }

    class HolderView {
        private TextView friendname;
        private TextView time;
        private SelectableRoundedImageView frienduri;
        private LinearLayout frienditem;
    }

    /**
     * Splits on commas, trimming the remainder after each cut and the last piece but not earlier
     * pieces, so "a, b ,c" gives "a", "b ", "c". Input with no comma, including an empty string,
     * yields a one-element list.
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
