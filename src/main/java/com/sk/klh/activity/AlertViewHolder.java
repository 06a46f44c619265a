/*
 * Holds a reminder row's play icon and two text views, so a recycled row does not look them up
 * again.
 */
package com.sk.klh.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 提醒视图持有器
 *
 */
public class AlertViewHolder {

    public ImageView playIcon;
    public TextView fromToText;
    public TextView timeText;
    final AlertListAdapter alertAdapter;

    public AlertViewHolder(AlertListAdapter alertAdapter) {
        this.alertAdapter = alertAdapter;
    }
}
