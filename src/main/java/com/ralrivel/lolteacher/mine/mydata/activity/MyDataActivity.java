/*
 * Shows the logged-in teacher's profile from LoginSession and lets a tap on the mobile row open
 * BindPhoneNoActivity to change the number. The fields are filled in onResume, so they reflect
 * LoginSession each time the page becomes visible.
 */
package com.ralrivel.lolteacher.mine.mydata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.Teacher;
import com.ralrivel.lolteacher.login.activity.BindPhoneNoActivity;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.ralrivel.lolteacher.tabhost.util.MakeProject;

/**
 * 我的资料：教师信息，点手机号一行更换手机号
 */
public class MyDataActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_data);
        setTitle("我的资料");
        findViewById(R.id.my_data_mobile_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyDataActivity.this, BindPhoneNoActivity.class);
                // The "change" action reuses the screen that LoginActivity opens with "bind" for
                // teachers who have no number.
                intent.putExtra("action", "change");
                startActivity(intent);
            }
        });
    }

    /**
     * 每次回到本页都重新显示，更换手机号后即可看到新号码
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reads the Teacher stored at login, including the school name LoginActivity copied into
        // it. The specialty code goes through MakeProject, so an unknown code shows a blank line,
        // and an empty mobile shows the not-bound text.
        Teacher teacher = LoginSession.getUserInfo();
        ((TextView) findViewById(R.id.my_data_real_name)).setText(teacher.getRealName());
        ((TextView) findViewById(R.id.my_data_user_name)).setText(teacher.getUserName());
        ((TextView) findViewById(R.id.my_data_school)).setText(teacher.getSchoolName());
        ((TextView) findViewById(R.id.my_data_specialty)).setText(MakeProject.projectType(teacher.getSpecialtyCode()));
        ((TextView) findViewById(R.id.my_data_mobile)).setText(TextUtils.isEmpty(teacher.getMobile()) ? "未绑定" : teacher.getMobile());
        CircleImageView photo = (CircleImageView) findViewById(R.id.my_data_photo);
        // Without an image path the bundled default photo is set, which also replaces any image
        // left from an earlier resume.
        if (!TextUtils.isEmpty(teacher.getAbsImagePath())) {
            ImageLoader.getInstance().displayImage(teacher.getAbsImagePath(), photo);
        } else {
            photo.setImageResource(R.drawable.user_photo);
        }
    }
}
