package com.net.juyou.redirect.resolverB.interface4;

import android.content.Context;
import android.util.AttributeSet;

import com.net.juyou.redirect.resolverA.interface4.NoScrollGridView_new_01202;

/**
 * 不滚动的 GridView（群详情里的成员格子），与 NoScrollGridView_new_01202 相同
 */
public class DemoGridView extends NoScrollGridView_new_01202 {

    public DemoGridView(Context context) {
        super(context);
    }

    public DemoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DemoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
