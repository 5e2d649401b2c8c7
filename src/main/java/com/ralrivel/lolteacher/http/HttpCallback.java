package com.ralrivel.lolteacher.http;

import com.ralrivel.lolteacher.util.LoadingDialog;

/**
 * 页面请求回调：成功时先告知页面网络已恢复（经LoginAspect检查登录状态），再交给onLoaded；
 * 请求结束时关闭加载框
 */
public abstract class HttpCallback<T> extends org.xutils.common.HttpCallback<T> {

    public HttpCallback(OnHttpConnectExceptionListener listener) {
        super(listener);
    }

    @Override
    public void onSuccess(T o) {
        super.onSuccess(o);
        onLoaded(o);
    }

    protected abstract void onLoaded(T result);

    @Override
    public void onFinished() {
        LoadingDialog.dismiss();
    }
}
