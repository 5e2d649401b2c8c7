/*
 * A response object that xUtils builds with BaseVoParser, as named in @HttpResponse. It carries
 * one SchoolMessage, read and written through its getter and setter.
 */
package com.qq.xgdemo;

import com.ralrivel.lolteacher.entity.SchoolMessage;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class SchoolMessageVo extends BaseResponseObj {

    private SchoolMessage schoolMessage;

	public SchoolMessage getSchoolMessage() {
		return schoolMessage;
	}

	public void setSchoolMessage(SchoolMessage schoolMessage) {
		this.schoolMessage = schoolMessage;
	}

}
