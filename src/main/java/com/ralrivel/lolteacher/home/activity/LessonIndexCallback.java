/*
 * Handles the first load of the homework-setting screen. On a zero status it stores the lessons
 * and the current course version code on the activity, builds the grade-version popup from the
 * returned grades and codes, and lists the lessons. Otherwise it shows the server message.
 */
package com.ralrivel.lolteacher.home.activity;

import android.widget.Toast;

import com.ralrivel.lolteacher.home.data.SetHomeworkIndexVo;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.HttpCallback;

/**
 * 布置作业首页：年级版本选择窗口和当前年级版本的课程
 */
class LessonIndexCallback extends HttpCallback<SetHomeworkIndexVo> {
    final SetHomeworkAcivity activity;

    LessonIndexCallback(SetHomeworkAcivity activity, OnHttpConnectExceptionListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SetHomeworkIndexVo vo) {
        super.onSuccess(vo);
        // The dialog is closed here before the status check and again in onFinished, which also
        // covers requests that never reach onSuccess.
        LoadingDialog.dismiss();
        if (vo.getStatus() != 0) {
            Toast.makeText(activity, vo.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.lessonsData = vo.getLessons();
        activity.mCurrentCourseVersionCode = vo.getCourseVersionCode();
        activity.chooseGradeVersionPopupWindow = activity.new ChooseGradeVersionPopupWindow(activity.choseGrade,
                vo.getGrades(), vo.getGradeCode(), vo.getCourseVersionCode());
        activity.initLessons(vo.getLessons(), "touch", vo.getCourseVersionCode());
    }

    @Override
    public void onFinished() {
        LoadingDialog.dismiss();
    }
}
