// Stand-in for the byl date-picker wheel's scrolling listener.
package com.byl.datepicker.wheelview;

public interface OnWheelScrollListener {

    /** Scrolling started. */
    void onScrollingStarted(WheelView wheel);

    /** Scrolling finished. */
    void onScrollingFinished(WheelView wheel);
}
