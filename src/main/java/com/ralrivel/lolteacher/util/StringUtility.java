/*
 * Compares strings without failing on null; a single null is unequal to any string.
 */
package com.ralrivel.lolteacher.util;

/**
 * 字符串比较
 */
public class StringUtility {

    /**
     * 两个字符串相等(都为null也算相等)
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
