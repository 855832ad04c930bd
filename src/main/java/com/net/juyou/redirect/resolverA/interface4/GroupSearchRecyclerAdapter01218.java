package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;

/**
 * Search result rows for group chat messages: sender picture, nickname, date and the message text
 * with every occurrence of the keyword coloured. An empty keyword colours nothing.
 */
public class GroupSearchRecyclerAdapter01218 extends BaseRecyclerAdapter<GroupMsg> {
    private Context mContext;
    private String keyword;

    public GroupSearchRecyclerAdapter01218(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.group_search_item_01218, parent, false));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder viewHolder, int RealPosition, GroupMsg data) {
        if (viewHolder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) viewHolder;
            Glide.with(mContext).load(data.getGroupHeadpic()).asBitmap().into(myHolder.user_pic);
            myHolder.user_name.setText(data.getGroupNickname());
            myHolder.send_date.setText(data.getGroupDate());
            String content = data.getGroupContent();
            SpannableString ss = new SpannableString(content);
            if (keyword.length() > 0) {
                int start = content.indexOf(keyword);
                while (start >= 0) {
                    ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorBlue)), start,
                            start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = content.indexOf(keyword, start + keyword.length());
                }
            }
            myHolder.search_content.setText(ss);
        }
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        ImageView user_pic;
        TextView user_name, send_date, search_content;

        public MyHolder(View itemView) {
            super(itemView);
            user_pic = (ImageView) itemView.findViewById(R.id.user_pic);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            send_date = (TextView) itemView.findViewById(R.id.send_date);
            search_content = (TextView) itemView.findViewById(R.id.search_content);
        }
    }
}
