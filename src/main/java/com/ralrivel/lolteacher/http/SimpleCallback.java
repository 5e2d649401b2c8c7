package com.ralrivel.lolteacher.http;

import android.content.Context;

import com.google.gson.Gson;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.Callback;
import org.xutils.common.util.ParameterizedTypeUtil;

import java.lang.reflect.Type;

/**
 * 请求回调：返回文本由Gson转换为T（T为String时原样）；onSuccess默认交给onCompleted，
 * 请求失败时onCompleted(null)；请求结束关闭加载框
 */
public class SimpleCallback<T> implements Callback.PrepareCallback<String, T> {

    protected Context context;

    public SimpleCallback() {
    }

    public SimpleCallback(Context context) {
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T prepare(String rawData) {
        Type type = ParameterizedTypeUtil.getParameterizedType(getClass(), SimpleCallback.class, 0);
        if (type == String.class) {
            return (T) rawData;
        }
        return new Gson().fromJson(rawData, type);
    }

    @Override
    public void onSuccess(T result) {
        onCompleted(result);
    }

    public void onCompleted(T result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        onCompleted(null);
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
        LoadingDialog.dismiss();
    }
}
