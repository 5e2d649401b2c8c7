/*
 * Adds alias close methods and a request callback to the inherited loading dialog. Every alias
 * ends in the inherited dismiss(), and the Context arguments are ignored.
 */
package com.ralrivel.lolteacher.util;

import android.content.Context;

import org.xutils.common.Callback;

/**
 * 加载对话框：com.example.aeduchoosevideo.weight.LoadingDialog的show/dismiss，
 * 加上各页面使用的关闭方式
 */
public class LoadingDialog extends com.example.aeduchoosevideo.weight.LoadingDialog {

    public static void dismiss(Context context) {
        dismiss();
    }

    public static void dissmiss(Context context) {
        dismiss();
    }

    public static void cancel(Context context) {
        dismiss();
    }

    public static void hide() {
        dismiss();
    }

    public static void hide(Context context) {
        dismiss();
    }

    public static void close() {
        dismiss();
    }

    public static void cancelDialogForLoading() {
        dismiss();
    }

    /**
     * Request callback that closes the loading dialog when the request ends and tells the user
     * when it failed.
     */
    public static abstract class MyCallBack<T> implements Callback.CommonCallback<T> {

        /**
         * Kept for subclasses; none of the methods here use it.
         */
        protected Context context;

        public MyCallBack(Context context) {
            this.context = context;
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Only the toast is shown here; the dialog is closed in onFinished.
            ToastUtil.show("网络请求失败");
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
            // Runs after success, error or cancel, so the dialog opened before the request is
            // closed in every case.
            dismiss();
        }

        /**
         * Whether a failed request is to be sent again; none is here.
         */
        public boolean isRetryApi() {
            return false;
        }
    }
}
