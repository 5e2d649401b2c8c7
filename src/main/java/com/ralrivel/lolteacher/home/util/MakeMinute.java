/*
 * Formats seconds as minutes and seconds without padding, so 125 gives 2'5'' and 45 gives 45''.
 */
package com.ralrivel.lolteacher.home.util;

public class MakeMinute {
    /**
     * @explain 秒转时分秒
     * @Title: secound2minute
     */
    public static String secound2minute(int allSecond) {

        int minute = allSecond / 60;
        int second = allSecond % 60;
        // Below one minute, only the seconds are shown.
        if (minute > 0) {
            return minute + "'" + second + "''";
        } else {
            return allSecond + "''";
        }

    }
}
