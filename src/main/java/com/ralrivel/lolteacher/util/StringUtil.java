package com.ralrivel.lolteacher.util;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 选项序号转字母: 0 -> A, 1 -> B ...; 负数为空串
     */
    public static String genCharFromIndex(int index) {
        if (index < 0) {
            return "";
        }
        return String.valueOf((char) ('A' + index));
    }

    /**
     * 去掉小数末尾的0和小数点: "5.0" -> "5", "2.50" -> "2.5"
     */
    public static String subZeroAndDot(String s) {
        if (s != null && s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * 给html中相对路径的图片地址加上域名
     */
    public static String addImgDomainStr(String html, String domain) {
        if (TextUtils.isEmpty(html) || TextUtils.isEmpty(domain)) {
            return html;
        }
        return html.replaceAll("(<img[^>]*?src=[\"'])(?!https?://)/?", "$1" + (domain.endsWith("/") ? domain : domain + "/"));
    }
}
