/*
 * Picks a directory for recorded files, either the app cache directory or a package-named folder
 * on external storage, and creates an empty file in it. The choice depends on the device
 * manufacturer and on whether external storage is mounted, and it falls back to the cache
 * directory when a folder cannot be made. Free-space checks convert volume block counts to whole
 * megabytes and compare them with a requested size in the same unit.
 */
package com.example.aedurecord.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AeduFileUtils {

    /**
     * Compared case-insensitively with Build.MANUFACTURER in getFile; on a match, files go to the
     * internal cache directory instead of external storage.
     */
    private static final String FACUTURERSPECIALNAME = "ZTE";

    /**
     * Written by getCacheDir only when the requested directory exists after mkdirs.
     */
    private static String mCacheDirPath;
    /**
     * Written by getSDcardDir whenever its chosen directory, external or cache, exists.
     */
    private static String mTemporaryDirPath;
    private static final String defaultDirName = "temporary_files";
    private static final String TAG = "";


    /**
     * 返回当前缓存目录
     *
     * @param context
     * @param fileDirName 目录名，为空时使用默认目录名
     * @return File 缓存目录
     */
    public static File getCacheDir(Context context, String fileDirName) {
        File cacheDir;
        if (TextUtils.isEmpty(fileDirName)) {
            fileDirName = defaultDirName;
        }
        cacheDir = context.getCacheDir();
        // File normalizes the extra slashes, so a name of "video" resolves to the cache
        // directory's "video" child.
        cacheDir = new File(cacheDir, "/" + fileDirName + "/");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // mkdirs can fail without throwing, so this second exists check is what detects the
        // failure.
        if (cacheDir.exists()) {
            mCacheDirPath = cacheDir.getPath();
            return cacheDir;
        } else {
            // This fallback is not created here, so the returned directory may not exist yet.
            return new File(context.getCacheDir(), "/temporary_files/");
        }
    }

    /**
     * 返回SD卡上以包名区分的目录，SD卡不可用时退回缓存目录
     */
    public static File getSDcardDir(Context context, String fileDirName) {
        File cacheDir;
        // Null when external storage is not mounted, which sends the lookup to the cache directory
        // below.
        File externalDir = getSDCard();
        if (TextUtils.isEmpty(fileDirName)) {
            fileDirName = defaultDirName;
        }
        if (null == externalDir) {
            cacheDir = getCacheDir(context,fileDirName);
        } else {
            // Builds the external root, then the package name, then fileDirName, creating each
            // level that is missing.
            cacheDir = new File(externalDir,context.getPackageName());
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            cacheDir = new File(cacheDir, "/" + fileDirName + "/");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }
        // Both branches meet here; if the directory is still missing, the cache directory is tried
        // instead.
        if (cacheDir.exists()) {
            mTemporaryDirPath = cacheDir.getPath();
            return cacheDir;
        }else{
            return getCacheDir(context,fileDirName);
        }
    }

    /**
     * Chooses the directory by manufacturer, then returns fileName inside it as a fresh empty
     * file; an existing file is deleted first, so its old contents are lost. Creation errors are
     * only logged, and the File object is returned either way.
     */
    public static File getFile(Context context, String fileDirName, String fileName) {
        File cacheDir;
        if (Build.MANUFACTURER.equalsIgnoreCase(FACUTURERSPECIALNAME)) {
            Log.e(TAG,"=FACUTURERNAME=中兴手机=");
            cacheDir = getCacheDir(context,fileDirName);
        } else {
            Log.e(TAG,"=FACUTURERNAME=其他手机=");
            cacheDir = getSDcardDir(context,fileDirName);
        }
        File file = new File(cacheDir, fileName);
        //如果已经存在内存盘符中，删除之后再创建
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG,"=File created is error="+e.getMessage());
            }
        }else{
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG,"=File created is error="+e.getMessage());
            }
        }
        return file;
    }

    /**
     * 获取SD卡目录
     *
     * @return 目录
     */
    public static File getSDCard() {
        if (isSDCardAvailable()) {
            return Environment.getExternalStorageDirectory();
        } else {
            return null;
        }
    }

    /**
     * 判断SD卡是否可用
     *
     * @return<em>true</em> 可用 <p><em>false</em> 不可用
     */
    public static boolean isSDCardAvailable() {
        /** 判断SD卡是否已挂载 */
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Requires at least videoLengthReal megabytes free first in the internal files volume and then
     * on external storage; the external check runs only if the internal one passes.
     */
    public static boolean isEnoughFreeAvailable(Context context,long videoLengthReal){
        boolean result = isFileDirsAvailable(context,videoLengthReal);
        if(result){
            return isSDCardFreeAvailable(videoLengthReal);
        }else{
            return false;
        }
    }


    /**
     * 判断SD卡可用空间是否足够
     *
     * @return<em>true</em> 足够 <p><em>false</em> 不足或SD卡不可用
     */
    public static boolean isSDCardFreeAvailable(long videoLengthReal) {
        /** 判断SD卡是否已挂载 */
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            Long firstFreeSDSpace = getSDFreeSize();
            Long videoLengthRealLong = videoLengthReal;
            // For example, 512 MB free against a 500 MB request passes, and an exact match also
            // passes because the comparison is >= 0.
            if(firstFreeSDSpace.compareTo(videoLengthRealLong)>=0){
                return true;
            }else{
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断存储盘符可用空间
     *
     * @return<em>true</em> 可用 <p><em>false</em> 不可用
     */
    public static boolean isFileDirsAvailable(Context context,long videoLengthReal) {
        Long firstFreeFilesSpace = getDirsFreeSize(context);
        Long videoLengthRealLong = videoLengthReal;
        // The request must be in megabytes, because getDirsFreeSize reports whole megabytes.
        if(firstFreeFilesSpace.compareTo(videoLengthRealLong)>=0){
            return true;
        }else{
            return false;
        }
    }



    /**
     * 获取SD可用容量
     *
     * @return 单位 MB
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getSDFreeSize() {
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(sdcardDir.getPath());
        long blockSize;
        long freeBlocks;
        // The long getters exist from SDK 18 onward; older devices fall back to the int versions.
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            blockSize = sf.getBlockSizeLong();
            freeBlocks = sf.getAvailableBlocksLong();
        } else {
            blockSize = sf.getBlockSize();
            freeBlocks = sf.getAvailableBlocks();
        }
        // Converts bytes to whole megabytes, rounding down: 3000 blocks of 4096 bytes is 12288000
        // bytes, which gives 11 MB.
        return (freeBlocks * blockSize) / 1024 / 1024;
    }


    /**
     * 获取当前存储目录可用容量
     *
     * @return 单位 MB
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getDirsFreeSize(Context context) {
        // Measures the volume that holds the app's private files directory, not external storage.
        File Dir = context.getFilesDir();
        StatFs sf = new StatFs(Dir.getPath());
        long blockSize;
        long freeBlocks;
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            blockSize = sf.getBlockSizeLong();
            freeBlocks = sf.getAvailableBlocksLong();
        } else {
            blockSize = sf.getBlockSize();
            freeBlocks = sf.getAvailableBlocks();
        }
        // Uses the same rounded-down megabyte conversion as getSDFreeSize.
        return (freeBlocks * blockSize) / 1024 / 1024;
    }

}
