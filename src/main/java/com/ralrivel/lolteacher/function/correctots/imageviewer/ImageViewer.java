/*
 * Static entry points that open ImageViewerActivity to show a list of image paths. Every overload
 * funnels into start(context, position, pathList), which puts the paths and the first page index
 * into the intent.
 */
package com.ralrivel.lolteacher.function.correctots.imageviewer;

import android.content.Context;
import android.content.Intent;

import com.ralrivel.lolteacher.LolApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片查看控件
 */

public class ImageViewer {


    private static String TAG = "ImageViewer";

    /**
     * 启动图像浏览器
     *
     * @param context    上下文对象
     * @param imageUrlAry 图片路径
     */
    public static void start(Context context, String... imageUrlAry) {
        // Collects the varargs into a list; any exception here, including a null array given to
        // Collections.addAll, is caught and dropped without being reported.
        try {
            ArrayList<String> list = new ArrayList<>();

            Collections.addAll(list, imageUrlAry);

            ImageViewer.start(context, list);
        } catch (Exception e) {
        }
    }

    /**
     * 启动图像浏览器
     *
     * @param context  上下文对象
     * @param pathList 图片路径集合
     */
    public static void start(Context context, List<String> pathList) {
        // Opens at the first image, position 0.
        ImageViewer.start(context, 0, pathList);
    }

    /**
     * 启动图像浏览器
     *
     * @param context  上下文对象
     * @param pathList 图片路径集合
     */
    public static void start(Context context, int position, List<String> pathList) {
        try {
            Intent intent = new Intent(context, ImageViewerActivity.class);

            // Copied into an ArrayList so the activity can read it back with
            // getStringArrayListExtra under EXTRA_PATHS; EXTRA_SELECTED carries the page to show
            // first.
            intent.putExtra(ImageViewerActivity.EXTRA_PATHS, new ArrayList<>(pathList));
            intent.putExtra(ImageViewerActivity.EXTRA_SELECTED, position);

            context.startActivity(intent);
        } catch (Exception e) {
            // A failure to start the activity is reported through MobclickAgent instead of being
            // thrown to the caller.
            MobclickAgent.reportError(LolApplication.getInstance(),e);
        }
    }

}
