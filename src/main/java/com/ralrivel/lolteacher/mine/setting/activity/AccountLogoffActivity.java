/*
 * Hosts the account logoff flow in a single container, starting at the agreement step. Each step
 * fragment calls showFragment to move on.
 */
package com.ralrivel.lolteacher.mine.setting.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;

/**
 * 账号注销
 */

public class AccountLogoffActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_logoff);
        setTitle("账号注销");
        showFragment(new AccountLogoff1Fragment());
    }

    public void showFragment(Fragment fragment) {
        // replace() is used without adding to the back stack, so the system back action leaves the
        // activity instead of going back to an earlier step.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_fragment_container, fragment).commit();
    }

}
