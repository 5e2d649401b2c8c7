/*
 * Handles the reply to a delete request raised from a ConfirmDeleteClickListener. On status 0 it
 * removes the lesson at that listener's position from its deleteListener's list, drops the same
 * object from the activity's lessonsData, and redraws the list through initLessons. A non-zero
 * status or a transport error only shows a toast.
 */
package com.ralrivel.lolteacher.home.activity;

import android.widget.Toast;

import com.ralrivel.lolteacher.http.EmptyVo;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.HttpCallback;

/**
 * 删除课程：成功后从显示的列表和全部课程中去掉该课程
 */
class DeleteLessonCallback extends HttpCallback<EmptyVo> {
    final ConfirmDeleteClickListener clickListener;

    DeleteLessonCallback(ConfirmDeleteClickListener clickListener, OnHttpConnectExceptionListener listener) {
        super(listener);
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(EmptyVo emptyVo) {
        super.onSuccess(emptyVo);
        // The loading dialog is closed on the success path and on the error path alike.
        LoadingDialog.dismiss();
        SetHomeworkAcivity activity = clickListener.deleteListener.activity;
        if (emptyVo.getStatus() != 0) {
            Toast.makeText(activity, emptyVo.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The object removed by position is then removed from lessonsData by equality, so both
        // lists must hold the same instances, and position must still match the list or a
        // different lesson is removed.
        Object lesson = clickListener.deleteListener.lessons.remove(clickListener.position);
        if (activity.lessonsData != null) {
            activity.lessonsData.remove(lesson);
        }
        activity.initLessons(clickListener.deleteListener.lessons, "touch", activity.mCurrentCourseVersionCode);
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        super.onError(throwable, b);
        LoadingDialog.dismiss();
        Toast.makeText(clickListener.deleteListener.activity, "删除失败！", Toast.LENGTH_SHORT).show();
    }
}
