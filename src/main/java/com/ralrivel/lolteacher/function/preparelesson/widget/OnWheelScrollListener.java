/*
 * Callbacks for a wheel's scrolling starting and then finishing.
 */
package com.ralrivel.lolteacher.function.preparelesson.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
