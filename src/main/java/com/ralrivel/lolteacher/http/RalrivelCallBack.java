/*
 * Reads status from the JSON text. A status of 0 passes the data field, as JSON text, plus the
 * message to success; anything else shows the message. Errors show a fixed toast. finish is an
 * empty hook called from onFinished, so a subclass can run cleanup after success or failure.
 */
package com.ralrivel.lolteacher.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.util.ToastUtil;

import org.xutils.common.Callback;

/**
 * 请求回调：status为0时把data的json文本和message交给success，否则提示message；请求结束时finish
 */
public abstract class RalrivelCallBack implements Callback.CommonCallback<String> {

    protected Context context;

    public RalrivelCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json = JSON.parseObject(result);
        if (json.getIntValue("status") == 0) {
            // data is passed as text: an array stays its JSON text, and a missing data field gives
            // null.
            success(json.getString("data"), json.getString("message"));
        } else {
            ToastUtil.show(json.getString("message"));
        }
    }

    public abstract void success(String json, String msg);

    public void finish() {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtil.show("请求数据失败");
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
        finish();
    }
}
