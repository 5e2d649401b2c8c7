/*
 * Holds the reply of a course-version request: the list of grade versions, the previous course
 * version and the user's grade code. The xUtils BaseVoParser named in the annotation fills these
 * fields, and callers read them through plain getters and setters.
 */
package com.ralrivel.lolteacher.mine.version.data;

import com.ralrivel.lolteacher.entity.GradeVersionBean;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class CourserVersionVo extends BaseResponseObj {

	private List<GradeVersionBean> gradeVersionList;//年级版本列表
	private String oldCourseVersion;
	private String gradeCode;//用户年级

	public List<GradeVersionBean> getGradeVersionList() {
		return gradeVersionList;
	}

	public void setGradeVersionList(List<GradeVersionBean> gradeVersionList) {
		this.gradeVersionList = gradeVersionList;
	}

	public String getOldCourseVersion() {
		return oldCourseVersion;
	}

	public void setOldCourseVersion(String oldCourseVersion) {
		this.oldCourseVersion = oldCourseVersion;
	}

	public String getGradeCode() {
		return gradeCode;
	}

	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}
}
