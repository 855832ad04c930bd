package com.net.juyou.redirect.resolverA.interface2;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：只能输入数字和一个小数点，小数最多两位，开头不能是小数点
 */
public class CashierInputFilter implements InputFilter {

    /** 小数位数 */
    private static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.subSequence(start, end).toString();
        String destText = dest.toString();
        // 删除
        if (sourceText.length() == 0) {
            return null;
        }
        if (!sourceText.matches("[0-9.]*")) {
            return "";
        }
        String result = destText.substring(0, dstart) + sourceText + destText.substring(dend);
        if (result.startsWith(POINTER)) {
            return "";
        }
        int pointIndex = result.indexOf(POINTER);
        if (pointIndex >= 0) {
            if (result.indexOf(POINTER, pointIndex + 1) >= 0) {
                return "";
            }
            if (result.length() - pointIndex - 1 > POINTER_LENGTH) {
                return "";
            }
        }
        return null;
    }
}
