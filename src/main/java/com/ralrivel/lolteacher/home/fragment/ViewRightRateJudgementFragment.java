/*
 * Builds the true/false accuracy view. It shows the first entry of the right answers and the rate
 * as a percentage. It then makes one bar row per answer option, scaled against the largest number
 * of students who chose any single option. Rows whose option text equals the right answer get the
 * right-answer colours. displayRightWrongPeopleNum runs whether or not any rows were built.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.QuestionRightRate;
import com.ralrivel.lolteacher.home.util.DpAndPx;

import java.util.ArrayList;
import java.util.List;

/**
 * 正确率——判断题
 */

public class ViewRightRateJudgementFragment extends ViewRightRateBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_question_rate_judgement,null);
        initQuestionCount(view);

        TextView rightAnswerTv = (TextView) view.findViewById(R.id.fragment_question_rate_judgement_rightanswer_tv);
        TextView percentTv = (TextView) view.findViewById(R.id.fragment_question_rate_judgement_percent_tv);
        // Only the first right answer is used, so getRightAnswer() must return a non-empty list
        // here.
        String rightAnswer = questionRightRate.getRightAnswer().get(0);
        rightAnswerTv.setText(rightAnswer);
        percentTv.setText(questionRightRate.getRightRate() + "%");

        List<QuestionRightRate.AnswerUsersBean> answerUsers = questionRightRate.getAnswerUsers();
        // With no answer options, no bar rows are added and the view shows only the answer, the
        // rate and the counts.
        if(answerUsers != null && !answerUsers.isEmpty()) {
            int aimW = calculateProgressMaxWidth();
            List<AnswerUserItem> options = new ArrayList<>(answerUsers.size());
            // The first pass finds the largest user list. Null and empty lists are skipped, so
            // maxNum stays 0 when no option has any users.
            int maxNum = 0;
            for (int i = 0; i < answerUsers.size(); i++) {
                if(answerUsers.get(i).getUserList() != null && !answerUsers.get(i).getUserList().isEmpty()){

                    List<String> userList = answerUsers.get(i).getUserList();
                    if(userList.size()>maxNum){
                        maxNum = userList.size();
                    }
                }
            }
            // The second pass builds the rows in the same order as answerUsers, reusing maxNum as
            // the shared scale; for lists of 12 and 5 users, both rows are scaled against 12.
            for (int i = 0; i < answerUsers.size(); i++) {
                AnswerUserItem option = new AnswerUserItem();
                QuestionRightRate.AnswerUsersBean answerUsersBean = answerUsers.get(i);
                option.setOption(answerUsersBean.getOption());
                // The second pass counts a null list as 0, the same as the first pass.
                int num = answerUsersBean.getUserList() == null ? 0 : answerUsersBean.getUserList().size();
                option.setStudentNum(num);
                option.setProgressWidth(calculateProgressWidth(aimW,maxNum, num));
                // The match uses exact String.equals against the displayed right answer;
                // getOption() must be non-null, and any other option is marked 'r'.
                option.setColor(answerUsersBean.getOption().equals(rightAnswer) ? 'g' : 'r');
                options.add(option);
            }
            addOptionProgressView((LinearLayout) view.findViewById(R.id.fragment_question_rate_judgement_optionLl),options);
        }

        displayRightWrongPeopleNum(view);
        return view;
    }

    /**
     * Appends one judgement-option row per item to parent. A zero width is raised to 1 before
     * DpAndPx.dip2px, and right-answer colours are applied only for 'g'.
     */
    private void addOptionProgressView(LinearLayout parent, List<AnswerUserItem> options){
        for (int i = 0; i < options.size(); i++) {
            AnswerUserItem item = options.get(i);
            LinearLayout layout = (LinearLayout) View.inflate(getActivity(), R.layout.comp_question_rate_judgement_option, null);
            TextView tv = (TextView)layout.findViewById(R.id.comp_question_rate_judgement_option_char_tv);
            tv.setText(item.getOption());

            TextView countTv = (TextView)layout.findViewById(R.id.comp_question_rate_judgement_option_count_tv);
            countTv.setText(item.getStudentNum() +"人");
            TextView progressTv = (TextView)layout.findViewById(R.id.comp_question_rate_judgement_option_progress_tv);
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) progressTv.getLayoutParams();
            ll.width = DpAndPx.dip2px(getActivity(),item.getProgressWidth()==0?1:item.getProgressWidth());
            progressTv.setLayoutParams(ll);

            if(item.getColor()=='g'){
                tv.setTextColor(getResources().getColor(R.color.radio_right_text_color));
                countTv.setTextColor(getResources().getColor(R.color.radio_right_text_color));
                progressTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.question_rate_radio_right_view_shape));
            }
            parent.addView(layout);
        }
    }



}
