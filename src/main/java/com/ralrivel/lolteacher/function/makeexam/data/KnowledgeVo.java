/*
 * Parsed reply giving a level specialty's code and name together with its knowledge items as
 * KnowledgeInfo objects. BaseVoParser, named in the annotation, builds it and fills each field
 * through the setters.
 */
package com.ralrivel.lolteacher.function.makeexam.data;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class KnowledgeVo extends BaseResponseObj {
	
	private String levelSpecialtyCode;
	private String levelSpecialtyName;
	
	/**
	 * Holds KnowledgeInfo rather than the Knowledge entity used by the knowledge-list reply, so
	 * lists from the two replies are not interchangeable.
	 */
	private List<KnowledgeInfo> knowledgeList;

	public String getLevelSpecialtyCode() {
		return levelSpecialtyCode;
	}

	public void setLevelSpecialtyCode(String levelSpecialtyCode) {
		this.levelSpecialtyCode = levelSpecialtyCode;
	}

	public List<KnowledgeInfo> getKnowledgeList() {
		return knowledgeList;
	}

	public void setKnowledgeList(List<KnowledgeInfo> knowledgeList) {
		this.knowledgeList = knowledgeList;
	}

	public String getLevelSpecialtyName() {
		return levelSpecialtyName;
	}

	public void setLevelSpecialtyName(String levelSpecialtyName) {
		this.levelSpecialtyName = levelSpecialtyName;
	}
	

}
