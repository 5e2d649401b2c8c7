/*
 * Hands the whole parsed JSON object and its message to the subclass when status is 0, and shows
 * the message otherwise. The loading dialog is dismissed at the start of both onSuccess and
 * onError rather than in onFinished. An activity that implements OnHttpConnectExceptionListener is
 * told of successes and of connection failures. Subclasses may override the no-argument onError to
 * react to any failure.
 */
package com.ralrivel.lolteacher.http;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.common.HttpCallback.OnHttpConnectExceptionListener;

import java.net.ConnectException;

/**
 * 返回整个json的请求回调：status为0时交给onSuccess(json, message)，否则提示message；
 * 网络连接失败时页面显示无网络布局
 */
public abstract class BaseHttpCallback implements Callback.CommonCallback<String> {

    protected Activity activity;
    protected boolean isRefresh;

    public BaseHttpCallback(Activity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(String result) {
        LoadingDialog.dismiss();
        JSONObject json = JSON.parseObject(result);
        if (json.getIntValue("status") == 0) {
            // The activity is notified only on a success status; a nonzero status does not notify
            // it.
            if (activity instanceof OnHttpConnectExceptionListener) {
                ((OnHttpConnectExceptionListener) activity).onHttpRequestSuccess();
            }
            onSuccess(json, json.getString("message"));
        } else {
            ToastUtil.show(json.getString("message"));
        }
    }

    public abstract void onSuccess(JSONObject json, String message);

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LoadingDialog.dismiss();
        if (ex instanceof ConnectException && activity instanceof OnHttpConnectExceptionListener) {
            ((OnHttpConnectExceptionListener) activity).onHttpConnectException();
        }
        // Runs for every error, connection-related or not, after the activity has been notified.
        onError();
    }

    /**
     * Empty hook for subclasses to react to any request failure.
     */
    public void onError() {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
