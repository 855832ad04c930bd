/*
 * Reports RecyclerView item taps and long presses, with the holder, the item and its position.
 */
package com.net.juyou.redirect.resolverC.util;

import android.support.v7.widget.RecyclerView;

public interface IRecyclerAdatperOnClickListener<T> {
    void OnItemClick(RecyclerView.ViewHolder convertView, T t, int position);

    boolean OnItemLongClick(RecyclerView.ViewHolder convertView, T t, int position);

}
