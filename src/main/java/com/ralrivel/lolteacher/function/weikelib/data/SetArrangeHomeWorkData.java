/*
 * Response object for arranging homework: BaseVoParser fills one lesson and a list of
 * SetArrangeHomeWorkKlassesEntity items, so a single reply carries one lesson together with any
 * number of class entries.
 */
package com.ralrivel.lolteacher.function.weikelib.data;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class  SetArrangeHomeWorkData extends BaseResponseObj {

    private SetArrangeHomeWorkLessonEntity lesson;

    /**
     * Null until set, so callers must handle both a missing list and an empty one.
     */
    private List<SetArrangeHomeWorkKlassesEntity> klasses;

    public SetArrangeHomeWorkLessonEntity getLesson() {
        return lesson;
    }

    public void setLesson(SetArrangeHomeWorkLessonEntity lesson) {
        this.lesson = lesson;
    }

    public List<SetArrangeHomeWorkKlassesEntity> getKlasses() {
        return klasses;
    }

    public void setKlasses(List<SetArrangeHomeWorkKlassesEntity> klasses) {
        this.klasses = klasses;
    }
}
