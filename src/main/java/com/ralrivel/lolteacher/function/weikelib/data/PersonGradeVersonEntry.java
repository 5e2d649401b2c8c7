/*
 * Plain pair of a course version code and its alias name; it has no response annotation or base
 * class, and its two strings are set and read only through the accessors.
 */
package com.ralrivel.lolteacher.function.weikelib.data;

public class PersonGradeVersonEntry {

    private String courseVersionAliasName;
    private String courseVersionCode;

    public String getCourseVersionAliasName() {
        return courseVersionAliasName;
    }

    public void setCourseVersionAliasName(String courseVersionAliasName) {
        this.courseVersionAliasName = courseVersionAliasName;
    }

    public String getCourseVersionCode() {
        return courseVersionCode;
    }

    public void setCourseVersionCode(String courseVersionCode) {
        this.courseVersionCode = courseVersionCode;
    }
}
