package com.net.juyou.redirect.resolverB.interface2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动条（已选成员头像一栏）：宽度随内容变化，最多占满父布局给的宽度，超出后可左右滚动
 */
public class WidthVariableScrollView extends HorizontalScrollView {

    public WidthVariableScrollView(Context context) {
        super(context);
    }

    public WidthVariableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidthVariableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
