/*
 * Response object carrying a list of TeacherWeiKeEntity items; the BaseVoParser named in the
 * annotation fills it, and the getter hands back that same reference, which is null when never
 * set.
 */
package com.ralrivel.lolteacher.function.weikelib.data;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class TeacherWeikeListData extends BaseResponseObj {

    private List<TeacherWeiKeEntity> teacherWeikeList;

    public List<TeacherWeiKeEntity> getTeacherWeikeList() {
        return teacherWeikeList;
    }

    public void setTeacherWeikeList(List<TeacherWeiKeEntity> teacherWeikeList) {
        this.teacherWeikeList = teacherWeikeList;
    }
}
