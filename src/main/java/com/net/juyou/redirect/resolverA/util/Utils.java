package com.net.juyou.redirect.resolverA.util;

import com.net.juyou.redirect.resolverA.pinyin.Cn2Spell;

public class Utils {

    /**
     * 名字的首字母（大写），汉字取拼音首字母，不是字母时为 '#'
     */
    public static char getHeadChar(String name) {
        if (name == null || name.length() == 0) {
            return '#';
        }
        char c = Character.toUpperCase(Cn2Spell.getPinYin(name.substring(0, 1)).charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return c;
        }
        return '#';
    }
}
