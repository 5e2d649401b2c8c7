/*
 * Shows the personal-information protection notice from its layout, with only the title set in
 * code.
 */
package com.ralrivel.lolteacher.mine.setting.activity;

import android.os.Bundle;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;

/**
 * 个人信息保护说明
 */
public class PersionalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persional);
        setTitle("个人信息保护");
    }
}
