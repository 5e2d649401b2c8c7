/*
 * Static wrapper over one private SharedPreferences file named "lolteacher". init must run before
 * any getter or setter, because preferences is null until then. Every write is committed
 * synchronously, one key per commit.
 */
package com.ralrivel.lolteacher.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置，应用启动时初始化
 */
public class PreferenceUtil {

    /** 是否允许使用移动网络上传 */
    public static final String ISUSEMOBILENET = "isUseMobileNet";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("lolteacher", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // commit blocks until the write is done, and its boolean result is dropped.
        preferences.edit().putInt(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    /**
     * Missing keys read as false, so ISUSEMOBILENET is off until it is stored.
     */
    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public static void remove(String key) {
        preferences.edit().remove(key).commit();
    }
}
