/*
 * Data holder that pairs a grade's name and code with its list of PersonGradeVersonEntry items; it
 * has only getters and setters.
 */
package com.ralrivel.lolteacher.function.weikelib.data;

import java.util.List;

/**
 * One grade with the textbook versions it can be taught in (findGradesAndCourseVersions.do).
 */
public class PersonGradeVersionList {

    private String name;
    private String code;
    /**
     * The getter returns this same list rather than a copy, so changes made through it affect this
     * object.
     */
    private List<PersonGradeVersonEntry> gradeVersionList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<PersonGradeVersonEntry> getGradeVersionList() {
        return gradeVersionList;
    }

    public void setGradeVersionList(List<PersonGradeVersonEntry> gradeVersionList) {
        this.gradeVersionList = gradeVersionList;
    }
}
