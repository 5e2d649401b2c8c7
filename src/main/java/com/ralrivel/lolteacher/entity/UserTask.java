/*
 * Holds one student's record for one task as plain fields behind getters and setters, with no
 * checks and no derived values, so whatever a caller sets is stored as is. It is Serializable
 * because the homework fragments put lists of these records into a fragment's argument Bundle with
 * putSerializable and read them back when the view is built. Serializing succeeds only if the User
 * set on it, when not null, can be serialized too.
 */
package com.ralrivel.lolteacher.entity;

import java.io.Serializable;

/**
 * One student's work on a task: state (UserTaskStateEnum: 1 marked, 2 not submitted, 3 submitted),
 * score, times studied or joined, reply count (length), downloads, time spent in seconds,
 * submit and first-study times, whether the student was reminded (isHurry 1) and has attachments.
 */
public class UserTask implements Serializable {

    /**
     * An explicit value stops Java from computing one from the class layout, where any change to
     * the fields would make previously serialized lists fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String userTaskId;
    private String userId;
    private String realName;
    private User user;
    /**
     * Primitive fields such as this one start at 0 (false for the attachment flag), so a value
     * that was never set reads the same as a real 0; for state, 0 is none of the listed codes.
     */
    private int state;
    private float finalScore;
    private int times;
    private int length;
    private int downCount;
    private int timeConsume;
    /**
     * Times are kept as text and never parsed here, so their format is whatever the caller stores.
     */
    private String submitTime;
    private String firstStudyTime;
    private int isHurry;
    private boolean existAttachment;
    private String klassName;
    private int klassId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserTaskId() {
        return userTaskId;
    }

    public void setUserTaskId(String userTaskId) {
        this.userTaskId = userTaskId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getFinalScore() {
        return finalScore;
    }

    public void setFinalScore(float finalScore) {
        this.finalScore = finalScore;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public int getTimeConsume() {
        return timeConsume;
    }

    public void setTimeConsume(int timeConsume) {
        this.timeConsume = timeConsume;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getFirstStudyTime() {
        return firstStudyTime;
    }

    public void setFirstStudyTime(String firstStudyTime) {
        this.firstStudyTime = firstStudyTime;
    }

    public int getIsHurry() {
        return isHurry;
    }

    public void setIsHurry(int isHurry) {
        this.isHurry = isHurry;
    }

    public boolean isExistAttachment() {
        return existAttachment;
    }

    public void setExistAttachment(boolean existAttachment) {
        this.existAttachment = existAttachment;
    }

    public String getKlassName() {
        return klassName;
    }

    public void setKlassName(String klassName) {
        this.klassName = klassName;
    }

    public int getKlassId() {
        return klassId;
    }

    public void setKlassId(int klassId) {
        this.klassId = klassId;
    }
}
