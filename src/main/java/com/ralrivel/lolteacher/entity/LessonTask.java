/*
 * Groups Task entries under a lesson name. taskList is null until set, so callers should check it
 * before iterating.
 */
package com.ralrivel.lolteacher.entity;

import java.util.List;

/**
 * 一节课布置给班级的作业：课程名称和其中的各项作业
 */
public class LessonTask {
    private String lessonName;
    private List<Task> taskList;

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public List<Task> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<Task> taskList) {
        this.taskList = taskList;
    }
}
