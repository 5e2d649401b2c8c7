/*
 * A list view that shows a course section tree through the WeikeLibTreeViewAdapter created in its
 * constructor. Course data is flattened by TreeViewElementParser and handed to the adapter on init
 * or refresh, and setNode feeds a CourseTreeEntity through the refresh path. Selection reading and
 * click registration are forwarded to the adapter.
 */
package com.ralrivel.lolteacher.widget.treeview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ralrivel.lolteacher.function.weikelib.data.CourseNodeDataVo;
import com.ralrivel.lolteacher.function.weikelib.data.CourseTreeEntity;
import com.ralrivel.lolteacher.widget.treeview.adapter.TreeViewAdapter;
import com.ralrivel.lolteacher.widget.treeview.adapter.WeikeLibTreeViewAdapter;
import com.ralrivel.lolteacher.widget.treeview.entity.TreeViewElement;
import com.ralrivel.lolteacher.widget.treeview.utils.TreeViewElementParser;

import java.util.ArrayList;
import java.util.List;

public class WeikelibTreeView extends ListView {
	private String TAG = "TreeView";

	private List<TreeViewElement> treeElements = null;

	private WeikeLibTreeViewAdapter adapter = null;

	public WeikelibTreeView(Context context, AttributeSet as) {
		super(context, as);
		treeElements = new ArrayList<TreeViewElement>();
		// Starts with an empty list so the adapter exists before setNode or initData is called.
		adapter = new WeikeLibTreeViewAdapter(context, treeElements);
		this.setAdapter(adapter);
	}

	/**
	 * 初始化版本和章节数据
	 * 
	 * @param courseTreeData
	 */
	public void initData(CourseNodeDataVo courseTreeData) {
		treeElements = TreeViewElementParser.getCourseTreeNodeElements(courseTreeData);
		// Unlike refreshData, the previous list is not cleared here.
		adapter.initData(treeElements);
	}

	/**
	 * 刷新数据
	 * @param courseTreeData
	 */
	public void refreshData(CourseNodeDataVo courseTreeData) {
		if (treeElements != null) {
			// Clears the old list in place before the newly parsed one replaces it.
			treeElements.clear();
		}
		treeElements = TreeViewElementParser.getCourseTreeNodeElements(courseTreeData);
		adapter.refreshData(treeElements);
	}

	/**
	 * 显示服务器返回的课程章节树
	 *
	 * @param courseTreeEntity
	 */
	public void setNode(CourseTreeEntity courseTreeEntity) {
		// Passing a CourseTreeEntity where refreshData takes a CourseNodeDataVo compiles only if
		// the entity is a CourseNodeDataVo, so it goes through the same parse-and-refresh steps.
		refreshData(courseTreeEntity);
	}

	/**
	 * 获取选择课程章节
	 * 
	 * @return
	 */
	public List<TreeViewElement> getSelectSectionElment() {
		// The selection comes from the adapter; this view stores none itself.
		return adapter.getSelementTreeElements();
	}

	/**
	 * 节点点击事件
	 * 
	 * @param customTreeViewItemOnClickListener
	 */
	public void setOnCustomTreeViewItemOnClickListener(
			TreeViewAdapter.OnCustomTreeViewItemOnClickListener customTreeViewItemOnClickListener) {
		adapter.setOnCustomTreeViewItemOnClickListener(customTreeViewItemOnClickListener);
	}

}
