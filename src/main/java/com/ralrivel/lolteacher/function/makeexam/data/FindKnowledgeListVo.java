/*
 * Holds the parsed reply of a knowledge-list request. It carries the code and name of one level
 * specialty plus its list of Knowledge entries. The xUtils HTTP layer builds it through
 * BaseVoParser, as the annotation names, and fills each field through the setters.
 */
package com.ralrivel.lolteacher.function.makeexam.data;

import com.ralrivel.lolteacher.entity.Knowledge;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class FindKnowledgeListVo extends BaseResponseObj {
	
	private String levelSpecialtyCode;
	private String levelSpecialtyName;
    /**
     * Stays null until the parser sets it, so callers should check it before iterating.
     */
    private List<Knowledge> knowledgeList;
	
	public String getLevelSpecialtyCode() {
		return levelSpecialtyCode;
	}
	
	public void setLevelSpecialtyCode(String levelSpecialtyCode) {
		this.levelSpecialtyCode = levelSpecialtyCode;
	}
	
	public String getLevelSpecialtyName() {
		return levelSpecialtyName;
	}
	
	public void setLevelSpecialtyName(String levelSpecialtyName) {
		this.levelSpecialtyName = levelSpecialtyName;
	}
	
	public List<Knowledge> getKnowledgeList() {
		return knowledgeList;
	}
	
	public void setKnowledgeList(List<Knowledge> knowledgeList) {
		this.knowledgeList = knowledgeList;
	}

}
