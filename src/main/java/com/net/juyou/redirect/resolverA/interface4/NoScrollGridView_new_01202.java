package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView：按全部内容的高度测量，放在列表或 ScrollView 里时所有格子都显示出来
 */
public class NoScrollGridView_new_01202 extends GridView {

    public NoScrollGridView_new_01202(Context context) {
        super(context);
    }

    public NoScrollGridView_new_01202(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView_new_01202(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
