// Stand-in for the Boxing picker UI's com.bilibili.boxing_impl.view.SpacesItemDecoration (not served
// by a registry): puts the given space in pixels around every item of a RecyclerView.
package com.bilibili.boxing_impl.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
