/*
 * Shows a camera preview on a surface and records video from it with MediaRecorder, reporting
 * progress through OnVideoStatusListener. The surface callbacks open and configure the camera, and
 * updateCameraParameters builds one cached CaptureConfiguration from the camera's supported
 * preview sizes and the measured view size; startRecordVideo later uses it to set up the recorder.
 * Touches and the surface callbacks run autofocus and move a separately supplied focus view. Once
 * recording starts, a Timer posts a message each second to timeHandler, which counts elapsed
 * seconds, calls the listener and stops the recording when maxRecorderTime is reached;
 * stopRecordVideo and stopRecorderVideoTimer share scheduledCount, timer and timerTask with that
 * handler.
 */
package com.example.aedurecord.widget;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.aedurecord.configuration.CaptureConfiguration;
import com.example.aedurecord.configuration.PredefinedCaptureConfigurations;
import com.example.aedurecord.dict.AeduRecordVideoEnum;
import com.example.aedurecord.utils.AeduFileUtils;
import com.example.aedurecord.utils.AeduRecordVideoUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：视屏录制
 */

public class AeduRecordVideoPreview extends SurfaceView implements SurfaceHolder.Callback,Camera.AutoFocusCallback,View.OnTouchListener{

    private static final String TAG="AeduRecordVideoPreview";
    private int viewWidth=0;
    private int viewHeight=0;
    /**
     * Opened in surfaceCreated and released in surfaceDestroyed; it is null whenever no camera
     * could be opened, and later steps check for that or catch the resulting exception.
     */
    private Camera camera;
    /**
     * Created by startRecordVideo when null, and released and set to null after every stop or
     * failed start, so each recording gets a new recorder.
     */
    private MediaRecorder mediaRecorder;
    private SurfaceHolder surfaceHolder;
    /**
     * Built once, on the first camera parameter update, and reused after that; the recording
     * limits inside it come from maxRecorderTime and maxVideoSize as they stand at that moment.
     */
    private CaptureConfiguration captureConfiguration;
    private File videoFile;//视屏保存文件
    private String defaultVideoDirName="videoTestting";//视屏保存文件夹名称
    private String defaultVideoFileName="myvideo.mp4";//视屏文件名称
    private String videoDirName;//视屏保存文件夹名称
    private String videoFileName;//视屏文件名称
    /**
     * Set only after MediaRecorder.start succeeds and cleared on every stop path; surfaceDestroyed
     * uses it to avoid stopping a recorder that never started.
     */
    private boolean isRecorded=false;//是否开始录制视频
    private long minFreeSpaceSize=200;//录制所需的最小剩余空间
    /**
     * Kept as a Long so startRecordVideo can compare maxRecorderTime against it; that comparison
     * unboxes it and compares the values.
     */
    private final  Long maxDefaultRecorderTime=15*60L;
    /**
     * In seconds, as counted by timeHandler's one-second ticks; the default is 900 (15 * 60).
     */
    private long maxRecorderTime=maxDefaultRecorderTime;//视屏录制最大时间,单位：秒(默认15分钟)
    private long maxDefaultVideoSize=100L;//视频默认最大值
    private long maxVideoSize=maxDefaultVideoSize;//视频最大值

    private Timer timer;
    private TimerTask timerTask;
    /**
     * -1 means no recording is being timed. The first tick moves it to 0 and then to 1 within the
     * same message, so after n ticks it holds n.
     */
    private int scheduledCount=-1;//计时器已经执行的次数
    private final int STARTTIMERTASK=1;//开启定时器
    private final int RUNNINGTIMERTASK=2;//持续定时器
    private final int CANCELTIMERTASK=3;//取消定时器
    private OnVideoStatusListener onVideoStatusListener;
    /**
     * Created without a Looper argument, so it runs on the thread that built the view. The Timer
     * thread only posts messages here, so the running callbacks and the automatic stop happen on
     * this handler's thread.
     */
    private Handler timeHandler=new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
           if(msg.what==RUNNINGTIMERTASK){
               // First tick of a recording: the start is reported, then control falls through so
               // the same tick is also counted as the first running second.
               if(scheduledCount<0) {
                   scheduledCount++;
                   if(onVideoStatusListener!=null) {
                       onVideoStatusListener.onRecordVideoStarted(videoFile.getPath());
                   }
               }
               // With maxRecorderTime 3, the ticks at 0 s, 1 s and 2 s report 1, 2 and 3 seconds.
               // The tick at 3 s finds scheduledCount equal to 3 and stops the recording, so the
               // limit ends it about maxRecorderTime seconds after start.
               if(scheduledCount>=0&&scheduledCount<maxRecorderTime){
                   scheduledCount++;
                   if(onVideoStatusListener!=null) {
                       onVideoStatusListener.onRecordVideoRunning(videoFile.getPath(),scheduledCount);
                   }
               }
               else if(scheduledCount ==maxRecorderTime){
                   // stopRecordVideo cancels the timer but sends no cancel message, because the
                   // count equals the limit. The reset to -1 is therefore done here, after the
                   // stop callback has received the final count.
                   stopRecordVideo();
                   timerTask=null;
                   timer=null;
                   scheduledCount=-1;
               }
           }
           else if(msg.what==CANCELTIMERTASK){
               // Posted by stopRecorderVideoTimer for stops before the limit. The reset happens
               // after stopRecordVideo has already passed the current count to
               // onRecordVideoStopped.
               scheduledCount=-1;
               timerTask=null;
               timer=null;
           }
        }
    };

    /**
     * Registers this view as its own surface callback and touch listener; no camera work starts
     * until the surface is created.
     */
    public AeduRecordVideoPreview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The heightPixels and widthPixels values from AeduRecordVideoUtils.getScreenWH serve as
        // lower bounds for the view size.
        int statusBarHeight= AeduRecordVideoUtils.getScreenWH(getContext()). heightPixels;
        int screenWidth = AeduRecordVideoUtils.getScreenWH(getContext()).widthPixels;
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The view is never measured smaller than those values: a spec of 720 wide with a width
        // value of 1080 gives 1080. The result is stored because surfaceCreated and
        // findBestVideoSizeByCamera read viewWidth and viewHeight.
        viewWidth = Math.max(viewWidth, screenWidth);
        viewHeight = Math.max(viewHeight, statusBarHeight);
        super.onMeasure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
    }
/*************************************************surface相关函数******************************************************/
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, acquire the camera and tell it where to draw.
        boolean hasCra = AeduRecordVideoUtils.checkCameraHardware(getContext());
        // Without camera hardware a toast is shown and the camera stays null, which
        // surfaceChanged, setFocus and surfaceDestroyed tolerate.
        if (!hasCra) {
            Toast.makeText(getContext(), "摄像头打开失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        camera = getCameraInstance();
        if (camera == null) {
            return;
        }
        // Parameters are applied before the preview starts. This call also builds
        // captureConfiguration if none exists yet, and if the view is not yet measured, viewWidth
        // or viewHeight is 0 and the default configuration is chosen.
        updateCameraParameters();
        camera.cancelAutoFocus();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The surface buffer is fixed to the measured view size, not to the chosen preview size.
        holder.setFixedSize(viewWidth, viewHeight);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG,"设置SurfaceHolder预览对象失败");
            // On failure the camera is released and nulled, so the preview is not started and
            // setFocus returns early.
            camera.release();
            camera = null;
        }
        if (camera != null) {
            camera.startPreview();
        }
        setFocus();
    }

    /**
     * Surface销毁时触发，释放相机和录制器
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recorder is stopped first, and only while isRecorded is true, because
        // MediaRecorder.stop throws when it was never started. The camera is released after it.
        if (mediaRecorder != null&&isRecorded) {
            stopRecordVideo();
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Surface 发生改变时进行一些设置操作
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // If your preview can change or rotate, take care of those events here.
        // Make sure to stop the preview before resizing or reformatting it.
        // start preview with new settings
        try {
            // Each step here tolerates a null camera: the NullPointerExceptions from stopPreview
            // and setPreviewDisplay are swallowed, and updateCameraParameters and setFocus check
            // for null.
            camera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }
        // The preview is stopped before parameters such as the preview size change, then restarted
        // on the same holder.
        updateCameraParameters();
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();

        } catch (Exception e) {
        }
        setFocus();

    }
    /**
     * Holds an ExifInterface orientation constant chosen by setVideoRotation. startRecordVideo
     * turns ROTATE_90 into a 90 degree orientation hint and any other value into 0, including the
     * default 0 when setVideoRotation was never called.
     */
    private int mScreenExifOrientation;//屏幕方向
/*************************************************方向,自动聚焦相关函数******************************************************/
    /**
     * 设置屏幕方向
     * @param rotation
     */
    public void setVideoRotation(int rotation)
    {
        // Degrees are grouped by quarter turns. 45 to 134 and 225 to 314 give NORMAL; 135 to 224
        // and every other value (315 to 359, 0 to 44 and anything outside 0 to 359) give
        // ROTATE_90. For example, 10 gives ROTATE_90 and 100 gives NORMAL.
        Log.e(TAG,"=setVideoRotation=rotation="+rotation);
        //视频拍摄角度
        if (45 <= rotation && rotation < 135) {
            mScreenExifOrientation = ExifInterface.ORIENTATION_NORMAL;
        } else if (135 <= rotation && rotation < 225) {
            mScreenExifOrientation = ExifInterface.ORIENTATION_ROTATE_90;
        } else if (225 <= rotation && rotation < 315) {
            mScreenExifOrientation = ExifInterface.ORIENTATION_NORMAL;
        } else {
            mScreenExifOrientation = ExifInterface.ORIENTATION_ROTATE_90;
        }
    }
    /**
     * Set in onAutoFocus whether or not focusing succeeded; touch handling and setFocus ignore
     * requests made within 500 ms of it.
     */
    private long lastAutoFocusSuccessTime;
    /**
     * Supplied through setFocusView. onTouch and focusOnTouch use it without a null check, so it
     * must be set before the first touch; setFocus simply returns when it is null.
     */
    private AeduFocusView mAeduFocusView;//自动聚焦图标
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // On press, the focus view is centred on the touch point by setting its top-left
            // margin to the touch position minus half its size. A 100 px view touched at (300,
            // 500) gets margins (250, 450). This relies on the focus view's parent taking
            // RelativeLayout parameters.
            if(!(mAeduFocusView.isFocusing())&&System.currentTimeMillis() - lastAutoFocusSuccessTime > 500){
                int width = mAeduFocusView.getWidth();
                int height = mAeduFocusView.getHeight();
                RelativeLayout.LayoutParams mFoucsViewParams = new RelativeLayout.LayoutParams(mAeduFocusView.getWidth(), mAeduFocusView.getHeight());
                mFoucsViewParams.setMargins((int) event.getX() - width / 2, (int) event.getY() - height / 2, 0, 0);
                mAeduFocusView.setLayoutParams(mFoucsViewParams);
                mAeduFocusView.beginFocus();
                if (camera != null)
                {
                    try
                    {
                        Camera.Parameters params = camera.getParameters();
                        // AUTO is switched to MACRO for this focus run; onAutoFocus switches it
                        // back after a successful result.
                        if (params.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO))
                        {
                            params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                        }
                        camera.setParameters(params);
                    } catch (Exception e)
                    {

                    }
                    camera.autoFocus(AeduRecordVideoPreview.this);
                }
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // On release, the tap position also becomes the camera's focus and metering area.
            focusOnTouch(event);
        }
        // Returning true keeps the rest of the gesture, including ACTION_UP, coming to this
        // listener.
        return true;
    }
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Recorded for both success and failure, which starts the 500 ms quiet period used by the
        // touch handlers and setFocus.
        lastAutoFocusSuccessTime = System.currentTimeMillis();
        if (success)
        {
            try
            {
                Camera.Parameters params = camera.getParameters();
                if (params.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_MACRO))
                {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                camera.setParameters(params);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                // After a successful focus, cancelAutoFocus releases the focus lock.
                camera.cancelAutoFocus();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * 根据触摸位置设置对焦和测光区域
     *
     * @param event
     */
    public void focusOnTouch(MotionEvent event){
        if (System.currentTimeMillis() - lastAutoFocusSuccessTime > 500)
        {
            int[] location = new int[2];
                // The parent must be a RelativeLayout. Its on-screen bounds and the raw screen
                // coordinates of the touch are passed to calculateTapArea, so both are in the same
                // screen coordinate system.
                RelativeLayout viewGroup = (RelativeLayout)getParent();

            viewGroup.getLocationOnScreen(location);

            // The focus area uses factor 1 and the metering area 1.5, both applied to the focus
            // view size; calculateTapArea turns them into the Rect values given to Camera.Area.
            Rect focusRect = AeduRecordVideoUtils.calculateTapArea(mAeduFocusView.getWidth(), mAeduFocusView.getHeight(), 1f, event.getRawX(), event.getRawY(),
                    location[0], location[0] + viewGroup.getWidth(),
                    location[1], location[1] + viewGroup.getHeight());
            Rect meteringRect = AeduRecordVideoUtils.calculateTapArea(mAeduFocusView.getWidth(), mAeduFocusView.getHeight(), 1.5f, event.getRawX(), event.getRawY(),
                    location[0], location[0] + viewGroup.getWidth(),
                    location[1], location[1] + viewGroup.getHeight());
            Camera.Parameters parameters = null;
            try
            {
                parameters = camera.getParameters();

            } catch (Exception e)
            {
                e.printStackTrace();
                // A null camera or a failed parameter read ends here with no change.
                return;
            }
            // Continuous video focus replaces the AUTO or MACRO mode set elsewhere. Areas are set
            // only when the device reports support for at least one, and 1000 is the largest
            // weight Camera.Area accepts.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            if (parameters.getMaxNumFocusAreas() > 0)
            {
                List<Camera.Area> focusAreaList = new ArrayList<>();
                focusAreaList.add(new Camera.Area(focusRect, 1000));
                parameters.setFocusAreas(focusAreaList);
            }
            if (parameters.getMaxNumMeteringAreas() > 0)
            {
                List<Camera.Area> meteringAreaList = new ArrayList<>();
                meteringAreaList.add(new Camera.Area(meteringRect, 1000));
                parameters.setMeteringAreas(meteringAreaList);
            }
            try
            {
                camera.setParameters(parameters);
            } catch (Exception e)
            {
                Log.e(TAG,"focusOnTouch=e=");
            }
            // Autofocus is still requested when setParameters failed, using whatever parameters
            // the camera already had.
            camera.autoFocus(AeduRecordVideoPreview.this);
        }

    }

    public void setFocus() {
        // focus init
        if (mAeduFocusView == null || camera == null) {
            return;
        }
        if (camera == null) return;
        if (!(mAeduFocusView.isFocusing())){
            try
            {
                // Centres the focus view using the sizes from getWidthInPx and getHeightInPx, then
                // starts the same MACRO autofocus run as a touch does. Any exception inside is
                // swallowed, so surface setup continues.
                if (System.currentTimeMillis() - lastAutoFocusSuccessTime > 500) {
                    RelativeLayout.LayoutParams mFoucsViewParams = new RelativeLayout.LayoutParams(mAeduFocusView.getWidth(), mAeduFocusView.getHeight());
                    mFoucsViewParams.setMargins((AeduRecordVideoUtils.getWidthInPx(getContext()) - mAeduFocusView.getWidth()) / 2, (AeduRecordVideoUtils.getHeightInPx(getContext()) - mAeduFocusView.getHeight()) / 2, 0, 0);
                    mAeduFocusView.setLayoutParams(mFoucsViewParams);
                    try
                    {
                        Camera.Parameters params = camera.getParameters();
                        if (params.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO))
                        {
                            params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                        }
                        camera.setParameters(params);
                    } catch (Exception e)
                    {

                    }
                    camera.autoFocus(AeduRecordVideoPreview.this);
                    mAeduFocusView.beginFocus();
                }

            } catch (Exception e) {

            }
        }
    }
    /**
     * 外界自定义焦点图标
     * @param focusView
     */
    public void setFocusView(AeduFocusView focusView){
        this.mAeduFocusView=focusView;
    }
    /**
     * 打开后置摄像头，找不到时打开第一个摄像头
     */
    private Camera getCameraInstance()
    {
        // Opens the first back-facing camera that opens; if one fails, a toast is shown and the
        // search continues. When none was opened, camera 0 is tried; on a device with no cameras
        // that throws, a toast is shown and null is returned.
        Camera c = null;
        try
        {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int cameraCount = Camera.getNumberOfCameras();
            c = null;
            for (int i = 0; i < cameraCount; i++)
            {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                {
                    try
                    {
                        c = Camera.open(i);
                        break;
                    } catch (RuntimeException e)
                    {
                        Toast.makeText(getContext(), "摄像头打开失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            c = c == null ? Camera.open(0) : c;
        } catch (Exception e)
        {
            Toast.makeText(getContext(), "摄像头打开失败！", Toast.LENGTH_SHORT).show();
        }
        return c;
    }
    /**
     * 设置Camera参数
     *
     * @param params
     *            Camera.Parameters参数对象
     */
    private void resetParameters(Camera.Parameters params)
    {
        // Only the first call chooses the configuration; later calls reuse its preview size even
        // if the view size has changed.
        if(captureConfiguration==null) {
            captureConfiguration=findBestVideoSizeByCamera(params);
        }
        params.setPreviewSize(captureConfiguration.getPreWidth(), captureConfiguration.getPreHeight());
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        //竖屏时旋转预览
        if (getContext().getResources().getConfiguration().orientation != 2)
        {
                // In any orientation other than 2 (Configuration.ORIENTATION_LANDSCAPE), the
                // on-screen preview is rotated 90 degrees and the camera is told to rotate
                // captured pictures by 90 degrees.
                camera.setDisplayOrientation(90);
                params.setRotation(90);
        }
    }
    /**
     * 更新Camera参数设置
     */
    private void updateCameraParameters()
    {
        // Reads the current parameters, edits them through resetParameters and writes them back in
        // one setParameters call.
        if (camera != null) {
            Camera.Parameters param = camera.getParameters();
            resetParameters(param);
            try
            {
                // 设置所有参数
                camera.setParameters(param);
                Log.e(TAG,"=updateCameraParameters=normal=");
            } catch (Exception e)
            {
                // 设置失败时只重新设置预览尺寸
                Log.e(TAG,"=updateCameraParameters=crash=");
               // Fallback path: applies only the preview size onto freshly read parameters. If this
               // also fails, the exception propagates to the surface callback.
               if(captureConfiguration==null) {
                   captureConfiguration=findBestVideoSizeByCamera(param);
               }
                param = camera.getParameters();
                param.setPreviewSize(captureConfiguration.getPreWidth(), captureConfiguration.getPreHeight());
                camera.setParameters(param);
            }
        }

    }
    /**
     * 找面积最接近视图面积的16:9拍摄尺寸
     *
     */
    private CaptureConfiguration findBestVideoSizeByCamera(Camera.Parameters parameters){
            int minWidth= 0;int minHeight=0;
            String PREVIEW_UNSUPPORT="";
            String prew=parameters.get("preview-size-values")==null?PREVIEW_UNSUPPORT:parameters.get("preview-size-values");
            String picw=parameters.get("picture-size-values")==null?PREVIEW_UNSUPPORT:parameters.get("picture-size-values");
            String videw=parameters.get("video-size-values")==null?PREVIEW_UNSUPPORT:parameters.get("video-size-values");
            // Each pair of reads leaves the variable equal to the raw parameter string, which is
            // null when the key is absent.
            videw=(videw==null||videw.equals(PREVIEW_UNSUPPORT))?parameters.get("video-size-values"):videw;
            prew=(prew==null||prew.equals(PREVIEW_UNSUPPORT))?parameters.get("preview-size-values"):prew;
            picw=(picw==null||picw.equals(PREVIEW_UNSUPPORT))?parameters.get("picture-size-values"):picw;
            // Without video sizes, or without both preview and picture sizes, the default
            // configuration for area 0 is used.
            if((prew==null&&picw==null)||videw==null){
                //没有返回的预览支持参数，使用默认配置
                return createCaptureConfiguration(minWidth*minHeight);
            }
            else{
                List<Camera.Size>previewSizes=parameters.getSupportedPreviewSizes();
                List<Camera.Size>pictureSizes=parameters.getSupportedPictureSizes();
                List<Camera.Size>availableSizes=new ArrayList<>();
                availableSizes.addAll(pictureSizes);
                availableSizes.addAll(previewSizes);
                // Before measurement the view area is unknown, so area 0 selects the default
                // configuration here too.
                if(viewHeight==0||viewWidth==0){
                    //视图尚未测量完成
                    return createCaptureConfiguration(minWidth*minHeight);
                }
                else {
                    //获取最接近视图面积（高*宽）的尺寸
                    int viewSize=viewHeight*viewWidth;
                    int bestVideoSize=0;
                    for( Camera.Size size:previewSizes){
                        // The short side divided by the long side, times 100 and floored, is 56
                        // only for 16:9. 1920x1080 gives 56.25 and so 56; 640x480 gives 75 and is
                        // skipped.
                        float sw=Math.min(size.width,size.height);
                        float sh=Math.max(size.width,size.height);
                        try {
                            int ratio=(int) Math.floor(sw/sh*100);
                            if(ratio!=56){//根据MediaRecorder支持分辨率只取（16：9）的值
                                continue;
                            }
                            // Keeps the 16:9 area nearest the view area. For a 1080x2160 view
                            // (2,332,800), 1920x1080 differs by 259,200 and 2560x1440 by
                            // 1,353,600, so 2,073,600 wins. If no size is 16:9, the result stays
                            // 0.
                            int tempSize=size.width*size.height;
                            if(bestVideoSize == 0 || Math.abs(tempSize - viewSize) < Math.abs(bestVideoSize-viewSize)) {
                               //bestVideoSize标识 某一尺寸接近标准预览尺寸
                                bestVideoSize = tempSize;
                            }

                        }
                        catch (NumberFormatException ignored)
                        {
                            // something went wrong while parsing ints, continue.
                        }
                    }
                    return createCaptureConfiguration(bestVideoSize);
                }
            }
    }
    /*视频，声音设置*/
    private CaptureConfiguration createCaptureConfiguration(int bestVideoSize){
        // Maps the chosen area to a predefined resolution by comparing it with width times height
        // of each constant, so only exact area matches are recognised.
        PredefinedCaptureConfigurations.CaptureResolution resolution;
        PredefinedCaptureConfigurations.CaptureQuality quality;

        // Area 0 gives RES_480P with quality index 0 (HIGH). 2160P down to 720P use index 2 (LOW),
        // and the two 480P sizes use index 1 (MEDIUM). An area matching no constant gives RES_720P
        // with LOW.
        if(bestVideoSize==0){
            resolution=getResolution(5);
            quality=getQuality(0);
        }
        else if(bestVideoSize==(PredefinedCaptureConfigurations.CaptureResolution.RES_2160P.height*PredefinedCaptureConfigurations.CaptureResolution.RES_2160P.width)){
            resolution=getResolution(0);
            quality=getQuality(2); }
        else if(bestVideoSize==(PredefinedCaptureConfigurations.CaptureResolution.RES_1440P.height*PredefinedCaptureConfigurations.CaptureResolution.RES_1440P.width)){

            resolution=getResolution(1);
            quality=getQuality(2);
        }
        else if(bestVideoSize==(PredefinedCaptureConfigurations.CaptureResolution.RES_1080P.height*PredefinedCaptureConfigurations.CaptureResolution.RES_1080P.width)){
            resolution=getResolution(2);
            quality=getQuality(2);
        }
        else if(bestVideoSize==(PredefinedCaptureConfigurations.CaptureResolution.RES_720P.height*PredefinedCaptureConfigurations.CaptureResolution.RES_720P.width)){
            resolution=getResolution(3);
            quality=getQuality(2);
        }
        else if(bestVideoSize==(PredefinedCaptureConfigurations.CaptureResolution.RES_480P_FWVGA.height*PredefinedCaptureConfigurations.CaptureResolution.RES_480P_FWVGA.width)){
            resolution=getResolution(4);
            //普通
            quality=getQuality(1);
        }
        else if(bestVideoSize==(PredefinedCaptureConfigurations.CaptureResolution.RES_480P.height*PredefinedCaptureConfigurations.CaptureResolution.RES_480P.width)){
            resolution=getResolution(5);
            quality=getQuality(1);
        }
        else {
            resolution=getResolution(3);
            quality=getQuality(2);
        }

        CaptureConfiguration.Builder builder=  new CaptureConfiguration.Builder(resolution,quality);
        try {
            // Each limit is cast to int and set in its own try, so a failure of one is logged
            // without blocking the other or the build.
            builder.maxDuration((int)maxRecorderTime);
        }catch (Exception e)
        {
            Log.e(TAG,"=CaptureConfiguration.Builder setDuration is fail="+e.getMessage());
        }
        try {
            builder.maxFileSize((int)maxVideoSize);
        }catch (Exception e)
        {
            Log.e(TAG,"=CaptureConfiguration.Builder maxFileSize is fail="+e.getMessage());
        }
            return builder.build();
    }
    /**
     * Indexes 0, 1 and 2 give HIGH, MEDIUM and LOW; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private PredefinedCaptureConfigurations.CaptureQuality getQuality(int qualityIndex){
        PredefinedCaptureConfigurations.CaptureQuality[] qualities={
                PredefinedCaptureConfigurations.CaptureQuality.HIGH,
                PredefinedCaptureConfigurations.CaptureQuality.MEDIUM,
                PredefinedCaptureConfigurations.CaptureQuality.LOW
        };
        return qualities[qualityIndex];
    }

    /**
     * Indexes 0 to 5 run from RES_2160P down to RES_480P, the order createCaptureConfiguration
     * relies on.
     */
    private PredefinedCaptureConfigurations.CaptureResolution getResolution(int resolutionIndex){
        PredefinedCaptureConfigurations.CaptureResolution[] resolutions={
                PredefinedCaptureConfigurations.CaptureResolution.RES_2160P,
                PredefinedCaptureConfigurations.CaptureResolution.RES_1440P,
                PredefinedCaptureConfigurations.CaptureResolution.RES_1080P,
                PredefinedCaptureConfigurations.CaptureResolution.RES_720P,
                PredefinedCaptureConfigurations.CaptureResolution.RES_480P_FWVGA,
                PredefinedCaptureConfigurations.CaptureResolution.RES_480P
        };
        return resolutions[resolutionIndex];
    }

    /**
     * 视屏录制
     */
    public boolean startRecordVideo(String videoDirName,String videoFileName){
        // Requires the surface to have been created, so that camera and captureConfiguration
        // exist. If either is null, the NullPointerException is caught below and reported as
        // STARTRECORDERROR.
        boolean isSuccess=true;
        // When a listener is set and AeduFileUtils reports less than minFreeSpaceSize available,
        // UNENOUGHFREESPACE is reported and false is returned before any file or recorder is
        // touched.
        if (!AeduFileUtils.isEnoughFreeAvailable(getContext(),minFreeSpaceSize)&&onVideoStatusListener!=null){
            onVideoStatusListener.onRecordVideoError(AeduRecordVideoEnum.UNENOUGHFREESPACE.getLabel(),AeduRecordVideoEnum.UNENOUGHFREESPACE.getValue());
            return  false;
        }

        // Empty or null names fall back to the defaults, and the chosen names are stored for the
        // getters.
        if(TextUtils.isEmpty(videoDirName)){
            this.videoDirName=defaultVideoDirName;
        }
        else {
            this.videoDirName=videoDirName;
        }
        if(TextUtils.isEmpty(videoFileName)){
            this.videoFileName=defaultVideoFileName;
        }
        else {
            this.videoFileName=videoFileName;
        }
        // The output File is built before the recorder is configured; listener callbacks later
        // report its path.
        videoFile= AeduFileUtils.getFile(getContext(),this.videoDirName,this.videoFileName);
        try {
            if (null==mediaRecorder){
                mediaRecorder = new MediaRecorder();
            }
            // reset puts the recorder into a clean state before it is configured.
            mediaRecorder.reset();
            // The camera is unlocked so MediaRecorder can use it; on any failure below, the catch
            // block locks it again.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            // MediaRecorder needs this order: sources, then output format, then size, frame rate,
            // encoders, preview surface and output file, then prepare and start. Moving a setter
            // across setOutputFormat makes it throw IllegalStateException.
            mediaRecorder.setAudioSource(captureConfiguration.getAudioSource());
            mediaRecorder.setVideoSource(captureConfiguration.getVideoSource());
            mediaRecorder.setOutputFormat(captureConfiguration.getOutputFormat());
            mediaRecorder.setVideoSize(captureConfiguration.getVideoWidth(), captureConfiguration.getVideoHeight());
            Log.e(TAG,"=startRecordVideo==width="+captureConfiguration.getVideoWidth()+"=height="+ captureConfiguration.getVideoHeight());
            mediaRecorder.setVideoFrameRate(captureConfiguration.getVideoFPS());
           // No explicit bitrate is set for heights above 1080 or when maxRecorderTime still
           // equals the default; in every other case the configuration's bitrate is applied.
           if(captureConfiguration.getVideoHeight()>1080||maxRecorderTime==maxDefaultRecorderTime){
               //分辨率超过1080或使用默认录制时长时，采用系统视频码率
           }
           else {
               //跟据动态采用分辨率码率
               mediaRecorder.setVideoEncodingBitRate(captureConfiguration.getVideoBitrate());
           }
            mediaRecorder.setAudioEncoder(captureConfiguration.getAudioEncoder());
            mediaRecorder.setVideoEncoder(captureConfiguration.getVideoEncoder());
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            mediaRecorder.setOutputFile(videoFile.getAbsolutePath());

            // 根据屏幕方向设置视频旋转角度
            if(mScreenExifOrientation==ExifInterface.ORIENTATION_ROTATE_90){
                mediaRecorder.setOrientationHint(90);
            }
            else {
                mediaRecorder.setOrientationHint(0);
            }
            mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    Log.e(TAG, "=mediaRecorder=onError=" + what +"=extra="+extra);
                }
            });
            // Any exception from prepare, start or unlock is caught below and reported through
            // the error callback.
            mediaRecorder.prepare();
            mediaRecorder.start();
            // isRecorded is set and the one-second timer started only after start succeeds.
            isRecorded=true;
            startRecorderVideoTimer();
        } catch (Exception e) {
            e.printStackTrace();
            isRecorded=false;
            isSuccess=false;
            // The failed recorder is released and nulled so the next call builds a new one.
            // Relocking is attempted even when unlock itself was the failing step, and its
            // exception is ignored.
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (camera != null) {
                try {
                    camera.lock();
                } catch (RuntimeException ignored) {
                }
            }
            if(onVideoStatusListener!=null) {
                onVideoStatusListener.onRecordVideoError(AeduRecordVideoEnum.STARTRECORDERROR.getLabel(), AeduRecordVideoEnum.STARTRECORDERROR.getValue());
            }
        }
        return isSuccess;
    }

    /**
     * 停止录制
     */
    public boolean stopRecordVideo(){
         // On success the recorder is released, isRecorded cleared and the timer stopped.
         // onRecordVideoStopped then receives the path and scheduledCount, which still holds the
         // elapsed seconds because the reset to -1 is posted rather than done at once.
         boolean isSuccess=true;
        try {
            // Throws if the recorder is null or was never started. In that case isRecorded is
            // still cleared, and an existing recorder is released and its timer stopped.
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder=null;
            isRecorded=false;
            stopRecorderVideoTimer();
            if(onVideoStatusListener!=null) {
                onVideoStatusListener.onRecordVideoStopped(videoFile.getPath(),scheduledCount);
            }

        } catch (Exception e) {
            isRecorded = false;
            isSuccess=false;
            // If stop throws while a recorder exists, that recorder is still released and the stop
            // reported with the same count; with no recorder, only false is returned.
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
                stopRecorderVideoTimer();
                if(onVideoStatusListener!=null) {
                    onVideoStatusListener.onRecordVideoStopped(videoFile.getPath(),scheduledCount);
                }
            }
        }
        return isSuccess;
    }


    private void startRecorderVideoTimer(){
         // The task only posts messages; counting and callbacks run in timeHandler. Delay 0 makes
         // the first tick fire right after start, and that tick reports onRecordVideoStarted.
         timerTask = new TimerTask() {
             @Override
             public void run() {
                 Message msg = timeHandler.obtainMessage();
                 msg.what = RUNNINGTIMERTASK;
                 timeHandler.sendMessage(msg);
             }
         };
        // Each recording creates a new Timer thread, which stopRecorderVideoTimer cancels.
        timer = new Timer();
        //第二个参数1000代表周期，单位是毫秒
        timer.schedule(timerTask,0,1000);
     }

    private void stopRecorderVideoTimer(){
         if(timerTask!=null){
              timerTask.cancel();
         }
         if(timer!=null){
             timer.cancel();
         }
         // When the count equals the limit, the stop came from timeHandler, which resets the state
         // itself; otherwise a CANCELTIMERTASK message asks the handler to do it.
         if(scheduledCount!=maxRecorderTime){
             //scheduledCount!=maxRecorderTime，表示取消定时器
             Message msg = timeHandler.obtainMessage();
             msg.what = CANCELTIMERTASK;
             timeHandler.sendMessage(msg);
         }

     }


    /******************************************get/set函数get/set函数********************************************************/
    /**
     * 得到所录制视屏所在文件
     * @return
     */
    public File getVideoFile() {
        // Assigned on each startRecordVideo call, even when starting then fails.
        return videoFile;
    }

    public String getVideoDirName() {
        return videoDirName;
    }

    public String getVideoFileName() {
        return videoFileName;
    }

    public long getMinFreeSpaceSize() {
        return minFreeSpaceSize;
    }

    /**
     * Passed to AeduFileUtils.isEnoughFreeAvailable at the start of each recording.
     */
    public void setMinFreeSpaceSize(long minFreeSpaceSize) {
        this.minFreeSpaceSize = minFreeSpaceSize;
    }

    public long getMaxRecorderTime() {
        return maxRecorderTime;
    }

    /**
     * Read on every timer tick, so a change applies to the running count. The duration stored in
     * captureConfiguration keeps the value it had when built.
     */
    public void setMaxRecorderTime(long maxRecorderTime) {
        this.maxRecorderTime = maxRecorderTime;
    }

    /**
     * Read only when captureConfiguration is first built, where it is cast to int and passed to
     * maxFileSize; a later change does not alter an existing configuration.
     */
    public void setMaxVideoSize(long maxSize) {
        this.maxVideoSize = maxSize;
    }

    public boolean isRecorded() {
        return isRecorded;
    }

    /**
     * Optional: each call site checks the listener for null before calling it.
     */
    public void setOnVideoStatusListener(OnVideoStatusListener onVideoStatusListener) {
        this.onVideoStatusListener = onVideoStatusListener;
    }
   /******************************************get/set函数********************************************************/
    /**
     * 录制时间回调接口
     */
    public interface OnVideoStatusListener{
            //开始录制
            public void onRecordVideoStarted(String videoPath);
            //正在录制
            public void onRecordVideoRunning(String videoPath,long recordedTime);
            //停止录制
            public void onRecordVideoStopped(String videoPath,long recordedTime);
            //错误
            public void onRecordVideoError(int code,String message);
    }

}
