package com.net.juyou.redirect.resolverB.interface4;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 密码格子后面的隐藏输入框
 */
public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
