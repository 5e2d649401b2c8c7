/*
 * Turns each raw text reply into a ResponseWrapper around the subclass's concrete response type:
 * xUtils loads the body as a String, hands it to prepare(), and passes the result to onSuccess.
 * Subclasses override onSuccess, errors are only logged, and the shared loading dialog closes in
 * onFinished.
 */
package com.ralrivel.lolteacher.http;

import android.util.Log;

import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.Callback;
import org.xutils.common.util.ParameterizedTypeUtil;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

import java.lang.reflect.Type;

/**
 * Loads the reply as text and parses it in prepare() with BaseVoParser into the subclass's type
 * argument T, so xUtils never needs an @HttpResponse on the wrapper. Closes the loading dialog when
 * the request ends.
 */
public class XHttpCallbackAdapter<T extends BaseResponseObj> implements Callback.PrepareCallback<String, ResponseWrapper<T>> {

    @Override
    @SuppressWarnings("unchecked")
    public ResponseWrapper<T> prepare(String rawData) {
        // T is read from the runtime class, so instances must come from a subclass, often
        // anonymous, that names a concrete type; any parse or cast failure below is rethrown as
        // IllegalStateException.
        Type type = ParameterizedTypeUtil.getParameterizedType(getClass(), XHttpCallbackAdapter.class, 0);
        try {
            return new ResponseWrapper<>(new BaseVoParser().parse((Class<T>) type, rawData));
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onSuccess(ResponseWrapper<T> result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e("XHttpCallbackAdapter", String.valueOf(ex.getMessage()));
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
        LoadingDialog.dismiss();
    }
}
