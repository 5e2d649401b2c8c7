/*
 * Receives the result of the chat logout started by BindPhoneNoActivity.logout and moves it to the
 * UI thread. It runs LogoutSuccessTask on success and LogoutFailureTask on error; progress updates
 * are ignored.
 */
package com.ralrivel.lolteacher.login.activity;

import android.app.ProgressDialog;

import com.hyphenate.EMCallBack;

final  class LogoutCallback implements EMCallBack {
	
	final BindPhoneNoActivity activity;
	final ProgressDialog dialog;
	
    LogoutCallback(BindPhoneNoActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
    public void onSuccess() {
		activity.runOnUiThread(new LogoutSuccessTask(LogoutCallback.this));
    }

    @Override
    public void onProgress(int progress, String status) {}

    @Override
    public void onError(int code, String message) {
    	activity.runOnUiThread(new LogoutFailureTask(LogoutCallback.this));
    }
}
