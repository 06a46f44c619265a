// Stand-in for the byl date-picker wheel's com.byl.datepicker.wheelview.d, its scrolling listener
// (OnWheelScrollListener under the name the app calls).
package com.byl.datepicker.wheelview;

public interface d {

    /** Scrolling started. */
    void a(WheelView wheel);

    /** Scrolling finished. */
    void b(WheelView wheel);
}
