/*
 * Shows one chapter's micro-lessons with the list logic of BaseWeiKeListActivity. onCreate copies
 * the chapter id, grade and textbook version from the intent into the inherited topicCode,
 * gradeCode and courseVersionCode fields. It then wires the swipe list and its empty-state layout
 * into the inherited fields and calls initTimeData to load the rows. All of these fields are
 * assigned before that first load.
 */
package com.ralrivel.lolteacher.function.weikelib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.function.weikelib.view.WeiKeLibSwipeListView;

/**
 * 一个章节的微课 (从个人微课库的章节树进入, 带章节名title、章节id与年级、教材版本): 以个人微课库的行样式列出
 * 老师在该章节的微课, 行上的编辑、布置作业、播放、删除与个人微课库相同
 */
public class PersonageWeiKeLibListActivity extends BaseWeiKeListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personage_weikelib_list);
        setTitle(getIntent().getStringExtra("title"));
        // The chapter's id arrives as the "id" extra and is kept as topicCode.
        topicCode = getIntent().getStringExtra("id");
        gradeCode = getIntent().getStringExtra("gradeCode");
        courseVersionCode = getIntent().getStringExtra("courseVersionCode");
        leftListView = (WeiKeLibSwipeListView) findViewById(R.id.personage_weikelib_listview);
        // The activity itself receives the list's refresh and load-more callbacks.
        leftListView.setXListViewListener(this);
        leftNoDataLayout = (RelativeLayout) findViewById(R.id.personage_weikelib_no_data_layout);
        initTimeData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 编辑微课 (request 1, as WeiKeItemClickListener starts it) reloads the list on RESULT_OK
        if (requestCode == 1 && resultCode == RESULT_OK) {
            initTimeData();
        }
    }
}
