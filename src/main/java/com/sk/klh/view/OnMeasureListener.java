/*
 * Callback that receives a view's measured width and height in pixels.
 */
package com.sk.klh.view;

public interface OnMeasureListener {
	void onMeasured(int measureWidth, int measureHeight);
}
