/*
 * Fills RelativeActivity's person list from a what-26 reply. Loading is hidden and any pull
 * animation is stopped on every reply. On a successful result, each entry's name and pic then
 * become a Person. 2439 stops the animation and shows a toast without touching the list.
 */
package com.sk.klh.activity;

import android.os.Handler;
import android.os.Message;

import com.sk.klh.model.Person;
import com.sk.klh.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies to queryRelatives (26): page 1 replaces the list, later pages append; 2439 is the
 * delayed "no more data" notice.
 */
class RelativeFriendsHandler extends Handler {
	final RelativeActivity activity;

	RelativeFriendsHandler(RelativeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 26:
			activity.hideLoading();
			if (activity.listView.isRefreshing()) {
				activity.listView.onRefreshComplete();
			}
			try {
				JSONObject json = new JSONObject((String) msg.obj);
				JSONObject data = new JSONObject(json.optString("data"));
				if (AppUtils.isResultSuccess(json)) {
					JSONArray array = data.optJSONArray("relativeList");
					// A missing relativeList leaves both the list and loadedCount as they were.
					if (array != null) {
						// loadedCount is the size of this page only, not of the whole list.
						activity.loadedCount = array.length();
						// pageIndex is compared as the string "1"; only that page clears the list
						// first, and later pages append.
						if (activity.pageIndex.equals("1")) {
							activity.relatives.clear();
						}
						for (int i = 0; i < array.length(); i++) {
							Person person = new Person();
							person.setName(array.getJSONObject(i).optString("name"));
							person.setPic(array.getJSONObject(i).optString("pic"));
							activity.relatives.add(person);
						}
						activity.adapter.notifyDataSetChanged();
					}
				} else {
					AppUtils.showToast(activity, AppUtils.getResultInfo(data));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2439:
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
