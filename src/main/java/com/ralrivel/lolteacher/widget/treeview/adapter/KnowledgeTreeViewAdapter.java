/*
 * Adds nothing to the multiple-selection section tree adapter; it is a separate type with
 * identical row behavior.
 */
package com.ralrivel.lolteacher.widget.treeview.adapter;

import android.content.Context;

import com.ralrivel.lolteacher.widget.treeview.entity.TreeViewElement;

import java.util.List;

/**
 * 多选的知识点树 adapter, 与多选章节树相同
 */
public class KnowledgeTreeViewAdapter extends MulitpleSelectedSectionTreeViewAdapter {

    public KnowledgeTreeViewAdapter(Context context, List<TreeViewElement> treeElements) {
        super(context, treeElements);
    }
}
