/*
 * Wheel listener for the birthday date and time. It notes the month when scrolling begins. When
 * scrolling ends it rebuilds the day wheel if the month changed, then copies month, day, hour and
 * minute into the activity's calendar.
 */
package com.sk.klh.activity;

import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.OnWheelScrollListener;

import java.util.Calendar;

/**
 * 时间滚动监听器
 *
 */
class AddBirthdayWheelListener implements OnWheelScrollListener {

    final AddBirthdayActivity addBirthdayActivity;
    /**
     * Month index captured in onScrollingStarted and compared in onScrollingFinished.
     */
    int previousMonth;

    AddBirthdayWheelListener(AddBirthdayActivity addBirthdayActivity) {
        this.addBirthdayActivity = addBirthdayActivity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        previousMonth = addBirthdayActivity.monthWheel.getCurrentItem();
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        if (previousMonth != addBirthdayActivity.monthWheel.getCurrentItem()) {
            int month = addBirthdayActivity.monthWheel.getCurrentItem() + 1;
            // The day wheel is sized for the month in the current calendar year, not a year chosen
            // on screen.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            addBirthdayActivity.updateDayWheel(year, month);
            addBirthdayActivity.dayWheel.setCurrentItem(0);
        }
        // Calendar.MONTH is zero-based like the wheel, so index 1 is stored directly, while
        // updateDayWheel above received 2.
        addBirthdayActivity.calendar.set(Calendar.MONTH,
                addBirthdayActivity.monthWheel.getCurrentItem());
        addBirthdayActivity.calendar.set(Calendar.DAY_OF_MONTH,
                addBirthdayActivity.dayWheel.getCurrentItem() + 1);

        addBirthdayActivity.calendar.set(Calendar.HOUR_OF_DAY,
                addBirthdayActivity.hourWheel.getCurrentItem());
        addBirthdayActivity.calendar.set(Calendar.MINUTE,
                addBirthdayActivity.minuteWheel.getCurrentItem());
    }
}
