/*
 * Timer task that sends the remaining seconds, 60 down to 0, to SmsTextHandler, then cancels
 * itself and the activity's smsTimer.
 */
package com.ralrivel.lolteacher.login.activity;

import android.os.Message;

import java.util.TimerTask;

class SmsCountdownTask extends TimerTask {
	
	final BindPhoneNoActivity activity;
	
	 final BindPhoneNoActivity.SmsTextHandler handler;
     private int remaining = 60;

	SmsCountdownTask(BindPhoneNoActivity activity, BindPhoneNoActivity.SmsTextHandler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	// 每秒发送一次剩余秒数，数到0后停止计时
	@Override
	public void run() {
		Message msg = handler.obtainMessage(0, remaining);
		msg.sendToTarget();
		// The value 0 is sent before remaining drops to -1, so the button gets its re-enable
		// message; at a 1000 ms period that is 61 messages over 60 seconds.
		remaining--;
		if (remaining == -1) {
			this.cancel();
			activity.smsTimer.cancel();
		}
	}
}
