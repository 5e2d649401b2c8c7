/*
 * Groups the data for one homework under review: the HomeWork itself, one UserTaskContent, and two
 * attachment lists with different element types. The annotation names BaseVoParser as the decoder
 * for this response.
 */
package com.ralrivel.lolteacher.home.data;

import com.ralrivel.lolteacher.entity.Attachment;
import com.ralrivel.lolteacher.entity.HomeWork;
import com.ralrivel.lolteacher.entity.UserTaskAttachment;
import com.ralrivel.lolteacher.entity.UserTaskContent;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class HomeWorkToReviewVo extends BaseResponseObj {

    /**
     * Null until set, as are the other reference fields; the getters return the stored objects
     * directly.
     */
    private HomeWork homework;
    private UserTaskContent userTaskContent;
    /**
     * Elements are Attachment, while userTaskAttachments holds UserTaskAttachment, so the two
     * lists cannot be merged without converting one type.
     */
    private List<Attachment> attachmentList;
    private List<UserTaskAttachment> userTaskAttachments;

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

    public List<UserTaskAttachment> getUserTaskAttachments() {
        return userTaskAttachments;
    }

    public void setUserTaskAttachments(List<UserTaskAttachment> userTaskAttachments) {
        this.userTaskAttachments = userTaskAttachments;
    }
}
