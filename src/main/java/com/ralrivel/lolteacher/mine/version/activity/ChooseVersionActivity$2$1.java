package com.ralrivel.lolteacher.mine.version.activity;

import android.content.Intent;
import android.widget.Toast;

import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.HttpCallback;
import org.xutils.http.app.BaseResponseObj;

/**
 * After a successful save the version list opens again (it finished when this screen opened) and
 * shows the new version.
 */
class ChooseVersionActivity$2$1 extends HttpCallback<BaseResponseObj> {
    final ChooseVersionActivity$2 outer;

    ChooseVersionActivity$2$1(ChooseVersionActivity$2 outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(BaseResponseObj result) {
        ChooseVersionActivity activity = outer.activity;
        if (result.getStatus() == 0) {
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, ChangeVersionActivity.class));
            activity.finish();
        } else {
            Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Toast.makeText(outer.activity, "保存失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinished() {
        LoadingDialog.dismiss();
    }
}
