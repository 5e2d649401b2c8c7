/*
 * A list view that shows a knowledge-point tree through a KnowledgeTreeViewAdapter created in the
 * constructor. initData and refreshData turn a KnowledgeVo into a flat element list with
 * TreeViewElementParser and hand it to the adapter, and createTreeView takes a ready-made list.
 * Selection and click handling live in the adapter and are only forwarded.
 */
package com.ralrivel.lolteacher.widget.treeview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ralrivel.lolteacher.function.makeexam.data.KnowledgeVo;
import com.ralrivel.lolteacher.widget.treeview.adapter.KnowledgeTreeViewAdapter;
import com.ralrivel.lolteacher.widget.treeview.adapter.TreeViewAdapter;
import com.ralrivel.lolteacher.widget.treeview.entity.TreeViewElement;
import com.ralrivel.lolteacher.widget.treeview.utils.TreeViewElementParser;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeTreeView extends ListView {
	private String TAG = "TreeView";

	private List<TreeViewElement> treeElements = null;

	private KnowledgeTreeViewAdapter adapter = null;

	public KnowledgeTreeView(Context context, AttributeSet as) {
		super(context, as);
		treeElements = new ArrayList<TreeViewElement>();
		// The adapter starts bound to the empty list made above, so the view is usable before any
		// data arrives.
		adapter = new KnowledgeTreeViewAdapter(context, treeElements);
		this.setAdapter(adapter);
	}

	/**
	 * 初始化知识点数据
	 * 
	 * @param kdgTreeData
	 */
	public void initData(KnowledgeVo kdgTreeData) {
		treeElements = TreeViewElementParser
				.getKnowledgeTreeNodeElements(kdgTreeData);
		adapter.initData(treeElements);
	}

	/**
	 * 显示知识点树, 末级节点用给定的图标
	 *
	 * @param elements
	 * @param leafIconRes
	 */
	public void createTreeView(List<TreeViewElement> elements, int leafIconRes) {
		// Keeps the caller's list object, so a later refreshData clears the caller's list as well.
		treeElements = elements;
		// The leaf icon is set before the refresh so the redrawn rows use it.
		adapter.setLeafIcon(leafIconRes);
		adapter.refreshData(treeElements);
	}

	/**
	 * 刷新数据
	 * @param kdgTreeData
	 */
	public void refreshData(KnowledgeVo kdgTreeData) {
		if (treeElements != null) {
			// Empties the previous list in place, which also empties it for anyone else holding
			// that object, before the parsed replacement is assigned.
			treeElements.clear();
		}
		treeElements = TreeViewElementParser
				.getKnowledgeTreeNodeElements(kdgTreeData);
		adapter.refreshData(treeElements);
	}

	/**
	 * 获取选择课程章节
	 * 
	 * @return
	 */
	public List<TreeViewElement> getSelectSectionElments() {
		// Selection state is held by the adapter, not this view.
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
