package com.net.juyou.redirect.resolverA.openfire.interface4;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析：文字里的表情编号（f000-f107）换成同名 drawable 的图片，
 * 图片高度与 TextView 的字号一致；没有同名图片的编号按文字原样显示。
 */
public class ExpressionUtil {

    private static final Pattern EXPRESSION = Pattern.compile("f0[0-9]{2}|f10[0-7]");

    public static SpannableStringBuilder prase(Context context, TextView textView, String content) {
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        Matcher matcher = EXPRESSION.matcher(content);
        int size = (int) textView.getTextSize();
        while (matcher.find()) {
            String key = matcher.group();
            int resId = context.getResources().getIdentifier(key, "drawable", context.getPackageName());
            if (resId == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, size, size);
            sb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
