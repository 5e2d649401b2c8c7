/*
 * Renders one true/false question read-only. onCreateView copies these arguments into fields: the
 * question, its zero-based position, the total count, the sub-question flag and the look-only
 * flag. It then fills the header and the score-prefixed stem, colours the check and cross icons,
 * and shows the knowledge, difficulty and solving-process rows. The icon colours depend on whether
 * the first option's text is one of the rightStr words. The stem and solving-process WebViews are
 * kept in fields so onDestroyView can destroy them, and the change-question link passes its click
 * to the hosting PaperInforActivity.
 */
package com.ralrivel.lolteacher.function.makeexam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.Question;
import com.ralrivel.lolteacher.entity.QuestionOption;
import com.ralrivel.lolteacher.function.makeexam.activity.PaperInforActivity;

import java.util.Arrays;
import java.util.List;

public class ViewPaperJudgementFragment extends Fragment {

    protected static final String MIME_TYPE = "text/html; charset=UTF-8";

    private WebView stemWv;

    private WebView solvingProcessWv;

    private Question mQuestion;

    private int questionTotalNum;

    private int questionTotalIndex;

    private boolean isSubQuestion;

    private boolean lookPaper;

    /**
     * Fixed-size list view over rightStr, built in onCreateView, so indexOf on it is an exact,
     * case-sensitive string match.
     */
    private List rightStrList;

    private final String[] rightStr = new String[]{"对", "T", "true", "正确"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // These fields feed every init method below, so they must be read before those calls;
        // getArguments returns null if the fragment was created without a Bundle.
        questionTotalNum = getArguments().getInt("questionTotalNum");
        isSubQuestion = getArguments().getBoolean("isSubQuestion");
        mQuestion = getArguments().getParcelable("question");
        questionTotalIndex = getArguments().getInt("questionTotalIndex");
        lookPaper = getArguments().getBoolean("lookPaper");
        rightStrList = Arrays.asList(rightStr);

        View view = inflater.inflate(R.layout.fragment_view_analyse_judgement, container, false);

        RelativeLayout titleRL = (RelativeLayout) view.findViewById(R.id.fragment_view_analyse_judgement_questionNo_rl);
        // Sub-questions hide the header; initQuestionCount also loads the stem, so it runs for
        // them too.
        if (isSubQuestion) {
            titleRL.setVisibility(View.GONE);
        } else {
            titleRL.setVisibility(View.VISIBLE);
        }
        initQuestionCount(view);
        makeRightView(view);
        ((LinearLayout)view.findViewById(R.id.activity_question_rate_radio_student_layout)).setVisibility(View.GONE);
        initQuestionAnswerView(view, mQuestion);
        return view;
    }

    /**
     * Colours the icons. When the first option's text is one of the rightStr words, the check is
     * green and the cross blue; otherwise the reverse. For example, "T" gives a green check, while
     * "F" or "t" gives a green cross. The answer area needs at least one option.
     */
    private void makeRightView(View view) {
        ImageView yImageView = (ImageView) view.findViewById(R.id.act_question_analyse_judgement_y_iv);
        ImageView xImageView = (ImageView) view.findViewById(R.id.act_question_analyse_judgement_x_iv);
        List<QuestionOption> options = mQuestion.getAnswerArea().getOptionList();
        if (rightStrList.indexOf(options.get(0).getContent()) != -1) {//首项为“对”时，对号显示绿色
            yImageView.setImageResource(R.drawable.y_green);
            xImageView.setImageResource(R.drawable.x_blue);
        } else {
            yImageView.setImageResource(R.drawable.y_blue);
            xImageView.setImageResource(R.drawable.x_green);
        }
    }

    private void initQuestionCount(View view) {
        TextView type = (TextView) view.findViewById(R.id.activity_question_rate_type);
        type.setText(mQuestion.getQuestionTypeStr());
        TextView count = (TextView) view.findViewById(R.id.activity_question_rate_count);
        TextView allCount = (TextView) view.findViewById(R.id.activity_question_rate_allCount);
        // The index is zero-based and the addition runs before the string join, so index 2 of 10
        // questions shows "3" and "/10".
        count.setText(questionTotalIndex + 1 + "");
        allCount.setText("/" + questionTotalNum);
        stemWv = (WebView) view.findViewById(R.id.act_question_analyse_stem);
        // A whole score drops its decimals: 5.0 times 10 is 50, 50 % 10 is 0, so "(5分)". A score
        // of 2.5 gives 25 % 10 = 5, so "(2.5分)".
        String temscore = mQuestion.getScore() * 10 % 10 == 0.0F ? "(" + (int) mQuestion.getScore() + "分)" : "(" + mQuestion.getScore() + "分)";

        // The charset travels in the MIME type, so the encoding argument is null.
        stemWv.loadData(temscore + mQuestion.getStem(), MIME_TYPE, null);

        final TextView changeQuestionTv = (TextView) view.findViewById(R.id.change_question_tv);
        changeQuestionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only works when the host activity is a PaperInforActivity; any other
                // host throws ClassCastException.
                PaperInforActivity activity = (PaperInforActivity) getActivity();
                activity.changeQuestion(changeQuestionTv);
            }
        });
        // In look-only mode the link is hidden, but its listener stays attached.
        if (lookPaper) {
            changeQuestionTv.setVisibility(View.GONE);
        } else {
            changeQuestionTv.setVisibility(View.VISIBLE);
        }
    }

    private void initQuestionAnswerView(View view, Question question) {
        String categoryname = "";
        // A missing category leaves the name empty, and the knowledge row is then hidden just like
        // for an empty value.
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
            // The solving-process label is hidden together with its WebView, so no empty heading
            // remains.
            view.findViewById(R.id.comp_question_analyse_solvingProcess_tv).setVisibility(View.GONE);
            solvingProcessWv.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        // Releases the WebViews once the fragment's views are torn down; both fields are set
        // during onCreateView.
        super.onDestroyView();
        if (stemWv != null) {
            stemWv.destroy();
        }
        solvingProcessWv.destroy();
    }
}
