/*
 * Wheel picker built on a vertical LinearLayout. rebuild clears and re-adds the rows around
 * currentItem on every change, so the wheel jumps row by row with no animation. setViewAdapter,
 * setVisibleItems, setCyclic and setCurrentItem all rebuild. Touch handling turns drags and taps
 * into setCurrentItem calls and wraps them in started and finished listener calls.
 */
package com.ralrivel.lolteacher.function.preparelesson.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.function.preparelesson.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows visibleItems rows with the current item in the middle. Dragging moves the
 * current item one row per row height dragged; tapping a row makes it current. Both count as one
 * scroll for the scrolling listeners.
 */
public class WheelView extends LinearLayout {

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	/**
	 * An odd count keeps the current item in the middle. rebuild uses visibleItems / 2 on each
	 * side, so an even count of 4 still shows 5 rows.
	 */
	private int visibleItems = 5;
	private boolean cyclic;
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

	private float lastY;
	/**
	 * Drag distance in pixels not yet turned into whole rows; it is positive when the finger moves
	 * up.
	 */
	private float dragged;
	/**
	 * True from the first row change of a gesture until finishScrolling, so listeners hear exactly
	 * one start and one finish per gesture.
	 */
	private boolean scrolling;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// Clamps the old index into the new adapter's range. With an empty adapter, count() - 1 is
		// -1 and the max turns it into 0.
		currentItem = Math.max(0, Math.min(currentItem, count() - 1));
		rebuild();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Outside 0..count-1 the index wraps round on a cyclic wheel and stops at the end otherwise.
	 */
	public void setCurrentItem(int index) {
		int count = count();
		// With no adapter or no items, currentItem is left as it is and nothing is rebuilt.
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// The double modulo keeps negative indexes in range: with 7 items, -1 % 7 is -1,
			// adding 7 gives 6, and 6 % 7 is 6, the last item.
			index = ((index % count) + count) % count;
		} else {
			// For example, index 9 with 7 items becomes 6 and index -2 becomes 0.
			index = Math.max(0, Math.min(index, count - 1));
		}
		currentItem = index;
		rebuild();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int count() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void rebuild() {
		// Rows are thrown away and recreated each time instead of being recycled.
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		int half = visibleItems / 2;
		int count = count();
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			// On a non-cyclic wheel, slots before 0 or past the end stay out of range and get
			// empty rows, so item 0 can still sit in the middle. With currentItem 0 and half 2,
			// slots -2 and -1 are empty.
			int index = cyclic && count > 0 ? ((i % count) + count) % count : i;
			View row = index >= 0 && index < count
					? viewAdapter.getItem(index, null, this)
					: viewAdapter.getEmptyItem(null, this);
			// Only TextView rows are coloured: the current row gets one colour and every other row
			// the second.
			if (row instanceof TextView) {
				((TextView) row).setTextColor(i == currentItem ? Color.rgb(51, 51, 51) : Color.rgb(184, 184, 184));
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private int rowHeight() {
		int height = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
		// Before the first layout, the first row's height is still 0, so 40dp converted to pixels
		// is used instead.
		return height > 0 ? height : (int) (40 * getResources().getDisplayMetrics().density);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets the event go elsewhere while the wheel is disabled or has no
		// adapter.
		if (!isEnabled() || viewAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Stops a scrolling parent from taking over the gesture as its own scroll.
				getParent().requestDisallowInterceptTouchEvent(true);
				lastY = event.getY();
				dragged = 0;
				scrolling = false;
				// DOWN must return true, or the MOVE and UP events that follow are not delivered
				// to this view.
				return true;
			case MotionEvent.ACTION_MOVE:
				dragged += lastY - event.getY();
				lastY = event.getY();
				// The cast truncates toward zero. With 40px rows, a 95px upward drag gives 2 rows
				// and leaves 15px, while a 30px downward drag gives 0.
				int rows = (int) (dragged / rowHeight());
				if (rows != 0) {
					startScrolling();
					// Only whole rows are taken off, so the remainder carries into the next MOVE.
					dragged -= rows * rowHeight();
					setCurrentItem(currentItem + rows);
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (!scrolling) {
					// a tap: the row under the finger becomes current
					int row = (int) (event.getY() / rowHeight()) - visibleItems / 2;
					if (row != 0) {
						startScrolling();
						setCurrentItem(currentItem + row);
					}
				}
				// Runs on every UP, so a gesture that started scrolling always gets its finish
				// callback.
				finishScrolling();
				return true;
			case MotionEvent.ACTION_CANCEL:
				finishScrolling();
				return true;
			default:
				return true;
		}
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}
}
