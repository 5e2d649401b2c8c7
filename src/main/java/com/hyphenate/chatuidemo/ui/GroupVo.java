/*
 * Response body for the group's parents, parsed by the BaseVoParser named in its annotation; list
 * stays null unless the parser sets it.
 */
package com.hyphenate.chatuidemo.ui;

import com.ralrivel.lolteacher.entity.GroupParent;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

import java.util.List;

/**
 * getGroupMemberList.do：群里的家长
 */
@HttpResponse(parser = BaseVoParser.class)
public class GroupVo extends BaseResponseObj {

    private List<GroupParent> list;

    public List<GroupParent> getList() {
        return list;
    }

    public void setList(List<GroupParent> list) {
        this.list = list;
    }
}
