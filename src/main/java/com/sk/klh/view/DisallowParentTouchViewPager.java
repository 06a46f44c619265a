/*
 * ViewPager that, once given a nestParent, asks it on every touch callback not to intercept
 * events, so horizontal swipes stay with the pager inside a scrolling container. Without
 * setNestParent it acts as a plain ViewPager.
 */
package com.sk.klh.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class DisallowParentTouchViewPager extends ViewPager {

	private ViewGroup nestParent;

	public DisallowParentTouchViewPager(Context context) {
		super(context);
	}

	public DisallowParentTouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Asked again on each event and at each stage, because a parent ViewGroup clears this
		// request when a new gesture starts.
		if (nestParent != null)
			nestParent.requestDisallowInterceptTouchEvent(true);

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (nestParent != null)
			nestParent.requestDisallowInterceptTouchEvent(true);

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (nestParent != null)
			nestParent.requestDisallowInterceptTouchEvent(true);

		return super.onTouchEvent(ev);
	}

	public void setNestParent(ViewGroup nestParent) {
		this.nestParent = nestParent;
	}

}
