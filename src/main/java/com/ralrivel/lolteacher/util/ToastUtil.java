/*
 * Shows short toasts with the application context saved by init, so init must run before show.
 * Empty text is skipped. The other methods are aliases of show, and their Context argument is
 * ignored.
 */
package com.ralrivel.lolteacher.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 全局提示，应用启动时初始化
 */
public class ToastUtil {

    private static Context context;

    public static void init(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    public static void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShortToast(String text) {
        show(text);
    }

    public static void showFailToast(String text) {
        show(text);
    }

    public static void showFailToast(Context context, String text) {
        show(text);
    }
}
