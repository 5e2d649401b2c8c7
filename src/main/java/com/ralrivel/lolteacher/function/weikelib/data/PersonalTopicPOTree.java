/*
 * Data holder that links a course's code and name to the top-level nodes of its chapter tree; each
 * node is a MenuTreeNodeList that may nest further children.
 */
package com.ralrivel.lolteacher.function.weikelib.data;

import java.util.List;

/**
 * One course with its chapter tree.
 */
public class PersonalTopicPOTree {

    private String courseCode;
    private String courseName;
    /**
     * Holds the top level only; deeper chapters hang off each node's children, and the getter
     * returns this same list.
     */
    private List<MenuTreeNodeList> menuTreeNodeList;

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public List<MenuTreeNodeList> getMenuTreeNodeList() {
        return menuTreeNodeList;
    }

    public void setMenuTreeNodeList(List<MenuTreeNodeList> menuTreeNodeList) {
        this.menuTreeNodeList = menuTreeNodeList;
    }
}
