/*
 * Returns a thumbnail bitmap for a video file. It first decodes a cached image from a folder on
 * external storage; if that fails, it generates a 480x480 thumbnail from the video and writes it
 * to that folder. The public method stores the cache file name in the static fileName field, and
 * the private save step reads that field rather than a parameter. So saving must follow the name
 * assignment in the same call, and calls from different threads share the one field.
 */
package com.example.aeduchoosevideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.example.aedurecord.utils.AeduFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AeduVideoThumbnailUtils {
	private static String TAG = "=AeduVideoThumbnailUtils=";
	// 制定Cache图片的缓存文件夹名称
	private static String folderName = "AeduThumbnailFolder";
	/**
	 * Set from the video path on each lookup, e.g. "/sdcard/DCIM/clip.mp4": the text after the
	 * last '/' minus its final four characters is "clip", so the name is "clip.jpg".
	 */
	private static String fileName;

	/**
	 * 获取缩略图（如果已有，从本地拿，如果没有，再生成）
	 * 
	 * @param context
	 * @param videoPath
	 * @return
	 */
	public static Bitmap getVideoThumbnail(Context context, String videoPath) {
		// 根据视频文件名生成缩略图文件名
		fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length() - 4) + ".jpg";
		// 1:判断本地是否有这个图?
		String fileP = AeduFileUtils.getSDcardDir(context, folderName).getAbsolutePath() + File.separator + fileName;
		// decodeFile returns null when the cached file is missing or can't be decoded, and that
		// null sends control to thumbnail generation.
		Bitmap bittmpa = BitmapFactory.decodeFile(fileP);
		if (bittmpa == null) {// 2:如果没有的话
			bittmpa = getVideoThumbnail(videoPath, 0, 0);//视频地址，宽，高
			if (bittmpa != null) {
				// 3：存到本地
				getVideoThumbnailPath(context, bittmpa);
			}
		}
		return bittmpa;

	}

	/**
	 * 正式生成缩略图
	 * @param filePath
	 * @param width
	 * @param height
	 * @return
	 */
	private static Bitmap getVideoThumbnail(String filePath, int width, int height) {
		// Non-positive sizes fall back to 480, so the public method's 0, 0 yields a 480x480
		// result.
		if (width <= 0) width = 480;
		if (height <= 0) height = 480;
		Bitmap bitmap = null;
		bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
		// Scales and centre-crops to width x height; OPTIONS_RECYCLE_INPUT recycles the bitmap
		// from the line above, so only the returned bitmap may be used.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	/**
	 * 将缩略图存到本地
	 * @param context
	 * @param bitmap
	 * @return 返回此图片在本地的地址
	 */
	private static String getVideoThumbnailPath(Context context, Bitmap bitmap) {
		File file = AeduFileUtils.getFile(context, folderName, fileName);
		FileOutputStream fos = null;

		String fileP = null;
		try {
			fos = new FileOutputStream(file);
			// Written as PNG under the .jpg name; decodeFile detects the format from the content,
			// and PNG ignores the quality value.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			fileP = file.getAbsolutePath();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null if opening or writing failed; getVideoThumbnail ignores this value.
		return fileP;
	}

}
