/*
 * Builds the answer-statistics screen for an essay question. It shows a correct rate, two bars
 * comparing full-score and not-full-score students, a summary of all three groups, the stem, a
 * reference answer in a WebView, and the knowledge, difficulty and solution block. When the
 * fragment is a sub-question, the whole statistics area is hidden and only the question content is
 * filled. Student groups come from the answercorrect, answererror and noanswer keys, and bars are
 * sized the same way as on the composite screen.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.otsrate.ROptionStudent;
import com.ralrivel.lolteacher.home.util.DpAndPx;

import java.util.ArrayList;
import java.util.List;

public class ViewOtsRightRateEssayFragment extends ViewOtsRightRateBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's returned view is ignored; the essay layout inflated next is what this
        // method returns.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_ots_question_rate_essay, null);
        //不能换一题
        TextView questionTv = (TextView)view.findViewById(R.id.change_question_tv);
        questionTv.setVisibility(View.GONE);

        initQuestionCount(view);

        /* ----------------------------------------- 子题不显示 --------------------------------------- */
        if (!isSubQuestion) {
            // The rate is set before the null check on getStduentList, so it still shows when that
            // is null; only the bars and counts are skipped then.
            TextView percentTv = (TextView) view.findViewById(R.id.fragment_question_rate_blankfilling_percent_tv);
            percentTv.setText(rQuestionInfo.getCorrectRate() + "%");
            if (rQuestionInfo.getStduentList() != null){

                List<ROptionStudent> stus = rQuestionInfo.getStduentList().getOptionstudentlist();

                List<String> fullScoreStudents = new ArrayList<>();
                List<String> unFullScoreStudents = new ArrayList<>();
                List<String> noAnswerStudents = new ArrayList<>();

                // A later entry with the same key and a non-null list replaces the earlier one.
                // Groups with no entry stay as empty lists.
                for (int i = 0 ; i < stus.size() ; i++){

                    ROptionStudent student = stus.get(i);
                    if (student.getOption().equals("answercorrect") && student.getStudentdetail() != null){
                        fullScoreStudents = student.getStudentdetail();
                    }

                    if (student.getOption().equals("answererror") && student.getStudentdetail() != null){
                        unFullScoreStudents = student.getStudentdetail();
                    }
                    if (student.getOption().equals("noanswer") && student.getStudentdetail() != null){
                        noAnswerStudents = student.getStudentdetail();
                    }
                }

                int maxWidth = calculateProgressMaxWidth();

                // Bars scale against the larger of the two counts, ignoring no-answer. With 3 full
                // and 7 not full, total is 7, and the bars come from 3 of 7 and 7 of 7.
                int total = fullScoreStudents.size()>unFullScoreStudents.size()?fullScoreStudents.size():unFullScoreStudents.size();

                List<AnswerUserItem> answerUserItems = new ArrayList<>(2);

                AnswerUserItem fullScoreUserItem = new AnswerUserItem();
                // The full-width space pads this label to four characters, matching 未得满分.
                fullScoreUserItem.setOption("　得满分");
                fullScoreUserItem.setStudentNum(fullScoreStudents.size());
                fullScoreUserItem.setProgressWidth(calculateProgressWidth(maxWidth, total, fullScoreStudents.size()));
                fullScoreUserItem.setColor('g');
                answerUserItems.add(fullScoreUserItem);

                AnswerUserItem unFullScoreUserItem = new AnswerUserItem();
                unFullScoreUserItem.setOption("未得满分");
                unFullScoreUserItem.setStudentNum(unFullScoreStudents.size());
                unFullScoreUserItem.setProgressWidth(calculateProgressWidth(maxWidth, total, unFullScoreStudents.size()));
                unFullScoreUserItem.setColor('r');
                answerUserItems.add(unFullScoreUserItem);

                LinearLayout ll = (LinearLayout)view.findViewById(R.id.fragment_question_rate_blankfillig_optionLl);
                addOptionProgressView(ll, answerUserItems);

                displayFullScorePeopleNum(view, fullScoreStudents, unFullScoreStudents, noAnswerStudents);
            }
        } else {
            // A sub-question hides the whole statistics container instead of filling it, so none
            // of the counts above are computed.
            View view_ll = view.findViewById(R.id.fragment_ots_question_rate_statistics_ll);
            view_ll.setVisibility(View.GONE);
        }
        /* ----------------------------------------- 题干[知识点][难度] --------------------------------------- */

        initStemWv(view);
        /* ----------------------------------------- 参考答案 --------------------------------------- */
        WebView wv = (WebView)view.findViewById(R.id.fragment_ots_question_rate_essay_answer_wv);
        // Both the answer object and its content must be non-null; otherwise the placeholder 无 is
        // shown.
        if (rQuestionInfo.getAnswer()!=null && rQuestionInfo.getAnswer().getContent()!=null){
            // loadDataWithBaseURL takes an HTML string; the UTF-8 encoding keeps Chinese text from
            // being garbled.
            wv.loadDataWithBaseURL(null, rQuestionInfo.getAnswer().getContent(), "text/html", "UTF-8", null);
        } else {
            // Here the charset travels inside the MIME type, and the null encoding argument means
            // the string is not base64.
            wv.loadData("无","text/html; charset=UTF-8", null);
        }

        /* ----------------------------------------- 知识点,知识点难度,解析 --------------------------------------- */
        initKnowledgeDiffSolving(view, rQuestionInfo);

        return view;
    }

    /**
     * Builds one row per item: label, count with 人, and a bar whose width is the item's progress
     * width through DpAndPx.dip2px, raised to 1 when it is 0. Only 'g' items get the right-answer
     * color and bar drawable; other rows keep the layout defaults. Rows are appended, never
     * cleared.
     */
    private void addOptionProgressView(LinearLayout ll, List<AnswerUserItem> items) {
        for (int i = 0; i < items.size();i++){
            AnswerUserItem item = items.get(i);
            LinearLayout layout = (LinearLayout)View.inflate(getActivity(), R.layout.comp_question_rate_judgement_option, null);
            TextView optionTv = (TextView)layout.findViewById(R.id.comp_question_rate_judgement_option_char_tv);
            optionTv.setText((item.getOption()));
            TextView studentNumTv = (TextView)layout.findViewById(R.id.comp_question_rate_judgement_option_count_tv);
            studentNumTv.setText(item.getStudentNum()+"人");
            TextView progressTv = (TextView)layout.findViewById(R.id.comp_question_rate_judgement_option_progress_tv);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) progressTv.getLayoutParams();
            lp.width = DpAndPx.dip2px(getActivity(),item.getProgressWidth()==0?1:item.getProgressWidth());
            progressTv.setLayoutParams(lp);

            if (item.getColor() == 'g'){
                optionTv.setTextColor(getResources().getColor(R.color.radio_right_text_color));
                studentNumTv.setTextColor(getResources().getColor(R.color.radio_right_text_color));
                progressTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.question_rate_radio_right_view_shape));
            }

            ll.addView(layout);
        }

    }
}
