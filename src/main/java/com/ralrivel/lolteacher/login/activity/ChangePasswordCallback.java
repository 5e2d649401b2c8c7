/*
 * Handles the server's reply to the password change that ForgotPassWordActivity posts. Either
 * outcome first dismisses the loading dialog that was shown before the post, then shows a toast.
 * Only success closes the activity.
 */
package com.ralrivel.lolteacher.login.activity;

import android.util.Log;
import android.widget.Toast;

import com.ralrivel.lolteacher.aspect.LoginAspect;
import com.ralrivel.lolteacher.http.EmptyVo;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.HttpCallback;

class ChangePasswordCallback extends HttpCallback<EmptyVo> {
    /**
     * This activity is used as the toast context and is the one closed on success.
     */
    final ForgotPassWordActivity activity;

    ChangePasswordCallback(ForgotPassWordActivity activity) {
        this.activity = activity;
    }

    @LoginAspect.CheckBaseResponseBody
    @Override
    public void onSuccess(EmptyVo emptyVo) {
        LoadingDialog.dismiss();
        Toast.makeText(activity, "密码修改成功！", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        LoadingDialog.dismiss();
        Toast.makeText(activity, "密码修改失败！", Toast.LENGTH_SHORT).show();
        Log.e("ForgotPassWordActivity", throwable.toString());
    }
}
