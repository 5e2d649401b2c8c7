/*
 * Callback receiving a wheel with its previous and new value.
 */
package com.ralrivel.lolteacher.function.preparelesson.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
