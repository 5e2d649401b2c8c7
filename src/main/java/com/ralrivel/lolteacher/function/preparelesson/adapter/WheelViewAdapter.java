/*
 * Contract a wheel uses to get item and empty-item views for an index, the item count, and
 * data-change observer registration.
 */
package com.ralrivel.lolteacher.function.preparelesson.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	View getItem(int index, View convertView, ViewGroup parent);

	int getItemsCount();

	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
