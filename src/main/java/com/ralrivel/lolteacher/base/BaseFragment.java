/*
 * Fragment counterpart of BaseActivity: onCreateView inflates fragment_base, which has a content
 * frame and a no-network panel, and returns it as the fragment's view. Subclasses add their layout
 * with setView after super.onCreateView has run. HTTP callbacks switch between content and the
 * no-network panel, reload calls the onReload hook, and the settings button opens the wireless
 * settings.
 */
package com.ralrivel.lolteacher.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralrivel.lolteacher.R;

import org.xutils.common.HttpCallback;

/**
 * 基础Fragment
 */
public class BaseFragment extends Fragment implements View.OnClickListener,HttpCallback.OnHttpConnectExceptionListener {

    // 根视图
    private LinearLayout containerView;
    // fragment内容区域
    private FrameLayout contentFrameLl;
    //  无网络的时候显示的布局
    private LinearLayout noNetworkLl;

    private Button setNetworkBtn;
    private Button reloadBtn;

    public BaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without the container, and the returned root becomes the
        // fragment's view.
        containerView = (LinearLayout) View.inflate(getActivity(), R.layout.fragment_base, null);

        contentFrameLl = (FrameLayout) containerView.findViewById(R.id.base_fragment_content_fl);
        noNetworkLl = (LinearLayout) containerView.findViewById(R.id.base_fragment_no_network_ll);

        reloadBtn = (Button) containerView.findViewById(R.id.base_fragment_reload_btn);
        setNetworkBtn = (Button) containerView.findViewById(R.id.base_fragment_set_network_btn);
        reloadBtn.setOnClickListener(this);
        setNetworkBtn.setOnClickListener(this);

        return containerView;
    }

    /**
     * Needs onCreateView to have run first, or contentFrameLl is null; each call appends another
     * view to the frame.
     */
    public void setView(View view){
        contentFrameLl.addView(view);
    }

    public void setView(int layoutResID){
        setView(View.inflate(getActivity(), layoutResID, null));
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



    /**
     * Empty hook that subclasses override to reload their data when reload is tapped.
     */
    protected void onReload() {

    }
}
