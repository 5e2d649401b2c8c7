/*
 * Shows one fill-in-the-blank question read-only inside a paper view: the score and stem, one row
 * per blank with its correct answer, then the knowledge point, difficulty and solving steps.
 * onCreateView reads the question and its position from the fragment arguments, then builds each
 * section from that question in turn, and it hides the statistics block of the shared layout. For
 * a question that is not a sub-question, a header shows its type and position. Outside look-only
 * mode that header also holds a control that asks the host PaperInforActivity to swap the
 * question. The stem and solving-process WebViews are destroyed with the fragment.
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
import com.ralrivel.lolteacher.entity.FillBlankPair;
import com.ralrivel.lolteacher.entity.Question;
import com.ralrivel.lolteacher.function.makeexam.activity.PaperInforActivity;
import com.ralrivel.lolteacher.home.util.DpAndPx;

import java.util.List;

public class ViewPaperBlankFillingFragment extends Fragment {
    // 网页内容数据类型
    protected static final String MIME_TYPE = "text/html; charset=UTF-8";
    // 当前试题的总数
    private int questionTotalNum;
    // 当前页试题在所有试题中的位置
    private int questionTotalIndex;
    // 当前试题
    private Question mQuestion;
    // 当前试题是否为子题
    private boolean isSubQuestion;

    /**
     * Kept as fields so onDestroy can release them; both are assigned during onCreateView.
     */
    private WebView stemWv;
    private WebView solvingProcessWv;

    private boolean lookPaper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments bundle must be set before the view is built. Missing int or boolean keys
        // read as 0 or false, and a missing question leaves mQuestion null before the init methods
        // below use it.
        questionTotalNum = getArguments().getInt("questionTotalNum");
        isSubQuestion = getArguments().getBoolean("isSubQuestion");
        mQuestion = getArguments().getParcelable("question");
        questionTotalIndex = getArguments().getInt("questionTotalIndex");
        lookPaper = getArguments().getBoolean("lookPaper");
        View view = inflater.inflate(R.layout.fragment_ots_question_rate_blankfilling, container, false);

        initQuestionCount(view);

        // The shared layout has a statistics area that this view-only screen does not use.
        LinearLayout statis = (LinearLayout) view.findViewById(R.id.fragment_ots_question_rate_statistics_ll);
        statis.setVisibility(View.GONE);
        initStemWv(view);

        initBlankLl(view);

        initKnowledgeDiffSolving(view,mQuestion);

        return view;
    }

    private void initStemWv(View view) {
        stemWv = (WebView) view.findViewById(R.id.act_question_analyse_stem);
        String title;

        // Shows the score without decimals when it is whole. 3.0 gives 30 % 10 = 0, so "(3分)"; 2.5
        // gives 25 % 10 = 5, so "(2.5分)".
        if (mQuestion.getScore() * 10 % 10 == 0) {//判断小数点后是否有效
            title = "(" + (int) mQuestion.getScore() + "分)";
        } else {
            title = "(" + mQuestion.getScore() + "分)";
        }
        // The score prefix is joined in front of the stem HTML, so both render in one WebView.
        stemWv.loadData(title
                + mQuestion.getStem(), MIME_TYPE, null);
    }

    private void initBlankLl(View view) {
        LinearLayout blanklist = (LinearLayout) view.findViewById(R.id.comp_question_analyse_blankList_ll);
        // One row is inflated per blank. getAnswer() and each pair's content list must be
        // non-null, and each content list needs at least one entry because only the first is
        // shown.
        List<FillBlankPair> list = mQuestion.getAnswer().getPairList();
        for (int i = 0; i < list.size(); i++) {
            LinearLayout blanki = (LinearLayout) View.inflate(getActivity(),
                    R.layout.comp_ots_question_rate_analyse_blankfilling_blank, null);
            TextView blankNo = (TextView) blanki.findViewById(R.id.comp_ots_question_rate_analyse_blankfilling_blank_blankNo_tv);
            blankNo.setText("第" + (i + 1) + "空");
            WebView rightAnswer = (WebView) blanki.findViewById(R.id.comp_ots_question_rate_analyse_blankfilling_blank_right_answer);
            rightAnswer.loadData(list.get(i).getContentList().get(0), MIME_TYPE, "");

            LinearLayout.LayoutParams thislp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            thislp.setMargins(DpAndPx.dip2px(getActivity(), 10), 0, DpAndPx.dip2px(getActivity(), 10), 0);
            // Adding at index i keeps the rows in blank order, with 10dp side margins converted to
            // pixels for the device.
            blanklist.addView(blanki, i, thislp);
        }
    }

    private void initKnowledgeDiffSolving(View view, Question question) {
        String knowledge = "";
        // A missing category leaves knowledge empty, which hides the knowledge line below.
        if (question.getCategory() != null) {
            knowledge = question.getCategory().getValue();

        }

        String difficultyDegree = question.getDifficultyDegree();
        String solvingProcess = question.getSolvingProcess();
        TextView knowledgeTV = (TextView) view.findViewById(R.id.comp_question_analyse_knowledge_tv);
        if (!TextUtils.isEmpty(knowledge)) {
            knowledgeTV.setText(Html.fromHtml("<font color=\"#55cd00\">知识点：</font>" + knowledge));
        } else {
            knowledgeTV.setVisibility(View.GONE);
        }
        TextView difficultyTV = (TextView) view.findViewById(R.id.comp_question_analyse_difficultyDegree_tv);
        if (!TextUtils.isEmpty(difficultyDegree)) {

            difficultyTV.setText(Html.fromHtml("<font color=\"#55cd00\">难　度：</font>" + difficultyDegree));
        } else {
            difficultyTV.setVisibility(View.GONE);
        }
        solvingProcessWv = (WebView) view.findViewById(R.id.comp_question_analyse_solvingProcess_wv);
        // With no solving process, both its label and its WebView are hidden.
        if (!TextUtils.isEmpty(solvingProcess)) {
            solvingProcessWv.loadData(solvingProcess, MIME_TYPE, null);
        } else {
            view.findViewById(R.id.comp_question_analyse_solvingProcess_tv).setVisibility(View.GONE);
            solvingProcessWv.setVisibility(View.GONE);
        }
    }

    private void initQuestionCount(View view) {
        if (isSubQuestion) {
            RelativeLayout questionNo = (RelativeLayout) view.findViewById(R.id.fragment_ots_question_rate_questionNo_rl);
            questionNo.setVisibility(View.GONE);
        } else {
            TextView questionType = (TextView) view.findViewById(R.id.activity_question_rate_type);
            questionType.setText(mQuestion.getType());
            questionType.setTextColor(Color.parseColor("#333333"));
            TextView count = (TextView) view.findViewById(R.id.activity_question_rate_count);
            // Addition happens before string concatenation, so a zero-based index of 0 shows as
            // "1".
            count.setText(questionTotalIndex + 1 + "");
            TextView allCount = (TextView) view.findViewById(R.id.activity_question_rate_allCount);
            allCount.setText("/" + questionTotalNum);
            final TextView changeQuestionTv = (TextView) view.findViewById(R.id.change_question_tv);
            // The click casts the host to PaperInforActivity, so this fragment must run inside
            // that activity; the clicked TextView is passed along.
            changeQuestionTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((PaperInforActivity) getActivity()).changeQuestion(changeQuestionTv);
                }
            });

            if (lookPaper) {
                changeQuestionTv.setVisibility(View.GONE);
            } else {
                changeQuestionTv.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes onCreateView ran, since both WebViews are assigned there.
        stemWv.destroy();
        solvingProcessWv.destroy();
    }
}
