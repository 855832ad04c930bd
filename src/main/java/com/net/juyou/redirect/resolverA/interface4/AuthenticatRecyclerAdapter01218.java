/*
 * Adapts BaseRecyclerAdapter to a list of string maps. It inflates
 * group_certification_member_01218 rows and shows each map's "user_id" value in the row's
 * friendname text view. Header, footer and click handling come from the base class.
 */
package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;

import java.util.Map;

public class AuthenticatRecyclerAdapter01218 extends BaseRecyclerAdapter<Map<String, String>> {

    private Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a view is created, replacing any earlier
        // value.
        mContext = parent.getContext();
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.group_certification_member_01218, parent, false));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder viewHolder, int RealPosition, Map<String, String> data) {
        // The base class returns before onBindView for header and footer rows, so this check only
        // guards the cast. Holders of any other type are left untouched.
        if (viewHolder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) viewHolder;
            myHolder.friendname.setText(data.get("user_id"));
        }
    }

    /**
     * Static nested holder that extends RecyclerView.ViewHolder directly. It caches the row's
     * views once, so binding does not repeat findViewById.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        // 好友头像
        private SelectableRoundedImageView frienduri;

        // 好友昵称
        private TextView friendname;

        // 好友ID
        private TextView friendId;

        // 添加
        private TextView tvTianjia;

        // 接受
        private TextView tvJieshou;

        public MyHolder(View itemView) {
            super(itemView);
            frienduri = (SelectableRoundedImageView) itemView.findViewById(R.id.frienduri);
            friendname = (TextView) itemView.findViewById(R.id.friendname);
            friendId = (TextView) itemView.findViewById(R.id.friend_id);
            tvTianjia = (TextView) itemView.findViewById(R.id.tv_tianjia);
            tvJieshou = (TextView) itemView.findViewById(R.id.tv_jieshou);
        }
    }
}
