/*
 * Handles the answer to the parent-notified saveLessonTask post. Each successful HTTP answer adds
 * to the owning activity's response counter, and adds to its success counter when the status is 0.
 * When responses equal the number of requests sent, it either reports success and returns to
 * PersonalExamLibActivity, or reports failure if any status was nonzero.
 */
package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.content.Intent;
import android.widget.Toast;

import com.ralrivel.lolteacher.http.EmptyVo;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.HttpCallback;

class NotifyParentTaskCallback extends HttpCallback<EmptyVo> {

    /**
     * The activity whose counters this callback updates; its own activity field serves as the
     * Context for toasts.
     */
    final ExamLibSetHomeWorkActivity activity;

    NotifyParentTaskCallback(ExamLibSetHomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EmptyVo emptyVo) {
        LoadingDialog.dismiss();
        // Counted before the checks below, so the last of the two requests to answer is the one
        // that decides the outcome.
        activity.responseNum++;
        if (emptyVo.getStatus() == 0) {
            activity.successNum++;
        }
        // 所有请求都已返回且全部成功
        if (activity.sendRequestNum == activity.responseNum && activity.responseNum == activity.successNum) {
            Toast.makeText(activity.activity, "布置成功！", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity.activity, PersonalExamLibActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP returns to an existing PersonalExamLibActivity and clears
            // the screens above it, and finish closes this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
        // For example, with two requests sent and one answering with a nonzero status, responseNum
        // is 2 but successNum is 1, so failure is shown.
        if (activity.sendRequestNum == activity.responseNum && activity.responseNum != activity.successNum) {
            Toast.makeText(activity.activity, "布置失败！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        LoadingDialog.dismiss();
        // An error shows failure but leaves responseNum and successNum unchanged.
        Toast.makeText(activity.activity, "布置失败！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinished() {
        LoadingDialog.dismiss();
    }
}
