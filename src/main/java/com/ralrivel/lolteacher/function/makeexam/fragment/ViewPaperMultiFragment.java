/*
 * Renders one multiple-choice question read-only. onCreateView reads the question, position,
 * total, sub-question flag and look-only flag from the arguments, hides the statistics and
 * student-answer blocks, and then builds the parts in order: header, score-prefixed stem, one row
 * per option, answer letters, then knowledge, difficulty and solving process. An option counts as
 * correct when its id appears in the answer's id list; correct options get a green label and
 * green-wrapped content. The stem and solving-process WebViews are held in fields and destroyed in
 * onDestroy.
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
import com.ralrivel.lolteacher.entity.AnswerContent;
import com.ralrivel.lolteacher.entity.Question;
import com.ralrivel.lolteacher.entity.QuestionOption;
import com.ralrivel.lolteacher.function.makeexam.activity.PaperInforActivity;
import com.ralrivel.lolteacher.util.StringUtil;

import java.util.List;

public class ViewPaperMultiFragment extends Fragment {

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
        // This screen shows only the question and its key, so the statistics block and the student
        // answer layout are hidden.
        View view = inflater.inflate(R.layout.fragment_ots_question_rate_multi, container, false);
        LinearLayout statisticLayout = (LinearLayout) view.findViewById(R.id.fragment_ots_question_rate_statistics_ll);
        statisticLayout.setVisibility(View.GONE);
        initQuestionCount(view);
        initStemWv(view);
        initOption(view);
        ((LinearLayout)view.findViewById(R.id.activity_question_rate_radio_student_layout)).setVisibility(View.GONE);
        initRightAnswer(view, mQuestion);
        initKnowledgeDiffSolving(view, mQuestion);
        return view;
    }

    private void initQuestionCount(View view) {
        // For a sub-question the whole header is hidden and the change-question link is never
        // given a listener.
        if (isSubQuestion) {
            RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.fragment_ots_question_rate_questionNo_rl);
            layout1.setVisibility(View.GONE);
        } else {
            TextView type = (TextView) view.findViewById(R.id.activity_question_rate_type);
            type.setText(mQuestion.getType());
            type.setTextColor(Color.parseColor("#333333"));
            TextView count = (TextView) view.findViewById(R.id.activity_question_rate_count);
            TextView allCount = (TextView) view.findViewById(R.id.activity_question_rate_allCount);
            count.setText(questionTotalIndex + 1 + "");
            allCount.setText("/" + questionTotalNum);

            final TextView changeQuestionTv = (TextView) view.findViewById(R.id.change_question_tv);
            changeQuestionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This cast requires the host activity to be a PaperInforActivity; any other
                    // host throws ClassCastException on click.
                    PaperInforActivity activity = (PaperInforActivity) getActivity();
                    activity.changeQuestion(changeQuestionTv);
                }
            });
            // In look-only mode the link is hidden but keeps its listener.
            if (lookPaper) {
                changeQuestionTv.setVisibility(View.GONE);
            } else {
                changeQuestionTv.setVisibility(View.VISIBLE);
            }
        }

    }

    private void initStemWv(View view) {
        stemWv = (WebView) view.findViewById(R.id.act_question_analyse_stem);
        // Whole scores lose their decimals: 3.0 gives 30 % 10 = 0, so "(3分)", while 1.5 gives 15 %
        // 10 = 5, so "(1.5分)".
        String temscore = mQuestion.getScore() * 10 % 10 == 0.0F ? "(" + (int) mQuestion.getScore() + "分)" : "(" + mQuestion.getScore() + "分)";
        stemWv.loadData(temscore + mQuestion.getStem(), MIME_TYPE, null);
    }

    /**
     * Builds one inflated row per option, in list order, and appends each row to the option
     * container. Each row gets a position label and a WebView with the option's HTML.
     */
    private void initOption(View view) {

        LinearLayout optionLayout = (LinearLayout) view.findViewById(R.id.act_question_analyse_option_ll);

        List<QuestionOption> optionList = mQuestion.getAnswerArea().getOptionList();


        for (int i = 0; i < optionList.size(); i++) {
            QuestionOption option = optionList.get(i);
            // With no id list in the answer, no option is treated as correct.
            boolean isRightOption = isCorrectOption(option,mQuestion.getAnswer());
            LinearLayout optionView = (LinearLayout) View.inflate(getActivity(), R.layout.item_question_analyse_multi_option, null);
            // This call must come before loadData below. For a correct option it replaces the
            // option's content with a green-wrapped copy, and that copy is what the WebView then
            // shows.
            setMultiQuestionOptionText((TextView) optionView.findViewById(R.id.item_question_analyse_multi_option_word_wv), option,
                    isRightOption, i);
            WebView contentWv = (WebView) optionView.findViewById(R.id.item_question_analyse_multi_option_content_wv);
            contentWv.loadData(option.getContent(), MIME_TYPE, null);

            optionLayout.addView(optionView);

        }

    }

    /**
     * 判断当前选项是否是正确的选项
     * @param option
     * @return 当前选项是否是正确选项
     */
    private boolean isCorrectOption(QuestionOption option,AnswerContent answer) {
        return answer.getIdList() != null && answer.getIdList().contains(option.getId());
    }


    private void setMultiQuestionOptionText(TextView optionWordTv, QuestionOption option, boolean isRightOption,
                                            int num) {
        // The label comes from the option's position in the list, not from its id.
        optionWordTv.setText(StringUtil.genCharFromIndex(num));
        if (isRightOption){
            optionWordTv.setBackgroundResource(R.drawable.rect_radius5_bgcolorgreen_shape);
            optionWordTv.setTextColor(getResources().getColor(R.color.text_color_white));
            // setContent changes the option object held by mQuestion, not only this row, so later
            // reads of that option see the wrapped HTML.
            String content = "<font style=\"color:rgb(86,203,0)\">" + option.getContent() + "</font>";
            option.setContent(content);
        }
    }


    /**
     * Each of the knowledge, difficulty and solving-process rows is hidden when its text is null
     * or empty. A null category is treated as empty.
     */
    private void initKnowledgeDiffSolving(final View view, Question question) {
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
     * 初始化正确答案
     * @param view
     * @param question
     */
    private void initRightAnswer(View view, Question question) {
        // The answer row is made visible even when the id list is null or empty; in that case its
        // text is left as inflated.
        TextView answer = (TextView) view.findViewById(R.id.comp_question_analyse_answer_tv);
        answer.setVisibility(View.VISIBLE);
        String rightAnswer = "";
        if (question.getAnswer().getIdList() != null && question.getAnswer().getIdList().size() > 0) {
            for (int i = 0; i < question.getAnswer().getIdList().size(); i++) {
                // Each stored id is parsed as an integer and used as a zero-based letter position,
                // so ids "0" and "2" give "AC". A non-numeric id throws NumberFormatException, and
                // a value outside 0 to 25 throws from substring.
                rightAnswer += getCharFromIndex(Integer.parseInt(question.getAnswer().getIdList().get(i)));
            }
            answer.setText(Html.fromHtml("<font color=\"#55cd00\">答　案：</font>" + rightAnswer));
        }
    }

    /**
     * Maps 0 to "A" up to 25 to "Z" by taking a one-character substring; any other index throws
     * StringIndexOutOfBoundsException.
     */
    private String getCharFromIndex(int index) {
        String temp = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        return temp.substring(index, index + 1);
    }

    @Override
    public void onDestroy() {
        // Both WebView fields are assigned in onCreateView, so this relies on the view having been
        // created.
        super.onDestroy();
        stemWv.destroy();
        solvingProcessWv.destroy();

    }
}
