/*
 * Finishes a micro-lesson upload by sending its metadata to the server, unless the entity's
 * data-uploader state says it was paused, deleted or stopped. In those three cases the matching
 * value is copied into the entity's weike state, persisted and sent to the Handler without any
 * network call. Otherwise a signed POST carries the server-side id and the descriptive fields. The
 * reply decides between SUCCESS and SAVEWEIKEFAILURE, which are persisted and posted the same way.
 * Each Message puts the state value in arg2 and the entity in obj, so the receiving Handler
 * dispatches on arg2.
 */
package com.ralrivel.lolteacher.function.weikelib.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralrivel.lolteacher.function.weikelib.data.LocalWeiKeEntity;
import com.ralrivel.lolteacher.function.weikelib.db.WeiKeLibDBManager;
import com.ralrivel.lolteacher.function.weikelib.dict.PathsOfWeikeUploadStateEnum;
import com.ralrivel.lolteacher.function.weikelib.dict.WeikeDataUploaderStateEnum;
import com.ralrivel.lolteacher.http.SimpleRequestParams;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class SaveWeiKeUtils {

    private static String SAVEWEIKEDATAURL = "mobile/teacher/resource/teacherweike/saveWeike.do";
    static String TAG = "=SaveWeiKeUtils=";

    /**
     * Expects a non-null entity and Handler; the Handler gets one message per outcome, and a
     * cancelled save request sends none.
     */
    public static void saveWeiKe(final LocalWeiKeEntity localEntity, final Handler handler) {

        //先判断是哪种微课数据流转状态，暂停、删除、停止时只更新数据库并告知界面
        if (localEntity.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.PAUSE.getVal()) {
            // The control state is mirrored into the weike state so the persisted record and the
            // UI both show PAUSE.
            localEntity.setWeikeState(PathsOfWeikeUploadStateEnum.PAUSE.getVal());
            // The three early branches persist through updateWeikeUploaderState, whereas the save
            // outcomes below use updateWeiKeVideoInfoState.
            WeiKeLibDBManager.getInstance().updateWeikeUploaderState(localEntity);

            Message message = new Message();
            message.arg2 = PathsOfWeikeUploadStateEnum.PAUSE.getVal();
            message.obj = localEntity;
            // update ui  此时没有删除本地微课数据
            handler.sendMessage(message);

        } else if (localEntity.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.DELETE.getVal()) {
            localEntity.setWeikeState(PathsOfWeikeUploadStateEnum.DELETE.getVal());
            WeiKeLibDBManager.getInstance().updateWeikeUploaderState(localEntity);

            Message message = new Message();
            message.arg2 = PathsOfWeikeUploadStateEnum.DELETE.getVal();
            message.obj = localEntity;
            // update ui  此时没有删除本地微课数据
            handler.sendMessage(message);

        } else if (localEntity.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.STOP.getVal()) {
            localEntity.setWeikeState(PathsOfWeikeUploadStateEnum.STOP.getVal());

            WeiKeLibDBManager.getInstance().updateWeikeUploaderState(localEntity);
            Message message = new Message();
            message.arg2 = PathsOfWeikeUploadStateEnum.STOP.getVal();
            message.obj = localEntity;
            // update ui  此时没有删除本地微课数据
            handler.sendMessage(message);

        } else {
            SimpleRequestParams params = new SimpleRequestParams(SAVEWEIKEDATAURL);
            // targetId is the entity id, which UploadProgressCallback sets from the server's reply
            // to an uploaded slice, so this branch relies on the video upload having stored that
            // id.
            params.addBodyParameter("targetId", localEntity.getId());
            params.addBodyParameter("imagePath",localEntity.getVideoThumbnailWebPath());
            params.addBodyParameter("remark", localEntity.getWeikeRemark());
            params.addBodyParameter("displayName", localEntity.getWeikeDisplayName());
            params.addBodyParameter("gradeCode", localEntity.getWeikeGradeCode());
            params.addBodyParameter("topicCode", localEntity.getWeikeSectionCode());
            params.addBodyParameter("isShare", localEntity.getWeikeIsshare());
            params.signature();
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e(TAG, "=onSuccess=" + result);
                    try {
                        // Any parse problem throws into the catch below and is treated as a save
                        // failure: a non-JSON body, a missing returnCode or message key, or a
                        // non-numeric returnCode.
                        JSONObject jObj = new JSONObject(result);
                        if (!"".equals(jObj)) {
                            String returnCode = jObj.getString("returnCode");
                            String description = jObj.getString("message");

                            // A non-empty code shorter than 1001 characters is parsed as an
                            // integer; an empty or longer code goes straight to the failure
                            // branch.
                            if (!"".equals(returnCode) && returnCode.length() < 1001) {
                                // Example: {"returnCode":"0","message":"ok"} gives SUCCESS, while
                                // {"returnCode":"5","message":"x"} gives SAVEWEIKEFAILURE, with
                                // the description only logged.
                                if (Integer.parseInt(returnCode) == 0) {
                                    Log.e(TAG, "=saveWeiKe success=");
                                    // SUCCESS goes into the weike state, not the video state, and
                                    // is persisted before the message, so a reload from the
                                    // database matches what the Handler shows.
                                    localEntity.setWeikeState(PathsOfWeikeUploadStateEnum.SUCCESS.getVal());
                                    WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localEntity);
                                    Message message = new Message();
                                    message.arg2 = PathsOfWeikeUploadStateEnum.SUCCESS.getVal();
                                    message.obj = localEntity;
                                    //update ui
                                    handler.sendMessage(message);
                                } else {
                                    //保存微课数据失败
                                    Log.e(TAG, "=saveWeiKe failure==" + description);
                                    localEntity.setWeikeState(PathsOfWeikeUploadStateEnum.SAVEWEIKEFAILURE.getVal());
                                    WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localEntity);
                                    Message message = new Message();
                                    message.arg2 = PathsOfWeikeUploadStateEnum.SAVEWEIKEFAILURE.getVal();
                                    message.obj = localEntity;
                                    //update ui
                                    handler.sendMessage(message);
                                }
                            } else {
                                Log.e(TAG, "=saveWeiKe failure===2=" + description);
                                localEntity.setWeikeState(PathsOfWeikeUploadStateEnum.SAVEWEIKEFAILURE.getVal());
                                WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localEntity);
                                Message message = new Message();
                                message.arg2 = PathsOfWeikeUploadStateEnum.SAVEWEIKEFAILURE.getVal();
                                message.obj = localEntity;
                                //update ui
                                handler.sendMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "=saveWeiKe error=" + e);
                        localEntity.setWeikeState(PathsOfWeikeUploadStateEnum.SAVEWEIKEFAILURE.getVal());
                        WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localEntity);
                        Message message = new Message();
                        message.arg2 = PathsOfWeikeUploadStateEnum.SAVEWEIKEFAILURE.getVal();
                        message.obj = localEntity;
                        //update ui
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e(TAG, "=onError=" + ex);
                    // Transport errors are handled like a rejected save: the entity is persisted
                    // as SAVEWEIKEFAILURE and reported to the Handler.
                    localEntity.setWeikeState(PathsOfWeikeUploadStateEnum.SAVEWEIKEFAILURE.getVal());
                    WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localEntity);
                    Message message = new Message();
                    message.arg2 = PathsOfWeikeUploadStateEnum.SAVEWEIKEFAILURE.getVal();
                    message.obj = localEntity;
                    //update ui
                    handler.sendMessage(message);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    // Cancellation only logs, so the entity keeps its previous weike state and the
                    // Handler hears nothing.
                    Log.e(TAG, "=onCancelled=" + cex);
                }

                @Override
                public void onFinished() {
                    Log.e(TAG, "=onFinished=");
                }
            });
        }

    }
}
