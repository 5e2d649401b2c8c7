/*
 * After a failed chat logout, closes the progress dialog and shows a toast, leaving the session
 * and the screen unchanged.
 */
package com.ralrivel.lolteacher.login.activity;

import android.widget.Toast;

final class LogoutFailureTask implements Runnable {

	final LogoutCallback callback;
	
	LogoutFailureTask(LogoutCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.dialog.dismiss();
		Toast.makeText(callback.activity, "unbind devicetokens failed", Toast.LENGTH_SHORT)
				.show();
	}
}
