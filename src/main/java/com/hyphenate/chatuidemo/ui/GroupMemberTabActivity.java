/*
 * Shows a tabbed screen whose pages come from a NotifyFragmentPagerAdapter, with a back image that
 * closes the activity. The layout is set before initView so the views it looks up exist, and the
 * TabLayout is bound to the ViewPager so its tabs and selection follow the adapter's pages.
 */
package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.adapter.NotifyFragmentPagerAdapter;

public class GroupMemberTabActivity extends FragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        initView();
    }

    private void initView() {
        ImageView return_iv = (ImageView) this.findViewById(R.id.message_title_back);
        return_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TabLayout mTabs = (TabLayout) findViewById(R.id.activity_message_tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_message_viewPager);
        viewPager.setAdapter(new NotifyFragmentPagerAdapter(getSupportFragmentManager(), this));
        mTabs.setupWithViewPager(viewPager);

        // Fixed mode spreads every tab across the bar's width instead of letting the tabs scroll.
        mTabs.setTabMode(TabLayout.MODE_FIXED);
    }
}
