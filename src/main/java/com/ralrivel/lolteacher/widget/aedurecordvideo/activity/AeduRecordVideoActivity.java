/*
 * Runs a full-screen video recording screen built on AeduRecordVideoPreview. The control button
 * starts or stops recording, and the preview reports back through OnVideoStatusListener callbacks.
 * Those callbacks update the timer, the progress bar, the visible controls and isRecording.
 * Accelerometer readings rotate the cancel and title labels to match how the device is held, and a
 * sharp movement triggers a refocus. The output folder and file name come from intent extras, with
 * defaults when they are missing. When recording stops, the screen opens
 * AeduVideoSurPreviewActivity with the file path and finishes; cancel or back clears
 * AeduRecordVideoConfig.CONFIRMVIDEOPATH instead.
 */
package com.ralrivel.lolteacher.widget.aedurecordvideo.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.widget.aedurecordvideo.constant.AeduRecordVideoConfig;
import com.ralrivel.lolteacher.widget.aedurecordvideo.dict.AeduRecordVideoEnum;
import com.ralrivel.lolteacher.widget.aedurecordvideo.widget.AeduFocusView;
import com.ralrivel.lolteacher.widget.aedurecordvideo.widget.AeduRecordVideoPreview;

public class AeduRecordVideoActivity extends Activity implements SensorEventListener, View.OnClickListener, AeduRecordVideoPreview.OnVideoStatusListener{


    private AeduRecordVideoPreview aeduRecordVideoPreview;
    private ImageView mRecordControlIv;
    private TextView timeTv;
    private TextView cancelTv;
    private TextView titleTv;
    private LinearLayout controlContainerll;
    private ProgressBar mProgressBar;
    /**
     * Set to true only by the onRecordVideoStarted callback, not by the tap. It is cleared by the
     * stopped and error callbacks and by onStop or onDestroy.
     */
    private boolean isRecording;

    //视频保存位置
    private static String videoDir;
    //视频的名字
    private static String videoName;
    private static final int PERMISSIONREQUESTCODE = 0x9001;
    private static String defaultVideoDir="video";
    private String TAG = "AeduRecordVideoActivity";
    
    private SensorManager mSensorManager;
    private Sensor mLight;

    /**
     * Holds the previous accelerometer reading, used to measure how much each axis moved between
     * events.
     */
    private float  mLastX=0,   // Last Position of X
            mLastY=0,   // Last Position of Y
            mLastZ=0;   // Last Position of Z

    /**
     * Until the first event arrives, the previous values are not real readings. The first event
     * copies itself into them, so its deltas are zero.
     */
    private boolean mInitialized=false; // Check if all variables initialized

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, which is why this
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aedu_record_video);
        // init needs the views that setContentView created, so it must run after it.
        init();
        initData();
    }

    private void init(){
        AeduFocusView aeduFocusView = findViewById(R.id.fv_activity_aedu_record_video);
        aeduRecordVideoPreview = findViewById(R.id.rvp_activity_aedu_record_video);
        aeduRecordVideoPreview.setFocusView(aeduFocusView);
        aeduRecordVideoPreview.setOnVideoStatusListener(this);
        timeTv = findViewById(R.id.tv_activity_aedu_record_video_time);
        mRecordControlIv = findViewById(R.id.iv_activity_aedu_record_video_control_btn);
        mRecordControlIv.setOnClickListener(this);
        cancelTv = findViewById(R.id.tv_activity_aedu_record_video_cancel);
        cancelTv.setOnClickListener(this);
        titleTv = findViewById(R.id.tv_activity_aedu_record_video_title);
        controlContainerll =  findViewById(R.id.ll_activity_aedu_record_video_control_container);
        mProgressBar = findViewById(R.id.pb_activity_aedu_record_video);
        // The progress bar's maximum is the recorder's time limit, in the same units as the
        // recordedTime later passed to setProgress.
        mProgressBar.setMax((int)aeduRecordVideoPreview.getMaxRecorderTime());
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // mLight holds the default accelerometer; it is registered in onResume.
        mLight = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    private void initData(){
        Intent intent = getIntent();
        videoDir = intent.getStringExtra(AeduRecordVideoConfig.VIDEODIRNAME);
        videoName = intent.getStringExtra(AeduRecordVideoConfig.VIDEONAME);
        // An empty or missing extra falls back to the folder name "video".
        if (TextUtils.isEmpty(videoDir)){
            videoDir=defaultVideoDir;
        }
        if (TextUtils.isEmpty(videoName)){
            // The default name is the current epoch milliseconds plus ".mp4", for example
            // "12345.mp4" for 12345 ms.
            videoName=System.currentTimeMillis()+".mp4";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG,"=onResume=");
        // The listener is registered here and removed in onStop, so sensor events come in only
        // while the screen is in the foreground.
        mSensorManager.registerListener(this,mLight,SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onStop() {
        // The flag is cleared at once, so onDestroy does not try to stop the same recording a
        // second time.
        if (isRecording){
            aeduRecordVideoPreview.stopRecordVideo();
            isRecording=false;
        }
        mSensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (isRecording){
            aeduRecordVideoPreview.stopRecordVideo();
            isRecording=false;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_activity_aedu_record_video_cancel:
                // Leaving without a recording clears any confirmed path held in the shared config.
                AeduRecordVideoConfig.CONFIRMVIDEOPATH=null;
                finish();
                break;
            case R.id.iv_activity_aedu_record_video_control_btn:
                // Starting does not set isRecording yet; that waits for the preview to report
                // onRecordVideoStarted. Stopping shows a loading dialog that onRecordVideoStopped
                // dismisses.
                if (!isRecording){
                    aeduRecordVideoPreview.startRecordVideo(videoDir,videoName);
                }else {
                    LoadingDialog.show(this);
                    aeduRecordVideoPreview.stopRecordVideo();
                }
                break;
        }
    }

    @Override
    public void onRecordVideoStarted(String videoPath) {
        // Recording has begun, so the title and cancel labels are hidden, the control bar is made
        // fully transparent (alpha 0), and the progress and timer are reset.
        mRecordControlIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.GONE);
        cancelTv.setVisibility(View.GONE);
        controlContainerll.setBackgroundColor(Color.argb(0,255,255,255));
        mProgressBar.setProgress(0);
        timeTv.setText("00:00:00");
        mRecordControlIv.setImageResource(R.mipmap.bg_aedu_record_stop);
        if (!isRecording){
            isRecording=true;
        }
    }

    @Override
    public void onRecordVideoRunning(String videoPath, long recordedTime) {
        // Shows the progress bar again if an earlier error hid it.
        if (mProgressBar.getVisibility() == View.GONE){
            mProgressBar.setVisibility(View.VISIBLE);
            controlContainerll.setBackgroundColor(Color.argb(0,255,255,255));
        }
        if (titleTv.getVisibility()==View.VISIBLE && cancelTv.getVisibility()==View.VISIBLE){
            titleTv.setVisibility(View.GONE);
            cancelTv.setVisibility(View.GONE);
            controlContainerll.setBackgroundColor(Color.argb(0,255,255,255));
        }
        // Treats recordedTime as seconds and formats it as mm:ss with zero padding. For example,
        // 125 gives min 2 and ss 5, which is "02:05". Minutes are not capped, so 6000 gives
        // "100:00".
        long min = recordedTime/60;
        long ss = recordedTime%60;
        StringBuffer stringBuffer = new StringBuffer(8);
        if (min<10){
            stringBuffer.append("0"+min+":");
        }else {
            stringBuffer.append(min+":");
        }
        if (ss<10){
            stringBuffer.append("0"+ss);
        }else {
            stringBuffer.append(ss);
        }
        timeTv.setText(stringBuffer.toString());
        mProgressBar.setProgress((int)recordedTime);
    }

    @Override
    public void onRecordVideoStopped(String videoPath, long recordedTime) {
        // Dismisses the loading dialog shown on stop. It then passes the file path under the
        // "videopath" extra to the preview screen and closes this one.
        mRecordControlIv.setImageResource(R.mipmap.bg_aedu_record_start);
        if (isRecording){
            isRecording=false;
        }
        LoadingDialog.dismiss();
        String url=videoPath;
        Intent intent = new Intent();
        intent.setClass(this, AeduVideoSurPreviewActivity.class);
        intent.putExtra("videopath", url);
        startActivityForResult(intent, AeduRecordVideoConfig.STARTREPREVIEWCODE);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key other than back goes straight to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键：清空确认的视频路径并退出
            AeduRecordVideoConfig.CONFIRMVIDEOPATH = null;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRecordVideoError(int type, String message) {
        // Maps the numeric error type to an AeduRecordVideoEnum, and each case then restores the
        // controls it needs.
        AeduRecordVideoEnum aeduRecordVideoEnum = AeduRecordVideoEnum.prase(type);
        switch (aeduRecordVideoEnum){
            case UNENOUGHFREESPACE:
                mRecordControlIv.setImageResource(R.mipmap.bg_aedu_record_start);
                timeTv.setText("00:00:00");
                cancelTv.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                // Alpha 122 puts back the semi-transparent black bar behind the controls that
                // onRecordVideoStarted made clear.
                controlContainerll.setBackgroundColor(Color.argb(122,0,0,0));
                if (isRecording){
                    isRecording=false;
                }
                break;
            case ACHIEVEMAXTIME:
                mRecordControlIv.setImageResource(R.mipmap.bg_aedu_record_start);
                if (isRecording){
                    isRecording=false;
                }
                break;
            case STARTRECORDERROR:
                mRecordControlIv.setImageResource(R.mipmap.bg_aedu_record_start);
                cancelTv.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                controlContainerll.setBackgroundColor(Color.argb(122,0,0,0));
                break;
            case STOPRECORDERROR:
                mRecordControlIv.setImageResource(R.mipmap.bg_aedu_record_stop);
                break;
        }
        // The preview's message is shown to the user for every error type.
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        mRecordControlIv.setImageResource(R.mipmap.bg_aedu_record_start);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // 获取三个方向值
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        if (!mInitialized) {
            mLastX=x;
            mLastY=y;
            mLastZ=z;
            mInitialized = true;
        }

        // Uses absolute per-axis change from the previous reading; the refocus check further down
        // compares these against a threshold.
        float    deltaX = Math.abs(mLastX - x),
                deltaY = Math.abs(mLastY - y),
                deltaZ = Math.abs(mLastZ - z);

        // Truncates toward zero, so readings between -1 and 1 become 0; for example, x = -0.7
        // gives 0.
        int intX = Float.valueOf(x).intValue();
        int intY = Float.valueOf(y).intValue();

        //status 1 为横向   status -1为纵向
        int status = Math.abs(intX)> Math.abs(intY)?1:-1;

        // A zero value counts as negative here, so intX = 0 gives -1.
        int xstatus = intX>0?1:-1;
        int ystatus = intY>0?1:-1;

        // Rotation is worked out and animated only when orientation or axis sign changes, not on
        // every sensor event.
        if (lastStatus != status || lastXStatus != xstatus || lastYStatus != ystatus){
            int rotation;
            //横向
            if (status > 0){
                //左横
                if (xstatus>0){
                    rotation = 90;
                }else {
                    rotation = 270;
                }
            }else {
                //正向
                if (ystatus>0){
                    rotation = 0;
                }else {
                    rotation = 180;
                }
            }

            // A change of sign that yields the same rotation just updates the stored state with no
            // animation.
            if (lastRotation != rotation){
                int from = lastRotation, to = rotation;
                //如果差值为270，则特殊处理
                if(Math.abs(lastRotation - rotation) == 270){
                    //扭转角度只取0,-90
                    if(from == 0){
                        from = 0;
                        to = -90;
                    }else{
                        //扭转角度取，270,360
                        from = 270;
                        to = 360;
                    }
                }
                // Both labels get the same start, end and 500 ms duration, so they turn together.
                int duration = 500;
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(cancelTv, "rotation", from, to);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(titleTv, "rotation", from, to);
                animator1.setDuration(duration);
                animator2.setDuration(duration);
                animator1.start();
                animator2.start();
            }
            lastStatus = status;
            lastXStatus = xstatus;
            lastYStatus = ystatus;
            // Stores the target as 0, 90, 180 or 270, never -90 or 360, so the next comparison and
            // the 270 check use those four values.
            lastRotation = rotation;
        }


        // A change of more than 0.8 on any single axis counts as movement and asks the preview to
        // refocus.
        if(deltaX > 0.8 || deltaY > 0.8 || deltaZ > 0.8){
            //设置录像的聚焦点
            aeduRecordVideoPreview.setFocus();
        }

        // Updated on every event, so each delta compares against the one reading just before it.
        mLastX = x;
        mLastY = y;
        mLastZ = z;

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * These start at 0, while status and the axis signs are always 1 or -1. The first sensor event
     * therefore always enters the rotation block, and it animates only if the first rotation is
     * not 0.
     */
    int lastStatus = 0; //屏幕状态
    int lastXStatus = 0;
    int lastYStatus = 0;
    int lastRotation = 0; //屏幕上次的扭转角度

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /*************************** Android Permission Checking ***************************/
    /** Are the permissions granted, or not needed below Android 6.0 ? */
    public boolean isGranted(){
        // Below Android 6.0, permissions are granted at install time, so no runtime check is made.
        return !isMarshmallow() || isGranted_();
    }

    /** Is permission granted ? */
    private boolean isGranted_(){
        final String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };
        // All three of camera, storage write and audio must be granted for this to return true.
        int permission0 = ActivityCompat.checkSelfPermission(this, permissions[0]);
        int permission1 = ActivityCompat.checkSelfPermission(this, permissions[1]);
        int permission2 = ActivityCompat.checkSelfPermission(this, permissions[2]);
        if (
                permission0 != PackageManager.PERMISSION_GRANTED ||
                permission1 != PackageManager.PERMISSION_GRANTED ||
                permission2 != PackageManager.PERMISSION_GRANTED
                ) {
            return false;
        } else {
            return true;
        }
    }


    /** Is the version of Android 6.0 or higher ? */
    private boolean isMarshmallow(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private void requestPermission(){
        if(!isGranted()){
            // The request is made only when none of the three permissions calls for a rationale.
            if (
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                    ) {
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO}, PERMISSIONREQUESTCODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, which is CAMERA given the request order used in
        // requestPermission.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission Granted
        } else {
            // Permission Denied
        }
    }
}
