/*
 * A recursive result node: each question can hold sub-question results of the same type, so a full
 * grading forms a tree that is walked by recursion.
 */
package com.ralrivel.lolteacher.entity;

import java.util.List;

/**
 * 提交批改时一道题的结果：题目id、得分、评语和各小题的结果
 */
public class JudgeQuestion {
    private String questionId;
    /**
     * A float, so fractional marks fit, but summing many floats can pick up small rounding errors.
     */
    private float answerScore;
    private String judgecontent;
    /**
     * Stays null unless set, so code walking the tree must check it before iterating.
     */
    private List<JudgeQuestion> subJudgeQuestionList;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public float getAnswerScore() {
        return answerScore;
    }

    public void setAnswerScore(float answerScore) {
        this.answerScore = answerScore;
    }

    public String getJudgecontent() {
        return judgecontent;
    }

    public void setJudgecontent(String judgecontent) {
        this.judgecontent = judgecontent;
    }

    public List<JudgeQuestion> getSubJudgeQuestionList() {
        return subJudgeQuestionList;
    }

    public void setSubJudgeQuestionList(List<JudgeQuestion> subJudgeQuestionList) {
        this.subJudgeQuestionList = subJudgeQuestionList;
    }
}
