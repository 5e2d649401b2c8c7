/*
 * Fetches an upload token from the server before a video upload starts or resumes. It stores the
 * token on the local micro-lesson entity, persists that entity, and then hands control back
 * through IVedioUploaderListener. Both public methods post the same signed request and parse the
 * reply the same way. The start path also marks the video UPLOADING and ends in
 * startVideoUploader, while the resume path leaves the video state unchanged and ends in
 * resumeVideoUploader. An empty reply, a non-zero status or a network error ends in failPrepare
 * with a message, and a cancelled request only logs.
 */
package com.ralrivel.lolteacher.function.weikelib.util;

import android.util.Log;

import com.ralrivel.lolteacher.function.weikelib.data.LocalWeiKeEntity;
import com.ralrivel.lolteacher.function.weikelib.data.VideoChangeEventDivice;
import com.ralrivel.lolteacher.function.weikelib.db.WeiKeLibDBManager;
import com.ralrivel.lolteacher.function.weikelib.dict.PathsOfWeikeUploadStateEnum;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.x;

public class PrepareUploaderUtil {

    /**
     * Shared instance, created lazily on the first getInstance call and returned unchanged
     * afterwards.
     */
    private static PrepareUploaderUtil instance;
    String TAG = "=PrepareUploaderUtil=";
    String imageFolder = "resource";
    static String PREPARE_UPLOADER_URL = "picture/prepareUpload.do";

    public static PrepareUploaderUtil getInstance() {
        if (instance == null) {
            instance = new PrepareUploaderUtil();
        }
        return instance;
    }


    /**
     * 开始视频上传
     */
    public void prepareVedioUploader(final LocalWeiKeEntity localEntity, final IVedioUploaderListener uploaderListener) {
        SimpleRequestParams params = new SimpleRequestParams("mobile/common/fetchToken.do");
        params.signature();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "=PrepareUploaderUtil==onSuccess==" + result);
                // A null or empty body counts as a malformed reply; the null test still works
                // because "".equals(null) is false.
                if ("".equals(result) || result == null) {
                    uploaderListener.failPrepare(localEntity, "视频传输初始化返回数据格式不对");
                } else {
                    Gson gson = new Gson();
                    VideoChangeEventDivice vChange = gson.fromJson(result, VideoChangeEventDivice.class);
                    // Status 0 means the token was issued; any other status goes to failPrepare
                    // and the entity is not written to the database.
                    if (vChange.getStatus() == 0) {
                        VideoChangeEventDivice.DataEntity dataEntity = vChange.getData();
                        String upload_auth = dataEntity.getUpload_auth();
                        // The video is marked UPLOADING and the token is stored in the videoMd5
                        // field before the database write, so the persisted record matches the
                        // entity handed to startVideoUploader.
                        localEntity.setVideoState(PathsOfWeikeUploadStateEnum.UPLOADING.getVal());
                        localEntity.setVideoMd5(upload_auth);
                        WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localEntity);
                        uploaderListener.startVideoUploader(localEntity);
                    } else {
                        uploaderListener.failPrepare(localEntity, "视频传输初始化准备失败，初始化失败");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "=PrepareUploaderUtil=onError=1=" + localEntity.getVideoName() + "====" + ex.getMessage());
                // Network errors reach the listener with the exception's own message as the text.
                uploaderListener.failPrepare(localEntity, ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // A cancelled request only logs; the listener gets no callback, so the entity
                // keeps whatever state it had.
                Log.e(TAG, "=PrepareUploaderUtil=onCancelled===" + cex.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 重新获取视频上传凭证后继续上传
     */
    public void resumeVedioUploader(final LocalWeiKeEntity localEntity, final IVedioUploaderListener uploaderListener) {
        SimpleRequestParams params = new SimpleRequestParams("mobile/common/fetchToken.do");
        params.signature();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "=PrepareUploaderUtil==onSuccess==" + result);
                if ("".equals(result) || result == null) {
                    uploaderListener.failPrepare(localEntity, "视频传输初始化返回数据格式不对");
                } else {
                    Gson gson = new Gson();
                    VideoChangeEventDivice vChange = gson.fromJson(result, VideoChangeEventDivice.class);
                    if (vChange.getStatus() == 0) {
                        VideoChangeEventDivice.DataEntity dataEntity = vChange.getData();
                        String upload_auth = dataEntity.getUpload_auth();
                        // Unlike the start path, the video state is not changed here; only the
                        // fresh token is stored and persisted before resumeVideoUploader.
                        localEntity.setVideoMd5(upload_auth);
                        WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localEntity);
                        uploaderListener.resumeVideoUploader(localEntity);
                    } else {
                        uploaderListener.failPrepare(localEntity, "视频传输初始化准备失败，初始化失败");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "=PrepareUploaderUtil=onError=1=" + localEntity.getVideoName() + "====" + ex.getMessage());
                uploaderListener.failPrepare(localEntity, ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e(TAG, "=PrepareUploaderUtil=onCancelled===" + cex.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Receives the outcome of the token request; maximumVideoUploadUploader is not invoked by
     * either method of this class.
     */
    public interface IVedioUploaderListener {
        void startVideoUploader(LocalWeiKeEntity localEntity);

        void resumeVideoUploader(LocalWeiKeEntity localEntity);

        /**
         * 获取视频上传准备信息异常
         *
         * @param msg
         */
        void failPrepare(LocalWeiKeEntity localEntity, String msg);

        /**
         * 达到 视频上传的最大上传个数
         *
         * @param msg
         */
        void maximumVideoUploadUploader(String msg);


    }
}
