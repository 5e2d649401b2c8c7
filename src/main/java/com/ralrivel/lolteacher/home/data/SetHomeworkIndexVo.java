/*
 * Reply for the set-homework start screen, parsed by xUtils through BaseVoParser. The top-level
 * gradeCode and courseVersionCode name the current selection. Each GradesBean carries the same
 * pair of codes, which can be compared with the top-level pair to find the current entry, plus
 * nested GradeBean and CourseVersionBean objects holding the display names. The checked flag on
 * GradesBean plays no part in that match; it is plain state a list can set and read back.
 */
package com.ralrivel.lolteacher.home.data;

import com.ralrivel.lolteacher.entity.Lesson;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

/**
 * 布置作业首页：教师任教的年级及教材版本、当前的年级和版本、当前年级版本下的课程
 */
@HttpResponse(parser = BaseVoParser.class)
public class SetHomeworkIndexVo extends BaseResponseObj {

    /**
     * One entry per grade-and-version pair the teacher can choose.
     */
    private List<GradesBean> grades;
    /**
     * Code of the current grade; compare it with GradesBean.gradeCode to find its entry.
     */
    private String gradeCode;
    /**
     * Pairs with gradeCode to name the current selection.
     */
    private String courseVersionCode;
    /**
     * Lessons for the current grade and version only.
     */
    private List<Lesson> lessons;

    public List<GradesBean> getGrades() {
        return grades;
    }

    public void setGrades(List<GradesBean> grades) {
        this.grades = grades;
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

    public List<Lesson> getLessons() {
        return lessons;
    }

    public void setLessons(List<Lesson> lessons) {
        this.lessons = lessons;
    }

    /**
     * 一个年级及其教材版本；没有版本时 courseVersion 为空
     */
    public static class GradesBean {
        /**
         * Compared with the top-level gradeCode without reaching into the nested grade.
         */
        private String gradeCode;
        /**
         * Compared with the top-level courseVersionCode, together with gradeCode.
         */
        private String courseVersionCode;
        /**
         * Display data for the grade: its code and name.
         */
        private GradeBean grade;
        /**
         * Null when the grade has no textbook version, so check it before reading aliasName.
         */
        private CourseVersionBean courseVersion;
        /**
         * Client-side selection flag. A primitive, so it stays false unless the JSON has a checked
         * key.
         */
        private boolean checked;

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

        public GradeBean getGrade() {
            return grade;
        }

        public void setGrade(GradeBean grade) {
            this.grade = grade;
        }

        public CourseVersionBean getCourseVersion() {
            return courseVersion;
        }

        public void setCourseVersion(CourseVersionBean courseVersion) {
            this.courseVersion = courseVersion;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Grade code and its display name.
     */
    public static class GradeBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Version code and its aliasName label.
     */
    public static class CourseVersionBean {
        private String code;
        private String aliasName;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getAliasName() {
            return aliasName;
        }

        public void setAliasName(String aliasName) {
            this.aliasName = aliasName;
        }
    }
}
