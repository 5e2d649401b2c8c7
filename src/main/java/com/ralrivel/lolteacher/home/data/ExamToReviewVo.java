/*
 * Carries a response decoded with BaseVoParser: a list of attachment entities plus two strings,
 * otsJson and otsUrl, which this class stores but does not interpret.
 */
package com.ralrivel.lolteacher.home.data;

import com.ralrivel.lolteacher.function.correctots.entity.AttachmentListEntity;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class ExamToReviewVo extends BaseResponseObj {

    /**
     * Null until set, so check it before iterating; the getter returns the stored list itself, not
     * a copy.
     */
    private List<AttachmentListEntity> attachmentList;
    private String otsJson;
    private String otsUrl;

    public List<AttachmentListEntity> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<AttachmentListEntity> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public String getOtsJson() {
        return otsJson;
    }

    public void setOtsJson(String otsJson) {
        this.otsJson = otsJson;
    }

    public String getOtsUrl() {
        return otsUrl;
    }

    public void setOtsUrl(String otsUrl) {
        this.otsUrl = otsUrl;
    }
}
