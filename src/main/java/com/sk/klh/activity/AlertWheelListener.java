/*
 * Copies the hour and minute wheel positions into the alert activity's shared calendar each time
 * either wheel stops scrolling.
 */
package com.sk.klh.activity;

import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.OnWheelScrollListener;

import java.util.Calendar;

class AlertWheelListener implements OnWheelScrollListener {
    final AddAlertActivity activity;

    AlertWheelListener(AddAlertActivity addAlertActivity)
    {
        activity = addAlertActivity;
    }

    @Override
    public void onScrollingStarted(WheelView wheelView)
    {
    }

    /**
     * 用两个滚轮当前的值设置提醒的时和分
     * @param wheelView
     */
    @Override
    public void onScrollingFinished(WheelView wheelView)
    {
        // The item index is used directly as the value, so the wheels must list values from zero.
        // For example, index 7 on the hour wheel gives 7 o'clock. Both fields are rewritten
        // whichever wheel moved.
        activity.calendar.set(Calendar.HOUR_OF_DAY, activity.hourWheel.getCurrentItem());
        activity.calendar.set(Calendar.MINUTE, activity.minuteWheel.getCurrentItem());
    }
}
