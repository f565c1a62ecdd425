/*
 * Builds strings of decimal digits from a shared SecureRandom, one nextInt(10) per character.
 */
package com.garvotor.epassbase.util;

import java.security.SecureRandom;

/**
 * 随机数工具
 */
public class RandomUtil {

    private static final SecureRandom random = new SecureRandom();

    //生成指定长度的数字字符串
    public static String getNumRandomString(int length) {
        // Length 0 gives an empty string; a negative length makes the StringBuilder constructor
        // throw.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
