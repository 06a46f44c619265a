/*
 * Starts the pull-down refresh of MyWebViewActivity's layout from code, as if the user had pulled
 * it.
 */
package com.sk.klh.activity;

/**
 * 
 * 开启默认刷新任务
 * 
 */
class AutoRefreshRunnable implements Runnable {

	final MyWebViewActivity myWebViewActivity;

	AutoRefreshRunnable(MyWebViewActivity myWebViewActivity) {
		this.myWebViewActivity = myWebViewActivity;
	}

	@Override
	public void run() {
		myWebViewActivity.refreshLayout.autoRefresh();
	}
}
