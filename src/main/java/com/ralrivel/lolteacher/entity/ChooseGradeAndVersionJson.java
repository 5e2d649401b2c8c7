/*
 * Plain data classes nested the way the reply's JSON is nested. The top object has currentCourse
 * and result, and currentCourse holds the textbook version and a grade list.
 */
package com.ralrivel.lolteacher.entity;

import java.util.List;

/**
 * Reply of teacherweike/findCourse.do read by the chapter picker: the current grade and textbook
 * version, and in result the chapter tree as JSON text.
 */
public class ChooseGradeAndVersionJson {

    private CurrentCourse currentCourse;
    /**
     * Kept as raw text, so the chapter tree inside needs a second parse by whoever reads it.
     */
    private String result;

    public CurrentCourse getCurrentCourse() {
        return currentCourse;
    }

    public void setCurrentCourse(CurrentCourse currentCourse) {
        this.currentCourse = currentCourse;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Static nested classes, so a JSON mapper can create them without an outer instance.
     */
    public static class CurrentCourse {

        private CurrentCourseVersion currentCourseVersion;
        private List<GradeJson> gradeList;

        public CurrentCourseVersion getCurrentCourseVersion() {
            return currentCourseVersion;
        }

        public void setCurrentCourseVersion(CurrentCourseVersion currentCourseVersion) {
            this.currentCourseVersion = currentCourseVersion;
        }

        public List<GradeJson> getGradeList() {
            return gradeList;
        }

        public void setGradeList(List<GradeJson> gradeList) {
            this.gradeList = gradeList;
        }
    }

    /**
     * Code and display name of the current textbook version.
     */
    public static class CurrentCourseVersion {

        private String courseVersionCode;
        private String courseVersionName;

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
    }
}
