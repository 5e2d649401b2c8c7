/*
 * String helpers for scores, option letters and image paths in html.
 */
package com.ralrivel.lolteacher.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理
 */
public class StringUtil {

    /**
     * 去掉小数末尾的0和小数点，例如 5.0 为 5，87.50 为 87.5
     */
    public static String subZeroAndDot(String s) {
        // The dot check keeps "100" from losing its zeros. indexOf > 0 also leaves a value that
        // starts with "." unchanged.
        if (s != null && s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * 选项序号转为字母，0 为 A，1 为 B
     */
    public static String genCharFromIndex(int index) {
        // Past 25 the result runs beyond Z into other characters.
        return String.valueOf((char) ('A' + index));
    }

    /**
     * 给html中相对路径的图片加上域名，例如 src="files/a.jpg" 为 src="http://域名/files/a.jpg"
     */
    public static String addImgDomainStr(String html, String domain) {
        if (html == null || domain == null) {
            return html;
        }
        Matcher m = Pattern.compile("(<img[^>]*?src=[\"'])(?!https?:|data:|file:)/?([^\"']*)").matcher(html);
        StringBuffer sb = new StringBuffer();
        String prefix = domain.endsWith("/") ? domain : domain + "/";
        while (m.find()) {
            // quoteReplacement stops a $ or \ in the domain or path from being read as a group
            // reference. The optional leading slash is dropped, so "/files/a.jpg" with domain
            // "host" becomes "host/files/a.jpg".
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + prefix + m.group(2)));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
