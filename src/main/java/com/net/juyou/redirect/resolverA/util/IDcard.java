package com.net.juyou.redirect.resolverA.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 身份证号校验：长度、数字、出生日期、地区码、18 位号码的校验码
 */
public class IDcard {

    private static final String[] PROVINCE_CODES = {"11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46",
            "50", "51", "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91"};
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String[] CHECK_CODES = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};

    /**
     * @return 号码有效时为 "OK"，否则为错误说明
     */
    public String IDCardValidate(String IDStr) throws ParseException {
        if (IDStr.length() != 15 && IDStr.length() != 18) {
            return "身份证号码长度应该为15位或18位。";
        }
        // 15 位号码补成 17 位本体（出生年份加 19）
        String ai;
        if (IDStr.length() == 18) {
            ai = IDStr.substring(0, 17);
        } else {
            ai = IDStr.substring(0, 6) + "19" + IDStr.substring(6, 15);
        }
        if (!ai.matches("\\d+")) {
            return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
        }

        // 出生日期
        String strYear = ai.substring(6, 10);
        String strMonth = ai.substring(10, 12);
        String strDay = ai.substring(12, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        Date birthday = format.parse(strYear + "-" + strMonth + "-" + strDay);
        Calendar now = Calendar.getInstance();
        int year = Integer.parseInt(strYear);
        if (now.get(Calendar.YEAR) - year > 150 || birthday.after(now.getTime())) {
            return "身份证生日不在有效范围。";
        }

        // 地区码
        boolean areaOk = false;
        for (String code : PROVINCE_CODES) {
            if (code.equals(ai.substring(0, 2))) {
                areaOk = true;
                break;
            }
        }
        if (!areaOk) {
            return "身份证地区编码错误。";
        }

        // 18 位号码的校验码
        if (IDStr.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (ai.charAt(i) - '0') * WEIGHTS[i];
            }
            String checkCode = CHECK_CODES[sum % 11];
            if (!checkCode.equalsIgnoreCase(IDStr.substring(17))) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "OK";
    }
}
