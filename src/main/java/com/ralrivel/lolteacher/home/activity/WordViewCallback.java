/*
 * Handles the exam-view reply for Word papers and fills the same score circles, labels, finish
 * time and comment as the online-test path. The comment comes from the reply itself rather than
 * from a paper object. The examPaper JSON text is parsed into WordPaperQuestion items for the grid
 * and is not stored on the activity. Taps on those items only show a toast.
 */
package com.ralrivel.lolteacher.home.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.aspect.LoginAspect;
import com.ralrivel.lolteacher.entity.WordPaperQuestion;
import com.ralrivel.lolteacher.home.adapter.ViewTestAnswerWordRecyclerAdapter;
import com.ralrivel.lolteacher.home.data.ExamViewWordVo;
import com.ralrivel.lolteacher.home.util.FullyGridLayoutManager;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.StringUtil;

import java.util.ArrayList;

import org.xutils.common.HttpCallback;

class WordViewCallback extends HttpCallback<ExamViewWordVo> {
    final ViewTestActivity activity;

    WordViewCallback(ViewTestActivity activity, OnHttpConnectExceptionListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    @LoginAspect.SessionValid
    public void onSuccess(ExamViewWordVo o) {
        LoadingDialog.dismiss();
        if (o.getStatus() == 0) {
            // Float conversion then truncation, so an average of 76.8 is shown as 76.
            activity.totalScore = Float.valueOf(o.getTotalScore()).intValue();
            activity.avgScore = Float.valueOf(o.getAvgScore()).intValue();
            activity.myScoreDrawCircle.setCountAll(activity.totalScore);
            // The average circle is scaled to the paper total, the same as the student's circle.
            activity.avgScoreDrawCircle.setCountAll(activity.totalScore);
            activity.myScoreDrawCircle.setCount((int) o.getFinalScore());
            activity.myScoreTv.setText(StringUtil.subZeroAndDot(String.valueOf(o.getFinalScore())));
            activity.avgScoreDrawCircle.setCount(activity.avgScore);
            activity.avgScoreTv.setText(activity.avgScore + "");
            activity.doneTimeTv.setText("完成：" + o.getEndTime());
            activity.judgeContent = o.getComment();
            if (TextUtils.isEmpty(activity.judgeContent)) {
                activity.judgeContentTv.setText(R.string.view_test_no_judgement);
                activity.judgeContentTv.setGravity(Gravity.CENTER);
                activity.judgeContentTv.setTextColor(Color.parseColor("#999999"));
            } else {
                activity.judgeContentTv.setText(activity.judgeContent);
            }

            // fastjson's JSON.parseArray turns the examPaper text into WordPaperQuestion objects,
            // and the result is cast to ArrayList for the adapter.
            ArrayList<WordPaperQuestion> paper = (ArrayList<WordPaperQuestion>) JSON.parseArray(o.getExamPaper(), WordPaperQuestion.class);
            FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(activity.activity, 5);
            // A new adapter on each success replaces the previous one in the same five-column
            // grid.
            activity.wordAdapter = new ViewTestAnswerWordRecyclerAdapter(activity.activity, paper, "activity");
            activity.questionRv.setLayoutManager(fullyGridLayoutManager);
            activity.questionRv.setAdapter(activity.wordAdapter);
            activity.wordAdapter.setOnItemClickListener(new WordItemClickListener(this));
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Runs the base error handling first, then closes the loading dialog opened by
        // requestData.
        super.onError(ex, isOnCallback);
        LoadingDialog.dismiss();
    }
}
