/*
 * Shows one notice from values passed in the launching intent's extras: title, date, receivers and
 * HTML content. It also shows a button with the sign-for or read count. The "needMark" extra
 * decides which count is shown and which list screen the button opens. Only "messageId" is
 * forwarded to that screen, which loads its own data. No network request is made here.
 */
package com.ralrivel.lolteacher.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;

/**
 * 通知发布,未发布，收到的，都点击进入该类的页面
 */

public class NotifyInforActivity extends Activity {
    private Bundle bundle;
    private Button checkButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_infor);

        // Every field on this screen comes from this bundle, so the launching intent must carry
        // extras; a missing int key reads as 0.
        bundle=getIntent().getExtras();

        initView();
    }

    private void initView() {
        TextView activity_title_text=(TextView)findViewById(R.id.activity_title_text);
        activity_title_text.setText("通知详情");

        ImageView backLayout = (ImageView) findViewById(R.id.activity_title_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView notifyTitle=(TextView)findViewById(R.id.activity_notify_infor_title);
        TextView notifyDate=(TextView)findViewById(R.id.activity_notify_infor_date);
        TextView notifyName=(TextView)findViewById(R.id.activity_notify_infor_name);
        WebView notifyWeb=(WebView)findViewById(R.id.activity_notify_infor_web);

        WebSettings webSettings=notifyWeb.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        // Content that is non-empty and has no '<' is treated as plain text and zoomed to 300%;
        // content with any '<' keeps the default zoom.
        if((!TextUtils.isEmpty(bundle.getString("content")))&&bundle.getString("content").indexOf('<')==-1){
            //如果没有html标签，就要主动放大
            webSettings.setTextZoom(300);
        }

        //已签收/已读人数按钮

        checkButton=(Button)findViewById(R.id.activity_notify_unreceive_Btn);
        // A "needMark" of exactly 1 selects the sign-for count; any other value, including a
        // missing key, selects the read count. A zero count gets the greyed background.
        if(1==bundle.getInt("needMark")){
            checkButton.setText("已签收(" + bundle.getInt("markCount")+")");
            if(bundle.getInt("markCount")==0){
                checkButton.setBackgroundResource(R.drawable.dont_choose_activity_button_shape);
            }
        }else{
            checkButton.setText("已读(" + bundle.getInt("readCount")+")");
            if(bundle.getInt("readCount")==0){
                checkButton.setBackgroundResource(R.drawable.dont_choose_activity_button_shape);
            }
        }
        // The branch is checked again at click time, so a zero count makes the tap do nothing
        // rather than open an empty list.
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if(1==bundle.getInt("needMark")){
                    if(bundle.getInt("markCount")==0){
                        return;
                    }
                    intent=new Intent(NotifyInforActivity.this,NotifyReceiveActivity.class);
                }else{
                    if(bundle.getInt("readCount")==0){
                        return;
                    }
                    intent=new Intent(NotifyInforActivity.this,NotifyReadActivity.class);
                }
                // A new bundle is built so that only the message id reaches the list screen, which
                // uses it to request its own data.
                Bundle bundle2=new Bundle();
                bundle2.putString("messageId",bundle.getString("messageId"));
                intent.putExtras(bundle2);
                startActivity(intent);
            }
        });


        notifyTitle.setText(bundle.getString("title"));
        notifyDate.setText(bundle.getString("createTime"));
        // The regex "\\+" matches a literal plus, so "A+B" becomes "A，B"; "receiverName" must be
        // present, since replaceAll is called on it directly.
        notifyName.setText("接收人："+bundle.getString("receiverName").replaceAll("\\+","，"));
        // The content is loaded with a null base URL, so any '#' or '%' in it is kept as plain
        // text rather than read as URL syntax.
        notifyWeb.loadDataWithBaseURL(null, bundle.getString("content"), "text/html", "UTF-8", null);

    }
}
