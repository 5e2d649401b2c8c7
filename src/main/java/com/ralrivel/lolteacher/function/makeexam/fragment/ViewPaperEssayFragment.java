/*
 * Shows an essay question read-only: score and stem, the reference answer, then knowledge point,
 * difficulty and solving steps. onCreateView reads the question and its position from the
 * arguments and hides the result, percentage, student and title areas of the shared layout. It
 * then builds each section in order. The numbering header and swap control follow the same rules
 * as in the fill-in and composite fragments. The stem and solving-process WebViews are destroyed
 * with the fragment.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.AnswerContent;
import com.ralrivel.lolteacher.entity.Question;
import com.ralrivel.lolteacher.function.makeexam.activity.PaperInforActivity;

/**
 * 问答题
 *
 */
public class ViewPaperEssayFragment extends Fragment {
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
     * Fields so that onDestroy can release them; both are set while the view is built.
     */
    private WebView stemWv;
    private WebView solvingProcessWv;

    private boolean lookPaper;

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments must carry the question. Absent ints and booleans read as 0 and false, so a
        // missing lookPaper keeps the swap control visible.
        questionTotalNum = getArguments().getInt("questionTotalNum");
        isSubQuestion = getArguments().getBoolean("isSubQuestion");
        mQuestion = getArguments().getParcelable("question");
        questionTotalIndex = getArguments().getInt("questionTotalIndex");
        lookPaper = getArguments().getBoolean("lookPaper");
        View view = inflater.inflate(R.layout.fragment_ots_question_rate_essay, container, false);

        TextView resultsTv = (TextView) view.findViewById(R.id.fragment_ots_question_rate_tv);
        resultsTv.setVisibility(View.GONE);

        LinearLayout itemNum_tv = (LinearLayout) view.findViewById(R.id.get_point_percent_Ll);
        itemNum_tv.setVisibility(View.GONE);

        LinearLayout innerStuInforLl = (LinearLayout) view.findViewById(R.id.fragment_question_rate_fullscore_stuname_ll);
        innerStuInforLl.setVisibility(View.GONE);

        TextView title_tv = (TextView) view.findViewById(R.id.paper_infor_title_tv);
        title_tv.setVisibility(View.GONE);

        initQuestionCount(view);

        initStemWv(view);

        AnswerContent answerContent = mQuestion.getAnswer();
        WebView answer = (WebView) view.findViewById(R.id.fragment_ots_question_rate_essay_answer_wv);
        // A null answer or null content still shows the label, followed by a placeholder that
        // means none.
        if (answerContent != null && answerContent.getContent() != null) {
            // loadDataWithBaseURL with an explicit UTF-8 encoding takes the HTML as is, unlike
            // loadData, which expects URL-encoded data.
            answer.loadDataWithBaseURL(null, "<font color=\"#55cd00\">答　案：</font>"
                    + answerContent.getContent(), MIME_TYPE, "UTF-8", null);
        } else {
            answer.loadDataWithBaseURL(null, "<font color=\"#55cd00\">答　案：</font>" + "无", MIME_TYPE, "UTF-8", null);
        }
        initKnowledgeDiffSolving(view,mQuestion);

        return view;
    }

    // 设置试题序号信息
    private void initQuestionCount(View view) {
        // Sub-questions, as the composite fragment adds them, hide the whole numbering row.
        if (isSubQuestion) {
            RelativeLayout questionNo = (RelativeLayout) view.findViewById(R.id.fragment_ots_question_rate_questionNo_rl);
            questionNo.setVisibility(View.GONE);
        } else {
            TextView questionType = (TextView) view.findViewById(R.id.activity_question_rate_type);
            questionType.setText(mQuestion.getType());
            TextView count = (TextView) view.findViewById(R.id.activity_question_rate_count);
            // Adds 1 before converting to text, so index 0 shows "1".
            count.setText(questionTotalIndex + 1 + "");
            TextView allCount = (TextView) view.findViewById(R.id.activity_question_rate_allCount);
            allCount.setText("/" + questionTotalNum);
            final TextView changeQuestionTv = (TextView) view.findViewById(R.id.change_question_tv);
            // The click casts the host to PaperInforActivity, so this fragment must run inside it.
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

    private void initStemWv(View view) {
        stemWv = (WebView) view.findViewById(R.id.act_question_analyse_stem);
        String title;

        // Whole scores print without decimals. 5.0 gives 50 % 10 = 0 and "(5分)", while 0.5 gives 5
        // % 10 = 5 and "(0.5分)".
        if (mQuestion.getScore() * 10 % 10 == 0) {//判断小数点后是否有效
            title = "(" + (int) mQuestion.getScore() + "分)";
        } else {
            title = "(" + mQuestion.getScore() + "分)";
        }
        stemWv.loadData(title
                + mQuestion.getStem(), MIME_TYPE, null);
    }

    private void initKnowledgeDiffSolving(View view, Question question) {
        String knowledge = "";
        // No category means an empty knowledge string, which hides the knowledge line.
        if (question.getCategory() != null) {
            knowledge = question.getCategory().getValue();
        }

        String difficultyDegree = question.getDifficultyDegree();
        String solvingProcess = question.getSolvingProcess();
        TextView knowledgeTV = (TextView) view.findViewById(R.id.comp_question_analyse_knowledge_tv);
        // Each line shows only when its text is non-empty; otherwise its view is hidden so no
        // empty label remains.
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
        if (!TextUtils.isEmpty(solvingProcess)) {
            // An empty solving process hides both its heading and the WebView, though the WebView
            // is still assigned for onDestroy.
            solvingProcessWv.loadData(solvingProcess, MIME_TYPE, null);
        } else {
            view.findViewById(R.id.comp_question_analyse_solvingProcess_tv).setVisibility(View.GONE);
            solvingProcessWv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreateView having run, as both WebViews are assigned there.
        stemWv.destroy();
        solvingProcessWv.destroy();
    }
}
