/*
 * Runnable that starts the refresh layout's automatic refresh, as if the user had pulled it down.
 */
package com.sk.klh.activity;

/**
 * 
 * 开启默认刷新任务
 * 
 */
class WebViewRefreshTask implements Runnable {

	final WebViewActivity webViewActivity;

	WebViewRefreshTask(WebViewActivity webViewActivity) {
		this.webViewActivity = webViewActivity;
	}

	@Override
	public void run() {
		webViewActivity.refreshLayout.autoRefresh();
	}
}
