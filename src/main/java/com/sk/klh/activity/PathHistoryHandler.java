/*
 * Rebuilds PathActivity's route from a what-41 reply; loading is hidden on any such reply, before
 * parsing.
 */
package com.sk.klh.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;
import com.sk.klh.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies to queryLocationHistory (41): the day's locations become the route; a day without any
 * shows the server's message.
 */
class PathHistoryHandler extends Handler {
	final PathActivity activity;

	PathHistoryHandler(PathActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 41:
			activity.hideLoading();
			try {
				JSONObject root = new JSONObject((String) msg.obj);
				// A reply without parseable "data" throws here and is only logged.
				JSONObject data = new JSONObject(root.optString("data"));
				JSONArray array = data.optJSONArray("locationList");
				// A failed result, or a missing or empty list, leaves points untouched, so the
				// route drawn earlier stays.
				if (AppUtils.isResultSuccess(root) && array != null && array.length() > 0) {
					activity.points.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject location = array.getJSONObject(i);
						// A location without latitude or longitude falls back to 0 for that
						// coordinate.
						activity.points.add(new LatLng(location.optDouble("latitude", 0),
								location.optDouble("longitude", 0)));
					}
					// drawRoute runs once, after all of the day's points are in the list.
					activity.drawRoute();
				} else {
					AppUtils.showToast(activity, AppUtils.getResultInfo(data));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
