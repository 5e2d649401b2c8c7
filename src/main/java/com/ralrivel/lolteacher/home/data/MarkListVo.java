/*
 * Wraps a single list of Reader entries, markList, from a response decoded with BaseVoParser; the
 * list is null until its setter runs.
 */
package com.ralrivel.lolteacher.home.data;

import com.ralrivel.lolteacher.entity.Reader;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class MarkListVo extends BaseResponseObj {

    private List<Reader> markList;

    public List<Reader> getMarkList() {
        return markList;
    }

    public void setMarkList(List<Reader> markList) {
        this.markList = markList;
    }
}
