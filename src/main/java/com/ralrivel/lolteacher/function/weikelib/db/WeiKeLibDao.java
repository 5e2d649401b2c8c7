/*
 * Stores one row per local micro-lesson in a single SQLite table, using the database returned by
 * WeiKeLibDBHelper.getInstance(). insert writes every column, each update method rewrites one
 * group of columns, and queryLocalWeiKeLib reads every column back into LocalWeiKeEntity objects.
 * Updates, the stop call and deletes all find rows by the creation-time column, so an entity must
 * carry the same creation time it was inserted with. Every method is static synchronized, so calls
 * from different threads run one at a time on the class lock.
 */
package com.ralrivel.lolteacher.function.weikelib.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrivel.lolteacher.function.weikelib.data.LocalWeiKeEntity;
import com.ralrivel.lolteacher.function.weikelib.dict.WeikeDataUploaderStateEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members (column-name constants and static methods), so it is used without
 * creating an instance.
 */
public class WeiKeLibDao {

    /**
     * Every method reads and writes this table. The constants below name its columns and are used
     * as keys on both the write side (ContentValues) and the read side (getColumnIndex), so
     * changing one affects insert, the updates and the query together.
     */
    public static final String WEIKELIB_TABLE_NAME = "weikelib";

    //weike基本信息
    /**
     * 微课创建时间
     */
    public static final String WEIKE_CREAT_TIME = "weike_creat_time";

    /**
     * 微课本地备注信息，可为空
     */
    public static final String WEIKE_REMARK = "weike_remark";

    /**
     * 微课本地显示名称
     */
    public static final String WEIKE_DISPLAY_NAME = "weike_display_name";

    /**
     * 微课章节编码
     */
    public static final String WEIKE_SECTION_CODE = "weike_section_code";
    /**
     * 微课章节名称
     */
    public static final String WEIKE_SECTION_NAME = "weike_section_name";
    /**
     * 微课年级编码
     */
    public static final String WEIKE_GRADE_CODE = "weike_grade_code";
    /**
     * 微课年级名称
     */
    public static final String WEIKE_GRADE_NAME = "weike_grade_name";
    /**
     * 微课课程版本编码
     */
    public static final String WEIKE_COURSE_VERSION_CODE = "weike_course_version_code";
    /**
     * 微课课程版本名称
     */
    public static final String WEIKE_COURSE_VERSION_NAME = "weike_course_version_name";
    /**
     * 微课程共享标志
     */
    public static final String WEIKE_ISSHARE = "weike_isshare";

    /**
     * 微课状态
     **/
    public static final String WEIKE_STATE = "weike_state";

    //视频信息
    /**
     * 视频id
     **/
    public static final String ID = "id";

    /**
     * 视频名称
     */
    public static final String VIDEO_NAME = "video_name";
    /**
     * 视频路径
     */
    public static final String VIDEO_PATH = "video_path";
    /**
     * 视频文件总大小
     */
    public static final String VIDEO_SIZE = "video_size";

    /**
     * 视频下载所需空间
     */
    public static final String VIDEO_TARGET = "video_target";
    /**
     * 视频下载状态
     */
    public static final String VIDEO_STATE = "video_state";
    /**
     * 视频MD5
     */
    public static final String VIDEO_MD5 = "video_md5";
    /**
     * 视频截图本地路径
     */
    public static final String VIDEOTHUMBNAILPATH = "video_Thumbnail_path";

    /**
     * 视频截图在服务器路径
     */
    public static final String VIDEOTHUMBNAILWEBPATH = "videoThumbnailWebPath";
    /**
     * 视频截图视频名称
     */
    public static final String VIDEOTHUMBNAILNAME = "videoThumbnailName";
    /**
     * 视频截图视频url
     */
    public static final String VIDEOTHUMBNAILURL = "videoThumbnailUrl";
    /**
     * 视频截图状态
     */
    public static final String VIDEOTHUMBNAILSTATE = "videoThumbnailState";
    /**
     * 微课数据上传状态
     */
    public static final String WEIKEDATAUPLOADERSTATE = "weikedatauploaderstate";

    /**
     * 将微课记录插入到本地微课库(考虑是否是同一个线程，需要用锁机制)
     **/
    public static synchronized void insert(LocalWeiKeEntity localWeiKeEntity) throws Exception {
        // Each write method gets the writable database, runs one statement and closes it before
        // returning, so no handle is kept between calls.
        SQLiteDatabase wd = WeiKeLibDBHelper.getInstance().getWritableDatabase();
        // Fills all 24 columns, the same set queryLocalWeiKeLib reads back, so every entity field
        // that the query restores was written here.
        ContentValues cv = new ContentValues();
        // The creation time stored here is the key that later updates, the stop call and deletes
        // match on; if two rows share a creation time, each of those calls affects both rows.
        cv.put(WEIKE_CREAT_TIME, localWeiKeEntity.getWeikeCreatTime());
        cv.put(WEIKE_REMARK, localWeiKeEntity.getWeikeRemark());
        cv.put(WEIKE_DISPLAY_NAME, localWeiKeEntity.getWeikeDisplayName());
        cv.put(WEIKE_SECTION_CODE, localWeiKeEntity.getWeikeSectionCode());
        cv.put(WEIKE_SECTION_NAME, localWeiKeEntity.getWeikeSectionName());
        cv.put(WEIKE_GRADE_CODE, localWeiKeEntity.getWeikeGradeCode());
        cv.put(WEIKE_GRADE_NAME, localWeiKeEntity.getWeikeGradeName());
        cv.put(WEIKE_COURSE_VERSION_CODE, localWeiKeEntity.getWeikeCourseVersionCode());
        cv.put(WEIKE_COURSE_VERSION_NAME, localWeiKeEntity.getWeikeCourseVersionName());
        cv.put(WEIKE_ISSHARE, localWeiKeEntity.getWeikeIsshare());
        cv.put(WEIKE_STATE, localWeiKeEntity.getWeikeState());
        // ID is stored as an ordinary column; no method here selects rows by it.
        cv.put(ID, localWeiKeEntity.getId());
        cv.put(VIDEO_NAME, localWeiKeEntity.getVideoName());
        cv.put(VIDEO_PATH, localWeiKeEntity.getVideoPath());
        cv.put(VIDEO_SIZE, localWeiKeEntity.getVideoSize());
        cv.put(VIDEO_TARGET, localWeiKeEntity.getVideoTarget());
        cv.put(VIDEO_STATE, localWeiKeEntity.getVideoState());
        cv.put(VIDEO_MD5, localWeiKeEntity.getVideoMd5());
        cv.put(VIDEOTHUMBNAILPATH, localWeiKeEntity.getVideoThumbnailPath());
        cv.put(VIDEOTHUMBNAILWEBPATH, localWeiKeEntity.getVideoThumbnailWebPath());
        cv.put(VIDEOTHUMBNAILNAME, localWeiKeEntity.getVideoThumbnailName());
        cv.put(VIDEOTHUMBNAILURL, localWeiKeEntity.getVideoThumbnailUrl());
        cv.put(VIDEOTHUMBNAILSTATE, localWeiKeEntity.getVideoThumbnailState());
        cv.put(WEIKEDATAUPLOADERSTATE, localWeiKeEntity.getWeikeDataUploaderState());
        // The null second argument means no column is forced to NULL for empty values; here cv
        // always holds the full column set.
        wd.insert(WEIKELIB_TABLE_NAME, null, cv);
        wd.close();
    }

    /**
     * 更新缩略图信息
     *
     * @param localWeiKeEntity
     * @throws Exception
     */
    public static synchronized void updataThumbnailInfo(LocalWeiKeEntity localWeiKeEntity) throws Exception {
        // Rewrites only the four server-side thumbnail columns (web path, name, url, state); the
        // local thumbnail path and all other columns keep their stored values.
        SQLiteDatabase wd = WeiKeLibDBHelper.getInstance().getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(VIDEOTHUMBNAILWEBPATH, localWeiKeEntity.getVideoThumbnailWebPath());
        cv.put(VIDEOTHUMBNAILNAME, localWeiKeEntity.getVideoThumbnailName());
        cv.put(VIDEOTHUMBNAILURL, localWeiKeEntity.getVideoThumbnailUrl());
        cv.put(VIDEOTHUMBNAILSTATE, localWeiKeEntity.getVideoThumbnailState());
        // The long creation time is turned into its decimal string to bind as the selection
        // argument; for example, 12345 becomes "12345". If no row has that value, the update
        // changes nothing and raises no error.
        wd.update(WEIKELIB_TABLE_NAME, cv, WEIKE_CREAT_TIME + "=?", new String[]{localWeiKeEntity.getWeikeCreatTime() + ""});
        wd.close();
    }

    /**
     * 更新weike和视频信息 MD5等
     *
     * @param localWeiKeEntity
     * @throws Exception
     */
    public static synchronized void updateVideoState(LocalWeiKeEntity localWeiKeEntity) throws Exception {
        // Rewrites the seven video columns, including ID, for the row with the entity's creation
        // time; lesson metadata, thumbnail and uploader-state columns are left alone.
        SQLiteDatabase wd = WeiKeLibDBHelper.getInstance().getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(ID, localWeiKeEntity.getId());
        cv.put(VIDEO_NAME, localWeiKeEntity.getVideoName());
        cv.put(VIDEO_PATH, localWeiKeEntity.getVideoPath());
        cv.put(VIDEO_SIZE, localWeiKeEntity.getVideoSize());
        cv.put(VIDEO_TARGET, localWeiKeEntity.getVideoTarget());
        cv.put(VIDEO_STATE, localWeiKeEntity.getVideoState());
        cv.put(VIDEO_MD5, localWeiKeEntity.getVideoMd5());
        // Uses the same creation-time match as the thumbnail update, so the entity must come from
        // a stored row or carry that row's creation time.
        wd.update(WEIKELIB_TABLE_NAME, cv, WEIKE_CREAT_TIME + "=?", new String[]{localWeiKeEntity.getWeikeCreatTime() + ""});
        wd.close();
    }


    /**
     * 更新数据上传状态
     *
     * @param localWeiKeEntity
     * @throws Exception
     */
    public static synchronized void updateDataUploaderState(LocalWeiKeEntity localWeiKeEntity) throws Exception {
        // Writes all four state columns together (lesson, video, thumbnail and data uploader), so
        // one call moves the whole record to a new status without touching names, paths or
        // metadata.
        SQLiteDatabase wd = WeiKeLibDBHelper.getInstance().getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(WEIKE_STATE, localWeiKeEntity.getWeikeState());
        cv.put(VIDEO_STATE, localWeiKeEntity.getVideoState());
        cv.put(VIDEOTHUMBNAILSTATE, localWeiKeEntity.getVideoThumbnailState());
        cv.put(WEIKEDATAUPLOADERSTATE, localWeiKeEntity.getWeikeDataUploaderState());
        wd.update(WEIKELIB_TABLE_NAME, cv, WEIKE_CREAT_TIME + "=?", new String[]{localWeiKeEntity.getWeikeCreatTime() + ""});
        wd.close();
    }


    /**
     * delete  some item
     *
     * @param weikeCreatTime
     * @throws Exception
     */
    public static synchronized void deleteLocalWeiKeItem(long weikeCreatTime) throws Exception {
        // Removes every row whose creation time equals the argument; only the table row is
        // removed, and no video or thumbnail file at the stored paths is touched here.
        SQLiteDatabase wd = WeiKeLibDBHelper.getInstance().getWritableDatabase();
        wd.delete(WEIKELIB_TABLE_NAME, WEIKE_CREAT_TIME + "=?", new String[]{weikeCreatTime + ""});// 执行删除操作
        wd.close();
    }


    /**
     * stop  some item
     *
     * @param weikeCreatTime
     * @throws Exception
     */
    public static synchronized void stopLocalWeikeUploader(long weikeCreatTime) throws Exception {
        // Sets only the data uploader state column, to STOP (value 6), and leaves the other three
        // state columns unchanged; updateDataUploaderState, by contrast, writes all four.
        SQLiteDatabase wd = WeiKeLibDBHelper.getInstance().getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(WEIKEDATAUPLOADERSTATE, WeikeDataUploaderStateEnum.STOP.getVal());
        wd.update(WEIKELIB_TABLE_NAME, cv, WEIKE_CREAT_TIME + "=?", new String[]{weikeCreatTime + ""});
        wd.close();
    }


    /**
     * query all local weike items, return list
     *
     * @return List<LocalWeiKeEntity>
     */
    public static synchronized List<LocalWeiKeEntity> queryLocalWeiKeLib() throws Exception {
        // Returns a new list on each call; an empty table gives an empty list, not null.
        List<LocalWeiKeEntity> list = new ArrayList<LocalWeiKeEntity>();
        // The readable database is not closed here, unlike the write methods.
        SQLiteDatabase rd = WeiKeLibDBHelper.getInstance().getReadableDatabase();
        // There is no selection, ordering or limit, so every row is returned in whatever order
        // SQLite produces.
        Cursor localWeiKeEntityCursor = rd.query(WEIKELIB_TABLE_NAME, null, null, null, null, null, null);
        // The cursor starts before the first row, so this loop visits each row once and stops
        // after the last.
        while (localWeiKeEntityCursor.moveToNext()) {
            LocalWeiKeEntity localWeiKeEntity = new LocalWeiKeEntity();
            // Each column is found by name and then read with the getter that matches how insert
            // stored it: long for creation time, size and target; int for the share flag and the
            // four states; string for the rest.
            localWeiKeEntity.setWeikeCreatTime(localWeiKeEntityCursor.getLong(localWeiKeEntityCursor.getColumnIndex(WEIKE_CREAT_TIME)));
            localWeiKeEntity.setWeikeRemark(localWeiKeEntityCursor.getString(localWeiKeEntityCursor.getColumnIndex(WEIKE_REMARK)));
            localWeiKeEntity.setWeikeDisplayName(localWeiKeEntityCursor.getString(localWeiKeEntityCursor.getColumnIndex(WEIKE_DISPLAY_NAME)));
            localWeiKeEntity.setWeikeSectionCode(localWeiKeEntityCursor.getString(localWeiKeEntityCursor.getColumnIndex(WEIKE_SECTION_CODE)));
            localWeiKeEntity.setWeikeSectionName(localWeiKeEntityCursor.getString(localWeiKeEntityCursor.getColumnIndex(WEIKE_SECTION_NAME)));
            localWeiKeEntity.setWeikeGradeCode(localWeiKeEntityCursor.getString(localWeiKeEntityCursor.getColumnIndex(WEIKE_GRADE_CODE)));
            localWeiKeEntity.setWeikeGradeName(localWeiKeEntityCursor.getString(localWeiKeEntityCursor.getColumnIndex(WEIKE_GRADE_NAME)));
            localWeiKeEntity.setWeikeCourseVersionCode(localWeiKeEntityCursor.getString(localWeiKeEntityCursor.getColumnIndex(WEIKE_COURSE_VERSION_CODE)));
            localWeiKeEntity.setWeikeCourseVersionName(localWeiKeEntityCursor.getString(localWeiKeEntityCursor.getColumnIndex(WEIKE_COURSE_VERSION_NAME)));
            localWeiKeEntity.setWeikeIsshare(localWeiKeEntityCursor.getInt(localWeiKeEntityCursor.getColumnIndex(WEIKE_ISSHARE)));
            localWeiKeEntity.setWeikeState(localWeiKeEntityCursor.getInt(localWeiKeEntityCursor.getColumnIndex(WEIKE_STATE)));
            localWeiKeEntity.setId(localWeiKeEntityCursor.getString(localWeiKeEntityCursor.getColumnIndex(ID)));
            localWeiKeEntity.setVideoName(localWeiKeEntityCursor.getString(localWeiKeEntityCursor.getColumnIndex(VIDEO_NAME)));
            localWeiKeEntity.setVideoPath(localWeiKeEntityCursor.getString(localWeiKeEntityCursor.getColumnIndex(VIDEO_PATH)));
            localWeiKeEntity.setVideoSize(localWeiKeEntityCursor.getLong(localWeiKeEntityCursor.getColumnIndex(VIDEO_SIZE)));
            localWeiKeEntity.setVideoTarget(localWeiKeEntityCursor.getLong(localWeiKeEntityCursor.getColumnIndex(VIDEO_TARGET)));
            localWeiKeEntity.setVideoState(localWeiKeEntityCursor.getInt(localWeiKeEntityCursor.getColumnIndex(VIDEO_STATE)));
            localWeiKeEntity.setVideoMd5(localWeiKeEntityCursor.getString(localWeiKeEntityCursor.getColumnIndex(VIDEO_MD5)));
            localWeiKeEntity.setVideoThumbnailPath(localWeiKeEntityCursor.getString(localWeiKeEntityCursor.getColumnIndex(VIDEOTHUMBNAILPATH)));
            localWeiKeEntity.setVideoThumbnailWebPath(localWeiKeEntityCursor.getString(localWeiKeEntityCursor.getColumnIndex(VIDEOTHUMBNAILWEBPATH)));
            localWeiKeEntity.setVideoThumbnailName(localWeiKeEntityCursor.getString(localWeiKeEntityCursor.getColumnIndex(VIDEOTHUMBNAILNAME)));
            localWeiKeEntity.setVideoThumbnailUrl(localWeiKeEntityCursor.getString(localWeiKeEntityCursor.getColumnIndex(VIDEOTHUMBNAILURL)));
            localWeiKeEntity.setVideoThumbnailState(localWeiKeEntityCursor.getInt(localWeiKeEntityCursor.getColumnIndex(VIDEOTHUMBNAILSTATE)));
            localWeiKeEntity.setWeikeDataUploaderState(localWeiKeEntityCursor.getInt(localWeiKeEntityCursor.getColumnIndex(WEIKEDATAUPLOADERSTATE)));
            // A new entity is made for each row, so list entries share no state with each other.
            list.add(localWeiKeEntity);

        }
        // The cursor is closed only after the loop has copied every value out; the entities hold
        // plain values, not cursor references.
        localWeiKeEntityCursor.close();
        return list;

    }

}
