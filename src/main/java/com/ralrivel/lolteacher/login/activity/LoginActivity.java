/*
 * Lets a teacher sign in: the typed name and password are checked for emptiness, sent as a signed
 * POST, and on a status of 0 the reply is copied into LoginSession before moving on. The loading
 * dialog and a disabled login button bracket the request, and onFinished undoes both whatever the
 * outcome. The next screen depends on whether the teacher has a mobile number, and the login
 * screen finishes so Back does not return to it. The two text links open password recovery and
 * account binding.
 */
package com.ralrivel.lolteacher.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.base.BaseEmptyActivity;
import com.ralrivel.lolteacher.entity.AppVersion;
import com.ralrivel.lolteacher.entity.Teacher;
import com.ralrivel.lolteacher.function.weikelib.util.WeiKeUploaderServiceManager;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.login.data.LoginVo;
import com.ralrivel.lolteacher.tabhost.activity.MainActivity;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.HttpCallback;
import org.xutils.x;

/**
 * 登录
 */
public class LoginActivity extends BaseEmptyActivity implements View.OnClickListener {

    private EditText userNameEt;
    private EditText passwordEt;
    private Button loginBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userNameEt = (EditText) findViewById(R.id.login_username_et);
        passwordEt = (EditText) findViewById(R.id.login_password_et);
        loginBtn = (Button) findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this);
        findViewById(R.id.login_forgot_password_tv).setOnClickListener(this);
        findViewById(R.id.login_bind_account_tv).setOnClickListener(this);
        // 登录失效或绑定手机时带回的账号
        userNameEt.setText(getIntent().getStringExtra("userName"));
        // Missing extras give null, which setText shows as an empty field, so a normal launch
        // starts blank.
        passwordEt.setText(getIntent().getStringExtra("pwd"));
    }

    @Override
    public void onClick(View v) {
        // Both fields are read before the switch because the login and bind branches use them;
        // trim means a password of only spaces counts as empty.
        String userName = userNameEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.login_btn:
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                login(userName, password);
                break;
            case R.id.login_forgot_password_tv:
                startActivity(new Intent(this, ForgotPassWordActivity.class));
                break;
            case R.id.login_bind_account_tv:
                Intent intent = new Intent(this, BindAppAccountNumberActivity.class);
                // The bind screen gets whatever is typed, which may be empty, since no check runs
                // on this branch.
                intent.putExtra("userName", userName);
                intent.putExtra("passWord", password);
                startActivity(intent);
                break;
        }
    }

    private void login(final String userName, final String password) {
        SimpleRequestParams params = new SimpleRequestParams("mobile/common/login/login.do");
        params.addBodyParameter("userName", userName);
        params.addBodyParameter("password", password);
        params.addBodyParameter("isCookie", "1");
        // Every request in this code adds its body parameters before signature(); new parameters
        // belong above this call.
        params.signature();
        LoadingDialog.show(this);
        // Blocks a second tap from starting another login while this one runs; onFinished makes
        // the button clickable again.
        loginBtn.setClickable(false);
        x.http().post(params, new HttpCallback<LoginVo>() {
            @Override
            public void onSuccess(LoginVo loginVo) {
                // Only status 0 is a success; any other status shows the server's message and
                // leaves the user here to retry.
                if (loginVo.getStatus() == 0) {
                    // The session is stored before the next screen opens, because the home tab and
                    // the profile pages read the class list and the teacher from LoginSession.
                    saveLoginVo(loginVo, password);
                    WeiKeUploaderServiceManager.getInstance().init();
                    Intent intent = new Intent();
                    // getTeacher() must be non-null whenever status is 0. A teacher with no mobile
                    // goes to BindPhoneNoActivity with action "bind", the same screen
                    // MyDataActivity opens with "change".
                    if (TextUtils.isEmpty(loginVo.getTeacher().getMobile())) {
                        intent.setClass(LoginActivity.this, BindPhoneNoActivity.class);
                        intent.putExtra("action", "bind");
                    } else {
                        intent.setClass(LoginActivity.this, MainActivity.class);
                        intent.putExtra("from", "LoginActivity");
                    }
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, loginVo.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Every failure, whatever its cause, is shown as a connection problem.
                Toast.makeText(LoginActivity.this, "无法连接网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                LoadingDialog.dismiss();
                loginBtn.setClickable(true);
            }
        });
    }

    /**
     * Saves the session as BootActivity.saveLoginVo does, with the typed password.
     */
    private void saveLoginVo(LoginVo loginVo, String password) {
        LoginSession.saveSessionId(loginVo.getKEY_SESSIONID());
        Teacher teacher = loginVo.getTeacher();
        // The Teacher from the reply is completed with the typed password and the reply's
        // schoolName and imUserId before it is stored; MyDataActivity later reads the school name
        // from this stored Teacher.
        teacher.setPassword(password);
        teacher.setSchoolName(loginVo.getSchoolName());
        teacher.setImUserId(loginVo.getImUserId());
        LoginSession.saveUserInfo(teacher);
        LoginSession.saveKlassList(loginVo.getKlassList());
        LoginSession.saveLoginId(loginVo.getLoginId());
        LoginSession.saveOtsUrl(loginVo.getOtsUrl());
        LoginSession.saveIsTrain(loginVo.getIsTrain());
        AppVersion.saveAppVersion(loginVo.getVersion());
    }
}
