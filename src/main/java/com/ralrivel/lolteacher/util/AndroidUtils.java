/*
 * Keeps the application context of whatever context is passed to init, so no activity is held;
 * getContext returns null before init.
 */
package com.ralrivel.lolteacher.util;

import android.content.Context;

/**
 * 持有应用上下文
 */
public class AndroidUtils {

    private static Context context;

    public static void init(Context context) {
        AndroidUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
