/*
 * Handles the server's reply to BootActivity's automatic login. Status 0 stores the response on
 * the activity, persists it, initialises the upload service manager and lets easeLogin pick the
 * next screen; any other status or a transport error sends the user to LoginActivity and finishes
 * the splash.
 */
package com.ralrivel.lolteacher;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ralrivel.lolteacher.function.weikelib.util.WeiKeUploaderServiceManager;
import com.ralrivel.lolteacher.login.activity.LoginActivity;
import com.ralrivel.lolteacher.login.data.LoginVo;

import org.xutils.common.HttpCallback;

// Automatic login with the stored credentials; onSuccess is wrapped by LoginAspect
class LoginCallback extends HttpCallback<LoginVo> {
        final BootActivity bootActivity;

        LoginCallback(BootActivity bootActivity) {
            this.bootActivity = bootActivity;
        }

        @Override
        public void onSuccess(LoginVo loginVo) {
            if (loginVo.getStatus() == 0) {
                // Must be assigned before easeLogin, which reads mLoginVo to check the teacher's
                // mobile number.
                bootActivity.mLoginVo = loginVo;
                bootActivity.saveLoginVo(loginVo);
                WeiKeUploaderServiceManager.getInstance().init();
                bootActivity.easeLogin();
            } else {
                // Non-zero status is treated as rejected credentials: the user is told and must
                // log in by hand.
                Toast.makeText(bootActivity.activity, "用户名或密码错误！", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(bootActivity.activity, LoginActivity.class);

                bootActivity.startActivity(i);
                bootActivity.finish();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // String.valueOf keeps a null exception message from failing; it logs the text "null"
            // instead.
            Log.i("=BootActivity=", String.valueOf(ex.getMessage()));
            Intent i = new Intent(bootActivity.activity, LoginActivity.class);
            bootActivity.startActivity(i);
            bootActivity.finish();
        }
    }
