package com.net.juyou.redirect.resolverA.pinyin;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音：每个一级汉字（GB2312 16-55 区，按拼音排序）取拼音首字母，
 * 其余字符（字母、数字、符号、二级汉字）原样保留。结果为小写。
 * 例如 "李四" 得到 "ls"，"Tom" 得到 "tom"。
 */
public class Cn2Spell {

    /** 各首字母在 GB2312 一级汉字中的起始区位码，最后一项是一级汉字的结束 */
    private static final int[] LETTER_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p',
            'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * 取字符串的拼音（汉字取首字母）
     */
    public static String getPinYin(String chinese) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            char ch = chinese.charAt(i);
            char letter = firstLetter(ch);
            sb.append(letter == 0 ? Character.toLowerCase(ch) : letter);
        }
        return sb.toString();
    }

    /**
     * 一级汉字的拼音首字母，不是一级汉字时返回 0
     */
    private static char firstLetter(char ch) {
        if (ch < 0x80) {
            return 0;
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(ch).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        if (bytes.length != 2) {
            return 0;
        }
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= LETTER_START[i] && code < LETTER_START[i + 1]) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}
