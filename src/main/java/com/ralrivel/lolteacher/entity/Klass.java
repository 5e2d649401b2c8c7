/*
 * Holds one class record as a plain data bean. It covers the school, teacher, academic year, level
 * and grade, display text, a state code and several per-class counters, each read and written
 * through its own getter and setter with no checks or derived values. None of the fields has an
 * initializer, so every string stays null and every int stays 0 until its setter runs. Ids and
 * their display names live in separate fields, and callers must set each pair together.
 */
package com.ralrivel.lolteacher.entity;

import java.util.HashMap;
import java.util.Map;

public class Klass extends Entity implements Comparable<Klass> {

    /**
     * Fixed at 1. If the Entity base makes this class serializable, Java serialization compares
     * this value when reading, and a change would make older serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Plain int that reads 0 until set. compareTo below does not consult it.
     */
    private int sequence;

    private String name;
    /**
     * schoolId and schoolName are independent; setting the id never refreshes the name, so a
     * caller that changes one must set the other to keep them matching.
     */
    private String schoolId;
    private String schoolName;
    /**
     * teacherId and teacherRealName follow the same rule as the school pair: nothing here looks
     * one up from the other.
     */
    private String teacherId;
    private String teacherRealName;
    /**
     * The numeric year and its display name are stored apart. A caller that sets academicYear to a
     * new value must also set academicYearName, or the two will disagree.
     */
    private int academicYear;
    private String academicYearName;
    /**
     * levelCode and levelName are another code/name pair kept in step only by callers.
     */
    private String levelCode;
    private String levelName;

    private String gradeCode;
    private int institution;
    private String imagePath;
    private String declaration;
    /**
     * An unset state reads as 0, so 0 cannot be told apart from a state explicitly set to 0.
     */
    private int state;
    private String remark;
    private String klassCodeStr;
    private String modifyUserName;

    /**
     * The counters are stored as given and never recomputed from other data here. Each holds
     * whatever the last setter call wrote, starting at 0.
     */
    private int taskCount;
    private int lessonCount;
    private int unreadCount;
    /**
     * Kept separately from teacherId; setting either id leaves the other unchanged.
     */
    private String specialtyTeacherId;
    private int studentCount;
    private int teacherCount;



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherRealName() {
        return teacherRealName;
    }

    public void setTeacherRealName(String teacherRealName) {
        this.teacherRealName = teacherRealName;
    }

    public int getAcademicYear() {
        return academicYear;
    }

    public void setAcademicYear(int academicYear) {
        this.academicYear = academicYear;
    }

    public String getAcademicYearName() {
        return academicYearName;
    }

    public void setAcademicYearName(String academicYearName) {
        this.academicYearName = academicYearName;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public int getInstitution() {
        return institution;
    }

    public void setInstitution(int institution) {
        this.institution = institution;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getKlassCodeStr() {
        return klassCodeStr;
    }

    public void setKlassCodeStr(String klassCodeStr) {
        this.klassCodeStr = klassCodeStr;
    }

    public String getModifyUserName() {
        return modifyUserName;
    }

    public void setModifyUserName(String modifyUserName) {
        this.modifyUserName = modifyUserName;
    }


    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getSpecialtyTeacherId() {
        return specialtyTeacherId;
    }

    public void setSpecialtyTeacherId(String specialtyTeacherId) {
        this.specialtyTeacherId = specialtyTeacherId;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getTeacherCount() {
        return teacherCount;
    }

    public void setTeacherCount(int teacherCount) {
        this.teacherCount = teacherCount;
    }

    // Chinese numerals mapped to their numeric values
    private static Map<String, Integer> decodeMap = new HashMap<String, Integer>();

    static {
        decodeMap.put("一", 1);
        decodeMap.put("二", 2);
        decodeMap.put("三", 3);
        decodeMap.put("四", 4);
        decodeMap.put("五", 5);
        decodeMap.put("六", 6);
        decodeMap.put("七", 7);
        decodeMap.put("八", 8);
        decodeMap.put("九", 9);
    }

    public void setGradeName(String string) {
    }

    @Override
    public int compareTo(Klass o) {
        return -1;
    }
}
