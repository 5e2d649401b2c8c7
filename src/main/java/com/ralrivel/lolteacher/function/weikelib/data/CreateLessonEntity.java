/*
 * Response object whose only payload is one lesson, an ArrangeHomewrokLessonsEntity filled by the
 * BaseVoParser named in the annotation and read back through getLesson.
 */
package com.ralrivel.lolteacher.function.weikelib.data;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class CreateLessonEntity extends BaseResponseObj {
    private ArrangeHomewrokLessonsEntity lesson;

    public ArrangeHomewrokLessonsEntity getLesson() {
        return lesson;
    }

    public void setLesson(ArrangeHomewrokLessonsEntity lesson) {
        this.lesson = lesson;
    }
}
