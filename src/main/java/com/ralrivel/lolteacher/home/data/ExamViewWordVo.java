/*
 * Response object for viewing one student's Word paper, parsed by BaseVoParser like the online
 * version but carrying a teacher comment and the answers as raw text. Scores are floats, and the
 * accessors only read and write the fields.
 */
package com.ralrivel.lolteacher.home.data;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

/**
 * 查看学生word试卷的结果：总分、平均分、得分、完成时间、评语，examPaper为各题作答的json数组文本
 */
@HttpResponse(parser = BaseVoParser.class)
public class ExamViewWordVo extends BaseResponseObj {
    private float totalScore;
    private float avgScore;
    private float finalScore;
    private String endTime;
    private String comment;
    /**
     * Kept as a string, so each screen that uses it decodes the JSON array of answers itself.
     */
    private String examPaper;

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public float getFinalScore() {
        return finalScore;
    }

    public void setFinalScore(float finalScore) {
        this.finalScore = finalScore;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getExamPaper() {
        return examPaper;
    }

    public void setExamPaper(String examPaper) {
        this.examPaper = examPaper;
    }
}
