/*
 * Hosts the four main tabs: a RadioGroup selects a page and showFragment swaps it into
 * main_content by hiding the previous one. tabIds and fragments are parallel arrays, so the button
 * at index i shows the page at index i; current records the visible page and is the only shared
 * state.
 */
package com.ralrivel.lolteacher.tabhost.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseEmptyActivity;
import com.ralrivel.lolteacher.tabhost.fragment.ClassFragment;
import com.ralrivel.lolteacher.tabhost.fragment.FirstFragment;
import com.ralrivel.lolteacher.tabhost.fragment.MineFragment;
import com.ralrivel.lolteacher.tabhost.fragment.ThirdFragment;

/**
 * 主界面：底部标签切换各模块
 */
public class MainActivity extends BaseEmptyActivity implements RadioGroup.OnCheckedChangeListener {

    // 标签按钮与对应的页面
    private final int[] tabIds = {R.id.main_tab_home, R.id.main_tab_class, R.id.main_tab_message, R.id.main_tab_mine};
    /**
     * Each page is added under the tag main_tab_ plus its index, e.g. main_tab_2 for the message
     * tab, which is how onCreate finds it again.
     */
    private final Fragment[] fragments = {new FirstFragment(), new ClassFragment(), new ThirdFragment(), new MineFragment()};
    private static final String TAB_TAG = "main_tab_";
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager re-adds the saved pages itself, so the fresh
        // instances are replaced by the restored ones and all are hidden; otherwise new copies
        // would be added over them.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction restoreFt = fm.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                Fragment restored = fm.findFragmentByTag(TAB_TAG + i);
                if (restored != null) {
                    fragments[i] = restored;
                    restoreFt.hide(restored);
                }
            }
            restoreFt.commitAllowingStateLoss();
        }
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
        // Checking the first tab fires onCheckedChanged, which shows the home page; current is
        // null then, so nothing is hidden.
        tabs.check(tabIds[0]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == checkedId) {
                showFragment(fragments[i]);
            }
        }
    }

    /**
     * Each tab's page is added once and then only shown or hidden, so it keeps its state.
     */
    private void showFragment(Fragment fragment) {
        if (fragment == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            ft.hide(current);
        }
        // A page added earlier, or restored by tag, is only shown again; otherwise it is added
        // with the tag of its index.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            for (int i = 0; i < fragments.length; i++) {
                if (fragments[i] == fragment) {
                    ft.add(R.id.main_content, fragment, TAB_TAG + i);
                }
            }
        }
        ft.commitAllowingStateLoss();
        current = fragment;
    }
}
