/*
 * Full-screen activity that previews the recorded video named by the "videopath" intent extra,
 * with play/pause, an elapsed-time label, redo and confirm controls. onCreate wires views, the
 * single MediaPlayer and an orientation listener, then locks screen orientation from the video's
 * rotation metadata and shows a thumbnail until playback begins. Pressing play runs play() →
 * prepareAsync → onPrepared (hide thumbnail, size surface, seek) → onSeekComplete (start, timer).
 * curPosition is shared by pause, onPause, onCompletion and onPrepared, so each new play resumes
 * at the saved offset. A background Timer posts formatted time strings to timeHandler on the UI
 * thread.
 */
package com.ralrivel.lolteacher.widget.aedurecordvideo.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.widget.aedurecordvideo.constant.AeduRecordVideoConfig;
import com.ralrivel.lolteacher.widget.aedurecordvideo.utils.AeduRecordVideoUtils;
import com.ralrivel.lolteacher.widget.aedurecordvideo.utils.AeduThumbnailBitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AeduVideoSurPreviewActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback, MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private final static String TAG = "AeduVideoSurPreActivity";

    private DisplayMetrics metrics;
    private TextView timeTv;
    private ImageView controlIv;
    private TextView remakeTv;
    private TextView confirmTv;
    /**
     * Set in initData: 4 when the video metadata rotation is 90 or 270, otherwise 2.
     */
    private int videoOrientation;
    private ImageView thumbnailIv;
    private SurfaceView mSurfaceView;
    private MediaPlayer mediaPlayer;
    /**
     * Offset in milliseconds that onPrepared seeks to; saved when pausing and reset to 0 on
     * completion, so the next play resumes or restarts accordingly.
     */
    private int curPosition;
    private TextView titleTv;
    private OrientationEventListener mScreenOrientationEventListener;
    private String videoPath;
    /**
     * Last rotation, in degrees, that the overlay controls were animated to (90, 180, 270 or 360);
     * it starts at 0, so the first sensor reading always triggers an animation.
     */
    private int from;

    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Position read on the previous timer tick, compared against the current one to detect that
     * playback stopped advancing.
     */
    private int oldVideoTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and the fullscreen flag are set before setContentView, because
        // requestWindowFeature fails once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        //不启用标题栏
        setContentView(R.layout.activity_aedu_video_sur_preview);
        // Order matters: init creates the views and player that initListener wires, and initData
        // needs the metrics filled in by init.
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
        // One player for the activity's lifetime; play() resets it rather than creating a new one.
        mediaPlayer = new MediaPlayer();
        //获取手机分辨率
        WindowManager wm = getWindowManager();
        metrics = new DisplayMetrics();
        // Screen pixel size, used later to size the video thumbnail.
        wm.getDefaultDisplay().getMetrics(metrics);

        mScreenOrientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Sensor degrees fall into four 90° buckets, with the mapping shifted when the
                // screen is locked to landscape. Example: a reading of 100 gives 270 in portrait
                // but 180 in landscape. ORIENTATION_UNKNOWN (-1, device lying flat) matches no
                // range and lands in the final else.
                int to = 0;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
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
                        to = 360;
                    }
                }
                // Animation runs only when the bucket changes; every branch below stores the new
                // target in from.
                if (from != to) {
                    ObjectAnimator remakeTvAnim = null;
                    ObjectAnimator controlIvAnim = null;
                    ObjectAnimator confirmTvAnim = null;
                    ObjectAnimator titleTvAnim = null;
                    int duration = 500;
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // Special cases treat 0 and 360 as the same angle so controls turn the
                        // short way: 360→90 animates 0→90 instead of spinning from 360, and 90→360
                        // animates 90→0.
                        if (from == 360 && to == 270) {
                            remakeTvAnim = ObjectAnimator.ofFloat(remakeTv, "rotation", 360, to);
                            controlIvAnim = ObjectAnimator.ofFloat(controlIv, "rotation", 360, to);
                            confirmTvAnim = ObjectAnimator.ofFloat(confirmTv, "rotation", 360, to);
                            titleTvAnim = ObjectAnimator.ofFloat(titleTv, "rotation", 360, to);
                            from = to;
                        } else if (from == 360 && to == 90) {
                            remakeTvAnim = ObjectAnimator.ofFloat(remakeTv, "rotation", 0, to);
                            controlIvAnim = ObjectAnimator.ofFloat(controlIv, "rotation", 0, to);
                            confirmTvAnim = ObjectAnimator.ofFloat(confirmTv, "rotation", 0, to);
                            titleTvAnim = ObjectAnimator.ofFloat(titleTv, "rotation", 0, to);
                            from = to;
                        } else if (from == 90 && to == 360) {
                            remakeTvAnim = ObjectAnimator.ofFloat(remakeTv, "rotation", from, 0);
                            controlIvAnim = ObjectAnimator.ofFloat(controlIv, "rotation", from, 0);
                            confirmTvAnim = ObjectAnimator.ofFloat(confirmTv, "rotation", from, 0);
                            titleTvAnim = ObjectAnimator.ofFloat(titleTv, "rotation", from, 0);
                            from = to;
                        } else if (from == 270 && to == 360) {
                            remakeTvAnim = ObjectAnimator.ofFloat(remakeTv, "rotation", from, 360);
                            controlIvAnim = ObjectAnimator.ofFloat(controlIv, "rotation", from, 360);
                            confirmTvAnim = ObjectAnimator.ofFloat(confirmTv, "rotation", from, 360);
                            titleTvAnim = ObjectAnimator.ofFloat(titleTv, "rotation", from, 360);
                            from = to;
                        } else {
                            remakeTvAnim = ObjectAnimator.ofFloat(remakeTv, "rotation", from, to);
                            controlIvAnim = ObjectAnimator.ofFloat(controlIv, "rotation", from, to);
                            confirmTvAnim = ObjectAnimator.ofFloat(confirmTv, "rotation", from, to);
                            titleTvAnim = ObjectAnimator.ofFloat(titleTv, "rotation", from, to);
                            from = to;
                        }
                    } else {
                        // In portrait only the 360↔90 wrap is special-cased; for example 270→360
                        // goes through the else branch as a +90 turn.
                        if (from == 360 && to == 90) {
                            remakeTvAnim = ObjectAnimator.ofFloat(remakeTv, "rotation", 0, to);
                            controlIvAnim = ObjectAnimator.ofFloat(controlIv, "rotation", 0, to);
                            confirmTvAnim = ObjectAnimator.ofFloat(confirmTv, "rotation", 0, to);
                            titleTvAnim = ObjectAnimator.ofFloat(titleTv, "rotation", 0, to);
                            from = to;
                        } else if (from == 90 && to == 360) {
                            remakeTvAnim = ObjectAnimator.ofFloat(remakeTv, "rotation", from, 0);
                            controlIvAnim = ObjectAnimator.ofFloat(controlIv, "rotation", from, 0);
                            confirmTvAnim = ObjectAnimator.ofFloat(confirmTv, "rotation", from, 0);
                            titleTvAnim = ObjectAnimator.ofFloat(titleTv, "rotation", from, 0);
                            from = to;
                        } else {
                            remakeTvAnim = ObjectAnimator.ofFloat(remakeTv, "rotation", from, to);
                            controlIvAnim = ObjectAnimator.ofFloat(controlIv, "rotation", from, to);
                            confirmTvAnim = ObjectAnimator.ofFloat(confirmTv, "rotation", from, to);
                            titleTvAnim = ObjectAnimator.ofFloat(titleTv, "rotation", from, to);
                            from = to;
                        }
                    }
                    // All four controls rotate together over 500 ms.
                    remakeTvAnim.setDuration(duration);
                    controlIvAnim.setDuration(duration);
                    confirmTvAnim.setDuration(duration);
                    titleTvAnim.setDuration(duration);

                    remakeTvAnim.start();
                    controlIvAnim.start();
                    confirmTvAnim.start();
                    titleTvAnim.start();
                }
            }
        };
    }


    /**
     * 添加监听
     */
    private void initListener() {
        controlIv.setOnClickListener(this);
        remakeTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        // Keeps the display awake while the preview surface is shown.
        mSurfaceView.getHolder().setKeepScreenOn(true);
        // surfaceCreated binds the player to this surface once it exists.
        mSurfaceView.getHolder().addCallback(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);

    }

    /**
     * 初始化
     */
    private void initData() {
        videoPath = getIntent().getStringExtra("videopath");
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(videoPath);
        // A rotation of 90 or 270 means the clip was recorded upright, so the page is locked to
        // portrait; any other value, including a missing tag (null), locks landscape.
        String rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        if ("90".equals(rotation) || "270".equals(rotation)) {
            videoOrientation = 4;
            /** 以竖屏的方式进入预览页面 */
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            videoOrientation = 2;
            /** 以横屏的方式进入预览页面 */
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        File imgFile = new File(videoPath);
        // The thumbnail is sized to the screen; when no thumbnail path comes back the image is
        // hidden so the surface shows directly.
        String bitmapPath = AeduThumbnailBitmapUtils.getVideoThumbnailPath(this, imgFile, metrics.widthPixels, metrics.heightPixels);
        if (TextUtils.isEmpty(bitmapPath)) {
            thumbnailIv.setVisibility(View.GONE);
        } else {
            thumbnailIv.setImageBitmap(BitmapFactory.decodeFile(bitmapPath));
        }
    }

    /**
     * Created during construction on the UI thread, so messages sent from the Timer thread update
     * timeTv on the thread that owns the view.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            timeTv.setText((String) msg.obj);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The orientation sensor is listened to only between onResume and onPause.
        mScreenOrientationEventListener.enable();
    }

    @Override
    protected void onPause() {
        Log.e(TAG, "=onPause=");
        // Saving the offset here lets the next play() resume from where the user left.
        if (mediaPlayer.isPlaying()) {
            curPosition = mediaPlayer.getCurrentPosition();
            stopTimer();
            puase();
        }
        /** 关闭手机屏幕方向传感器监听 */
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
        /** 释放多媒体资源 */
        mediaPlayer.release();
        super.onDestroy();

    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        holder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
        /** 绑定Surface */
        int mHeightPixels = AeduRecordVideoUtils.getScreenWH(this).heightPixels;
        int mWidthPixels = AeduRecordVideoUtils.getScreenWH(this).widthPixels;
        holder.setFixedSize(mHeightPixels, mWidthPixels);
        // Display is bound as soon as the surface exists; play() binds it again after each reset.
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "=onError=");
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        thumbnailIv.setVisibility(View.GONE);
        // The surface is resized to the video's pixel dimensions, using RelativeLayout parameters
        // for its parent.
        mSurfaceView.setLayoutParams(new RelativeLayout.LayoutParams(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight()));
        // Playback does not start here: it starts in onSeekComplete, so even a start from 0 goes
        // through a seek.
        mp.seekTo(curPosition);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Log.e(TAG, "=onSeekComplete=");
        // The timer begins only after playback actually starts at the requested offset.
        mp.start();
        startTimer();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e(TAG, "=onCompletion=");
        // The next play restarts from the beginning; the running timer stops itself once the
        // position stops changing.
        curPosition = 0;
        controlIv.setImageResource(R.mipmap.bg_aedu_preview_player);
    }

    private void play() throws IOException {
        // reset returns the player to the idle state so setDataSource can be called again; each
        // play re-prepares the whole file.
        mediaPlayer.reset();
        /** 设置多媒体流类型 */
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(videoPath);
        /** 绑定Surface */
        mediaPlayer.setDisplay(mSurfaceView.getHolder());
        /** 准备播放 */
        mediaPlayer.prepareAsync();
    }

    private void puase() {
        // When nothing is playing this does nothing, so the saved offset is not overwritten.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            curPosition = mediaPlayer.getCurrentPosition();
            stopTimer();
            mediaPlayer.pause();
            controlIv.setImageResource(R.mipmap.bg_aedu_preview_player);
        }
    }

    /**
     * Ticks run on the Timer's own thread, first after 500 ms and then every 100 ms.
     */
    private void startTimer() {
        // Cleared so the stall check cannot fire on the first tick.
        oldVideoTime = 0;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (mediaPlayer == null) {
                    return;
                }
                int currentPosition = mediaPlayer.getCurrentPosition();
                // Despite its name, ms holds whole seconds. Example: 754000 ms → 754 s → min 12,
                // ss 34 → "00:12:34". The hour field is always "00:", so 3725000 ms shows as
                // "00:62:05".
                long ms = currentPosition / 1000;
                long min = ms / 60;
                long ss = ms % 60;
                StringBuffer stringBuffer = new StringBuffer(8);
                stringBuffer.append("00:");
                if (min < 10) {
                    stringBuffer.append("0" + min + ":");
                } else {
                    stringBuffer.append(min + ":");
                }
                if (ss < 10) {
                    stringBuffer.append("0" + ss);
                } else {
                    stringBuffer.append(ss);
                }
                // Two consecutive ticks with the same non-zero position (paused or finished) stop
                // the timer and leave the last text shown; a position stuck at 0 keeps it ticking.
                if (oldVideoTime != 0 && currentPosition == oldVideoTime) {
                    stopTimer();
                } else {
                    Message message = timeHandler.obtainMessage();
                    message.obj = stringBuffer.toString();
                    timeHandler.sendMessage(message);
                }
                oldVideoTime = currentPosition;
            }
        };
        mTimer.schedule(mTimerTask, 500, 100);
    }

    /**
     * Each field is null-checked and cleared, so calling this when no timer runs does nothing.
     */
    private void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.tv_activity_aedu_video_sur_preview_remake:
                    // Redo clears the confirmed path, reopens recording with a fresh
                    // timestamp-based file name in "weikeVideo", and closes this preview.
                    AeduRecordVideoConfig.CONFIRMVIDEOPATH = null;
                    intent.setClass(this, AeduRecordVideoActivity.class);
                    intent.putExtra(AeduRecordVideoConfig.VIDEODIRNAME, "weikeVideo");
                    String videoName = System.currentTimeMillis() + ".mp4";
                    intent.putExtra(AeduRecordVideoConfig.VIDEONAME, videoName);
                    startActivityForResult(intent, AeduRecordVideoConfig.STARTREPREVIEWCODE);
                    finish();
                    break;
                case R.id.iv_activity_aedu_video_sur_preview_control:
                    // Toggle: play() always re-prepares from the data source and resumes at
                    // curPosition through onPrepared.
                    if (mediaPlayer.isPlaying()) {
                        puase();
                        controlIv.setImageResource(R.mipmap.bg_aedu_preview_player);
                    } else {
                        play();
                        controlIv.setImageResource(R.mipmap.bg_aedu_preview_pause);
                    }
                    break;
                case R.id.tv_activity_aedu_video_sur_preview_confirm:
                    // Confirm publishes the path through a static config field and closes the
                    // preview.
                    AeduRecordVideoConfig.CONFIRMVIDEOPATH = videoPath;
                    finish();
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back acts like redo, then super still handles the key event.
            AeduRecordVideoConfig.CONFIRMVIDEOPATH = null;
            Intent intent = new Intent();
            intent.setClass(this, AeduRecordVideoActivity.class);
            intent.putExtra(AeduRecordVideoConfig.VIDEODIRNAME, "weikeVideo");
            String videoName = System.currentTimeMillis() + ".mp4";
            intent.putExtra(AeduRecordVideoConfig.VIDEONAME, videoName);
            startActivityForResult(intent, AeduRecordVideoConfig.STARTREPREVIEWCODE);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
