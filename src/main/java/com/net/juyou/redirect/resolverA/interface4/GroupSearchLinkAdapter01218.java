/*
 * Binds GroupMsg items into rows with a round avatar, a sender name, a date and a text field.
 * Glide loads the avatar URL as a bitmap into the RoundImageView. The field named search_link is
 * filled from getGroupNickname.
 */
package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.net.juyou.R;
import com.net.juyou.classroot.interface4.RoundImageView;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;

public class GroupSearchLinkAdapter01218 extends BaseRecyclerAdapter<GroupMsg> {
    private Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.group_search_link_item_01218, parent, false));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder viewHolder, int RealPosition, final GroupMsg data) {
        if (viewHolder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) viewHolder;
            // Glide uses the context saved in onCreateView, which RecyclerView always runs before
            // the first bind.
            Glide.with(mContext).load(data.getGroupHeadpic()).asBitmap().into(myHolder.user_pic);
            myHolder.user_name.setText(data.getGroupfrom());
            myHolder.send_date.setText(data.getGroupDate());
            myHolder.search_link.setText(data.getGroupNickname());

        }
    }

    /**
     * Views are looked up once per inflated row, so binding only sets values.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        RoundImageView user_pic;
        TextView user_name, send_date, search_link;

        public MyHolder(View itemView) {
            super(itemView);
            user_pic = (RoundImageView) itemView.findViewById(R.id.user_pic);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            send_date = (TextView) itemView.findViewById(R.id.send_date);
            search_link = (TextView) itemView.findViewById(R.id.search_link);
        }
    }
}
