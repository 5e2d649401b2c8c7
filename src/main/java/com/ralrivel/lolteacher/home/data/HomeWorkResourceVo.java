/*
 * Response holder that pairs an int totalTimes with two lists: task records of type UserTask and a
 * second list of User objects.
 */
package com.ralrivel.lolteacher.home.data;

import com.ralrivel.lolteacher.entity.User;
import com.ralrivel.lolteacher.entity.UserTask;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class HomeWorkResourceVo extends BaseResponseObj {

    /**
     * An int, so a value that is never set reads as 0.
     */
    private int totalTimes;
    private List<UserTask> userTaskList;
    /**
     * Despite its name, this list holds User elements, not UserTask; both lists stay null until
     * their setters run.
     */
    private List<User> unstudyUserTaskList;


    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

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
