/*
 * Base for wheel adapters that show text. Every slot, filled or empty, goes through textView,
 * which styles a reused or new TextView. Only getItemText and getItemsCount are left to the
 * subclass.
 */
package com.ralrivel.lolteacher.function.preparelesson.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are single lines of text; subclasses give the text of each index.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected Context context;
	/**
	 * Size in sp, applied each time a view is styled, so a change affects only rows built after
	 * it.
	 */
	private int textSize = 18;
	/**
	 * Padding in pixels above and below the text.
	 */
	private int itemPadding = 5;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	protected abstract CharSequence getItemText(int index);

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setItemPadding(int itemPadding) {
		this.itemPadding = itemPadding;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = textView(convertView);
		// Guards the index so getItemText never sees one outside 0 to getItemsCount() - 1; such
		// slots show no text.
		view.setText(index >= 0 && index < getItemsCount() ? getItemText(index) : null);
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = textView(convertView);
		view.setText(null);
		return view;
	}

	/**
	 * An empty row keeps the height of a text row, so the wheel does not shrink near its ends.
	 */
	private TextView textView(View convertView) {
		// convertView is reused only when it is a TextView. WheelView always passes null, so a new
		// view is built on each call from it.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setPadding(0, itemPadding, 0, itemPadding);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine();
		view.setMinLines(1);
		return view;
	}

	/**
	 * The items never change after the adapter is made; the wheel reads them when it is given
	 * the adapter, so there is nothing to observe.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
