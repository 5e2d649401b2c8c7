/*
 * Holds the success status string and a check for the four logged-out codes. For those codes the
 * check clears the session, tells the user and restarts at the login page; any other status is
 * ignored.
 */
package com.ralrivel.lolteacher.http;

import android.content.Context;
import android.content.Intent;

import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.login.activity.LoginActivity;
import com.ralrivel.lolteacher.util.ToastUtil;

/**
 * 响应状态码: 成功为"0"; 登录失效(100/105/111/112)时清除登录并回到登录页
 */
public class ResponseStatus {

    public static final String STATUS_SUCCESS = "0";

    public static void checkStatus(Context context, String status) {
        if ("100".equals(status) || "105".equals(status) || "111".equals(status) || "112".equals(status)) {
            LoginSession.clear();
            ToastUtil.show("登录已失效，请重新登录");
            Intent intent = new Intent(context, LoginActivity.class);
            // CLEAR_TASK with NEW_TASK empties the existing back stack, so the login page is the
            // only one left.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
