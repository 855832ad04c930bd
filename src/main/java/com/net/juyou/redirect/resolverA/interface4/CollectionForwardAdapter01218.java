/*
 * Shows Session rows in a news-item layout: an image grid built from the comma-separated headpic
 * field, the session name and its content. The unread badge and time views of that layout are
 * hidden on every bind. Picasso loads each grid image through one image adapter shared by all
 * rows.
 */
package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverC.interface2.NineGridImageViewAdapter;
import com.net.juyou.redirect.resolverC.interface3.NineGridImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CollectionForwardAdapter01218 extends BaseRecyclerAdapter<Session> {
    private Context mContext;

    /**
     * Shared by every row; shows a loading drawable while a URL loads and a fallback picture when
     * it fails.
     */
    NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String s) {
            Picasso.with(context).load(s).placeholder(R.drawable.loading).error(R.drawable.a_no_photo_01165).into(imageView);
        }

        @Override
        public ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_news_item_01160, parent, false));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder viewHolder, int RealPosition, final Session data) {
        if (viewHolder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) viewHolder;
            // Each comma-separated part becomes one grid image, so "a,b,c" gives three.
            String[] photos = data.getHeadpic().split(",");
            List<String> photo_list = new ArrayList<>();
            for (int i = 0; i < photos.length; i++) {
                photo_list.add(photos[i]);
            }
            // Adapter and image data are set on every bind, because holders are reused for other
            // rows.
            myHolder.userHead.setAdapter(mAdapter);
            myHolder.userHead.setImagesData(photo_list);
            myHolder.userName.setText(data.getName());
            myHolder.content.setText(data.getContent());
            // Hidden on each bind, so a reused holder never shows these two views.
            myHolder.tv_noread.setVisibility(View.GONE);
            myHolder.tv_time.setVisibility(View.GONE);

        }
    }

    /**
     * Looks up the row views once per inflated layout, so binding only sets values.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        private NineGridImageView userHead;
        private TextView userName, tv_noread, tv_time, content;


        public MyHolder(View itemView) {
            super(itemView);
            userHead = (NineGridImageView) itemView.findViewById(R.id.user_head);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            content = (TextView) itemView.findViewById(R.id.content);
            tv_noread = (TextView) itemView.findViewById(R.id.tv_noread);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
