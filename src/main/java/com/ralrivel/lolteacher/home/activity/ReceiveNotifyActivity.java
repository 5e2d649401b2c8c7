/*
 * Lists received notifications of one kind using only intent extras, with no request made here.
 * notifyType picks the title, haveNotify chooses between the list and the empty-state layout, and
 * the list extra feeds SchoolNotifyListAdapter together with the type.
 */
package com.ralrivel.lolteacher.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.adapter.SchoolNotifyListAdapter;

/**
 * 收到的--》系统消息或校内消息列表，列表由GotNotifyFragment传入
 */
public class ReceiveNotifyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_notify);
        // The extras are used without a null check, so the caller must always pass them.
        Bundle bundle = getIntent().getExtras();
        // notifyType为"system"时是系统消息，"school"是校内消息
        String notifyType = bundle.getString("notifyType");

        TextView activity_title_text = (TextView) findViewById(R.id.activity_title_text);
        // Any type other than "system", including a missing one, gets the school message title.
        activity_title_text.setText("system".equals(notifyType) ? "系统消息" : "校内消息");
        ImageView backLayout = (ImageView) findViewById(R.id.activity_title_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView listView = (ListView) findViewById(R.id.activity_receive_notify_listView);
        RelativeLayout noNotifyRl = (RelativeLayout) findViewById(R.id.activity_receive_notify_no_notify_rl);
        // haveNotify defaults to false, so if the flag is absent the empty layout is shown even
        // when a list was passed.
        if (bundle.getBoolean("haveNotify")) {
            listView.setAdapter(new SchoolNotifyListAdapter(this, notifyType, bundle.getParcelableArrayList("list")));
            noNotifyRl.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noNotifyRl.setVisibility(View.VISIBLE);
        }
    }
}
