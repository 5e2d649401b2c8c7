package com.ralrivel.lolteacher.mine.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.x;

class UserFeedbackActivity$1 implements View.OnClickListener{
    final UserFeedbackActivity activity;

    UserFeedbackActivity$1(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimmed text decides emptiness, so whitespace-only input shows the toast and sends no
        // request.
        if (!TextUtils.isEmpty( activity . feedBackContent.getText().toString().trim())){
            final SimpleRequestParams params = new SimpleRequestParams("mobile/userfeedback/saveUserFeedback.do");
            // The untrimmed text is sent, so leading and trailing spaces reach the server as
            // typed.
            params.addBodyParameter("content", activity . feedBackContent.getText().toString());
            // signature() is called after every body parameter is added, so all of them are
            // covered.
            params.signature();
            // The dialog is shown before the post so the callback can dismiss it.
            LoadingDialog.show( activity );
            x.http().post(params, new UserFeedbackActivity$1$1(this, activity));
        }else {
            Toast.makeText( activity ,"请先输入反馈内容",Toast.LENGTH_SHORT).show();
        }
    }
}
