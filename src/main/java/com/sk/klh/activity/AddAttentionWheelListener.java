/*
 * Wheel listener that copies the current year, month and day wheel positions into the activity's
 * date fields when scrolling stops. It does not rebuild the day wheel.
 */
package com.sk.klh.activity;

import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.OnWheelScrollListener;

/**
 * 日期滚轮监听器
 * 
 */
class AddAttentionWheelListener implements OnWheelScrollListener {

	final AddAttentionActivity addAttentionActivity;

	AddAttentionWheelListener(AddAttentionActivity addAttentionActivity) {
		this.addAttentionActivity = addAttentionActivity;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Index to value: year index 0 is 1900, and month or day index 0 is 1.
		addAttentionActivity.year = addAttentionActivity.yearWheel
				.getCurrentItem() + 1900;
		addAttentionActivity.month = addAttentionActivity.monthWheel
				.getCurrentItem() + 1;
		addAttentionActivity.day = addAttentionActivity.dayWheel
				.getCurrentItem() + 1;
	}
}
