package com.net.juyou.redirect.resolverA.util;

/**
 * 按卡号前 6 位（发卡行识别码）认出开户银行
 */
public class Bankcard {

    private static final String[][] BINS = {
            {"622202", "工商银行"}, {"622208", "工商银行"}, {"621226", "工商银行"}, {"622200", "工商银行"},
            {"622848", "农业银行"}, {"622845", "农业银行"}, {"622846", "农业银行"},
            {"621661", "中国银行"}, {"601382", "中国银行"}, {"456351", "中国银行"},
            {"621700", "建设银行"}, {"622700", "建设银行"}, {"436742", "建设银行"},
            {"622260", "交通银行"}, {"622262", "交通银行"},
            {"622588", "招商银行"}, {"621483", "招商银行"}, {"622575", "招商银行"}, {"410062", "招商银行"},
            {"621799", "邮政储蓄银行"}, {"622188", "邮政储蓄银行"}, {"621098", "邮政储蓄银行"},
    };

    /**
     * @return 银行名称；卡号不是 16-19 位数字或认不出银行时为 ""
     */
    public static String getDetailNameOfBank(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        String number = cardNumber.replace(" ", "");
        if (!number.matches("\\d{16,19}")) {
            return "";
        }
        String bin = number.substring(0, 6);
        for (String[] item : BINS) {
            if (item[0].equals(bin)) {
                return item[1];
            }
        }
        return "";
    }
}
