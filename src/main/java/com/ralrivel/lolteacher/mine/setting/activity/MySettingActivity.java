/*
 * Runs the settings page: two rows open the about and account-logoff screens, and the button logs
 * out. Logout is a chain: the instant-messaging logout through DemoHelper runs first, and only its
 * success callback notifies the server, clears LoginSession and restarts LoginActivity in a fresh
 * task. A progress dialog that touching outside cannot close covers the wait.
 */
package com.ralrivel.lolteacher.mine.setting.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.EMCallBack;
import com.hyphenate.chatuidemo.DemoHelper;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.login.activity.LoginActivity;

import org.xutils.common.HttpCallback;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.x;

/**
 * 设置：关于我们、账号注销、退出登录
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        setTitle("设置");
        findViewById(R.id.my_setting_about_relative).setOnClickListener(this);
        findViewById(R.id.my_setting_logoff_relative).setOnClickListener(this);
        findViewById(R.id.my_setting_logout_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_setting_about_relative:
                startActivity(new Intent(this, AboutSchoolActivity.class));
                break;
            case R.id.my_setting_logoff_relative:
                startActivity(new Intent(this, AccountLogoffActivity.class));
                break;
            case R.id.my_setting_logout_btn:
                logout();
                break;
            default:
                // Any other clicked id is passed to BaseActivity's onClick.
                super.onClick(v);
                break;
        }
    }

    /**
     * 先退出即时通讯，再通知服务器，清除会话后回到登录页
     */
    private void logout() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.Are_logged_out));
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // The callbacks are not assumed to run on the main thread, so each one posts its UI work
        // through runOnUiThread.
        DemoHelper.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        SimpleRequestParams params = new SimpleRequestParams("mobile/common/login/logout.do");
                        params.addBodyParameter("loginId", LoginSession.getLoginId());
                        params.signature();
                        // The server call is fire-and-forget: its callback overrides nothing, and
                        // local logout goes ahead without waiting for the reply.
                        x.http().post(params, new HttpCallback<BaseResponseObj>() {
                        });
                        // The user name is taken before clear(), and LoginActivity prefills its
                        // name field with it.
                        String userName = LoginSession.getUserInfo().getUserName();
                        LoginSession.clear();
                        Intent intent = new Intent(MySettingActivity.this, LoginActivity.class);
                        intent.putExtra("userName", userName);
                        // CLEAR_TASK with NEW_TASK removes every activity in the task, so Back
                        // cannot reach screens of the logged-out session.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a failed chat logout only the dialog closes; the session stays and
                        // the user remains on this page.
                        pd.dismiss();
                    }
                });
            }
        });
    }
}
