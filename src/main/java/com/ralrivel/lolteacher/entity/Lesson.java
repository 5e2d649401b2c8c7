/*
 * A lesson record extending Entity, so it has a string id and is Serializable. It holds per-kind
 * counts and the activity list. Java serialization also needs LessonActivity to be Serializable,
 * which it is through Entity.
 */
package com.ralrivel.lolteacher.entity;

import java.util.List;

/**
 * 课程：名称、年级、创建时间、各类活动的数量及活动列表
 */
public class Lesson extends Entity {

    private static final long serialVersionUID = 1L;

    /**
     * Both name and lessonName are stored, and nothing here derives one from the other, so read
     * whichever the source fills.
     */
    private String name;
    private String lessonName;
    private String gradeCode;
    /**
     * The time is kept as text, not parsed.
     */
    private String createTime;
    /**
     * Each count is an int that stays 0 when absent. The counts are separate from
     * lessonActivityList and nothing checks that they match its size, so examCount 2 with an empty
     * list is possible.
     */
    private int weikeCount;
    private int resourceCount;
    private int examCount;
    private int discussCount;
    private int homeworkCount;
    private int trainCount;
    private int referenceCount;
    /**
     * Null until set. Each entry carries its own type int.
     */
    private List<LessonActivity> lessonActivityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getWeikeCount() {
        return weikeCount;
    }

    public void setWeikeCount(int weikeCount) {
        this.weikeCount = weikeCount;
    }

    public int getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public int getDiscussCount() {
        return discussCount;
    }

    public void setDiscussCount(int discussCount) {
        this.discussCount = discussCount;
    }

    public int getHomeworkCount() {
        return homeworkCount;
    }

    public void setHomeworkCount(int homeworkCount) {
        this.homeworkCount = homeworkCount;
    }

    public int getReferenceCount() {
        return referenceCount;
    }

    public void setReferenceCount(int referenceCount) {
        this.referenceCount = referenceCount;
    }

    public int getTrainCount() {
        return trainCount;
    }

    public void setTrainCount(int trainCount) {
        this.trainCount = trainCount;
    }

    public List<LessonActivity> getLessonActivityList() {
        return lessonActivityList;
    }

    public void setLessonActivityList(List<LessonActivity> lessonActivityList) {
        this.lessonActivityList = lessonActivityList;
    }
}
