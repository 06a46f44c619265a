/*
 * Wheel listener that runs when scrolling ends. It rebuilds the day wheel for the chosen year and
 * month, then writes the selected date back into the activity's year, month and day fields.
 */
package com.sk.klh.activity;

import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.OnWheelScrollListener;

/**
 * 日程滚轮监听器
 * 
 */
class AddAttentionDateListener implements OnWheelScrollListener {

	final AddAttentionActivity addAttentionActivity;

	AddAttentionDateListener(AddAttentionActivity addAttentionActivity) {
		this.addAttentionActivity = addAttentionActivity;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Wheel indices are zero-based offsets: year index 125 gives 2025, and month index 1 gives
		// 2.
		int year = addAttentionActivity.yearWheel.getCurrentItem() + 1900;
		int month = addAttentionActivity.monthWheel.getCurrentItem() + 1;
		addAttentionActivity.updateDayWheel(year, month);
		// Because the day wheel is reset to its first item, the stored day is 1 after every
		// scroll.
		addAttentionActivity.dayWheel.setCurrentItem(0);
		int day = addAttentionActivity.dayWheel.getCurrentItem() + 1;

		addAttentionActivity.year = year;
		addAttentionActivity.month = month;
		addAttentionActivity.day = day;
	}

	
}
