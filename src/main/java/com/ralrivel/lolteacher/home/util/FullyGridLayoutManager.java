/*
 * Grid layout manager that measures its full content and never scrolls vertically, for grids
 * inside a scrolling parent.
 */
package com.ralrivel.lolteacher.home.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局，在ScrollView中按全部内容的高度测量
 */
public class FullyGridLayoutManager extends GridLayoutManager {

	public FullyGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
		setAutoMeasureEnabled(true);
	}

	@Override
	public boolean canScrollVertically() {
		// Vertical scrolling is left to the enclosing container.
		return false;
	}
}
