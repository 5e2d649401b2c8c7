/*
 * Formats millisecond times as text in the device's time zone.
 */
package com.ralrivel.lolteacher.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式转换
 */
public class DataConvert {

    public static final String STANDERD_DATE_FORMAT_1 = "yyyy-MM-dd HH:mm";

    /**
     * 毫秒时间按格式转为文本
     */
    public static String stringPointDate(long time, String format) {
        // A new formatter is made on every call, so no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }
}
