/*
 * A teacher entry with real name, specialty code and image path, all plain strings that may be
 * null.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 班级群成员：任课老师
 */
public class GroupTeacher {
    private String teacherRealName;
    /**
     * Kept as a code, not a subject name. Two teachers share a specialty when these strings are
     * equal.
     */
    private String specialtyCode;
    private String absImagePath;

    public String getTeacherRealName() { return teacherRealName; }
    public void setTeacherRealName(String teacherRealName) { this.teacherRealName = teacherRealName; }
    public String getSpecialtyCode() { return specialtyCode; }
    public void setSpecialtyCode(String specialtyCode) { this.specialtyCode = specialtyCode; }
    public String getAbsImagePath() { return absImagePath; }
    public void setAbsImagePath(String absImagePath) { this.absImagePath = absImagePath; }
}
