/*
 * Reads a question's correct-rate record, its number and the total question count from the
 * fragment arguments when the view is created. It then offers helpers to subclasses: one fills the
 * question-type and "n/total" header, two size progress bars against the screen, and two fill name
 * grids for right and wrong students or for full-score and not-full-score students. onCreateView
 * returns no view, so a subclass must call it first and then inflate its own layout before using
 * the helpers, which read the fields it sets. AnswerUserItem holds one bar's data.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.dict.WordPaperQuestionTypeEnum;
import com.ralrivel.lolteacher.entity.QuestionRightRate;
import com.ralrivel.lolteacher.home.adapter.PeopleRecyclerAdapter;
import com.ralrivel.lolteacher.home.util.DpAndPx;
import com.ralrivel.lolteacher.home.util.FullyGridLayoutManager;
import com.ralrivel.lolteacher.util.PhoneInfo;

import java.util.List;

/**
 * 学习效果统计
 */
public class ViewRightRateBaseFragment extends Fragment {
    /**
     * Set only in onCreateView. Every helper here reads it, so none of them may run before that
     * point.
     */
    protected QuestionRightRate questionRightRate;
    /**
     * 题目总数
     */
    private int questionTotalNum;
    /**
     * 题目编号
     */
    private int questionNo;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments bundle must be present, because getArguments() is dereferenced directly.
        // Missing int keys read as 0.
        questionRightRate = getArguments().getParcelable("questionRightRate");
        questionTotalNum = getArguments().getInt("questionTotalNum");
        questionNo = getArguments().getInt("questionNo");
        // Returns no view on purpose: subclasses inflate and return their own layout after calling
        // this.
        return null;
    }


    protected void initQuestionCount(View view) {
        TextView typeTv = (TextView) view.findViewById(R.id.activity_question_rate_type);
        // The type code is mapped through WordPaperQuestionTypeEnum to a display label. Question 3
        // of 10 shows "3" and "/10".
        typeTv.setText(WordPaperQuestionTypeEnum.parse(questionRightRate.getType()).getLabel());
        TextView countTv = (TextView) view.findViewById(R.id.activity_question_rate_count);
        countTv.setText(questionNo + "");
        TextView allCountTv = (TextView) view.findViewById(R.id.activity_question_rate_allCount);
        allCountTv.setText("/" + questionTotalNum);
    }


    /**
     * 进度条最大长度
     */
    protected int calculateProgressMaxWidth() {
        /**
         * 读取屏幕的宽度
         */
        int screentWidth = DpAndPx.px2dip(getActivity(), PhoneInfo.getScreenPixel(getActivity()).getWidth());
        int screentHeight = DpAndPx.px2dip(getActivity(), PhoneInfo.getScreenPixel(getActivity()).getHeight());
        // Halves the smaller screen side in dp, so the result holds in either orientation. A
        // 360×640 dp screen gives 180.
        int dimenWidth = screentWidth > screentHeight ? screentHeight / 2 : screentWidth / 2;
        return dimenWidth;
    }

    /**
     * 计算进度条长度
     */
    protected int calculateProgressWidth(int maxWidth, int total, int progress) {
        // Scales the count linearly against the largest count: progress 3 of total 10 at width 180
        // gives round(54.0) = 54. With total 0 the division yields NaN, and Math.round turns that
        // into 0.
        return Math.round(((float) progress / total) * maxWidth);
    }

    /**
     * 显示学生信息
     */
    protected void displayRightWrongPeopleNum(View view) {
        // Both lists must be non-null, because their sizes are read without a check.
        List<String> right = questionRightRate.getRightList();
        List<String> wrong = questionRightRate.getWrongList();

        /**
         * 正确数量
         */
        LinearLayout rightwrongFmStudentNameLinear = (LinearLayout) view.findViewById(R.id.fragment_question_rate_rightwrong_stuname_ll);
        TextView rightTv = (TextView) rightwrongFmStudentNameLinear.findViewById(R.id.comp_question_rate_rightwrong_stuname_right_count_tv);
        /**
         * 错误数量
         */
        TextView wrongTv = (TextView) rightwrongFmStudentNameLinear.findViewById(R.id.comp_question_rate_rightwrong_stuname_wrong_count_tv);
        LinearLayout LinearUnanswered = (LinearLayout) view.findViewById(R.id.com_question_rate_rightwront_unanswer_linear);
        // This layout always hides the unanswered section, leaving only right and wrong groups.
        LinearUnanswered.setVisibility(View.GONE);
        rightTv.setText("共" + right.size() + "人");
        wrongTv.setText("共" + wrong.size() + "人");
        // A separate manager is made for each grid, because one layout manager cannot be attached
        // to two RecyclerViews.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 5);
        PeopleRecyclerAdapter adapter;

        RecyclerView rightRecyclerView = (RecyclerView) view.findViewById(R.id.comp_question_rate_rightwrong_stuname_right_recycler);
        // An empty group hides its grid, while its count still reads "共0人".
        if (!right.isEmpty()) {
            adapter = new PeopleRecyclerAdapter(getActivity(), right);
            rightRecyclerView.setLayoutManager(manager);
            rightRecyclerView.setAdapter(adapter);
        } else {
            rightRecyclerView.setVisibility(View.GONE);
        }
        FullyGridLayoutManager wrongManager = new FullyGridLayoutManager(getActivity(), 5);
        RecyclerView wrongRecyclerView = (RecyclerView) view.findViewById(R.id.comp_question_rate_rightwrong_stuname_wrong_recycler);
        PeopleRecyclerAdapter wrongAdapter;
        if (!wrong.isEmpty()) {
            wrongAdapter = new PeopleRecyclerAdapter(getActivity(), wrong);
            wrongRecyclerView.setLayoutManager(wrongManager);
            wrongRecyclerView.setAdapter(wrongAdapter);
        } else {
            wrongRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示学生信息
     */
    protected void displayFullScorePeopleNum(View view) {
        // Uses the same right and wrong lists as displayRightWrongPeopleNum, but shows them as
        // full-score and not-full-score groups in the full-score layout. This layout has no
        // unanswered section to hide.
        List<String> right = questionRightRate.getRightList();
        List<String> wrong = questionRightRate.getWrongList();

        /**
         * 正确数量
         */
        LinearLayout rightwrongFmStudentNameLinear = (LinearLayout) view.findViewById(R.id.fragment_question_rate_fullscore_stuname_ll);
        TextView rightTv = (TextView) rightwrongFmStudentNameLinear.findViewById(R.id.comp_question_rate_fullscore_stuname_full_count_tv);
        /**
         * 错误数量
         */
        TextView wrongTv = (TextView) rightwrongFmStudentNameLinear.findViewById(R.id.comp_question_rate_fullscore_stuname_notfull_count_tv);
        rightTv.setText("共" + right.size() + "人");
        wrongTv.setText("共" + wrong.size() + "人");
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 5);
        PeopleRecyclerAdapter adapter;

        RecyclerView rightRecyclerView = (RecyclerView) view.findViewById(R.id.comp_question_rate_fullscore_stuname_full_recycler);
        // As above, an empty list hides its grid rather than attaching an adapter.
        if (!right.isEmpty()) {
            adapter = new PeopleRecyclerAdapter(getActivity(), right);
            rightRecyclerView.setLayoutManager(manager);
            rightRecyclerView.setAdapter(adapter);
        } else {
            rightRecyclerView.setVisibility(View.GONE);
        }
        FullyGridLayoutManager wrongManager = new FullyGridLayoutManager(getActivity(), 5);
        RecyclerView wrongRecyclerView = (RecyclerView) view.findViewById(R.id.comp_question_rate_fullscore_stuname_notfull_recycler);
        PeopleRecyclerAdapter wrongAdapter;
        if (!wrong.isEmpty()) {
            wrongAdapter = new PeopleRecyclerAdapter(getActivity(), wrong);
            wrongRecyclerView.setLayoutManager(wrongManager);
            wrongRecyclerView.setAdapter(wrongAdapter);
        } else {
            wrongRecyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * One progress bar row: the option letter, how many students chose it, the bar width in dp,
     * and a colour flag. The flag starts as 'r', and only 'g' is treated as correct when drawing.
     */
    protected class AnswerUserItem {
        private String option;
        private int studentNum;
        /**
         * 进度条长度
         */
        private int progressWidth;
        /**
         * 颜色
         */
        private char color = 'r';

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public int getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(int studentNum) {
            this.studentNum = studentNum;
        }

        public int getProgressWidth() {
            return progressWidth;
        }

        public void setProgressWidth(int progressWidth) {
            this.progressWidth = progressWidth;
        }

        /**
         * Callers compare this flag with 'g'. Any other value is drawn in the default style.
         */
        public char getColor() {
            return color;
        }

        public void setColor(char color) {
            this.color = color;
        }
    }
}
