/*
 * One student's row in a homework's details. It is a plain bean with no parsing annotation, so
 * whatever fills it must map the reply's keys onto its setters. The numeric fields are primitives:
 * a key missing from the JSON leaves state, timeConsume and isHurry at 0 and syncTestRate at 0.0.
 * That reads as unfinished, no time spent, not hurried and a zero rate, so a missing value cannot
 * be told apart from a real zero. firstStudyTime is the only nullable field besides the strings.
 */
package com.ralrivel.lolteacher.home.data;

import java.util.Date;

/**
 * 作业详情中一名学生的作业：状态(1已完成，3待批改，其他未完成)、用时(秒)、首次学习时间、同步测试正确率、是否已催(isHurry为1)
 */
public class TrainingUserTaskEntity {
    /**
     * Id of this task record, separate from userId and taskId.
     */
    private String id;
    private String userId;
    /**
     * Homework this row belongs to.
     */
    private String taskId;
    /**
     * School year as an int; HomeWorkListFragment sends the same value as text.
     */
    private int academicYear;
    private String realName;
    private String absImagePath;
    /**
     * 1 means completed and 3 waiting to be marked; 0 and every other value count as unfinished.
     */
    private int state;
    /**
     * Seconds: 125 reads as 2 min 5 s.
     */
    private int timeConsume;
    /**
     * Null when the reply carries no time.
     */
    private Date firstStudyTime;
    /**
     * Float, so fractional rates survive; a missing key reads as 0.
     */
    private float syncTestRate;
    /**
     * Int flag rather than boolean: only 1 means already hurried, so 0 and any other value mean
     * not yet.
     */
    private int isHurry;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getAcademicYear() {
        return academicYear;
    }

    public void setAcademicYear(int academicYear) {
        this.academicYear = academicYear;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAbsImagePath() {
        return absImagePath;
    }

    public void setAbsImagePath(String absImagePath) {
        this.absImagePath = absImagePath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTimeConsume() {
        return timeConsume;
    }

    public void setTimeConsume(int timeConsume) {
        this.timeConsume = timeConsume;
    }

    public Date getFirstStudyTime() {
        return firstStudyTime;
    }

    public void setFirstStudyTime(Date firstStudyTime) {
        this.firstStudyTime = firstStudyTime;
    }

    public float getSyncTestRate() {
        return syncTestRate;
    }

    public void setSyncTestRate(float syncTestRate) {
        this.syncTestRate = syncTestRate;
    }

    public int getIsHurry() {
        return isHurry;
    }

    public void setIsHurry(int isHurry) {
        this.isHurry = isHurry;
    }
}
