package com.ralrivel.lolteacher.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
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

import java.util.ArrayList;

/**
 * 题目正确率：上方每题的正确率，点哪一题下方就翻到那一题的作答统计。
 * fromType 1 是在线试卷（rQuestions），2 是Word试卷（questionRightRateList）。
 */
public class HomeWorkTestRateActivity extends BaseActivity {

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_test_rate);
        setTitle("正确率");
        mViewPager = (ViewPager) findViewById(R.id.activity_homework_test_rate_viewPager);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_homework_test_rate_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        int fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == 1) {
            ArrayList<RQuestion> rQuestions = getIntent().getParcelableArrayListExtra("rQuestions");
            TestRateOtsRecyclerAdapter adapter = new TestRateOtsRecyclerAdapter(this, fromType, rQuestions);
            adapter.setOnItemClickListener(new TestRateOtsRecyclerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    mViewPager.setCurrentItem(position);
                }
            });
            recyclerView.setAdapter(adapter);
            mViewPager.setAdapter(new OtsRateAdapter(getSupportFragmentManager(), rQuestions));
        } else if (fromType == 2) {
            ArrayList<QuestionRightRate> rates = getIntent().getParcelableArrayListExtra("questionRightRateList");
            HomeWorkTestRateRecyclerAdapter adapter = new HomeWorkTestRateRecyclerAdapter(this, fromType, rates);
            adapter.setOnItemClickListener(new HomeWorkTestRateRecyclerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    mViewPager.setCurrentItem(position);
                }
            });
            recyclerView.setAdapter(adapter);
            int[] questionType = new int[rates.size()];
            Fragment[] fragments = new Fragment[rates.size()];
            for (int i = 0; i < rates.size(); i++) {
                // 页面都先建好，AllCountAdapter 直接用，不再按 questionType 去建
                fragments[i] = wordFragment(rates.get(i), i + 1, rates.size());
                questionType[i] = rates.get(i).getType() - 1;
            }
            mViewPager.setAdapter(new AllCountAdapter(getSupportFragmentManager(), questionType, fragments));
        }
    }

    /** Word试卷一题的统计页，参数同 ViewRightRateCompositeFragment 给小题的 */
    private Fragment wordFragment(QuestionRightRate rate, int questionNo, int total) {
        Fragment fragment;
        switch (WordPaperQuestionTypeEnum.parse(rate.getType())) {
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
        bundle.putInt("questionTotalNum", total);
        bundle.putParcelable("questionRightRate", rate);
        bundle.putInt("questionNo", questionNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 在线试卷每题一页，按题型选页面，参数同 ViewOtsRightRateCompositeFragment 给小题的
     */
    private class OtsRateAdapter extends FragmentStatePagerAdapter {
        private ArrayList<RQuestion> rQuestions;

        OtsRateAdapter(FragmentManager fm, ArrayList<RQuestion> rQuestions) {
            super(fm);
            this.rQuestions = rQuestions;
        }

        @Override
        public Fragment getItem(int position) {
            RQuestion rQuestion = rQuestions.get(position);
            Fragment fragment;
            switch (QuestionTypeEnum.parse(rQuestion.getQuestionInfo().getAnswerMode())) {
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
            bundle.putInt("questionTotalNum", rQuestions.size());
            bundle.putBoolean("isSubQuestion", false);
            bundle.putParcelable("rQuestionInfo", rQuestion.getQuestionInfo());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return rQuestions.size();
        }
    }
}
