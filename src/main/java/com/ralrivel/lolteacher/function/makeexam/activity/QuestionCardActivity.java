/*
 * Displays an answer sheet: a list of question cards passed in under the "questionCard" extra. It
 * returns either no choice or a chosen question index to the caller. Closing through the back
 * image gives result 0 with no data; finishActivity(index) gives result 1 with the index under
 * "questionIndex".
 */
package com.ralrivel.lolteacher.function.makeexam.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.Paper;
import com.ralrivel.lolteacher.entity.Question;
import com.ralrivel.lolteacher.function.makeexam.adapter.QuestionCardListViewAdapter;
import com.ralrivel.lolteacher.function.makeexam.data.QuestionCard;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡Activity
 */
public class QuestionCardActivity extends Activity {

    private QuestionCardActivity activity;

    private ListView listView;
    /**
     * activity传递的题目数据
     */
    private ArrayList<QuestionCard> questionCards;
    private List<Question> questions;
    /**
     * Activity点击返回的返回码。传递进度返回码为1（有值，这不用判断）
     */
    private static final int EMPTYRESULTCODE = 0;
    /**
     * 返回题目序号的结果码
     */
    private static final int QUESTIONINDEXRESULTCODE = 1;
    /**
     * 试卷
     */
    private Paper paper;

    private QuestionCardListViewAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_question_card);
        Bundle extras = getIntent().getExtras();
        // Extras are read without a null check, so the caller must supply a serializable ArrayList
        // under "questionCard".
        questionCards = (ArrayList<QuestionCard>)extras.getSerializable("questionCard");
        initView();
        // initView runs first so the footer is attached before the adapter is set, the order
        // ListView requires on older platform versions.
        initData();
    }

    private void initData() {
        listAdapter = new QuestionCardListViewAdapter(activity, questionCards);
        listView.setAdapter(listAdapter);
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.activity_question_card_list);
        // 加尾部布局
        View footer = getLayoutInflater().inflate(R.layout.activity_question_card_list_footer_view, null);
        listView.addFooterView(footer);
        // 返回按钮
        ImageView back = (ImageView) findViewById(R.id.activity_question_card_back_img);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.setResult(EMPTYRESULTCODE);
                activity.finish();
            }
        });
    }

    @Override
    public void finishActivity(int index) {
        Intent intent = new Intent();
        intent.putExtra("questionIndex", index);
        activity.setResult(QUESTIONINDEXRESULTCODE, intent);
        activity.finish();
    }

}
