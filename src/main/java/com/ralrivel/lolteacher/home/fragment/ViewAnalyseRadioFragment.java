/*
 * Builds the analysis view for a single-choice question. It adds one row per option, showing the
 * option's label and its HTML content. Below the rows it shows the student's chosen letter and the
 * correct letter. While the rows are built, a single pass over the options finds both indexes by
 * comparing option ids. The question, initQuestionCount, setQuestionOptionText and
 * initKnowledgeDiffSolving come from the parent fragment, and super.onCreateView is called before
 * any of them is used.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.QuestionOption;
import com.ralrivel.lolteacher.util.StringUtil;

import java.util.List;

/**
 * 说明：解析页面 -- 单选
 */
public class ViewAnalyseRadioFragment extends ViewAnalyseBaseFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_view_analyse_radio, null);
        initQuestionCount(v);

        ((TextView)v.findViewById(R.id.change_question_tv)).setVisibility(View.GONE);

        LinearLayout optionLayout = (LinearLayout)v.findViewById(R.id.act_question_analyse_option_ll);
        List<QuestionOption> optionList = question.getAnswerArea().getOptionList();


        // -1 means no option id matched; an index keeps -1 when no id matches.
        int answerAreaIndex = -1;
        int originAnswerIndex = -1;
        for(int i = 0; i < optionList.size(); i++){
            QuestionOption optionItem = optionList.get(i);
            // The student's answer and the answer key may each be null, so each match is checked
            // on its own; if several options share an id, the last one wins.
            if(question.getAnswerContent() != null){
                if(optionItem.getId().equals(question.getAnswerContent().getId())){
                    answerAreaIndex = i;
                }
            }
            if(question.getAnswer() != null){
                if(optionItem.getId().equals(question.getAnswer().getId())){
                    originAnswerIndex = i;
                }
            }

            //添加选项内容
            LinearLayout optionView = (LinearLayout) View.inflate(getActivity(), R.layout.item_question_analyse_option, null);

            TextView optionWordWv = (TextView)optionView.findViewById(R.id.item_question_analyse_option_word_wv);
            setQuestionOptionText(optionWordWv, question, optionItem, i);

            WebView optionContentWv = (WebView) optionView.findViewById(R.id.item_question_analyse_option_content_wv);
            // With a null base URL, the option's HTML content is rendered as UTF-8 text/html.
            optionContentWv.loadDataWithBaseURL(null, optionItem.getContent(), "text/html", "UTF-8", null);

            optionLayout.addView(optionView);
        }

        TextView studentAnswerTv = (TextView)v.findViewById(R.id.question_analyse_radio_student_answer);

        // The letter is shown only when the student's answer has a non-empty id; otherwise the
        // text reads "not answered".
        if(question.getAnswerContent() != null && !TextUtils.isEmpty(question.getAnswerContent().getId())){
            studentAnswerTv.setText(StringUtil.genCharFromIndex(answerAreaIndex));
        }else{
            studentAnswerTv.setText("未作答");
        }

        // The colour depends only on isAnswerCorrect, not on which branch above set the text.
        if(question.isAnswerCorrect()){
            studentAnswerTv.setTextColor(Color.parseColor("#55cd00"));
        }else{
            studentAnswerTv.setTextColor(Color.parseColor("#f92726"));
        }

        TextView rightAnswerTv = (TextView)v.findViewById(R.id.question_rate_radio_right_answer);
        // The answer key is handled the same way, and the fallback text reads "not specified".
        if(question.getAnswer() != null && !TextUtils.isEmpty(question.getAnswer().getId())){
            rightAnswerTv.setText(StringUtil.genCharFromIndex(originAnswerIndex));
        }else{
            rightAnswerTv.setText("未指定");
        }

        initKnowledgeDiffSolving(v, question);
        return v;
    }




}
