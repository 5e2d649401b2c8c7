/*
 * Response object for one course version and one grade, each given as a code and a display name,
 * plus a list of PersonalTopicPOTree nodes. The BaseVoParser named in the annotation fills these
 * fields from the reply, and callers then read them through the getters.
 */
package com.ralrivel.lolteacher.function.weikelib.data;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

/**
 * The annotation tells xUtils to use BaseVoParser whenever this class is the declared result type
 * of a request.
 */
@HttpResponse(parser = BaseVoParser.class)
public class CourseNodeDataVo extends BaseResponseObj {

    private String courseVersionCode;
    private String courseVersionName;
    private String gradeCode;
    private String gradeName;
    /**
     * Null until the setter runs, so callers should check it before iterating.
     */
    private List<PersonalTopicPOTree> personalTopicPOTree;

    public String getCourseVersionName() {
        return courseVersionName;
    }

    public void setCourseVersionName(String courseVersionName) {
        this.courseVersionName = courseVersionName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getCourseVersionCode() {
        return courseVersionCode;
    }

    public void setCourseVersionCode(String courseVersionCode) {
        this.courseVersionCode = courseVersionCode;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public List<PersonalTopicPOTree> getPersonalTopicPOTree() {
        return personalTopicPOTree;
    }

    public void setPersonalTopicPOTree(List<PersonalTopicPOTree> personalTopicPOTree) {
        this.personalTopicPOTree = personalTopicPOTree;
    }
}
