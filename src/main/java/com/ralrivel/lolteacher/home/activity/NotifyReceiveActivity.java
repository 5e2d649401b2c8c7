/*
 * Requests and shows who has signed for one notice, identified by the "messageId" extra. onCreate
 * finds the grid and count label and then posts the request. MarkListCallback fills those
 * package-private fields when the reply arrives. The loading dialog opened here is closed by that
 * callback.
 */
package com.ralrivel.lolteacher.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.adapter.NotifyRecyclerAdapter;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.x;

/**
 * 点击“已签收”按钮跳转的页面，显示签收列表
 */

public class NotifyReceiveActivity extends Activity {
    /**
     * Left package-private so MarkListCallback can bind the adapter and set the "已签收(N)" label
     * from outside this class.
     */
    RecyclerView recyclerView;
    TextView stateCount;
    NotifyRecyclerAdapter adapter;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_unreceive);

        bundle=getIntent().getExtras();
        initView();
    }
    private void initView() {
        TextView activity_title_text=(TextView)findViewById(R.id.activity_title_text);
        activity_title_text.setText("通知签收情况");

        ImageView backLayout = (ImageView) findViewById(R.id.activity_title_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView=(RecyclerView)findViewById(R.id.activity_notify_unread_recycler);
        stateCount=(TextView)findViewById(R.id.activity_notify_unread_state_count);
        // Runs only after recyclerView and stateCount are assigned, because MarkListCallback
        // writes into both.
        initDate();
    }

    private void initDate() {
        SimpleRequestParams params=new SimpleRequestParams("mobile/teacher/notify/findMarkList.do");
        params.addBodyParameter("messageId",bundle.getString("messageId"));
        // signature() is called once all body parameters are in place, followed by the loading
        // dialog and the post.
        params.signature();
        LoadingDialog.show(this);
        x.http().post(params,new MarkListCallback(this));

    }

}
