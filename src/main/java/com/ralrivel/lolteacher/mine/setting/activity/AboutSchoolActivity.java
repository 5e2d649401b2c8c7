/*
 * Shows the about page with the app's version name and a logo that depends on the build model. It
 * links to the introduction, personal and feedback screens. Views are looked up and wired once in
 * initView() during onCreate, and one shared onClick() dispatches the title back arrow and two of
 * the rows by view id.
 */
package com.ralrivel.lolteacher.mine.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.util.AppUtil;
import com.ralrivel.lolteacher.util.ModelUtil;

/**
 * 关于us
 */

public class AboutSchoolActivity extends Activity implements View.OnClickListener {

    /**
     * Kept as a field only so initView() can pick its image after the model check.
     */
    private ImageView logoIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_school);
        initView();
    }

    private void initView(){
        TextView activityTitleText = (TextView) findViewById(R.id.activity_title_text);
        activityTitleText.setText("关于我们");
        ImageView back = (ImageView) findViewById(R.id.activity_title_back);
        back.setOnClickListener(this);
        RelativeLayout introduceRe = (RelativeLayout) findViewById(R.id.activity_about_school_introduce_relative);
        introduceRe.setOnClickListener(this);
        RelativeLayout feedbackRe = (RelativeLayout) findViewById(R.id.activity_about_school_feedback_relative);
        feedbackRe.setOnClickListener(this);
        TextView verson = (TextView) findViewById(R.id.activity_about_school_verson);
        // The text comes from AppUtil at runtime, so it follows the installed package's version
        // name.
        String versionName = AppUtil.getVersionName(this);
        verson.setText(versionName);

        // This row has its own listener and is not handled in the shared onClick() switch below.
        findViewById(R.id.rl_about_persional).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutSchoolActivity.this,PersionalActivity.class);
                startActivity(intent);
            }
        });

        logoIv = (ImageView) findViewById(R.id.activity_about_school_img);

        // The cloud model gets the ic_launcher_e drawable and every other model gets ic_launcher,
        // so the logo matches the launcher icon of the running variant.
        if (ModelUtil.isCloudModel()) {
            logoIv.setImageResource(R.drawable.ic_launcher_e);
        } else {
            logoIv.setImageResource(R.drawable.ic_launcher);
        }
    }


    @Override
    public void onClick(View view) {
        // Ids with no case here fall through to default and are ignored, so a newly wired view
        // needs its own case.
        switch (view.getId()) {
            case R.id.activity_about_school_introduce_relative:
                Intent intent = new Intent(this, IntroduceSchoolActivity.class);
                startActivity(intent);
                break;
            // The back arrow only finishes this activity and returns to whatever screen launched
            // it.
            case R.id.activity_title_back:
                finish();
                break;
            case R.id.activity_about_school_feedback_relative:
                Intent intentYijian = new
                        Intent(AboutSchoolActivity.this,UserFeedbackActivity.class);
                startActivity(intentYijian);
                break;
            default:
                break;

        }
    }
}
