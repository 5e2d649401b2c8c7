/*
 * After the chat logout succeeds, closes the progress dialog and asks the server to end the login
 * identified by LoginSession's loginId. Any successful reply, whatever its status, clears the
 * session and restarts LoginActivity in a new task with the user name filled in, then finishes the
 * bind screen. A network error only shows a toast and keeps the session.
 */
package com.ralrivel.lolteacher.login.activity;

import android.content.Intent;
import android.widget.Toast;

import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.http.SimpleRequestParams;

import org.xutils.common.HttpCallback;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.x;

final class LogoutSuccessTask implements Runnable{

	final LogoutCallback callback;
	
    LogoutSuccessTask(LogoutCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.dialog.dismiss();
		
		SimpleRequestParams params = new SimpleRequestParams("mobile/common/login/logout.do");
        params.addBodyParameter("loginId", LoginSession.getLoginId());
        params.signature();
        
        x.http().post(params, new HttpCallback<BaseResponseObj>() {
			@Override
			public void onSuccess(BaseResponseObj vo) {
				// Read before clear() so it can still be passed to the login screen.
				String userName = LoginSession.getUserInfo().getUserName();
				LoginSession.clear();
				Intent intent = new Intent(callback.activity, LoginActivity.class);
				intent.putExtra("userName", userName);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				callback.activity.startActivity(intent);
				callback.activity.finish();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(callback.activity, "网络请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinished() {

			}
		});
	}
}
