/*
 * Stand-in for the Hyphenate instant-messaging SDK's callback (a sign-in and messaging service that
 * cannot be had here): the members the app calls, nothing more.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
