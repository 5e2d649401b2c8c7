/*
 * Ignores the response body by default; subclasses override onSuccess to read the text. Errors
 * show a fixed toast, and the loading dialog is dismissed once the request ends, whether it
 * succeeded or not.
 */
package com.ralrivel.lolteacher.http;

import android.content.Context;

import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import org.xutils.common.Callback;

/**
 * 返回文本的请求回调：失败时提示，请求结束关闭加载框
 */
public class StringCallback implements Callback.CommonCallback<String> {

    protected Context context;

    public StringCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtil.show("请求数据失败");
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
        LoadingDialog.dismiss();
    }
}
