/*
 * Holds one entry of a training ranking for a single user: id, image path, name, gender, group,
 * and activity counts and a sync-test rate, each set and read through plain accessors.
 * TrainingRankVo collects these in a list; this class does no sorting or ranking itself, so any
 * position comes only from the order of that list.
 */
package com.ralrivel.lolteacher.home.data;

public class TrainingRankEntity {


    private String userId;
    private String absImagePath;
    private String realName;
    /**
     * times, timeConsume and gender are ints that default to 0, so an absent value reads as 0;
     * this class gives gender's numbers no meaning.
     */
    private int times;
    private int timeConsume;
    private int gender;
    /**
     * A float stored as given, with no range enforced, so callers must not assume a 0 to 1 or 0 to
     * 100 scale from this class.
     */
    private float avgSyncTestRightRate;
    private String groupName;
    private String groupId;
    private int syncTestCount;

    public float getAvgSyncTestRightRate() {
        return avgSyncTestRightRate;
    }

    public void setAvgSyncTestRightRate(float avgSyncTestRightRate) {
        this.avgSyncTestRightRate = avgSyncTestRightRate;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getTimeConsume() {
        return timeConsume;
    }

    public void setTimeConsume(int timeConsume) {
        this.timeConsume = timeConsume;
    }

    public String getAbsImagePath() {
        return absImagePath;
    }

    public void setAbsImagePath(String absImagePath) {
        this.absImagePath = absImagePath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getSyncTestCount() {
        return syncTestCount;
    }

    public void setSyncTestCount(int syncTestCount) {
        this.syncTestCount = syncTestCount;
    }
}
