package com.ralrivel.lolteacher.mine.version.activity;

import com.ralrivel.lolteacher.aspect.LoginCheck;
import com.ralrivel.lolteacher.mine.version.adapter.ChangeVersionListAdapter;
import com.ralrivel.lolteacher.mine.version.data.GradeVersion;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.HttpCallback;

/**
 * Fills the screen from the grade-version response. The loading dialog is closed in onFinished, so
 * it also closes after a failed request.
 */
class ChangeVersionActivity$1 extends HttpCallback<GradeVersion>{
    final ChangeVersionActivity activity;

    ChangeVersionActivity$1(ChangeVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        LoadingDialog.dismiss();
    }

    // Woven by LoginAspect: an expired or invalid session sends the user back to the login screen
    @Override
    @LoginCheck()
    public void onSuccess(final GradeVersion version) {
        // getSpecialty() is dereferenced without a null check, so the response must carry a
        // specialty.
        activity.mObject.setText(version.getSpecialty().getName());
        ChangeVersionListAdapter adapter = new ChangeVersionListAdapter( activity,version.getKlassTeacherList());
        activity.mList.setAdapter(adapter);
        //调整版本的条目的点击事件
        activity . mList.setOnItemClickListener(new ChangeVersionActivity$1$1(this, version));
    }
}
