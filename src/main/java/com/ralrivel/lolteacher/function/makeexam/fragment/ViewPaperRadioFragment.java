/*
 * Renders one single-choice question read-only, together with the student's answer when one is
 * present. onCreateView reads the question, position, total, sub-question flag and look-only flag
 * from the arguments. It then builds the header, the score-prefixed stem and one row per option.
 * setQuestionOptionText marks the correct option green and, when it differs, the student's choice
 * red. After that come the answer letter, found by locating the answer id among the options, and
 * the knowledge, difficulty and solving-process rows. The stem and solving-process WebViews are
 * kept in fields and destroyed in onDestroy.
 */
package com.ralrivel.lolteacher.function.makeexam.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.Question;
import com.ralrivel.lolteacher.entity.QuestionOption;
import com.ralrivel.lolteacher.function.makeexam.activity.PaperInforActivity;
import com.ralrivel.lolteacher.util.StringUtil;

import java.util.List;

public class ViewPaperRadioFragment extends Fragment {

    protected static final String MIME_TYPE = "text/html; charset=UTF-8";

    private WebView stemWv;

    private WebView solvingProcessWv;

    private Question mQuestion;

    private int questionTotalNum;

    private int questionTotalIndex;

    private boolean isSubQuestion;

    private boolean lookPaper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        questionTotalNum = getArguments().getInt("questionTotalNum");
        isSubQuestion = getArguments().getBoolean("isSubQuestion");
        mQuestion = getArguments().getParcelable("question");
        questionTotalIndex = getArguments().getInt("questionTotalIndex");
        lookPaper = getArguments().getBoolean("lookPaper");

        // The steps run in this order: header, stem, options, answer letter, analysis. The option
        // rows read mQuestion's answer and the student answer while they are built.
        View view = inflater.inflate(R.layout.fragment_view_analyse_radio, container, false);

        initQuestionCount(view);
        initStemWv(view);
        initOption(view);
        ((LinearLayout) view.findViewById(R.id.activity_question_rate_radio_student_layout)).setVisibility(View.GONE);
        initRightAnswer(view, mQuestion);
        initAnalysis(view, mQuestion);
        return view;
    }

    private void initQuestionCount(View view) {

        // For a sub-question the title block is hidden and the change-question link gets no
        // listener.
        if (isSubQuestion) {
            RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.activity_question_rate_title_rl);
            layout1.setVisibility(View.GONE);
        } else {
            TextView type = (TextView) view.findViewById(R.id.activity_question_rate_type);
            type.setText(mQuestion.getType());
            type.setTextColor(Color.parseColor("#333333"));
            TextView count = (TextView) view.findViewById(R.id.activity_question_rate_count);
            TextView allCount = (TextView) view.findViewById(R.id.activity_question_rate_allCount);
            count.setText(questionTotalIndex + 1 + "");
            allCount.setText("/" + questionTotalNum);

            final TextView changeQuestionTv  = (TextView) view.findViewById(R.id.change_question_tv);
            changeQuestionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This cast requires the host activity to be a PaperInforActivity; any other
                    // host throws ClassCastException on click.
                    PaperInforActivity activity = (PaperInforActivity) getActivity();
                    activity.changeQuestion(changeQuestionTv);
                }
            });
            if (lookPaper){
                changeQuestionTv.setVisibility(View.GONE);
            }else{
                changeQuestionTv.setVisibility(View.VISIBLE);
            }
        }

    }

    private void initStemWv(View view) {
        stemWv = (WebView) view.findViewById(R.id.act_question_analyse_stem);
        // Whole scores drop decimals: 4.0 gives 40 % 10 = 0, so "(4分)", while 0.5 gives 5 % 10 =
        // 5, so "(0.5分)".
        String temscore = mQuestion.getScore() * 10 % 10 == 0.0F ? "(" + (int) mQuestion.getScore() + "分)" : "(" + mQuestion.getScore() + "分)";
        stemWv.loadData(temscore + mQuestion.getStem(), MIME_TYPE, null);
    }

    /**
     * Builds one row per option in list order. Each row has a position label and a WebView showing
     * the option HTML, possibly recoloured by setQuestionOptionText.
     */
    private void initOption(View view) {

        LinearLayout optionLayout = (LinearLayout) view.findViewById(R.id.act_question_analyse_option_ll);

        List<QuestionOption> optionList = mQuestion.getAnswerArea().getOptionList();


        for (int i = 0; i < optionList.size(); i++) {
            QuestionOption option = optionList.get(i);
            LinearLayout optionView = (LinearLayout) View.inflate(getActivity(), R.layout.item_question_analyse_option, null);
            // This call must run before the content is loaded, because it may replace the option's
            // content with colour-wrapped HTML that the next lines display.
            setQuestionOptionText((TextView) optionView.findViewById(R.id.item_question_analyse_option_word_wv), mQuestion,
                    option, i);
            WebView contentWv = (WebView) optionView.findViewById(R.id.item_question_analyse_option_content_wv);
            // With a null base URL and explicit "UTF-8" encoding, the option HTML is loaded as
            // given.
            contentWv.loadDataWithBaseURL(null, option.getContent(), "text/html", "UTF-8", null);

            optionLayout.addView(optionView);

        }

    }


    /**
     * Labels the option by position and then colours it. The correct option is handled first, so
     * if the student picked it, it shows green, not red. Only a different option with the
     * student's id shows red. Both branches change the option's content through setContent.
     */
    protected void setQuestionOptionText(TextView optionWordTv, Question question, QuestionOption option, int num) {
        optionWordTv.setText(StringUtil.genCharFromIndex(num));
        String answerWord = question.getAnswer().getId();
        String studentAnswerWord = "";
        // Without student answer content, studentAnswerWord keeps its initial empty value.
        if (question.getAnswerContent() != null) {
            studentAnswerWord = question.getAnswerContent().getId();
        }
        if (option.getId().equals(answerWord)) {//标记正确答案
            optionWordTv.setBackgroundResource(R.drawable.question_rate_radio_right_shape);
            optionWordTv.setTextColor(getResources().getColor(R.color.text_color_white));
            String content = "<font color=\"#56cb00\">" + option.getContent() + "</font>";
            option.setContent(content);
        } else {
            if (option.getId().equals(studentAnswerWord)) {//标记学生错误答案
                optionWordTv.setBackgroundResource(R.drawable.question_rate_radio_false_shape);
                optionWordTv.setTextColor(getResources().getColor(R.color.text_color_white));
                String content = "<font color=\"#f92726\">" + option.getContent() + "</font>";
                option.setContent(content);
            }
        }
    }


    /**
     * Each of the knowledge, difficulty and solving-process rows is hidden when its text is null
     * or empty; a null category is treated as empty.
     */
    private void initAnalysis(final View view, Question question) {
        String categoryname = "";
        if (question.getCategory() != null) {
            categoryname = question.getCategory().getValue();
        }
        String difficultyDegree = question.getDifficultyDegree();
        String sp = question.getSolvingProcess();
        TextView category = (TextView) view.findViewById(R.id.comp_question_analyse_knowledge_tv);
        if (!TextUtils.isEmpty(categoryname)) {
            category.setText(Html.fromHtml("<font color=\"#55cd00\">知识点：</font>" + categoryname));
        } else {
            category.setVisibility(View.GONE);
        }
        TextView diff = (TextView) view.findViewById(R.id.comp_question_analyse_difficultyDegree_tv);
        if (!TextUtils.isEmpty(difficultyDegree)) {
            diff.setText(Html.fromHtml("<font color=\"#55cd00\">难　度：</font>" + difficultyDegree));
        } else {
            diff.setVisibility(View.GONE);

        }
        solvingProcessWv = (WebView) view.findViewById(R.id.comp_question_analyse_solvingProcess_wv);
        if (!TextUtils.isEmpty(sp)) {
            solvingProcessWv.loadData(sp, MIME_TYPE, null);
        } else {
            // The heading is hidden together with the WebView, so no empty section remains.
            view.findViewById(R.id.comp_question_analyse_solvingProcess_tv).setVisibility(View.GONE);
            solvingProcessWv.setVisibility(View.GONE);
        }

    }

    /**
     * Scans the options for the one whose id equals the answer id and shows its position as a
     * letter. For example, options with ids x, y, z and answer id y give index 1, so "B". The row
     * is made visible even when nothing matches, and then it keeps its inflated text.
     */
    private void initRightAnswer(View view, Question question) {
        TextView answer = (TextView) view.findViewById(R.id.comp_question_analyse_answer_tv);
        answer.setVisibility(View.VISIBLE);
        for (int j = 0; j < question.getAnswerArea().getOptionList().size(); j++) {
            if (question.getAnswerArea().getOptionList().get(j).getId().equals(question.getAnswer().getId())) {
                answer.setText(Html.fromHtml("<font color=\"#55cd00\">答　案：</font>" + getCharFromIndex(j)));
                break;
            }
        }
    }

    /**
     * Maps 0 to "A" up to 25 to "Z" with a one-character substring; any other index throws
     * StringIndexOutOfBoundsException.
     */
    private String getCharFromIndex(int index) {
        String temp = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        return temp.substring(index, index + 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both WebView fields are assigned in onCreateView, so this relies on the view having been
        // created.
        stemWv.destroy();
        solvingProcessWv.destroy();
    }
}
