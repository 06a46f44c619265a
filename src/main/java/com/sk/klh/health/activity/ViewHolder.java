/*
 * Caches a row's time TextView so that recycled rows skip findViewById.
 */
package com.sk.klh.health.activity;

import android.widget.TextView;

class ViewHolder {

	final ECGHistoryAdapter adapter;
	
	public TextView timeView;

	ViewHolder(ECGHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
