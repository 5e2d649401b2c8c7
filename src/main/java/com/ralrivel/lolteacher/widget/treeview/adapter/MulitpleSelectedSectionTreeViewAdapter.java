/*
 * Reuses the parent's row binding and then adjusts each row. Leaf rows get the configurable leaf
 * icon. The check box is always shown, with its state taken from the element, and taps on it go to
 * multipleSelect.
 */
package com.ralrivel.lolteacher.widget.treeview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.widget.treeview.entity.TreeViewElement;

import java.util.List;

/**
 * 多选的章节树 adapter: 行的样式同SectionTreeViewAdapter, 但每一行都显示选择框,
 * 点选择框多选(选中有子目录的行时连同子目录一起选中, 见TreeViewAdapter.multipleSelect)
 */
public class MulitpleSelectedSectionTreeViewAdapter extends SectionTreeViewAdapter {

    /**
     * Used only for rows without children; rows with children keep the icon the parent adapter
     * set.
     */
    private int leafIcon = R.drawable.blue_circle;

    public MulitpleSelectedSectionTreeViewAdapter(Context context, List<TreeViewElement> treeElements) {
        super(context, treeElements);
    }

    /**
     * 末级节点的图标
     */
    public void setLeafIcon(int leafIcon) {
        this.leafIcon = leafIcon;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The tag must be the ViewHolder the parent's getView attached; the cast fails otherwise.
        ViewHolder vh = (ViewHolder) view.getTag();
        if (!currentElements.get(position).isHasChild()) {
            vh.icon.setImageResource(leafIcon);
        }
        vh.select.setVisibility(View.VISIBLE);
        vh.select.setImageResource(currentElements.get(position).isChecked() ? R.mipmap.checked_receiver : R.mipmap.un_checked_receiver);
        // The listener is rebuilt on every bind, so a recycled row reports the position it shows
        // now, not the one it first showed.
        vh.selectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleSelect(position);
            }
        });
        return view;
    }
}
