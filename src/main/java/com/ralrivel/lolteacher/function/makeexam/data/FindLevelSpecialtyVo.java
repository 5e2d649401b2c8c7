/*
 * Parsed reply carrying a list of LevelSpecialty entries. The xUtils HTTP layer creates it with
 * BaseVoParser, as the annotation names, and fills the list through the setter, so the list is
 * null until then.
 */
package com.ralrivel.lolteacher.function.makeexam.data;

import com.ralrivel.lolteacher.entity.LevelSpecialty;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class FindLevelSpecialtyVo extends BaseResponseObj {
	
    private List<LevelSpecialty> levelSpecialtyList;

	public List<LevelSpecialty> getLevelSpecialtyList() {
		return levelSpecialtyList;
	}

	public void setLevelSpecialtyList(List<LevelSpecialty> levelSpecialtyList) {
		this.levelSpecialtyList = levelSpecialtyList;
	}
    
    

}
