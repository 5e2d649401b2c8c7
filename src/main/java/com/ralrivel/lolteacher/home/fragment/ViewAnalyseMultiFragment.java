/*
 * Shows the analysis view for a multiple-choice question, reusing the radio-question layout. Each
 * option is inflated with a letter label from its position, and correct options get a green badge
 * and green text. The option HTML loads into its own WebView. The student's and the correct
 * answers are then shown as letter strings built from their id lists, with the student's in red
 * when wrong, and the knowledge section is set up last.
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
import com.ralrivel.lolteacher.entity.AnswerContent;
import com.ralrivel.lolteacher.entity.QuestionOption;
import com.ralrivel.lolteacher.util.StringUtil;

import java.util.List;

public class ViewAnalyseMultiFragment extends ViewAnalyseBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The single-choice layout is reused, so the answer TextView ids below carry the radio
        // names.
        View rootView = inflater.inflate(R.layout.fragment_view_analyse_radio, null);

        TextView tv_zsfx = (TextView) rootView.findViewById(R.id.change_question_tv);
        tv_zsfx.setVisibility(View.GONE);

        //题目顺序和数量
        initQuestionCount(rootView);

        LinearLayout optionListLayout = (LinearLayout) rootView.findViewById(R.id.act_question_analyse_option_ll);
        List<QuestionOption> optionList = question.getAnswerArea().getOptionList();
        // Options are labelled by list position, so the first option in optionList gets the first
        // letter whatever its id.
        for (int i = 0; i < optionList.size(); i++) {
            QuestionOption option = optionList.get(i);
            // An option counts as correct when its id appears in the correct answer's id list.
            boolean isCorrectOption = isCorrectOption(option, question.getAnswer());
            LinearLayout optionView = (LinearLayout) View.inflate(getActivity(), R.layout.item_question_analyse_multi_option, null);
            TextView wordWv = (TextView) optionView.findViewById(R.id.item_question_analyse_multi_option_word_wv);
            // Must run before the content is loaded below, because it rewrites the content of correct
            // options.
            setMultiQuestionOptionText(wordWv, option, isCorrectOption, i);
            WebView contentWv = (WebView) optionView.findViewById(R.id.item_question_analyse_multi_option_content_wv);
            contentWv.loadDataWithBaseURL(null, option.getContent(), "text/html", "UTF-8", null);
            optionListLayout.addView(optionView);
        }

        //学生答案
        TextView studentAnswerTv = (TextView) rootView.findViewById(R.id.question_analyse_radio_student_answer);
        if (question.getAnswerContent() != null) {
            // An empty id list, or one whose entries are all empty, gives an empty string, and
            // that shows the unanswered text.
            String abcd = genCharStr(question.getAnswerContent().getIdList());
            if (!TextUtils.isEmpty(abcd)) {
                studentAnswerTv.setText(abcd);
            } else {
                studentAnswerTv.setText("未作答");
            }
            // The red colour follows isAnswerCorrect alone, so a present but empty student answer
            // also shows "未作答" in red.
            if (!question.isAnswerCorrect()) {
                studentAnswerTv.setTextColor(Color.parseColor("#f92726"));

            }
        } else {
            studentAnswerTv.setText("未作答");
        }

        //正确答案
        TextView rightAnswerTv = (TextView) rootView.findViewById(R.id.question_rate_radio_right_answer);
        rightAnswerTv.setText(genCharStr(question.getAnswer().getIdList()));

        //知识点等
        initKnowledgeDiffSolving(rootView, question);

        return rootView;
    }

    /**
     * This is a list membership test, so the check is exact string equality on option ids.
     */
    private boolean isCorrectOption(QuestionOption option, AnswerContent answer) {
        List<String> rigthIdList = answer.getIdList();
        return rigthIdList.contains(option.getId());
    }

    /**
     * The letter comes from the option's position, and correct options also get a green rounded
     * badge with white text.
     */
    private void setMultiQuestionOptionText(TextView wordWv, QuestionOption option, boolean correctOption, int position) {
        wordWv.setText(StringUtil.genCharFromIndex(position));//设置ABCD
        if (correctOption) {
            wordWv.setBackgroundResource(R.drawable.rect_radius5_bgcolorgreen_shape);
            wordWv.setTextColor(getResources().getColor(R.color.text_color_white));

            //正确答案覆盖绿色
            option.setContent("<font color=\"#56cb00\">" + option.getContent() + "</font>");
        }
    }

    /**
     * Concatenates one letter per non-empty id, in list order with no separator. Each id is parsed
     * as an integer and passed to the same genCharFromIndex used for option labels, so an id is
     * treated as an option index.
     */
    private String genCharStr(List<String> idList) {
        String abcd = "";
        for (int i = 0; i < idList.size(); i++) {
            if (!TextUtils.isEmpty(idList.get(i))) {
                // Integer.valueOf throws NumberFormatException for an id that is not a decimal
                // integer.
                abcd = abcd + StringUtil.genCharFromIndex(Integer.valueOf(idList.get(i)));
            }
        }
        return abcd;
    }
}
