/*
 * Response object for an activity-type homework, parsed by BaseVoParser into three lists: every
 * student's task record, the records not yet graded, and the students who have not studied. The
 * accessors only read and write the fields.
 */
package com.ralrivel.lolteacher.home.data;

import com.ralrivel.lolteacher.entity.User;
import com.ralrivel.lolteacher.entity.UserTask;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

/**
 * 活动作业的学生列表：全部学生的作业、未批改的作业、未学习的学生
 */
@HttpResponse(parser = BaseVoParser.class)
public class HomeWorkActivityVo extends BaseResponseObj {
    private List<UserTask> userTaskList;
    private List<UserTask> unreadUserTaskList;
    /**
     * Holds User objects rather than UserTask, so callers get only user data for these students.
     */
    private List<User> unstudyUserTaskList;

    public List<UserTask> getUserTaskList() {
        return userTaskList;
    }

    public void setUserTaskList(List<UserTask> userTaskList) {
        this.userTaskList = userTaskList;
    }

    public List<UserTask> getUnreadUserTaskList() {
        return unreadUserTaskList;
    }

    public void setUnreadUserTaskList(List<UserTask> unreadUserTaskList) {
        this.unreadUserTaskList = unreadUserTaskList;
    }

    public List<User> getUnstudyUserTaskList() {
        return unstudyUserTaskList;
    }

    public void setUnstudyUserTaskList(List<User> unstudyUserTaskList) {
        this.unstudyUserTaskList = unstudyUserTaskList;
    }
}
