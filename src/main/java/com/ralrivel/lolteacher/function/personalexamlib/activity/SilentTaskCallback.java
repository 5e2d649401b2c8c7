/*
 * Handles the answer to the silent saveLessonTask post (taskNotifyFlag 1), using the same counting
 * rules as NotifyParentTaskCallback on the shared counters of ExamLibSetHomeWorkActivity. Either
 * callback may answer last, and whichever does decides between the success navigation and the
 * failure toast.
 */
package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.content.Intent;
import android.widget.Toast;

import com.ralrivel.lolteacher.http.EmptyVo;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.HttpCallback;

class SilentTaskCallback extends HttpCallback<EmptyVo> {

    /**
     * Set through the constructor; its counters are shared with the notify callback of the same
     * confirmation.
     */
    final ExamLibSetHomeWorkActivity activity;

    SilentTaskCallback(ExamLibSetHomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EmptyVo emptyVo) {
        LoadingDialog.dismiss();
        // With only silent classes checked, sendRequestNum is 1, so this first answer settles the
        // outcome: success when the status is 0, failure otherwise.
        activity.responseNum++;
        if (emptyVo.getStatus() == 0) {
            activity.successNum++;
        }
        // 所有请求都已返回且全部成功
        if (activity.sendRequestNum == activity.responseNum && activity.responseNum == activity.successNum) {
            Toast.makeText(activity.activity, "布置成功！", Toast.LENGTH_LONG).show();
            // Returns to PersonalExamLibActivity with FLAG_ACTIVITY_CLEAR_TOP and closes this
            // screen.
            Intent intent = new Intent(activity.activity, PersonalExamLibActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
        // Shown only when every request has answered and at least one status was nonzero.
        if (activity.sendRequestNum == activity.responseNum && activity.responseNum != activity.successNum) {
            Toast.makeText(activity.activity, "布置失败！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // The loading dialog is dismissed here as well as in onSuccess.
        LoadingDialog.dismiss();
        Toast.makeText(activity.activity, "布置失败！", Toast.LENGTH_LONG).show();
    }

    /**
     * Left empty because onSuccess and onError each dismiss the loading dialog themselves.
     */
    @Override
    public void onFinished() {

    }
}
