/*
 * Wraps the per-question right-rate list from an HTTP response, read through the BaseVoParser
 * named by the annotation; getResultList returns the stored list itself, not a copy, and null
 * until setResultList is called.
 */
package com.ralrivel.lolteacher.home.data;

import com.ralrivel.lolteacher.entity.QuestionRightRate;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class WordpaperStatisticsVo extends BaseResponseObj {
    private List<QuestionRightRate> resultList;

    public List<QuestionRightRate> getResultList() {
        return resultList;
    }

    public void setResultList(List<QuestionRightRate> resultList) {
        this.resultList = resultList;
    }

}
