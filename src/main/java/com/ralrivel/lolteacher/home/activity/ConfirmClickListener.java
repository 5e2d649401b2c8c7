/*
 * Handles the 确定 button of the class chooser. It checks each row's times, rewrites them into the
 * form sent to the server, and splits the checked rows by whether parents are notified. It then
 * asks for confirmation in a dialog whose 布置 button hands both groups to PositiveClickListener.
 */
package com.ralrivel.lolteacher.home.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.ralrivel.lolteacher.entity.TaskKlass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ConfirmClickListener implements View.OnClickListener{
	final ChooseClassActivity activity;

	ConfirmClickListener(ChooseClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.adapter == null || activity.adapter.getCount() == 0) {
			return;
		}
		
		// The counters are reset before each attempt so a new submission does not count responses
		// left from an earlier one.
		activity.sendRequestNum = 0;
		activity.responseNum = 0;
		activity.successNum = 0;
		
		List<TaskKlass> notifyTaskKlasses = new ArrayList<>();
		List<TaskKlass> notNotifyTaskKlasses = new ArrayList<>();
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			TaskKlass taskKlass = activity.adapter.getItem(i);
			if(taskKlass.isIfChangeStart()&&taskKlass.isIfChangeEnd()){
				// Start and end are compared at minute precision through makeCompareString, which
				// accepts both the picker form and the converted form; equal minutes are rejected
				// too.
				if(Long.parseLong(activity.makeCompareString(taskKlass.getStartTime()))>=Long.parseLong(activity.makeCompareString(taskKlass.getEndTime()))){
					Toast.makeText(activity.activity,"结束时间必须大于开始时间",Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// With only the end edited, the end must lie after the current minute. Any failed row
			// stops the loop, leaving earlier rows already converted and showing no dialog.
			if(!taskKlass.isIfChangeStart()&&taskKlass.isIfChangeEnd()){
				//比较当前时间和结束的时间 end不大于cur的话 不允许布置作业
				SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String ret = s.format(new Date());
				long cur = Long.parseLong(activity.makeCompareString(ret));
				long end = Long.parseLong(activity.makeCompareString(taskKlass.getEndTime()));
				if(cur>=end){
					Toast.makeText(activity.activity,"结束时间必须大于开始时间",Toast.LENGTH_SHORT).show();
					return;
				}
			}

			// The times are rewritten in place on the adapter items, so a second 确定 after a
			// cancelled dialog finds them converted; makeDateString leaves those as they are.
			if(taskKlass.isIfChangeStart()){
				taskKlass.setStartTime(activity.makeDateString(taskKlass.getStartTime()));
			}else{
				taskKlass.setStartTime(null);
			}
			if(taskKlass.isIfChangeEnd()){
				taskKlass.setEndTime(activity.makeDateString(taskKlass.getEndTime()));
			}else{
				taskKlass.setEndTime(null);
			}
			if (taskKlass.isChecked()) {
				if (taskKlass.isNotifyParent()) {
					notifyTaskKlasses.add(taskKlass);
				} else {
					notNotifyTaskKlasses.add(taskKlass);
				}
			}
		}
		
		new AlertDialog.Builder(activity.activity)
		            .setMessage("\n 确定要布置作业吗？\n")
		            .setPositiveButton("布置",new PositiveClickListener(this,notifyTaskKlasses, notNotifyTaskKlasses))
		            .setNegativeButton("取消",new CancelClickListener(this)).show();
	}
}
