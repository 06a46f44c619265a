/*
 * Holds a list row's picture and name views, kept as the row's tag for reuse.
 */
package com.sk.klh.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final AttentionAdapter adapter;

    ViewHolder(AttentionAdapter adapter) {
        this.adapter = adapter;
    }
    ImageView icon;
    TextView nameView;
}
