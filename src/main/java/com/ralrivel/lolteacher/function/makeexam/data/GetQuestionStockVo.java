/*
 * Parsed reply holding a list of OtsJson entries. BaseVoParser, named in the annotation, builds it
 * and fills that list through the setter.
 */
package com.ralrivel.lolteacher.function.makeexam.data;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser =   BaseVoParser.class)
public class GetQuestionStockVo extends BaseResponseObj {
	
	private List<OtsJson> otsJson;

	public List<OtsJson> getOtsJson() {
		return otsJson;
	}

	public void setOtsJson(List<OtsJson> otsJson) {
		this.otsJson = otsJson;
	}

	
}
