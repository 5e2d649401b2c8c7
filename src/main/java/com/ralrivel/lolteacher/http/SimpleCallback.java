/*
 * Chooses a parser in prepare from the type argument the subclass declares, so the conversion runs
 * before the result reaches onSuccess. Any parse error is rethrown as IllegalStateException and
 * ends in onError like a transport failure. Both paths meet in onCompleted, which receives the
 * value or null, and onFinished dismisses the loading dialog. The no-argument constructor leaves
 * context null, which suppresses the error toast.
 */
package com.ralrivel.lolteacher.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.common.util.ParameterizedTypeUtil;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

import java.lang.reflect.Type;

/**
 * 简单回调: 响应按文本加载, 在prepare()中转为T (String原样; Gson的JsonObject; BaseResponseObj子类由
 * BaseVoParser解析{status,message,data}; 其它类型由Gson解析), 交给onSuccess, 默认再交给onCompleted;
 * 请求失败时onCompleted(null)。请求结束时关闭加载对话框。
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
        // Resolved on each call from the concrete subclass; for example, new
        // SimpleCallback<String>(ctx){} yields String.class.
        Type type = ParameterizedTypeUtil.getParameterizedType(getClass(), SimpleCallback.class, 0);
        try {
            // Order matters: String and JsonObject are checked first, and Gson is the fallback for
            // everything else, including parameterized types such as List<Item>.
            if (type == String.class) {
                return (T) rawData;
            }
            if (type == com.google.gson.JsonObject.class) {
                return (T) new JsonParser().parse(rawData).getAsJsonObject();
            }
            // Only a plain Class can pass this test; a generic T skips it and goes to Gson.
            if (type instanceof Class && BaseResponseObj.class.isAssignableFrom((Class<?>) type)) {
                return (T) new BaseVoParser().parse(((Class<?>) type).asSubclass(BaseResponseObj.class), rawData);
            }
            return new Gson().fromJson(rawData, type);
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onSuccess(T result) {
        // A subclass that overrides onSuccess without calling super skips onCompleted.
        onCompleted(result);
    }

    /**
     * 请求完成: 成功时为结果, 失败时为null
     */
    public void onCompleted(T result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e("SimpleCallback", String.valueOf(ex.getMessage()));
        if (context != null) {
            ToastUtil.show("网络请求失败");
        }
        // Failure reaches onCompleted as null, through the same hook that success uses.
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
