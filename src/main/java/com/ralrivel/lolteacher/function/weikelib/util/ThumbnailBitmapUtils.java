/*
 * One static helper turns a local lesson's video file into a saved JPEG thumbnail using
 * MediaMetadataRetriever. The file is named after the lesson's creation time, so repeated calls
 * for the same lesson overwrite one file.
 */
package com.ralrivel.lolteacher.function.weikelib.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.ralrivel.lolteacher.app.AppConfig;
import com.ralrivel.lolteacher.function.weikelib.data.LocalWeiKeEntity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 微课视频缩略图
 */
public class ThumbnailBitmapUtils {

    /**
     * Saves the first frame of the weike's video as a JPEG in the pictures folder, scaled to width
     * x height when both are above 0, and returns its path; null when no frame can be read.
     */
    public static String getVideoThumbnailPath(LocalWeiKeEntity weiKeData, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(weiKeData.getVideoPath());
            // Asks for the frame at time 0, which is given in microseconds.
            Bitmap bitmap = retriever.getFrameAtTime(0);
            if (bitmap == null) {
                return null;
            }
            // Any size of 0 or less keeps the frame's own size; for example, 0 x 200 is not
            // scaled.
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            File file = new File(AppConfig.picDir, weiKeData.getWeikeCreatTime() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            // JPEG quality 80 on a scale of 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e("ThumbnailBitmapUtils", String.valueOf(e.getMessage()));
            return null;
        } finally {
            // release() runs on every path, and its own failure is swallowed so it can't replace
            // the return value.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
