/*
 * Parses the response text with BaseVoParser into the subclass's type argument. It then calls
 * success on status 0, or doAfterError with the message otherwise. Parse failures and request
 * errors also end in doAfterError, with a fixed text and the throwable. doAfterFinished runs after
 * every request, and both hooks are empty by default, so any handling is up to subclasses.
 */
package com.ralrivel.lolteacher.http;

import org.xutils.common.Callback;
import org.xutils.common.util.ParameterizedTypeUtil;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

import java.lang.reflect.Type;

/**
 * VO请求回调：返回由BaseVoParser解析为T；status为0时success(T, json)，否则doAfterError(message, null)；
 * 请求结束时doAfterFinished
 */
public abstract class SimpleCallBack<T extends BaseResponseObj> implements Callback.CommonCallback<String> {

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(String result) {
        Type type = ParameterizedTypeUtil.getParameterizedType(getClass(), SimpleCallBack.class, 0);
        T t;
        try {
            // A T that is itself generic is not a Class, so the cast throws and is reported as a
            // parse failure.
            t = new BaseVoParser().parse((Class<T>) type, result);
        } catch (Throwable e) {
            doAfterError("数据解析失败", e);
            // Returns here so success is never reached with an unparsed result.
            return;
        }
        if (t.getStatus() == 0) {
            success(t, result);
        } else {
            doAfterError(t.getMessage(), null);
        }
    }

    protected abstract void success(T obj, String jsonString);

    protected boolean doAfterError(String message, Throwable throwable) {
        return false;
    }

    protected void doAfterFinished() {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        doAfterError("网络请求失败", ex);
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
        doAfterFinished();
    }
}
