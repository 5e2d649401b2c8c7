/*
 * Plain error screen with a fixed title, a back button that finishes it, and the error code passed
 * in by the caller.
 */
package com.ralrivel.lolteacher.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;

/**
 * 网络请求失败页面，显示失败原因(errorCode)
 */
public class NetErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_error);
        TextView activity_title_text = (TextView) findViewById(R.id.activity_title_text);
        activity_title_text.setText("网络异常");
        ImageView backLayout = (ImageView) findViewById(R.id.activity_title_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView errorCode = (TextView) findViewById(R.id.activity_net_error_code);
        // errorCode is read as a string extra. If the caller did not set it, string concatenation
        // shows the text "null" after the prefix.
        errorCode.setText("错误代码：" + getIntent().getStringExtra("errorCode"));
    }
}
