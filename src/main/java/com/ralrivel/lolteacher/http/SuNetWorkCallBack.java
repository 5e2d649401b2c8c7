/*
 * Checks status on the parsed JSON. On 0 it tells a listening activity the request succeeded, then
 * passes the data object to onSuccess; other statuses only show the message. A ConnectException
 * goes to the activity's no-network handler when the activity implements
 * OnHttpConnectExceptionListener, and every other error shows a fixed toast instead. The loading
 * dialog is dismissed when the request ends.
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
 * 请求回调：status为0时把data交给onSuccess，否则提示message；请求结束关闭加载框
 */
public class SuNetWorkCallBack implements Callback.CommonCallback<String> {

    protected Activity activity;

    public SuNetWorkCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json = JSON.parseObject(result);
        if (json.getIntValue("status") == 0) {
            if (activity instanceof OnHttpConnectExceptionListener) {
                ((OnHttpConnectExceptionListener) activity).onHttpRequestSuccess();
            }
            JSONObject data = json.getJSONObject("data");
            // A missing or null data field becomes an empty JSONObject, so onSuccess(JSONObject)
            // never gets null from this path.
            onSuccess(data == null ? new JSONObject() : data);
        } else {
            ToastUtil.show(json.getString("message"));
        }
    }

    /**
     * Empty hook; subclasses override it to read data.
     */
    protected void onSuccess(JSONObject jsonObject) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (ex instanceof ConnectException && activity instanceof OnHttpConnectExceptionListener) {
            ((OnHttpConnectExceptionListener) activity).onHttpConnectException();
        } else {
            ToastUtil.show("请求数据失败");
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
        LoadingDialog.dismiss();
    }
}
