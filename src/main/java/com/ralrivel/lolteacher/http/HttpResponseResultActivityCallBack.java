/*
 * Passes the activity to the superclass as its connection listener only when it implements
 * OnHttpConnectExceptionListener, and null otherwise. Errors run the superclass handling and then
 * show a fixed toast. onFinished dismisses the dialog belonging to this activity.
 */
package com.ralrivel.lolteacher.http;

import android.app.Activity;

import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import org.xutils.common.HttpCallback;

/**
 * 页面请求回调, 结果为响应文本, 由页面自行解析; 请求结束时关闭页面的加载对话框, 失败时提示。
 */
public class HttpResponseResultActivityCallBack extends HttpCallback<String> {

    protected Activity activity;

    public HttpResponseResultActivityCallBack(Activity activity) {
        super(activity instanceof OnHttpConnectExceptionListener ? (OnHttpConnectExceptionListener) activity : null);
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        super.onError(throwable, b);
        ToastUtil.show("网络请求失败");
    }

    @Override
    public void onFinished() {
        LoadingDialog.dismiss(activity);
    }
}
