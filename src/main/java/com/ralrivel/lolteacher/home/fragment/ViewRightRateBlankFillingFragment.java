/*
 * Builds the blank-filling accuracy view. After the base fragment setup it shows
 * questionRightRate's rate as a percentage and turns the sizes of its right and wrong name lists
 * into two bar rows, labelled 得满分 and 未得满分. Both bars are sized against the larger of the two
 * counts. The student-name area of the layout is hidden, and the rows are appended to the option
 * container before displayFullScorePeopleNum runs.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.util.DpAndPx;

import java.util.ArrayList;
import java.util.List;

/**
 * 正确率——填空题
 */

public class ViewRightRateBlankFillingFragment extends ViewRightRateBaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The base call runs before questionRightRate or any base helper is used here; its
        // returned view is discarded and this fragment's own inflated layout is returned instead.
        super.onCreateView(inflater, parent, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_question_rate_blankfilling,null);
        initQuestionCount(view);

        TextView percentTv = (TextView) view.findViewById(R.id.fragment_question_rate_blankfilling_percent_tv);
        percentTv.setText(questionRightRate.getRightRate() + "%");
        int aimW = calculateProgressMaxWidth();
        List<String> rightList = questionRightRate.getRightList();
        List<String> wrongList = questionRightRate.getWrongList();
        // The larger count is the shared scale for both bars: with 8 full-score and 3 other
        // students, maxNum is 8, and both calculateProgressWidth calls receive 8.
        int maxNum = rightList.size()>wrongList.size() ? rightList.size():wrongList.size();
        List<AnswerUserItem> userItems = new ArrayList<>(2);
        AnswerUserItem blankFillingRight = new AnswerUserItem();
        blankFillingRight.setOption("　得满分");
        blankFillingRight.setStudentNum(rightList.size());
        blankFillingRight.setProgressWidth(calculateProgressWidth(aimW,maxNum,rightList.size()));
        // 'g' makes addOptionProgressView apply the right-answer colours; 'r' matches no branch
        // there, so the second row keeps the colours from the row layout.
        blankFillingRight.setColor('g');
        userItems.add(blankFillingRight);
        AnswerUserItem blankFillingWrong = new AnswerUserItem();
        blankFillingWrong.setOption("未得满分");
        blankFillingWrong.setStudentNum(wrongList.size());
        blankFillingWrong.setProgressWidth(calculateProgressWidth(aimW,maxNum, wrongList.size()));
        blankFillingWrong.setColor('r');
        userItems.add(blankFillingWrong);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.comp_question_rate_fullscore_stuname_noanswer_lin);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.comp_question_rate_fullscore_stuname_noanswer_recycler);
        // Both the name container and its RecyclerView are set to GONE, so they take no space in
        // this view.
        linearLayout.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);

        addOptionProgressView((LinearLayout) view.findViewById(R.id.fragment_question_rate_blankfillig_optionLl),userItems);
        displayFullScorePeopleNum(view);
        return view;
    }

    /**
     * Inflates one judgement-option row per item, in list order, and appends it to parent; nothing
     * is removed first, so a second call would add a second set of rows.
     */
    private void addOptionProgressView(LinearLayout parent, List<AnswerUserItem> options){
        for (int i = 0; i < options.size(); i++) {
            AnswerUserItem item = options.get(i);
            LinearLayout layout = (LinearLayout) View.inflate(getActivity(), R.layout.comp_question_rate_judgement_option, null);
            TextView tv = (TextView)layout.findViewById(R.id.comp_question_rate_judgement_option_char_tv);
            tv.setText(item.getOption());

            TextView countTv = (TextView)layout.findViewById(R.id.comp_question_rate_judgement_option_count_tv);
            // The count is shown followed by 人, for example "8人".
            countTv.setText(item.getStudentNum() +"人");
            TextView progressTv = (TextView)layout.findViewById(R.id.comp_question_rate_judgement_option_progress_tv);
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) progressTv.getLayoutParams();
            // A width of 0 is replaced by 1 before DpAndPx.dip2px, so an option with no students
            // still gets a one-unit bar instead of none.
            ll.width = DpAndPx.dip2px(getActivity(),item.getProgressWidth()==0?1:item.getProgressWidth());
            progressTv.setLayoutParams(ll);

            if(item.getColor()=='g'){
                tv.setTextColor(getResources().getColor(R.color.radio_right_text_color));
                countTv.setTextColor(getResources().getColor(R.color.radio_right_text_color));
                progressTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.question_rate_radio_right_view_shape));
            }
            parent.addView(layout);
        }
    }
}
