/*
 * Handler for reminder-list replies. On code 25 it either passes the returned reminder array to
 * the activity or, on failure, shows the message and empties the list. On code 410, when the
 * result is a success, it reloads the list from the first page; every other code is ignored.
 */
package com.sk.klh.activity;

import android.os.Handler;
import android.os.Message;

import com.sk.klh.config.HealthApi;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.RequestJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来处理返回结果.
 * 
 */
class AlertHandler extends Handler {

	final AlertActivity alertActivity;

	AlertHandler(AlertActivity alertActivity) {
		super();
		this.alertActivity = alertActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 25: {
				JSONObject root = new JSONObject((String) msg.obj);
				JSONObject data = new JSONObject(root.optString("data"));
				if (AppUtils.isResultSuccess(root)) {
					alertActivity.loadReminders(data.optJSONArray("drugsList"));
				} else {
					AppUtils.showToast(alertActivity,
							AppUtils.getResultInfo(data));
					// Clearing the reminders and then refreshing or creating the adapter makes the
					// list show empty rather than keep stale rows.
					alertActivity.reminders.clear();
					if (alertActivity.adapter == null) {
						alertActivity.adapter = new AlertListAdapter(
								alertActivity);
						alertActivity.alertList
								.setAdapter(alertActivity.adapter);
					} else {
						alertActivity.adapter.notifyDataSetChanged();
					}
				}
			}
				break;
			case 410: {
				JSONObject root = new JSONObject((String) msg.obj);
				JSONObject data = new JSONObject(root.optString("data"));
				if (AppUtils.isResultSuccess(root)) {
					// Page size and page number are reset before the query so the reload starts at
					// page 1 with 30 rows; the reply comes back through this same handler.
					alertActivity.pageSize = "30";
					alertActivity.pageNum = "1";
					HealthApi.queryDrugReminders(alertActivity.handler,
							RequestJson.buildAttentionListJson(
									alertActivity.pageSize,
									alertActivity.pageNum,
									alertActivity.attentionId,
									alertActivity.isMySelf));
				} else {
					AppUtils.showToast(alertActivity,
							AppUtils.getResultInfo(data));
				}
			}
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
