/*
 * Wraps one list of Reader entries, readList, from a BaseVoParser response; it has the same
 * element type as MarkListVo's markList but is a separate class.
 */
package com.ralrivel.lolteacher.home.data;

import com.ralrivel.lolteacher.entity.Reader;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class ReaderListVo extends BaseResponseObj {

    /**
     * getReadList returns this reference itself, not a copy.
     */
    private List<Reader> readList;

    public List<Reader> getReadList() {
        return readList;
    }

    public void setReadList(List<Reader> readList) {
        this.readList = readList;
    }

}
