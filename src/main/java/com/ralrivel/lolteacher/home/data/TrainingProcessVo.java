/*
 * Carries one training task's summary as read from an HTTP response: task and identifier strings,
 * task-wide scores and rates, grade-band and completion counts, time strings, and a list of
 * per-row TrainingProcessListEntity records. The annotation names xUtils' BaseVoParser as the
 * parser that turns the response into this object, after which callers read it through the
 * getters. No method computes or checks anything, so the totals here and the rows in
 * appProcessList agree only if the values set into them agree.
 */
package com.ralrivel.lolteacher.home.data;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

/**
 * Names BaseVoParser as the parser xUtils applies when this class is the expected result type, so
 * changing it changes how every response of this type is read into the fields below.
 */
@HttpResponse(parser = BaseVoParser.class)
public class TrainingProcessVo extends BaseResponseObj {

    /**
     * Identifier strings are kept exactly as set; none is parsed, trimmed or validated here.
     */
    private String taskId;
    /**
     * A double, while the score and sync-test rate fields are floats; the setter keeps whatever
     * precision it is given.
     */
    private double excellentRate;
    private int studyCount;
    private int userCount;
    private int times;
    private float avgScore;
    private float totleScore;
    private float minScore;
    private float maxScore;
    private String examId;//考试ID
    private String klassId;//班级ID
    private String arrangementid;//布置ID
    private int timeLength;

    /**
     * Per-row entries; the field is null until set, and the getter hands back this same list, so
     * changes made through it show up in this object.
     */
    private List<TrainingProcessListEntity> appProcessList;
    /**
     * Int flags such as isSyncTest and isLimit accept any number, and this class interprets none
     * of them.
     */
    private int isSyncTest;
    private float avgSyncTestRate;
    private int videoLength;
    private int syncTestCount;
    /**
     * The band counts are stored separately, so nothing makes excellentCount, goodCount,
     * middleCount, fullCount and poorCount add up to finishCount or userCount.
     */
    private int excellentCount;
    private int goodCount;
    private int middleCount;
    private int fullCount;
    private int poorCount;
    private int finishCount;

    /**
     * The four class/test split counts are likewise independent, and their sum is not checked
     * against unFinishCount, finishCount or any other total.
     */
    private int isTestNoClassCount;
    private int isClassNoTestCount;
    private int unFinishCount;
    private int noClassNoTestCount;
    private String taskName;
    private int isLimit;
    /**
     * Times are plain strings in whatever format they are set with; nothing here parses them or
     * checks that startTime comes before endTime.
     */
    private String startTime;
    private String endTime;
    private int useCount;

    private String createTime;
    private int avgTimeLength;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getKlassId() {
        return klassId;
    }

    public void setKlassId(String klassId) {
        this.klassId = klassId;
    }

    public String getArrangementid() {
        return arrangementid;
    }

    public void setArrangementid(String arrangementid) {
        this.arrangementid = arrangementid;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public float getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(float maxScore) {
        this.maxScore = maxScore;
    }

    public float getMinScore() {
        return minScore;
    }

    public void setMinScore(float minScore) {
        this.minScore = minScore;
    }

    public float getTotleScore() {
        return totleScore;
    }

    public void setTotleScore(float totleScore) {
        this.totleScore = totleScore;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public double getExcellentRate() {
        return excellentRate;
    }

    public void setExcellentRate(double excellentRate) {
        this.excellentRate = excellentRate;
    }

    public int getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(int studyCount) {
        this.studyCount = studyCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    /**
     * Returns the stored reference itself, not a copy, and returns null if the list was never set,
     * so callers should check before iterating.
     */
    public List<TrainingProcessListEntity> getAppProcessList() {
        return appProcessList;
    }

    /**
     * Keeps the caller's list as is, without copying, so later changes to that list are visible
     * through this object.
     */
    public void setAppProcessList(List<TrainingProcessListEntity> appProcessList) {
        this.appProcessList = appProcessList;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public int getIsTestNoClassCount() {
        return isTestNoClassCount;
    }

    public void setIsTestNoClassCount(int isTestNoClassCount) {
        this.isTestNoClassCount = isTestNoClassCount;
    }

    public int getIsClassNoTestCount() {
        return isClassNoTestCount;
    }

    public void setIsClassNoTestCount(int isClassNoTestCount) {
        this.isClassNoTestCount = isClassNoTestCount;
    }

    public int getUnFinishCount() {
        return unFinishCount;
    }

    public void setUnFinishCount(int unFinishCount) {
        this.unFinishCount = unFinishCount;
    }

    public int getSyncTestCount() {
        return syncTestCount;
    }

    public void setSyncTestCount(int syncTestCount) {
        this.syncTestCount = syncTestCount;
    }

    public float getAvgSyncTestRate() {
        return avgSyncTestRate;
    }

    public void setAvgSyncTestRate(float avgSyncTestRate) {
        this.avgSyncTestRate = avgSyncTestRate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getMiddleCount() {
        return middleCount;
    }

    public void setMiddleCount(int middleCount) {
        this.middleCount = middleCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getIsSyncTest() {
        return isSyncTest;
    }

    public void setIsSyncTest(int isSyncTest) {
        this.isSyncTest = isSyncTest;
    }

    public int getExcellentCount() {
        return excellentCount;
    }

    public void setExcellentCount(int excellentCount) {
        this.excellentCount = excellentCount;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAvgTimeLength() {
        return avgTimeLength;
    }

    public void setAvgTimeLength(int avgTimeLength) {
        this.avgTimeLength = avgTimeLength;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public int getFullCount() {
        return fullCount;
    }

    public void setFullCount(int fullCount) {
        this.fullCount = fullCount;
    }

    public int getPoorCount() {
        return poorCount;
    }

    public void setPoorCount(int poorCount) {
        this.poorCount = poorCount;
    }

    public int getNoClassNoTestCount() {
        return noClassNoTestCount;
    }

    public void setNoClassNoTestCount(int noClassNoTestCount) {
        this.noClassNoTestCount = noClassNoTestCount;
    }


}
