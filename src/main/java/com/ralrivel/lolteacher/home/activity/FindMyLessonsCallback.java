/*
 * Handles the lessons response that arrives after the teacher picks another grade on the
 * homework-setting screen. On a zero status it reaches the activity through the click listener,
 * stores the lessons there and rebuilds the lesson list with the course version code the activity
 * already holds. Any other status only shows the server message.
 */
package com.ralrivel.lolteacher.home.activity;

import android.view.View;
import android.widget.Toast;

import com.ralrivel.lolteacher.home.data.SetHomeworkIndexVo;

import org.xutils.common.HttpCallback;

/**
 * 所选年级版本下的课程
 */
class FindMyLessonsCallback extends HttpCallback<SetHomeworkIndexVo> {
    final GradeItemClickListener clickListener;

    FindMyLessonsCallback(GradeItemClickListener clickListener, OnHttpConnectExceptionListener listener) {
        super(listener);
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(SetHomeworkIndexVo vo) {
        super.onSuccess(vo);
        SetHomeworkAcivity activity = clickListener.activity;
        // A non-zero status leaves the activity's lessons and list untouched, so the previous
        // grade's lessons stay on screen.
        if (vo.getStatus() != 0) {
            Toast.makeText(activity, vo.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.lessonsData = vo.getLessons();
        // 无版本的年级隐藏了列表头，选回有版本的年级时再显示
        activity.listheadTv.setVisibility(View.VISIBLE);
        activity.initLessons(vo.getLessons(), "touch", activity.mCurrentCourseVersionCode);
    }
}
