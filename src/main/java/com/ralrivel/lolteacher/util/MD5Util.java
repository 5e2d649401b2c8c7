/*
 * Salted MD5 through SHA1Utils.hex; the salt is appended with no separator.
 */
package com.ralrivel.lolteacher.util;

/**
 * MD5摘要
 */
public class MD5Util {

    /**
     * MD5 (lower-case hex) of the text followed by the salt.
     */
    public static String md5(String text, String salt) {
        return SHA1Utils.hex("MD5", text + salt);
    }
}
