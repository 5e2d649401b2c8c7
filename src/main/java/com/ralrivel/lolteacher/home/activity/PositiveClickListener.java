/*
 * Sends the confirmed homework. For each non-empty group from ConfirmClickListener, it posts one
 * saveLessonTask request carrying the grade, the lesson activity ids and that group's classes as
 * JSON, shows the loading dialog, and attaches the callback matching the group. When both groups
 * are empty, nothing is sent and the chooser stays open.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.entity.TaskKlass;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import java.util.List;

import org.xutils.x;

class PositiveClickListener implements DialogInterface.OnClickListener{
	final ConfirmClickListener confirmListener;
	final List<TaskKlass> notifyTaskKlasses;
	final List<TaskKlass> notNotifyTaskKlasses;
	
	
	PositiveClickListener(ConfirmClickListener confirmListener,List<TaskKlass> notifyTaskKlasses,List<TaskKlass> notNotifyTaskKlasses){
		this.confirmListener = confirmListener;
		this.notifyTaskKlasses = notifyTaskKlasses;
		this.notNotifyTaskKlasses = notNotifyTaskKlasses;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!notifyTaskKlasses.isEmpty()) {
			// The count is raised before the post. Both raises happen in this one click handler,
			// so the callbacks that compare against it see the full count of requests for this
			// submission.
			confirmListener.activity.sendRequestNum++;
			
			ChooseClassActivity.LessonTaskParams params = new ChooseClassActivity.LessonTaskParams();
			params.setGradeCode(confirmListener.activity.gradeCode);
			params.setLessonActivityIds(confirmListener.activity.lessonActivityIds);
			params.setTaskKlasses(notifyTaskKlasses);
			// fastjson serializes through the getters, so gradeCode, lessonActivityIds,
			// taskNotifyFlag and taskKlasses become the JSON keys.
			String lessonTaskParams = JSONObject.toJSONString(params);
			SimpleRequestParams saveTaskParams = new SimpleRequestParams("mobile/teacher/lesson/saveLessonTask.do");
			saveTaskParams.addBodyParameter("lessonTaskParams", lessonTaskParams);
			saveTaskParams.signature();

			LoadingDialog.show(confirmListener.activity.activity);
			x.http().post(saveTaskParams, new NotifyTaskCallback(this));
		}
		if (!notNotifyTaskKlasses.isEmpty()) {
			confirmListener.activity.sendRequestNum++;
			
			ChooseClassActivity.LessonTaskParams params = new ChooseClassActivity.LessonTaskParams();
			params.setGradeCode(confirmListener.activity.gradeCode);
			params.setLessonActivityIds(confirmListener.activity.lessonActivityIds);
			// Flag 1 marks this group as not notifying parents; the first group leaves it at the
			// default 0.
			params.setTaskNotifyFlag(1);
			params.setTaskKlasses(notNotifyTaskKlasses);
			String lessonTaskParams = JSONObject.toJSONString(params);
			SimpleRequestParams saveTaskParams = new SimpleRequestParams("mobile/teacher/lesson/saveLessonTask.do");
			saveTaskParams.addBodyParameter("lessonTaskParams", lessonTaskParams);
			saveTaskParams.signature();

			LoadingDialog.show(confirmListener.activity.activity);
			x.http().post(saveTaskParams, new NoNotifyTaskCallback(this));
		}
	}
}
