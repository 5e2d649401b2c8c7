package com.ralrivel.lolteacher.mine.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;

/**
 * Screen where the user types feedback and submits it to the server. The submit button's handler
 * reads feedBackContent directly, so that field stays package-visible.
 */
public class UserFeedbackActivity extends BaseActivity implements View.OnClickListener{

    EditText feedBackContent;
    private Button feedBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        initView();
    }

    private void initView() {
        setTitle("用户反馈");
        feedBackContent = (EditText) findViewById(R.id.edit_text_feedback);
        feedBackBtn = (Button)findViewById(R.id.activity_user_feedback_btn);
        // The listener is bound only after both views are found, because it reads feedBackContent
        // on every click.
        feedBackBtn.setOnClickListener(new UserFeedbackActivity$1(this));
    }

}
