/*
 * Response body of the class student list request, read by BaseVoParser. Status and message come
 * from BaseResponseObj, and studentList holds the students shown by ClassStudentActivity.
 */
package com.ralrivel.lolteacher.teachclass.data;

import com.ralrivel.lolteacher.entity.Student;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

import java.util.List;

/**
 * 班级学生列表
 */
@HttpResponse(parser = BaseVoParser.class)
public class KlassStudentVo extends BaseResponseObj {

    private List<Student> studentList;

    public List<Student> getStudentList() { return studentList; }
    public void setStudentList(List<Student> studentList) { this.studentList = studentList; }
}
