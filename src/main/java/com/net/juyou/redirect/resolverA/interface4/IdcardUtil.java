package com.net.juyou.redirect.resolverA.interface4;

/**
 * 实名认证输入检查
 */
public class IdcardUtil {

    /** 姓名是否全为汉字（少数民族姓名中间可有“·”） */
    public static boolean isChinese(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");
    }

    /** 身份证号格式：15 位数字，或 17 位数字加一位数字或 X */
    public static boolean isIdcard(String idcard) {
        return idcard != null && idcard.matches("\\d{15}|\\d{17}[0-9Xx]");
    }
}
