/*
 * Plain data holder for one entry of GradeVersion's klassTeacherList, with no logic of its own.
 * Both the grade and the version appear twice, as a bare code and as a nested object with code and
 * name, and nothing here keeps the two in step.
 */
package com.ralrivel.lolteacher.mine.version.data;

/**
 * 教师所教的一个年级及其教材版本（没有选过版本时courseVersion为空）
 */
public class KlassTeacherListBean {

    private String gradeCode;
    private String courseVersionCode;
    private Grade grade;
    /**
     * Check for null before reading its name or aliasName.
     */
    private CourseVersion courseVersion;

    public String getGradeCode() { return gradeCode; }
    public void setGradeCode(String gradeCode) { this.gradeCode = gradeCode; }
    public String getCourseVersionCode() { return courseVersionCode; }
    public void setCourseVersionCode(String courseVersionCode) { this.courseVersionCode = courseVersionCode; }
    public Grade getGrade() { return grade; }
    public void setGrade(Grade grade) { this.grade = grade; }
    public CourseVersion getCourseVersion() { return courseVersion; }
    public void setCourseVersion(CourseVersion courseVersion) { this.courseVersion = courseVersion; }

    /**
     * 年级
     */
    public static class Grade {
        private String code;
        private String name;

        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * 教材版本
     */
    public static class CourseVersion {
        private String code;
        private String name;
        /**
         * A second name for the version, stored alongside name; nothing in this class chooses
         * between them.
         */
        private String aliasName;

        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getAliasName() { return aliasName; }
        public void setAliasName(String aliasName) { this.aliasName = aliasName; }
    }
}
