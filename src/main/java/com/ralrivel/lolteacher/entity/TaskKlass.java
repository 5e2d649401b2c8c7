/*
 * Holds one class's settings for a task assignment as a plain bean: the class identity, start and
 * end time strings, release and answer settings, selected group ids and several boolean flags. It
 * does not implement Parcelable and does no validation. Every getter returns exactly what the last
 * setter stored.
 */
package com.ralrivel.lolteacher.entity;

import java.text.SimpleDateFormat;

public class TaskKlass {
    private String klassId;
    private String klassName;
    private String startTime;
    private String endTime;
    private int releaseType;
    private int studentCount;
    /**
     * The setter keeps the caller's array rather than a copy, so edits to that array change this
     * object too.
     */
    private String[] klassGroupIds;
    private boolean checked;
    private boolean isNotifyParent;
    private int examAnswerType;//答题方式
    private int examLength;//时间长度
    private int answerWay;
    /**
     * A shared static formatter whose pattern gives a four-digit year, a two-digit month and a
     * two-digit day, each followed by a literal character from the pattern, then a space and a
     * 24-hour hour and minute. Nothing in this class calls it, and startTime and endTime stay
     * plain strings.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    //有没有更改当前的结束或者开始的状态
    private boolean ifChangeStart;
    /**
     * Both flags start false and change only through their setters. This class never compares them
     * with startTime or endTime.
     */
    private boolean ifChangeEnd;
    /**
     * 0: 该班级还没有布置这节课, 可以选择
     */
    private int publish;

    public int getPublish() {
        return publish;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public int getExamAnswerType() {
        return examAnswerType;
    }

    public void setExamAnswerType(int examAnswerType) {
        this.examAnswerType = examAnswerType;
    }

    public int getExamLength() {
        return examLength;
    }

    public void setExamLength(int examLength) {
        this.examLength = examLength;
    }

    public int getAnswerWay() {
        return answerWay;
    }

    public void setAnswerWay(int answerWay) {
        this.answerWay = answerWay;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public String getKlassId() {
        return klassId;
    }

    public void setKlassId(String klassId) {
        this.klassId = klassId;
    }

    public String getKlassName() {
        return klassName;
    }

    public void setKlassName(String klassName) {
        this.klassName = klassName;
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

    public int getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(int releaseType) {
        this.releaseType = releaseType;
    }

    public String[] getKlassGroupIds() {
        return klassGroupIds;
    }

    public void setKlassGroupIds(String[] klassGroupIds) {
        this.klassGroupIds = klassGroupIds;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isNotifyParent() {
        return isNotifyParent;
    }

    /**
     * The parameter name differs from the field, but the setter assigns straight to
     * isNotifyParent, which isNotifyParent() returns.
     */
    public void setIsNotifyParent(boolean is_notify_parent) {
        this.isNotifyParent = is_notify_parent;
    }

    public boolean isIfChangeEnd() {
        return ifChangeEnd;
    }

    public void setIfChangeEnd(boolean ifChangeEnd) {
        this.ifChangeEnd = ifChangeEnd;
    }

    public boolean isIfChangeStart() {
        return ifChangeStart;
    }

    public void setIfChangeStart(boolean ifChangeStart) {
        this.ifChangeStart = ifChangeStart;
    }

}
