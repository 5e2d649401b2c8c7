/*
 * Holds the reply to the request for a class's grades; the @HttpResponse annotation names
 * BaseVoParser to turn that reply into this object, whose gradeJson list carries the grades.
 */
package com.ralrivel.lolteacher.function.makeweike.data;

import com.ralrivel.lolteacher.entity.GradeJson;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

/**
 * 
 * 获取班级所属的年级列表
 */
@HttpResponse(parser = BaseVoParser.class)
public class WeikeFindCurrentKlassTeacherGradsVo extends BaseResponseObj{

	private List<GradeJson> gradeJson;

	public List<GradeJson> getGradeJson() {
		return gradeJson;
	}

	public void setGradeJson(List<GradeJson> gradeJson) {
		this.gradeJson = gradeJson;
	}
}
