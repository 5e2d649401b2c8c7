/*
 * A list view that shows a course section tree through a SectionTreeViewAdapter, filled from a
 * CourseNodeDataVo via TreeViewElementParser. It can also build a separate adapter from JSON text
 * of courses and later swap it in. It remembers the click listener so that a swapped-in adapter
 * keeps it. setDefaultSelected marks a section in the adapter, then refreshes and scrolls once the
 * view's queued work runs.
 */
package com.ralrivel.lolteacher.widget.treeview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.ralrivel.lolteacher.function.weikelib.data.CourseNodeDataVo;
import com.ralrivel.lolteacher.function.weikelib.data.PersonalTopicPOTree;
import com.ralrivel.lolteacher.widget.treeview.adapter.SectionTreeViewAdapter;
import com.ralrivel.lolteacher.widget.treeview.adapter.TreeViewAdapter;
import com.ralrivel.lolteacher.widget.treeview.entity.TreeViewElement;
import com.ralrivel.lolteacher.widget.treeview.utils.TreeViewElementParser;

import java.util.ArrayList;
import java.util.List;

public class SectionTreeView extends ListView {
	private String TAG = "TreeView";

	private List<TreeViewElement> treeElements = null;

	private SectionTreeViewAdapter adapter = null;

	/**
	 * Kept so that setTreeAdapter can attach it to adapters created after it was set.
	 */
	private TreeViewAdapter.OnCustomTreeViewItemOnClickListener onItemClickListener = null;

	public SectionTreeView(Context context, AttributeSet as) {
		super(context, as);
		treeElements = new ArrayList<TreeViewElement>();
		adapter = new SectionTreeViewAdapter(context, treeElements);
		this.setAdapter(adapter);
	}

	/**
	 * 初始化版本和章节数据
	 * 
	 * @param courseTreeData
	 */
	public void initData(CourseNodeDataVo courseTreeData) {
		treeElements = TreeViewElementParser.getCourseTreeNodeElements(courseTreeData);
		adapter.initData(treeElements);
	}

	/**
	 * 刷新数据
	 * @param courseTreeData
	 */
	public void refreshData(CourseNodeDataVo courseTreeData) {
		if (treeElements != null) {
			treeElements.clear();
		}
		treeElements = TreeViewElementParser
				.getCourseTreeNodeElements(courseTreeData);
		adapter.refreshData(treeElements);
	}

	/**
	 * 由章节树的JSON文本(课程列表, 每门课程含章节树)生成adapter
	 *
	 * @param elements
	 */
	public TreeViewAdapter getTreeAdapter(String elements) {
		CourseNodeDataVo courseTreeData = new CourseNodeDataVo();
		// The text must parse as a JSON array of PersonalTopicPOTree objects; fastjson throws if
		// it cannot.
		courseTreeData.setPersonalTopicPOTree(JSON.parseArray(elements, PersonalTopicPOTree.class));
		// Also replaces treeElements, although the displayed adapter does not change until
		// setTreeAdapter is called.
		treeElements = TreeViewElementParser.getCourseTreeNodeElements(courseTreeData);
		// Not attached to this view, so it can be built ahead and shown later.
		SectionTreeViewAdapter treeAdapter = new SectionTreeViewAdapter(getContext(), treeElements);
		treeAdapter.initData(treeElements);
		return treeAdapter;
	}

	/**
	 * 显示adapter的树, 节点点击事件沿用当前的
	 *
	 * @param treeAdapter
	 */
	public void setTreeAdapter(TreeViewAdapter treeAdapter) {
		// Only a listener set before this call is copied; with none set, the new adapter keeps
		// whatever listener it already has.
		if (onItemClickListener != null) {
			treeAdapter.setOnCustomTreeViewItemOnClickListener(onItemClickListener);
		}
		// The argument must be a SectionTreeViewAdapter, or this cast throws ClassCastException
		// after the listener was already set.
		adapter = (SectionTreeViewAdapter) treeAdapter;
		this.setAdapter(adapter);
	}

	/**
	 * 设置默认选中值
	 * 
	 * @param sectionId
	 */
	public void setDefaultSelected(final String sectionId) {
		// Marks the section now; the posted task below redraws and scrolls after pending layout
		// work on the UI thread.
		adapter.setDefaultSelecteElement(sectionId);
		// 布局完成后刷新列表并滚动到默认选中项
		post(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
				// Scrolls to the row index the adapter reports for this id.
				SectionTreeView.this.setSelection(adapter.getElementIndexById(sectionId));
			}
		});
	}

	/**
	 * 获取选择课程章节
	 * 
	 * @return
	 */
	public List<TreeViewElement> getSelectSectionElment() {
		return adapter.getSelementTreeElements();
	}

	/**
	 * 节点点击事件
	 * 
	 * @param customTreeViewItemOnClickListener
	 */
	public void setOnCustomTreeViewItemOnClickListener(
			TreeViewAdapter.OnCustomTreeViewItemOnClickListener customTreeViewItemOnClickListener) {
		// Stored before forwarding so any adapter swapped in later gets the same listener.
		onItemClickListener = customTreeViewItemOnClickListener;
		adapter.setOnCustomTreeViewItemOnClickListener(customTreeViewItemOnClickListener);
	}

}
