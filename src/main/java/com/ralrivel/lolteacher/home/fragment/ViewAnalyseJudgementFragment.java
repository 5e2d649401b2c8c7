/*
 * Shows the analysis view for a true/false question. It hides the change-question text, sets up
 * the question counter, and colours the yes (y) and no (x) option icons from the correct answer
 * and whether the student got it right. It also shows the student's choice and the correct choice
 * as icons, then sets up the knowledge section. An answer id of "1" selects the y icons, and any
 * other id selects the x icons.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;

public class ViewAnalyseJudgementFragment extends ViewAnalyseBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_view_analyse_judgement, null);

        TextView tv_zsfx = (TextView) rootView.findViewById(R.id.change_question_tv);
        // The change_question_tv view is hidden in this layout.
        tv_zsfx.setVisibility(View.GONE);

        //题号
        initQuestionCount(rootView);

        //对错选项
        ImageView yImg = (ImageView) rootView.findViewById(R.id.act_question_analyse_judgement_y_iv);
        ImageView xImg = (ImageView) rootView.findViewById(R.id.act_question_analyse_judgement_x_iv);
        // The correct option is always green. When the student was right the other option is blue,
        // and when wrong it is red. For example, a correct id of "1" with a wrong student answer
        // gives y_green and x_red.
        if (question.isAnswerCorrect()) {
            if (question.getAnswer().getId().equals("1")) {
                yImg.setImageResource(R.drawable.y_green);
                xImg.setImageResource(R.drawable.x_blue);
            } else {
                xImg.setImageResource(R.drawable.x_green);
                yImg.setImageResource(R.drawable.y_blue);
            }
        } else {
            if (question.getAnswer().getId().equals("1")) {
                yImg.setImageResource(R.drawable.y_green);
                xImg.setImageResource(R.drawable.x_red);
            } else {
                xImg.setImageResource(R.drawable.x_green);
                yImg.setImageResource(R.drawable.y_red);
            }
        }

        //学生答案选项
        ImageView studentAnswerImg = (ImageView) rootView.findViewById(R.id.act_question_analyse_judgement_stuAnswer_iv);
        // The student's pick is green when the answer is correct and red when it is wrong.
        if (question.isAnswerCorrect()) {
            if (question.getAnswerContent().getId().equals("1")) {
                studentAnswerImg.setImageResource(R.drawable.y_green);
            } else {
                studentAnswerImg.setImageResource(R.drawable.x_green);
            }
        } else {
            //未作答则隐藏
            if (question.getAnswerContent() == null || TextUtils.isEmpty(question.getAnswerContent().getId())) {
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift when there is no answer.
                studentAnswerImg.setVisibility(View.INVISIBLE);
            } else {
                if (question.getAnswerContent().getId().equals("1")) {
                    studentAnswerImg.setImageResource(R.drawable.y_red);
                } else {
                    studentAnswerImg.setImageResource(R.drawable.x_red);
                }
            }
        }

        //正确答案选项
        ImageView rightAnswerImg = (ImageView) rootView.findViewById(R.id.act_question_analyse_judgement_rightAnswer_iv);
        // The correct-answer icon is always green, y for id "1" and x for any other id.
        if (question.getAnswer().getId().equals("1")) {
            rightAnswerImg.setImageResource(R.drawable.y_green);
        } else {
            rightAnswerImg.setImageResource(R.drawable.x_green);
        }

        //知识点等
        initKnowledgeDiffSolving(rootView, question);
        return rootView;
    }
}
