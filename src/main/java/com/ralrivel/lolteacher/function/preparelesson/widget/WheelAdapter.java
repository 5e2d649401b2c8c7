/*
 * Text-based wheel data: item count, longest length and item string.
 */
package com.ralrivel.lolteacher.function.preparelesson.widget;

public interface WheelAdapter {
	int getItemsCount();

	int getMaximumLength();

	String getItem(int index);
}
