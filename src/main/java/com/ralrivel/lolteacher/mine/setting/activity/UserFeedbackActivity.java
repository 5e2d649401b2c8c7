/*
 * Lets the user type feedback and submit it: a tap on the submit button posts the text as a signed
 * request to the feedback endpoint while a loading dialog is shown, and FeedbackCallback reports
 * the outcome. Blank input, whether empty or only whitespace, gets a prompt and sends nothing. A
 * status of 0 in the response thanks the user and closes the screen; any other status shows the
 * server's message and leaves the text in place for another try.
 */
package com.ralrivel.lolteacher.mine.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.HttpCallback;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.x;

public class UserFeedbackActivity extends BaseActivity implements View.OnClickListener{

    EditText feedBackContent;
    private Button feedBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        // Must follow setContentView, since findViewById in initView returns null before a layout
        // is set.
        initView();
    }

    private void initView() {
        setTitle("用户反馈");
        feedBackContent = (EditText) findViewById(R.id.edit_text_feedback);
        feedBackBtn = (Button)findViewById(R.id.activity_user_feedback_btn);
        feedBackBtn.setOnClickListener(new SubmitClickListener(this));
    }

    static class SubmitClickListener implements View.OnClickListener{
        final UserFeedbackActivity activity;

        SubmitClickListener(UserFeedbackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The emptiness check trims, so "   " counts as blank, but the body below carries the
            // text untrimmed, leading and trailing spaces included.
            if (!TextUtils.isEmpty( activity . feedBackContent.getText().toString().trim())){
                final SimpleRequestParams params = new SimpleRequestParams("mobile/userfeedback/saveUserFeedback.do");
                params.addBodyParameter("content", activity . feedBackContent.getText().toString());
                params.signature();
                LoadingDialog.show( activity );
                // The loading dialog shown here is dismissed in FeedbackCallback.onFinished,
                // whatever the result.
                x.http().post(params, new FeedbackCallback(this, activity));
            }else {
                Toast.makeText( activity ,"请先输入反馈内容",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 提交反馈的结果：成功后关闭反馈页
     */
    static class FeedbackCallback extends HttpCallback<BaseResponseObj> {
        final SubmitClickListener outer;
        final UserFeedbackActivity activity;

        FeedbackCallback(SubmitClickListener outer, UserFeedbackActivity activity) {
            super(activity);
            this.outer = outer;
            this.activity = activity;
        }

        @Override
        public void onSuccess(BaseResponseObj result) {
            super.onSuccess(result);
            // Status 0 is taken as success; finishing returns the user to the previous screen.
            if (result.getStatus() == 0) {
                Toast.makeText(activity, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // A failed request lands here; the screen stays open with the typed text intact.
            Toast.makeText(activity, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinished() {
            LoadingDialog.dismiss();
        }
    }
}
