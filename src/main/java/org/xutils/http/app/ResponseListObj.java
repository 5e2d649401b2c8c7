/*
 * Adds a typed list payload to the common status and message; the list stays null until something
 * sets it.
 */
package org.xutils.http.app;

import java.util.List;

/**
 * Envelope whose data is a list; BaseVoListParser fills it.
 */
public class ResponseListObj<L> extends BaseResponseObj {

    private List<L> list;

    public List<L> getList() {
        return list;
    }

    public void setList(List<L> list) {
        this.list = list;
    }
}
