/*
 * Connects the list's two pull gestures to the activity's paging. Both callbacks stamp the
 * last-updated label with the current date and time in abbreviated form. Pull-down then reloads
 * page 1, and pull-up asks for the next page or ends with the no-more-data path.
 */
package com.sk.klh.health.activity;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ECGRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final ECGHealthHistoryDataActivity activity;

	ECGRefreshListener(ECGHealthHistoryDataActivity activity) {
		this.activity = activity;
	}
	
	// 下拉刷新
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase refreshView) {
			String label = DateUtils.formatDateTime(activity
					.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);
			// Resets to page 1, which makes the handler replace the rows.
			activity.loadFirstPage();
		}

		// 上拉刷新
		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase refreshView) {
			String label = DateUtils.formatDateTime(activity
					.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);
			// Whether a request is sent depends on the loadedCount left by the previous response.
			activity.loadNextPage();
		}

}
