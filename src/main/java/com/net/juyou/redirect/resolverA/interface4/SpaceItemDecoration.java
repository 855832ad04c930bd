package com.net.juyou.redirect.resolverA.interface4;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目间距：左右各 leftRight 像素，上下各 topBottom 像素
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int leftRight;
    private int topBottom;

    public SpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = leftRight;
        outRect.right = leftRight;
        outRect.top = topBottom;
        outRect.bottom = topBottom;
    }
}
