/*
 * Top level of a grading submission: one answer paper record id plus the list of per-question
 * JudgeQuestion trees.
 */
package com.ralrivel.lolteacher.entity;

import java.util.List;

/**
 * 提交批改的结果：答卷记录id和各题的批改结果
 */
public class JudgementResult {
    private String answerPaperRecordId;
    /**
     * Null until set. Each entry may nest further results in its own sub-list.
     */
    private List<JudgeQuestion> judgeQuestionList;

    public String getAnswerPaperRecordId() {
        return answerPaperRecordId;
    }

    public void setAnswerPaperRecordId(String answerPaperRecordId) {
        this.answerPaperRecordId = answerPaperRecordId;
    }

    public List<JudgeQuestion> getJudgeQuestionList() {
        return judgeQuestionList;
    }

    public void setJudgeQuestionList(List<JudgeQuestion> judgeQuestionList) {
        this.judgeQuestionList = judgeQuestionList;
    }
}
