/*
 * Turns the ECG history responses into list rows for ECGHealthHistoryDataActivity. It writes
 * straight into that activity's shared state (dataList, loadedCount, adapter) and reads pageIndex
 * to decide whether to replace or append rows. Message 2439 is posted by the activity's
 * loadNextPage when no further page is requested.
 */
package com.sk.klh.health.activity;

import android.os.Handler;
import android.os.Message;

import com.sk.klh.util.AppUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ECGDataHandler extends Handler {

	final ECGHealthHistoryDataActivity activity;

	ECGDataHandler(ECGHealthHistoryDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject json;
		JSONObject data;
		switch (msg.what) {
		case 42:
			// The dialog and the pull spinner are stopped before parsing, so a malformed response,
			// which only prints a stack trace below, still ends the loading state.
			activity.dismissLoadingDialog();
			if (activity.listView.isRefreshing()) {
				activity.listView.onRefreshComplete();
			}
			try {
				AppUtils.logMessage("<><><><><><><>>>>>:" + msg.obj);
				json = new JSONObject((String) msg.obj);
				// The "data" member is parsed before the success check because both branches need
				// it: the rows on success, the error text on failure.
				data = new JSONObject(json.optString("data"));

				if (AppUtils.isResultSuccess(json)) {
					JSONArray array = data.optJSONArray("ecgList");
					// An empty or missing list leaves loadedCount as it was, so a following pull-up
					// repeats the last page size check; on page 1 it empties dataList.
					if (array != null && array.length() > 0) {
						// loadNextPage reads this value against the page size of 30. A full page
						// of 30 lets the next pull-up ask for page 2; a page of 12 makes the next
						// pull-up only show the no-more-data toast.
						activity.loadedCount = array.length();
						if (activity.pageIndex.equals("1")) {
							// Page 1 comes from the first load or a pull-down, so old rows are
							// replaced; later pages are appended to the end.
							activity.dataList.clear();
						}
						for (int i = 0; i < array.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("pic", array.optJSONObject(i).optString(
									"picturedata"));
							map.put("time", array.optJSONObject(i).optString(
									"detectiontime"));
							activity.dataList.add(map);
						}

						// The adapter reads dataList directly, so it must be notified after every
						// change or the list keeps showing stale rows.
						if (activity.adapter == null) {
							activity.adapter = new ECGHistoryAdapter(activity);
							activity.listView.setAdapter(activity.adapter);
						} else {
							activity.adapter.notifyDataSetChanged();
						}

					} else if (activity.pageIndex.equals("1")) {
						// an empty first page leaves no old records on screen
						activity.dataList.clear();
						activity.adapter.notifyDataSetChanged();
					}
				} else {
					AppUtils.showToast(activity, AppUtils
							.getResultInfo(data));
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		case 2439:
			// Posted by loadNextPage after a short page: no request was sent and pageIndex is
			// unchanged, so this only stops the spinner and shows the toast.
			if (activity.listView.isRefreshing()) {
				activity.listView.onRefreshComplete();
			}
			AppUtils.showToast(activity, "没有更多数据!");
			break;
		default:
			break;
		}
	}
}
