/*
 * A response object that xUtils builds with BaseVoParser, as named in @HttpResponse. It carries
 * one SystemMessage, read and written through its getter and setter.
 */
package com.qq.xgdemo;

import com.ralrivel.lolteacher.entity.SystemMessage;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class SystemMessageVo extends BaseResponseObj {

    private SystemMessage systemMessage;

	public SystemMessage getSystemMessage() {
		return systemMessage;
	}

	public void setSystemMessage(SystemMessage systemMessage) {
		this.systemMessage = systemMessage;
	}

}
