/*
 * Central status check for responses handled as raw JSON strings; it returns whether the caller
 * may go on parsing.
 */
package com.ralrivel.lolteacher.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.login.activity.LoginActivity;

/**
 * 检查以字符串返回的结果：status 为 0 时可以解析；登录失效时回到登录页；其他情况提示 message
 */
class RuleUtils {

    /**
     * Returns true only for status 0. A missing status also reads as 0 through getIntValue, so
     * such a response passes.
     */
    static boolean progressCallBackRule(String json, Activity activity) {
        JSONObject result = JSON.parseObject(json);
        int status = result.getIntValue("status");
        if (status == 0) {
            return true;
        }
        //这些状态码需要重新登录
        if (status == 111 || status == 100 || status == 105 || status == 112) {
            // Credentials are read before LoginSession.clear so the login screen can be prefilled.
            // CLEAR_TASK together with NEW_TASK drops the whole back stack, leaving only the login
            // screen.
            String userName = LoginSession.getUserInfo().getUserName();
            String password = LoginSession.getUserInfo().getPassword();
            LoginSession.clear();
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("userName", userName);
            intent.putExtra("pwd", password);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        // The message toast also shows for the re-login statuses, and false is returned for every
        // non-zero status.
        Toast.makeText(activity, result.getString("message"), Toast.LENGTH_SHORT).show();
        return false;
    }
}
