package com.ralrivel.lolteacher.mine.version.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.x;

/**
 * Lets the teacher pick a textbook version for one grade and save it. courseVersionCode starts as
 * the current version and changes with each tap on the list.
 */
public class ChooseVersionActivity extends Activity {

    ListView listView;
    private TextView saveBtn;
    String gradeCode;
    String courseVersionCode;

    String courseVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_version);
        // All three extras are required, because getExtras() and the casts assume they were put as
        // strings by the caller.
        gradeCode = (String) getIntent().getExtras().get("gradeCode");
        courseVersionCode = (String) getIntent().getExtras().get("courseVersionCode");
        courseVersionName = (String) this.getIntent().getExtras().get("courseVersionName");
        initView();
        initData();
    }

    private void initData(){
        final SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/usercenter/findCourserVersionList.do");
        params.addBodyParameter("gradeCode",gradeCode);
        // The current version code is sent with the list request. The caller sends "" when the
        // class has none.
        params.addBodyParameter("courseVersionCode",courseVersionCode);
        params.signature();
        LoadingDialog.show(ChooseVersionActivity.this);
        x.http().post(params, new ChooseVersionActivity$1(this));
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.activity_choose_version_list);
        saveBtn = (TextView) findViewById(R.id.activiy_choose_version_save_tv);
        // Save sends whatever courseVersionCode holds at the moment of the click.
        saveBtn.setOnClickListener(new ChooseVersionActivity$2(this));
        ImageView iv = (ImageView) findViewById(R.id.activity_choose_version_back_img);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back restarts ChangeVersionActivity, because that screen finished itself
                // when it opened this one.
                Intent intent = new Intent(ChooseVersionActivity.this,ChangeVersionActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
