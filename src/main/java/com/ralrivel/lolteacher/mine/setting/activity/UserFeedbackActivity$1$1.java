package com.ralrivel.lolteacher.mine.setting.activity;

import android.widget.Toast;

import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.HttpCallback;
import org.xutils.http.app.BaseResponseObj;

/**
 * 提交反馈的结果：成功后关闭反馈页
 */
class UserFeedbackActivity$1$1 extends HttpCallback<BaseResponseObj> {
    final UserFeedbackActivity$1 outer;
    final UserFeedbackActivity activity;

    UserFeedbackActivity$1$1(UserFeedbackActivity$1 outer, UserFeedbackActivity activity) {
        super(activity);
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseObj result) {
        super.onSuccess(result);
        if (result.getStatus() == 0) {
            Toast.makeText(activity, "感谢您的反馈", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Toast.makeText(activity, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinished() {
        LoadingDialog.dismiss();
    }
}
