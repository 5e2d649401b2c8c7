/*
 * Data holder for a class's name and its student count, with a getter and a setter for each;
 * studentCount stays 0 until it is set.
 */
package com.ralrivel.lolteacher.function.weikelib.data;

/**
 * A class a lesson can be assigned to (lessonKlass.do).
 */
public class SetArrangeHomeWorkKlassesEntity {

    private String name;
    private int studentCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }
}
