/*
 * Shows per-question correctness for an exercise: a grid of question numbers on top and a pager
 * below with one statistics page per question. onCreate picks the data source from the fromType
 * extra, fills the grid adapter and builds the pager from the same list, so grid position i and
 * pager page i are the same question and a grid click just moves the pager. Each pager builder
 * maps a question's type to a fragment class and hands that question to it through arguments. Any
 * fromType other than 1 or 2 leaves both views without adapters.
 */
package com.ralrivel.lolteacher.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.dict.QuestionTypeEnum;
import com.ralrivel.lolteacher.dict.WordPaperQuestionTypeEnum;
import com.ralrivel.lolteacher.entity.QuestionRightRate;
import com.ralrivel.lolteacher.entity.otsrate.RQuestion;
import com.ralrivel.lolteacher.home.adapter.AllCountAdapter;
import com.ralrivel.lolteacher.home.adapter.HomeWorkTestRateRecyclerAdapter;
import com.ralrivel.lolteacher.home.adapter.TestRateOtsRecyclerAdapter;
import com.ralrivel.lolteacher.home.fragment.ViewOtsRightRateBlankFillingFragment;
import com.ralrivel.lolteacher.home.fragment.ViewOtsRightRateCompositeFragment;
import com.ralrivel.lolteacher.home.fragment.ViewOtsRightRateEssayFragment;
import com.ralrivel.lolteacher.home.fragment.ViewOtsRightRateJudgementFragment;
import com.ralrivel.lolteacher.home.fragment.ViewOtsRightRateMultiFragment;
import com.ralrivel.lolteacher.home.fragment.ViewOtsRightRateRadioFragment;
import com.ralrivel.lolteacher.home.fragment.ViewRightRateBlankFillingFragment;
import com.ralrivel.lolteacher.home.fragment.ViewRightRateCompositeFragment;
import com.ralrivel.lolteacher.home.fragment.ViewRightRateJudgementFragment;
import com.ralrivel.lolteacher.home.fragment.ViewRightRateMultiFragment;
import com.ralrivel.lolteacher.home.fragment.ViewRightRateRadioFragment;
import com.ralrivel.lolteacher.home.util.FullyGridLayoutManager;

import java.util.ArrayList;

/**
 * 练习的正确率：上方为各题题号和正确率，点击切换到下方该题的统计页。
 * fromType为1时题目来自在线试卷(rQuestions)，为2时来自word卷(questionRightRateList)
 */
public class HomeWorkTestRateActivity extends BaseActivity {

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_test_rate);
        setTitle("正确率");
        RecyclerView questionRv = (RecyclerView) findViewById(R.id.activity_homework_test_rate_recycler);
        mViewPager = (ViewPager) findViewById(R.id.activity_homework_test_rate_viewPager);
        // Five question cells per row.
        questionRv.setLayoutManager(new FullyGridLayoutManager(this, 5));
        // Defaults to 0 when absent, which matches neither branch below.
        int fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == 1) {
            ArrayList<RQuestion> rQuestions = getIntent().getParcelableArrayListExtra("rQuestions");
            TestRateOtsRecyclerAdapter adapter = new TestRateOtsRecyclerAdapter(this, fromType, rQuestions);
            adapter.setOnItemClickListener(new TestRateOtsRecyclerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // This works only because initOtsPager builds its pages in the same order as
                    // the adapter's list.
                    mViewPager.setCurrentItem(position);
                }
            });
            questionRv.setAdapter(adapter);
            initOtsPager(rQuestions);
        } else if (fromType == 2) {
            ArrayList<QuestionRightRate> rates = getIntent().getParcelableArrayListExtra("questionRightRateList");
            HomeWorkTestRateRecyclerAdapter adapter = new HomeWorkTestRateRecyclerAdapter(this, fromType, rates);
            adapter.setOnItemClickListener(new HomeWorkTestRateRecyclerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    mViewPager.setCurrentItem(position);
                }
            });
            questionRv.setAdapter(adapter);
            initWordPager(rates);
        }
    }

    /**
     * 在线试卷每题一页，按题型选择统计页
     */
    private void initOtsPager(ArrayList<RQuestion> rQuestions) {
        // One fragment per question, in list order; an empty list gives a pager with no pages.
        int[] types = new int[rQuestions.size()];
        Fragment[] fragments = new Fragment[rQuestions.size()];
        for (int i = 0; i < rQuestions.size(); i++) {
            Fragment fragment;
            // The answer mode of the question's info chooses the page, and any mode not listed
            // falls through to the radio page.
            switch (QuestionTypeEnum.parse(rQuestions.get(i).getQuestionInfo().getAnswerMode())) {
                case MultiSelection:
                    fragment = new ViewOtsRightRateMultiFragment();
                    break;
                case Judgement:
                    fragment = new ViewOtsRightRateJudgementFragment();
                    break;
                case BlankFilling:
                    fragment = new ViewOtsRightRateBlankFillingFragment();
                    break;
                case EssayQuestion:
                    fragment = new ViewOtsRightRateEssayFragment();
                    break;
                case Composite:
                    fragment = new ViewOtsRightRateCompositeFragment();
                    break;
                default:
                    fragment = new ViewOtsRightRateRadioFragment();
                    break;
            }
            Bundle bundle = new Bundle();
            // questionTotalNum is the size of the whole list and is the same for every page.
            bundle.putInt("questionTotalNum", rQuestions.size());
            // Pages built here are marked as top-level questions, and they receive the question
            // info rather than the RQuestion wrapper.
            bundle.putBoolean("isSubQuestion", false);
            bundle.putParcelable("rQuestionInfo", rQuestions.get(i).getQuestionInfo());
            fragment.setArguments(bundle);
            fragments[i] = fragment;
        }
        // All fragment instances exist before the adapter is set, one per question.
        mViewPager.setAdapter(new AllCountAdapter(getSupportFragmentManager(), types, fragments));
    }

    /**
     * word卷每题一页，按题型选择统计页；简答题与填空题一样只统计得满分的人数
     */
    private void initWordPager(ArrayList<QuestionRightRate> rates) {
        int[] types = new int[rates.size()];
        Fragment[] fragments = new Fragment[rates.size()];
        for (int i = 0; i < rates.size(); i++) {
            Fragment fragment;
            // Word papers use their own type enum, read from the rate's type field rather than
            // from an answer mode.
            switch (WordPaperQuestionTypeEnum.parse(rates.get(i).getType())) {
                case MultiSelection:
                    fragment = new ViewRightRateMultiFragment();
                    break;
                case Judgement:
                    fragment = new ViewRightRateJudgementFragment();
                    break;
                case BlankFilling:
                case EssayQuestion:
                    fragment = new ViewRightRateBlankFillingFragment();
                    break;
                case Composite:
                    fragment = new ViewRightRateCompositeFragment();
                    break;
                default:
                    fragment = new ViewRightRateRadioFragment();
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("questionTotalNum", rates.size());
            // Unlike the online case, the whole QuestionRightRate is passed along with a 1-based
            // questionNo; for example, the third entry gets questionNo 3.
            bundle.putParcelable("questionRightRate", rates.get(i));
            bundle.putInt("questionNo", i + 1);
            fragment.setArguments(bundle);
            fragments[i] = fragment;
        }
        mViewPager.setAdapter(new AllCountAdapter(getSupportFragmentManager(), types, fragments));
    }
}
