package com.sk.klh.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 下拉刷新处理器
 * 
 */
class PtrRefreshHandler implements PtrHandler {

	final MyWebViewActivity myWebViewActivity;

	PtrRefreshHandler(MyWebViewActivity myWebViewActivity) {
		this.myWebViewActivity = myWebViewActivity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Pull-down is judged on the WebView rather than the given content view.
		return PtrDefaultHandler.checkContentCanBePulledDown(
				frame, myWebViewActivity.webView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// getUrl is null before any page has loaded, and that case falls through to the activity's
		// own load.
		String currentUrl = myWebViewActivity.webView.getUrl();
		// A page navigated away from url is reloaded by its own URL; otherwise the activity
		// loads the link again.
		if (currentUrl != null && !currentUrl.equals(myWebViewActivity.url)) {
			myWebViewActivity.webView.loadUrl(currentUrl);
		} else {
			myWebViewActivity.loadUrl();
		}
	}
}
