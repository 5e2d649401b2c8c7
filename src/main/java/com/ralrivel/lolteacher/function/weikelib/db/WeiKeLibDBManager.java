/*
 * Wraps WeiKeLibDao calls for local micro-lesson records, with each DAO call inside a try block
 * that prints and logs any exception. Writes pass the given entity straight to the DAO. Each read
 * loads the whole table through queryLocalWeiKeLib and filters it in memory, by creation time or
 * by upload state. Single records are named by their creation time in milliseconds, the value
 * taken by deletes, stops and single lookups.
 */
package com.ralrivel.lolteacher.function.weikelib.db;

import android.util.Log;

import com.ralrivel.lolteacher.function.weikelib.data.LocalWeiKeEntity;
import com.ralrivel.lolteacher.function.weikelib.dict.WeikeDataUploaderStateEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeiKeLibDBManager {
    private static WeiKeLibDBManager instance;
    private String TAG = "=WeiKeLibDBManager=";

    /**
     * Created lazily on the first call and reused afterwards; it holds no state besides the log
     * tag.
     */
    public static WeiKeLibDBManager getInstance() {
        if (null == instance) {
            instance = new WeiKeLibDBManager();
        }
        return instance;
    }

    public boolean insertElement(LocalWeiKeEntity weiKeEntity) {
        try {
            WeiKeLibDao.insert(weiKeEntity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "=insertElement=" + e.getMessage());
        }
        return true;
    }

    /**
     * 更新缩略图信息
     */
    public void uploaderThumbnailInfo(LocalWeiKeEntity weiKeEntity) {
        try {
            // Hands the entity to the DAO to write its thumbnail fields; failures are only logged,
            // and nothing is returned.
            WeiKeLibDao.updataThumbnailInfo(weiKeEntity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "=uploaderThumbnailInfo=" + e.getMessage());
        }
    }

    public void updateWeikeUploaderState(LocalWeiKeEntity weiKeEntity) {
        try {
            // Failures are logged under TAG and not reported to the caller.
            WeiKeLibDao.updateDataUploaderState(weiKeEntity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "=updateWeiKeUploaderState=" + e.getMessage());
        }
    }

    /**
     * 更新本地视频状态
     */
    public boolean updateWeiKeVideoInfoState(LocalWeiKeEntity weiKeEntity) {
        try {
            // Returns false only when the DAO call throws; any call that returns normally counts
            // as success.
            WeiKeLibDao.updateVideoState(weiKeEntity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "=updateWeiKeVideoInfoState=" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 单个删除
     */
    public boolean deleteLocalWeiKeElement(long creatTime) {
        try {
            // Deletes by exact creation time in milliseconds; false means the DAO threw.
            WeiKeLibDao.deleteLocalWeiKeItem(creatTime);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "=deleteLocalWeiKeElement=" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 单个删除
     */
    public boolean deleteLocalWeiKeElement(Date creatTime) {
        try {
            // Converts the Date with getTime(), so this behaves like the long overload; a null
            // Date throws inside the try and yields false.
            WeiKeLibDao.deleteLocalWeiKeItem(creatTime.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "+deleteLocalWeiKeElement=" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 单个停止
     */
    public void stopWeiKeUploader(long creatTime) {
        try {
            // Stops by creation time; failures are printed but not logged under TAG, and nothing
            // is returned.
            WeiKeLibDao.stopLocalWeikeUploader(creatTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取某个时间段创建的微课
     */
    public List<LocalWeiKeEntity> getLocalWeiKesAtSomeTime(Date start, Date end) {
        List<LocalWeiKeEntity> list = new ArrayList<>();
        List<LocalWeiKeEntity> totalList = null;
        try {
            totalList = WeiKeLibDao.queryLocalWeiKeLib();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());

        }
        for (LocalWeiKeEntity entity : totalList) {
            // Keeps entries with start <= creation time < end: for start 1000 and end 2000, times
            // 1000 and 1999 match but 2000 does not, so adjacent ranges never both count one
            // lesson.
            if (entity.getWeikeCreatTime() < end.getTime() && entity.getWeikeCreatTime() >= start.getTime()) {
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * 判断某一时间段是否有微课
     */
    public boolean hasWeiKeAtSomePoint(Date start, Date end) {
        List<LocalWeiKeEntity> totalList = null;
        try {
            totalList = WeiKeLibDao.queryLocalWeiKeLib();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());

        }
        for (LocalWeiKeEntity entity : totalList) {
            // Same half-open test as getLocalWeiKesAtSomeTime, but returns at the first match
            // instead of collecting them all.
            if (entity.getWeikeCreatTime() < end.getTime() && entity.getWeikeCreatTime() >= start.getTime()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取某个微课元素
     */
    public LocalWeiKeEntity getLocalWeiKeElement(long creatTime) {
        List<LocalWeiKeEntity> list = null;
        try {
            list =
                    WeiKeLibDao.queryLocalWeiKeLib();
            // Returns the first entry whose creation time equals the argument exactly; if none
            // matches, or the query throws, null is returned.
            for (LocalWeiKeEntity one : list) {
                if (one.getWeikeCreatTime() == creatTime) {
                    return one;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "=getLocalWeiKeElement=" + e.getMessage());
        }
        return null;
    }

    /**
     * 获取上传未完成的微课
     */
    public List<LocalWeiKeEntity> getNorUploaderOverWeikeElements() {
        List<LocalWeiKeEntity> list = new ArrayList<>();
        List<LocalWeiKeEntity> totalList = null;
        try {
            totalList = WeiKeLibDao.queryLocalWeiKeLib();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "=getNorUploaderOverWeikeElements=" + e.getMessage());

        }
        for (LocalWeiKeEntity entity : totalList) {
            // Only SUCCESS and DELETE count as finished; any other state value lands in the result
            // as unfinished.
            if (entity.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.SUCCESS.getVal()
                    || entity.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.DELETE.getVal()) {
                // 已上传完成或已删除的跳过
            } else {
                list.add(entity);
            }
        }
        return list;
    }
}
