/*
 * Wraps another RecyclerView adapter and appends footer views after its items. Positions below the
 * inner count go to the inner adapter unchanged. Positions from that count on are footers, each
 * with its own view type counted up from TYPE_FOOTER, so onCreateViewHolder finds the matching
 * view by subtracting the base back out. addFootView sends no change notification, so footers
 * should be added before the wrapper is set on the RecyclerView.
 */
package com.ralrivel.lolteacher.home.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 给RecyclerView的适配器在末尾加上尾部View；网格布局中尾部占满一行
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Base for footer view types; any inner type of 200000 or more would be taken for a footer in
	 * onCreateViewHolder.
	 */
	private static final int TYPE_FOOTER = 200000;

	private final RecyclerView.Adapter mInnerAdapter;
	/**
	 * Footers appear in the order they were added.
	 */
	private final List<View> mFootViews = new ArrayList<>();

	public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
		mInnerAdapter = adapter;
	}

	public void addFootView(View view) {
		mFootViews.add(view);
	}

	/**
	 * With 4 inner items, positions 4 and up are footers.
	 */
	private boolean isFooter(int position) {
		return position >= mInnerAdapter.getItemCount();
	}

	@Override
	public int getItemViewType(int position) {
		if (isFooter(position)) {
			// Example: 4 inner items and 2 footers give types 200000 and 200001 for positions 4
			// and 5.
			return TYPE_FOOTER + position - mInnerAdapter.getItemCount();
		}
		return mInnerAdapter.getItemViewType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType >= TYPE_FOOTER) {
			// Empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
			return new RecyclerView.ViewHolder(mFootViews.get(viewType - TYPE_FOOTER)) {
			};
		}
		return mInnerAdapter.onCreateViewHolder(parent, viewType);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Footers need no binding; their views are shown as they were added.
		if (!isFooter(position)) {
			mInnerAdapter.onBindViewHolder(holder, position);
		}
	}

	@Override
	public int getItemCount() {
		// The inner count is read on each call, so the footer positions move with the inner
		// adapter's size.
		return mInnerAdapter.getItemCount() + mFootViews.size();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		// Only grids need this; a linear layout already gives each row the full width.
		if (manager instanceof GridLayoutManager) {
			final GridLayoutManager grid = (GridLayoutManager) manager;
			grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// Footers take every span, so each fills a whole row, while inner items get 1
					// span. This replaces any span lookup set on the grid before the wrapper was
					// attached.
					return isFooter(position) ? grid.getSpanCount() : 1;
				}
			});
		}
	}
}
