/*
 * Wraps the lesson list from a response's data field; with no setter, only the parser fills it.
 */
package com.ralrivel.lolteacher.home.activity;

import com.ralrivel.lolteacher.entity.Lesson;

import java.util.List;

/**
 * lessonTask.do 的结果（Gson 解析）：课程及其活动
 */
class LessonActivitysBean {
    private List<Lesson> data;

    public List<Lesson> getData() {
        return data;
    }
}
