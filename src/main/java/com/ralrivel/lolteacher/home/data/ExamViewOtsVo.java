/*
 * Response object for viewing one student's online paper, parsed by the BaseVoParser named in its
 * HttpResponse annotation and extending BaseResponseObj. Scores are floats, so fractional marks
 * are kept. The paper arrives already parsed into a Paper under the otsJson key, and the
 * attachments arrive as a list. The accessors only read and write the fields.
 */
package com.ralrivel.lolteacher.home.data;

import com.ralrivel.lolteacher.entity.Paper;
import com.ralrivel.lolteacher.function.correctots.entity.AttachmentListEntity;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

/**
 * 查看学生在线试卷(OTS)的结果：总分、平均分、得分、完成时间、试卷及其题目、学生上传的附件
 */
@HttpResponse(parser = BaseVoParser.class)
public class ExamViewOtsVo extends BaseResponseObj {
    private float totalScore;
    private float avgScore;
    private float finalScore;
    /**
     * The end time is kept as the server's text and is not parsed into a date.
     */
    private String endTime;
    private Paper otsJson;
    /**
     * Left null unless the parser sets it.
     */
    private List<AttachmentListEntity> attachmentList;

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

    public Paper getOtsJson() {
        return otsJson;
    }

    public void setOtsJson(Paper otsJson) {
        this.otsJson = otsJson;
    }

    public List<AttachmentListEntity> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<AttachmentListEntity> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
