/*
 * Holds one homework result: the HomeWork, the UserTaskContent, two Attachment lists, a comment, a
 * modifyTime string and an int finalScore. All are plain fields, decoded with the BaseVoParser
 * named in the annotation.
 */
package com.ralrivel.lolteacher.home.data;

import com.ralrivel.lolteacher.entity.Attachment;
import com.ralrivel.lolteacher.entity.HomeWork;
import com.ralrivel.lolteacher.entity.UserTaskContent;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class HomeWorkViewVo  extends BaseResponseObj {

    private HomeWork homework;
    private UserTaskContent userTaskContent;
    /**
     * Unlike in HomeWorkToReviewVo, this userTaskAttachments list holds Attachment elements, the
     * same type as attachmentList.
     */
    private List<Attachment> userTaskAttachments;
    private List<Attachment> attachmentList;
    /**
     * Null until set.
     */
    private String comment ;
    /**
     * Kept as a raw String; no date parsing or format check happens here.
     */
    private String modifyTime;
    /**
     * Primitive int, so a score that is never set reads as 0 and cannot be told apart from a real
     * score of zero.
     */
    private int finalScore ;


    public List<Attachment> getUserTaskAttachments() {
        return userTaskAttachments;
    }

    public void setUserTaskAttachments(List<Attachment> userTaskAttachments) {
        this.userTaskAttachments = userTaskAttachments;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getFinalScore() {
        return finalScore;
    }

    public void setFinalScore(int finalScore) {
        this.finalScore = finalScore;
    }

    public HomeWork getHomework() {
        return homework;
    }

    public void setHomework(HomeWork homework) {
        this.homework = homework;
    }

    public UserTaskContent getUserTaskContent() {
        return userTaskContent;
    }

    public void setUserTaskContent(UserTaskContent userTaskContent) {
        this.userTaskContent = userTaskContent;
    }

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }


    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
