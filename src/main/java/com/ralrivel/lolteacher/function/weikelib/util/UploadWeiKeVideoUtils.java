/*
 * Uploads a local micro-lesson video to the server one slice at a time. startUploadFile first asks
 * for confirmation on a mobile network. uploadFile then rereads the entity's control state from
 * the database and proceeds only while it is UPLOADING, so a pause, delete or stop takes effect
 * before the next slice. makeSliceFile copies up to 1 MiB from the current video target into a
 * temp file, and UploaderSliceFile fetches a token and posts that file. UploadProgressCallback
 * handles the reply and calls startUploadFile again for the following slice. The isWarning flag is
 * the only per-instance state and is shared by every slice sent through the same instance.
 */
package com.ralrivel.lolteacher.function.weikelib.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ralrivel.lolteacher.LolApplication;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.function.weikelib.data.LocalWeiKeEntity;
import com.ralrivel.lolteacher.function.weikelib.db.WeiKeLibDBManager;
import com.ralrivel.lolteacher.function.weikelib.dict.PathsOfWeikeUploadStateEnum;
import com.ralrivel.lolteacher.function.weikelib.dict.WeikeDataUploaderStateEnum;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.PreferenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import manager.ActivityManager;

import org.xutils.common.Callback;
import org.xutils.x;

import tv.danmaku.ijk.media.player.widget.media.network.NetWorkUtils;

public class UploadWeiKeVideoUtils {
    static String PROCESSUPLOADURL = "picture/processUpload.do";
    static String TAG = "=UploadWeiKeVideoUtils=";
    /**
     * Temp slices live in the app cache directory under this folder, one file per entity, named by
     * its creation time.
     */
    private static final String TEMP_FOLDER_NAME = "/VideoTempFolder/";
    /**
     * Slice length in bytes: 1,048,576.
     */
    private static final int fileSliceSize = 1024 * 1024;
    /**
     * Set once the user accepts mobile-data uploading and never reset, so later slices on this
     * instance are not asked again.
     */
    private boolean isWarning = false;

    public void startUploadFile(final LocalWeiKeEntity localWeiKeEntity,final Handler handler){

        // The prompt appears only when an activity is in front, the connection is not Wi-Fi, the
        // mobile-data preference is off and this instance has not been confirmed; with no current
        // activity the upload goes ahead without asking.
        if (ActivityManager.getCurrentActivity() != null && !NetWorkUtils.checkWifiNetWork(ActivityManager.getCurrentActivity()) && !PreferenceUtil.getBoolean(PreferenceUtil.ISUSEMOBILENET) && isWarning == false) {

            //提醒用户是否允许
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityManager.getCurrentActivity(), R.style.NoTitleDialogStyle);
            builder.setMessage("您正在使用2G/3G/4G网络\n上传，是否继续？");
            // Accepting records the choice before uploading, so the slices that follow skip the
            // dialog.
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isWarning = true;
                    uploadFile(localWeiKeEntity,handler);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //不继续上传，暂停上传
                    LocalWeiKeEntity localWeiKeEntitys = WeiKeLibDBManager.getInstance()
                            .getLocalWeiKeElement(localWeiKeEntity.getWeikeCreatTime());

                    // Declining rereads the stored record and sets both the video state and the
                    // control state to PAUSE, so a later uploadFile call also takes its pause
                    // branch.
                    localWeiKeEntitys.setVideoState(PathsOfWeikeUploadStateEnum.PAUSE.getVal());
                    localWeiKeEntitys.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.PAUSE.getVal());
                    WeiKeLibDBManager.getInstance().updateWeikeUploaderState(localWeiKeEntitys);
                    Message message = new Message();
                    message.arg2 = PathsOfWeikeUploadStateEnum.PAUSE.getVal();
                             message.obj = localWeiKeEntitys;
                    // The PAUSE message is delayed 200 ms, matching the pause branch of
                    // uploadFile.
                    handler.sendMessageDelayed(message, 200);

                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            // Back press and outside touches do not close the dialog, so the user has to pick one
            // of the two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Returning here means nothing is uploaded until a button is pressed.
            return;
        }
        uploadFile(localWeiKeEntity,handler);
    }




    private void uploadFile(LocalWeiKeEntity localWeiKeEntity,final Handler handler){

        Message message = new Message();
        // The control state comes from the database record, not the passed entity, so changes made
        // elsewhere since the last slice are seen; a state other than UPLOADING, PAUSE, DELETE or
        // STOP sends nothing.
        LocalWeiKeEntity weikeE = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(localWeiKeEntity.getWeikeCreatTime());

        // 开始上传视频文件之前判断数据库中此数据的微课上传状态（是否被暂停、删除）
        if (weikeE.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.UPLOADING.getVal()) {
            File sliceFile = makeSliceFile(localWeiKeEntity);
            if (sliceFile != null) {

                UploaderSliceFile(localWeiKeEntity, sliceFile, handler);
            } else {

                Log.e(TAG, "=sliceFile is FAILURE=");
                // A missing or unreadable slice is reported as FAILURE with a text obj; the
                // database state is not changed on this path.
                message.arg2 = PathsOfWeikeUploadStateEnum.FAILURE.getVal();
                message.obj = "sliceFile is FAILURE";
                handler.sendMessage(message);

                if (ActivityManager.getCurrentActivity() != null) {
                    // Posted through runOnUiThread so the toast is shown on the main thread,
                    // whichever thread calls this method.
                    ActivityManager.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast toast2 = Toast.makeText(ActivityManager.getCurrentActivity(), "视频文件不存在~", Toast.LENGTH_SHORT);
                            toast2.show();
                        }
                    });
                }

            }
        } else if (WeiKeLibDBManager.getInstance().getLocalWeiKeElement(localWeiKeEntity.getWeikeCreatTime()).getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.PAUSE.getVal()) {

            // Pause: the video state follows the control state, is persisted, and the Handler is
            // told after a 200 ms delay.
            LocalWeiKeEntity localWeiKeEntitys = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(localWeiKeEntity.getWeikeCreatTime());
            localWeiKeEntitys.setVideoState(PathsOfWeikeUploadStateEnum.PAUSE.getVal());
            WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localWeiKeEntitys);
            message.arg2 = PathsOfWeikeUploadStateEnum.PAUSE.getVal();
            message.obj = localWeiKeEntitys;
            handler.sendMessageDelayed(message, 200);

        } else if (WeiKeLibDBManager.getInstance().getLocalWeiKeElement(localWeiKeEntity.getWeikeCreatTime()).getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.DELETE.getVal()) {

            //删除上传任务，更新返回数据
            LocalWeiKeEntity localWeiKeEntitys = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(localWeiKeEntity.getWeikeCreatTime());
            // Delete and stop work like pause, but their message is sent at once; the record is
            // updated, not removed.
            localWeiKeEntitys.setVideoState(PathsOfWeikeUploadStateEnum.DELETE.getVal());
            WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localWeiKeEntitys);
            message.arg2 = PathsOfWeikeUploadStateEnum.DELETE.getVal();
            message.obj = localWeiKeEntitys;
            handler.sendMessage(message);
        } else if (WeiKeLibDBManager.getInstance().getLocalWeiKeElement(localWeiKeEntity.getWeikeCreatTime()).getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.STOP.getVal()) {

            //停止上传任务，更新返回数据
            LocalWeiKeEntity localWeiKeEntitys = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(localWeiKeEntity.getWeikeCreatTime());
            localWeiKeEntitys.setVideoState(PathsOfWeikeUploadStateEnum.STOP.getVal());
            WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localWeiKeEntitys);
            message.arg2 = PathsOfWeikeUploadStateEnum.STOP.getVal();
            message.obj = localWeiKeEntitys;
            handler.sendMessage(message);

        }
    }


    /**
     * 切分文件
     *
     * @return 切分出的分文件，失败时为null
     */
    public File makeSliceFile(LocalWeiKeEntity locEntity) {
        File sliceFile = null;
        File sliceFolder;
        String filePath = LolApplication.getInstance().getCacheDir().getAbsolutePath() + TEMP_FOLDER_NAME;
        sliceFolder = new File(filePath);
        if (!sliceFolder.exists())
            sliceFolder.mkdirs();

        // 先删除确保操作正常
        sliceFile = new File(filePath + locEntity.getWeikeCreatTime() + ".mp4");
        // Any earlier slice for this entity is deleted first, so the file is recreated empty.
        if (sliceFile.exists()) {
            sliceFile.delete();
        }
        File resultFile = null;

        try {
            sliceFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "=makeSliceFile=" + e.getMessage());
            // If the file cannot be created the reference becomes null, which makes the write
            // below throw and the method return null.
            sliceFile = null;
        }
        try {
            String path = locEntity.getVideoPath();
            RandomAccessFile randomAccessFile = new RandomAccessFile(path, "rwd");
            // Reading starts at the video target, the byte offset the server last returned as
            // lastPosition.
            randomAccessFile.seek(locEntity.getVideoTarget());
            byte[] buffer;
            // Example: with size 2,500,000 and target 2,097,152, adding 1,048,576 gives 3,145,728,
            // which exceeds the size, so the last slice is 402,848 bytes; with target 0 a full
            // 1,048,576-byte slice is read.
            if (locEntity.getVideoSize() >= locEntity.getVideoTarget() + fileSliceSize) {
                buffer = new byte[fileSliceSize];
                randomAccessFile.read(buffer, 0, fileSliceSize);
            } else {
                // The remaining length fits an int because in this branch it is below the slice
                // size; a target beyond the size would give a negative length, throw, and return
                // null.
                buffer = new byte[(int) (locEntity.getVideoSize() - locEntity.getVideoTarget())];
                randomAccessFile.read(buffer, 0, (int) (locEntity.getVideoSize() - locEntity.getVideoTarget()));
            }
            // fileSliceCount	分文件总个数
            // 公式：Math.ceil(videoSize/1M)   1M = 1024*1024
            // currentFileSliceCount	当前符文文件的个数
            //              公式：Math.ceil(Target/1M)
            Log.e(TAG, "=fileSliceCount=" + Math.ceil((double) locEntity.getVideoSize() / fileSliceSize) + "=" + "currentFileSliceCount=" + Math.ceil((double) locEntity.getVideoTarget() / fileSliceSize) + "=");
            FileOutputStream fos = new FileOutputStream(sliceFile);
            fos.write(buffer);
            fos.flush();
            fos.close();
            randomAccessFile.close();
            // resultFile is assigned only after the write succeeds, so any exception leaves the
            // return value null.
            resultFile = sliceFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "=makeSliceFile=" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "=makeSliceFile=" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "=makeSliceFile=" + e.getMessage());
        }
        return resultFile;
    }


    /**
     * Runs two requests in sequence: a token fetch, then the multipart upload of the slice, whose
     * reply goes to a new UploadProgressCallback.
     */
    public void UploaderSliceFile(final LocalWeiKeEntity locEntity, final File sliceFile, final Handler handler) {
        SimpleRequestParams params = new SimpleRequestParams("mobile/common/fetchToken.do");
        params.signature();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // 获取凭证后上传当前分文件
                SimpleRequestParams uploadParams = new SimpleRequestParams(PROCESSUPLOADURL);
                // Multipart encoding sends the slice as a file part named file.
                uploadParams.setMultipart(true);
                uploadParams.addBodyParameter("file", sliceFile);
                uploadParams.signature();
                // Passing this instance keeps the isWarning choice for the slice that follows.
                x.http().post(uploadParams, new UploadProgressCallback(UploadWeiKeVideoUtils.this, locEntity, handler));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "=UploaderUtil=onError=1=" + ex.getMessage());
                // A failed token fetch is persisted and reported like a failed slice upload, with
                // the same fixed text.
                Message message = new Message();
                locEntity.setVideoState(PathsOfWeikeUploadStateEnum.FAILURE.getVal());
                WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(locEntity);
                message.arg2 = PathsOfWeikeUploadStateEnum.FAILURE.getVal();
                message.obj = "Connection is FAILURE,When slicefile is UPLOADING";
                handler.sendMessage(message);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Cancellation only logs; no state is written and the Handler is not told.
                Log.e(TAG, "=UploaderUtil=onCancelled===" + cex.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
