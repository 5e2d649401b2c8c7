/*
 * Parses each raw response into T in prepare, using the type argument declared by the concrete
 * subclass. A nonzero status is stored in failure and failureStatus and turned into an exception.
 * onError then sends the parsed body to onFailureAuthApi or onFailureApi. Connection errors go to
 * the activity's connect-exception handler when it has one. Any other error shows its message and
 * calls onFailureApi with null, and onFinished always dismisses the loading dialog.
 */
package com.ralrivel.lolteacher.http;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.common.HttpCallback.OnHttpConnectExceptionListener;
import org.xutils.common.util.ParameterizedTypeUtil;

import java.lang.reflect.Type;
import java.net.ConnectException;

/**
 * 旧接口回调：整个返回解析为T；status为0时onSuccess，登录失效（100/105/111/112）时onFailureAuthApi，
 * 其他onFailureApi（两者都先提示message）
 */
public abstract class ApiCallback<T> implements Callback.PrepareCallback<String, T> {

    protected Activity activity;
    /**
     * Body of a response whose status was nonzero; onError uses it to tell server failures from
     * transport ones.
     */
    private T failure;
    private int failureStatus;

    public ApiCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * 在请求线程中解析；status不为0时抛出，交给onError转到失败回调
     */
    @Override
    public T prepare(String rawData) {
        // T is resolved from the subclass's declared superclass type, so callers must create a
        // subclass that fixes T, such as an anonymous ApiCallback<Result>.
        Type type = ParameterizedTypeUtil.getParameterizedType(getClass(), ApiCallback.class, 0);
        JSONObject json = JSON.parseObject(rawData);
        // T receives the whole body, status and message included, not just a data field.
        T t = json.toJavaObject(type);
        int status = json.getIntValue("status");
        if (status != 0) {
            failure = t;
            failureStatus = status;
            // The exception carries the server's message so onError can show it.
            throw new IllegalStateException(json.getString("message"));
        }
        return t;
    }

    public abstract void onFailureApi(T t);

    public abstract void onFailureAuthApi(T t);

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (failure != null) {
            ToastUtil.show(ex.getMessage());
            // These four status values are treated as a lost login.
            if (failureStatus == 100 || failureStatus == 105 || failureStatus == 111 || failureStatus == 112) {
                onFailureAuthApi(failure);
            } else {
                onFailureApi(failure);
            }
        } else if (ex instanceof ConnectException && activity instanceof OnHttpConnectExceptionListener) {
            ((OnHttpConnectExceptionListener) activity).onHttpConnectException();
        } else {
            ToastUtil.show(ex.getMessage());
            onFailureApi(null);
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
