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
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;

import java.util.List;

/**
 * Grid of a group's pictures and videos by month. The caller puts an empty GroupMsg before each
 * month's messages; that cell shows the month (year-month of the message after it), the others
 * show the picture, or the cover picture of a video.
 */
public class GroupSearchPicADocRecyclerAdapter01218 extends BaseRecyclerAdapter<GroupMsg> {
    private Context mContext;
    private List<GroupMsg> msgs;

    public GroupSearchPicADocRecyclerAdapter01218(List<GroupMsg> msgs) {
        this.msgs = msgs;
        addDatas(msgs);
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.group_pic_a_doc_item_01218, parent, false));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder viewHolder, int RealPosition, GroupMsg data) {
        if (viewHolder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) viewHolder;
            if (data.getGroupDate() == null) {
                // 月份分组头
                myHolder.pic_doc_month.setVisibility(View.VISIBLE);
                myHolder.pic_doc_image.setVisibility(View.GONE);
                myHolder.pic_doc_month.setText(msgs.get(RealPosition + 1).getGroupDate().substring(0, 7));
            } else {
                myHolder.pic_doc_month.setVisibility(View.GONE);
                myHolder.pic_doc_image.setVisibility(View.VISIBLE);
                String pic = "msg_type_video".equals(data.getGrouptype()) ? data.getVideoPicPath() : data.getGroupContent();
                Glide.with(mContext).load(pic).into(myHolder.pic_doc_image);
            }
        }
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView pic_doc_month;
        ImageView pic_doc_image;

        public MyHolder(View itemView) {
            super(itemView);
            pic_doc_month = (TextView) itemView.findViewById(R.id.pic_doc_month);
            pic_doc_image = (ImageView) itemView.findViewById(R.id.pic_doc_image);
        }
    }
}
