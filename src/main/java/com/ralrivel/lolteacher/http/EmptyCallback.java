/*
 * Ignores the response content except its message, which is shown whatever the status. Errors show
 * a fixed toast, and onFinished dismisses the loading dialog after both success and failure.
 */
package com.ralrivel.lolteacher.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import org.xutils.common.Callback;

/**
 * 不读返回数据的请求回调：提示返回的message；请求结束关闭加载框
 */
public class EmptyCallback implements Callback.CommonCallback<String> {

    protected Context context;

    public EmptyCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json = JSON.parseObject(result);
        // Shown for any status, success included.
        ToastUtil.show(json.getString("message"));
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
