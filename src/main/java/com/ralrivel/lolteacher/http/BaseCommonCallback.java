/*
 * Keeps the raw text through prepare by wrapping it in ResponseWrapper, then reads the envelope in
 * onSuccess. A status of 0 passes the data field, as text, to the subclass's onSuccess(T); any
 * other status only shows the message. Errors are logged and shown as a fixed toast. The loading
 * dialog tied to activity is dismissed when the request finishes, whatever the outcome.
 */
package com.ralrivel.lolteacher.http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import org.xutils.common.Callback;

/**
 * 通用回调: 响应{status,message,data}按文本加载; status为0时把data交给onSuccess(T)
 * (T为String时为data的JSON文本), 否则提示message。请求结束时关闭加载对话框。
 */
public abstract class BaseCommonCallback<T extends CharSequence> implements Callback.PrepareCallback<String, ResponseWrapper<T>> {

    protected Context context;
    protected Activity activity;

    public BaseCommonCallback(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    protected abstract void onSuccess(T data);

    @Override
    @SuppressWarnings("unchecked")
    public ResponseWrapper<T> prepare(String rawData) {
        // Nothing is parsed here; the text is only wrapped, so malformed JSON first surfaces in
        // onSuccess rather than in prepare.
        return new ResponseWrapper<T>((T) rawData);
    }

    @Override
    public void onSuccess(ResponseWrapper<T> result) {
        JSONObject body = JSON.parseObject(result.getT().toString());
        if (body.getIntValue("status") == 0) {
            // The data field is handed over as its JSON text, for example {"id":1} for an object,
            // or null when data is absent.
            onSuccess((T) body.getString("data"));
        } else {
            ToastUtil.show(body.getString("message"));
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // String.valueOf keeps the log call working when the exception has no message.
        Log.e("BaseCommonCallback", String.valueOf(ex.getMessage()));
        ToastUtil.show("网络请求失败");
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
        LoadingDialog.dismiss(activity);
    }
}
