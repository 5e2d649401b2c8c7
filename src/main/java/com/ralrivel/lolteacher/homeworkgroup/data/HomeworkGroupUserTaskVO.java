/*
 * A data holder with one userName property, read and written through its getter and setter.
 */
package com.ralrivel.lolteacher.homeworkgroup.data;

/**
 * 小组中一名未完成学生
 */
public class HomeworkGroupUserTaskVO {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
