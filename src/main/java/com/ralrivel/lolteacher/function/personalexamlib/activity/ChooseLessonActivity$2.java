package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.view.View;

import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.x;

/**
 * Handles "新建": checks on the server that a lesson may be created for the current chapter and
 * grade.
 */
class ChooseLessonActivity$2 implements View.OnClickListener {

    ChooseLessonActivity$2(ChooseLessonActivity arg0) {
        activity = arg0;
    }

    /**
     * 检查能否新建课程
     */
    @Override
    public void onClick(View v) {
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/exam/checkTeacherCanCreateLesson.do");
        // Sends the current topicCode and gradeCode, which are null until a chapter result has set
        // them.
        params.addBodyParameter("topicCode", activity.topicCode);
        params.addBodyParameter("gradeCode", activity.gradeCode);
        params.signature();
        // Shows the loading dialog before posting.
        LoadingDialog.show(activity.context);
        x.http().post(params, new ChooseLessonActivity$2$1(this));
    }

    final ChooseLessonActivity activity;

}
