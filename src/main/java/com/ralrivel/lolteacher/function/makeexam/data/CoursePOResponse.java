/*
 * Typed reply for the course lookup. xUtils reads the HttpResponse annotation and lets
 * BaseVoParser fill the fields whenever a request is typed with this class, so the getter and
 * setter pairs are the surface the parser and the screens share. Grade and textbook version each
 * arrive as a separate code and name, and courseElement holds the root nodes of the chapter trees.
 */
package com.ralrivel.lolteacher.function.makeexam.data;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;
import com.ralrivel.lolteacher.function.weikelib.data.PersonalTopicPOTree;
import java.util.List;

/**
 * Reply of exam/findCourse.do (parsed by BaseVoParser): the grade and textbook version and the
 * courses with their chapter trees.
 */
@HttpResponse(parser = BaseVoParser.class)
public class CoursePOResponse extends BaseResponseObj {

    /**
     * Each code and its display name are separate fields; nothing here checks that they belong
     * together.
     */
    private String gradeName;
    private String gradeCode;
    private String courseVersionCode;
    private String courseVersionName;
    /**
     * Uses the PersonalTopicPOTree type from the weikelib package. It is null when the reply
     * leaves it out, so check it before iterating.
     */
    private List<PersonalTopicPOTree> courseElement;

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getCourseVersionCode() {
        return courseVersionCode;
    }

    public void setCourseVersionCode(String courseVersionCode) {
        this.courseVersionCode = courseVersionCode;
    }

    public String getCourseVersionName() {
        return courseVersionName;
    }

    public void setCourseVersionName(String courseVersionName) {
        this.courseVersionName = courseVersionName;
    }

    public List<PersonalTopicPOTree> getCourseElement() {
        return courseElement;
    }

    public void setCourseElement(List<PersonalTopicPOTree> courseElement) {
        this.courseElement = courseElement;
    }
}
