/*
 * Day wheel listener that writes the selected day into the activity's calendar when scrolling
 * stops.
 */
package com.sk.klh.activity;

import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.OnWheelScrollListener;

import java.util.Calendar;

/**
 * 设置日期
 * 
 */
class AddBirthdayDayListener implements OnWheelScrollListener {

	final AddBirthdayActivity addBirthdayActivity;

	AddBirthdayDayListener(AddBirthdayActivity addBirthdayActivity) {
		this.addBirthdayActivity = addBirthdayActivity;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// The wheel is zero-based and DAY_OF_MONTH starts at 1, so index 0 sets day 1.
		addBirthdayActivity.calendar.set(Calendar.DAY_OF_MONTH, addBirthdayActivity.dayWheel.getCurrentItem()+1);
	}
}
