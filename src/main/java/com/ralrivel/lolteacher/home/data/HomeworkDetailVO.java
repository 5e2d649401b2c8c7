/*
 * Holds the detail response for one task: identifiers and times as strings, many int counters and
 * flags, group lists of the nested GroupBean type, and four lists of TrainingUserTaskEntity. The
 * class has no logic: each field is read and written only through its getter and setter, and the
 * annotation names BaseVoParser as its decoder. Each GroupBean carries its own counters and its
 * own TrainingUserTaskEntity list, so task entries appear both at the top level and per group.
 */
package com.ralrivel.lolteacher.home.data;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class HomeworkDetailVO extends BaseResponseObj {

    /**
     * totleCount, userCount, submitUserCount and the other int fields are primitives, so any that
     * are never set read as 0 rather than null; code here cannot tell a missing value from zero.
     */
    private int totleCount;
    private int userCount;
    private int submitUserCount;
    /**
     * The academic year and the times are kept as Strings; this class does no date parsing, so
     * callers must parse createTime, startTime and endTime themselves.
     */
    private String academicYear;
    private int releaseType;
    private String createTime;
    private int finishCount;
    /**
     * isSyncTest and isLimit are ints, not booleans; no range is enforced here, so callers decide
     * which values they test for.
     */
    private int isSyncTest;
    private int isLimit;
    private String startTime;
    private String endTime;
    private String taskName;
    private String taskId;
    private int type;
    private int examType;
    private int groupCount;
    /**
     * groupList, unCheckGroupList and unFinishGroupList share the GroupBean element type but are
     * separate references, each null until its setter runs.
     */
    private List<GroupBean> groupList;
    private String groupTypeName;
    private int checkCount;
    private List<GroupBean> unCheckGroupList;
    private List<GroupBean> unFinishGroupList;
    /**
     * Four lists share TrainingUserTaskEntity: the totle list and three unstudy lists told apart
     * only by the suffixes 1, 2 and 3, so any change must keep each getter and setter paired with
     * the matching suffix.
     */
    private List<TrainingUserTaskEntity> totleUserTaskList;
    private List<TrainingUserTaskEntity> unstudyUserTaskList1;
    private List<TrainingUserTaskEntity> unstudyUserTaskList3;
    private List<TrainingUserTaskEntity> unstudyUserTaskList2;

    public int getExamType() {
        return examType;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public int getCheckCount() {
        return checkCount;
    }

    public void setCheckCount(int checkCount) {
        this.checkCount = checkCount;
    }

    public List<GroupBean> getUnCheckGroupList() {
        return unCheckGroupList;
    }

    public void setUnCheckGroupList(List<GroupBean> unCheckGroupList) {
        this.unCheckGroupList = unCheckGroupList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubmitUserCount() {
        return submitUserCount;
    }

    public void setSubmitUserCount(int submitUserCount) {
        this.submitUserCount = submitUserCount;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupBean> groupList) {
        this.groupList = groupList;
    }

    public List<GroupBean> getUnFinishGroupList() {
        return unFinishGroupList;
    }

    public void setUnFinishGroupList(List<GroupBean> unFinishGroupList) {
        this.unFinishGroupList = unFinishGroupList;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public void setAcademicYear(String academicYear) {
        this.academicYear = academicYear;
    }

    public int getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(int releaseType) {
        this.releaseType = releaseType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public int getTotleCount() {
        return totleCount;
    }

    public void setTotleCount(int totleCount) {
        this.totleCount = totleCount;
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

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show in this object; every
     * list getter in this class does the same.
     */
    public List<TrainingUserTaskEntity> getTotleUserTaskList() {
        return totleUserTaskList;
    }

    public void setTotleUserTaskList(List<TrainingUserTaskEntity> totleUserTaskList) {
        this.totleUserTaskList = totleUserTaskList;
    }

    public List<TrainingUserTaskEntity> getUnstudyUserTaskList1() {
        return unstudyUserTaskList1;
    }

    public void setUnstudyUserTaskList1(List<TrainingUserTaskEntity> unstudyUserTaskList1) {
        this.unstudyUserTaskList1 = unstudyUserTaskList1;
    }

    public List<TrainingUserTaskEntity> getUnstudyUserTaskList3() {
        return unstudyUserTaskList3;
    }

    public void setUnstudyUserTaskList3(List<TrainingUserTaskEntity> unstudyUserTaskList3) {
        this.unstudyUserTaskList3 = unstudyUserTaskList3;
    }

    public List<TrainingUserTaskEntity> getUnstudyUserTaskList2() {
        return unstudyUserTaskList2;
    }

    public void setUnstudyUserTaskList2(List<TrainingUserTaskEntity> unstudyUserTaskList2) {
        this.unstudyUserTaskList2 = unstudyUserTaskList2;
    }

    /**
     * Static nested, so a GroupBean can be created without an enclosing HomeworkDetailVO and can
     * stand alone as an element of the group lists.
     */
    public static class GroupBean {
        /**
         * isFinal and groupType are ints with no range enforced here; like the other counters,
         * they read 0 when never set.
         */
        private int isFinal;
        private int groupType;
        private int studentCount;
        /**
         * Separate from the outer class's finishCount; each GroupBean keeps its own.
         */
        private int finishCount;
        private String groupId;
        private String groupName;
        /**
         * isClassNoTestCount, isTestNoClassCount and noClassNoTestCount are independent ints;
         * nothing here ties their sum to studentCount or finishCount.
         */
        private int isClassNoTestCount;
        private int isTestNoClassCount;
        private int noClassNoTestCount;

        public int getIsFinal() {
            return isFinal;
        }

        public void setIsFinal(int isFinal) {
            this.isFinal = isFinal;
        }

        /**
         * Declared among the methods but an ordinary field of the group; it is null until
         * setUserTaskList runs, so check it before iterating.
         */
        private List<TrainingUserTaskEntity> userTaskList;

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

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

        public int getIsClassNoTestCount() {
            return isClassNoTestCount;
        }

        public void setIsClassNoTestCount(int isClassNoTestCount) {
            this.isClassNoTestCount = isClassNoTestCount;
        }

        public int getIsTestNoClassCount() {
            return isTestNoClassCount;
        }

        public void setIsTestNoClassCount(int isTestNoClassCount) {
            this.isTestNoClassCount = isTestNoClassCount;
        }

        public int getNoClassNoTestCount() {
            return noClassNoTestCount;
        }

        public void setNoClassNoTestCount(int noClassNoTestCount) {
            this.noClassNoTestCount = noClassNoTestCount;
        }

        public List<TrainingUserTaskEntity> getUserTaskList() {
            return userTaskList;
        }

        public void setUserTaskList(List<TrainingUserTaskEntity> userTaskList) {
            this.userTaskList = userTaskList;
        }
    }
}
