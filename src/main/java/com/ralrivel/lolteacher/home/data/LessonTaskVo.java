/*
 * Pairs one Lesson with its list of LessonActivity items, from a response decoded with
 * BaseVoParser.
 */
package com.ralrivel.lolteacher.home.data;

import com.ralrivel.lolteacher.entity.Lesson;
import com.ralrivel.lolteacher.entity.LessonActivity;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class LessonTaskVo extends BaseResponseObj {

    private Lesson lesson;
    /**
     * Spelled lessonActivitys in the field and in both accessors, so a rename must change all
     * three together; null until set.
     */
    private List<LessonActivity> lessonActivitys;

    public Lesson getLesson() {
        return lesson;
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    public List<LessonActivity> getLessonActivitys() {
        return lessonActivitys;
    }

    public void setLessonActivitys(List<LessonActivity> lessonActivitys) {
        this.lessonActivitys = lessonActivitys;
    }
}
