/*
 * Shows a static introduction page under a fixed title. The title bar's back arrow closes it and
 * returns to the screen that opened it.
 */
package com.ralrivel.lolteacher.mine.setting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;

/**
 * 101介绍
 */
public class IntroduceSchoolActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_school_introduce);
        initView();
    }

    private void initView(){
        TextView activityTitleText = (TextView) findViewById(R.id.activity_title_text);
        // The title is set in code and not in the layout, because the title bar ids are shared
        // with the about screen.
        activityTitleText.setText("101教育简介");
        ImageView back = (ImageView) findViewById(R.id.activity_title_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
