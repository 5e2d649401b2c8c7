/*
 * Lets a user link another account to the one named in the launching Intent. onCreate lays out the
 * screen, wires the submit button and reads the userName and passWord extras; a click checks both
 * fields, disables the button and posts a signed bindUser.do request. A SUCCESS reply is saved
 * into LoginSession and opens MainActivity, while any other status or a network error re-enables
 * the button, the former also showing the server's message.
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
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.AppVersion;
import com.ralrivel.lolteacher.entity.Teacher;
import com.ralrivel.lolteacher.http.HttpStatusCode;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.login.data.LoginVo;
import com.ralrivel.lolteacher.tabhost.activity.MainActivity;

import org.xutils.common.Callback;
import org.xutils.x;

public class BindAppAccountNumberActivity extends BaseActivity {

    Button sureBtn;
    BindAppAccountNumberActivity mContext;
    String mUserName;
    EditText idEdit;
    EditText pswEdit;
    private String mBindUserPassword;
    private String mBindUserName;
    private String mPassWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_bind_app_account_number);
        initView();
        initDaTa();
    }

    private void initDaTa() {
        mUserName = getIntent().getStringExtra("userName");
        // passWord is the password for mUserName from the launching screen; saveLoginVo stores it
        // on the teacher, not the bind password typed here.
        mPassWord = getIntent().getStringExtra("passWord");
        setTitle("绑定账号");
    }

    private void initView() {
        idEdit = (EditText) findViewById(R.id.edit_user_id);
        pswEdit = (EditText) findViewById(R.id.edit_user_password);
        sureBtn = (Button) findViewById(R.id.bind_btn_submit);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The user name is trimmed before the emptiness check and when sent, but the
                // password is not, so a password of spaces passes and is sent as typed.
                if (TextUtils.isEmpty(idEdit.getText().toString().trim())) {
                    Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(pswEdit.getText().toString())) {
                    Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled until the reply so repeated taps cannot send duplicate bind requests;
                // it is enabled again on a failed status, in onError, and in jumpToMain.
                sureBtn.setClickable(false);

                SimpleRequestParams requestParams = new SimpleRequestParams("mobile/common/login/bindUser.do");
                requestParams.addBodyParameter("userName", mUserName);
                requestParams.addBodyParameter("bindUserName", idEdit.getText().toString().trim());
                requestParams.addBodyParameter("bindUserPassword", pswEdit.getText().toString());
                // Signed after the three body values are added so all of them are covered by the
                // signature.
                requestParams.signature();
                x.http().post(requestParams, new Callback.CommonCallback<LoginVo>(){
                    @Override
                    public void onSuccess(LoginVo result) {

                        if (result.getStatus() == HttpStatusCode.SUCCESS) {
                            saveLoginVo(result);
                            jumpToMain();
                        } else {
                            sureBtn.setClickable(true);
                            Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        sureBtn.setClickable(true);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });

    }

    /**
     * Starts MainActivity with from=LoginActivity and finishes this screen so Back does not return
     * to it.
     */
    final void jumpToMain() {
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        intent.putExtra("from", "LoginActivity");
        mContext.startActivity(intent);
        finish();
        sureBtn.setClickable(true);
    }

    /**
     * The session id is stored first; the teacher object from the reply gets the intent's
     * password, school name and IM user id copied in before it is saved, followed by the class
     * list, login id, otsUrl and app version.
     */
    final void saveLoginVo(LoginVo loginVo) {
        LoginSession.saveSessionId(loginVo.getKEY_SESSIONID());

        Teacher teacher = loginVo.getTeacher();
        teacher.setPassword(mPassWord);
        teacher.setSchoolName(loginVo.getSchoolName());
        teacher.setImUserId(loginVo.getImUserId());
        LoginSession.saveUserInfo(teacher);
        LoginSession.saveKlassList(loginVo.getKlassList());
        LoginSession.saveLoginId(loginVo.getLoginId());
        LoginSession.saveOtsUrl(loginVo.getOtsUrl());
        AppVersion.saveAppVersion(loginVo.getVersion());
    }
}
