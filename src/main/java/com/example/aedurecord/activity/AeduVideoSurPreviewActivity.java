/*
 * Previews a recorded video whose file path arrives in the "videopath" intent extra, then lets the
 * user confirm it or record again. initData reads the rotation metadata to lock the screen to
 * portrait or landscape and shows a thumbnail until playback is prepared. A play tap resets the
 * single MediaPlayer and prepares it asynchronously; onPrepared seeks to the saved position and
 * onSeekComplete starts playback and the elapsed-time timer, whose background task posts text
 * through a Handler. An orientation listener rotates the on-screen controls to match how the
 * device is held, and confirm or remake write the static CONFIRMVIDEOPATH before finishing.
 */
package com.example.aedurecord.activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.aedurecord.R;
import com.example.aedurecord.configuration.AeduRecordVideoConfig;
import com.example.aedurecord.utils.AeduRecordVideoUtils;
import com.example.aedurecord.utils.ThumbnailBitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AeduVideoSurPreviewActivity extends Activity implements View.OnClickListener,
        SurfaceHolder.Callback, MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "AeduVideoSurPreActivity";

    /**
     * Created once in init and reused for every play, since play() calls reset first; released in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;

    private SurfaceView mSurfaceView;

    private TextView timeTv;//时长
    private TextView titleTv;//标题
    private ImageView controlIv;//控制播放暂停
    private TextView remakeTv;//重新录制
    private TextView confirmTv;//确认视频

    private ImageView thumbnailIv;

    /**
     * Set by initData to 4 when the video's rotation metadata is 90 or 270, otherwise to 2.
     */
    private int videoOrientation;
    /**
     * Target angle the controls were last rotated to. It starts at 0 while the listener only
     * produces 90, 180, 270 or 360, so the first sensor callback always animates.
     */
    private int from;//上一次的角度
    /**
     * Filled in init before initData uses it to size the thumbnail.
     */
    private DisplayMetrics metrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and requestWindowFeature are applied before setContentView, as the
        // title feature has to be requested before content is added.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除当前页面标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除顶部状态栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aedu_video_sur_preview);
        // init must run first: initListener and initData use the views, the player and the metrics
        // it creates.
        init();
        initListener();
        initData();
    }

    private void init() {

        timeTv = (TextView) findViewById(R.id.tv_activity_aedu_video_sur_preview_time);
        titleTv = (TextView) findViewById(R.id.tv_activity_aedu_video_sur_preview_title);
        controlIv = (ImageView) findViewById(R.id.iv_activity_aedu_video_sur_preview_control);
        remakeTv = (TextView) findViewById(R.id.tv_activity_aedu_video_sur_preview_remake);
        confirmTv = (TextView) findViewById(R.id.tv_activity_aedu_video_sur_preview_confirm);
        thumbnailIv = (ImageView) findViewById(R.id.iv_activity_aedu_video_sur_preview);

        mSurfaceView = (SurfaceView) findViewById(R.id.sv_activity_aedu_video_sur_preview);

        mediaPlayer = new MediaPlayer();

        WindowManager windowManager = getWindowManager();
        metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        /**
         * 计算旋转角度
         */
        mScreenOrientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                int to = 0;//目标角度
                // The activity is locked in initData, so this configuration tells which of the two
                // tables applies.
                int l = getResources().getConfiguration().orientation;
                if (l == Configuration.ORIENTATION_LANDSCAPE) {
                    if ((45 <= orientation) && (orientation < 135)) {
                        to = 180;
                    } else if ((135 <= orientation) && (orientation < 225)) {
                        to = 90;
                    } else if ((225 <= orientation) && (orientation < 315)) {
                        to = 360;
                    } else {
                        to = 270;
                    }
                } else {
                    if ((45 <= orientation) && (orientation < 135)) {
                        to = 270;
                    } else if ((135 <= orientation) && (orientation < 225)) {
                        to = 180;
                    } else if ((225 <= orientation) && (orientation < 315)) {
                        to = 90;
                    } else {
                        // Upright is expressed as 360 rather than 0, so a return to upright still
                        // differs from the initial from value of 0.
                        to = 360;
                    }
                }
                // The sensor reports many small changes; animating only when the 90-degree bucket
                // changes keeps the controls from restarting the animation on every callback.
                if (from != to) {
                    ObjectAnimator arrowAnimator;
                    ObjectAnimator controlAnimator;
                    ObjectAnimator confirmAnimator;
                    ObjectAnimator titleAnimator;
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // Each special case picks start and end values that turn the controls by
                        // 90 degrees instead of 270. Going from 360 to 270 animates 360 down to
                        // 270 here.
                        if (from == 360 && to == 270) {
                            arrowAnimator = ObjectAnimator.ofFloat(remakeTv, "rotation", from, to);
                            controlAnimator = ObjectAnimator.ofFloat(controlIv, "rotation", from, to);
                            confirmAnimator = ObjectAnimator.ofFloat(confirmTv, "rotation", from, to);
                            titleAnimator = ObjectAnimator.ofFloat(titleTv, "rotation", from, to);
                            from = to;
                        } else if (from == 360 && to == 90) {
                            arrowAnimator = ObjectAnimator.ofFloat(remakeTv, "rotation", 0, to);
                            controlAnimator = ObjectAnimator.ofFloat(controlIv, "rotation", 0, to);
                            confirmAnimator = ObjectAnimator.ofFloat(confirmTv, "rotation", 0, to);
                            titleAnimator = ObjectAnimator.ofFloat(titleTv, "rotation", 0, to);
                            from = to;
                        } else if (from == 90 && to == 360) {
                            arrowAnimator = ObjectAnimator.ofFloat(remakeTv, "rotation", from, 0);
                            controlAnimator = ObjectAnimator.ofFloat(controlIv, "rotation", from, 0);
                            confirmAnimator = ObjectAnimator.ofFloat(confirmTv, "rotation", from, 0);
                            titleAnimator = ObjectAnimator.ofFloat(titleTv, "rotation", from, 0);
                            from = to;
                        } else if (from == 270 && to == 360) {
                            arrowAnimator = ObjectAnimator.ofFloat(remakeTv, "rotation", from, 360);
                            controlAnimator = ObjectAnimator.ofFloat(controlIv, "rotation", from, 360);
                            confirmAnimator = ObjectAnimator.ofFloat(confirmTv, "rotation", from, 360);
                            titleAnimator = ObjectAnimator.ofFloat(titleTv, "rotation", from, 360);
                            from = to;
                        } else {
                            arrowAnimator = ObjectAnimator.ofFloat(remakeTv, "rotation", from, to);
                            controlAnimator = ObjectAnimator.ofFloat(controlIv, "rotation", from, to);
                            confirmAnimator = ObjectAnimator.ofFloat(confirmTv, "rotation", from, to);
                            titleAnimator = ObjectAnimator.ofFloat(titleTv, "rotation", from, to);
                            from = to;
                        }
                    } else {
                        if (from == 360 && to == 90) {
                            arrowAnimator = ObjectAnimator.ofFloat(remakeTv, "rotation", 0, to);
                            controlAnimator = ObjectAnimator.ofFloat(controlIv, "rotation", 0, to);
                            confirmAnimator = ObjectAnimator.ofFloat(confirmTv, "rotation", 0, to);
                            titleAnimator = ObjectAnimator.ofFloat(titleTv, "rotation", 0, to);
                            from = to;
                        } else if (from == 90 && to == 360) {
                            arrowAnimator = ObjectAnimator.ofFloat(remakeTv, "rotation", from, 0);
                            controlAnimator = ObjectAnimator.ofFloat(controlIv, "rotation", from, 0);
                            confirmAnimator = ObjectAnimator.ofFloat(confirmTv, "rotation", from, 0);
                            titleAnimator = ObjectAnimator.ofFloat(titleTv, "rotation", from, 0);
                            from = to;
                        } else {
                            arrowAnimator = ObjectAnimator.ofFloat(remakeTv, "rotation", from, to);
                            controlAnimator = ObjectAnimator.ofFloat(controlIv, "rotation", from, to);
                            confirmAnimator = ObjectAnimator.ofFloat(confirmTv, "rotation", from, to);
                            titleAnimator = ObjectAnimator.ofFloat(titleTv, "rotation", from, to);
                            from = to;
                        }
                    }
                    // The four animations share one 500 ms duration and are started together, so
                    // the controls turn in step.
                    long myTime = 500;
                    arrowAnimator.setDuration(myTime);
                    controlAnimator.setDuration(myTime);
                    confirmAnimator.setDuration(myTime);
                    titleAnimator.setDuration(myTime);

                    arrowAnimator.start();
                    controlAnimator.start();
                    confirmAnimator.start();
                    titleAnimator.start();
                }
            }
        };
    }

    private void initListener() {
        controlIv.setOnClickListener(this);
        remakeTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);

        // Keeps the screen on while the surface is shown, alongside FLAG_KEEP_SCREEN_ON and
        // setScreenOnWhilePlaying.
        mSurfaceView.getHolder().setKeepScreenOn(true);
        mSurfaceView.getHolder().addCallback(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
    }

    /**
     * Needs metrics from init. The orientation is locked here before the first frame is shown,
     * from the rotation the recorder stored in the file.
     */
    private void initData() {
        videoPath = getIntent().getStringExtra("videopath");
        File file = new File(videoPath);
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);
        String rotation = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        String thumbnailPath;
        // A rotation of 90 or 270 means the frames were stored sideways, so the preview is shown
        // in portrait; any other value, including a missing one, gives landscape.
        if ("90".equals(rotation) || "270".equals(rotation)) {
            videoOrientation = 4;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            thumbnailPath = ThumbnailBitmapUtils.getVideoThumbnailPath(this, file, metrics.widthPixels, metrics.heightPixels);
        } else {
            videoOrientation = 2;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            // The two size arguments are passed in the opposite order from the portrait branch, so
            // the first one is metrics.heightPixels.
            thumbnailPath = ThumbnailBitmapUtils.getVideoThumbnailPath(this, file, metrics.heightPixels, metrics.widthPixels);
        }
        // With no thumbnail the image view is hidden; otherwise the bitmap covers the surface
        // until onPrepared hides it.
        if (TextUtils.isEmpty(thumbnailPath)) {
            thumbnailIv.setVisibility(View.GONE);
        } else {
            thumbnailIv.setImageBitmap(BitmapFactory.decodeFile(thumbnailPath));
        }
    }

    private String videoPath;
    /**
     * Playback position in milliseconds where the next play() resumes; saved on pause, reset to 0
     * on completion, consumed by onPrepared.
     */
    private int curPosition;
    private OrientationEventListener mScreenOrientationEventListener;

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "=onResume=");
        // Enabled in onResume and disabled in onPause, so the sensor is only read while the
        // activity is in front.
        mScreenOrientationEventListener.enable();
    }

    @Override
    protected void onPause() {
        Log.e(TAG, "=onPause=");
        // The position is saved before pausing, so the next play tap re-prepares the file and
        // seeks back to it.
        if (mediaPlayer.isPlaying()) {
            curPosition = mediaPlayer.getCurrentPosition();
            stopTimer();
            puase();
        }
        mScreenOrientationEventListener.disable();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "=onDestroy=");
        if (mediaPlayer.isPlaying()) {
            stopTimer();
            puase();
        }
        // After release the player cannot be used again; this is its final use in the activity.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e(TAG, "=surfaceCreated=");
        holder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
        // The surface buffer is fixed to the screen size from AeduRecordVideoUtils, and the player
        // is attached to it; play() attaches the holder again after each reset.
        int h = AeduRecordVideoUtils.getScreenWH(this).heightPixels;
        int w = AeduRecordVideoUtils.getScreenWH(this).widthPixels;
        holder.setFixedSize(w, h);
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e(TAG, "=surfaceChanged==width=" + width + "=height=" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e(TAG, "=surfaceDestroyed=");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "=onError=");
        // Returning false tells MediaPlayer the error was not handled, so it then calls
        // onCompletion, which resets the position and the control icon.
        return false;
    }


    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.e(TAG, "=onVideoSizeChanged==width=" + width + "=height=" + height);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.e(TAG, "=onPrepared=");
        // The thumbnail is hidden only once the player is ready, to avoid a blank surface before
        // the first frame.
        thumbnailIv.setVisibility(View.GONE);
        int videoHeight = mediaPlayer.getVideoHeight();
        int videoWidth = mediaPlayer.getVideoWidth();
        Log.e(TAG, "=mSurfaceViewLayout==mediaPlayer.getVideoWidth()=" + videoWidth + "=mediaPlayer.getVideoHeight()=" + videoHeight);
        // Start is deferred to onSeekComplete, so playback begins at the saved position; with
        // curPosition 0 the seek still happens and start still follows.
        mp.seekTo(curPosition);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Log.e(TAG, "=onSeekComplete=");
        // Paired with onPrepared: prepareAsync, then seek, then start and the timer, in that order
        // on every play tap.
        mp.start();
        startTimer();//启动定时器
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e(TAG, "=onCompletion=");
        // The timer is not stopped here; its task stops itself once the position stops changing.
        curPosition = 0;//播放完毕，从零播放
        controlIv.setImageResource(R.mipmap.bg_aedu_preview_player);
    }

    /**
     * TargetApi marks setVideoScalingMode as needing API 16. reset returns the player to the idle
     * state so setDataSource can be called again, which means every play tap prepares the file
     * from the start and resumes through curPosition.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void play() throws IOException {
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(videoPath);
        mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        mediaPlayer.setDisplay(mSurfaceView.getHolder());
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.prepareAsync();
    }

    /**
     * @Desc:暂停播放文件
     */
    private void puase() {
        // Does nothing unless the player is playing, so repeated calls are harmless; it saves the
        // position and stops the timer itself.
        if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
            curPosition = mediaPlayer.getCurrentPosition();
            stopTimer();
            mediaPlayer.pause();
            controlIv.setImageResource(R.mipmap.bg_aedu_preview_player);
        }
    }

    /**
     * 记录视频播放用时的定时器
     */
    private Timer mTimer;
    /**
     * Recreated on every startTimer and cleared by stopTimer.
     */
    private TimerTask mTimerTask;
    /**
     * Position seen on the previous poll, used to detect that playback has stopped moving.
     */
    private int oldVideoTime;

    /**
     * The timer task runs on a background thread, while TextView must be changed on the UI thread;
     * this Handler is built as the activity is constructed on the main thread, so its messages are
     * handled there.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            timeTv.setText((String) msg.obj);
        }
    };

    /**
     * 启动定时任务
     */
    private void startTimer() {
        // Reset to 0 so the stall check cannot fire on the first poll of a new run.
        oldVideoTime = 0;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (mediaPlayer == null) return;
                int videoTime = mediaPlayer.getCurrentPosition();//毫秒
                // Converts milliseconds to whole minutes and seconds; for example 75,400 ms gives
                // d = 75, minutes = 1, seconds = 15, and the text "00:01:15". The leading "00:" is
                // always fixed.
                int d = videoTime / 1000;
                long minutes = d / 60;
                long seconds = d % 60;
                StringBuffer sb = new StringBuffer(8);
                sb.append("00:");
                if (minutes < 10) {
                    sb.append("0" + minutes + ":");
                } else {
                    sb.append(minutes + ":");
                }
                if (seconds < 10) {
                    sb.append("0" + seconds);
                } else {
                    sb.append(seconds);
                }

                // Two equal readings 100 ms apart, such as 5,000 then 5,000, mean playback is
                // paused or finished, so the task cancels its own timer. A reading of 0 never
                // counts, so the wait before playback moves does not stop it.
                if ((oldVideoTime != 0) && (videoTime == oldVideoTime)) {
                    stopTimer();//播放位置未变化，停止计时
                } else {
                    Message msg = timeHandler.obtainMessage();
                    msg.obj = sb.toString();
                    timeHandler.sendMessage(msg);
                }
                oldVideoTime = videoTime;
            }
        };

        // First poll after 500 ms, then every 100 ms.
        mTimer.schedule(mTimerTask, 500, 100);
    }

    /**
     * Null checks and clearing the fields make repeated calls harmless, including the call from
     * inside the timer task.
     */
    private void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();//取消任务
            mTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            Intent myIntent = new Intent();
            int id = v.getId();
            // Toggles playback. play() only starts async preparation, so the pause icon is shown
            // right away, before playback has actually begun.
            if (id == R.id.iv_activity_aedu_video_sur_preview_control) {
                if (mediaPlayer.isPlaying()) {
                    puase();
                    controlIv.setImageResource(R.mipmap.bg_aedu_preview_player);
                } else {
                    play();
                    controlIv.setImageResource(R.mipmap.bg_aedu_preview_pause);
                }
            } else if (id == R.id.tv_activity_aedu_video_sur_preview_remake) {
                // Clearing the static path marks that no video was confirmed; the recorder is
                // started with the "weikeVideo" directory and a new file name made from the
                // current time in milliseconds plus ".mp4".
                AeduRecordVideoConfig.CONFIRMVIDEOPATH = null;//重新录制，置空视频地址
                myIntent.setClass(this, AeduRecordVideoActivity.class);
                myIntent.putExtra(AeduRecordVideoConfig.VIDEODIRNAME, "weikeVideo");
                String videoName = System.currentTimeMillis() + ".mp4";
                myIntent.putExtra(AeduRecordVideoConfig.VIDEONAME, videoName);
                startActivityForResult(myIntent, 0x1012);
                finish();
            } else if (id == R.id.tv_activity_aedu_video_sur_preview_confirm) {
                // The confirmed path is published through the static config field, so code that
                // runs after this activity finishes can read it.
                AeduRecordVideoConfig.CONFIRMVIDEOPATH = videoPath;
                finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does the same as remake: clears the confirmed path and reopens the recorder with a
        // fresh file name before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AeduRecordVideoConfig.CONFIRMVIDEOPATH = null;//重新录制，置空视频地址
            Intent myIntent = new Intent();
            myIntent.setClass(this, AeduRecordVideoActivity.class);
            myIntent.putExtra(AeduRecordVideoConfig.VIDEODIRNAME, "weikeVideo");
            String videoName = System.currentTimeMillis() + ".mp4";
            myIntent.putExtra(AeduRecordVideoConfig.VIDEONAME, videoName);
            startActivityForResult(myIntent, 0x1012);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
