/*
 * Response body for a micro-lesson homework, filled by xUtils through BaseVoParser or by fastjson
 * in HomeWorkListFragment for lesson type 5, which reaches the default branch of its switch.
 */
package com.ralrivel.lolteacher.home.data;

import com.ralrivel.lolteacher.entity.User;
import com.ralrivel.lolteacher.entity.UserTask;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

/**
 * 微课作业的学生列表：全部学生的学习情况、未学习的学生
 */
@HttpResponse(parser = BaseVoParser.class)
public class HomeWorkWeiVo extends BaseResponseObj {
    /**
     * Study record per student; null when the reply omits the key.
     */
    private List<UserTask> userTaskList;
    /**
     * Typed as User, so these entries have no task data.
     */
    private List<User> unstudyUserTaskList;

    public List<UserTask> getUserTaskList() {
        return userTaskList;
    }

    public void setUserTaskList(List<UserTask> userTaskList) {
        this.userTaskList = userTaskList;
    }

    public List<User> getUnstudyUserTaskList() {
        return unstudyUserTaskList;
    }

    public void setUnstudyUserTaskList(List<User> unstudyUserTaskList) {
        this.unstudyUserTaskList = unstudyUserTaskList;
    }
}
