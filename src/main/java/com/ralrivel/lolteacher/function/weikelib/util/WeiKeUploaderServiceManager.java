/*
 * Keeps a queue of weike upload tasks, stored in WeiKeLibDBManager and keyed by creation time, and
 * runs at most maxTask of them at once. Tasks enter uploaderTaskPool through init, add or resume,
 * and executeUploaderTaskPool starts pooled records whose stored state is UPLOADING.
 * uploaderController runs three stages in order: thumbnail, then video (prepare-and-start, or
 * resume), then the weike data. Each stage reports back through a Handler. On SUCCESS it calls
 * uploaderController again to reach the next stage; on PAUSE, STOP, FAILURE or DELETE it frees the
 * slot and runs the pool again. State changes go to listeners registered per creation time, and
 * the count listener gets currentTask after each pool pass.
 */
package com.ralrivel.lolteacher.function.weikelib.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ralrivel.lolteacher.function.weikelib.data.LocalWeiKeEntity;
import com.ralrivel.lolteacher.function.weikelib.db.WeiKeLibDBManager;
import com.ralrivel.lolteacher.function.weikelib.dict.PathsOfWeikeUploadStateEnum;
import com.ralrivel.lolteacher.function.weikelib.dict.WeikeDataUploaderStateEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import manager.ActivityManager;

/**
 * 微课上传业务管理类
 */

public class WeiKeUploaderServiceManager {
    /**
     * Lazily created by getInstance and shared by every caller, so the pool, counters and
     * listeners are process-wide.
     */
    private static WeiKeUploaderServiceManager instance;
    private String TAG = "WeiKeUploaderService";
    /**
     * Listener sets keyed by weike creation time. The descending comparator only affects iteration
     * order; lookups by key work the same.
     */
    private TreeMap<Long, Set<IWeiKeUploaderStateListener>> iWeiKeUploaderStateListeners = new TreeMap<Long, Set<IWeiKeUploaderStateListener>>(new Comparator<Long>() {
        // Returns -1 when o1 is larger, so bigger keys sort first: 300 comes before 100. Keys are
        // unboxed for the comparison, so they must be non-null.
        @Override
        public int compare(Long o1, Long o2) {
            if (o1 > o2) {
                return -1;
            } else if (o1 < o2) {
                return 1;
            } else {
                return 0;
            }
        }
    });
    /**
     * currentTask counts pool entries whose flag is UPLOADERINGFLAG. Each place that sets the flag
     * true increments it, and modifyUploaderTaskState, deleteUploaderSuccessTask or a DELETE
     * report decrements it.
     */
    private int maxTask = 1;//最大上传数量
    /**
     * Compared with maxTask in executeUploaderTaskPool. With maxTask 1, a value of 1 blocks any
     * new start until a handler decrements it.
     */
    private int currentTask = 0;//当前上传数量
    /**
     * These two values are what uploaderTaskPool stores per key: true while a stage of that record
     * is in flight, false while it waits.
     */
    private boolean UPLOADERINGFLAG = true;//标识正在上传
    private boolean NORUPLOADERINGFLAG = false;//不在上传
    /**
     * Maps creation time to the running flag. The descending order makes executeUploaderTaskPool
     * consider larger keys first, so with keys 300 and 100 both ready and one free slot, 300
     * starts.
     */
    TreeMap<Long, Boolean> uploaderTaskPool = new TreeMap<Long, Boolean>(new Comparator<Long>() {
        @Override
        public int compare(Long o1, Long o2) {
            if (o1 > o2) {
                return -1;
            } else if (o1 < o2) {
                return 1;
            }
            return 0;
        }
    });
    /**
     * Single count observer; it receives currentTask at the end of every executeUploaderTaskPool
     * pass.
     */
    private IWeiKeUploaderTaskCountListener iWeiKeUploaderTaskCountListener = null;

    /**
     * 获取单例
     * @return 返回单例
     */
    public static WeiKeUploaderServiceManager getInstance() {
        // The check and creation are not locked, so getInstance is meant to be reached from one
        // thread.
        if (instance == null) {
            instance = new WeiKeUploaderServiceManager();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init() {
        // Restores unfinished records after startup. Each one is pooled as not running, and no
        // pass is started here.
        List<LocalWeiKeEntity> weiKeDataList = WeiKeLibDBManager.getInstance().getNorUploaderOverWeikeElements();
        if (weiKeDataList == null || weiKeDataList.size() == 0) {
            return;
        }
        for (LocalWeiKeEntity weiKeData : weiKeDataList) {
            // Nothing is transferring at startup, so a leftover UPLOADING record is stored as
            // PAUSE. It waits for resume() instead of restarting on its own.
            if (weiKeData.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.UPLOADING.getVal()) {
                weiKeData.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.PAUSE.getVal());
                WeiKeLibDBManager.getInstance().updateWeikeUploaderState(weiKeData);
                uploaderTaskPool.put(weiKeData.getWeikeCreatTime(), NORUPLOADERINGFLAG);
            } else if (weiKeData.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.FAILURE.getVal()) {
                uploaderTaskPool.put(weiKeData.getWeikeCreatTime(), NORUPLOADERINGFLAG);
            } else if (weiKeData.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.PAUSE.getVal()) {
                uploaderTaskPool.put(weiKeData.getWeikeCreatTime(), NORUPLOADERINGFLAG);
            } else if (weiKeData.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.STOP.getVal()) {
                // STOP is what stop() writes for uploads that were cut off. It is turned into
                // PAUSE so the record can be resumed like any paused one.
                weiKeData.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.PAUSE.getVal());
                WeiKeLibDBManager.getInstance().updateWeikeUploaderState(weiKeData);
                uploaderTaskPool.put(weiKeData.getWeikeCreatTime(), NORUPLOADERINGFLAG);
            } else if (weiKeData.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.DELETE.getVal()) {
                // DELETE marks a record that delete() hit while it was running. It is purged here
                // and never pooled.
                WeiKeLibDBManager.getInstance().deleteLocalWeiKeElement(weiKeData.getWeikeCreatTime());
            }

        }
    }

    /**
     * 停止
     */
    public void stop() {
        // Marks every running record STOP in the database. The pool flags and currentTask are left
        // as they are; they change when a stage handler handles STOP through
        // modifyUploaderTaskState.
        for (Map.Entry<Long, Boolean> entry : uploaderTaskPool.entrySet()) {
            LocalWeiKeEntity weiKeData = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(entry.getKey());
            // An entry left from the user logged in before has no record in this user's database.
            if (weiKeData == null) {
                continue;
            }
            if (weiKeData.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.UPLOADING.getVal()) {
                weiKeData.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.STOP.getVal());
                WeiKeLibDBManager.getInstance().stopWeiKeUploader(weiKeData.getWeikeCreatTime());
            }
        }
    }

    /**
     * 执行上传任务池
     */
    private void executeUploaderTaskPool() {
        // Starts waiting tasks while slots remain. Putting a new value under a key already in the
        // TreeMap is not a structural change, so updating the flag inside this entrySet loop does
        // not break the iteration.
        for (Map.Entry<Long, Boolean> entry : uploaderTaskPool.entrySet()) {
            LocalWeiKeEntity weiKeData = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(entry.getKey());
            // An entry left from the user logged in before has no record in this user's database.
            if (weiKeData == null) {
                continue;
            }
            // Three conditions must all hold: the stored state is UPLOADING (paused or failed
            // records are skipped), a slot is free, and the entry is not already running. Trace
            // with maxTask 1: currentTask 0 starts the first match and becomes 1, and every later
            // entry in this pass is skipped.
            if (weiKeData.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.UPLOADING.getVal() && currentTask != maxTask && !entry.getValue()) {
                currentTask++;
                uploaderTaskPool.put(weiKeData.getWeikeCreatTime(), UPLOADERINGFLAG);
                uploaderController(weiKeData);
            }
        }
        // Called on every pass, even when nothing started, so the observer always sees the latest
        // count.
        if (iWeiKeUploaderTaskCountListener != null) {
            iWeiKeUploaderTaskCountListener.currentCount(currentTask);
        }
    }

    /**
     * 添加上传任务
     * @param weiKeData 微课数据
     */
    public void add(LocalWeiKeEntity weiKeData) {
        // Persists the record with its stages set to PREPARE and its state set to UPLOADING. A
        // null return means no stored record exists under the key, and then nothing is queued.
        weiKeData = saveWeiKeDataAndUploaderVideo(weiKeData);
        if (weiKeData == null) {
            return;
        }
        // Queued as not running so the pass below can claim a slot for it. If the slots are full,
        // it waits until a handler frees one.
        uploaderTaskPool.put(weiKeData.getWeikeCreatTime(), NORUPLOADERINGFLAG);
        executeUploaderTaskPool();
    }

    /**
     * 恢复微课上传任务
     * @param weikeCreatTime 微课创建时间
     */
    public void resume(long weikeCreatTime) {
        // The record must exist under this key. Its state is set to UPLOADING before pooling
        // because executeUploaderTaskPool only starts UPLOADING records.
        LocalWeiKeEntity weiKeData = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreatTime);
        weiKeData.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.UPLOADING.getVal());
        WeiKeLibDBManager.getInstance().updateWeikeUploaderState(weiKeData);
        uploaderTaskPool.put(weikeCreatTime, NORUPLOADERINGFLAG);
        executeUploaderTaskPool();
    }

    /**
     * 暂停微课上传任务
     * @param weikeCreatTime 微课创建时间
     */
    public void pause(long weikeCreatTime) {
        // Only the stored state changes. The pool flag and currentTask stay untouched until the
        // running stage's handler reports PAUSE and calls modifyUploaderTaskState.
        LocalWeiKeEntity weiKeData = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreatTime);
        weiKeData.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.PAUSE.getVal());
        WeiKeLibDBManager.getInstance().updateWeikeUploaderState(weiKeData);
    }

    /**
     * 删除微课上传任务
     * @param weikeCreatTime 微课创建时间
     */
    public void delete(Long weikeCreatTime) {
        // The key must be in the pool, since the Boolean is unboxed. A running task is only marked
        // DELETE and its slot stays counted; its stage handler's DELETE case removes the record
        // and decrements currentTask. A waiting task is removed from the pool and the database at
        // once.
        if (uploaderTaskPool.get(weikeCreatTime)) {
            LocalWeiKeEntity wkData = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreatTime);
            wkData.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.DELETE.getVal());
            WeiKeLibDBManager.getInstance().updateWeikeUploaderState(wkData);
            uploaderTaskPool.remove(weikeCreatTime);
        } else {
            uploaderTaskPool.remove(weikeCreatTime);
            WeiKeLibDBManager.getInstance().deleteLocalWeiKeElement(weikeCreatTime);
        }
    }

    /**
     * 获取未上传完成的微课数据
     * @return 返回未上传完成的微课数据
     */
    public List<LocalWeiKeEntity> get() {
        // Runs the same query as init, so it lists the records init would restore.
        return WeiKeLibDBManager.getInstance().getNorUploaderOverWeikeElements();
    }

    public int getCurrentTask() {
        return currentTask;
    }

    /**
     * 修改上传任务状态
     * @param weikeCreatTime 微课创建时间
     */
    private void modifyUploaderTaskState(Long weikeCreatTime) {
        // Used by every stage outcome except SUCCESS and DELETE. It marks the entry idle, releases
        // one slot and runs a new pass, so the next UPLOADING entry can start.
        uploaderTaskPool.put(weikeCreatTime, NORUPLOADERINGFLAG);
        currentTask--;
        executeUploaderTaskPool();
    }

    /**
     * 上传任务成功时删除相关信息
     * @param weikeCreatTime 微课创建时间
     */
    private void deleteUploaderSuccessTask(Long weikeCreatTime) {
        // The key must be in the pool. currentTask is decremented only when the entry was flagged
        // running, which keeps the counter matched to the flags before the entry is dropped.
        if (uploaderTaskPool.get(weikeCreatTime)) {
            currentTask--;
        }
        uploaderTaskPool.remove(weikeCreatTime);
        Log.e(TAG, "=executeUploaderTask=" + uploaderTaskPool.size());
        executeUploaderTaskPool();
    }

    /**
     * 保存微课数据和上传视频
     * @param weiKeData 微课数据
     * @return 返回微课数据
     */
    private LocalWeiKeEntity saveWeiKeDataAndUploaderVideo(LocalWeiKeEntity weiKeData) {
        // Thumbnail path comes from ThumbnailBitmapUtils for this record.
        String thumbnailLoaclPath = ThumbnailBitmapUtils.getVideoThumbnailPath(weiKeData, 0, 0);
        weiKeData.setVideoThumbnailPath(thumbnailLoaclPath);
        // All three stages start at PREPARE, so uploaderController begins with the thumbnail.
        weiKeData.setWeikeState(PathsOfWeikeUploadStateEnum.PREPARE.getVal());
        weiKeData.setVideoThumbnailState(PathsOfWeikeUploadStateEnum.PREPARE.getVal());
        weiKeData.setVideoState(PathsOfWeikeUploadStateEnum.PREPARE.getVal());
        weiKeData.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.UPLOADING.getVal());
        try {
            // File.length returns 0 for a path that does not exist, so a missing video is stored
            // with size 0 rather than throwing here.
            weiKeData.setVideoSize(new File(weiKeData.getVideoPath()).length());
            weiKeData.setVideoMd5(MD5(weiKeData));
            WeiKeLibDBManager.getInstance().insertElement(weiKeData);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "=saveWeiKeDataAndUploaderVideo=" + e.getMessage());
        }
        // Re-reads the stored copy, so the caller works with the persisted values. The result is
        // null when no record exists under this creation time.
        weiKeData = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weiKeData.getWeikeCreatTime());
        return weiKeData;
    }

    /**
     * 上传控制器
     * @param weiKeData 微课数据
     */
    private void uploaderController(LocalWeiKeEntity weiKeData) {
        // Picks the first unfinished stage in a fixed order. Example: thumbnail SUCCESS, video
        // PREPARE and an empty id lead to startVideoUploader. When all three are SUCCESS it
        // returns without starting any stage.
        if (weiKeData.getVideoThumbnailState() != PathsOfWeikeUploadStateEnum.SUCCESS.getVal()) {
            uploaderthumbnail(weiKeData.getWeikeCreatTime());
        } else if (weiKeData.getVideoState() != PathsOfWeikeUploadStateEnum.SUCCESS.getVal()) {
            // A null or empty id means the prepare step never returned an id, so the upload starts
            // fresh. A present id takes the resume path.
            if (weiKeData.getId() == null || weiKeData.getId().length() == 0) {//没有获取到视频准备上传接口返回ID时执行
                startVideoUploader(weiKeData.getWeikeCreatTime());
            } else {
                resumeVideoUploader(weiKeData.getWeikeCreatTime());
            }
        } else if (weiKeData.getWeikeState() != PathsOfWeikeUploadStateEnum.SUCCESS.getVal()) {
            uploaderWeikeData(weiKeData.getWeikeCreatTime());
        } else {
            return;
        }
    }

    /**
     * 上传微课缩略图
     * @param weikeCreationTime 微课创建时间
     */
    private void uploaderthumbnail(final Long weikeCreationTime) {
        // Reloads the record so the upload uses the stored paths and states. The no-argument
        // Handler delivers messages on the Looper of the thread running this method.
        final LocalWeiKeEntity weiKeData = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreationTime);
        UploaderVideoThumbnailUtils.uploadVideoThumbnail(weiKeData, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // arg2 holds the stage result code. Judging by the casts, obj is a
                // LocalWeiKeEntity for SUCCESS, PAUSE and DELETE, and a String message for
                // FAILURE.
                PathsOfWeikeUploadStateEnum uploaderWeiKeState = PathsOfWeikeUploadStateEnum.parse(msg.arg2);
                switch (uploaderWeiKeState) {
                    case SUCCESS: {
                        // The slot stays occupied. uploaderController sees the thumbnail as
                        // SUCCESS in msg.obj and continues with the video stage.
                        notifyVedioUploaderState((LocalWeiKeEntity) msg.obj);
                        uploaderController((LocalWeiKeEntity) msg.obj);
                        break;
                    }
                    case FAILURE: {
                        // Both the thumbnail stage and the whole task are stored as FAILURE, so
                        // executeUploaderTaskPool skips the task until resume() sets UPLOADING
                        // again.
                        weiKeData.setVideoThumbnailState(PathsOfWeikeUploadStateEnum.FAILURE.getVal());
                        weiKeData.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.FAILURE.getVal());
                        WeiKeLibDBManager.getInstance().updateWeikeUploaderState(weiKeData);
                        notifyVedioUploaderState(WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weiKeData.getWeikeCreatTime()));
                        modifyUploaderTaskState(weikeCreationTime);
                        String message = (String) msg.obj;
                        Log.e(TAG, "=" + weiKeData.getWeikeDisplayName() + "Thumbnail uploading is failure=" + message + "=");
                        break;
                    }
                    case PAUSE: {
                        // Nothing is written to the database here. The PAUSE state was already
                        // stored by pause().
                        notifyVedioUploaderState((LocalWeiKeEntity) msg.obj);
                        modifyUploaderTaskState(weikeCreationTime);
                        break;
                    }
                    case STOP: {
                        // No listener call, because notifyVedioUploaderState has no STOP case.
                        // Only the slot is released.
                        Log.e(TAG, "=" + weiKeData.getWeikeDisplayName() + " task is stop!=");
                        modifyUploaderTaskState(weikeCreationTime);
                        break;
                    }
                    case DELETE: {
                        notifyVedioUploaderState((LocalWeiKeEntity) msg.obj);
                        // The record was marked DELETE by delete() while running. Its pool entry
                        // was already removed, so the database record is deleted and its slot freed.
                        WeiKeLibDBManager.getInstance().deleteLocalWeiKeElement(weikeCreationTime);
                        currentTask--;
                        executeUploaderTaskPool();
                        break;
                    }
                }
            }
        });
    }

    /**
     * 恢复视频上传
     * @param weikeCreationTime 微课创建时间
     */
    private void resumeVideoUploader(Long weikeCreationTime) {
        // Continues a video upload that already has a prepare id. PrepareUploaderUtil reports
        // through the listener below, and only its resumeVideoUploader callback starts the file
        // transfer.
        final LocalWeiKeEntity weiKeData = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreationTime);
        PrepareUploaderUtil.getInstance().resumeVedioUploader(weiKeData, new PrepareUploaderUtil.IVedioUploaderListener() {
            @Override
            public void resumeVideoUploader(LocalWeiKeEntity weiKeDataEntity) {
                new UploadWeiKeVideoUtils().startUploadFile(weiKeDataEntity, new Handler() {
                    public void handleMessage(Message msg) {
                        // Same message layout as the thumbnail handler, plus UPLOADING progress
                        // and PASSUPCOUNT.
                        PathsOfWeikeUploadStateEnum uploaderWeiKeState = PathsOfWeikeUploadStateEnum.parse(msg.arg2);
                        switch (uploaderWeiKeState) {
                            case SUCCESS: {
                                Log.e(TAG, "=video=resumeupdate=state=SUCCESS=");
                                // uploaderController re-checks msg.obj's stage states and goes on
                                // to the first unfinished one, keeping the slot.
                                uploaderController((LocalWeiKeEntity) msg.obj);
                                notifyVedioUploaderState((LocalWeiKeEntity) msg.obj);
                                break;
                            }
                            case PASSUPCOUNT: {
                                // The local variable shadows the callback parameter. The record is
                                // stored as PAUSE, so it stays pooled but is not restarted until
                                // resume(); the reloaded copy goes to listeners, and obj's text is
                                // shown as a toast in the current activity.
                                LocalWeiKeEntity weiKeDataEntity = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreationTime);
                                weiKeDataEntity.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.PAUSE.getVal());
                                WeiKeLibDBManager.getInstance().updateWeikeUploaderState(weiKeDataEntity);
                                weiKeDataEntity = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreationTime);
                                modifyUploaderTaskState(weikeCreationTime);
                                notifyVedioUploaderState(weiKeDataEntity);
                                Toast.makeText(ActivityManager.getCurrentActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                                break;
                            }
                            case FAILURE: {
                                // Reloaded after the update so listeners receive the stored values
                                // rather than a stale copy.
                                LocalWeiKeEntity saveDB = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreationTime);
                                saveDB.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.FAILURE.getVal());
                                WeiKeLibDBManager.getInstance().updateWeikeUploaderState(saveDB);
                                saveDB = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreationTime);
                                modifyUploaderTaskState(weikeCreationTime);
                                notifyVedioUploaderState(saveDB);
                                String message = (String) msg.obj;
                                Log.e(TAG, "=" + saveDB.getVideoName() + "is FAILURE=" + message + "=");
                                break;
                            }
                            case PAUSE: {
                                notifyVedioUploaderState((LocalWeiKeEntity) msg.obj);
                                modifyUploaderTaskState(weikeCreationTime);
                                break;
                            }
                            case UPLOADING: {
                                // Progress update only: listeners are notified and the slot stays
                                // taken.
                                notifyVedioUploaderState((LocalWeiKeEntity) msg.obj);
                                break;
                            }
                            case STOP: {
                                // Logs with the entity passed to resumeVideoUploader, since obj is
                                // not read for STOP.
                                Log.e(TAG, "=" + weiKeDataEntity.getWeikeDisplayName() + " task is stopped!=");
                                modifyUploaderTaskState(weikeCreationTime);
                                break;
                            }
                            case DELETE: {
                                notifyVedioUploaderState((LocalWeiKeEntity) msg.obj);
                                // The pool entry was removed by delete(); this drops the stored
                                // record and frees the slot that delete() left counted.
                                WeiKeLibDBManager.getInstance().deleteLocalWeiKeElement(weikeCreationTime);
                                currentTask--;
                                executeUploaderTaskPool();
                                break;
                            }
                        }
                    }
                });
            }

            // Left empty because this listener serves the resume path.
            @Override
            public void startVideoUploader(LocalWeiKeEntity weiKeData) {
            }

            @Override
            public void failPrepare(LocalWeiKeEntity weiKeDataEntity, String message) {
                Log.e(TAG, "=resumeVideoUploader=is failure=" + message);
                weiKeDataEntity.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.FAILURE.getVal());
                WeiKeLibDBManager.getInstance().updateWeikeUploaderState(weiKeDataEntity);
                LocalWeiKeEntity saveDB = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreationTime);
                modifyUploaderTaskState(weikeCreationTime);
                notifyVedioUploaderState(saveDB);
            }

            @Override
            public void maximumVideoUploadUploader(String message) {
                LocalWeiKeEntity saveDB = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreationTime);
                saveDB.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.FAILURE.getVal());
                WeiKeLibDBManager.getInstance().updateWeikeUploaderState(saveDB);
                saveDB = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreationTime);
                notifyVedioUploaderState(saveDB);
                modifyUploaderTaskState(weikeCreationTime);
                Toast.makeText(ActivityManager.getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 开始视频上传
     * @param weikeCreationTime 微课创建时间
     */
    private void startVideoUploader(Long weikeCreationTime) {
        // Video upload for a record without a prepare id. Only the startVideoUploader callback
        // from prepareVedioUploader begins the transfer; the cases below mirror the resume
        // handler.
        final LocalWeiKeEntity weiKeData = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreationTime);
        PrepareUploaderUtil.getInstance().prepareVedioUploader(weiKeData, new PrepareUploaderUtil.IVedioUploaderListener() {
            @Override
            public void startVideoUploader(LocalWeiKeEntity weiKeDataEntity) {
                Log.e(TAG, "=startVideoUploader=");
                new UploadWeiKeVideoUtils().startUploadFile(weiKeDataEntity, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The base Handler.handleMessage does nothing, so this call has no effect
                        // on the switch below.
                        super.handleMessage(msg);
                        PathsOfWeikeUploadStateEnum uploaderWeiKeState = PathsOfWeikeUploadStateEnum.parse(msg.arg2);
                        switch (uploaderWeiKeState) {
                            // Same handling as on the resume path: the task is stored as PAUSE,
                            // its slot is freed, and the message text is shown.
                            case PASSUPCOUNT: {
                                LocalWeiKeEntity weiKeDataEntity = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreationTime);
                                weiKeDataEntity.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.PAUSE.getVal());
                                WeiKeLibDBManager.getInstance().updateWeikeUploaderState(weiKeDataEntity);
                                weiKeDataEntity = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreationTime);
                                modifyUploaderTaskState(weikeCreationTime);
                                notifyVedioUploaderState(weiKeDataEntity);
                                Toast.makeText(ActivityManager.getCurrentActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                                break;
                            }
                            case UPLOADING: {
                                notifyVedioUploaderState((LocalWeiKeEntity) msg.obj);
                                break;
                            }
                            case FAILURE: {
                                LocalWeiKeEntity saveDB = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreationTime);
                                saveDB.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.FAILURE.getVal());
                                WeiKeLibDBManager.getInstance().updateWeikeUploaderState(saveDB);
                                saveDB = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreationTime);
                                notifyVedioUploaderState(saveDB);
                                modifyUploaderTaskState(weikeCreationTime);
                                String message = (String) msg.obj;
                                Log.e(TAG, "=" + saveDB.getVideoName() + "is FAILURE+" + message + "=" + saveDB.getVideoTarget());
                                break;
                            }
                            case PAUSE: {
                                notifyVedioUploaderState((LocalWeiKeEntity) msg.obj);
                                modifyUploaderTaskState(weikeCreationTime);
                                break;
                            }
                            case SUCCESS: {
                                Log.e(TAG, "=video==resumeupdate=state=SUCCESS=");
                                notifyVedioUploaderState((LocalWeiKeEntity) msg.obj);
                                // Continues with the weike data stage when msg.obj's video state
                                // is SUCCESS.
                                uploaderController((LocalWeiKeEntity) msg.obj);
                                break;
                            }
                            case STOP: {
                                Log.e(TAG, "=" + weiKeDataEntity.getWeikeDisplayName() + " task is stopped!=");
                                modifyUploaderTaskState(weikeCreationTime);
                                break;
                            }
                            case DELETE: {
                                notifyVedioUploaderState((LocalWeiKeEntity) msg.obj);
                                WeiKeLibDBManager.getInstance().deleteLocalWeiKeElement(weikeCreationTime);
                                currentTask--;
                                executeUploaderTaskPool();
                                break;
                            }
                        }
                    }
                });
            }

            @Override
            public void resumeVideoUploader(LocalWeiKeEntity weiKeData) {
            }

            @Override
            public void failPrepare(LocalWeiKeEntity weiKeDataEntity, String message) {
                Log.e(TAG, "=startVideoUploader=failPrepare=" + message);
                weiKeDataEntity.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.FAILURE.getVal());
                WeiKeLibDBManager.getInstance().updateWeikeUploaderState(weiKeDataEntity);
                LocalWeiKeEntity saveDB = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreationTime);
                notifyVedioUploaderState(saveDB);
                modifyUploaderTaskState(weikeCreationTime);
            }

            @Override
            public void maximumVideoUploadUploader(String message) {
                LocalWeiKeEntity saveDB = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreationTime);
                // Unlike the resume path, reaching the limit here stores PAUSE, so the task can be
                // restarted with resume().
                saveDB.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.PAUSE.getVal());
                WeiKeLibDBManager.getInstance().updateWeikeUploaderState(saveDB);
                saveDB = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreationTime);
                Toast.makeText(ActivityManager.getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
                notifyVedioUploaderState(saveDB);
                modifyUploaderTaskState(weikeCreationTime);
            }
        });
    }

    /**
     * 上传微课数据数据
     * @param weikeCreationTime 微课创建时间
     */
    private void uploaderWeikeData(Long weikeCreationTime) {
        // Final stage: SaveWeiKeUtils submits the weike data for the reloaded record.
        final LocalWeiKeEntity weiKeData = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weikeCreationTime);
        SaveWeiKeUtils.saveWeiKe(weiKeData, new Handler() {
            public void handleMessage(final Message msg) {
                PathsOfWeikeUploadStateEnum uploaderWeiKeState = PathsOfWeikeUploadStateEnum.parse(msg.arg2);
                switch (uploaderWeiKeState) {
                    case SUCCESS: {
                        final LocalWeiKeEntity weiKeDataSuccess = (LocalWeiKeEntity) msg.obj;
                        // The record stays in the database with state SUCCESS.
                        // deleteUploaderSuccessTask then drops the pool entry, frees the slot and
                        // runs the next pass.
                        weiKeDataSuccess.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.SUCCESS.getVal());
                        WeiKeLibDBManager.getInstance().updateWeikeUploaderState(weiKeDataSuccess);
                        notifyVedioUploaderState(WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weiKeDataSuccess.getWeikeCreatTime()));
                        deleteUploaderSuccessTask(weikeCreationTime);
                        break;
                    }
                    case DELETE: {
                        notifyVedioUploaderState((LocalWeiKeEntity) msg.obj);
                        WeiKeLibDBManager.getInstance().deleteLocalWeiKeElement(weikeCreationTime);
                        currentTask--;
                        executeUploaderTaskPool();
                        break;
                    }
                    case PAUSE: {
                        final LocalWeiKeEntity weiKeDataPause = (LocalWeiKeEntity) msg.obj;
                        // Only this stage writes PAUSE from the handler itself. The other stages
                        // rely on pause() having stored it.
                        weiKeDataPause.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.PAUSE.getVal());
                        WeiKeLibDBManager.getInstance().updateWeikeUploaderState(weiKeDataPause);
                        notifyVedioUploaderState(WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weiKeDataPause.getWeikeCreatTime()));
                        modifyUploaderTaskState(weikeCreationTime);
                        break;
                    }
                    case STOP: {
                        Log.e(TAG, "=" + weiKeData.getWeikeDisplayName() + " task is stopped!=");
                        modifyUploaderTaskState(weikeCreationTime);
                        break;
                    }
                    case FAILURE: {
                        // Reloaded by the outer record's key, because obj carries a String message
                        // in the FAILURE case.
                        LocalWeiKeEntity weiKeDataFailuer = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weiKeData.getWeikeCreatTime());
                        weiKeDataFailuer.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.FAILURE.getVal());
                        WeiKeLibDBManager.getInstance().updateWeikeUploaderState(weiKeDataFailuer);
                        notifyVedioUploaderState(WeiKeLibDBManager.getInstance().getLocalWeiKeElement(weiKeDataFailuer.getWeikeCreatTime()));
                        Log.e(TAG, "=uploaderWeikeData=" + (String) msg.obj);
                        modifyUploaderTaskState(weikeCreationTime);
                        break;
                    }
                }
            }
        });
    }

    /**
     * MD5校验码生成
     * @param weiKeData 微课数据
     * @return 返回MD5校验码
     */
    private String MD5(LocalWeiKeEntity weiKeData) {
        // Hashes at most the first 256 bytes of the video; a short or partial read leaves the rest
        // of the buffer as zeros, and those are hashed too. Returns null only when the MD5
        // algorithm is unavailable.
        File file = new File(weiKeData.getVideoPath());
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
        byte[] buffer = new byte[256];
        try {
            fis.read(buffer, 0, 256);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (md5 == null) {
            return null;
        }
        md5.update(buffer);
        byte[] bs = md5.digest();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bs.length; i++) {
            // Masking with 0xFF turns a negative byte into 0 to 255. Single-digit hex gets a
            // leading 0: byte 0x0A gives "a", then "0a". The 16 digest bytes become 32 characters.
            int k = bs[i] & 0xFF;
            String hexString = Integer.toHexString(k);
            if (hexString.length() < 2) {
                sb.append(0);
            }
            sb.append(hexString);
        }
        Log.e(TAG, weiKeData.getVideoName() + "=MD5=" + sb.toString());
        return sb.toString();
    }

    /**
     * 分发观察者回调
     * @param weiKeData 微课数据
     * @return 成功与否
     */
    private synchronized boolean notifyVedioUploaderState(LocalWeiKeEntity weiKeData) {
        // Synchronized on the manager. Only listeners registered under the record's creation time
        // are called. The result is true whenever a set exists for that key, even an empty one,
        // and false otherwise.
        if (iWeiKeUploaderStateListeners != null && !iWeiKeUploaderStateListeners.isEmpty()) {
            if (iWeiKeUploaderStateListeners.containsKey(weiKeData.getWeikeCreatTime())) {
                for (final IWeiKeUploaderStateListener each : iWeiKeUploaderStateListeners.get(weiKeData.getWeikeCreatTime())) {
                    // The stored overall state picks the callback. STOP, and any value without a
                    // case, calls nothing.
                    WeikeDataUploaderStateEnum weikeState = WeikeDataUploaderStateEnum.parse(weiKeData.getWeikeDataUploaderState());
                    switch (weikeState) {
                        case UPLOADING:
                            each.uploading(weiKeData);
                            break;
                        case PAUSE:
                            each.pause(weiKeData);
                            break;
                        case SUCCESS:
                            each.success(weiKeData);
                            break;
                        case FAILURE:
                            each.failure(weiKeData);
                            break;
                        case DELETE:
                            each.delete(weiKeData);
                            break;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 添加观察者监听
     * @param weikeCreatTime 微课创建时间
     * @param iweiKeUploaderStateListener 微课上传状态监听
     */
    public void registerIVedioUploaderStateListener(Long weikeCreatTime, IWeiKeUploaderStateListener iweiKeUploaderStateListener) {
        // Creates the set on first registration. HashSet ignores a listener that is already
        // registered, so it gets one callback per change.
        Set<IWeiKeUploaderStateListener> weiKeUploaderStateListeners = iWeiKeUploaderStateListeners.get(weikeCreatTime);
        if (weiKeUploaderStateListeners == null) {
            weiKeUploaderStateListeners = new HashSet<IWeiKeUploaderStateListener>();
            iWeiKeUploaderStateListeners.put(weikeCreatTime, weiKeUploaderStateListeners);
        }
        weiKeUploaderStateListeners.add(iweiKeUploaderStateListener);
    }

    /**
     * 删除观察者监听
     * @param weikeCreatTime 微课创建时间
     * @param iweiKeUploaderStateListener 微课上传状态监听
     */
    public void unregisterIVedioUploaderStateListener(Long weikeCreatTime, IWeiKeUploaderStateListener iweiKeUploaderStateListener) {
        // Empty sets stay in the map after removal, so notifyVedioUploaderState still returns true
        // for that key.
        Set<IWeiKeUploaderStateListener> weiKeUploaderStateListeners = iWeiKeUploaderStateListeners.get(weikeCreatTime);
        if (weiKeUploaderStateListeners != null && !weiKeUploaderStateListeners.isEmpty()) {
            weiKeUploaderStateListeners.remove(iweiKeUploaderStateListener);
        }
    }

    /**
     * Replaces any earlier count listener; null turns the report off.
     */
    public void setiWeiKeUploaderTaskCountListener(IWeiKeUploaderTaskCountListener iWeiKeUploaderTaskCountListener) {
        this.iWeiKeUploaderTaskCountListener = iWeiKeUploaderTaskCountListener;
    }
}
