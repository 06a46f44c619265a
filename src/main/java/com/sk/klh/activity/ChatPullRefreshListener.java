/*
 * Wires the two gestures of a pull-to-refresh list to ChatActivity: pulling down reloads through
 * refreshData, and pulling up fetches more through loadNextPage. Both first stamp the current date
 * and time, abbreviated, as the loading layout's last-updated label.
 */
package com.sk.klh.activity;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ChatPullRefreshListener implements OnRefreshListener2{

	final ChatActivity chatActivity;
	ChatPullRefreshListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 下拉刷新
		// Update the LastUpdatedLabel
		String label = DateUtils.formatDateTime(chatActivity.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		chatActivity.refreshData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// 上拉到加载更多
		// Update the LastUpdatedLabel
		String label = DateUtils.formatDateTime(chatActivity.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		// The label is set before the load starts, so it records when the pull happened, not when
		// data arrived.
		chatActivity.loadNextPage();
	} 

}
