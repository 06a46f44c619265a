/*
 * Measures a view once, at construction, with unconstrained specs, and so gives its natural size
 * before any layout pass. The getters return these cached numbers, which are not updated if the
 * view's content changes later.
 */
package com.sk.klh.util;

import android.view.View;

public class ViewMeasurer {
	
	private View view;
	private int measuredHeight;
	private int measuredWidth;

	public ViewMeasurer(View v){
		this.view = v;
		// UNSPECIFIED ignores the size of 0, letting the view take whatever size it wants.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		measuredHeight =view.getMeasuredHeight();
		measuredWidth = v.getMeasuredWidth();
	}
	
	public int getMeasuredHeight(){
		return measuredHeight;
	}
	
	public int getMeasuredWidth(){
		return measuredWidth;
	}
}
