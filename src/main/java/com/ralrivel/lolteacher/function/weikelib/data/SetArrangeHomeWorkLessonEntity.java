package com.ralrivel.lolteacher.function.weikelib.data;

/**
 * The lesson of SetArrangeHomeWorkData.
 */
public class SetArrangeHomeWorkLessonEntity {

}
