/*
 * An xUtils response type: the @HttpResponse annotation makes the library parse replies with
 * BaseVoParser. The class extends BaseResponseObj and adds only the klasses list.
 */
package com.ralrivel.lolteacher.entity;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

/**
 * 课程可布置的班级
 */
@HttpResponse(parser = BaseVoParser.class)
public class KlassEntity extends BaseResponseObj {

    private List<Klass> klasses;

    public List<Klass> getKlasses() {
        return klasses;
    }

    public void setKlasses(List<Klass> klasses) {
        this.klasses = klasses;
    }
}
