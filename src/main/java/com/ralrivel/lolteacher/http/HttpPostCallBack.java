/*
 * Closes the calling activity with RESULT_OK after a successful submit, so the caller sees
 * RESULT_OK in onActivityResult. A nonzero status shows the server message and keeps the page
 * open. A transport error shows a fixed network hint, and the loading dialog is dismissed in every
 * case.
 */
package com.ralrivel.lolteacher.http;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import org.xutils.common.Callback;

/**
 * 提交类请求回调：status为0时以RESULT_OK关闭页面，否则提示message
 */
public class HttpPostCallBack implements Callback.CommonCallback<String> {

    protected Activity activity;

    public HttpPostCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json = JSON.parseObject(result);
        if (json.getIntValue("status") == 0) {
            ToastUtil.show("提交成功");
            // The result is set before finish so it is delivered with the closing activity.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastUtil.show(json.getString("message"));
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtil.show("提交失败，请检查网络");
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
        LoadingDialog.dismiss();
    }
}
