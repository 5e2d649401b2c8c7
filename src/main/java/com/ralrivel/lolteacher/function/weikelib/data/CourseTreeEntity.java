package com.ralrivel.lolteacher.function.weikelib.data;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseVoParser;

/**
 * Reply of teacherweike/findCourse.do for the library's tree tab: the same shape as
 * CourseNodeDataVo (grade, textbook version, courses with their chapter trees).
 */
@HttpResponse(parser = BaseVoParser.class)
public class CourseTreeEntity extends CourseNodeDataVo {
}
