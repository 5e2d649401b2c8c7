/*
 * Holds one row of training-progress statistics as plain mutable fields, each read and written
 * only through its getter and setter. No method derives one value from another, so scores, counts,
 * rates and durations stay exactly as independent as the caller sets them. TrainingProcessVo keeps
 * a list of these rows beside its own task-wide totals.
 */
package com.ralrivel.lolteacher.home.data;

/**
 * Fields start at Java defaults, so a value that is never set reads as 0 or null and can't be told
 * apart from a real zero or a real absence.
 */
public class TrainingProcessListEntity {

    private String avgExamScoreLabel;

    private float avgScore;

    /**
     * Nothing here ties finishCount to studentCount or studyCount; finishCount is not checked
     * against either, and no count is checked for being negative.
     */
    private int finishCount;// 完成人数

    private String avgScoreLabel;

    /**
     * This is the only double among the rate fields; avgSyncTestRate is a float and finishRate is
     * an int, so code that compares or formats the rates must treat each type on its own.
     */
    private double excellentRate;

    private float avgSyncTestRate;

    /**
     * Nothing orders maxScore against minScore or avgScore, so a row can hold a minimum above its
     * maximum if it is set that way.
     */
    private float maxScore;// 最高分

    private float minScore;// 最低分

    private float totleScore;

    private int times;

    private int timeLength;

    /**
     * Stored as an int rather than a boolean, and this class gives no particular value a meaning,
     * so any number is accepted.
     */
    private int isFinal;

    private int studyCount;

    private int userCount;

    private int studentCount;// 班级总人数

    /**
     * groupId and groupName are set separately, so nothing here keeps a name matched to its id.
     */
    private String groupId;

    private String groupName;

    private int avgTimeLength;

    /**
     * The setter takes an int, so a rate with a fractional part must be rounded or truncated by
     * the caller before it can be stored, and no range is enforced.
     */
    private int finishRate;

    private int syncTestCount;

    private  int useCount;

    public String getAvgExamScoreLabel() {
        return avgExamScoreLabel;
    }

    public void setAvgExamScoreLabel(String avgExamScoreLabel) {
        this.avgExamScoreLabel = avgExamScoreLabel;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    /**
     * 最高分
     *
     * @return
     */
    public float getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(float maxScore) {
        this.maxScore = maxScore;
    }

    /**
     * 最低分
     *
     * @return
     */
    public float getMinScore() {
        return minScore;
    }

    public void setMinScore(float minScore) {
        this.minScore = minScore;
    }

    /**
     * 总分
     *
     * @return
     */
    public float getTotleScore() {
        return totleScore;
    }

    /**
     * Stores the value as given; it is not recomputed from avgScore and the counts, nor compared
     * with maxScore.
     */
    public void setTotleScore(float totleScore) {
        this.totleScore = totleScore;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getIsFinal() {
        return isFinal;
    }

    public void setIsFinal(int isFinal) {
        this.isFinal = isFinal;
    }

    public int getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(int studyCount) {
        this.studyCount = studyCount;
    }

    public String getAvgScoreLabel() {
        return avgScoreLabel;
    }

    public void setAvgScoreLabel(String avgScoreLabel) {
        this.avgScoreLabel = avgScoreLabel;
    }

    public double getExcellentRate() {
        return excellentRate;
    }

    public void setExcellentRate(double excellentRate) {
        this.excellentRate = excellentRate;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    /**
     * 班级总人数
     *
     * @return
     */
    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public float getAvgSyncTestRate() {
        return avgSyncTestRate;
    }

    public void setAvgSyncTestRate(float avgSyncTestRate) {
        this.avgSyncTestRate = avgSyncTestRate;
    }

    public int getAvgTimeLength() {
        return avgTimeLength;
    }

    public void setAvgTimeLength(int avgTimeLength) {
        this.avgTimeLength = avgTimeLength;
    }

    public int getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(int finishRate) {
        this.finishRate = finishRate;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getSyncTestCount() {
        return syncTestCount;
    }

    public void setSyncTestCount(int syncTestCount) {
        this.syncTestCount = syncTestCount;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }
}
