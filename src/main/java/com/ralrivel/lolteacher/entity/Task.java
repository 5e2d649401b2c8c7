/*
 * Carries one task's fields across Android component boundaries by implementing Parcelable.
 * writeToParcel flattens every field into a Parcel, and the protected Parcel constructor, reached
 * through CREATOR, reads them back. The two methods share no keys or tags, only position, so they
 * must walk the same 22 fields in the same order with matching read and write types. Apart from
 * that, the class is a plain bean with a getter and setter per field and no checks.
 */
package com.ralrivel.lolteacher.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Task implements Parcelable {

    private String id;

    private String name;

    private String createTime;

    private String startTime;

    private String endTime;

    /**
     * Kept as a ready-made string; nothing in this class computes or refreshes it from startTime
     * or endTime.
     */
    private String taskTimeCountdownLabel;

    private int userCount;

    private int useCount;

    private int timeLength;

    private int finishCount;

    private int studyCount;

    private int unreadCount;

    private int submitUserCount;

    private int lessonActivityType;

    private int dueState;

    /**
     * This is an int rather than a boolean and is parcelled with writeInt, so any value passes
     * through unchanged; nothing here limits it to 0 or 1.
     */
    private int isLimit;

    private int releaseType;

    private String groupId;

    private int academicYear;

    private String createTimeFormat;

    private String groupName;

    private int sequence;

    /**
     * Leaves every int at 0 and every string null; callers fill in the task through the setters.
     */
    public Task() {
    }

    /**
     * Rebuilds a task from a Parcel in exactly the order writeToParcel used: six strings, eleven
     * ints, then groupId, academicYear, createTimeFormat, groupName and sequence. A read moved out
     * of step shifts every later field or reads a string's data as an int, and no error is raised
     * when the types happen to line up.
     */
    protected Task(Parcel in) {
        id = in.readString();
        name = in.readString();
        createTime = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        taskTimeCountdownLabel = in.readString();
        userCount = in.readInt();
        useCount = in.readInt();
        timeLength = in.readInt();
        finishCount = in.readInt();
        studyCount = in.readInt();
        unreadCount = in.readInt();
        submitUserCount = in.readInt();
        lessonActivityType = in.readInt();
        dueState = in.readInt();
        isLimit = in.readInt();
        releaseType = in.readInt();
        // groupId comes after the eleven ints, not with the other strings, because that is where
        // writeToParcel puts it.
        groupId = in.readString();
        academicYear = in.readInt();
        createTimeFormat = in.readString();
        groupName = in.readString();
        sequence = in.readInt();
    }

    public String getCreateTimeFormat() {
        return createTimeFormat;
    }

    public void setCreateTimeFormat(String createTimeFormat) {
        this.createTimeFormat = createTimeFormat;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getAcademicYear() {
        return academicYear;
    }

    public void setAcademicYear(int academicYear) {
        this.academicYear = academicYear;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(int releaseType) {
        this.releaseType = releaseType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public int getDueState() {
        return dueState;
    }

    public void setDueState(int dueState) {
        this.dueState = dueState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaskTimeCountdownLabel() {
        return taskTimeCountdownLabel;
    }

    public void setTaskTimeCountdownLabel(String taskTimeCountdownLabel) {
        this.taskTimeCountdownLabel = taskTimeCountdownLabel;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(int studyCount) {
        this.studyCount = studyCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getSubmitUserCount() {
        return submitUserCount;
    }

    public void setSubmitUserCount(int submitUserCount) {
        this.submitUserCount = submitUserCount;
    }

    public int getLessonActivityType() {
        return lessonActivityType;
    }

    public void setLessonActivityType(int lessonActivityType) {
        this.lessonActivityType = lessonActivityType;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in one fixed sequence, and flags goes unused since every value is a String
     * or an int. A new field must be added here and in the Parcel constructor at the same
     * position. Null strings survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(createTime);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(taskTimeCountdownLabel);
        dest.writeInt(userCount);
        dest.writeInt(useCount);
        dest.writeInt(timeLength);
        dest.writeInt(finishCount);
        dest.writeInt(studyCount);
        dest.writeInt(unreadCount);
        dest.writeInt(submitUserCount);
        dest.writeInt(lessonActivityType);
        dest.writeInt(dueState);
        dest.writeInt(isLimit);
        dest.writeInt(releaseType);
        dest.writeString(groupId);
        dest.writeInt(academicYear);
        dest.writeString(createTimeFormat);
        dest.writeString(groupName);
        dest.writeInt(sequence);
    }


    /**
     * Parcel and the Android framework use this to rebuild tasks, and newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel in) {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };
}
