package com.net.juyou.redirect.resolverA.openfire.interface4;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 聊天气泡里的文字：setText1 把消息文字（含表情）显示出来，按控件宽度自动换行
 */
public class AutoLineTextView extends TextView {

    public AutoLineTextView(Context context) {
        super(context);
    }

    public AutoLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 显示消息文字，表情转为图片 */
    public void setText1(String text) {
        setText(ExpressionUtil.prase(getContext(), this, text));
    }
}
