/*
 * Wraps every subclass screen in a shared frame: activity_base holds a title bar, a content frame
 * and a no-network panel. The overridden setContentView methods put the subclass layout inside the
 * content frame instead of replacing the root. HTTP callbacks switch between the content and the
 * no-network panel. The reload button calls the onReload hook, and the settings button opens the
 * wireless settings. The activity registers itself as current on resume and wraps its context with
 * Calligraphy so the default font applies.
 */
package com.ralrivel.lolteacher.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;

import manager.ActivityManager;

import org.xutils.common.HttpCallback;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * 基础Activity
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener,HttpCallback.OnHttpConnectExceptionListener {
    private String TAG = "=BaseActivity=";

    // 根视图
    private LinearLayout containerView;
    // 自定义标题
    private RelativeLayout titleRl;
    // 自定义主体
    private FrameLayout contentFrameLl;
    //  无网络的时候显示的布局
    private LinearLayout noNetworkLl;
    // 显示标题的文本框
    private TextView titleTxt;
    // 返回按钮
    private ImageView backBtn;

    private Button setNetworkBtn;
    private Button reloadBtn;

    public TextView rightTxtBtn;

    public ImageView rightIvBtn;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        containerView = (LinearLayout) View.inflate(this, R.layout.activity_base, null);
        // super.setContentView is used because this class's setContentView adds into
        // contentFrameLl, which does not exist yet; subclasses must call super.onCreate before
        // their own setContentView, or contentFrameLl is still null.
        super.setContentView(containerView);

        contentFrameLl = (FrameLayout) findViewById(R.id.base_content_fl);
        noNetworkLl = (LinearLayout) findViewById(R.id.base_no_network_ll);

        titleTxt = (TextView) containerView.findViewById(R.id.activity_title_text);

        backBtn = (ImageView) containerView.findViewById(R.id.activity_title_back);
        // The default back action finishes the activity; onClickBackBtn replaces this listener.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        reloadBtn = (Button) findViewById(R.id.base_reload_btn);
        setNetworkBtn = (Button) findViewById(R.id.base_set_network_btn);
        reloadBtn.setOnClickListener(this);
        setNetworkBtn.setOnClickListener(this);

        titleRl = (RelativeLayout) findViewById(R.id.activity_base_title);

        rightTxtBtn = (TextView) findViewById(R.id.activity_title_refer);
        rightIvBtn = (ImageView) findViewById(R.id.activity_title_right_img);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the manager points at whichever activity is in front again
        // after another one closes.
        ActivityManager.getIntance().setCurrentActivity(this);

    }

    @Override
    public void setContentView(View view) {
        // addView appends, so a second call stacks another layout into the same frame instead of
        // replacing the first.
        contentFrameLl.addView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(View.inflate(this, layoutResID, null));
    }

    public void setTitle(String title) {
        titleTxt.setText(title);
    }

    public void setBackBtnVisible(boolean visible) {
        // INVISIBLE keeps the button's space, so the title text does not shift.
        backBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void onClickBackBtn(View.OnClickListener listener) {
        backBtn.setOnClickListener(listener);
    }

    /**
     * Hides the left image and both right buttons, then adds the view inside a new square frame
     * whose side is the title-bar height. The frame has the main colour as background, a right
     * margin of the title padding, and is centred vertically on the right. Each call adds another
     * frame at the same spot.
     */
    public void addViewToTitleRightContainer(View view) {
        findViewById(R.id.activity_title_left_img).setVisibility(View.GONE);
        rightTxtBtn.setVisibility(View.GONE);
        rightIvBtn.setVisibility(View.GONE);


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.activity_title_layout_hight),
                (int) getResources().getDimension(R.dimen.activity_title_layout_hight)
        );

        params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.activity_title_layout_padding), 0);

        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.main_color));

        titleRl.addView(frameLayout, params);

        frameLayout.addView(view);
    }

    @Override
    public void onClick(View v) {
        // Compares identity, so only these exact two buttons trigger an action.
        if (v == reloadBtn) {
            onReload();
        } else if (v == setNetworkBtn) {
            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    @Override
    public void onHttpConnectException() {
        contentFrameLl.setVisibility(View.GONE);
        noNetworkLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHttpRequestSuccess() {
        contentFrameLl.setVisibility(View.VISIBLE);
        noNetworkLl.setVisibility(View.GONE);
    }

    public void showTitleView(boolean visible){
        if(visible){
            titleRl.setVisibility(View.VISIBLE);
        }else {
            titleRl.setVisibility(View.GONE);
        }
    }

    /**
     * Empty hook that subclasses override to send their requests again when the user taps reload.
     */
    protected void onReload() {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here lets Calligraphy apply the default font, configured in the application, to
        // the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
