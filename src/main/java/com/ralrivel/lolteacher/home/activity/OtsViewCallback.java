/*
 * Handles the reply to the exam-view request for online-test papers by writing straight into
 * ViewTestActivity's fields and views. On status 0 it sets the score circles and labels, the
 * finish time and the teacher's comment, then collects the paper's questions and hangs each
 * returned attachment on the question or sub-question whose id equals its target id. It then binds
 * that list to a five-column grid, and OtsItemClickListener later passes the same list on to the
 * answer screen. Any other status only closes the loading dialog.
 */
package com.ralrivel.lolteacher.home.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.aspect.LoginAspect;
import com.ralrivel.lolteacher.entity.Question;
import com.ralrivel.lolteacher.function.correctots.entity.AttachmentListEntity;
import com.ralrivel.lolteacher.home.adapter.ViewTestAnswerOtsRecyclerAdapter;
import com.ralrivel.lolteacher.home.data.ExamViewOtsVo;
import com.ralrivel.lolteacher.home.util.FullyGridLayoutManager;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.HttpCallback;

class OtsViewCallback extends HttpCallback<ExamViewOtsVo> {
    final ViewTestActivity activity;

    OtsViewCallback(ViewTestActivity activity, OnHttpConnectExceptionListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    @LoginAspect.SessionValid
    public void onSuccess(ExamViewOtsVo o) {
        LoadingDialog.dismiss();
        if (o.getStatus() == 0) {
            // Scores go through Float and are truncated to int, so a total of 87.5 becomes 87.
            activity.totalScore = Float.valueOf(o.getTotalScore()).intValue();
            activity.avgScore = Float.valueOf(o.getAvgScore()).intValue();
            activity.paper = o.getOtsJson();
            activity.judgeContent = activity.paper.getJudgeContent();
            activity.myScoreDrawCircle.setCountAll(activity.totalScore);
            // Both circles use the paper total as their full scale, so the average is drawn
            // against the same maximum as the student's own score.
            activity.avgScoreDrawCircle.setCountAll(activity.totalScore);
            // The circle gets the truncated final score, while the label is built from
            // String.valueOf of the unrounded value passed through StringUtil.subZeroAndDot.
            activity.myScoreDrawCircle.setCount((int) o.getFinalScore());
            activity.myScoreTv.setText(StringUtil.subZeroAndDot(String.valueOf(o.getFinalScore())));
            activity.avgScoreDrawCircle.setCount(activity.avgScore);
            activity.avgScoreTv.setText(activity.avgScore + "");
            activity.doneTimeTv.setText("完成：" + o.getEndTime());
            // A null or empty comment shows the no-judgement text, centred and grey, instead.
            if (TextUtils.isEmpty(activity.judgeContent)) {
                activity.judgeContentTv.setText(R.string.view_test_no_judgement);
                activity.judgeContentTv.setGravity(Gravity.CENTER);
                activity.judgeContentTv.setTextColor(Color.parseColor("#999999"));
            } else {
                activity.judgeContentTv.setText(activity.judgeContent);
            }

            //收集试题，并把附件挂到对应的题上
            activity.questions = (ArrayList<Question>) activity.paper.collectQuestion();
            List<AttachmentListEntity> attachmentList = o.getAttachmentList();
            if (attachmentList != null && attachmentList.size() > 0) {
                if (activity.questions != null && activity.questions.size() > 0) {
                    //遍历大题 和小题
                    for (int i = 0; i < activity.questions.size(); i++) {
                        // A question with sub-questions gets attachments only on its
                        // sub-questions, and its own id is never compared. An attachment whose
                        // target id matches no id is dropped, and one whose target id equals
                        // several ids is added to every one of them.
                        if (activity.questions.get(i).getSubQuestions() != null && activity.questions.get(i).getSubQuestions().size() > 0) {
                            for (int j = 0; j < activity.questions.get(i).getSubQuestions().size(); j++) {
                                for (int k = 0; k < attachmentList.size(); k++) {
                                    if (activity.questions.get(i).getSubQuestions().get(j).getId().equals(attachmentList.get(k).getTargetId())) {
                                        // The list is created only on the first match, so a
                                        // question without matches keeps whatever list it had,
                                        // possibly null.
                                        if (activity.questions.get(i).getSubQuestions().get(j).getAttachmentListEntityList() == null) {
                                            activity.questions.get(i).getSubQuestions().get(j).setAttachmentListEntityList(new ArrayList<AttachmentListEntity>());
                                        }
                                        activity.questions.get(i).getSubQuestions().get(j).getAttachmentListEntityList().add(attachmentList.get(k));
                                    }
                                }
                            }
                        } else {
                            for (int j = 0; j < attachmentList.size(); j++) {
                                if (activity.questions.get(i).getId().equals(attachmentList.get(j).getTargetId())) {
                                    if (activity.questions.get(i).getAttachmentListEntityList() == null) {
                                        activity.questions.get(i).setAttachmentListEntityList(new ArrayList<AttachmentListEntity>());
                                    }
                                    activity.questions.get(i).getAttachmentListEntityList().add(attachmentList.get(j));
                                }
                            }
                        }
                    }
                }
            }

            // A new grid manager and adapter are built on every successful reply, replacing any
            // earlier ones on the same RecyclerView.
            FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(activity.activity, 5);
            activity.adapter = new ViewTestAnswerOtsRecyclerAdapter(activity.activity, activity.questions,"activity");
            activity. questionRv.setLayoutManager(fullyGridLayoutManager);
            activity. questionRv.setAdapter(activity.adapter);
            // The listener holds this callback to reach the activity and its question list when an
            // item is tapped.
            activity. adapter.setOnItemClickListener(new OtsItemClickListener(this));
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        LoadingDialog.dismiss();
    }
}
