/*
 * Response body parsed by the BaseVoParser named in its annotation, holding the group's teacher
 * list and class leader. Both fields stay null unless the parser sets them, so readers must check
 * them before use.
 */
package com.hyphenate.chatuidemo.ui;

import com.ralrivel.lolteacher.entity.GroupTeacher;
import com.ralrivel.lolteacher.entity.KlassLeader;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

import java.util.List;

/**
 * getGroupMemberList.do：群里的老师和班主任
 */
@HttpResponse(parser = BaseVoParser.class)
public class GroupTeacherVo extends BaseResponseObj {

    private List<GroupTeacher> teacher_list;
    private KlassLeader klassLeader;

    public List<GroupTeacher> getTeacher_list() {
        return teacher_list;
    }

    public void setTeacher_list(List<GroupTeacher> teacher_list) {
        this.teacher_list = teacher_list;
    }

    public KlassLeader getKlassLeader() {
        return klassLeader;
    }

    public void setKlassLeader(KlassLeader klassLeader) {
        this.klassLeader = klassLeader;
    }
}
