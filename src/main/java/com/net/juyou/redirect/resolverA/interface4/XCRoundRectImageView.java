package com.net.juyou.redirect.resolverA.interface4;

import android.content.Context;
import android.util.AttributeSet;

import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;

/**
 * 圆角矩形图片（与 SelectableRoundedImageView 同样按 4dp 圆角裁剪）
 */
public class XCRoundRectImageView extends SelectableRoundedImageView {

    public XCRoundRectImageView(Context context) {
        super(context);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
