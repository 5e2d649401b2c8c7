/*
 * Full-screen recording screen: tapping the control image starts or stops recording in the preview
 * widget. The widget's status callbacks update a timer, a progress bar and the controls, and on
 * stop pass the file path to the preview screen before closing. Accelerometer readings are posted
 * to the handler and mapped to one of four rotations; on a change they animate the cancel and
 * title labels and give the rotation to the preview, and a sharp move asks for refocus. The
 * isRecording flag, set only by the callbacks and lifecycle methods, decides what a tap does and
 * whether leaving the screen stops recording.
 */
package com.example.aedurecord.activity;

import static com.example.aedurecord.configuration.AeduRecordVideoConfig.SETFOCUS;
import static com.example.aedurecord.configuration.AeduRecordVideoConfig.SETVIDEOROTATION;
import static com.example.aedurecord.configuration.AeduRecordVideoConfig.STARTANIM;
import static com.example.aedurecord.configuration.AeduRecordVideoConfig.VIDEODIRNAME;
import static com.example.aedurecord.configuration.AeduRecordVideoConfig.VIDEONAME;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.aedurecord.R;
import com.example.aedurecord.configuration.AeduRecordVideoConfig;
import com.example.aedurecord.dict.AeduRecordVideoEnum;
import com.example.aedurecord.widget.AeduFocusView;
import com.example.aedurecord.widget.AeduRecordVideoPreview;
import com.example.aedurecord.widget.AeduRecordVideoPreview.OnVideoStatusListener;

public class AeduRecordVideoActivity extends Activity
		implements SensorEventListener, OnClickListener, OnVideoStatusListener {
	private String TAG = "AeduRecordVideoActivity";
	private static String defaultVideoDir = "video";
	private static String videoDir;
	private static String videoName;
	private AeduRecordVideoPreview aeduRecordVideoPreview;
	private TextView timeTv, cancelTv, titleTv;
	private LinearLayout controlContainerll;
	private ImageView mRecordControlIv;
	private boolean isRecording;
	private ProgressBar mProgressBar;
	private Sensor mLight;
	private SensorManager mSensorManager;
	/**
	 * Previous accelerometer reading, compared with each new one to detect a movement large enough
	 * to refocus.
	 */
	private float mLastX = 0.0f, mLastY = 0.0f, mLastZ = 0.0f;
	private boolean mInitialized = false;
	
	/**
	 * Orientation classes from the last change: lastStatus is 1 when the x axis dominates and -1
	 * otherwise, the X/Y statuses are axis signs, and lastRotation is the degrees last applied;
	 * since a status is never 0, the first event always counts as a change.
	 */
	int lastStatus = 0;
	int lastXStatus = 0;
	int lastYStatus = 0;
	int lastRotation = 0;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == STARTANIM) {
				int fromDegrees = msg.arg1;
				int toDegrees = msg.arg2;
				if (cancelTv != null && titleTv != null) {
					ObjectAnimator anim1 = ObjectAnimator.ofFloat(cancelTv, "rotation",
							fromDegrees, toDegrees);
					ObjectAnimator anim2 = ObjectAnimator.ofFloat(titleTv, "rotation",
							fromDegrees, toDegrees);
					anim1.setDuration(500);
					anim2.setDuration(500);
					anim1.start();
					anim2.start();
				}
			} else if (msg.what == SETVIDEOROTATION) {
				int roatation = msg.arg1;
				if (aeduRecordVideoPreview != null)
					aeduRecordVideoPreview.setVideoRotation(roatation);
			} else if(msg.what == SETFOCUS){
				if(aeduRecordVideoPreview != null)
					aeduRecordVideoPreview.setFocus();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so these calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aedu_record_video);
		init();
		initData();
	}

	private void init() {
		AeduFocusView mFocusView = (AeduFocusView) findViewById(R.id.fv_activity_aedu_record_video);
		aeduRecordVideoPreview = (AeduRecordVideoPreview) findViewById(R.id.rvp_activity_aedu_record_video);
		aeduRecordVideoPreview.setFocusView(mFocusView);
		aeduRecordVideoPreview.setOnVideoStatusListener(this);
		// 15 * 60 = 900 seconds; the progress bar max takes the same value so progress set in
		// seconds fills it exactly at the limit.
		aeduRecordVideoPreview.setMaxRecorderTime(15 * 60L);
		timeTv = (TextView) findViewById(R.id.tv_activity_aedu_record_video_time);
		mRecordControlIv = (ImageView) findViewById(R.id.iv_activity_aedu_record_video_control_btn);
		mRecordControlIv.setOnClickListener(this);
		cancelTv = (TextView) findViewById(R.id.tv_activity_aedu_record_video_cancel);
		cancelTv.setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.tv_activity_aedu_record_video_title);
		controlContainerll = (LinearLayout) findViewById(R.id.ll_activity_aedu_record_video_control_container);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_activity_aedu_record_video);
		mProgressBar.setMax((int) aeduRecordVideoPreview.getMaxRecorderTime());
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// 获取传感器类型
		mLight = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		AeduRecordVideoConfig.CONFIRMVIDEOPATH = null;
	}

	private void initData() {
		Intent intent = getIntent();
		// Dir and name are static and fall back to "video" and the current millisecond count plus
		// ".mp4".
		videoDir = intent.getStringExtra(VIDEODIRNAME);
		videoName = intent.getStringExtra(VIDEONAME);
		if (TextUtils.isEmpty(videoDir))
			videoDir = defaultVideoDir;
		if (TextUtils.isEmpty(videoName))
			videoName = System.currentTimeMillis() + ".mp4";
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e(TAG, "=onResume=");
		// Sensor updates are registered here and unregistered in onStop.
		mSensorManager.registerListener(this, mLight,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onStop() {
		// Stops an active recording when the screen leaves view; onDestroy repeats the check for
		// the same reason.
		if (isRecording) {
			aeduRecordVideoPreview.stopRecordVideo();
			isRecording = false;
		}
		mSensorManager.unregisterListener(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (isRecording) {
			aeduRecordVideoPreview.stopRecordVideo();
			isRecording = false;
		}
		// Drops queued messages so none reach the preview or labels after destruction.
		handler.removeMessages(SETVIDEOROTATION);
		handler.removeMessages(STARTANIM);
		handler.removeMessages(SETFOCUS);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_activity_aedu_record_video_control_btn) {
			// isRecording is not changed here; it flips only when the preview reports start or
			// stop, so a tap acts on the last confirmed state.
			if (!isRecording)
				aeduRecordVideoPreview.startRecordVideo(videoDir, videoName);
			else
				aeduRecordVideoPreview.stopRecordVideo();
		} else if (id == R.id.tv_activity_aedu_record_video_cancel) {
			finish();
		}
	}

	@Override
	public void onRecordVideoStarted(String videoFilePath) {
		mRecordControlIv.setVisibility(View.VISIBLE);
		titleTv.setVisibility(View.GONE);
		cancelTv.setVisibility(View.GONE);
		// Alpha 0 makes the control bar transparent while recording; the error paths restore a
		// translucent black (alpha 122).
		controlContainerll.setBackgroundColor(Color.argb(0, 255, 255, 255));
		mProgressBar.setProgress(0);
		timeTv.setText("00:00:00");
		mRecordControlIv.setImageResource(R.mipmap.bg_aedu_record_stop);
		if (!isRecording)
			isRecording = true;
	}

	@Override
	public void onRecordVideoRunning(String videoFilePath, long timeSeconds) {
		// Error paths hide the progress bar and show the labels, so the first tick after them
		// restores the recording layout.
		if (mProgressBar.getVisibility() == View.GONE) {
			mProgressBar.setVisibility(View.VISIBLE);
			controlContainerll
					.setBackgroundColor(Color.argb(0, 255, 255, 255));
		}
		if (titleTv.getVisibility() == View.VISIBLE
				&& cancelTv.getVisibility() == View.VISIBLE) {
			titleTv.setVisibility(View.GONE);
			cancelTv.setVisibility(View.GONE);
			controlContainerll
					.setBackgroundColor(Color.argb(0, 255, 255, 255));
		}
		// Formats as mm:ss, e.g. 125 seconds gives minute 2, second 5, "02:05"; the 900-second
		// limit shows as "15:00".
		long minute = timeSeconds / 60;
		long second = timeSeconds % 60;
		StringBuffer timeSb = new StringBuffer(8);
		if (minute < 10)
			timeSb.append("0" + minute + ":");
		else
			timeSb.append(minute + ":");
		if (second < 10)
			timeSb.append("0" + second);
		else
			timeSb.append(second);
		timeTv.setText(timeSb.toString());
		mProgressBar.setProgress((int) timeSeconds);
	}

	@Override
	public void onRecordVideoStopped(String videoFilePath, long timeSeconds) {
		mRecordControlIv.setImageResource(R.mipmap.bg_aedu_record_start);
		if (isRecording)
			isRecording = false;
		Intent intent = new Intent();
		intent.setClass(this, AeduVideoSurPreviewActivity.class);
		intent.putExtra("videopath", videoFilePath);
		// Finishing right after launching means back from the preview screen does not return here.
		startActivityForResult(intent, 4114);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen but still passes the key to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRecordVideoError(int errorCode, String msg) {
		// Each error code maps to a case adjusting the controls; UNENOUGHFREESPACE resets the
		// whole layout including the timer.
		AeduRecordVideoEnum recordError = AeduRecordVideoEnum
				.prase(errorCode);
		switch (recordError) {
		case ACHIEVEMAXTIME:
			mRecordControlIv.setImageResource(R.mipmap.bg_aedu_record_start);
			if (isRecording)
				isRecording = false;
			break;
		case STOPRECORDERROR:
			mRecordControlIv.setImageResource(R.mipmap.bg_aedu_record_stop);
			break;
		case STARTRECORDERROR:
			mRecordControlIv.setImageResource(R.mipmap.bg_aedu_record_start);
			cancelTv.setVisibility(View.VISIBLE);
			titleTv.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			controlContainerll.setBackgroundColor(Color.argb(122, 0, 0, 0));
			break;
		case UNENOUGHFREESPACE:
			mRecordControlIv.setImageResource(R.mipmap.bg_aedu_record_start);
			timeTv.setText("00:00:00");
			cancelTv.setVisibility(View.VISIBLE);
			titleTv.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			controlContainerll.setBackgroundColor(Color.argb(122, 0, 0, 0));
			if (isRecording)
				isRecording = false;
			break;
		default:
			break;
		}
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		// Whatever image a case chose, the button ends showing the start image after the toast.
		mRecordControlIv.setImageResource(R.mipmap.bg_aedu_record_start);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		processSensorEvent(event);
	}
	
	private void processSensorEvent(final SensorEvent event) {
		// All reading and writing of the orientation and last-reading fields happens inside this
		// posted runnable on the handler's thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];
				// The first event seeds the previous reading, so its deltas are zero and it never
				// triggers a refocus.
				if (!mInitialized) {
					mLastX = x;
					mLastY = y;
					mLastZ = z;
					mInitialized = true;
				}
				float deltaX = Math.abs(mLastX - x);
				float deltaY = Math.abs(mLastY - y);
				float deltaZ = Math.abs(mLastZ - z);
				
				// Truncation toward zero makes small tilts count as level, e.g. x = 0.9 becomes 0.
				int xIntVal = Float.valueOf(x).intValue();
				int yIntVal = Float.valueOf(y).intValue();
				int zIntVal = Float.valueOf(z).intValue();
				
				// 1 when |x| exceeds |y| (device on its side), otherwise -1; ties count as -1.
				int currentStatus = Math.abs(xIntVal) > Math.abs(yIntVal) ? 1 : -1;
				int currentXStatus = 0;
				if (xIntVal > 0) {
					currentXStatus = 1;
				} else if (xIntVal == 0) {
					currentXStatus = 0;
				} else {
					currentXStatus = -1;
				}
				int currentYStatus = 0;
				if (yIntVal > 0) {
					currentYStatus = 1;
				} else if (yIntVal == 0) {
					currentYStatus = 0;
				} else {
					currentYStatus = -1;
				}
				
				
				if (lastStatus != currentStatus || lastXStatus != currentXStatus || lastYStatus != currentYStatus) {
					int currentRotation = 0;
					// Upright (x ≈ 0, y ≈ 9.8) gives status -1 with y > 0, so 0; on its side with
					// x ≈ 9.8 gives 90; y < 0 gives 180; negative x gives 270.
					if (currentStatus > 0) {
						currentRotation = currentXStatus > 0 ? 90 : 270;
					} else {
						currentRotation = (currentYStatus > 0 || currentYStatus == 0) ? 0 : 180;
					}
					
					if (lastRotation != currentRotation) {
						int fromDegrees = lastRotation;
						int toDegrees = currentRotation;
						// Between 0 and 270 the gap is 270, so the labels turn the short 90° way:
						// 0→270 runs 0→-90 and 270→0 runs 270→360, ending at angles equal mod 360.
						if (Math.abs(lastRotation - currentRotation) == 270) {
							if (lastRotation == 0) {
								fromDegrees = 0;
								toDegrees = -90;	
							} else {
								fromDegrees = 270;
								toDegrees = 360;
							}
						}
						Message anim = handler.obtainMessage();
						anim.arg1 = fromDegrees;
						anim.arg2 = toDegrees;
						anim.what = STARTANIM;
						handler.sendMessage(anim);
					}
					
					// Sent on every class change, even when the resulting rotation is unchanged.
					Message msgVideo = handler.obtainMessage();
					msgVideo.arg1 = currentRotation;
					msgVideo.what = SETVIDEOROTATION;
					handler.sendMessage(msgVideo);

					lastStatus = currentStatus;
					lastXStatus = currentXStatus;
					lastYStatus = currentYStatus;
					lastRotation = currentRotation;
				}

				// Any axis changing by more than 0.8 between successive readings asks the preview
				// to refocus.
				if ((deltaX > 0.8) || (deltaY > 0.8) || (deltaZ > 0.8)) {
					Message msg = handler.obtainMessage();
					msg.what = SETFOCUS;
					handler.sendMessage(msg);
				} 
				mLastX = x;
				mLastY = y;
				mLastZ = z;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only passes the result to the default handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
