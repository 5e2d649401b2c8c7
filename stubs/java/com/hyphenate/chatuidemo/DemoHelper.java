/*
 * Stand-in for the Hyphenate chat demo's DemoHelper (instant messaging is a sign-in and messaging
 * service that cannot be had here): init does nothing and logout reports success to its callback.
 */
package com.hyphenate.chatuidemo;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class DemoHelper {

    private static final DemoHelper instance = new DemoHelper();

    public static DemoHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    /**
     * Never calls onError, unlike the demo's helper, which first signs out of the Hyphenate
     * client.
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
