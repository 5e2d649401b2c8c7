/*
 * Handles the response to the saveLessonTask request for classes whose parents are not notified.
 * Each answer, success or error, counts toward responseNum on the chooser activity. On success,
 * the answer that brings responseNum up to sendRequestNum decides the outcome.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.Intent;
import android.widget.Toast;

import com.ralrivel.lolteacher.http.EmptyVo;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.HttpCallback;

class NoNotifyTaskCallback extends HttpCallback<EmptyVo> {
	final PositiveClickListener clickListener;

	NoNotifyTaskCallback(PositiveClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onSuccess(EmptyVo emptyVo) {
		LoadingDialog.dismiss();
		clickListener.confirmListener.activity.responseNum++;
		if (emptyVo.getStatus()==0) {
			clickListener.confirmListener.activity.successNum++;
		}
		// All answered and all succeeded: with two requests both returning status 0, responseNum
		// and successNum reach 2. This shows 布置成功 and returns to SetHomeworkAcivity, clearing the
		// activities above it.
		if (clickListener.confirmListener.activity.sendRequestNum==clickListener.confirmListener.activity.responseNum
				&& clickListener.confirmListener.activity.responseNum==clickListener.confirmListener.activity.successNum) {  
			Toast.makeText(clickListener.confirmListener.activity.activity, "布置成功！", Toast.LENGTH_LONG).show();
			Intent intent=new Intent(clickListener.confirmListener.activity,SetHomeworkAcivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			clickListener.confirmListener.activity.startActivity(intent);
			clickListener.confirmListener.activity.finish();
		}
		// All answered but some failed: the message shown is this last answer's own, for example
		// with 2 sent, 2 answered and 1 succeeded.
		if (clickListener.confirmListener.activity.sendRequestNum==clickListener.confirmListener.activity.responseNum
				&&clickListener.confirmListener.activity.responseNum!=clickListener.confirmListener.activity.successNum) {
			Toast.makeText(clickListener.confirmListener.activity.activity, emptyVo.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onError(Throwable throwable, boolean b) {
		LoadingDialog.dismiss();
		clickListener.confirmListener.activity.responseNum++;
		Toast.makeText(clickListener.confirmListener.activity.activity, "布置失败！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFinished() {
	}
}
