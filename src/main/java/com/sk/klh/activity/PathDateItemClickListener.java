/*
 * Turns a tap in the date dialog into a location-history request, with loading shown until the
 * reply arrives.
 */
package com.sk.klh.activity;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;

import com.sk.klh.config.HealthApi;
import com.sk.klh.util.RequestJson;

import java.util.Calendar;

/**
 * Item i of the date list is i days before today; its locations are asked for.
 */
class PathDateItemClickListener implements AdapterView.OnItemClickListener {
	final PathActivity activity;

	PathDateItemClickListener(PathActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.dateDialog.dismiss();
		Calendar c = Calendar.getInstance();
		// Position 0 is today and 1 is yesterday. Calendar rolls months and years, so position 1
		// on the first of a month gives the previous month's last day.
		c.add(Calendar.DAY_OF_MONTH, -position);
		String date = DateFormat.format("yyyy-MM-dd", c).toString();
		// The member comes from the attentionId extra that started PathActivity; the reply goes to
		// activity.handler as what 41.
		HealthApi.queryLocationHistory(activity.handler, RequestJson.buildDetectionTimeJson(
				activity.getIntent().getStringExtra("attentionId"), date));
		activity.showLoading();
	}
}
