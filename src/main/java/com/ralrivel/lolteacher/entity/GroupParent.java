/*
 * Two strings per parent entry, the student's real name and an image path. Neither is checked, so
 * either may be null.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 班级群成员：学生家长
 */
public class GroupParent {
    private String studentRealName;
    private String absImagePath;

    public String getStudentRealName() { return studentRealName; }
    public void setStudentRealName(String studentRealName) { this.studentRealName = studentRealName; }
    public String getAbsImagePath() { return absImagePath; }
    public void setAbsImagePath(String absImagePath) { this.absImagePath = absImagePath; }
}
