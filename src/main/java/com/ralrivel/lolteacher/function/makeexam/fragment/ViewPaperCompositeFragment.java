/*
 * Shows a composite question read-only: its score and stem, then one child fragment per
 * sub-question stacked in a single container. Each sub-question's answer mode picks the view-paper
 * fragment that renders it, and a composite sub-question nests another instance of this class.
 * Several result and title areas of the shared layout are hidden. The header with type, position
 * and the swap control appears only for a top-level question.
 */
package com.ralrivel.lolteacher.function.makeexam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.dict.QuestionTypeEnum;
import com.ralrivel.lolteacher.entity.Question;
import com.ralrivel.lolteacher.function.makeexam.activity.PaperInforActivity;

import java.util.List;

/**
 * 综合题
 *
 */
public class ViewPaperCompositeFragment extends Fragment {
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

    private WebView stemWv;

    private boolean lookPaper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Declared final but assigned only after the checks below show that child fragments still
        // need to be added.
        final FragmentTransaction transaction;
        questionTotalNum = getArguments().getInt("questionTotalNum");
        isSubQuestion = getArguments().getBoolean("isSubQuestion");
        mQuestion = getArguments().getParcelable("question");
        questionTotalIndex = getArguments().getInt("questionTotalIndex");
        lookPaper = getArguments().getBoolean("lookPaper");
        View view = inflater.inflate(R.layout.fragment_ots_question_rate_composite, container, false);

        // The result and percentage areas are hidden because this view shows no answer statistics.
        TextView resultsTv = (TextView) view.findViewById(R.id.fragment_ots_question_rate_composite_Tv);
        resultsTv.setVisibility(View.GONE);

        LinearLayout itemNum_tv = (LinearLayout) view.findViewById(R.id.fragment_ots_question_rate_composite_percent_Ll);
        itemNum_tv.setVisibility(View.GONE);

        LinearLayout innerStuInforLl = (LinearLayout) view.findViewById(R.id.fragment_question_rate_fullscore_stuname_ll);
        innerStuInforLl.setVisibility(View.GONE);

        initQuestionCount(view);

        TextView title_tv = (TextView) view.findViewById(R.id.paper_infor_title_tv);
        title_tv.setVisibility(View.GONE);

        initStemWv(view);

        LinearLayout ll = (LinearLayout) view.findViewById(R.id.fragment_ots_question_rate_composite_subquestion_analyse_ll);
        List<Question> subquestions = mQuestion.getSubQuestions();
        // With no sub-questions, only the score and stem are shown.
        if (null == subquestions || subquestions.isEmpty()) {
            return view;
        }
        // Sub-question fragments already held by the child fragment manager are reattached to the new view.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_ots_question_rate_composite_subquestion_analyse_ll) != null) {
            return view;
        }
        transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < subquestions.size(); i++) {

            Fragment fragment = null;
            // Each answer mode is expected to resolve to one of the six handled types, since
            // fragment is used without a null check below.
            QuestionTypeEnum qte = QuestionTypeEnum.parse(subquestions.get(i).getAnswerMode());
            switch (qte) {
                case SingleSelection://单项选择题
                    fragment = new ViewPaperRadioFragment();
                    break;
                case MultiSelection:
                    fragment = new ViewPaperMultiFragment();
                    break;
                case Judgement:
                    fragment = new ViewPaperJudgementFragment();
                    break;
                case BlankFilling:
                    fragment = new ViewPaperBlankFillingFragment();
                    break;
                case EssayQuestion:
                    fragment = new ViewPaperEssayFragment();
                    break;
                case Composite:
                    fragment = new ViewPaperCompositeFragment();
                    break;
            }
            Bundle bundle = new Bundle();
            // Because isSubQuestion is true, each child hides its numbering header, so the count
            // and index are passed but not displayed. lookPaper is not passed, so it reads false
            // in the child.
            bundle.putInt("questionTotalNum", subquestions.size());
            bundle.putInt("questionTotalIndex", i);
            bundle.putBoolean("isSubQuestion", true);
            bundle.putParcelable("question", subquestions.get(i));
            fragment.setArguments(bundle);
            // All children go into the same container in loop order, so they appear in
            // sub-question order once the transaction runs.
            transaction.add(R.id.fragment_ots_question_rate_composite_subquestion_analyse_ll, fragment);
        }
        // commit schedules the additions rather than running them at once, so the children attach
        // after this view is returned.
        transaction.commit();

        return view;
    }

    private void initStemWv(View view) {
        stemWv = (WebView) view.findViewById(R.id.act_question_analyse_stem);
        String title;

        // Whole scores drop the decimals: 4.0 gives "(4分)". 1.5 gives 15 % 10 = 5, so it keeps
        // "(1.5分)".
        if (mQuestion.getScore() * 10 % 10 == 0) {//判断小数点后是否有效
            title = "(" + (int) mQuestion.getScore() + "分)";
        } else {
            title = "(" + mQuestion.getScore() + "分)";
        }
        stemWv.loadData(title
                + mQuestion.getStem(), MIME_TYPE, null);
    }

    // 设置试题序号信息
    private void initQuestionCount(View view) {
        if (isSubQuestion) {
            RelativeLayout questionNo = (RelativeLayout) view.findViewById(R.id.fragment_ots_question_rate_questionNo_rl);
            questionNo.setVisibility(View.GONE);
        } else {
            TextView questionType = (TextView) view.findViewById(R.id.activity_question_rate_type);
            // Top-level questions show their type and a one-based position, so index 2 of 10 reads
            // "3" and "/10".
            questionType.setText(mQuestion.getType());
            TextView count = (TextView) view.findViewById(R.id.activity_question_rate_count);
            count.setText(questionTotalIndex + 1 + "");
            TextView allCount = (TextView) view.findViewById(R.id.activity_question_rate_allCount);
            allCount.setText("/" + questionTotalNum);
            final TextView changeQuestionTv = (TextView) view.findViewById(R.id.change_question_tv);
            // The click casts the host to PaperInforActivity, so this fragment must be hosted
            // there; in look-only mode the control is hidden.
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

}
