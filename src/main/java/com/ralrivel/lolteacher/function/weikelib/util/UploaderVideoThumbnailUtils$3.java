package com.ralrivel.lolteacher.function.weikelib.util;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.function.weikelib.data.LocalWeiKeEntity;
import com.ralrivel.lolteacher.function.weikelib.db.WeiKeLibDBManager;
import com.ralrivel.lolteacher.function.weikelib.dict.PathsOfWeikeUploadStateEnum;

import org.xutils.common.Callback;

/**
 * Result of submitFile.do: {status, message, data:{webPath, name, url}}. On status 0 the thumbnail's
 * web path, name and address are kept on the weike and its thumbnail step is done; anything else
 * fails the step. One message goes to the handler either way.
 */
class UploaderVideoThumbnailUtils$3 implements Callback.CommonCallback<String> {

    private final LocalWeiKeEntity localWeiKeEntity;
    private final Handler handler;

    UploaderVideoThumbnailUtils$3(LocalWeiKeEntity localWeiKeEntity, Handler handler) {
        this.localWeiKeEntity = localWeiKeEntity;
        this.handler = handler;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject json = JSON.parseObject(result);
        JSONObject data = json.getJSONObject("data");
        if (json.getIntValue("status") != 0 || data == null) {
            fail(json.getString("message"));
            return;
        }
        localWeiKeEntity.setVideoThumbnailWebPath(data.getString("webPath"));
        localWeiKeEntity.setVideoThumbnailName(data.getString("name"));
        localWeiKeEntity.setVideoThumbnailUrl(data.getString("url"));
        localWeiKeEntity.setVideoThumbnailState(PathsOfWeikeUploadStateEnum.SUCCESS.getVal());
        WeiKeLibDBManager.getInstance().uploaderThumbnailInfo(localWeiKeEntity);
        Message msg = new Message();
        msg.arg2 = PathsOfWeikeUploadStateEnum.SUCCESS.getVal();
        msg.obj = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(localWeiKeEntity.getWeikeCreatTime());
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        fail(String.valueOf(ex.getMessage()));
    }

    private void fail(String reason) {
        localWeiKeEntity.setVideoThumbnailState(PathsOfWeikeUploadStateEnum.FAILURE.getVal());
        WeiKeLibDBManager.getInstance().uploaderThumbnailInfo(localWeiKeEntity);
        Message msg = new Message();
        msg.arg2 = PathsOfWeikeUploadStateEnum.FAILURE.getVal();
        msg.obj = localWeiKeEntity.getWeikeDisplayName() + "=" + reason + "=";
        handler.sendMessage(msg);
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
