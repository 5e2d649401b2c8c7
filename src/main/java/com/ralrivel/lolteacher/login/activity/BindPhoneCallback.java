/*
 * Handles the server reply to the bind-mobile request that BindPhoneNoActivity posts. A reply
 * whose status is one of the four listed values clears the login session and restarts
 * LoginActivity in a fresh task. Any other reply goes to onBindResult. On status 0 that method
 * stores the new mobile in the cached Teacher, then either opens MainActivity or just closes the
 * screen, depending on the activity's action. onFinished always dismisses the LoadingDialog the
 * activity showed before posting.
 */
package com.ralrivel.lolteacher.login.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ralrivel.lolteacher.LolApplication;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.entity.Teacher;
import com.ralrivel.lolteacher.login.data.LoginVo;
import com.ralrivel.lolteacher.tabhost.activity.MainActivity;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import org.xutils.common.HttpCallback;
import org.xutils.http.app.BaseResponseObj;

final class BindPhoneCallback extends HttpCallback<LoginVo> {
	final BindPhoneNoActivity activity;
    final String phoneNo;

    @Override
    public void onSuccess(LoginVo result) {
        try {
            Object response = result;
            if (response instanceof BaseResponseObj) {
                BaseResponseObj obj = (BaseResponseObj) response;
                int status = obj.getStatus();
                // Only these four statuses take the session-reset branch; every other status,
                // including 0, is treated as a normal bind result.
                if (status != 111 && status != 100 && status != 105 && status != 112) {
                    onBindResult(result);
                } else {
                    // 登录状态失效，清除会话并回到登录页
                    String userName = LoginSession.getUserInfo().getUserName();
                    String password = LoginSession.getUserInfo().getPassword();
                    LoginSession.clear();
                    Intent intent = new Intent(LolApplication.getInstance(), LoginActivity.class);
                    intent.putExtra("userName", userName);
                    intent.putExtra("pwd", password);
                    // The intent is started from the application context, which is not an
                    // Activity, so NEW_TASK is required; CLEAR_TASK drops the screens already
                    // open.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LolApplication.getInstance().startActivity(intent);
                    ToastUtil.show(obj.getMessage());
                }
            } else {
                onBindResult(result);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("aaaaaa", String.valueOf(e.getMessage()));
        }
    }

    private void onBindResult(LoginVo result) {
        if (result.getStatus() == 0) {
            Teacher teacher = LoginSession.getUserInfo();
            teacher.setMobile(phoneNo);
            LoginSession.saveUserInfo(teacher);
            Toast.makeText(activity, "绑定手机号成功！", Toast.LENGTH_SHORT).show();

            if(activity.action.equals("bind")){
				Intent intent = new Intent();
				intent.setClass(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {

                activity.finish();
			}

        } else {
            Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * phoneNo is the number that was posted; it is written to the session only when the reply
     * status is 0.
     */
    BindPhoneCallback(BindPhoneNoActivity activity, String phoneNo) {
        this.activity = activity;
        this.phoneNo = phoneNo;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(activity, "绑定失败！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinished() {
        LoadingDialog.dismiss();
    }
}
