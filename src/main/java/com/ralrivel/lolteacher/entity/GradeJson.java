/*
 * A flat grade row that has both a version code string and a nested CourseVersion object. The two
 * are set independently, so nothing here keeps courseVersionCode equal to courseVersion.getCode().
 */
package com.ralrivel.lolteacher.entity;

/**
 * One grade the teacher teaches, with its textbook version (null when the grade has none), as
 * findCurrentKlassTeacherGrades.do sends it; selected marks the row the picker shows as chosen.
 */
public class GradeJson {

    private String gradeName;
    private String gradeCode;
    private String courseVersionCode;
    /**
     * Can be null, so check it before calling getCode() or getAliasName() on it.
     */
    private CourseVersion courseVersion;
    /**
     * Defaults to false on each new instance, so no row is marked as chosen until code calls
     * setSelected(true).
     */
    private boolean selected;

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

    public CourseVersion getCourseVersion() {
        return courseVersion;
    }

    public void setCourseVersion(CourseVersion courseVersion) {
        this.courseVersion = courseVersion;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Textbook version with a code and an aliasName. It is static, so it is created without any
     * GradeJson instance.
     */
    public static class CourseVersion {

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
