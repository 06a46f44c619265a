// Stand-in for the byl date-picker wheel's numeric adapter: item i shows min + i in the given format
// (plain digits when there is none), followed by the label set with setLabel(String).
package com.byl.datepicker.wheelview.adapters;

import android.content.Context;

public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /** Sets the label shown after each value. */
    public void setLabel(String label) {
        this.label = label;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    /**
     * Any index gives text here; the library gives null out of range.
     */
    public CharSequence getItemText(int index) {
        int value = minValue + index;
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return text + label;
    }
}
