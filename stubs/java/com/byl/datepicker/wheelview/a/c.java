// Stand-in for the byl date-picker wheel's com.byl.datepicker.wheelview.a.c, its numeric adapter
// (NumericWheelAdapter under the name the app calls): item i shows min + i in the given format
// (plain digits when there is none), followed by the label set with a(String).
package com.byl.datepicker.wheelview.a;

import android.content.Context;

public class c {

    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label = "";

    public c(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public c(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /** Sets the label shown after each value. */
    public void a(String label) {
        this.label = label;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public CharSequence getItemText(int index) {
        int value = minValue + index;
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return text + label;
    }
}
