/*
 * Picks and creates the directory where a recording file is placed, and checks free storage in
 * whole megabytes. getFile uses the app cache directory on devices whose manufacturer matches ZTE
 * and the external storage directory otherwise. getSDcardDir falls back to getCacheDir when
 * external storage is not mounted or the folder cannot be made, and getFile then recreates the
 * file empty. The directory builders record the last existing path in the static fields
 * mCacheDirPath and mTemporaryDirPath, shared across calls. isEnoughFreeAvailable needs both the
 * internal files directory and external storage to have at least the given megabytes.
 */
package com.ralrivel.lolteacher.widget.aedurecordvideo.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AeduFileUtils {

    private final static String TAG = "";

    /**
     * Last cache directory path that getCacheDir found to exist.
     */
    private static String mCacheDirPath;

    private static String mTemporaryDirPath;

    private static final String defaultDirName = "temporary_files";

    //中兴手机字段
    private static final String FACUTURERSPECIALNAME = "ZTE";

    /**
     * Resolves cacheDir/dirName, using temporary_files when dirName is null or empty, and creates
     * it with mkdirs if absent.
     */
    public static File getCacheDir(Context context, String dirName) {
        String packageName = context.getPackageName();
        String dirsName;
        if (TextUtils.isEmpty(dirName)) {
            dirsName = defaultDirName;
        } else {
            dirsName = dirName;
        }
        File cacheDir = context.getCacheDir();
        File targetDir = new File(cacheDir, "/" + dirsName + "/");
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        // If mkdirs failed, the stored path stays unchanged and the default temporary_files folder
        // is returned without being created, so the caller may get a directory that does not
        // exist.
        if (targetDir.exists()) {
            mCacheDirPath = targetDir.getPath();
        } else {
            targetDir = new File(context.getCacheDir(), "/temporary_files/");
        }
        return targetDir;
    }

    /**
     * Builds externalRoot/packageName/dirName, creating each level in turn.
     */
    public static File getSDcardDir(Context context, String dirName) {
        File directory = getSDCard();
        String dirsName;
        if (TextUtils.isEmpty(dirName)) {
            dirsName = defaultDirName;
        } else {
            dirsName = dirName;
        }
        // getSDCard returns null when storage is not mounted; dirName is passed on as given
        // because getCacheDir applies the same default itself.
        if (directory == null) {    // 判断sd卡是否存在
            directory = getCacheDir(context, dirName);
        } else {
            directory = new File(directory, context.getPackageName());
            if(!directory.exists()) {
                directory.mkdirs();
            }
            directory = new File(directory, "/" + dirsName + "/");

            if (!directory.exists()) {
                directory.mkdirs();
            }
        }
        // Also runs after the cache branch, so mTemporaryDirPath can end up holding a cache path.
        if (directory.exists()) {
            mTemporaryDirPath = directory.getPath();
        } else {
            directory = getCacheDir(context, dirName);
        }
        return directory;
    }

    /**
     * 获取文件
     *
     * @param context
     * @param dirName
     * @param fileName
     * @return
     */
    public static File getFile(Context context, String dirName, String fileName) {
        String manufacturerName = Build.MANUFACTURER;
        File file = null;

        // The match ignores case, so "zte" and "Zte" also take the cache directory.
        if (manufacturerName.equalsIgnoreCase(FACUTURERSPECIALNAME)) {
            Log.e(TAG, "=FACUTURERNAME="+ "中兴手机=");
            file = new File(getCacheDir(context, dirName), fileName);

        } else {
            Log.e(TAG, "=FACUTURERNAME="+ "其他手机=");
            file = new File(getSDcardDir(context, dirName), fileName);
        }
        // An existing file is deleted first so createNewFile yields a fresh zero-length file;
        // failures are only logged, so the returned File may not exist.
        if(file.exists()){
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "=File created is error="+ e.getMessage());
            }
        }else {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "=File created is error="+ e.getMessage());
            }
        }
        return file;
    }

    /**
     * 获取sd卡根目录
     *
     * @return sd卡不可用时为null。
     */
    public static File getSDCard() {
        return isSDCardAvailable() ? Environment.getExternalStorageDirectory() : null;
    }


    /**
     * sd卡是否可用
     *
     * @return 当sd卡已挂载时，为true。
     */
    public static boolean isSDCardAvailable(){
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


    /*
     * 是否有足够的内存空间
     *
     * @param size 右边界数字(1024k = 1m)
     */
    public static boolean isEnoughFreeAvailable(Context context, long size) {
        boolean isEnoughFreeAvailable = false;
        // Both sides compare megabytes; with 500 MB free internally but external storage
        // unmounted, the result is false.
        if ( AeduFileUtils.isFileDirsAvailable(context, size)  && AeduFileUtils.isSDCardFreeAvailable(size) ) {
            isEnoughFreeAvailable = true;
        }
        return isEnoughFreeAvailable;
    }

    /*
     * sd卡是否有足够的内存空间
     *
     * @param size 右边界数字(1024k = 1m)
     */
    public static boolean isSDCardFreeAvailable(long size){
        // The mounted check comes first and short-circuits, so StatFs is only reached on mounted
        // storage.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Long.valueOf(AeduFileUtils.getSDFreeSize()).compareTo(Long.valueOf(size)) >= 0;
    }

    /**
     * 默认目录是否有足够的内存空间
     *
     * @param size 右边界数字(1024k = 1m)
     */
    public static boolean isFileDirsAvailable(Context context, long size){
        return Long.valueOf(AeduFileUtils.getDirsFreeSize(context)).compareTo(Long.valueOf(size)) >= 0;
    }
    /*
     * 获取SD卡剩余空间 单位M
     */
    public static long getSDFreeSize(){
        //取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // getBlockSizeLong and getAvailableBlocksLong need API level 18 or later.
        StatFs sf = new StatFs(path.getPath());
        //获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSizeLong();
        //空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocksLong();
        //返回SD卡空闲大小
        return freeBlocks * blockSize / 1024 / 1024;
    }

    /**
     * 获取默认目录剩余空间 单位M
     *
     * @return
     */
    public static long getDirsFreeSize(Context context){
        //取得应用文件目录
        File path = context.getFilesDir();
        // Free bytes are blocks times block size, divided down to whole megabytes with truncation:
        // 262144 free blocks of 4096 bytes give 1073741824 bytes, which is 1024 MB, and 1.9 MB
        // reports as 1.
        StatFs sf = new StatFs(path.getPath());
        //获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSizeLong();
        //空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocksLong();
        //返回默认目录空闲大小
        return freeBlocks * blockSize / 1024 / 1024;
    }
}
