/*
 * Wraps an html fragment in a full page for a WebView.
 */
package com.ralrivel.lolteacher.util;

/**
 * 在WebView中显示的html
 */
public class HtmlUtil {

    /**
     * 把题目或作答的html片段包成页面，字号为txtSize像素，图片按屏宽缩放
     */
    public static String mathjaxformula(String html, int txtSize) {
        // The fragment is inserted as is, without escaping; null gives an empty body. word-wrap
        // keeps long words inside the screen width.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\" />"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\" />"
                + "<style>body{font-size:" + txtSize + "px;word-wrap:break-word}img{max-width:100%;height:auto}</style>"
                + "</head><body>" + (html == null ? "" : html) + "</body></html>";
    }
}
