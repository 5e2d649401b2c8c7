/*
 * Pages through a list of answered questions, one fragment per question, starting at the position
 * passed in the intent. The intent's questions list sets the size of both the pager and the
 * fragments cache that StudentAnswerAdapter fills on demand. The list icon in the title opens a
 * five-column grid popup of all questions. Tapping a cell moves the pager to that question and
 * closes the popup.
 */
package com.ralrivel.lolteacher.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.Question;
import com.ralrivel.lolteacher.home.adapter.ViewTestAnswerOtsRecyclerAdapter;
import com.ralrivel.lolteacher.home.fragment.ViewAnalyseBlankFillingFragment;
import com.ralrivel.lolteacher.home.fragment.ViewAnalyseCompositeFragment;
import com.ralrivel.lolteacher.home.fragment.ViewAnalyseEssayFragment;
import com.ralrivel.lolteacher.home.fragment.ViewAnalyseJudgementFragment;
import com.ralrivel.lolteacher.home.fragment.ViewAnalyseMultiFragment;
import com.ralrivel.lolteacher.home.fragment.ViewAnalyseRadioFragment;
import com.ralrivel.lolteacher.home.util.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看作答
 */
public class StudentAnswerActivity extends FragmentActivity {

    private Fragment[] fragments;
    private List<Question> questions;
    private ViewPager mViewPager;
    private int currentPosition;
    private boolean TAG = false;

    private ViewTestAnswerOtsRecyclerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_answer);
        // The intent must carry the questions list, because initView sizes its array from it right
        // away. A missing position extra opens the first question.
        questions = getIntent().getParcelableArrayListExtra("questions");
        currentPosition = getIntent().getIntExtra("position", 0);
        TAG = false;
        initView();
    }

    private void initView() {
        // One cache slot per question, indexed the same way as the pager positions.
        fragments = new Fragment[questions.size()];
        ImageView mBackImg = (ImageView) findViewById(R.id.activity_student_answer_title_back);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView mListImg = (ImageView) findViewById(R.id.activity_student_answer_list_img);
        mListImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(StudentAnswerActivity.this, "list !", Toast.LENGTH_SHORT).show();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.activity_student_answer_vp);
        mViewPager.setAdapter(new StudentAnswerAdapter(getSupportFragmentManager()));

        // Called after the adapter is set, so the pager has pages to move to; ViewPager clamps a
        // position that is out of range.
        mViewPager.setCurrentItem(currentPosition);

        mListImg = (ImageView) findViewById(R.id.activity_student_answer_list_img);
        // A tap on the list icon opens the question grid popup anchored under it.
        mListImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });
    }


    /**
     * Builds a new popup and adapter on each call. The questions are copied into a new list for
     * the adapter in popup mode; with 12 questions, the five-column grid shows rows of 5, 5 and 2.
     */
    private void showPopupWindow(View v) {
        View popupView = LayoutInflater.from(StudentAnswerActivity.this)
                .inflate(R.layout.activity_question_rate_radio_popup, null);
        RecyclerView rv = (RecyclerView) popupView
                .findViewById(R.id.rate_radio_popup_recycler);
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(
                StudentAnswerActivity.this, 5);
        ArrayList<Question> oneQuestions = new ArrayList<Question>();
        for (int i = 0; i < questions.size(); i++) {
            oneQuestions.add(questions.get(i));
        }
        adapter = new ViewTestAnswerOtsRecyclerAdapter(
                StudentAnswerActivity.this, oneQuestions, "popup");
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(adapter);

        final PopupWindow pw = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(getResources().getDrawable(
                R.color.popup_new_background_color));

        // Shown before the close-text and cell listeners are attached; both only act on later
        // taps.
        pw.showAsDropDown(v, 0, 0);
        TextView button1 = (TextView) popupView
                .findViewById(R.id.rate_radio_popup_text);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        adapter.setOnItemClickListener(new ViewTestAnswerOtsRecyclerAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The cell index equals the pager position, because both follow the order of
                // questions.
                mViewPager.setCurrentItem(position);
                pw.dismiss();
            }
        });

    }

    /**
     * Supplies question fragments by position. getCount and the fragments array both come from
     * questions.size(), so every position has a slot.
     */
    private class StudentAnswerAdapter extends FragmentStatePagerAdapter {

        public StudentAnswerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Question question = questions.get(position);
            // Each fragment is built once per position and kept in fragments. When
            // FragmentStatePagerAdapter asks again after destroying a page, it gets the same
            // instance with the same arguments.
            if (fragments[position] == null) {
                // Each question's type must be one of these six cases, because the fragment gets
                // its arguments right after the switch.
                switch (question.getQuestionTypeEnum()) {
                    case SingleSelection:
                        fragment = new ViewAnalyseRadioFragment();
                        break;
                    case BlankFilling:
                        fragment = new ViewAnalyseBlankFillingFragment();
                        break;
                    case EssayQuestion:
                        fragment = new ViewAnalyseEssayFragment();
                        break;
                    case Judgement:
                        fragment = new ViewAnalyseJudgementFragment();
                        break;
                    case MultiSelection:
                        fragment = new ViewAnalyseMultiFragment();
                        break;
                    case Composite:
                        fragment = new ViewAnalyseCompositeFragment();
                        break;
                }
                Bundle args = new Bundle();
                args.putParcelable("question", question);
                args.putInt("questionCount", questions.size());
                // curSequence is one-based: position 0 of 8 questions sends curSequence 1 and
                // questionCount 8.
                args.putInt("curSequence", position + 1);
                fragment.setArguments(args);
                fragments[position] = fragment;
            } else {
                fragment = fragments[position];
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return questions.size();
        }

    }
}
