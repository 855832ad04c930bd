/*
 * Lists Session rows, each with a radio button, its content text and an image grid built from the
 * comma-separated headpic field. A SparseBooleanArray keyed by the row position that onBindView
 * receives holds which rows are checked. onCreateView seeds it to all false, setSelected changes
 * it, and binding copies it into each radio button. A row click reports the position, the Session
 * id and the button's current state to the listener. Changing that state is left to whoever calls
 * setSelected.
 */
package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverC.interface2.NineGridImageViewAdapter;
import com.net.juyou.redirect.resolverC.interface3.NineGridImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CacheSettingRecyclerAdapter01218 extends BaseRecyclerAdapter<Session> {
    /**
     * Checked state per row position; a position never written reads as false.
     */
    private SparseBooleanArray selected = new SparseBooleanArray();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    /**
     * One image adapter shared by every row's grid; Picasso shows a loading drawable until the URL
     * loads and a fallback picture if loading fails.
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
        // 初始化，用于存放需要的点击项 (only once: a row recreated after a change keeps the choices)
        if (selected.size() == 0) {
            // With no items yet the loop adds nothing, so the array stays empty and the seeding is
            // tried again when the next holder is created.
            setSelected(null, false);
        }
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.cache_setting_item_01218, parent, false));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder viewHolder, int RealPosition, Session data) {
        if (viewHolder instanceof MyHolder) {
            final MyHolder myHolder = (MyHolder) viewHolder;
            // 加载选中状态
            myHolder.radioButton.setChecked(selected.get(RealPosition));
            // 其它内容
            myHolder.content.setText(data.getContent());
            // A headpic of "a.jpg,b.jpg" gives two grid images.
            String[] photos = data.getHeadpic().split(",");
            List<String> photo_list = new ArrayList<>();
            for (int i = 0; i < photos.length; i++) {
                photo_list.add(photos[i]);
            }
            myHolder.nineGridImageView.setAdapter(mAdapter);
            myHolder.nineGridImageView.setImagesData(photo_list);


            // item的点击事件
            if (onItemClickListener != null) {
                // Rows bound before setOnItemClickListener is called get no click handler; the
                // state passed on is the button's as it stands, and the adapter itself never
                // toggles it.
                myHolder.itemView.setOnClickListener(v -> onItemClickListener.onClick(RealPosition, data.getId(), myHolder.radioButton.isChecked()));
            }
        }
    }

    /**
     * 设置被选中
     *
     * @param position null为全部修改
     * @param isSel    状态
     */
    public void setSelected(@Nullable Integer position, boolean isSel) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            if (position != null) {
                if (i == position) {
                    // SparseBooleanArray.append acts like put when the key already exists or is
                    // lower than the last one, so repeated calls overwrite rather than duplicate.
                    selected.append(i, isSel);
                    // Only this single-row branch refreshes the view; the all-rows branch below
                    // changes the data without notifying.
                    notifyItemChanged(position);
                }
            } else {
                selected.append(i, isSel);
            }
        }
    }

    /**
     * Returns the live array, so callers read and can change the same state the rows are bound
     * from.
     */
    public SparseBooleanArray getSparse() {
        return selected;
    }

    /**
     * item点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position, int id, boolean isChecked);
    }


    static class MyHolder extends RecyclerView.ViewHolder {
        private RadioButton radioButton;
        private NineGridImageView nineGridImageView;
        private TextView title, content;

        public MyHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.radioButton);
            nineGridImageView = (NineGridImageView) itemView.findViewById(R.id.nineGridImageView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);

        }
    }


}
