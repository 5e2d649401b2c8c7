package com.ralrivel.lolteacher.function.weikelib.activity;

import android.os.Bundle;

import com.ralrivel.lolteacher.base.BaseActivity;

/**
 * 编辑微课 (从个人微课库的"编辑"进入, 带微课id与缩略图地址); 只有标题, 返回时不要求刷新列表
 */
public class EditWeikeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("编辑微课");
    }
}
