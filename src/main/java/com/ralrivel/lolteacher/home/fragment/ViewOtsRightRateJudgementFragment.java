/*
 * Builds the answer-statistics screen for a true/false question. For a top-level question it shows
 * the correct answer text and rate, one bar per answer choice labelled 对 or 错, and right, wrong
 * and no-answer counts; for a sub-question that area is hidden. It then renders the stem and
 * colors the two answer-area icons, green for the correct option and blue for the other. Whether
 * an option string means true is decided by membership in rightStr, which drives bar labels, bar
 * colors and icon choice alike.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.QuestionOption;
import com.ralrivel.lolteacher.entity.otsrate.ROptionStudent;
import com.ralrivel.lolteacher.home.util.DpAndPx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewOtsRightRateJudgementFragment extends ViewOtsRightRateBaseFragment {

    /**
     * Option texts counted as true; any other string counts as false. Matching is exact, so "True"
     * or "t" would count as false.
     */
    private final String[] rightStr = new String[]{"对", "T", "true", "正确"};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A fixed-size list view over the array, used only for contains lookups below.
        final List<String> rightList = Arrays.asList(rightStr);
        final View view = inflater.inflate(R.layout.fragment_ots_question_rate_judgement, null);
        initQuestionCount(view);

        /* ----------------------------------------- 子题不显示 --------------------------------------- */
        if (!isSubQuestion) {
            TextView rightAnswerTv = (TextView) view.findViewById(R.id.fragment_question_rate_judgement_rightanswer_tv);
            TextView rightPercentTv = (TextView) view.findViewById(R.id.fragment_question_rate_judgement_percent_tv);

            // genRightAnswerStr turns the answer id into that option's display text, or an empty
            // string when no option has that id.
            rightAnswerTv.setText(genRightAnswerStr(rQuestionInfo.getAnswer().getId(), rQuestionInfo.getAnswerArea().getOptionList()));
            rightPercentTv.setText(rQuestionInfo.getCorrectRate() + "%");


            List<ROptionStudent> optionStudentList = rQuestionInfo.getStduentList().getOptionstudentlist();
            // With no per-option data, the bar area is left empty, but the counts further down
            // still run.
            if (optionStudentList != null && !optionStudentList.isEmpty()) {
                int maxWidth = calculateProgressMaxWidth();

                List<AnswerUserItem> answerUserItems = new ArrayList<>(optionStudentList.size());

                // total is the largest list among all entries, including the answercorrect,
                // answererror and noanswer summaries that the next loop skips. With entries 对 8, 错
                // 4, answercorrect 8 and answererror 4, total is 8.
                int total = 0;
                for (int i = 0; i < optionStudentList.size(); i++) {
                    if (optionStudentList.get(i).getStudentdetail() == null || optionStudentList.get(i).getStudentdetail().isEmpty()) {
                        continue;
                    }
                    List<String> students = optionStudentList.get(i).getStudentdetail();
                    if (students.size() > total) {
                        total = students.size();
                    }
                }

                // Keys containing "answer" (answercorrect, answererror and noanswer all do) are
                // skipped, so bars are drawn only for the real choices, in server order.
                for (int i = 0; i < optionStudentList.size(); i++) {

                    AnswerUserItem answerUserItem = new AnswerUserItem();

                    ROptionStudent optionStudent = optionStudentList.get(i);
                    if (optionStudent.getOption().contains("answer")) {
                        continue;
                    }

                    // A choice whose student list is null still gets a row, with count 0.
                    int studentNum = optionStudent.getStudentdetail() != null ? optionStudent.getStudentdetail().size() : 0;
                    // Label and color come from the same lookup: "T" gives 对 in green, while "F"
                    // gives 错 in red.
                    answerUserItem.setOption(rightList.contains(optionStudent.getOption()) ? "对" : "错");
                    answerUserItem.setStudentNum(studentNum);
                    answerUserItem.setProgressWidth(calculateProgressWidth(maxWidth, total, studentNum));
                    answerUserItem.setColor(rightList.contains(optionStudent.getOption()) ? 'g' : 'r');
                    answerUserItems.add(answerUserItem);
                }

                LinearLayout ll = (LinearLayout) view.findViewById(R.id.fragment_question_rate_judgement_optionLl);
                addOptionProgressView(ll, answerUserItems);
            }

            // This reads the same list again; a null list leaves all three student lists empty.
            List<ROptionStudent> stus = rQuestionInfo.getStduentList().getOptionstudentlist();

            List<String> rightStudents = new ArrayList<>();
            List<String> errorStudents = new ArrayList<>();
            List<String> noAnswerStudents = new ArrayList<>();
            for (int i = 0; stus != null && i < stus.size(); i++) {

                ROptionStudent student = stus.get(i);
                // Each match replaces the list, so the last non-null entry for a key wins; missing
                // keys leave their group empty.
                if (student.getOption().equals("answercorrect") && student.getStudentdetail() != null) {
                    rightStudents = student.getStudentdetail();
                }

                if (student.getOption().equals("answererror") && student.getStudentdetail() != null) {
                    errorStudents = student.getStudentdetail();
                }
                if (student.getOption().equals("noanswer") && student.getStudentdetail() != null) {
                    noAnswerStudents = student.getStudentdetail();
                }
            }
            // Uses the right/wrong summary instead of the full-score one, with the same three
            // groups.
            displayRightWrongPeopleNum(view, rightStudents, errorStudents, noAnswerStudents);
        } else {
            // Sub-questions hide the whole statistics container, so none of the bars or counts are
            // built.
            View view_ll = view.findViewById(R.id.fragment_ots_question_rate_statistics_ll);
            view_ll.setVisibility(View.GONE);
        }

        /* ----------------------------------------- 题干[知识点][难度] --------------------------------------- */

        initStemWv(view);

        /* ----------------------------------------- 显示答案区图片显示 --------------------------------------- */
        //答题学生布局要隐藏
        view.findViewById(R.id.activity_question_rate_radio_student_layout).setVisibility(View.GONE);
        // yIv stands for the true option and xIv for the false one; an option drives one icon or
        // the other by its content, not by its position in the list.
        ImageView yIv = (ImageView) view.findViewById(R.id.act_question_analyse_judgement_y_iv);
        ImageView xIv = (ImageView) view.findViewById(R.id.act_question_analyse_judgement_x_iv);
        List<QuestionOption> options = rQuestionInfo.getAnswerArea().getOptionList();
        // Each option sets only its own icon: green when its id equals the answer id, blue
        // otherwise. If the answer id points at the option 对, yIv gets y_green and the other
        // option, 错, sets xIv to x_blue.
        for (int i = 0; i < options.size(); i++) {
            QuestionOption option = options.get(i);
            if (option.getId().equals(rQuestionInfo.getAnswer().getId())) {
                if (rightList.contains(option.getContent())) {
                    yIv.setImageResource(R.drawable.y_green);
                } else {
                    xIv.setImageResource(R.drawable.x_green);
                }
            } else {
                if (rightList.contains(option.getContent())) {
                    yIv.setImageResource(R.drawable.y_blue);
                } else {
                    xIv.setImageResource(R.drawable.x_blue);
                }
            }
        }
        /* ----------------------------------------- 知识点,知识点难度,解析 --------------------------------------- */
        initKnowledgeDiffSolving(view, rQuestionInfo);
        return view;
    }

    /**
     * Linear search by id that returns the first match's content, or an empty string, so setText
     * never receives null from here.
     */
    @NonNull
    private String genRightAnswerStr(String rightId, List<QuestionOption> options) {
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getId().equals(rightId)) {
                return options.get(i).getContent();
            }
        }
        return "";
    }

    /**
     * One row per item: label, count with 人, and a bar width through DpAndPx.dip2px with 0 raised
     * to 1 so the bar stays visible. Only 'g' rows get the right-answer color and drawable; rows
     * are appended to ll in item order.
     */
    private void addOptionProgressView(LinearLayout ll, List<AnswerUserItem> items) {
        for (int i = 0; i < items.size(); i++) {
            AnswerUserItem item = items.get(i);
            LinearLayout layout = (LinearLayout) View.inflate(getActivity(), R.layout.comp_question_rate_judgement_option, null);
            TextView optionTv = (TextView) layout.findViewById(R.id.comp_question_rate_judgement_option_char_tv);
            optionTv.setText((item.getOption()));
            TextView studentNumTv = (TextView) layout.findViewById(R.id.comp_question_rate_judgement_option_count_tv);
            studentNumTv.setText(item.getStudentNum() + "人");
            TextView progressTv = (TextView) layout.findViewById(R.id.comp_question_rate_judgement_option_progress_tv);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) progressTv.getLayoutParams();
            lp.width = DpAndPx.dip2px(getActivity(),item.getProgressWidth()==0?1:item.getProgressWidth());
            progressTv.setLayoutParams(lp);

            if (item.getColor() == 'g') {
                optionTv.setTextColor(getResources().getColor(R.color.radio_right_text_color));
                studentNumTv.setTextColor(getResources().getColor(R.color.radio_right_text_color));
                progressTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.question_rate_radio_right_view_shape));
            }

            ll.addView(layout);
        }

    }
}
