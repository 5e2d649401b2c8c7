/*
 * Builds the answer-statistics screen for a composite question. It shows the correct rate, sorts
 * the per-option student lists into full-score, not-full-score and no-answer groups, and draws two
 * bars for the first two groups. It then renders the stem and adds one child fragment per
 * sub-question, chosen by that sub-question's answer mode, all in a single child transaction. A
 * sub-question that is itself composite gets another instance of this class, so nesting repeats
 * the same steps one level down. super.onCreateView runs before any read of rQuestionInfo.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.dict.QuestionTypeEnum;
import com.ralrivel.lolteacher.entity.otsrate.ROptionStudent;
import com.ralrivel.lolteacher.entity.otsrate.RQuestionInfo;
import com.ralrivel.lolteacher.home.util.DpAndPx;

import java.util.ArrayList;
import java.util.List;

public class ViewOtsRightRateCompositeFragment extends ViewOtsRightRateBaseFragment {

    private Fragment[] fragments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class is discarded; only the layout inflated on the next
        // line is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent leaves the view unattached here and does not resolve the
        // root's layout_ attributes against container; the framework attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_ots_question_rate_composite, null);
        //不能换一题
        TextView questionTv = (TextView)view.findViewById(R.id.change_question_tv);
        // The change-question control is hidden for every composite question, whether top-level or
        // nested.
        questionTv.setVisibility(View.GONE);

        initQuestionCount(view);

        TextView percentTv = (TextView)view.findViewById(R.id.fragment_question_rate_blankfilling_percent_tv);
        percentTv.setText(rQuestionInfo.getCorrectRate() + "%");

        List<ROptionStudent> stus = rQuestionInfo.getStduentList().getOptionstudentlist();

        // Each group starts empty, so a group missing from the server data counts as zero students
        // rather than null.
        List<String> fullScoreStudents = new ArrayList<>();
        List<String> unFullScoreStudents = new ArrayList<>();
        List<String> noAnswerStudents = new ArrayList<>();

        // Each match replaces the group's list, so when a key appears more than once, the last
        // entry with a non-null list wins. Keys other than the three checked are ignored.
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

        // total is the larger of the full-score and not-full-score counts, and no-answer students
        // are left out. With 12 full and 5 not full, total is 12, so the bars are sized from 12 of
        // 12 and 5 of 12.
        int total = fullScoreStudents.size()>unFullScoreStudents.size()?fullScoreStudents.size():unFullScoreStudents.size();

        // Exactly two items are added, full-score first, so the green row sits above the red one.
        List<AnswerUserItem> answerUserItems = new ArrayList<>(2);

        AnswerUserItem fullScoreUserItem = new AnswerUserItem();
        // The leading full-width space makes this label four characters long, the same as the
        // label below.
        fullScoreUserItem.setOption("　得满分");
        fullScoreUserItem.setStudentNum(fullScoreStudents.size());
        fullScoreUserItem.setProgressWidth(calculateProgressWidth(maxWidth, total, fullScoreStudents.size()));
        // 'g' is the only color addOptionProgressView checks; the 'r' row keeps its layout
        // defaults.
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

        // All three groups, including no-answer, go to the summary counts even though only two get
        // bars.
        displayFullScorePeopleNum(view, fullScoreStudents, unFullScoreStudents, noAnswerStudents);

        /* ----------------------------------------- 题干[知识点][难度] --------------------------------------- */

        initStemWv(view);

        /* ----------------------------------------- 子题 --------------------------------------- */
        LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.fragment_ots_question_rate_composite_subquestion_analyse_ll);
        // A null or empty sub-question list skips the whole block, leaving the container empty.
        List<RQuestionInfo> subQuestions = rQuestionInfo.getSubQuestionInfo();
        // Sub-question fragments already held by the child fragment manager are reattached to the new view.
        if (subQuestions != null && !subQuestions.isEmpty() && getChildFragmentManager().findFragmentById(R.id.fragment_ots_question_rate_composite_subquestion_analyse_ll) == null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();

            for (int i = 0; i < subQuestions.size(); i++) {
                RQuestionInfo subQuestion = subQuestions.get(i);
                // Each case creates a fresh fragment of the matching type; the Composite case
                // creates this same class, so the tree recurses.
                QuestionTypeEnum questionType = QuestionTypeEnum.parse(subQuestion.getAnswerMode());
                Fragment fragment = null;

                switch (questionType) {
                    case SingleSelection:
                        // 单选练习题
                        fragment = new ViewOtsRightRateRadioFragment();
                        break;
                    case MultiSelection:
                        // 多选练习题
                        fragment = new ViewOtsRightRateMultiFragment();
                        break;
                    case Judgement:
                        // 判断练习题
                        fragment = new ViewOtsRightRateJudgementFragment();
                        break;
                    case BlankFilling:
                        // 填空练习题
                        fragment = new ViewOtsRightRateBlankFillingFragment();
                        break;
                    case EssayQuestion:
                        // 简答练习题
                        fragment = new ViewOtsRightRateEssayFragment();
                        break;
                    case Composite:
                        // 综合练习题
                        fragment = new ViewOtsRightRateCompositeFragment();
                        break;
                }

                // Each child gets the sibling count, a sub-question flag set to true, and its own
                // RQuestionInfo as a Parcelable, so RQuestionInfo has to stay Parcelable.
                Bundle bundle = new Bundle();
                bundle.putInt("questionTotalNum", subQuestions.size());
                bundle.putBoolean("isSubQuestion", true);
                bundle.putParcelable("rQuestionInfo", subQuestion);
                fragment.setArguments(bundle);
                // All children go into the same container in list order, so they stack in the
                // order getSubQuestionInfo returns.
                ft.add(R.id.fragment_ots_question_rate_composite_subquestion_analyse_ll, fragment);
            }

            // A single commit covers the whole loop; it is applied asynchronously, so the children
            // appear after this method returns.
            ft.commit();
        }

        return view;
    }

    /**
     * Builds one row per item from the shared option layout: a label, a count with the 人 suffix,
     * and a bar whose width is the item's progress width passed through DpAndPx.dip2px. A width of
     * 0 is raised to 1, so an empty group still shows a sliver of bar. Only 'g' items get the
     * right-answer text color and bar drawable. Rows are appended to ll, so a second call adds
     * duplicates.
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
