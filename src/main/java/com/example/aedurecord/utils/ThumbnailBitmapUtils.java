/*
 * Takes a video's first frame through ThumbnailUtils, scales and crops it to the requested size,
 * and writes it as a JPEG at quality 90 into the thumbnail cache folder.
 */
package com.example.aedurecord.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 视频第一帧缩略图, 按宽高缩放后存为jpg
 */
public class ThumbnailBitmapUtils {

    /**
     * 返回缩略图文件路径; 取不到帧或保存失败时为空串
     */
    public static String getVideoThumbnailPath(Context context, File video, int width, int height) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(video.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return "";
        }
        // OPTIONS_RECYCLE_INPUT recycles the full-size frame, so only the returned bitmap may be
        // used after this.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        // Named after the video's file name, so two videos with the same name write to the same
        // thumbnail file.
        File file = new File(AeduFileUtils.getCacheDir(context, "thumbnail"), video.getName() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }
}
