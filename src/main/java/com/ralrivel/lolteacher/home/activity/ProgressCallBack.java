/*
 * Base for xUtils progress callbacks that ignores the waiting, start, progress and cancel events.
 * onError records the failure and, for a ConnectException, tells the context if it implements
 * OnHttpConnectExceptionListener. onFinished always closes the loading dialog and reports success
 * to that same listener only if no error was seen.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.Context;

import com.ralrivel.lolteacher.util.LoadingDialog;

import java.net.ConnectException;

import org.xutils.common.Callback;
import org.xutils.common.HttpCallback;

/**
 * 带加载框的请求回调：结束时关闭加载框；连不上服务器时页面显示无网络提示，之后请求成功再恢复
 */
abstract class ProgressCallBack<T> implements Callback.ProgressCallback<T> {
    private final Context context;
    /**
     * Set on error and never reset, so one instance serves one request.
     */
    private boolean failed;

    ProgressCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        failed = true;
        if (ex instanceof ConnectException && context instanceof HttpCallback.OnHttpConnectExceptionListener) {
            ((HttpCallback.OnHttpConnectExceptionListener) context).onHttpConnectException();
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
        LoadingDialog.dismiss();
        // A cancellation leaves failed false, so a cancelled request is also reported as a
        // success.
        if (!failed && context instanceof HttpCallback.OnHttpConnectExceptionListener) {
            ((HttpCallback.OnHttpConnectExceptionListener) context).onHttpRequestSuccess();
        }
    }
}
