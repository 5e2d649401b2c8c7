/*
 * Handles the response to the saveLessonTask request for classes whose parents are notified. It
 * shares the counters on ChooseClassActivity with NoNotifyTaskCallback, so success is reported
 * only after every request of one submission has answered with status 0.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.Intent;
import android.widget.Toast;

import com.ralrivel.lolteacher.http.EmptyVo;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.HttpCallback;

class NotifyTaskCallback extends HttpCallback<EmptyVo> {
	final PositiveClickListener clickListener;

	NotifyTaskCallback(PositiveClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onSuccess(EmptyVo emptyVo) {
		LoadingDialog.dismiss();
		clickListener.confirmListener.activity.responseNum++;
		if (emptyVo.getStatus()==0) {
			clickListener.confirmListener.activity.successNum++;
		}
		// Only when every request sent has answered and every answer had status 0 does the chooser
		// close and return to SetHomeworkAcivity with CLEAR_TOP.
		if (clickListener.confirmListener.activity.sendRequestNum==clickListener.confirmListener.activity.responseNum
				&& clickListener.confirmListener.activity.responseNum==clickListener.confirmListener.activity.successNum) {  
			Toast.makeText(clickListener.confirmListener.activity.activity, "布置成功！", Toast.LENGTH_LONG).show();
			Intent intent=new Intent(clickListener.confirmListener.activity,SetHomeworkAcivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			clickListener.confirmListener.activity.startActivity(intent);
			clickListener.confirmListener.activity.finish();
		}
		if (clickListener.confirmListener.activity.sendRequestNum==clickListener.confirmListener.activity.responseNum
				&&clickListener.confirmListener.activity.responseNum!=clickListener.confirmListener.activity.successNum) {
			Toast.makeText(clickListener.confirmListener.activity.activity, emptyVo.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * An error only closes the loading dialog and shows 布置失败; the counters are left as they are.
	 */
	@Override
	public void onError(Throwable throwable, boolean b) {
		LoadingDialog.dismiss();
		Toast.makeText(clickListener.confirmListener.activity.activity, "布置失败！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinished() {
		LoadingDialog.dismiss();
	}
	
}
