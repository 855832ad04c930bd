package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverC.getset.CollectionInfo;
import com.net.juyou.redirect.resolverC.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的收藏列表：来源用户头像、昵称、收藏时间和内容。文字显示文本，语音显示时长，图片显示图片，
 * 小视频显示封面。长按某行时把该行位置交给 setOnLongItemClickListener 设的监听
 */
public class MyCollectionAdapter01218 extends BaseRecyclerAdapter<CollectionInfo> {
    private static final int TYPE_VOICE = 1;
    private static final int TYPE_PIC = 2;
    private static final int TYPE_VIDEO = 3;

    private Context mContext;
    private OnLongItemClickListener onLongItemClickListener;

    public interface OnLongItemClickListener {
        void onLongItemClick(int position);
    }

    public void setOnLongItemClickListener(OnLongItemClickListener onLongItemClickListener) {
        this.onLongItemClickListener = onLongItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.my_collection_item_01218, parent, false));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder viewHolder, final int RealPosition, CollectionInfo data) {
        if (viewHolder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) viewHolder;
            myHolder.collection_nick_name.setText(data.getBe_from_user_name());
            myHolder.collection_time.setText(TimeUtil.getCustomStrYesOrOtherWithDate(data.getCollection_time()));
            ImageLoader.getInstance().displayImage(data.getBe_from_user_photo(), myHolder.collection_head_pic);
            String content = data.getContent();
            switch (data.getCollection_type()) {
                case TYPE_PIC:
                    myHolder.collection_text.setVisibility(View.GONE);
                    myHolder.collection_pic.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(content, myHolder.collection_pic);
                    break;
                case TYPE_VIDEO:
                    myHolder.collection_text.setVisibility(View.GONE);
                    myHolder.collection_pic.setVisibility(View.VISIBLE);
                    if (!content.startsWith("http://") && !content.startsWith("https://")) {
                        content = Util.url + "/" + content + ".png";
                    }
                    ImageLoader.getInstance().displayImage(content, myHolder.collection_pic);
                    break;
                case TYPE_VOICE:
                    // 语音内容以冒号分隔，最后一段是时长
                    String[] parts = content.split(":");
                    myHolder.collection_pic.setVisibility(View.GONE);
                    myHolder.collection_text.setVisibility(View.VISIBLE);
                    myHolder.collection_text.setText(parts[parts.length - 1]);
                    break;
                default:
                    myHolder.collection_pic.setVisibility(View.GONE);
                    myHolder.collection_text.setVisibility(View.VISIBLE);
                    myHolder.collection_text.setText(content);
                    break;
            }
            if (onLongItemClickListener != null) {
                myHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onLongItemClickListener.onLongItemClick(RealPosition);
                        return true;
                    }
                });
            }
        }
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        ImageView collection_head_pic, collection_pic;
        TextView collection_nick_name, collection_time, collection_text;

        public MyHolder(View itemView) {
            super(itemView);
            collection_head_pic = (ImageView) itemView.findViewById(R.id.collection_head_pic);
            collection_nick_name = (TextView) itemView.findViewById(R.id.collection_nick_name);
            collection_time = (TextView) itemView.findViewById(R.id.collection_time);
            collection_text = (TextView) itemView.findViewById(R.id.collection_text);
            collection_pic = (ImageView) itemView.findViewById(R.id.collection_pic);
        }
    }
}
