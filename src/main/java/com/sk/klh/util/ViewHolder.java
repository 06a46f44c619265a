/*
 * Holds one grid cell's image and checkbox so recycled rows skip findViewById.
 */
package com.sk.klh.util;

import android.widget.CheckBox;
import android.widget.ImageView;

public class ViewHolder {
    public ImageView image;
    public CheckBox checkBox;
}
