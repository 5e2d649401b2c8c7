/*
 * Wraps a list of TrainingRankEntity rows read from an HTTP response through BaseVoParser; the
 * getter returns the stored list itself, or null if it was never set.
 */
package com.ralrivel.lolteacher.home.data;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class TrainingRankVo extends BaseResponseObj {

    private List<TrainingRankEntity> list;

    public List<TrainingRankEntity> getList() {
        return list;
    }

    public void setList(List<TrainingRankEntity> list) {
        this.list = list;
    }
}
