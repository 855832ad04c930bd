/*
 * Binds a list of string maps to black_list_item_01218 rows on top of BaseRecyclerAdapter. Each
 * map's "photo" is loaded into the row image with Glide, and its "nickname" is shown as text.
 */
package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.net.juyou.R;

import java.util.Map;

public class BlackListAdapter01218 extends BaseRecyclerAdapter<Map<String, String>> {

    private Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // Saved for onBindView, which needs a Context for Glide and for GlideRoundTransform.
        mContext = parent.getContext();
        return new BlackListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.black_list_item_01218, parent, false));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder viewHolder, int RealPosition, Map<String, String> data) {
        if (viewHolder instanceof BlackListHolder) {
            BlackListHolder blackListHolder = (BlackListHolder) viewHolder;
            // Loads the photo as a bitmap so that GlideRoundTransform, built with the context and
            // 4, is applied before the image is set. Glide completes the load asynchronously,
            // after onBindView returns.
            Glide.with(mContext)
                    .load(data.get("photo"))
                    .asBitmap()
                    .transform(new GlideRoundTransform(mContext, 4))
                    .into(blackListHolder.blackPic);
            blackListHolder.blackUsrname.setText(data.get("nickname"));
        }
    }

    /**
     * Inner class that extends the base Holder; onBindView checks for this type before casting.
     */
    class BlackListHolder extends Holder {

        private ImageView blackPic;

        private TextView blackUsrname;

        public BlackListHolder(View itemView) {
            super(itemView);
            blackPic = (ImageView) itemView.findViewById(R.id.black_pic);
            blackUsrname = (TextView) itemView.findViewById(R.id.black_usrname);
        }
    }
}
