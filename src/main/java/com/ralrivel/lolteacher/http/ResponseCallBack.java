/*
 * Adds only two things to the xUtils HttpCallback. The activity becomes the connection listener
 * when it implements OnHttpConnectExceptionListener, and onFinished dismisses that activity's
 * loading dialog.
 */
package com.ralrivel.lolteacher.http;

import android.app.Activity;

import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.HttpCallback;

/**
 * 页面请求回调: T为带@HttpResponse的响应类, 由xUtils解析; 登录失效由LoginAspect处理;
 * 页面为BaseActivity时连接异常由它显示无网络界面; 请求结束时关闭加载对话框。
 */
public class ResponseCallBack<T> extends HttpCallback<T> {

    protected Activity activity;

    public ResponseCallBack(Activity activity) {
        // A null listener is passed when the activity does not implement the interface.
        super(activity instanceof OnHttpConnectExceptionListener ? (OnHttpConnectExceptionListener) activity : null);
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        LoadingDialog.dismiss(activity);
    }
}
