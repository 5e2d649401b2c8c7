/*
 * Forwards to ToastUtil.show, so ToastUtil must be initialised first, and empty text shows
 * nothing.
 */
package com.ralrivel.lolteacher.util;

/**
 * 简单提示
 */
public class Toast {

    public static void makeToast(String text) {
        ToastUtil.show(text);
    }
}
