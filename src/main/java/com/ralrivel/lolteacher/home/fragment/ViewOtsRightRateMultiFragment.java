/*
 * Builds the statistics page for one multiple-choice question from the question data held by the
 * base fragment. For a top-level question it shows the correct answer letters, the correct rate
 * and the students grouped as right, wrong or not answered. For a sub-question it hides that
 * block. It then renders each option as a letter plus a WebView of its HTML, with the correct
 * options marked green, and finishes with the knowledge, difficulty and solution area. The
 * right-answer string and the option rows both work from the same option list and answer id list,
 * so their letters line up by position.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.AnswerContent;
import com.ralrivel.lolteacher.entity.QuestionOption;
import com.ralrivel.lolteacher.entity.otsrate.ROptionStudent;
import com.ralrivel.lolteacher.home.util.DpAndPx;
import com.ralrivel.lolteacher.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选题正确率统计
 */
public class ViewOtsRightRateMultiFragment extends ViewOtsRightRateBaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call runs first, before any rQuestionInfo or isSubQuestion read below, which
        // suggests the base class fills those fields from the fragment's arguments.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_ots_question_rate_multi, null);
        TextView changeQuestionTv = (TextView) view.findViewById(R.id.change_question_tv);
        // The change-question link is always hidden on this page, whatever the question type.
        changeQuestionTv.setVisibility(View.GONE);
        initQuestionCount(view);
        // Sub-questions get no answer or statistics block, because the else branch hides the whole
        // statistics layout.
        if (!isSubQuestion) {
            TextView rightAnswerTv = (TextView) view.findViewById(R.id.fragment_question_rate_multi_rightanswer_tv);
            TextView rightPerTv = (TextView) view.findViewById(R.id.fragment_question_rate_multi_right_percent_tv);
            // Produces the concatenated letters of every correct option, or "未指定" when the answer
            // id list is null or empty.
            String ansertStr = genRightAnswerStr(rQuestionInfo.getAnswer().getIdList());
            rightAnswerTv.setText(ansertStr);
            // The rate is shown exactly as the data holds it, with a percent sign appended; no
            // rounding is done here.
            rightPerTv.setText(rQuestionInfo.getCorrectRate() + "%");

            /**
             * 学生作答情况
             */
            List<ROptionStudent> rOptionStudentList = rQuestionInfo.getStduentList().getOptionstudentlist();
            // The three lists start empty, so a group that is missing from the data, or that has a
            // null student list, still reaches the display as zero students.
            List<String> rightList = new ArrayList<>();
            List<String> wrongList = new ArrayList<>();
            List<String> noAnswerList = new ArrayList<>();
            for (int i = 0; i < rOptionStudentList.size(); i++) {
                ROptionStudent rOptionStudent = rOptionStudentList.get(i);
                // Groups are matched by their option key. If the same key appears twice, the later
                // group replaces the earlier one.
                if (rOptionStudent.getOption().equals("answercorrect") && rOptionStudent.getStudentdetail() != null) {
                    rightList = rOptionStudent.getStudentdetail();
                }
                if (rOptionStudent.getOption().equals("answererror") && rOptionStudent.getStudentdetail() != null) {
                    wrongList = rOptionStudent.getStudentdetail();
                }
                if (rOptionStudent.getOption().equals("noanswer") && rOptionStudent.getStudentdetail() != null) {
                    noAnswerList = rOptionStudent.getStudentdetail();
                }
            }
            // The right, wrong and unanswered name lists are handed to the base class in that
            // order.
            displayRightWrongPeopleNum(view, rightList, wrongList, noAnswerList);
        } else {
            View fragment_ots_question_rate_statistics_ll = view.findViewById(R.id.fragment_ots_question_rate_statistics_ll);
            fragment_ots_question_rate_statistics_ll.setVisibility(View.GONE);
        }
        initStemWv(view);
        /**
         * 学生姓名隐藏掉
         */
        View studentlayout = view.findViewById(R.id.activity_question_rate_radio_student_layout);
        // Individual student names are hidden here, and the grouped name grids above take their
        // place.
        studentlayout.setVisibility(View.GONE);

        LinearLayout optionLayout = (LinearLayout) view.findViewById(R.id.act_question_analyse_option_ll);
        List<QuestionOption> optionList = rQuestionInfo.getAnswerArea().getOptionList();
        // Builds one row per option in list order, so the letter for position i agrees with the
        // letters produced by genRightAnswerStr.
        for (int i = 0; i < optionList.size(); i++) {
            QuestionOption option = optionList.get(i);
            // An option is correct when its id is in the answer's id list, so several options can
            // be marked at once.
            boolean isRightAnswer = isCorrectOption(option, rQuestionInfo.getAnswer());

            LinearLayout optionItem = (LinearLayout) View.inflate(getActivity(), R.layout.item_question_analyse_multi_option, null);
            TextView optionCharTv = (TextView) optionItem.findViewById(R.id.item_question_analyse_multi_option_word_wv);
            // This must run before the content is loaded below, since it wraps correct options' content in
            // green font markup that the WebView then renders.
            setMultiQuestionOptionText(optionCharTv, option, isRightAnswer, i);
            WebView webView = (WebView) optionItem.findViewById(R.id.item_question_analyse_multi_option_content_wv);
            // Loading with a base URL passes the HTML as-is, decoded as UTF-8.
            webView.loadDataWithBaseURL(null, option.getContent(), "text/html", "UTF-8", null);
            optionLayout.addView(optionItem);
        }

        initKnowledgeDiffSolving(view, rQuestionInfo);
        return view;
    }


    /**
     * 判断答案是否为正确选项
     */
    private boolean isCorrectOption(QuestionOption option, AnswerContent answer) {
        // The check is plain list membership of the option id, so an option appearing under a
        // duplicate id would still match.
        if (answer.getIdList().contains(option.getId())) {
            return true;
        }
        return false;
    }

    /**
     * Sets the position letter, for example position 0 through genCharFromIndex(0). For a correct
     * option it also turns the letter badge green with white text.
     */
    private void setMultiQuestionOptionText(TextView optionCharTv, QuestionOption option, boolean isRightAnswer, int position) {
        String optionChar = StringUtil.genCharFromIndex(position);
        optionCharTv.setText(optionChar);
        if (isRightAnswer) {
            optionCharTv.setBackgroundResource(R.drawable.rect_radius5_bgcolorgreen_shape);
            optionCharTv.setTextColor(getResources().getColor(R.color.text_color_white));
            String tempContent = option.getContent();
            // The font wrap is written back into the option object itself, so the green markup
            // stays in rQuestionInfo and is applied again each time this runs on the same data.
            tempContent = "<font color=\"#56cb00\">" + tempContent + "</font>";
            option.setContent(tempContent);
        }
    }


    /**
     * 选项进度条
     */
    private void addOptionProgressView(LinearLayout fragment_question_rate_multi_option_ll, List<AnswerUserItem> answerUserItemList) {
        for (int i = 0; i < answerUserItemList.size(); i++) {
            AnswerUserItem item = answerUserItemList.get(i);
            LinearLayout linearLayout = (LinearLayout) View.inflate(getActivity(), R.layout.comp_question_rate_multi_option, null);
            /**
             * 选项
             */
            TextView optionCharTv = (TextView) linearLayout.findViewById(R.id.comp_question_rate_multi_option_char_tv);
            optionCharTv.setText(item.getOption());
            /**
             * 人数
             */
            TextView countTv = (TextView) linearLayout.findViewById(R.id.comp_question_rate_multi_option_count_tv);
            countTv.setText(item.getStudentNum() + "人");
            /**
             * 进度条
             */
            TextView progressTv = (TextView) linearLayout.findViewById(R.id.comp_question_rate_multi_option_progress_tv);
            final LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) progressTv.getLayoutParams(); //取控件textView当前的布局参数
            /**
             * 设置进度条长度，如果为0的进度条，确定给长度为1
             */
            linearParams.width = DpAndPx.dip2px(getActivity(), item.getProgressWidth() == 0 ? 1 : item.getProgressWidth());

            progressTv.setLayoutParams(linearParams); //使设置好的布局参数应用到进度条控件
            /**
             * 设置正确的
             */
            if (item.getColor() == 'g') {
                optionCharTv.setTextColor(getResources().getColor(R.color.radio_right_text_color));
                countTv.setTextColor(getResources().getColor(R.color.radio_right_text_color));
                progressTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.question_rate_radio_right_view_shape));

            }
            fragment_question_rate_multi_option_ll.addView(linearLayout);
        }
    }

    /**
     * 获取正确答案
     * 拼接答案
     */
    private String genRightAnswerStr(List<String> answerIdList) {
        // Builds the answer letters by walking the option list rather than the id list. If options
        // 0 and 2 are correct, the result is the letter for index 0 followed by the letter for
        // index 2, whatever order the ids arrive in.
        String rightAnswer = "";
        if (answerIdList == null || answerIdList.isEmpty()) {
            return "未指定";
        }
        List<QuestionOption> optionList = rQuestionInfo.getAnswerArea().getOptionList();
        for (int i = 0; i < optionList.size(); i++) {
            // Ids that match no option are silently ignored. If none match, the result is an empty
            // string rather than "未指定".
            if (answerIdList.contains(optionList.get(i).getId())) {
                String rightOption = StringUtil.genCharFromIndex(i);
                rightAnswer = rightAnswer + rightOption;
            }
        }
        return rightAnswer;
    }
}
