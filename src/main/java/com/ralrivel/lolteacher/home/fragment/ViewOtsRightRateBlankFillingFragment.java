/*
 * Builds the statistics and answer view for a fill-in-the-blank question. For a top-level question
 * it shows the correct rate and splits the students into full-score, not-full and unanswered
 * groups by option key. It then draws two bars scaled to the larger of the first two groups and
 * fills the name grids; for a sub-question the statistics block is hidden. In both cases it then
 * loads the stem and adds one row per blank showing its first accepted answer. Finally it fills
 * the knowledge, difficulty and solving rows with the base helpers.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.FillBlankPair;
import com.ralrivel.lolteacher.entity.otsrate.ROptionStudent;
import com.ralrivel.lolteacher.home.util.DpAndPx;

import java.util.ArrayList;
import java.util.List;

public class ViewOtsRightRateBlankFillingFragment extends ViewOtsRightRateBaseFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called first so the argument fields are loaded; its null return is discarded.
        super.onCreateView(inflater, container, savedInstanceState);
        View v= inflater.inflate(R.layout.fragment_ots_question_rate_blankfilling, null);
        ((TextView)v.findViewById(R.id.change_question_tv)).setVisibility(View.GONE);
        initQuestionCount(v);
        if(!isSubQuestion){
            TextView percent= (TextView) v.findViewById(R.id.fragment_question_rate_blankfilling_percent_tv);
            // The correct rate is shown with "%" appended.
            percent.setText(rQuestionInfo.getCorrectRate()+"%");

            List<ROptionStudent> students=rQuestionInfo.getStduentList().getOptionstudentlist();
            // The groups start as empty lists, so a missing key or a null detail list leaves an
            // empty group rather than null. If a key repeats, the last list wins.
            List<String>answerCorrect=new ArrayList<String>();
            List<String>answerError=new ArrayList<String>();
            List<String>answerNo=new ArrayList<String>();
            for(int j=0;j<students.size();j++){
                ROptionStudent student=students.get(j);
                if(student.getOption().equals("answercorrect") && student.getStudentdetail() != null){
                    answerCorrect=student.getStudentdetail();
                }
                if(student.getOption().equals("answererror") && student.getStudentdetail() != null){
                    answerError=student.getStudentdetail();
                }
                if(student.getOption().equals("noanswer") && student.getStudentdetail() != null){
                    answerNo=student.getStudentdetail();
                }
            }
            //动态计算进度条
            int maxProgressWidth = calculateProgressMaxWidth();
            // Only the first two groups become bars, so the unanswered count does not affect the
            // scale. If both counts are 0, each width comes out 0 and is drawn as 1 dp.
            int maxStudentNum = answerCorrect.size()>answerError.size()?answerCorrect.size(): answerError.size();
            // Two bars: full score in 'g' and not full score in 'r'. The first label starts with a
            // full-width space, so both labels are four characters wide.
            List<AnswerUserItem> allOptionList = new ArrayList<>(2);
            AnswerUserItem answerUserItemT = new AnswerUserItem();
            answerUserItemT.setOption("　得满分");
            answerUserItemT.setStudentNum(answerCorrect.size());

            answerUserItemT.setProgressWidth(calculateProgressWidth(maxProgressWidth, maxStudentNum, answerCorrect.size()));
            answerUserItemT.setColor('g');
            allOptionList.add(answerUserItemT);

            AnswerUserItem answerUserItemF = new AnswerUserItem();
            answerUserItemF.setOption("未得满分");
            answerUserItemF.setStudentNum(answerError.size());
            answerUserItemF.setProgressWidth(calculateProgressWidth(maxProgressWidth, maxStudentNum, answerError.size()));
            answerUserItemF.setColor('r');
            allOptionList.add(answerUserItemF);

            LinearLayout optionProgressLayout = (LinearLayout)v.findViewById(R.id.fragment_question_rate_blankfillig_optionLl);
            addOptionProgressView(optionProgressLayout, allOptionList);

            displayFullScorePeopleNum(v,answerCorrect,answerError,answerNo);

        }else{
            // A sub-question shows no statistics, only the stem, the blanks and the analysis.
            View rateLayout=v.findViewById(R.id.fragment_ots_question_rate_statistics_ll);
            rateLayout.setVisibility(View.GONE);
        }
        initStemWv(v);
        LinearLayout blankList=(LinearLayout)v.findViewById(R.id.comp_question_analyse_blankList_ll) ;
        // One row per answer pair, numbered from 1 as "blank N".
        List<FillBlankPair> pairs=rQuestionInfo.getAnswer().getPairList();
        for(int i=0;i<pairs.size();i++){
            LinearLayout layout=(LinearLayout)View.inflate(getActivity(), R.layout.comp_ots_question_rate_analyse_blankfilling_blank, null);
            TextView blankNo= (TextView) layout.findViewById(R.id.comp_ots_question_rate_analyse_blankfilling_blank_blankNo_tv);
            blankNo.setText("第"+(i+1)+"空");
            WebView rightAnswer= (WebView) layout.findViewById(R.id.comp_ots_question_rate_analyse_blankfilling_blank_right_answer);
            // Only the first entry of each pair's content list is shown, so every pair needs at
            // least one entry.
            rightAnswer.loadData(pairs.get(i).getContentList().get(0), MIME_TYPE,"" );
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 10 dp side margins, converted to pixels for the layout params.
            lp.setMargins(DpAndPx.dip2px(getActivity(),10),0,DpAndPx.dip2px(getActivity(),10),0);
            // Adding at index i keeps the blanks in order, ahead of any children the layout
            // already holds.
            blankList.addView(layout,i,lp);
        }


        initKnowledgeDiffSolving(v, rQuestionInfo);
        return v;
    }
    /**
     * 向统计中添加选项进度条
     * @param v
     * @param allOptionList
     */
    private void addOptionProgressView(LinearLayout v, List<AnswerUserItem> allOptionList){
        // Each item reuses the judgement-question option row: label, "N people" count and a bar
        // whose width is set in code.
        for(int i = 0; i < allOptionList.size(); i++){
            AnswerUserItem answerUserItem = allOptionList.get(i);
            LinearLayout optionItemLayout = (LinearLayout)View.inflate(getActivity(), R.layout.comp_question_rate_judgement_option, null);
            TextView optionTv = (TextView)optionItemLayout.findViewById(R.id.comp_question_rate_judgement_option_char_tv);
            //选项
            optionTv.setText(answerUserItem.getOption());
            TextView studentNumTv = (TextView)optionItemLayout.findViewById(R.id.comp_question_rate_judgement_option_count_tv);
            studentNumTv.setText(answerUserItem.getStudentNum() + "人");
            TextView progressTv = (TextView)optionItemLayout.findViewById(R.id.comp_question_rate_judgement_option_progress_tv);
            //进度条
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressTv.getLayoutParams();
            //如果计算的进度条宽度为0，则设置为1，显示一部分颜色
            int width = answerUserItem.getProgressWidth();
            if (width == 0) {
                width = 1;
            }
            // The stored width is in dp and is converted to pixels only here.
            params.width = DpAndPx.dip2px(getActivity(), width);
            progressTv.setLayoutParams(params);

            //绿色项使用正确样式
            if(answerUserItem.getColor() == 'g'){
                // Items marked 'r' skip this block and keep the layout's default text colours and
                // bar background.
                optionTv.setTextColor(this.getResources().getColor(R.color.radio_right_text_color));
                studentNumTv.setTextColor(this.getResources().getColor(R.color.radio_right_text_color));
                progressTv.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.question_rate_radio_right_view_shape));
            }
            v.addView(optionItemLayout);
        }
    }

}
