/*
 * Parses every successful response into the subclass's type argument with fastjson, then passes
 * both the object and the raw text to onResult. No status field is examined here, so interpreting
 * the body is left to onResult. An activity that implements OnHttpConnectExceptionListener is told
 * of success before parsing, and of a ConnectException through onHttpConnectException. Other
 * errors are ignored.
 */
package com.ralrivel.lolteacher.http;

import android.app.Activity;

import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.common.HttpCallback.OnHttpConnectExceptionListener;
import org.xutils.common.util.ParameterizedTypeUtil;

import java.lang.reflect.Type;
import java.net.ConnectException;

/**
 * 旧接口回调（{errcode, response}）：整个返回解析为T交给onResult；网络连接失败时onHttpConnectException
 */
public abstract class ReqComm<T> implements Callback.CommonCallback<String> {

    protected Activity activity;

    public ReqComm(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // T is read from the subclass's superclass type, so ReqComm must be subclassed with a
        // concrete T.
        Type type = ParameterizedTypeUtil.getParameterizedType(getClass(), ReqComm.class, 0);
        // The activity is notified before parsing, so it hears of success even if parsing then
        // throws.
        if (activity instanceof OnHttpConnectExceptionListener) {
            ((OnHttpConnectExceptionListener) activity).onHttpRequestSuccess();
        }
        T t = JSON.parseObject(result, type);
        onResult(t, result);
    }

    protected abstract void onResult(T result, String json);

    /**
     * Can also be called directly; it does nothing when the activity lacks the listener interface.
     */
    public void onHttpConnectException() {
        if (activity instanceof OnHttpConnectExceptionListener) {
            ((OnHttpConnectExceptionListener) activity).onHttpConnectException();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (ex instanceof ConnectException) {
            onHttpConnectException();
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
