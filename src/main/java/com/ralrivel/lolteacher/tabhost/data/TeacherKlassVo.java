/*
 * Holds the reply of the class-list request: a list of TeacherKlass entries parsed by the xUtils
 * BaseVoParser. ClassFragment reads it and, when the list is non-empty, hands it to
 * ClassListViewAdapter for display.
 */
package com.ralrivel.lolteacher.tabhost.data;

import com.ralrivel.lolteacher.entity.TeacherKlass;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class TeacherKlassVo extends BaseResponseObj{

	private List<TeacherKlass> teacherKlassList;

	/**
	 * @return the teacherKlassList
	 */
	public List<TeacherKlass> getTeacherKlassList() {
		return teacherKlassList;
	}

	/**
	 * @param teacherKlassList the teacherKlassList to set
	 */
	public void setTeacherKlassList(List<TeacherKlass> teacherKlassList) {
		this.teacherKlassList = teacherKlassList;
	}
	
	
}
