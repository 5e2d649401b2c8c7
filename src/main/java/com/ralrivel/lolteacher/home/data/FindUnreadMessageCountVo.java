/*
 * Holds two unread counts, sysMsgCount and schMsgCount, from a response decoded with BaseVoParser.
 */
package com.ralrivel.lolteacher.home.data;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class FindUnreadMessageCountVo extends BaseResponseObj {

    /**
     * Primitive ints start at 0, so a count that is never set reads the same as a real zero.
     */
    private int sysMsgCount;
    private int schMsgCount;

    public int getSysMsgCount() {
        return sysMsgCount;
    }

    public void setSysMsgCount(int sysMsgCount) {
        this.sysMsgCount = sysMsgCount;
    }

    public int getSchMsgCount() {
        return schMsgCount;
    }

    public void setSchMsgCount(int schMsgCount) {
        this.schMsgCount = schMsgCount;
    }
}
