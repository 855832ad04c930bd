package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的 GridView（发动态时的图片格子），与 NoScrollGridView_new_01202 相同
 */
public class MyGridview extends NoScrollGridView_new_01202 {

    public MyGridview(Context context) {
        super(context);
    }

    public MyGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
