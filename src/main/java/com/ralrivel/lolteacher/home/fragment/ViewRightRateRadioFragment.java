/*
 * Builds the single-choice right-rate screen from the inherited questionRightRate. It shows the
 * right answer and the rate, then draws one bar per option, scaled against the most-chosen option,
 * and finally lists each option's students in a five-column grid. The right answer is resolved
 * first because each option's bar colour is chosen by comparing the option to it. The options are
 * walked twice: first to find the largest user count, then to build the AnswerUserItem rows that
 * addOptionProgressView inflates.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.QuestionRightRate;
import com.ralrivel.lolteacher.home.adapter.PeopleRecyclerAdapter;
import com.ralrivel.lolteacher.home.util.DpAndPx;
import com.ralrivel.lolteacher.home.util.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看正确率--单选题题型
 */

public class ViewRightRateRadioFragment extends ViewRightRateBaseFragment {
    /**
     * Reassigned once per option in the student-list loop, so after onCreateView it refers only to
     * the last option's adapter.
     */
    private PeopleRecyclerAdapter adapter;
    /**
     * Holds either the first right answer or the placeholder "未填写"; options are compared to it
     * with equals, so with the placeholder only an option whose text is literally the placeholder
     * gets the right-answer colour.
     */
    private String rightAnswer;
    public ViewRightRateRadioFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view returned by the base class is discarded; only the layout inflated below is
        // returned.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_question_rate_radio, null);
        initQuestionCount(view);
        TextView questionRate_tvAnswer = (TextView) view.findViewById(R.id.fragment_question_rate_radio_right_answer_tv);
        // A single-choice question uses just the first entry of the right-answer list.
        if(questionRightRate.getRightAnswer() == null || questionRightRate.getRightAnswer().isEmpty()){
            rightAnswer = "未填写";
        }else {
            rightAnswer = questionRightRate.getRightAnswer().get(0);
        }
        questionRate_tvAnswer.setText(rightAnswer);
        TextView questionRate_tvAnswerPercent = (TextView) view.findViewById(R.id.fragment_question_rate_radio_percent_tv);
        // The rate is shown exactly as stored, with "%" appended and no rounding.
        questionRate_tvAnswerPercent.setText(questionRightRate.getRightRate() + "%");
        List<QuestionRightRate.AnswerUsersBean> radioList = questionRightRate.getAnswerUsers();
        if (radioList != null && !radioList.isEmpty()) {
            int maxWidth = calculateProgressMaxWidth();

            List<AnswerUserItem> questionChoiceAdapters = new ArrayList<>(radioList.size());
            // First pass finds the largest user count, which is the full-length reference for the
            // bars; for example, counts 3, 6 and 0 give 6.
            int maxStudentNum = 0;
            for (int i = 0; i < radioList.size(); i++) {
                if (radioList.get(i).getUserList() != null && !radioList.get(i).getUserList().isEmpty()) {
                    List<String> list = radioList.get(i).getUserList();
                    if (list.size() > maxStudentNum) {
                        maxStudentNum = list.size();
                    }
                }
            }
            for (int i = 0; i < radioList.size(); i++) {
                AnswerUserItem questionChoiceAdapter = new AnswerUserItem();

                QuestionRightRate.AnswerUsersBean answerUsersBean = radioList.get(i);
                questionChoiceAdapter.setOption(answerUsersBean.getOption());
                // As in the first pass, an option with a null user list counts as zero students.
                int studentNum = answerUsersBean.getUserList() == null ? 0 : answerUsersBean.getUserList().size();
                questionChoiceAdapter.setStudentNum(studentNum);
                // The width comes from the base class and is truncated to int when stored.
                float width = calculateProgressWidth(maxWidth, maxStudentNum, studentNum);
                questionChoiceAdapter.setProgressWidth((int) width);
                char color = answerUsersBean.getOption().equals(rightAnswer)?'g':'r';
                questionChoiceAdapter.setColor(color);
                questionChoiceAdapters.add(questionChoiceAdapter);

            }
            LinearLayout radioLayout = (LinearLayout) view.findViewById(R.id.fragment_question_rate_radio_optionLl);
            addOptionProgressView(radioLayout, questionChoiceAdapters);

        }
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.fragment_question_rate_radio_optionuser_ll);
        // With no options the student-list layout is left empty and the view is returned as is.
        if(radioList==null || radioList.size()<=0){
            return view;
        }else {
            for(int i=0;i<radioList.size();i++){
                QuestionRightRate.AnswerUsersBean answerUsersBean = radioList.get(i);
                LinearLayout linearLayout = (LinearLayout) View.inflate(getActivity(), R.layout.comp_question_rate_radio_optionuser, null);
                TextView optionNumTv = (TextView) linearLayout.findViewById(R.id.comp_question_rate_radio_optionuser_num_tv);
                // A null user list is shown as 0 people, matching the bar pass.
                String num = (answerUsersBean.getUserList() == null ? 0 : answerUsersBean.getUserList().size())+"";
                optionNumTv.setText("选"+answerUsersBean.getOption()+":共"+num+"人");
                RecyclerView recyclerView = (RecyclerView) linearLayout.findViewById(R.id.comp_question_rate_radio_optionuser_rv);
                // Five student names per grid row.
                FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 5);
                // An empty list stands in for a null user list so the adapter always receives a
                // list.
                adapter = new PeopleRecyclerAdapter(getActivity(), answerUsersBean.getUserList() == null ? new ArrayList<String>() : answerUsersBean.getUserList());
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(adapter);
                layout.addView(linearLayout);
            }
        }
        return view;
    }

    /**
     * 增加选项
     *
     * @param layout                    外层布局
     * @param questionChoiceAdapterList 增加的选项
     */
    private void addOptionProgressView(LinearLayout layout, List<AnswerUserItem> questionChoiceAdapterList) {
        // Adds one inflated row per item, in list order, to the given layout.
        for (int i = 0; i < questionChoiceAdapterList.size(); i++) {
            AnswerUserItem choiceAdapter = questionChoiceAdapterList.get(i);

            LinearLayout linearLayout = (LinearLayout) View.inflate(getActivity(), R.layout.comp_question_rate_radio_option, null);
            TextView textView = (TextView) linearLayout.findViewById(R.id.fragment_question_rate_radio_view_A);
            textView.setText(choiceAdapter.getOption());
            TextView tvCount = (TextView) linearLayout.findViewById(R.id.fragment_question_rate_radio_count_A_count);
            tvCount.setText(choiceAdapter.getStudentNum() + "人");
            TextView tvProgress = (TextView) linearLayout.findViewById(R.id.fragment_question_rate_radio_progress_tv);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvProgress.getLayoutParams();
            // Converts the stored dp width to pixels; a width of 0 is raised to 1 dp so an option
            // nobody chose still shows a sliver.
            layoutParams.width = DpAndPx.dip2px(getActivity(), choiceAdapter.getProgressWidth() == 0 ? 1 : choiceAdapter.getProgressWidth());
            tvProgress.setLayoutParams(layoutParams);
            // Only the 'g' option is restyled in the right-answer look; other rows keep the
            // layout's default styling.
            if (choiceAdapter.getColor() == 'g') {
                tvProgress.setBackgroundDrawable(getResources().getDrawable(R.drawable.question_rate_radio_right_view_shape));
                textView.setBackgroundResource(R.drawable.question_rate_radio_right_shape);
                tvCount.setTextColor(getResources().getColor(R.color.radio_right_text_color));
            }

            layout.addView(linearLayout);
        }

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    /**
     * Formats a count with the same "人" suffix used on the option count labels.
     */
    private String makeText(int num){
        return num+"人";
    }
}
