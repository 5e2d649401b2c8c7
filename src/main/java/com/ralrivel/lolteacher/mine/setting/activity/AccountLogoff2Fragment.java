/*
 * Runs the second logoff step, where the user verifies a phone number by SMS code before the
 * logoff request goes out. Views are bound with ButterKnife in onViewCreated. A number already
 * bound to the logged-in user is filled in and sent a code at once. Each code request that the
 * server accepts starts a 60-second DownCounter that locks the request button. Confirming posts
 * the code for checking. On success performLogoff() runs, and it either finishes the activity or
 * hands the server's list of reasons to step three.
 */
package com.ralrivel.lolteacher.mine.setting.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.mine.mydata.utils.DownCounter;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.x;

public class AccountLogoff2Fragment extends Fragment {
    @BindView(R.id.page_title_tips)
    TextView mPageTitleTips;
    @BindView(R.id.edt_bind_phoneNumber)
    EditText mPhoneNumberEdt;
    @BindView(R.id.view_bind_dropLine1)
    View mDropLine1View;
    @BindView(R.id.edt_bind_inputCode)
    EditText mInputCodeEdt;
    @BindView(R.id.btn_message_requestCode)
    Button mRequestCodeBtn;
    @BindView(R.id.view_bind_dropLine2)
    View mDropLine2View;
    @BindView(R.id.btn_wrritentOff_sure)
    Button mSureBtn;
    /**
     * This is true when LoginSession holds a non-empty mobile number for the current user. It
     * decides both the prefill and the automatic code send.
     */
    private boolean isMobileBinded = false;
    /**
     * 倒计时器
     */
    private DownCounter mDownCounter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_logoff_2, null);
        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // 判断是否绑定手机号
        isMobileBinded = !TextUtils.isEmpty(LoginSession.getUserInfo().getMobile());
        if (isMobileBinded) {
            mPhoneNumberEdt.setText(LoginSession.getUserInfo().getMobile());
            mDropLine1View.setVisibility(View.GONE);
            mPageTitleTips.setText("短信验证码已发送至\n" + LoginSession.getUserInfo().getMobile());
        } else {
            mPhoneNumberEdt.setText("");
            mDropLine1View.setVisibility(View.VISIBLE);
            mPageTitleTips.setText("为确保您的账号安全，注销前请先完成\n网络实名认证");
        }
        // The text is read back from the field, so a code is sent automatically only when a bound
        // number was prefilled. In the unbound case the field is empty and nothing is sent.
        String s = mPhoneNumberEdt.getText().toString();
        if (!TextUtils.isEmpty(s)) {
            sendSms(s);
        }


        mRequestCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed before each check, and the trimmed value is what gets sent.
                if (TextUtils.isEmpty(mPhoneNumberEdt.getText().toString().trim())) {
                    ToastUtil.show(getResources().getString(R.string.please_input_phone));
                } else {
                    // The number must be empty-checked and match isMobileNO before a loading
                    // dialog is shown and a code is requested.
                    if (isMobileNO(mPhoneNumberEdt.getText().toString().trim())) {
                        LoadingDialog.show(getActivity());
                        sendSms(mPhoneNumberEdt.getText().toString().trim());
                    } else {
                        ToastUtil.show(getResources().getString(R.string.please_input_right_number));
                    }
                }
            }
        });


        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here, and the code's format is left to the server.
                if (TextUtils.isEmpty(mInputCodeEdt.getText().toString().trim())) {
                    ToastUtil.show("请输入验证码");
                } else {
                    performVeryfyCode();
                }
            }
        });


    }

    /**
     * The pattern accepts 1 followed by exactly ten digits, with an optional 0, 86 or 17951 prefix
     * and nothing else around it. An 11-digit number starting with 1 passes, and the same number
     * with 86 before it also passes. A 10-digit number fails.
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^(0|86|17951)?1[0-9]{10}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    //发送短信
    private void sendSms(String mobile) {
        SimpleRequestParams mParams = new SimpleRequestParams("mobile/student/usersettings/sendMobileSms.do");
        mParams.addBodyParameter("mobile", mobile);
        // As in every request here, signature() comes after the last addBodyParameter call.
        mParams.signature();
        x.http().post(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                String returnCode = jsonObject.get("returnCode").getAsString();
                // Only returnCode "200" starts the countdown. Any other code shows the server's
                // msg text, and the request button stays usable.
                if ("200".equals(returnCode)) {
                    startCountDown();
                } else {
                    ToastUtil.show(jsonObject.get("msg").getAsString());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Errors and cancellation have no handling of their own. onFinished closes the
                // loading dialog whatever the outcome.
                LoadingDialog.close();
            }
        });

    }

    /**
     * 开始倒计时
     */
    final void startCountDown() {
        // An earlier counter is cancelled first so that two counters never write to the same
        // button.
        if (mDownCounter != null) {
            mDownCounter.cancel();
        }

        // The button is disabled right away, before the first tick is posted, so it cannot be
        // tapped twice while the counter starts.
        mRequestCodeBtn.setEnabled(false);
        mDownCounter = new DownCounter(60, new DownCounter.Listener() {
            @Override
            public void onStart() {
                mRequestCodeBtn.setEnabled(false);
                mRequestCodeBtn.setBackgroundResource(R.drawable.shape_written_off_code_counter);
            }

            @Override
            public void onTick(int second) {
                // The label runs from "60s后获取" down to "1s后获取", one step per second.
                mRequestCodeBtn.setText(second + "s后获取");
            }

            @Override
            public void onComplete() {
                // The button's look, label and enabled state are restored only when the full 60
                // seconds have passed.
                mRequestCodeBtn.setBackgroundResource(R.drawable.shape_parent_sure);
                mRequestCodeBtn.setText("获取验证码");
                mRequestCodeBtn.setEnabled(true);
            }

            @Override
            public void onCanceled() {

            }
        });
        mDownCounter.start();
    }

    /**
     * 验证验证码
     */
    private void performVeryfyCode() {
        SimpleRequestParams mParams = new SimpleRequestParams("mobile/student/usersettings/checkMobileSmsCode.do");
        // The code and the mobile number are sent untrimmed, exactly as typed.
        mParams.addBodyParameter("code", mInputCodeEdt.getText().toString());
        mParams.addBodyParameter("mobile", mPhoneNumberEdt.getText().toString());
        mParams.signature();
        x.http().post(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                String returnCode = jsonObject.get("returnCode").getAsString();
                // 201 means the number is bound to another student, and 202 means the code is
                // wrong or expired. Only 200 moves on to logoff. Any other code produces no
                // message.
                if ("201".equals(returnCode)) {
                    ToastUtil.show("该手机号已绑定其他学生，请更换手机号");
                } else if ("202".equals(returnCode)) {
                    ToastUtil.show("验证码错误或已过期");
                } else if ("200".equals(returnCode)) {
                    // The field is checked again because the user may have cleared it after the
                    // code was sent.
                    if (!TextUtils.isEmpty(mPhoneNumberEdt.getText().toString())) {
                        performLogoff();
                    } else {
                        ToastUtil.show("手机号码不能为空");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                LoadingDialog.close();
            }
        });


    }

    /**
     * 确认注销
     */
    final void performLogoff() {
        SimpleRequestParams mParams = new SimpleRequestParams("mobile/student/usersettings/save.do");
        // The logoff request carries only the mobile number. The code was already verified in the
        // previous call.
        mParams.addBodyParameter("mobile", mPhoneNumberEdt.getText().toString() );
        mParams.signature();
        x.http().post(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                String returnCode = jsonObject.get("returnCode").getAsString();
                // On 200 the whole logoff activity is finished, and the user leaves the flow.
                // getActivity() is checked because the response can arrive after the fragment is
                // detached.
                if ("200".equals(returnCode)) {
                    ToastUtil.show("注销成功");
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else if (jsonObject.has("data")) {
                    // 暂时不能注销：逐条列出原因
                    List<String> reasons = new Gson().fromJson(jsonObject.get("data"), new TypeToken<List<String>>() {}.getType());
                    if (getActivity() != null) {
                        ((AccountLogoffActivity) getActivity()).showFragment(AccountLogoff3Fragment.newInstance(reasons));
                    }
                } else {
                    // This is reached when the code is not 200 and there is no data array.
                    ToastUtil.show("注销失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                LoadingDialog.close();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops the Handler from reposting, so no tick touches the button after
        // the view is destroyed.
        if (mDownCounter != null) {
            mDownCounter.cancel();
        }
        super.onDestroyView();
    }
}
