/*
 * Holds one string, otsJson, from a BaseVoParser response; the class keeps it as text and does not
 * decode it, so callers parse it themselves.
 */
package com.ralrivel.lolteacher.home.data;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

/**
 * 自定义试卷首页统计
 */
@HttpResponse(parser = BaseVoParser.class)
public class OtspaperStatisticsVo extends BaseResponseObj {
    private String otsJson;

    public String getOtsJson() {
        return otsJson;
    }

    public void setOtsJson(String otsJson) {
        this.otsJson = otsJson;
    }
}
