/*
 * Stand-in for Umeng analytics (an error-reporting service that cannot be had here): the members the
 * app calls; a reported error is written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    /**
     * Umeng would upload the error; here nothing leaves the device.
     */
    public static void reportError(Context context, Throwable e) {
        Log.e("MobclickAgent", "reportError", e);
    }
}
