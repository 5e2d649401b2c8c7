/*
 * Shows a back-camera preview on this surface, handles automatic and tap focusing with a separate
 * focus view, switches the torch, and records MP4 video through MediaRecorder. surfaceCreated
 * opens the camera and runs updateCameraParameters, which fills videoSize. That size then sets the
 * surface's fixed size and the recorder's video size, so startRecordVideo depends on the surface
 * having been created first. While recording, a Timer posts a message every second to timeHandler,
 * which counts ticks in scheduledCount, reports them to the listener and stops recording once
 * maxRecorderTime is reached. setFocusView must be called before any touch arrives, because
 * onTouch reads the focus view without a null check.
 */
package com.ralrivel.lolteacher.widget.aedurecordvideo.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralrivel.lolteacher.widget.aedurecordvideo.dict.AeduRecordVideoEnum;
import com.ralrivel.lolteacher.widget.aedurecordvideo.utils.AeduFileUtils;
import com.ralrivel.lolteacher.widget.aedurecordvideo.utils.AeduRecordVideoUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 相机预览与录像的SurfaceView
 */

public class AeduRecordVideoPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback, View.OnTouchListener {
    /**
     * 日志输出标志
     **/
    private static final String TAG = "AeduRecordVideoPreview";
    /**
     * 监听事件--录像状态
     */
    private OnVideoStatusListener onVideoStatusListener;
    /**
     * surfaceHolder & Camera & mediaRecorder
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Created lazily by startRecordVideo and reused across recordings after reset(). It is set
     * back to null when a recording stops or fails, or when the surface is destroyed during a
     * recording.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Opened in surfaceCreated and released in surfaceDestroyed. It stays null when no camera
     * could be opened, which is why most methods check it before use.
     */
    private Camera camera;
    /**
     * 获取屏幕旋转角度的监听器
     */
    private OrientationEventListener mScreenOrientationEventListener;
    /**
     * SurfaceView的宽度或高度 默认为0或0
     **/
    private int viewWidth = 0, viewHeight = 0;
    /**
     * 视频文件保存的目录与文件名 默认videoTestting/myvideo.mp4
     */
    private String defaultVideoDirName = "videoTestting";
    /**
     * startRecordVideo falls back to these when its directory or file name argument is empty.
     */
    private String defaultVideoFileName = "myvideo.mp4";
    /**
     * 视频文件保存的目录与文件名
     */
    private String videoDirName;
    /**
     * Hold the names the last startRecordVideo call actually used, after defaults were applied.
     */
    private String videoFileName;
    /**
     * 最终录制视频的尺寸
     */
    private Camera.Size videoSize;
    /***
     * 视频文件
     */
    private File videoFile;
    /**
     * 标志：录像状态(是否正在录像)
     */
    private boolean isRecorded = false;
    /**
     * 标志：屏幕旋转的角度
     **/
    private int mScreenExifOrientation;
    /**
     * 标志：闪光灯状态
     */
    private boolean isSplashOn = false;
    /***
     * 时间钟任务
     */
    private Timer timer;
    /**
     * A new pair is created on each start. Both references are nulled on the handler's thread once
     * a cancel message or the time limit is handled.
     */
    private TimerTask timerTask;
    /**
     * -1 means no tick has been handled yet. After that it holds the number of one-second ticks
     * counted, which is the elapsed time reported to the listener.
     */
    private int scheduledCount = -1;
    /**
     * Read on the Timer thread before each post, so clearing it stops further tick messages even
     * while the task is still scheduled.
     */
    private boolean isStartTimeTask;
    /**
     * Built in the constructor, so it processes messages on the constructing thread's looper.
     * Timer-driven listener callbacks therefore run there and not on the Timer thread.
     */
    private Handler timeHandler;
    private final int STARTTIMERTASK = 1;
    /**
     * Message codes for timeHandler; its handler branches on the running and cancel codes.
     */
    private final int RUNNINGTIMERTASK = 2;
    private final int CANCELTIMERTASK = 3;
    /**
     * 限制最小可用空间
     */
    private long minFreeSpaceSize = 200;
    /**
     * 限制录像的最大时间(秒为单位)
     */
    private long maxRecorderTime = 15 * 60;
    /**
     * 上一次对焦完成的时间
     */
    private long lastAutoFocusSuccessTime;
    /**
     * 聚焦View
     */
    private AeduFocusView mAeduFocusView;

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public AeduRecordVideoPreview(Context context, AttributeSet attrs) {
        // Registers this view as its own surface callback and touch listener, so the camera
        // lifecycle follows surfaceCreated and surfaceDestroyed.
        super(context, attrs);
        timeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                if (what == RUNNINGTIMERTASK) {
                    // The first tick does two things. It lifts scheduledCount from -1 to 0 and
                    // reports the start, then the next branch raises it to 1 and reports running.
                    if (scheduledCount < 0) {
                        scheduledCount++;
                        if (onVideoStatusListener != null) {
                            onVideoStatusListener.onRecordVideoStarted(videoFile.getPath());
                        }
                    }
                    // With maxRecorderTime 900, ticks 1 to 900 report counts 1 to 900. The first
                    // tick fires at once, so the 901st tick arrives about 900 seconds later and
                    // takes the else branch that ends the recording.
                    if (scheduledCount >= 0 && scheduledCount < maxRecorderTime) {
                        scheduledCount++;
                        if (onVideoStatusListener != null) {
                            onVideoStatusListener.onRecordVideoRunning(videoFile.getPath(), scheduledCount);
                        }
                    } else if (scheduledCount == maxRecorderTime) {
                        // stopRecordVideo finds scheduledCount equal to the limit, so
                        // stopRecorderVideoTimer posts no cancel message. The fields are reset
                        // here instead, after the stopped callback has received the full count.
                        stopRecordVideo();
                        if (onVideoStatusListener != null) {
                            onVideoStatusListener.onRecordVideoError(AeduRecordVideoEnum.ACHIEVEMAXTIME.getLabel(), AeduRecordVideoEnum.ACHIEVEMAXTIME.getValue());
                        }
                        timerTask = null;
                        timer = null;
                        scheduledCount = -1;
                    }
                } else if (what == CANCELTIMERTASK) {
                    // Handles a stop before the limit. Because this reset is queued,
                    // onRecordVideoStopped has already been given the count from before it.
                    scheduledCount = -1;
                    timerTask = null;
                    timer = null;
                }
            }
        };

        //获取SurfaceHolder
        surfaceHolder = this.getHolder();
        //在surfaceHolder上进行回调
        surfaceHolder.addCallback(this);
        setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is raised to at least the screen size and passed on as EXACTLY, so the
        // view never measures smaller than the screen. viewWidth and viewHeight later drive the
        // preview and video size choice.
        int mediumHeight = AeduRecordVideoUtils.getScreenWH(getContext()).heightPixels;
        int minWidth = AeduRecordVideoUtils.getScreenWH(getContext()).widthPixels;
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = Math.max(viewWidth, minWidth);
        viewHeight = Math.max(viewHeight, mediumHeight);

        //强制类变量的宽高为传入的宽高
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY));
    }

    /**
     * 实现Callback接口的三个重要方法
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e(TAG, "=surfaceCreated=");
        if (!AeduRecordVideoUtils.checkCameraHardware(getContext())) {
            Toast.makeText(getContext(),
                    "摄像头打开失败！", Toast.LENGTH_SHORT).show();
        } else {
            //获取camera
            camera = getCameraInstance();
            if (camera == null) {
                return;
            }
            //在会话开始前，updateCameraParameters
            updateCameraParameters();
            // Camera setup order: parameters first, which sets videoSize, then the surface size,
            // then the preview display, then startPreview and the initial focus run.
            camera.cancelAutoFocus();
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // videoSize was just set by updateCameraParameters, either to the long-by-short view
            // size or to the fallback supported size. This way the surface buffer matches the size
            // that the preview and the recorder use.
            holder.setFixedSize(videoSize.width, videoSize.height);
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
                // When setPreviewDisplay fails, the camera is released and nulled, which skips
                // startPreview. setFocus then does nothing because it checks for a camera.
                camera.release();
                camera = null;
            }
            if (camera != null) {
                camera.startPreview();
            }
            setFocus();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e(TAG, "=surfaceDestroyed=");
        // stop() can throw a RuntimeException, for example when no data has been recorded yet. The
        // exception is only logged so that release still runs.
        if (mediaRecorder != null && isRecorded) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "=surfaceDestroyed=" + e.getMessage());
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // The timer is torn down directly here rather than through a cancel message.
        // scheduledCount returns to -1, so a later recording starts its count afresh.
        isStartTimeTask = false;
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        timerTask = null;
        scheduledCount = -1;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        try {
            // stopPreview and the preview restart below swallow every exception, including the
            // NullPointerException thrown when no camera was opened. updateCameraParameters,
            // between them, skips a null camera on its own.
            camera.stopPreview();
        } catch (Exception e) {
        }
        //修改尺寸、旋转角度等参数并调整尺寸
        updateCameraParameters();
        //重新设置预览，并开始预览。
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
        }

        setFocus();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Taps are ignored while the focus view is still focusing, or within 500 ms of the
            // last onAutoFocus callback. That callback updates the timestamp whether or not focus
            // succeeded.
            if (!mAeduFocusView.isFocusing() && System.currentTimeMillis() - lastAutoFocusSuccessTime > 500) {
                int viewWidth = mAeduFocusView.getWidth();
                int viewHeight = mAeduFocusView.getHeight();

                // The margins centre the focus view on the touch point. With a 100x100 focus view
                // and a tap at (300, 500), left is 250 and top is 450. The layout params assume a
                // RelativeLayout parent.
                int left = (int) event.getX() - viewWidth / 2;
                int top = (int) event.getY() - viewHeight / 2;

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mAeduFocusView.getWidth(), mAeduFocusView.getHeight());
                lp.setMargins(left, top, 0, 0);
                mAeduFocusView.setLayoutParams(lp);
                mAeduFocusView.beginFocus();

                if (camera != null) {
                    try {
                        Camera.Parameters parameters = camera.getParameters();
                        String focusMode = parameters.getFocusMode();
                        // Auto mode is switched to macro here and switched back in onAutoFocus
                        // after a successful focus. A rejected parameter change is ignored, and
                        // autoFocus still runs.
                        if (focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                        }
                        camera.setParameters(parameters);
                    } catch (Exception e) {

                    }
                    camera.autoFocus(this);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // On release, focusOnTouch recomputes the focus and metering areas from the raw screen
            // position.
            focusOnTouch(event);
        }
        // Returning true consumes every event, so this listener goes on receiving the gesture
        // through ACTION_UP.
        return true;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Set on every callback, successful or not. onTouch, focusOnTouch and setFocus use it as a
        // 500 ms guard against stacking focus requests.
        lastAutoFocusSuccessTime = System.currentTimeMillis();
        if (success) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                String focusMode = parameters.getFocusMode();
                // Reverses the macro switch made before autoFocus, and cancelAutoFocus then
                // releases the focus lock.
                if (focusMode.equals(Camera.Parameters.FOCUS_MODE_MACRO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                camera.setParameters(parameters);
            } catch (Exception e) {

            }
            camera.cancelAutoFocus();

        }
    }


    /**
     * Gives the camera a focus area and a metering area around the raw touch point, measured
     * against the parent's on-screen bounds. The metering area uses coefficient 1.5 against 1 for
     * focus. getParent() must be a RelativeLayout, or the cast throws.
     */
    public void focusOnTouch(MotionEvent event) {
        if (System.currentTimeMillis() - lastAutoFocusSuccessTime > 500) {
            int[] location = new int[2];
            RelativeLayout relativeLayout = (RelativeLayout) getParent();
            relativeLayout.getLocationOnScreen(location);
            Rect newRect = AeduRecordVideoUtils.calculateTapArea(mAeduFocusView.getWidth(), mAeduFocusView.getHeight(), 1f, event.getRawX(), event.getRawY(), location[0], location[0]
                    + relativeLayout.getWidth(), location[1], location[1]
                    + relativeLayout.getHeight());
            Rect newMeteringRect = AeduRecordVideoUtils.calculateTapArea(mAeduFocusView.getWidth(), mAeduFocusView.getHeight(), 1.5f, event.getRawX(), event.getRawY(), location[0],
                    location[0] + relativeLayout.getWidth(), location[1], location[1]
                            + relativeLayout.getHeight());

            Camera.Parameters parameters;
            try {
                parameters = camera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Continuous video focus is set in every case. Areas are added only when the device
            // reports support, each with 1000, the highest weight Camera.Area accepts.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<>();
                focusAreas.add(new Camera.Area(newRect, 1000));
                parameters.setFocusAreas(focusAreas);
            }

            if (parameters.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> meteringAreas = new ArrayList<>();
                meteringAreas.add(new Camera.Area(newMeteringRect, 1000));
                parameters.setMeteringAreas(meteringAreas);
            }

            // A rejected parameter set is only logged, and autoFocus is still requested with the
            // camera's current parameters.
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                Log.e(TAG, "focusOnTouch=e=");
            }
            camera.autoFocus(this);
        }
    }

    /**
     * Centres the focus view on the screen size reported by AeduRecordVideoUtils and starts a
     * focus run, with the same macro switch as onTouch. For a 1080-wide screen and a 120-wide
     * focus view the left margin is 480. Any exception is swallowed.
     */
    public void setFocus() {

        if (mAeduFocusView != null) {
            // Does nothing without a focus view or camera, while focusing is under way, or within
            // 500 ms of the last focus callback.
            if (camera != null && camera != null && !mAeduFocusView.isFocusing()) {
                try {
                    if (System.currentTimeMillis() - lastAutoFocusSuccessTime > 500) {


                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mAeduFocusView.getWidth(), mAeduFocusView.getHeight());
                        lp.setMargins((AeduRecordVideoUtils.getWidthInPx(getContext()) - mAeduFocusView.getWidth()) / 2, (AeduRecordVideoUtils.getHeightInPx(getContext()) - mAeduFocusView.getHeight()) / 2, 0, 0);
                        mAeduFocusView.setLayoutParams(lp);


                        try {
                            Camera.Parameters parameters = camera.getParameters();
                            String focusMode = parameters.getFocusMode();
                            if (focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                            }
                            camera.setParameters(parameters);
                        } catch (Exception e) {

                        }
                        camera.autoFocus(this);
                        mAeduFocusView.beginFocus();
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Must be called before the first touch, and before surfaceCreated if the initial focus run
     * from setFocus is wanted.
     */
    public void setFocusView(AeduFocusView aeduFocusView) {
        mAeduFocusView = aeduFocusView;
    }


    /**
     * A safe way to get an instance of the Camera object.
     */
    private Camera getCameraInstance() {
        // The loop stops at the first back camera that opens. If none opens, camera 0 is tried. Errors are shown as toasts and null is returned.
        Camera c = null;
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

            int n = Camera.getNumberOfCameras();
            for (int i = 0; i < n; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    try {
                        c = Camera.open(i);
                        break;
                    } catch (RuntimeException e) {
                        Toast.makeText(getContext(),
                                "摄像头打开失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            if (c == null) {
                c = Camera.open(0);
            }

        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
            Toast.makeText(getContext(),
                    "摄像头打开失败！", Toast.LENGTH_SHORT).show();
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * 配置Parameters,设置Parameters.
     */
    private void resetParameters(Camera.Parameters p) {
        long dateTaken = new Date().getTime();
        p.setGpsTimestamp(dateTaken);
        // The chosen size comes from the view or screen size, not from the camera's supported
        // list, so setParameters may reject it. updateCameraParameters then falls back to
        // findBestVideoSize.
        Camera.Size s = findPreviewSizeByScreen(p);
        p.setPreviewSize(s.width, s.height);
        p.setPictureSize(s.width, s.height);
        List<String> f = p.getSupportedFocusModes();
        // Auto focus is chosen only when listed as supported. onTouch and setFocus swap it for
        // macro during a focus run.
        if (f != null && f.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // Outside landscape, both the preview display and the captured image rotation are turned
        // 90 degrees. This calls camera directly, so callers must already hold a non-null camera.
        if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            camera.setDisplayOrientation(90);
            p.setRotation(90);
        }
    }

    private void setVideoRotation(int r) {
        // Negative rotations become 180. The rotation is set before resetParameters, which in
        // portrait replaces it with 90. A rejected parameter set falls back to the best supported
        // size, as in updateCameraParameters.
        if (r < 0) {
            r = 180;
        }
        if (camera != null) {
            Camera.Parameters p = camera.getParameters();
            try {
                p.setRotation(r);
                resetParameters(p);
                camera.setParameters(p);
            } catch (Exception e) {
                // 修改超出范围的数值
                this.videoSize = findBestVideoSize(p);
                p.setPreviewSize(videoSize.width, videoSize.height);
                p.setPictureSize(videoSize.width, videoSize.height);
                camera.setParameters(p);
            }
        }
    }

    /**
     * 修改Camera.Parameters参数并调整视频流的分辨率.
     */
    private void updateCameraParameters() {

        if (camera != null) {
            Camera.Parameters p = camera.getParameters();
            this.resetParameters(p);
            try {
                camera.setParameters(p);
            } catch (Exception e) {
                // 修改超出范围的数值
                videoSize = findBestVideoSize(p);
                p.setPreviewSize(videoSize.width, videoSize.height);
                p.setPictureSize(videoSize.width, videoSize.height);
                camera.setParameters(p);
            }
        }
    }

    public void turnOnSplashLight() {
        setSplashLight(true);
    }

    public void turnOffSplashLight() {
        setSplashLight(false);
    }

    public void toggleSplashLight() {
        // The new state is the inverse of isSplashOn, the last requested state.
        setSplashLight(!isSplashOn);
    }

    private void setSplashLight(boolean on) {
        // Does nothing without a camera or when the requested state is already recorded. Torch
        // mode keeps the flash lit continuously. isSplashOn follows the request even when
        // setParameters throws.
        if (camera != null && isSplashOn != on) {
            try {
                Camera.Parameters mParameters = camera.getParameters();
                mParameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(mParameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isSplashOn = on;
        }
    }

    /**
     * 获取当前Surface的尺寸空间
     */
    private Camera.Size findPreviewSizeByScreen(Camera.Parameters parameters) {
        // Stored long side first: a 1080x1920 view gives 1920x1080. Before measurement, the
        // screen's height is used as the width and its width as the height.
        if (viewWidth == 0 || viewHeight == 0) {
            videoSize = camera.new Size(AeduRecordVideoUtils.getScreenWH(getContext()).heightPixels, AeduRecordVideoUtils.getScreenWH(getContext()).widthPixels);
        } else {
            videoSize = camera.new Size(Math.max(viewWidth, viewHeight), Math.min(viewWidth, viewHeight));
        }
        return videoSize;
    }

    /**
     * 获取当前设备最优的尺寸 BestVideoSize.
     *
     * @param parameters 通过此参数获取最优尺寸
     * @return 最优尺寸
     */
    private Camera.Size findBestVideoSize(Camera.Parameters parameters) {
        String key = "video-size-values";
        String previewSizeValueString = parameters.get(key);
        // This repeats the same key lookup. When it stays null and no preview sizes are listed,
        // the screen size is returned in landscape order.
        if (previewSizeValueString == null) {
            previewSizeValueString = parameters.get(key);
        }
        // Falls back to the screen size only when both the raw key and the typed preview size list
        // are null.
        if (previewSizeValueString == null && parameters.getSupportedPreviewSizes() == null) { // 有的设备可能不返回多个预览相机尺寸
            return camera.new Size(AeduRecordVideoUtils.getScreenWH(getContext()).heightPixels, AeduRecordVideoUtils.getScreenWH(getContext()).widthPixels);
        }

        float bestX = 0;
        float bestY = 0;
        float tmpRadio = 0;
        float viewRadio = 0;
        // The target ratio is short side over long side. It stays 0 while the view is unmeasured,
        // which favours the most elongated supported size.
        if (viewWidth != 0 && viewHeight != 0) {
            viewRadio = Math.min((float) viewWidth, (float) viewHeight)
                    / Math.max((float) viewWidth, (float) viewHeight);
        }

        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPreviewSizes();
        // Picks the supported preview size whose short-to-long ratio is closest to the view's. The
        // first listed size seeds the search, and only a strictly closer size replaces it, so ties
        // keep the earlier entry. For a 1080x1920 view the target is 0.5625, so 1280x720 (0.5625)
        // beats 640x480 (0.75).
        for (Camera.Size picturesize : supportedPictureSizes) {
            float newX;
            float newY;
            try {
                newX = picturesize.width;
                newY = picturesize.height;
            } catch (NumberFormatException e) {
                continue;
            }
            float radio = Math.min(newX, newY) / Math.max(newX, newY);
            if (tmpRadio == 0) {
                tmpRadio = radio;
                bestX = newX;
                bestY = newY;
            } else if (tmpRadio != 0) {
                if (Math.abs(radio - viewRadio) < Math.abs(tmpRadio
                        - viewRadio)) {
                    tmpRadio = radio;
                    bestX = newX;
                    bestY = newY;
                }
            }
        }

        Camera.Size s = null;
        // Returns null when no size with positive dimensions was seen, for example when the list
        // is empty.
        if (bestX > 0 && bestY > 0) {
            Log.e(TAG, "=BastPictureSizes=bestX=" + bestX + "=bestY=" + bestY);
            s = camera.new Size((int) bestX, (int) bestY);
        }
        return s;
    }

    /**
     * 获取当前设备最优的尺寸 BestPreviewSize.
     *
     * @param parameters 通过此参数获取最优尺寸
     * @return 最优尺寸
     */
    private Camera.Size findBestPreviewSize(Camera.Parameters parameters) {
        String key = "preview-size-values";
        // Reads the raw comma-separated "WxH" list instead of the typed API. When neither key is
        // present, the screen size is returned width first, unlike the height-first fallback in
        // findBestVideoSize.
        String previewSizeValueString = parameters.get(key);
        if (previewSizeValueString == null) {
            previewSizeValueString = parameters.get("preview-size-value");
        }
        if (previewSizeValueString == null) { // 有的设备可能不返回多个预览相机尺寸
            return camera.new Size(AeduRecordVideoUtils.getScreenWH(getContext()).widthPixels, AeduRecordVideoUtils.getScreenWH(getContext()).heightPixels);
        }


        float bestX = 0;
        float bestY = 0;
        float tmpRadio = 0;
        float viewRadio = 0;
        if (viewWidth != 0 && viewHeight != 0) {
            viewRadio = Math.min((float) viewWidth, (float) viewHeight)
                    / Math.max((float) viewWidth, (float) viewHeight);
        }
        String[] COMMA_PATTERN = previewSizeValueString.split(",");

        for (String prewsizeString : COMMA_PATTERN) {
            prewsizeString = prewsizeString.trim();

            // Entries without an 'x' or with unparseable numbers are skipped. The rest go through
            // the same closest-ratio selection as findBestVideoSize, so "640x480, 1280x720" for a
            // 1080x1920 view yields 1280x720.
            int dimPosition = prewsizeString.indexOf('x');
            if (dimPosition == -1) { // 拓展保留
            } else {
                float newX;
                float newY;
                try {
                    newX = Float.parseFloat(prewsizeString.substring(0,
                            dimPosition));
                    newY = Float.parseFloat(prewsizeString.substring(dimPosition + 1));
                } catch (NumberFormatException e) {
                    continue;
                }
                float radio = Math.min(newX, newY) / Math.max(newX, newY);
                if (tmpRadio == 0) {
                    tmpRadio = radio;
                    bestX = newX;
                    bestY = newY;
                } else if (tmpRadio != 0) {
                    if (Math.abs(radio - viewRadio) < Math.abs(tmpRadio
                            - viewRadio)) {
                        tmpRadio = radio;
                        bestX = newX;
                        bestY = newY;
                    }
                }
            }
        }
        Camera.Size s = null;
        if (bestX > 0 && bestY > 0) {
            s = camera.new Size((int) bestX, (int) bestY);
        }
        return s;
    }

    /**
     * 录像操作
     */
    public boolean startRecordVideo(String videoDirsName, String videoName) {
        boolean flag = false;
        // minFreeSpaceSize is passed to AeduFileUtils unchanged. On failure, nothing is opened and
        // only the UNENOUGHFREESPACE error is reported.
        if (!AeduFileUtils.isEnoughFreeAvailable(getContext(), minFreeSpaceSize)) {
            if (onVideoStatusListener != null) {
                onVideoStatusListener.onRecordVideoError(AeduRecordVideoEnum.UNENOUGHFREESPACE.getLabel(), AeduRecordVideoEnum.UNENOUGHFREESPACE.getValue());
            }
            return flag;
        }
        if (TextUtils.isEmpty(videoDirsName)) {
            videoDirName = defaultVideoDirName;
        } else {
            videoDirName = videoDirsName;
        }
        if (TextUtils.isEmpty(videoName)) {
            videoFileName = defaultVideoFileName;
        } else {
            videoFileName = videoName;
        }

        // The target file comes from AeduFileUtils using the resolved names, and getVideoFile
        // returns it afterwards.
        videoFile = AeduFileUtils.getFile(getContext(), videoDirName, videoFileName);
        try {
            if (mediaRecorder == null) {
                mediaRecorder = new MediaRecorder();    //创建mediarecorder对象
            }
            // reset() returns a reused recorder to its initial state, so the setters below run in
            // their required order.
            mediaRecorder.reset();


            //Unlock and set camera to MediaRecorder
            camera.unlock();
            // The camera is unlocked just before this, as MediaRecorder requires in order to take
            // the camera over. A null camera throws on unlock and lands in the catch block.
            mediaRecorder.setCamera(camera);

            //Set audio and video source and encoder
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder needs sources, then the output format, then size, rate, bitrate and
            // encoders, then surface and file, then prepare and start. Moving a call out of this
            // order makes it throw IllegalStateException.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            // videoSize comes from the last updateCameraParameters run, so it matches the
            // preview's long-by-short size.
            mediaRecorder.setVideoSize(videoSize.width, videoSize.height);
            mediaRecorder.setVideoFrameRate(23);
            // 700 * 1024 is 716,800 bits per second, at 23 frames per second.
            mediaRecorder.setVideoEncodingBitRate(700 * 1024);

            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
            // The hint is fixed at 90 degrees and stored in the MP4, so players rotate the video
            // on playback whatever the device orientation.
            mediaRecorder.setOrientationHint(90);

            mediaRecorder.prepare();
            mediaRecorder.start();

            isRecorded = true;
            flag = true;

            // The timer starts only after start() succeeded, so a failed start produces no started
            // or running callbacks.
            startRecorderVideoTimer();
        } catch (Exception e) {
            // Recovery releases the recorder and hands the camera back with lock(), ignoring a
            // lock failure, so the preview can keep using the camera.
            flag = false;
            isRecorded = false;
            if (mediaRecorder != null) {
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (camera != null) {
                try {
                    camera.lock();
                } catch (RuntimeException ignored) {
                }
            }
            if (onVideoStatusListener != null) {
                onVideoStatusListener.onRecordVideoError(AeduRecordVideoEnum.STARTRECORDERROR.getLabel(), AeduRecordVideoEnum.STARTRECORDERROR.getValue());
            }
        }
        return flag;
    }

    /**
     * 录像操作
     */
    public boolean stopRecordVideo() {
        boolean flag = false;
        try {
            isStartTimeTask = false;
            // With no recorder, stop() throws a NullPointerException and the error path reports
            // STOPRECORDERROR. stop() also throws a RuntimeException when nothing was recorded,
            // and the recorder is still released in the catch block.
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
            flag = true;
            isRecorded = false;

            stopRecorderVideoTimer();

            if (onVideoStatusListener != null) {
                // scheduledCount is the number of seconds counted. The handler resets it
                // afterwards.
                onVideoStatusListener.onRecordVideoStopped(videoFile.getPath(), scheduledCount);
            }
        } catch (Exception en) {
            Log.e(TAG, "=stopRecordVideo=" + en.getMessage());
            flag = false;
            isRecorded = false;
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            stopRecorderVideoTimer();
            if (onVideoStatusListener != null) {
                onVideoStatusListener.onRecordVideoError(AeduRecordVideoEnum.STOPRECORDERROR.getLabel(), AeduRecordVideoEnum.STOPRECORDERROR.getValue());
            }
        }
        return flag;
    }

    /**
     * 启动定时器
     */
    private void startRecorderVideoTimer() {
        if (timerTask == null && timer == null) {
        } else {
        }
        // The flag is set before scheduling because the task checks it on every run.
        isStartTimeTask = true;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (isStartTimeTask) {
                    Message message = timeHandler.obtainMessage();
                    message.what = RUNNINGTIMERTASK;
                    timeHandler.sendMessage(message);
                }
            }
        };
        timer = new Timer();
        // A delay of 0 makes the first tick immediate, so the count reaches 1 at once, and each
        // later second adds one. A new Timer is created on every call.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 停止定时器
     */
    private void stopRecorderVideoTimer() {
        // Clearing isStartTimeTask first keeps the task from posting another tick after this
        // point.
        isStartTimeTask = false;
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        // At the time limit no cancel message is posted, because the handler's limit branch resets
        // the fields itself.
        if (scheduledCount != maxRecorderTime) {
            Message message = timeHandler.obtainMessage();
            message.what = CANCELTIMERTASK;
            timeHandler.sendMessage(message);
        }
    }

    /**
     * 获取 录制的视频文件
     *
     * @return
     */
    public File getVideoFile() {
        return videoFile;
    }

    /**
     * 获取 录制的视频文件 所在目录名称
     */
    public String getVideoDirName() {
        return videoDirName;
    }

    /**
     * 获取 录制的视频文件名称
     *
     * @return
     */
    public String getVideoFileName() {
        return videoFileName;
    }

    public long getMinFreeSpaceSize() {
        return minFreeSpaceSize;
    }

    public void setMinFreeSpaceSize(long minFreeSpaceSize) {
        this.minFreeSpaceSize = minFreeSpaceSize;
    }

    public long getMaxRecorderTime() {
        return maxRecorderTime;
    }

    public void setMaxRecorderTime(long maxRecorderTime) {
        // The value is in seconds and is compared with scheduledCount on every tick.
        this.maxRecorderTime = maxRecorderTime;
    }

    public boolean isRecorded() {
        return isRecorded;
    }

    public void setOnVideoStatusListener(OnVideoStatusListener onVideoStatusListener) {
        this.onVideoStatusListener = onVideoStatusListener;
    }

    /**
     * Started, running and time-limit error callbacks come from timeHandler. Stopped and start or
     * stop error callbacks run on the thread that called startRecordVideo or stopRecordVideo, or
     * on timeHandler's thread when the time limit triggers the stop.
     */
    public interface OnVideoStatusListener {
        void onRecordVideoStarted(String videoPath);

        void onRecordVideoRunning(String videoPath, long recorderTime);

        void onRecordVideoStopped(String videoPath, long recorderTime);

        void onRecordVideoError(int errorCode, String Msg);
    }
}
