/*
 * Static helpers with no state, read from the context passed in or computed from the arguments.
 */
package com.example.aedurecord.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * 拍摄工具: 屏幕尺寸、有无摄像头、点击位置换算为对焦区域
 */
public class AeduRecordVideoUtils {

    public static DisplayMetrics getScreenWH(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getWidthInPx(Context context) {
        return getScreenWH(context).widthPixels;
    }

    public static int getHeightInPx(Context context) {
        return getScreenWH(context).heightPixels;
    }

    public static boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * 点击点周围(区域宽高乘以scale)在预览中的位置, 换算为摄像头的对焦坐标(-1000..1000)
     */
    public static Rect calculateTapArea(int focusWidth, int focusHeight, float areaMultiple, float x, float y,
                                        int previewLeft, int previewRight, int previewTop, int previewBottom) {
        int areaWidth = (int) (focusWidth * areaMultiple);
        int areaHeight = (int) (focusHeight * areaMultiple);
        int centerX = (previewLeft + previewRight) / 2;
        int centerY = (previewTop + previewBottom) / 2;
        // One camera unit in view pixels: the preview spans 2000 units, so a 1000 px wide preview
        // gives 0.5.
        double unitX = ((double) previewRight - previewLeft) / 2000;
        double unitY = ((double) previewBottom - previewTop) / 2000;
        // Offset of the area's top-left from the preview centre, in units; e.g. preview 0..1000,
        // tap x 500, areaWidth 100: (500 - 50 - 500) / 0.5 = -100.
        int left = clamp((int) (((x - areaWidth / 2) - centerX) / unitX), -1000, 1000);
        int top = clamp((int) (((y - areaHeight / 2) - centerY) / unitY), -1000, 1000);
        // right is left plus the width in units, so a left clamped at -1000 keeps the full width
        // and only the far edge is clamped; in the example, -100 + 100 / 0.5 = 100.
        int right = clamp((int) (left + areaWidth / unitX), -1000, 1000);
        int bottom = clamp((int) (top + areaHeight / unitY), -1000, 1000);
        return new Rect(left, top, right, bottom);
    }

    private static int clamp(int x, int min, int max) {
        return x > max ? max : (x < min ? min : x);
    }
}
