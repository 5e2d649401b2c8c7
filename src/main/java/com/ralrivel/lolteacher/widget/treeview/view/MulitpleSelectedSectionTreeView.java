/*
 * A list view that shows a course version and section tree, where several sections can be
 * selected, through the MulitpleSelectedSectionTreeViewAdapter created in the constructor. Course
 * data in a CourseNodeDataVo is flattened by TreeViewElementParser and passed to the adapter on
 * init or refresh, or a prepared element list is shown with a chosen leaf icon. Reading the
 * selection and registering the click listener both go straight to the adapter.
 */
package com.ralrivel.lolteacher.widget.treeview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ralrivel.lolteacher.function.weikelib.data.CourseNodeDataVo;
import com.ralrivel.lolteacher.widget.treeview.adapter.MulitpleSelectedSectionTreeViewAdapter;
import com.ralrivel.lolteacher.widget.treeview.adapter.TreeViewAdapter;
import com.ralrivel.lolteacher.widget.treeview.entity.TreeViewElement;
import com.ralrivel.lolteacher.widget.treeview.utils.TreeViewElementParser;

import java.util.ArrayList;
import java.util.List;

public class MulitpleSelectedSectionTreeView extends ListView {
	private String TAG = "=MulitpleSelectedSectionTreeView=";

	private List<TreeViewElement> treeElements = null;

	private MulitpleSelectedSectionTreeViewAdapter adapter = null;

	public MulitpleSelectedSectionTreeView(Context context, AttributeSet as) {
		super(context, as);
		treeElements = new ArrayList<TreeViewElement>();
		// Bound to an empty list at construction, so the view has an adapter before data is
		// loaded.
		adapter = new MulitpleSelectedSectionTreeViewAdapter(context,
				treeElements);
		this.setAdapter(adapter);
	}

	/**
	 * 初始化版本和章节数据
	 * 
	 * @param courseTreeData
	 */
	public void initData(CourseNodeDataVo courseTreeData) {
		treeElements = TreeViewElementParser
				.getCourseTreeNodeElements(courseTreeData);
		// initData does not clear the previous list; only refreshData empties it first.
		adapter.initData(treeElements);
	}

	/**
	 * 显示课程章节树, 末级节点用给定的图标
	 *
	 * @param elements
	 * @param leafIconRes
	 */
	public void createTreeView(List<TreeViewElement> elements, int leafIconRes) {
		// Stores the given list itself, so calling refreshData afterwards clears that same list
		// for the caller.
		treeElements = elements;
		// Set before refreshing so leaf rows are drawn with the new icon.
		adapter.setLeafIcon(leafIconRes);
		adapter.refreshData(treeElements);
	}

	/**
	 * 刷新数据
	 * @param courseTreeData
	 */
	public void refreshData(CourseNodeDataVo courseTreeData) {
		if (treeElements != null) {
			// The old list is emptied in place before being replaced, which affects every holder
			// of that list object.
			treeElements.clear();
		}
		treeElements = TreeViewElementParser
				.getCourseTreeNodeElements(courseTreeData);
		adapter.refreshData(treeElements);
	}

	/**
	 * 获取选择课程章节
	 * 
	 * @return
	 */
	public List<TreeViewElement> getSelectSectionElment() {
		// Returns whatever the adapter tracks as selected; this view keeps no selection of its
		// own.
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
