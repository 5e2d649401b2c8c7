/*
 * Shows one notification's detail from intent extras alone. The type becomes the title-bar text,
 * the title, creation time and publisher fill the header, a boolean toggles the attachment marker,
 * and the HTML content is rendered in a WebView.
 */
package com.ralrivel.lolteacher.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;

/**
 * 收到的系统消息或校内消息的详情
 */
public class ReceiveNotifyInforActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_notify_infor);
        Bundle bundle = getIntent().getExtras();

        TextView activity_title_text = (TextView) findViewById(R.id.activity_title_text);
        // The title bar shows the type text exactly as the caller passed it.
        activity_title_text.setText(bundle.getString("type"));
        ImageView backLayout = (ImageView) findViewById(R.id.activity_title_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.activity_receive_notify_infor_title)).setText(bundle.getString("title"));
        ((TextView) findViewById(R.id.activity_receive_notify_infor_date)).setText(bundle.getString("createTime"));
        ((TextView) findViewById(R.id.activity_receive_notify_infor_name)).setText("发布人：" + bundle.getString("createUser"));
        // 只有校内消息带附件标记
        findViewById(R.id.activity_receive_notify_infor_attachment).setVisibility(
                bundle.getBoolean("hasMessageAttachments") ? View.VISIBLE : View.GONE);
        WebView web = (WebView) findViewById(R.id.activity_receive_notify_infor_web);
        // Content is loaded as UTF-8 HTML text with a null base URL, so relative references in it
        // resolve against about:blank.
        web.loadDataWithBaseURL(null, bundle.getString("content"), "text/html", "UTF-8", null);
    }
}
