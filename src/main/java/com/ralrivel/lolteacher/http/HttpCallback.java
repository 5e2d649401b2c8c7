/*
 * Lets the superclass handle success first, then passes the result to the onLoaded hook.
 * onFinished replaces the superclass version and only dismisses the loading dialog.
 */
package com.ralrivel.lolteacher.http;

import com.ralrivel.lolteacher.util.LoadingDialog;

/**
 * 页面的请求回调：成功时交给onLoaded，页面的无网络面板随请求结果显示或隐藏，请求结束关闭加载对话框
 */
public class HttpCallback<T> extends org.xutils.common.HttpCallback<T> {

    public HttpCallback(OnHttpConnectExceptionListener listener) {
        super(listener);
    }

    @Override
    public void onSuccess(T result) {
        // Kept first so the superclass's success handling runs before subclass code.
        super.onSuccess(result);
        onLoaded(result);
    }

    protected void onLoaded(T result) {
    }

    @Override
    public void onFinished() {
        LoadingDialog.dismiss();
    }
}
