/*
 * Sends the delete request for one lesson once the user confirms in the dialog that
 * DeleteClickListener builds. The lesson is found by the list position captured when delete was
 * tapped. Its id is posted as lessonId to the deleteLesson endpoint after signing, with a loading
 * dialog shown first and DeleteLessonCallback receiving the response.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.DialogInterface;

import com.ralrivel.lolteacher.entity.Lesson;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.HttpCallback;
import org.xutils.x;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteListener;
    final int position;

    ConfirmDeleteClickListener(DeleteClickListener deleteClickListener, int position) {
        this.deleteListener = deleteClickListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Lesson lesson = (Lesson) deleteListener.lessons.get(position);
        SimpleRequestParams requestParams = new SimpleRequestParams("mobile/teacher/lesson/deleteLesson.do");
        requestParams.addBodyParameter("lessonId", lesson.getId());
        requestParams.signature();
        LoadingDialog.show(deleteListener.activity.context);
        // The cast holds because SetHomeworkAcivity sets context to itself and overrides
        // onHttpConnectException.
        x.http().post(requestParams, new DeleteLessonCallback(this, (HttpCallback.OnHttpConnectExceptionListener) deleteListener.activity.context));
    }
}
