/*
 * Handles the server's reply to one uploaded video slice and decides what happens next for that
 * micro-lesson entity. A status-0 reply either completes the upload, when the returned position
 * equals the video size, or records the new position. In that second case it calls startUploadFile
 * again for the next slice, so this class and UploadWeiKeVideoUtils form the slice-by-slice loop.
 * Status 444 restarts from a position the server supplies, status 137 pauses, and any other status
 * or a transport error marks failure. Outcomes are persisted through WeiKeLibDBManager, and most
 * are then posted to the Handler with the state value in arg2.
 */
package com.ralrivel.lolteacher.function.weikelib.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralrivel.lolteacher.function.weikelib.data.LocalWeiKeEntity;
import com.ralrivel.lolteacher.function.weikelib.data.VedioUploaderEntity;
import com.ralrivel.lolteacher.function.weikelib.db.WeiKeLibDBManager;
import com.ralrivel.lolteacher.function.weikelib.dict.PathsOfWeikeUploadStateEnum;

import org.xutils.common.Callback;

import static com.ralrivel.lolteacher.function.weikelib.util.UploadWeiKeVideoUtils.TAG;

class UploadProgressCallback implements Callback.ProgressCallback<VedioUploaderEntity> {

    /**
     * The uploader that sent this slice; reusing it for the next slice keeps its mobile-network
     * confirmation flag.
     */
    final UploadWeiKeVideoUtils uploadUtils;
    final LocalWeiKeEntity localEntity;
    final Handler handler;

    UploadProgressCallback(UploadWeiKeVideoUtils uploadUtils, LocalWeiKeEntity localEntity, Handler handler) {
        this.uploadUtils = uploadUtils;
        this.localEntity = localEntity;
        this.handler = handler;
    }

    @Override
    public void onWaiting() {
        Log.e(TAG, "=UploaderUtil=" + localEntity.getVideoName() + "=" + "onWaiting=");
    }

    @Override
    public void onStarted() {
        Log.e(TAG, "=UploaderUtil=" + localEntity.getVideoName() + "=" + "onStarted=" + localEntity.getVideoTarget() + "=" + localEntity.getVideoSize());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.e(TAG, "=UploaderUtil=" + localEntity.getVideoName() + "=" + "onCancelled=" + cex.getMessage());
    }

    @Override
    public void onFinished() {
        Log.e(TAG, "=UploaderUtil=" + localEntity.getVideoName() + "=" + "onFinished=" + localEntity.getVideoTarget() + "=" + localEntity.getVideoSize());
    }

    @Override
    public void onSuccess(VedioUploaderEntity vedioUploaderEntity) {
        Log.e(TAG, "=UploaderUtil=" + localEntity.getVideoName() + "=" + "onSuccess=start=" + localEntity.getVideoTarget() + "=" + localEntity.getVideoSize());
        Message message = new Message();
        // Example: a 2,500,000-byte video sent in 1,048,576-byte slices gets lastPosition 1048576
        // and then 2097152, both taking the continue branch, and 2500000 after the third slice,
        // which equals the size and completes the upload.
        if (vedioUploaderEntity.getStatus() == 0 && Long.valueOf(vedioUploaderEntity.getLastPosition()) == localEntity.getVideoSize()) {
            //视频上传成功，更新数据库及回传UI
            localEntity.setId(vedioUploaderEntity.getId());
            localEntity.setVideoTarget(Long.valueOf(vedioUploaderEntity.getLastPosition()));
            localEntity.setVideoMd5(vedioUploaderEntity.getVideoKey());
            localEntity.setVideoState(PathsOfWeikeUploadStateEnum.SUCCESS.getVal());
            // The server's id and video key are persisted here; SaveWeiKeUtils later sends this id
            // as targetId.
            WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localEntity);
            message.arg2 = PathsOfWeikeUploadStateEnum.SUCCESS.getVal();
            // The Handler receives the entity reloaded from the database by creation time rather
            // than this in-memory instance.
            message.obj = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(localEntity.getWeikeCreatTime());

            handler.sendMessage(message);
        } else if (vedioUploaderEntity.getStatus() == 0) {
            // 当前分文件上传成功，更新数据库后继续上传下一个分文件
            localEntity.setId(vedioUploaderEntity.getId());
            localEntity.setVideoTarget(Long.valueOf(vedioUploaderEntity.getLastPosition()));
            localEntity.setVideoMd5(vedioUploaderEntity.getVideoKey());
            localEntity.setVideoState(PathsOfWeikeUploadStateEnum.UPLOADING.getVal());

            WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localEntity);

            //取出数据库中的数据，准备回传UI
            LocalWeiKeEntity localWeiKeEntitys = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(localEntity.getWeikeCreatTime());
            // The message and the next slice both use the record reloaded from the database, whose
            // video target is the position just persisted.
            message.arg2 = PathsOfWeikeUploadStateEnum.UPLOADING.getVal();
            message.obj = localWeiKeEntitys;

            handler.sendMessage(message);
            // The next slice is cut and sent through the same uploader, and its reply arrives in a
            // new instance of this class.
            uploadUtils.startUploadFile(localWeiKeEntitys,handler);
        } else if (vedioUploaderEntity.getStatus() == 444) {
            // 按返回的上传位置继续上传
            if (vedioUploaderEntity.getLastPosition() != null) {
                // Only a reply that carries a position is acted on; a 444 reply without one leaves
                // the entity unchanged and sends no message.
                localEntity.setVideoTarget(Long.valueOf(vedioUploaderEntity.getLastPosition()));
                localEntity.setVideoState(PathsOfWeikeUploadStateEnum.UPLOADING.getVal());
                WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localEntity);

                LocalWeiKeEntity localWeiKeEntitys = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(localEntity.getWeikeCreatTime());
                // Unlike the status-0 path, no UI message is sent before this retry.
                uploadUtils.startUploadFile(localWeiKeEntitys,handler);
                Log.e(TAG, "=VIDEOUPLOADERLASTPOSITIONERROR==resume uploader=");
            }

        } else if (vedioUploaderEntity.getStatus() == 137) {
            // Status 137 pauses the video and reports PASSUPCOUNT with the server's text in obj
            // instead of the entity.
            localEntity.setVideoState(PathsOfWeikeUploadStateEnum.PAUSE.getVal());
            //更新数据库数据
            WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localEntity);
            //准备回传UI
            message.arg2 = PathsOfWeikeUploadStateEnum.PASSUPCOUNT.getVal();
            message.obj = vedioUploaderEntity.getMessage();
            handler.sendMessage(message);

        } else {
            // Any other status is a failure; obj is then the server's message string, so a Handler
            // has to check arg2 before casting obj.
            localEntity.setVideoState(PathsOfWeikeUploadStateEnum.FAILURE.getVal());
            //更新数据库数据
            WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localEntity);
            //准备回传UI
            message.arg2 = PathsOfWeikeUploadStateEnum.FAILURE.getVal();
            message.obj = vedioUploaderEntity.getMessage();
            handler.sendMessage(message);
        }
        Log.e(TAG, "=UploaderUtil=" + localEntity.getVideoName() + "=" + "onSuccess=end=" + localEntity.getVideoTarget() + "=" + localEntity.getVideoSize());
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e(TAG, "=UploaderUtil=" + localEntity.getVideoName() + "=" + "onError=" + ex.getMessage());
        Message message = new Message();
        // A transport error during the slice upload is persisted as FAILURE and reported with a
        // fixed text; no retry is attempted.
        localEntity.setVideoState(PathsOfWeikeUploadStateEnum.FAILURE.getVal());
        //更新数据库数据
        WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localEntity);
        message.arg2 = PathsOfWeikeUploadStateEnum.FAILURE.getVal();
        message.obj = "Connection is FAILURE,When slicefile is UPLOADING";
        handler.sendMessage(message);
    }

    /**
     * Progress ticks are ignored; progress moves only through the per-slice database updates in
     * onSuccess.
     */
    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }
}
