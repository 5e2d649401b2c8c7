/*
 * Shows group members in a two-tab pager: parents first, teachers second, titled from tabTitles.
 * The group is built from the groupId and groupName extras and is held for the activity's life. It
 * is exposed through getGroup for code that holds this activity.
 */
package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.hyphenate.chat.EMGroup;
import com.ralrivel.lolteacher.R;

/**
 * 班级群成员：家长(MemberFragmentOne)和老师(MemberFragmentTwo)两个标签，群由groupId、groupName给出
 */
public class GroupDetailsActivity extends FragmentActivity {
    private EMGroup group;
    private String[] tabTitles = new String[]{"家长", "老师"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        group = new EMGroup(getIntent().getStringExtra("groupId"), getIntent().getStringExtra("groupName"));

        ImageView return_iv = (ImageView) this.findViewById(R.id.message_title_back);
        return_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TabLayout mTabs = (TabLayout) findViewById(R.id.activity_message_tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_message_viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the parents page and any other position is the teachers page; each
                // gets its position as argument.
                return position == 0 ? MemberFragmentOne.newInstance(position) : MemberFragmentTwo.newInstance(position);
            }

            @Override
            public int getCount() {
                // Page count follows tabTitles, so an added title adds a page, which getItem would
                // fill with MemberFragmentTwo.
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // Tabs are created from the adapter's pages and titled by getPageTitle.
        mTabs.setupWithViewPager(viewPager);
        // Fixed mode shows all tabs at once without scrolling.
        mTabs.setTabMode(TabLayout.MODE_FIXED);
    }

    public EMGroup getGroup() {
        return group;
    }
}
