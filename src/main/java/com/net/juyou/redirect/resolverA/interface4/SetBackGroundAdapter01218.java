/*
 * Shows a grid of background pictures in which one item can be marked as selected. Each row loads
 * its picture with Glide, gets a fixed height derived from the screen width, and shows the select
 * image when its position is flagged in the selection array. setSelected rebuilds the flags and
 * then refreshes every row.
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

import com.bumptech.glide.Glide;
import com.net.juyou.R;

import java.util.Map;

public class SetBackGroundAdapter01218 extends BaseRecyclerAdapter<Map<String, String>> {

    private Context mContext;
    /**
     * Read once in the constructor, so a later rotation or width change does not resize the rows.
     */
    private int screenWidth;

    public SetBackGroundAdapter01218(Context context) {
        mContext = context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // The selection is left as it is, so a selection made earlier is kept when the list
        // creates more holders; an unset row reads as not selected.
        return new MyH(LayoutInflater.from(parent.getContext()).inflate(R.layout.to_chat_with_item_01218, parent, false));
    }

    /**
     * Maps positions to selection flags. A position that was never written reads as false.
     */
    private SparseBooleanArray selection = new SparseBooleanArray();

    /**
     * Writes a flag for each position below the current getItemCount: true only at position, and
     * false everywhere else. Passing null clears them all. Flags for positions at or past the
     * count are left unchanged.
     */
    private void setSel(@Nullable Integer position) {
        for (int i = 0; i < getItemCount(); i++) {
            if (position != null && i == position) {
                selection.append(i, true);
            } else {
                selection.append(i, false);
            }
        }
    }
    public void setSelected(int position) {
        setSel(position);
        notifyDataSetChanged();
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder viewHolder, int RealPosition, Map<String, String> data) {

        if (viewHolder instanceof MyH) {
            MyH myH = (MyH) viewHolder;

            Glide.with(mContext).load(data.get("picture_url")).asBitmap().into(myH.background_pic);

            ViewGroup.LayoutParams p = myH.itemView.getLayoutParams();   //取itemView当前的布局参数
            // The division is done in integers before the multiplication. For example, a width of
            // 1080 gives 360 and a height of 540, and a width of 1081 also gives 540.
            p.height = (int) (screenWidth / 3 * 1.5);  //控件的高度
            myH.itemView.setLayoutParams(p);

            // A row is marked only if setSelected flagged its position; every other row hides the
            // select image.
            if (selection.get(RealPosition)) {
                myH.select_pic.setVisibility(View.VISIBLE);
            } else {
                myH.select_pic.setVisibility(View.GONE);
            }
        }
    }

    static class MyH extends RecyclerView.ViewHolder {
        ImageView background_pic, select_pic;

        public MyH(View itemView) {
            super(itemView);
            background_pic = itemView.findViewById(R.id.background_pic);
            select_pic = itemView.findViewById(R.id.select_pic);
        }
    }
}
