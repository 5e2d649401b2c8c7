/*
 * Builds the multiple-choice accuracy view. It shows the right answers joined into one string and
 * the rate as a percentage. It then calls displayRightWrongPeopleNum on the inflated layout. It
 * also holds a per-option bar-row builder that uses the multi-option row layout.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.util.DpAndPx;

import java.util.List;

/**
 * 正确率——多选题
 */

public class ViewRightRateMultiFragment extends ViewRightRateBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The base call runs before questionRightRate is read; its returned view is discarded in
        // favour of this layout.
        super.onCreateView(inflater, parent, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_question_rate_multi,null);
        initQuestionCount(view);

        TextView rightAnswerTv = (TextView) view.findViewById(R.id.fragment_question_rate_multi_rightanswer_tv);
        TextView rightPercentTv = (TextView) view.findViewById(R.id.fragment_question_rate_multi_right_percent_tv);
        List<String> rightAnswers = questionRightRate.getRightAnswer();
        // For right answers ["A", "C"] the label reads "AC"; a null or empty list reads 未指定.
        String rightAnswerStr = genRightAnswerStr(rightAnswers);
        rightAnswerTv.setText(rightAnswerStr);
        rightPercentTv.setText(questionRightRate.getRightRate() + "%");
        displayRightWrongPeopleNum(view);
        return view;
    }

    /**
     * Builds rows like the judgement fragments but inflates comp_question_rate_multi_option and
     * its own view ids. Zero widths become 1 before DpAndPx.dip2px, and only 'g' items get the
     * right-answer colours.
     */
    private void addOptionProgressView(LinearLayout parent, List<AnswerUserItem> options){
        for (int i = 0; i < options.size(); i++) {
            AnswerUserItem item = options.get(i);
            LinearLayout layout = (LinearLayout) View.inflate(getActivity(), R.layout.comp_question_rate_multi_option, null);
            TextView tv = (TextView)layout.findViewById(R.id.comp_question_rate_multi_option_char_tv);
            tv.setText(item.getOption());

            TextView countTv = (TextView)layout.findViewById(R.id.comp_question_rate_multi_option_count_tv);
            countTv.setText(item.getStudentNum() +"人");
            TextView progressTv = (TextView)layout.findViewById(R.id.comp_question_rate_multi_option_progress_tv);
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

    /**
     * Concatenates the answers in list order with no separator, so it returns "" only if every
     * entry is an empty string.
     */
    private String genRightAnswerStr(List<String> rightAnswers) {
        String result = "";
        if(rightAnswers != null && !rightAnswers.isEmpty()){
            for (int i = 0; i < rightAnswers.size(); i++) {
                String op = rightAnswers.get(i);
                result += op;
            }
        }else{
            // This text is used when there is no right answer list at all or it is empty.
            result = "未指定";
        }
        return result;
    }



}
