/*
 * Adapts xUtils request callbacks to an optional listener. A ConnectException in onError triggers
 * onHttpConnectException. onSuccess builds a join point and hands the real success handling to
 * LoginAspect's around advice as an OnSuccessClosure, which later calls onSuccessBody to fire
 * onHttpRequestSuccess. The result value is never read.
 */
package org.xutils.common;

import android.util.Log;

import com.ralrivel.lolteacher.aspect.LoginAspect;

import java.net.ConnectException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Http统一回调
 */
public class HttpCallback<ResultType> implements Callback.CommonCallback<ResultType> {
    /**
     * Static description of onSuccess as a method-execution join point, built once by the static
     * initializer so each call only adds its runtime this, target and argument.
     */
    private static JoinPoint.StaticPart onSuccessStaticPart = null;
    /**
     * May be null; each use checks for null first.
     */
    private OnHttpConnectExceptionListener onHttpConnectExceptionListener;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("HttpCallback.java", HttpCallback.class);
        onSuccessStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onSuccess", "org.xutils.common.HttpCallback", "java.lang.Object", "o", "",
                "void"), 29);
    }

    public HttpCallback() {
        // With no listener, the only visible effect left is error logging.
        this(null);
    }

    public HttpCallback(OnHttpConnectExceptionListener onHttpConnectExceptionListener) {
        this.onHttpConnectExceptionListener = onHttpConnectExceptionListener;
    }

    /**
     * Runs only via OnSuccessClosure.run; it ignores the result and join point and just reports
     * success.
     */
    static final void onSuccessBody(HttpCallback callback, Object o, JoinPoint point) {
        if (callback.onHttpConnectExceptionListener != null) {
            callback.onHttpConnectExceptionListener.onHttpRequestSuccess();
        }
    }

    // 成功回调经由LoginAspect的环绕通知执行
    @Override
    public void onSuccess(ResultType o) {
        JoinPoint point = Factory.makeJP(onSuccessStaticPart, this, this, o);
        LoginAspect aspect = LoginAspect.aspectOf();
        // The order here must match the indices OnSuccessClosure.run reads: callback at 0, result
        // at 1, join point at 2.
        Object[] args = {this, o, point};
        // Success reaches the listener only through this closure, so nothing is reported unless
        // the advice proceeds into it.
        aspect.aroundRequestPermissionsPoint(new OnSuccessClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // A throwable with a null message is not logged.
        if (throwable.getMessage() != null)
            Log.e("HttpCallback", throwable.getMessage());
        // Any other Throwable is only logged, and the boolean flag is never consulted.
        if (throwable instanceof ConnectException) {
            if (onHttpConnectExceptionListener != null) {
                onHttpConnectExceptionListener.onHttpConnectException();
            }
        }
    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * 网络连接异常时监听
     */
    public interface OnHttpConnectExceptionListener {
        /**
         * Fired from onError for a ConnectException.
         */
        void onHttpConnectException();
        /**
         * Fired once the success path has gone through LoginAspect and reached onSuccessBody.
         */
        void onHttpRequestSuccess();
    }

}
