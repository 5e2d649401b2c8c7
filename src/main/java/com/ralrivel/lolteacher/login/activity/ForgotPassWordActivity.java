/*
 * Runs a password reset screen. Tapping the get-code text checks the phone number and the
 * permissions, then fetches a graphic captcha from the server and shows it in a dialog. The text
 * the user types into the dialog is checked locally against the hashed code sent with the image;
 * only a match sends the SMS request. A successful SMS starts a countdown that locks the get-code
 * text. Submitting posts the phone number, the SMS code and the new password, and
 * ChangePasswordCallback handles the reply. The captcha and SMS steps share mPhoneNumber,
 * randImageVO, codeiv and mDialog, which must be set in that order.
 */
package com.ralrivel.lolteacher.login.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.http.EmptyVo;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.mine.mydata.data.RandImageVO;
import com.ralrivel.lolteacher.mine.mydata.utils.CheckPhoneNumber;
import com.ralrivel.lolteacher.mine.mydata.utils.DownCounter;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.MD5Util;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.HttpCallback;
import org.xutils.x;

public class ForgotPassWordActivity extends Activity implements View.OnClickListener {
    /**
     * Links the permission request made in onClick to the branch that handles it in
     * onRequestPermissionsResult.
     */
    private static final int REQUECT_CODE_LOGIN_MY = 0x65;

    private Timer smsTimer;
    private DownCounter mDownCounter;

    /**
     * onCreate sets both fields to this, and the class uses them interchangeably as the Context.
     */
    ForgotPassWordActivity mContext, activity;
    EditText newPwdEt, phoneNoEt, validateCodeEt;
    private TextView getCodeTv;
    Dialog mDialog;
    ImageView codeiv;
    /**
     * Holds the most recent captcha from the server. Each refresh replaces it, so the dialog's
     * confirm check always runs against the image currently shown.
     */
    RandImageVO randImageVO;
    /**
     * Captured when get-code is tapped and used by every captcha and SMS request, so editing the
     * field afterwards does not change those requests.
     */
    private String mPhoneNumber;
    private TimerTask timerTask;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mContext = this;
        setContentView(R.layout.activity_forgot_password);
        // Must run after setContentView, because the findViewById calls need the inflated layout.
        initView();
    }

    private void initView() {
        setActivityTitle();
    }

    private void setActivityTitle() {
        // 设置标题
        TextView title = (TextView) findViewById(R.id.activity_title_text);
        title.setText("找回密码");
        ImageView imageView = (ImageView) findViewById(R.id.activity_title_back);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }


        });

        phoneNoEt = (EditText) findViewById(R.id.activity_forgot_password_phoneNo_et);
        validateCodeEt = (EditText) findViewById(R.id.activity_forgot_password_validateCode_et);
        getCodeTv = (TextView) findViewById(R.id.activity_forgot_password_getCode_tv);
        getCodeTv.setOnClickListener(this);
        newPwdEt = (EditText) findViewById(R.id.activity_forgot_password_new_pwd_et);
        findViewById(R.id.activity_forgot_password_submit_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The phone number is read fresh from the field here, not from mPhoneNumber. The
                // phone and code are trimmed but the password is not, so spaces count toward its
                // length.
                String phoneNo = phoneNoEt.getText().toString().trim();
                String validateCode = validateCodeEt.getText().toString().trim();
                String newPwd = newPwdEt.getText().toString();
                if (TextUtils.isEmpty(phoneNo)) {
                    Toast.makeText(activity, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(validateCode)) {
                    Toast.makeText(activity, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(newPwd)) {
                    Toast.makeText(activity, "新密码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the minimum length is enforced here. A 7-character password stops at this
                // check and an 8-character one goes on.
                if (newPwd.length() < 8) {
                    Toast.makeText(activity, "新密码必须为8-20位！", Toast.LENGTH_SHORT).show();
                    return;
                }

                SimpleRequestParams params = new SimpleRequestParams("mobile/common/useraccount/changePassword.do");
                params.addBodyParameter("mobile", phoneNo);
                params.addBodyParameter("code", validateCode);
                params.addBodyParameter("password", newPwd);
                // bindType is sent as the int 2 here, while the captcha and SMS requests pass it
                // as a string.
                params.addBodyParameter("bindType", 2);
                params.signature();
                // ChangePasswordCallback dismisses this dialog on both success and error.
                LoadingDialog.show(activity);
                // 提交到服务器
                x.http().post(params, new ChangePasswordCallback(activity));
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_forgot_password_getCode_tv:
                String phoneNumber = phoneNoEt.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!CheckPhoneNumber.isMobileNO(phoneNumber)) {
                    Toast.makeText(mContext, "请输入合法的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Recorded only after both checks pass, so later requests always use a validated
                // number.
                mPhoneNumber = phoneNumber;
                // The permissions are requested only when none of the three is granted. If any one
                // is already granted, the flow goes straight to the captcha request.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.READ_PHONE_STATE
                                    , Manifest.permission.WRITE_SETTINGS
                                    , Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUECT_CODE_LOGIN_MY);
                } else {
                    // The requestImg callbacks dismiss this on both success and error.
                    LoadingDialog.show(mContext);
                    // 获取图片
                    requestImg();
                }
                break;

        }
    }

    /**
     * 显示图形验证码的dialog
     */
    final void showImgCodeDialog(RandImageVO randImageVO) {
        // Each call builds a new view and Dialog and overwrites codeiv and mDialog. Later
        // refreshes and the SMS success path then act on this latest dialog.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_check_rang_code, null);
        final EditText imputEdit = (EditText) view.findViewById(R.id.edit_code);
        codeiv = (ImageView) view.findViewById(R.id.iv_code_show);
        codeiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old answer so it is not checked against the new image that
                // requestImgAgain loads.
                imputEdit.setText("");
                requestImgAgain();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(imputEdit.getText().toString().trim())) {
                    Toast.makeText(mContext, "请输入图片中的数字和字母", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reads the field rather than the parameter, because a refresh replaces the field
                // while the parameter still refers to the first image.
                if (ForgotPassWordActivity.this.randImageVO == null) {
                    Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The input is lowercased both before it is hashed and before it is sent, so "AbC"
                // and "abc" are treated the same.
                if (checkeImgCode(imputEdit.getText().toString().trim().toLowerCase(), ForgotPassWordActivity.this.randImageVO.getCode())) {
                    sendSms(imputEdit.getText().toString().trim().toLowerCase());
                } else {
                    Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The server sends the image as Base64 text; it is decoded to bytes and then to a Bitmap
        // for display.
        byte[] decode = Base64.decode(randImageVO.getBase64Image().getBytes(),
                Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        codeiv.setImageBitmap(bitmap);
        mDialog = new Dialog(mContext, R.style.dialog_common_style_1);
        mDialog.setContentView(view);
        // Touching outside the dialog does not close it; only the cancel button or a successful
        // SMS does.
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        mDialog.getWindow().setAttributes(attributes);
        mDialog.show();
    }

    /**
     * 请求图形验证码
     */
    private void requestImg() {
        SimpleRequestParams params = new SimpleRequestParams("mobile/common/useraccount/randImage.do");
        params.addBodyParameter("mobile", mPhoneNumber);
        // Sends bindType "2" on this first request, while a refresh sends "4".
        params.addBodyParameter("bindType", "2");
        params.signature();
        x.http().post(params, new HttpCallback<RandImageVO>() {
            @Override
            public void onSuccess(RandImageVO randImageVO) {
                LoadingDialog.dismiss();
                // The VO is stored before the dialog opens, so the confirm check has a code to
                // compare against.
                ForgotPassWordActivity.this.randImageVO = randImageVO;
                showImgCodeDialog(randImageVO);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LoadingDialog.dismiss();
                Log.e("ForgotPassWordActivity", throwable.toString());
                Toast.makeText(activity, "验证码获取失败！", Toast.LENGTH_SHORT).show();
            }


        });
    }


    private boolean checkeImgCode(String code, String trueCode) {
        // Returns true only when MD5Util.md5 of the entered text, with this fixed second argument,
        // equals the code string the server returned alongside the image.
        if (MD5Util.md5(code, "tvqlnyxhdotomidjhyfn212m0hhus7xwt99n").equals(trueCode)) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * 重新刷新图片
     */
    private void requestImgAgain() {
        // Refreshes the captcha inside the already open dialog instead of building a new one.
        SimpleRequestParams params = new SimpleRequestParams("mobile/common/useraccount/randImage.do");
        params.addBodyParameter("mobile", mPhoneNumber);
        params.addBodyParameter("bindType", "4");
        params.signature();
        x.http().post(params, new HttpCallback<RandImageVO>() {
            @Override
            public void onSuccess(RandImageVO randImageVO) {
                LoadingDialog.dismiss();
                // Replacing the field here keeps the confirm check in step with the new image set
                // on codeiv below.
                ForgotPassWordActivity.this.randImageVO = randImageVO;
                byte[] decode = Base64.decode(randImageVO.getBase64Image().getBytes(),
                        Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                codeiv.setImageBitmap(bitmap);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LoadingDialog.dismiss();
                Log.e("ForgotPassWordActivity", throwable.toString());
                Toast.makeText(activity, "验证码获取失败！", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * 发送短信
     */
    private void sendSms(String code) {
        // The code sent here is the lowercased captcha text that the user typed.
        SimpleRequestParams params = new SimpleRequestParams("mobile/common/useraccount/sendSms.do");
        params.addBodyParameter("mobile", mPhoneNumber);
        params.addBodyParameter("code", code);
        params.addBodyParameter("bindType", "2");
        params.signature();
        LoadingDialog.show(mContext);
        x.http().post(params, new HttpCallback<EmptyVo>() {
            @Override
            public void onSuccess(EmptyVo emptyVo) {
                LoadingDialog.dismiss();
                Toast.makeText(mContext, "发送短信成功", Toast.LENGTH_SHORT).show();
                // mDialog is set by showImgCodeDialog, the only path that leads here. The captcha
                // dialog closes first, then the countdown starts.
                if (mDialog != null) {
                    mDialog.dismiss();
                    ForgotPassWordActivity.this.startConter();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LoadingDialog.dismiss();
                Toast.makeText(mContext, "发送短信失败", Toast.LENGTH_SHORT).show();
            }

        });

    }

    public void startConter() {
        // Cancels any running counter so that only one counter drives getCodeTv.
        if (mDownCounter != null) {
            mDownCounter.cancel();
        }
        // A new counter is created for every successful SMS, with 60 as its start value.
        mDownCounter = new DownCounter(60, new DownCounter.Listener() {
            @Override
            public void onStart() {
                // Disabled so that no further code can be requested until onComplete runs.
                getCodeTv.setEnabled(false);
            }

            @Override
            public void onTick(int second) {
                // For example, a tick of 45 shows "45s后获取".
                getCodeTv.setText(second + "s后获取");
            }

            @Override
            public void onComplete() {
                // Restores the original label and re-enables the text so a new code can be
                // requested.
                getCodeTv.setText("获取验证码");
                getCodeTv.setEnabled(true);
            }

            @Override
            public void onCanceled() {

            }
        });
        mDownCounter.start();
    }

    @Override
    public void onDestroy() {
        // Stops any running counter before the activity is torn down.
        if (mDownCounter != null) {
            mDownCounter.cancel();
        }
        super.onDestroy();
    }

    /**
     * Keeps the TextView through a WeakReference so that the handler does not by itself keep the
     * view alive.
     */
    class SmsTextHandler extends Handler {
        private WeakReference<TextView> getCodeTxt;

        public SmsTextHandler(WeakReference<TextView> paramButton) {
            this.getCodeTxt = paramButton;
        }

        public void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
            // msg.obj must be an Integer. A positive value shows the remaining count in gray, zero
            // re-enables the text and resets its label, and a negative value changes nothing.
            int i = ((Integer) paramMessage.obj).intValue();
            TextView localButton = this.getCodeTxt.get();
            if (i > 0) {
                localButton.setText("已发送(" + i + "s)");
                localButton.setTextColor(getResources().getColor(R.color.text_color_gray));
            } else if (i == 0) {
                localButton.setEnabled(true);
                localButton.setText("获取验证码");
                localButton.setTextColor(Color.parseColor("#6ec8fe"));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requectCode, String[] strings, int[] results) {
        switch (requectCode) {
            case REQUECT_CODE_LOGIN_MY:
                // Only the first result is checked, which is READ_PHONE_STATE given the order of
                // the request array.
                if (results.length > 0
                        && results[0] == PackageManager.PERMISSION_GRANTED) {
                    // Grants take the same path as the already-granted branch in onClick.
                    LoadingDialog.show(mContext);
                    requestImg();
                } else {
                    Toast.makeText(activity, "权限申请被拒绝", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }

    }
}
