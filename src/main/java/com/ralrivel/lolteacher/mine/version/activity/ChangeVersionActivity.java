package com.ralrivel.lolteacher.mine.version.activity;

import android.app.Activity;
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
 * Lists the teacher's classes with their current textbook versions. Tapping one opens
 * ChooseVersionActivity for that grade.
 */
public class ChangeVersionActivity extends Activity {
    TextView mObject;
    ListView mList;
    public static final int REQUSET = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_version);
        initView();
        // initView must run first, because the response callback writes into mObject and mList.
        initData();
    }

    private void initData(){
        final SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/usercenter/findGradeVersion.do");
        params.signature();
        // ChangeVersionActivity$1.onFinished dismisses this dialog after success and after error
        // alike.
        LoadingDialog.show(ChangeVersionActivity.this);
        x.http().post(params, new ChangeVersionActivity$1(this));
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.activity_title_text);
        title.setText("调整版本");
        ImageView mBack = (ImageView) findViewById(R.id.activity_title_back);
        // The back arrow only closes this screen. It starts no other activity.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        mObject = (TextView) findViewById(R.id.activity_change_version_my_objectTv);
        mList = (ListView) findViewById(R.id.activity_change_version_list);
    }
}
