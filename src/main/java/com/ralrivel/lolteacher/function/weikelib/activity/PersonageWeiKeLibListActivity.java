package com.ralrivel.lolteacher.function.weikelib.activity;

import android.os.Bundle;

import com.ralrivel.lolteacher.base.BaseActivity;

/**
 * 一个章节的微课 (从个人微课库的章节树进入, 带章节名title、章节id与年级、教材版本); 只显示章节名
 */
public class PersonageWeiKeLibListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}
