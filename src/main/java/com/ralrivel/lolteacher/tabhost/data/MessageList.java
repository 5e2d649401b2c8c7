/*
 * Holds the reply of the message-group request: a list of Message entries that the xUtils
 * BaseVoParser puts into groupList. ThirdFragment hands that list to MessageListViewAdapter.
 */
package com.ralrivel.lolteacher.tabhost.data;

import com.ralrivel.lolteacher.entity.Message;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class MessageList extends BaseResponseObj{

	private List<Message> groupList;

	/**
	 * @return the groupList
	 */
	public List<Message> getGroupList() {
		return groupList;
	}

	/**
	 * @param groupList the groupList to set
	 */
	public void setGroupList(List<Message> groupList) {
		this.groupList = groupList;
	}
	
	
}
